package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 找回密码：校验结果
 */
public class Nmr_FindAddress extends BaseFeed {
    /**
     * "1": the account has a common consignee whose name must be entered; "0": it has none.
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
