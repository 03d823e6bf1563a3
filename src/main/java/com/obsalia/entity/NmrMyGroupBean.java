package com.obsalia.entity;

import com.obsalia.util.StrUtil;

public class NmrMyGroupBean {
    private String groupName;
    private String itemCount;
    private String itemName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Compares groupName, then itemCount, then itemName, treating null and blank alike. A field
     * blank on both sides returns true at once. So two beans with blank groupNames are equal
     * whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NmrMyGroupBean that = (NmrMyGroupBean) o;
        // A field blank on both sides ends the comparison as equal
        if (StrUtil.isBlank(groupName) && StrUtil.isBlank(that.groupName)) {
            return true;
        }
        if (StrUtil.isBlank(groupName) || StrUtil.isBlank(that.groupName) ||
                !this.groupName.equals(that.groupName)) {
            return false;
        }

        if (StrUtil.isBlank(itemCount) && StrUtil.isBlank(that.itemCount)) {
            return true;
        }
        if (StrUtil.isBlank(itemCount) || StrUtil.isBlank(that.itemCount) ||
                !itemCount.equals(that.itemCount)) {
            return false;
        }

        if (StrUtil.isBlank(itemName) && StrUtil.isBlank(that.itemName)) {
            return true;
        }
        return !StrUtil.isBlank(itemName) && !StrUtil.isBlank(that.itemName) &&
                itemName.equals(that.itemName);
    }

    /**
     * Hashes fields in the same order as equals and stops at the first blank one, treating null and
     * blank alike, so beans that equals treats as equal share a hash code.
     */
    @Override
    public int hashCode() {
        if (StrUtil.isBlank(groupName)) return 0;
        int result = groupName.hashCode();
        if (StrUtil.isBlank(itemCount)) return result;
        result = 31 * result + itemCount.hashCode();
        if (StrUtil.isBlank(itemName)) return result;
        result = 31 * result + itemName.hashCode();
        return result;
    }
}
