/*
 * Holds a response whose payload is a list of goods records, each a flat DataBean with one private
 * field and one getter/setter pair per value. No method computes, converts or validates anything:
 * every getter returns exactly what the matching setter last stored, or the field's default, so
 * parsing, defaults and checks fall to the code that reads these objects. Numeric-looking values
 * are split between int fields and String fields, and several store-related values are typed
 * Object, which decides how a caller has to read each one.
 */
package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * Extends BaseFeed, so an instance carries BaseFeed's own members alongside the list declared
 * here.
 */
public class NewPersonGoods extends BaseFeed {

    /**
     * Stays null until setData is called, so a caller that loops over getData() must check for
     * null first; an empty list and an unset one are different states.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One goods entry. Field names mix camelCase and snake_case and are kept exactly as they
     * stand; any mapping that binds values by field name would stop filling a field whose name is
     * changed.
     */
    public static class DataBean {

        /**
         * int fields start at 0, so an entry whose goodsId or typeId was never set reads as 0,
         * which cannot be told apart from a real 0.
         */
        private int goodsId;
        private int typeId;
        private String goodsName;
        private String goodsOtherInfo;
        private String storeName;
        /**
         * Both prices are Strings and keep the exact text stored; sums or comparisons need parsing
         * first, because compareTo on the raw text puts "10.00" before "9.00", since '1' sorts
         * before '9'.
         */
        private String goodsPrice;
        private String goodsMarketprice;
        private String goodsPresellSendgoodsTime;
        private String goodsSerial;
        private String goodsUnit;
        /**
         * Flag-like values such as isOwnShop, isAppoint and isPresell are ints, not booleans, and
         * nothing restricts them to 0 or 1; any value set is returned unchanged.
         */
        private int isOwnShop;
        /**
         * Fields typed Object accept any value and give it back untyped, so a reader must check
         * the runtime type with instanceof before casting; a cast to the wrong type throws
         * ClassCastException.
         */
        private Object goods_brand;
        private Object storeBaozh;
        private String goodsPlace;
        /**
         * The sales figure is a String while goodsStorage below is an int, so comparing them means
         * converting one side, and Integer.parseInt throws NumberFormatException on non-numeric
         * text.
         */
        private String goodsSalenum;
        private int goodsStorage;
        private String goodsFreight;
        private Object storeQtian;
        private Object storeZhping;
        private Object storeErxiaoshi;
        private Object storeTuihuo;
        private int goodsStoreCommend;
        private int evaluat;
        private Object storeLabel;
        private Object storeShiti;
        private int transportId;
        private Object storePhone;
        private Object storeMobile;
        private int isAppoint;
        private int isPresell;
        private int storeId;
        private int goodsState;
        private int goodsVat;
        private int goodsClick;
        private String goods_image;
        /**
         * Each freight value and its description are separate fields; nothing keeps them in step,
         * so setting goodsWxGiftFreight leaves goodsWxGiftFreightDesc holding whatever it had
         * before.
         */
        private String goodsWxGiftFreight;
        private String goodsWxGiftFreightDesc;
        private String goodsFreightDesc;
        private Object store_has_join_food_safe;
        private String goods_ar_model_id;
        /**
         * Typed Object like the store fields above, so its shape is whatever was stored; readers
         * must inspect it before use.
         */
        private Object spec;
        /**
         * Another money-like value held as text, handled like the prices: parse before any
         * arithmetic.
         */
        private String goods_distribution_money;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsOtherInfo() {
            return goodsOtherInfo;
        }

