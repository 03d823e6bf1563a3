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
     * All three fields must be non-null, or this throws NullPointerException. Unlike equals, blank
     * values are hashed as they are.
     */
    @Override
    public int hashCode() {
        int result = groupName.hashCode();
        result = 31 * result + itemCount.hashCode();
        result = 31 * result + itemName.hashCode();
        return result;
    }
}
