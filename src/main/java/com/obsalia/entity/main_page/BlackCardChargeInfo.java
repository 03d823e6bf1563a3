package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

/**
 * 黑卡充值说明: the hint text of the recharge form and the card money.
 */
public class BlackCardChargeInfo extends BaseFeed {
    private String desc;
    private String money;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
