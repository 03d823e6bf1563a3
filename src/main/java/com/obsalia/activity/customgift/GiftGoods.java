/*
 * Holds one page of the gift goods reply. GiftGoods extends BaseFeed, so the activity's update can
 * receive it as a BaseFeed and cast it back, and its list carries one ListBean per goods item.
 * ListBean is a plain holder with a getter and a setter for each field; no method checks, converts
 * or derives a value. The activity uses only the list and its size, and hands the ListBean objects
 * to the adapter through goodsList.
 */
package com.obsalia.activity.customgift;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class GiftGoods extends BaseFeed {

    /**
     * May be null as well as empty; the activity checks it with CommonUtil.isNotEmpty before
     * copying items and before counting them against the page size of 12.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable, so an item can travel in an Intent extra or a Bundle. Every field is a
     * primitive or a String, and none is marked transient, so serialization carries all of them.
     */
    public static class ListBean implements Serializable{

        /**
         * Fields that are never assigned keep Java's defaults: null for each String, 0 for each
         * int and long, and 0.0 for each double.
         */
        private String goods_image;
        /**
         * Ids and counters are plain ints, so a missing value and a real zero look the same to a
         * caller.
         */
        private int type_id;
        private int goods_storage_alarm;
        /**
         * Money is held as a double, a binary floating-point value. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, so sums of these amounts show stray digits unless they are rounded
         * when formatted.
         */
        private double goods_distribution_money;
        private String goods_off_sell_reason;
        private int goods_presell_msg_remind;
        private String goods_freight_desc;
        private long goods_presell_sendgoods_time;  //预售商品的发货时间
        private String goods_wx_gift_freight_desc;
        private int goods_admin_commend;
        private String store_name;
        private int evaluation_count;
        private int store_id;
        private int brand_id;
        /**
         * Timestamps are held as 64-bit longs. No unit or time zone is fixed by this class;
         * callers convert them as their own format needs.
         */
        private long goods_edittime;
        /**
         * Item identifier as an int; it is distinct from store_id, brand_id, type_id and
         * transport_id, which are separate int fields.
         */
        private int goods_id;
        private String goods_other_info;
        private String goods_place;
        private double goods_freight;
        private double goods_marketprice;
        private int goods_click;
        private String goods_unit;  //商品单位
        private String goods_description;
        private int goods_vat;
        /**
         * Yes/no values such as this one, is_presell, is_own_shop and is_appoint are ints rather
         * than booleans, so callers compare them with numbers.
         */
        private int is_del;  //是否删除
        private int goods_storage;
        private int transport_id;
        private String goods_serial;
        private String goods_product_story;
        private int goods_salenum;
        private int is_presell;  //是否预售
        private int goods_state;
        private int is_own_shop;
        private String goods_name;
        private double goods_wx_gift_freight;
        private long goods_off_shelf_time;
        private int is_appoint;
        private String goods_stcids;
        private long goods_shelvestime;
        private long goods_addtime;
        private int goods_store_commend;
        private String goods_qr_code;
        /**
         * The selling price, held apart from goods_marketprice; both are doubles that are stored
         * and returned unchanged.
         */
        private double goods_price;

        /**
         * 预售商品的发货时间
         */
        public long getGoods_presell_sendgoods_time() {
            return goods_presell_sendgoods_time;
        }

        public void setGoods_presell_sendgoods_time(long goods_presell_sendgoods_time) {
            this.goods_presell_sendgoods_time = goods_presell_sendgoods_time;
        }

        /**
         * Returns the stored unit text as set, possibly null; nothing here supplies a fallback.
         */
        public String getGoods_unit() {
            return goods_unit;
        }

        public void setGoods_unit(String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public String getGoods_product_story() {
            return goods_product_story;
        }

        public void setGoods_product_story(String goods_product_story) {
            this.goods_product_story = goods_product_story;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        /**
         * Stock count as an int; goods_storage_alarm is kept as a separate int, and nothing here
         * compares the two.
         */
        public int getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(int goods_storage) {
            this.goods_storage = goods_storage;
        }

        public double getGoods_distribution_money() {
            return goods_distribution_money;
        }

        public void setGoods_distribution_money(double goods_distribution_money) {
            this.goods_distribution_money = goods_distribution_money;
        }

        public String getGoods_off_sell_reason() {
            return goods_off_sell_reason;
        }

        public void setGoods_off_sell_reason(String goods_off_sell_reason) {
            this.goods_off_sell_reason = goods_off_sell_reason;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }

        public void setGoods_salenum(int goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public String getGoods_freight_desc() {
            return goods_freight_desc;
        }

        public void setGoods_freight_desc(String goods_freight_desc) {
            this.goods_freight_desc = goods_freight_desc;
        }

        public int getGoods_click() {
            return goods_click;
        }

        public void setGoods_click(int goods_click) {
            this.goods_click = goods_click;
        }

        public int getGoods_admin_commend() {
            return goods_admin_commend;
        }

        public void setGoods_admin_commend(int goods_admin_commend) {
            this.goods_admin_commend = goods_admin_commend;
        }

        public String getGoods_other_info() {
            return goods_other_info;
        }

        public void setGoods_other_info(String goods_other_info) {
            this.goods_other_info = goods_other_info;
        }

        public int getTransport_id() {
            return transport_id;
        }

        public void setTransport_id(int transport_id) {
            this.transport_id = transport_id;
        }

        /**
         * Returns goods_price unchanged; any currency symbol or decimal formatting is left to the
         * code that shows it.
         */
        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        /**
         * Returns the raw int flag; the getter does not turn it into a boolean.
         */
        public int getIs_presell() {
            return is_presell;
        }

        public void setIs_presell(int is_presell) {
            this.is_presell = is_presell;
        }

        public String getGoods_qr_code() {
            return goods_qr_code;
        }

        public void setGoods_qr_code(String goods_qr_code) {
            this.goods_qr_code = goods_qr_code;
        }

        public String getGoods_wx_gift_freight_desc() {
            return goods_wx_gift_freight_desc;
        }

        public void setGoods_wx_gift_freight_desc(String goods_wx_gift_freight_desc) {
            this.goods_wx_gift_freight_desc = goods_wx_gift_freight_desc;
        }

        public long getGoods_edittime() {
            return goods_edittime;
        }

        public void setGoods_edittime(long goods_edittime) {
            this.goods_edittime = goods_edittime;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public long getGoods_off_shelf_time() {
            return goods_off_shelf_time;
        }

        public void setGoods_off_shelf_time(long goods_off_shelf_time) {
            this.goods_off_shelf_time = goods_off_shelf_time;
        }

        public int getIs_appoint() {
            return is_appoint;
        }

        public void setIs_appoint(int is_appoint) {
            this.is_appoint = is_appoint;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        /**
         * Returns goods_marketprice as stored; this class never relates it to goods_price.
         */
        public double getGoods_marketprice() {
            return goods_marketprice;
        }

        public void setGoods_marketprice(double goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public int getIs_own_shop() {
            return is_own_shop;
        }

        public void setIs_own_shop(int is_own_shop) {
            this.is_own_shop = is_own_shop;
        }

        public int getEvaluation_count() {
            return evaluation_count;
        }

        public void setEvaluation_count(int evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public long getGoods_addtime() {
            return goods_addtime;
        }

        public void setGoods_addtime(long goods_addtime) {
            this.goods_addtime = goods_addtime;
        }

        public int getGoods_presell_msg_remind() {
            return goods_presell_msg_remind;
        }

        public void setGoods_presell_msg_remind(int goods_presell_msg_remind) {
            this.goods_presell_msg_remind = goods_presell_msg_remind;
        }

        /**
         * Returns the image field as stored; nothing here resolves or checks its format.
         */
        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public int getGoods_vat() {
            return goods_vat;
        }

        public void setGoods_vat(int goods_vat) {
            this.goods_vat = goods_vat;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getGoods_state() {
            return goods_state;
        }

        public void setGoods_state(int goods_state) {
            this.goods_state = goods_state;
        }

        public double getGoods_freight() {
            return goods_freight;
        }

        public void setGoods_freight(double goods_freight) {
            this.goods_freight = goods_freight;
        }

        public String getGoods_stcids() {
            return goods_stcids;
        }

        public void setGoods_stcids(String goods_stcids) {
            this.goods_stcids = goods_stcids;
        }

        public int getGoods_store_commend() {
            return goods_store_commend;
        }

        public void setGoods_store_commend(int goods_store_commend) {
            this.goods_store_commend = goods_store_commend;
        }

        public String getGoods_place() {
            return goods_place;
        }

        public void setGoods_place(String goods_place) {
            this.goods_place = goods_place;
        }

        /**
         * Returns the int id as stored, 0 if it was never set.
         */
        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getGoods_storage_alarm() {
            return goods_storage_alarm;
        }

        public void setGoods_storage_alarm(int goods_storage_alarm) {
            this.goods_storage_alarm = goods_storage_alarm;
        }

        public long getGoods_shelvestime() {
            return goods_shelvestime;
        }

        public void setGoods_shelvestime(long goods_shelvestime) {
            this.goods_shelvestime = goods_shelvestime;
        }

        /**
         * Returns the raw deletion flag; the activity's update appends items without reading it.
         */
        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        /**
         * A separate double from goods_freight; neither getter adds to, compares or picks between
         * the two.
         */
        public double getGoods_wx_gift_freight() {
            return goods_wx_gift_freight;
        }

        public void setGoods_wx_gift_freight(double goods_wx_gift_freight) {
            this.goods_wx_gift_freight = goods_wx_gift_freight;
        }
    }
}