        public void setGoodsOtherInfo(String goodsOtherInfo) {
            this.goodsOtherInfo = goodsOtherInfo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsMarketprice() {
            return goodsMarketprice;
        }

        public void setGoodsMarketprice(String goodsMarketprice) {
            this.goodsMarketprice = goodsMarketprice;
        }

        public String getGoodsPresellSendgoodsTime() {
            return goodsPresellSendgoodsTime;
        }

        public void setGoodsPresellSendgoodsTime(String goodsPresellSendgoodsTime) {
            this.goodsPresellSendgoodsTime = goodsPresellSendgoodsTime;
        }

        public String getGoodsSerial() {
            return goodsSerial;
        }

        public void setGoodsSerial(String goodsSerial) {
            this.goodsSerial = goodsSerial;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public void setGoodsUnit(String goodsUnit) {
            this.goodsUnit = goodsUnit;
        }

        public int getIsOwnShop() {
            return isOwnShop;
        }

        public void setIsOwnShop(int isOwnShop) {
            this.isOwnShop = isOwnShop;
        }

        /**
         * Getters return the stored reference itself, so for a mutable stored object, changes made
         * through the returned reference also show in this entry.
         */
        public Object getGoods_brand() {
            return goods_brand;
        }

        public void setGoods_brand(Object goods_brand) {
            this.goods_brand = goods_brand;
        }

        public Object getStoreBaozh() {
            return storeBaozh;
        }

        public void setStoreBaozh(Object storeBaozh) {
            this.storeBaozh = storeBaozh;
        }

        public String getGoodsPlace() {
            return goodsPlace;
        }

        public void setGoodsPlace(String goodsPlace) {
            this.goodsPlace = goodsPlace;
        }

        public String getGoodsSalenum() {
            return goodsSalenum;
        }

        public void setGoodsSalenum(String goodsSalenum) {
            this.goodsSalenum = goodsSalenum;
        }

        public int getGoodsStorage() {
            return goodsStorage;
        }

        public void setGoodsStorage(int goodsStorage) {
            this.goodsStorage = goodsStorage;
        }

        public String getGoodsFreight() {
            return goodsFreight;
        }

        public void setGoodsFreight(String goodsFreight) {
            this.goodsFreight = goodsFreight;
        }

        public Object getStoreQtian() {
            return storeQtian;
        }

        public void setStoreQtian(Object storeQtian) {
            this.storeQtian = storeQtian;
        }

        public Object getStoreZhping() {
            return storeZhping;
        }

        public void setStoreZhping(Object storeZhping) {
            this.storeZhping = storeZhping;
        }

        public Object getStoreErxiaoshi() {
            return storeErxiaoshi;
        }

        public void setStoreErxiaoshi(Object storeErxiaoshi) {
            this.storeErxiaoshi = storeErxiaoshi;
        }

        public Object getStoreTuihuo() {
            return storeTuihuo;
        }

        public void setStoreTuihuo(Object storeTuihuo) {
            this.storeTuihuo = storeTuihuo;
        }

        public int getGoodsStoreCommend() {
            return goodsStoreCommend;
        }

        public void setGoodsStoreCommend(int goodsStoreCommend) {
            this.goodsStoreCommend = goodsStoreCommend;
        }

        public int getEvaluat() {
            return evaluat;
        }

        public void setEvaluat(int evaluat) {
            this.evaluat = evaluat;
        }

        public Object getStoreLabel() {
            return storeLabel;
        }

        public void setStoreLabel(Object storeLabel) {
            this.storeLabel = storeLabel;
        }

        public Object getStoreShiti() {
            return storeShiti;
        }

        public void setStoreShiti(Object storeShiti) {
            this.storeShiti = storeShiti;
        }

        public int getTransportId() {
            return transportId;
        }

        public void setTransportId(int transportId) {
            this.transportId = transportId;
        }

        public Object getStorePhone() {
            return storePhone;
        }

        public void setStorePhone(Object storePhone) {
            this.storePhone = storePhone;
        }

        public Object getStoreMobile() {
            return storeMobile;
        }

        public void setStoreMobile(Object storeMobile) {
            this.storeMobile = storeMobile;
        }

        public int getIsAppoint() {
            return isAppoint;
        }

        public void setIsAppoint(int isAppoint) {
            this.isAppoint = isAppoint;
        }

        public int getIsPresell() {
            return isPresell;
        }

        public void setIsPresell(int isPresell) {
            this.isPresell = isPresell;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        /**
         * Like the other int codes, goodsState is returned as stored; this class gives its values
         * no meaning and does no range check.
         */
        public int getGoodsState() {
            return goodsState;
        }

        public void setGoodsState(int goodsState) {
            this.goodsState = goodsState;
        }

        public int getGoodsVat() {
            return goodsVat;
        }

        public void setGoodsVat(int goodsVat) {
            this.goodsVat = goodsVat;
        }

        public int getGoodsClick() {
            return goodsClick;
        }

        public void setGoodsClick(int goodsClick) {
            this.goodsClick = goodsClick;
        }

        /**
         * Getter and setter keep the snake_case field name in their own names, so callers use
         * getGoods_image rather than a camelCase form.
         */
        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoodsWxGiftFreight() {
            return goodsWxGiftFreight;
        }

        public void setGoodsWxGiftFreight(String goodsWxGiftFreight) {
            this.goodsWxGiftFreight = goodsWxGiftFreight;
        }

        public String getGoodsWxGiftFreightDesc() {
            return goodsWxGiftFreightDesc;
        }

        public void setGoodsWxGiftFreightDesc(String goodsWxGiftFreightDesc) {
            this.goodsWxGiftFreightDesc = goodsWxGiftFreightDesc;
        }

        public String getGoodsFreightDesc() {
            return goodsFreightDesc;
        }

        public void setGoodsFreightDesc(String goodsFreightDesc) {
            this.goodsFreightDesc = goodsFreightDesc;
        }

        public Object getStore_has_join_food_safe() {
            return store_has_join_food_safe;
        }

        public void setStore_has_join_food_safe(Object store_has_join_food_safe) {
            this.store_has_join_food_safe = store_has_join_food_safe;
        }

        public String getGoods_ar_model_id() {
            return goods_ar_model_id;
        }

        public void setGoods_ar_model_id(String goods_ar_model_id) {
            this.goods_ar_model_id = goods_ar_model_id;
        }

        public Object getSpec() {
            return spec;
        }

        public void setSpec(Object spec) {
            this.spec = spec;
        }

        public String getGoods_distribution_money() {
            return goods_distribution_money;
        }

        /**
         * Setters accept null for every reference-typed field, which leaves the matching getter
         * returning null afterwards.
         */
        public void setGoods_distribution_money(String goods_distribution_money) {
            this.goods_distribution_money = goods_distribution_money;
        }
    }
}
