/*
 * Wraps a list of AddressShareBean entries. Each entry holds member, address and group
 * identifiers, a group name, two share flags and a member name, all as Strings, plus a checked
 * flag. The class only stores and returns values, and it extends BaseFeed for whatever that base
 * supplies.
 */
package com.obsalia.entity.import_address;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class ImportAddressRawBean extends BaseFeed {

    /**
     * Null until setData runs; getData returns the same list reference that was set, so changes
     * made through either side are visible to both.
     */
    private List<AddressShareBean> data;

    public List<AddressShareBean> getData() {
        return data;
    }

    public void setData(List<AddressShareBean> data) {
        this.data = data;
    }

    public static class AddressShareBean {

        private String agMemberId;
        private String agAddressId;
        private String agGroupId;
        private String mgGroupName;
        private String mgGroupId;
        /**
         * Both share flags are Strings, so any test on them is a string comparison made by the
         * caller, not a boolean check here.
         */
        private String mgIsShare;
        private String agIsShare;
        private String memberTruename;

        /**
         * The only non-String field in the entry; it starts false and is exposed as the bean
         * property checked through isChecked and setChecked.
         */
        private boolean isChecked;

        public String getAgMemberId() {
            return agMemberId;
        }

        public void setAgMemberId(String agMemberId) {
            this.agMemberId = agMemberId;
        }

        public String getAgAddressId() {
            return agAddressId;
        }

        public void setAgAddressId(String agAddressId) {
            this.agAddressId = agAddressId;
        }

        public String getAgGroupId() {
            return agGroupId;
        }

        public void setAgGroupId(String agGroupId) {
            this.agGroupId = agGroupId;
        }

        public String getMgGroupName() {
            return mgGroupName;
        }

        public void setMgGroupName(String mgGroupName) {
            this.mgGroupName = mgGroupName;
        }

        public String getMgGroupId() {
            return mgGroupId;
        }

        public void setMgGroupId(String mgGroupId) {
            this.mgGroupId = mgGroupId;
        }

        public String getMgIsShare() {
            return mgIsShare;
        }

        public void setMgIsShare(String mgIsShare) {
            this.mgIsShare = mgIsShare;
        }

        public String getAgIsShare() {
            return agIsShare;
        }

        public void setAgIsShare(String agIsShare) {
            this.agIsShare = agIsShare;
        }

        public String getMemberTruename() {
            return memberTruename;
        }

        public void setMemberTruename(String memberTruename) {
            this.memberTruename = memberTruename;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
