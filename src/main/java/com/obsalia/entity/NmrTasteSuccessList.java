/*
 * Holds a list of ListBean entries on top of BaseFeed, each with member_face, member_truename and
 * a creation time kept in two forms. All access goes through plain getters and setters.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class NmrTasteSuccessList extends BaseFeed {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean is Serializable on its own and has only String and long fields, so single entries
     * can be serialized without the outer class.
     */
    public static class ListBean implements Serializable{
        private String member_face;
        private String member_truename;
        /**
         * The formatted string and the long feaj_create_time are independent: setting one does not
         * update the other, and the long reads 0 when unset.
         */
        private String fmt_feaj_create_time;
        private long feaj_create_time;

        public String getMember_face() {
            return member_face;
        }

        public void setMember_face(String member_face) {
            this.member_face = member_face;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public void setMember_truename(String member_truename) {
            this.member_truename = member_truename;
        }

        public String getFmt_feaj_create_time() {
            return fmt_feaj_create_time;
        }

        public void setFmt_feaj_create_time(String fmt_feaj_create_time) {
            this.fmt_feaj_create_time = fmt_feaj_create_time;
        }

        public long getFeaj_create_time() {
            return feaj_create_time;
        }

        public void setFeaj_create_time(long feaj_create_time) {
            this.feaj_create_time = feaj_create_time;
        }
    }
}
