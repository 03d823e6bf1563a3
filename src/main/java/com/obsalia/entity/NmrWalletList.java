/*
 * Holds wallet data: an IncomeGather summary, amount and count Strings, and two ArrayLists of
 * NmrWalletInfo named map and rowList. equals and hashCode consider only rowList, so two objects
 * with different summaries or map contents still compare equal when their rowList contents match.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class NmrWalletList extends BaseFeed {

    private IncomeGather income_gather;
    private String amount;
    private String count;
    /**
     * Both lists are null until set, and their getters return the stored ArrayList itself, so a
     * caller's changes affect this object.
     */
    private ArrayList<NmrWalletInfo> map;
    private ArrayList<NmrWalletInfo> rowList;

    public IncomeGather getIncome_gather() {
        return income_gather;
    }

    public void setIncome_gather(IncomeGather income_gather) {
        this.income_gather = income_gather;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<NmrWalletInfo> getMap() {
        return map;
    }

    public void setMap(ArrayList<NmrWalletInfo> map) {
        this.map = map;
    }

    public ArrayList<NmrWalletInfo> getRowList() {
        return rowList;
    }

    public void setRowList(ArrayList<NmrWalletInfo> rowList) {
        this.rowList = rowList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NmrWalletList that = (NmrWalletList) o;

        // ArrayList.equals compares element by element with NmrWalletInfo.equals, so two rowLists
        // are equal when they have the same length and each position matches on tr_id and tr_code;
        // two null rowLists also count as equal.
        return rowList != null ? rowList.equals(that.rowList) : that.rowList == null;
    }

    @Override
    public int hashCode() {
        return rowList != null ? rowList.hashCode() : 0;
    }

    /**
     * Summary whose five income and trade values are Strings, stored as given, with no sum checked
     * against the wallet entries.
     */
    public static class IncomeGather {

        private String myfans_income;
        private String get_income;
        private String all_income;
        private String trade_num;
        private String will_income;

        public String getMyfans_income() {
            return myfans_income;
        }

        public void setMyfans_income(String myfans_income) {
            this.myfans_income = myfans_income;
        }

        public String getGet_income() {
            return get_income;
        }

        public void setGet_income(String get_income) {
            this.get_income = get_income;
        }

        public String getAll_income() {
            return all_income;
        }

        public void setAll_income(String all_income) {
            this.all_income = all_income;
        }

        public String getTrade_num() {
            return trade_num;
        }

        public void setTrade_num(String trade_num) {
            this.trade_num = trade_num;
        }

        public String getWill_income() {
            return will_income;
        }

        public void setWill_income(String will_income) {
            this.will_income = will_income;
        }
    }
}
