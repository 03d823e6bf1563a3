/*
 * Holds a list of ListBean entries, each carrying advContent, advTitle and an int advType, on top
 * of BaseFeed. The list is null until setList is called and is stored without copying.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class NmrTasteBanner extends BaseFeed{

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String advContent;
        private String advTitle;
        /**
         * advType is a primitive int, so an entry whose type was never set reads 0.
         */
        private int advType;

        public String getAdvContent() {
            return advContent;
        }

        public void setAdvContent(String advContent) {
            this.advContent = advContent;
        }

        public String getAdvTitle() {
            return advTitle;
        }

        public void setAdvTitle(String advTitle) {
            this.advTitle = advTitle;
        }

        public int getAdvType() {
            return advType;
        }

        public void setAdvType(int advType) {
            this.advType = advType;
        }
    }
}
