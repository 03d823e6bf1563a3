package com.obsalia.entity;

import java.io.Serializable;

/**
 * 手机联系人. currentType: -1 is a letter header row, 1 a contact row.
 * Equality and hash use only the name, so a probe holding just a letter finds that letter's header.
 */
public class Contract implements Serializable {
    private String name;
    private String mobilePhone;
    private int currentType;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contract contract = (Contract) o;

        return name != null ? name.equals(contract.name) : contract.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
