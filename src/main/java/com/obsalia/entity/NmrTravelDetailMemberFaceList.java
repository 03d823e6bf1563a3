/*
 * Holds a list of DataBean entries, each carrying one member_face string; the outer class extends
 * BaseFeed and the entries are Serializable.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 游记详情：参与成员头像
 */
public class NmrTravelDetailMemberFaceList extends BaseFeed {
    /**
     * Null until setData is called, and getData returns this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String member_face;

        public String getMember_face() {
            return member_face;
        }

        public void setMember_face(String member_face) {
            this.member_face = member_face;
        }
    }
}
