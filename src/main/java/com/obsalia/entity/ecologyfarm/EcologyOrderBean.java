/*
 * Holds a list of orders, each an AllListBean carrying ids, prices, delivery, time, invoice and
 * deletion values for one order. The outer class extends BaseFeed and only wraps the list; the
 * item class implements Serializable so single orders can go through Java serialization. Both
 * classes only store values and return them through paired accessors, with no checks, copying or
 * conversion. Prices and ids are Strings, several times and flags are untyped Object, and a few
 * values are primitives that read as 0 when unset.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class EcologyOrderBean extends BaseFeed {

    /**
     * Null until setAllList is called; the getter returns the same list object, not a copy.
     */
    private List<AllListBean> allList;

    public List<AllListBean> getAllList() {
        return allList;
    }

    public void setAllList(List<AllListBean> allList) {
        this.allList = allList;
    }

    public static class AllListBean implements Serializable {

        /**
         * Java serialization of an order succeeds only if every non-null value held in its Object
         * fields is itself serializable; otherwise writing it throws NotSerializableException.
         * Adding or removing fields changes the default serialVersionUID computed for this class.
         * This field is untyped, so readers must check its runtime type before any cast.
         */
        private Object cds;
        private String efpo_id; /*订单id*/
        private String efpo_efp_id; /*项目id*/
        private String efpo_buy_memberid; /*购买者id*/
        private String efpo_efpc_id; /*套餐id*/
        private String efpo_custom_content; /*定制内容*/
        private String efpo_order_sn; /*订单号*/
        private String efpo_order_state; /*订单状态*/
        /**
         * Order total, goods total and freight are all Strings; parse them before any arithmetic,
         * since string concatenation of "1" and "2" gives "12", not 3.
         */
        private String efpo_order_price; /*订单总价*/
        private Object efpo_express_id; /*订单货物配送id*/
        private String efpo_express_code; /*快递单号*/
        private String efpo_receiver_message; /*收货信息*/
        private String efpo_gift; /*礼品*/
        private String efpo_freight; /*费用*/
        private String efpo_delivery_method; /*运送方式*/
        private String efpo_goods_price; /*商品总价*/
        /**
         * A primitive int that reads 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int efpo_pay_type; /*支付方式*/
        /**
         * The raw time is untyped Object while its formatted companion below is a String; readers
         * needing a number must check the raw value's runtime type first.
         */
        private Object efpo_buy_time; /*购买时间*/
        private String efpo_buy_time_f; /*格式换后购买时间*/
        private Object efpo_send_goods_time; /*发货时间*/
        private String efpo_send_goods_time_f; /*格式化发货时间*/
        private Object efpo_finish_time; /*完成时间*/
        private String efpo_finish_time_f; /*格式化完成时间*/
        private String efpo_buyer_leave_msg; /*购买者留言*/
        /**
         * Untyped, unlike the int deletion flag below, so the two flags must be read differently.
         */
        private Object efpo_is_invoice; /*是否需要发票*/
        private String efpo_invoice_msg; /*发票抬头*/
        private int efpo_is_del; /*是否删除*/
        /**
         * These three untyped values have no stated meaning here; they are stored and returned
         * exactly as given.
         */
        private Object requestType;
        private Object start;
        private Object end;
        /**
         * Unlike the buy, send and finish times, the creation time is a primitive long and
         * defaults to 0 when unset.
         */
        private long efpo_create_time; /*创建时间*/
        /**
         * The field name starts with a lowercase letter followed by an uppercase one, so its
         * accessors are named geteCode and seteCode, and JavaBean introspection maps them to the
         * property eCode.
         */
        private String eCode;
        private String storeId;
        private String expressName;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        /**
         * Returns the stored String or null; see the field for why the accessor name keeps a
         * lowercase e.
         */
        public String geteCode() {
            return eCode;
        }

        public void seteCode(String eCode) {
            this.eCode = eCode;
        }

        public String getEfpo_id() {
            return efpo_id;
        }

        public void setEfpo_id(String efpo_id) {
            this.efpo_id = efpo_id;
        }

        public String getEfpo_efp_id() {
            return efpo_efp_id;
        }

        public void setEfpo_efp_id(String efpo_efp_id) {
            this.efpo_efp_id = efpo_efp_id;
        }

        public String getEfpo_buy_memberid() {
            return efpo_buy_memberid;
        }

        public void setEfpo_buy_memberid(String efpo_buy_memberid) {
            this.efpo_buy_memberid = efpo_buy_memberid;
        }

        public String getEfpo_efpc_id() {
            return efpo_efpc_id;
        }

        public void setEfpo_efpc_id(String efpo_efpc_id) {
            this.efpo_efpc_id = efpo_efpc_id;
        }

        public String getEfpo_custom_content() {
            return efpo_custom_content;
        }

        public void setEfpo_custom_content(String efpo_custom_content) {
            this.efpo_custom_content = efpo_custom_content;
        }

        public String getEfpo_order_sn() {
            return efpo_order_sn;
        }

        public void setEfpo_order_sn(String efpo_order_sn) {
            this.efpo_order_sn = efpo_order_sn;
        }

        public String getEfpo_order_state() {
            return efpo_order_state;
        }

        public void setEfpo_order_state(String efpo_order_state) {
            this.efpo_order_state = efpo_order_state;
        }

        public String getEfpo_order_price() {
            return efpo_order_price;
        }

        public void setEfpo_order_price(String efpo_order_price) {
            this.efpo_order_price = efpo_order_price;
        }

        public Object getEfpo_express_id() {
            return efpo_express_id;
        }

        public void setEfpo_express_id(Object efpo_express_id) {
            this.efpo_express_id = efpo_express_id;
        }

        public String getEfpo_express_code() {
            return efpo_express_code;
        }

        public void setEfpo_express_code(String efpo_express_code) {
            this.efpo_express_code = efpo_express_code;
        }

        public String getEfpo_receiver_message() {
            return efpo_receiver_message;
        }

        public void setEfpo_receiver_message(String efpo_receiver_message) {
            this.efpo_receiver_message = efpo_receiver_message;
        }

        public String getEfpo_gift() {
            return efpo_gift;
        }

        public void setEfpo_gift(String efpo_gift) {
            this.efpo_gift = efpo_gift;
        }

        public String getEfpo_freight() {
            return efpo_freight;
        }

        public void setEfpo_freight(String efpo_freight) {
            this.efpo_freight = efpo_freight;
        }

        public String getEfpo_delivery_method() {
            return efpo_delivery_method;
        }

        public void setEfpo_delivery_method(String efpo_delivery_method) {
            this.efpo_delivery_method = efpo_delivery_method;
        }

        public String getEfpo_goods_price() {
            return efpo_goods_price;
        }

        public void setEfpo_goods_price(String efpo_goods_price) {
            this.efpo_goods_price = efpo_goods_price;
        }

        public int getEfpo_pay_type() {
            return efpo_pay_type;
        }

        public void setEfpo_pay_type(int efpo_pay_type) {
            this.efpo_pay_type = efpo_pay_type;
        }

        public Object getEfpo_buy_time() {
            return efpo_buy_time;
        }

        public void setEfpo_buy_time(Object efpo_buy_time) {
            this.efpo_buy_time = efpo_buy_time;
        }

        public String getEfpo_buy_time_f() {
            return efpo_buy_time_f;
        }

        public void setEfpo_buy_time_f(String efpo_buy_time_f) {
            this.efpo_buy_time_f = efpo_buy_time_f;
        }

        public Object getEfpo_send_goods_time() {
            return efpo_send_goods_time;
        }

        public void setEfpo_send_goods_time(Object efpo_send_goods_time) {
            this.efpo_send_goods_time = efpo_send_goods_time;
        }

        public String getEfpo_send_goods_time_f() {
            return efpo_send_goods_time_f;
        }

        public void setEfpo_send_goods_time_f(String efpo_send_goods_time_f) {
            this.efpo_send_goods_time_f = efpo_send_goods_time_f;
        }

        public Object getEfpo_finish_time() {
            return efpo_finish_time;
        }

        public void setEfpo_finish_time(Object efpo_finish_time) {
            this.efpo_finish_time = efpo_finish_time;
        }

        public String getEfpo_finish_time_f() {
            return efpo_finish_time_f;
        }

        public void setEfpo_finish_time_f(String efpo_finish_time_f) {
            this.efpo_finish_time_f = efpo_finish_time_f;
        }

        public String getEfpo_buyer_leave_msg() {
            return efpo_buyer_leave_msg;
        }

        public void setEfpo_buyer_leave_msg(String efpo_buyer_leave_msg) {
            this.efpo_buyer_leave_msg = efpo_buyer_leave_msg;
        }

        public Object getEfpo_is_invoice() {
            return efpo_is_invoice;
        }

        public void setEfpo_is_invoice(Object efpo_is_invoice) {
            this.efpo_is_invoice = efpo_is_invoice;
        }

        public String getEfpo_invoice_msg() {
            return efpo_invoice_msg;
        }

        public void setEfpo_invoice_msg(String efpo_invoice_msg) {
            this.efpo_invoice_msg = efpo_invoice_msg;
        }

        public int getEfpo_is_del() {
            return efpo_is_del;
        }

        public void setEfpo_is_del(int efpo_is_del) {
            this.efpo_is_del = efpo_is_del;
        }

        /**
         * Returns 0 when no creation time was set.
         */
        public long getEfpo_create_time() {
            return efpo_create_time;
        }

        public void setEfpo_create_time(long efpo_create_time) {
            this.efpo_create_time = efpo_create_time;
        }

        public Object getRequestType() {
            return requestType;
        }

        public void setRequestType(Object requestType) {
            this.requestType = requestType;
        }

        public Object getCds() {
            return cds;
        }

        public void setCds(Object cds) {
            this.cds = cds;
        }

        public Object getStart() {
            return start;
        }

        public void setStart(Object start) {
            this.start = start;
        }

        public Object getEnd() {
            return end;
        }

        public void setEnd(Object end) {
            this.end = end;
        }
    }
}
