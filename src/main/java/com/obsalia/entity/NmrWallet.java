/*
 * Models a wallet statement in two parts: myIe with the year's totals, and rowList with one
 * MonthBean per month. Each MonthBean holds that month's totals and its NmrWalletInfo records in
 * incList. Every member is a plain getter or setter with no conversion or checks, so a reader must
 * handle null for any part that was never set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包明细: the year's income and expense, and the transactions grouped by month.
 */
public class NmrWallet extends BaseFeed {
    private MyIeBean myIe;
    private List<MonthBean> rowList;

    public MyIeBean getMyIe() {
        return myIe;
    }

    public void setMyIe(MyIeBean myIe) {
        this.myIe = myIe;
    }

    public List<MonthBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<MonthBean> rowList) {
        this.rowList = rowList;
    }

    /**
     * 年度收入、支出
     */
    public static class MyIeBean implements Serializable {
        /**
         * Year totals are kept as text, unlike the double month totals in MonthBean, so any
         * arithmetic on them needs parsing first.
         */
        private String income;
        private String expend;

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getExpend() {
            return expend;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }
    }

    /**
     * 一个月份：当月收入、支出和交易记录
     */
    public static class MonthBean implements Serializable {
        private double income;
        private double expend;
        private List<NmrWalletInfo> incList;

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getExpend() {
            return expend;
        }

        public void setExpend(double expend) {
            this.expend = expend;
        }

        public List<NmrWalletInfo> getIncList() {
            return incList;
        }

        public void setIncList(List<NmrWalletInfo> incList) {
            this.incList = incList;
        }
    }
}
