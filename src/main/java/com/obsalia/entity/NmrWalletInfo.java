/*
 * Holds one wallet entry as boxed and plain fields, plus a header_type int that compareTo treats
 * specially when it is 0. Entries order by tr_scsj through compareTo, while equals and hashCode
 * identify an entry only by tr_id and tr_code, so sorting and de-duplication look at different
 * fields. A Parcel constructor rebuilds four fields in a fixed read order. Apart from those
 * methods, the members only store and return values.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.obsalia.base.BaseFeed;

public class NmrWalletInfo extends BaseFeed implements Comparable<NmrWalletInfo> {

    /**
     * 交易/积分 编号
     */
    private String tr_id;
    private String tr_code;

    /**
     * 收入/支出
     */
    private Integer payOrIncome;

    /**
     * 完成时间
     */
    private Long tr_wcsj;

    /**
     * 交易名称
     */
    private String tr_jymc;

    /**
     * 交易金额
     */
    private String tr_jyje;

    /**
     * 交易类型
     */
    private Integer tr_jylx;

    /**
     * 交易/积分状态
     */
    private Integer tr_jyjg;

    /**
     * 充值来源
     **/
    private String tr_czly;

    /**
     * 商品名称
     */
    private String goods_name;

    /**
     * 领赏人
     */
    private String rewardMan;
    /**
     * 成交时间- 格式化后
     */
    private String fmt_tr_wcsj;
    /**
     * 商品数量
     */
    private String goods_num;
    /**
     * 编号
     */
    private String order_sn;

    private String member_name;
    private String member_truename;

    /**
     * Defaults to 1; only the value 0 changes how compareTo breaks ties, so any other number
     * behaves like the default.
     */
    private int header_type = 1;
    /**
     * income, expand, year and month all start at 0; nothing here computes them from the entry's
     * amounts or times, so they hold only what a caller sets.
     */
    private double income = 0;
    private double expand = 0;
    private int year;
    private int month;

    /**
     * 支付时间
     */
    private Long tr_scsj;
    private String fmt_tr_scsj;

    private String desc;

    private String hct_title;

    public String getTr_combo_pay_balance_detuction_amount() {
        return tr_combo_pay_balance_detuction_amount;
    }

    public void setTr_combo_pay_balance_detuction_amount(String tr_combo_pay_balance_detuction_amount) {
        this.tr_combo_pay_balance_detuction_amount = tr_combo_pay_balance_detuction_amount;
    }

    public String getTr_combo_pay_third_pay_amount() {
        return tr_combo_pay_third_pay_amount;
    }

    public void setTr_combo_pay_third_pay_amount(String tr_combo_pay_third_pay_amount) {
        this.tr_combo_pay_third_pay_amount = tr_combo_pay_third_pay_amount;
    }

    /**
     *  组合支付：通过余额抵扣金额
     */
    private String tr_combo_pay_balance_detuction_amount;

    /**
     * 组合支付：通过第三方支付金额
     */
    private String tr_combo_pay_third_pay_amount;

    /**
     * Reads tr_wcsj, tr_jymc, tr_jyje and tr_jylx in exactly this order, which must match the
     * order they were written to the parcel, since reading out of order mixes up values. All other
     * fields keep their defaults, so tr_scsj stays null and compareTo throws on an object built
     * this way unless tr_scsj is set afterwards.
     */
    protected NmrWalletInfo(Parcel in) {
        tr_wcsj = in.readLong();
        tr_jymc = in.readString();
        tr_jyje = in.readString();
        tr_jylx = in.readInt();
    }

    public NmrWalletInfo() {

    }

    public int getHeader_type() {
        return header_type;
    }

    public void setHeader_type(int header_type) {
        this.header_type = header_type;
    }

    public Long getTr_scsj() {
        return tr_scsj;
    }

    public String getTr_czly() {
        return tr_czly;
    }

    public void setTr_czly(String tr_czly) {
        this.tr_czly = tr_czly;
    }

    public void setTr_scsj(Long tr_scsj) {
        this.tr_scsj = tr_scsj;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpand() {
        return expand;
    }

    public void setExpand(double expand) {
        this.expand = expand;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getFmt_tr_scsj() {
        return fmt_tr_scsj;
    }

    public void setFmt_tr_scsj(String fmt_tr_scsj) {
        this.fmt_tr_scsj = fmt_tr_scsj;
    }

    public String getRewardMan() {
        return rewardMan;
    }

    public void setRewardMan(String rewardMan) {
        this.rewardMan = rewardMan;
    }

    public Integer getTr_jyjg() {
        return tr_jyjg;
    }

    public void setTr_jyjg(Integer tr_jyjg) {
        this.tr_jyjg = tr_jyjg;
    }

    /**
     * Overloaded with setTr_wcsj(long) further down; a boxed Long argument picks this one and may
     * store null, while a primitive argument picks the long overload.
     */
    public void setTr_wcsj(Long tr_wcsj) {
        this.tr_wcsj = tr_wcsj;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public int compareTo(@NonNull NmrWalletInfo o) {
        // Long.compare takes primitives, so both tr_scsj values are unboxed here and a null on
        // either side throws NullPointerException; non-null values give ascending order, e.g. 1000
        // against 2000 gives a negative result.
        int result = Long.compare(this.tr_scsj, o.tr_scsj);
        // On equal times the result depends only on this object's header_type: 0 returns -1 so
        // this entry sorts first, anything else returns 0. For two entries both at 1000, where
        // this one has header_type 0 and the other 1, the call returns -1, but called on the other
        // it returns 0.
        if (result == 0) {
            if (this.header_type == 0) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    public String getHct_title() {
        return hct_title;
    }

    public void setHct_title(String hct_title) {
        this.hct_title = hct_title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NmrWalletInfo that = (NmrWalletInfo) o;

        // Two entries are equal when their tr_id values match and their tr_code values match, with
        // null matching only null; all other fields, including amounts and times, are ignored.
        if (tr_id != null ? !tr_id.equals(that.tr_id) : that.tr_id != null) {
            return false;
        }
        return tr_code != null ? tr_code.equals(that.tr_code) : that.tr_code == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, counting null as 0, so equal entries always get
        // equal hashes; with both fields null the result is 31 * 0 + 0 = 0.
        int result = tr_id != null ? tr_id.hashCode() : 0;
        result = 31 * result + (tr_code != null ? tr_code.hashCode() : 0);
        return result;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    /**
     * Declared among the methods but used like the other fields; it stays null until setMember_id
     * is called.
     */
    private String member_id;

    public String getGoods_name() {
        return this.goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return this.goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getFmt_tr_wcsj() {
        return this.fmt_tr_wcsj;
    }

    public void setFmt_tr_wcsj(String fmt_tr_wcsj) {
        this.fmt_tr_wcsj = fmt_tr_wcsj;
    }

    public Integer getPayOrIncome() {
        return payOrIncome;
    }

    public void setPayOrIncome(Integer payOrIncome) {
        this.payOrIncome = payOrIncome;
    }

    public String getTr_id() {
        return tr_id;
    }

    public void setTr_id(String tr_id) {
        this.tr_id = tr_id;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }

    public Integer getTr_jylx() {
        return tr_jylx;
    }

    public void setTr_jylx(Integer tr_jylx) {
        this.tr_jylx = tr_jylx;
    }

    /**
     * Returns the boxed value, which is null if never set, so unboxing it into a long in a caller
     * would throw.
     */
    public Long getTr_wcsj() {
        return tr_wcsj;
    }

    public void setTr_wcsj(long tr_wcsj) {
        this.tr_wcsj = tr_wcsj;
    }

    public String getTr_jymc() {
        return tr_jymc;
    }

    public void setTr_jymc(String tr_jymc) {
        this.tr_jymc = tr_jymc;
    }

    public String getTr_jyje() {
        return tr_jyje;
    }

    public void setTr_jyje(String tr_jyje) {
        this.tr_jyje = tr_jyje;
    }
}
