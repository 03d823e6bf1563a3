/*
 * Bundles three lists for a gift listing: advertisement rows of type AgvList, a list of plain
 * strings, and GiftAgentListItem entries. Because it implements Serializable, the whole object
 * serializes only if the List objects set into it are themselves serializable implementations,
 * such as ArrayList. The element types AgvList and GiftAgentListItem are both Serializable.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class GiftListBean extends BaseFeed implements Serializable {

    private List<AgvList> advList;

    private List<String> dhznList;

    public List<AgvList> getAdvList() {
        return advList;
    }

    public List<String> getDhznList() {
        return dhznList;
    }

    public void setDhznList(List<String> dhznList) {
        this.dhznList = dhznList;
    }

    /**
     * The parameter is named agvList but it fills advList, storing the passed list itself rather
     * than a copy.
     */
    public void setAdvList(List<AgvList> agvList) {
        this.advList = agvList;
    }

    private List<GiftAgentListItem> list;


    public List<GiftAgentListItem> getList() {
        return list;
    }

    public void setList(List<GiftAgentListItem> list) {
        this.list = list;
    }


    public static class AgvList implements Serializable{

        private String advTitle;
        private String advContent;
        /**
         * Boxed Integer, so an unset type is null and must be checked before it is unboxed or
         * compared with ==.
         */
        private Integer advType;

        public String getAdvTitle() {
            return advTitle;
        }

        public void setAdvTitle(String advTitle) {
            this.advTitle = advTitle;
        }

        public String getAdvContent() {
            return advContent;
        }

        public void setAdvContent(String advContent) {
            this.advContent = advContent;
        }

        public Integer getAdvType() {
            return advType;
        }

        public void setAdvType(Integer advType) {
            this.advType = advType;
        }
    }
}
