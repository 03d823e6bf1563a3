/*
 * Holds one goods-detail record as a tree of plain mutable objects: the outer class keeps scalar
 * values plus references to nested holders, and each nested class keeps one group of related
 * values behind a getter and a setter per field. No method computes, checks or copies anything;
 * every getter returns its stored field and every setter overwrites it, so a record is filled by
 * setter calls in any order and read back the same way. Unset object, String and List fields stay
 * null and unset int or long fields stay 0, so a reader cannot tell a supplied 0 from a missing
 * one. Every nested class implements Serializable, and every one except PersonalShare is static.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * Outer record; it extends BaseFeed, so each instance also carries whatever that base class
 * declares. Its own fields mix three kinds: primitive flags and counters, Strings, and references
 * to the nested holders below, which form the second and third levels of the record. The class
 * declares no constructor, so the implicit no-argument one leaves every field at its default until
 * setters run.
 */
public class Nmr_NewGoodsBean extends BaseFeed {

    /**
     * Main description of the item. It is null until setGoodsBasic_info runs, so a chained read
     * such as getGoodsBasic_info().getGoodsName() throws NullPointerException on a record whose
     * holder was never supplied; check the holder before reaching into it.
     */
    private GoodsBasicInfoBean goodsBasic_info;
    /**
     * Store-level counters, kept apart from the item values; the holder itself can be null even
     * though the three counts inside it are primitives that default to 0.
     */
    private StoreGoodsInfoBean store_goods_info;
    /**
     * Reaching the nested per-item record takes two hops, getSkill_info().getSecondKill_goods(),
     * and either hop can return null, so both levels need a check before a value such as
     * getSkillPrice() is read.
     */
    private SkillInfoBean skill_info;
    /**
     * Held as int rather than boolean, so any integer is kept as given; nothing here limits it to
     * two values, and an unset field reads as 0.
     */
    private int presell_noticed;
    /**
     * Plain int with no range check in its setter; negative or very large values are stored
     * unchanged.
     */
    private int goodsMark;
    /**
     * Holds three store ratings, all as Strings; the holder is null until set.
     */
    private EvaluateStoreBean evaluateStore;
    private String distribute_code;
    /**
     * Typed BeanShareBean, while person_share uses PersonalShare; both classes declare the same
     * ten su_ fields, but they are distinct types, so a value from one cannot be assigned to the
     * other without copying field by field.
     */
    private BeanShareBean groupShare;
    private GoodsShareBean goods_share;
    /**
     * Two-level holder: bargain_price sits on BargainInfoBean itself, while the goods, dates and
     * seller values sit one level down in bargain_goods, which can be null on its own.
     */
    private BargainInfoBean bargain_info;
    /**
     * Stored as int; any integer is accepted, and the 0 left by an unset field looks the same as a
     * supplied 0.
     */
    private int has_favorites;
    /**
     * Kept as text, so numeric use needs parsing first; the getter returns the String untouched,
     * including null when nothing was set.
     */
    private String rate;
    private String order_hc_topic_code;
    /**
     * List references are stored as given and returned as is: the getter hands back the same List
     * object the setter received, so adding or removing elements through either reference changes
     * what this record holds. An absent list is null, not empty, so loops over it need a null
     * check.
     */
    private List<GoodsRelationListBean> goodsRelation_list;
    /**
     * Image entries keep the order of the list that was set; nothing in this class sorts them by
     * goodsImageSort, so a caller who needs that order must sort them itself, for example with
     * Comparator.comparingInt(GoodsImgsBean::getGoodsImageSort).
     */
    private List<GoodsImgsBean> goods_imgs;
    /**
     * Element type is left open with the List<?> wildcard: elements can be read only as Object and
     * must be cast, and the setter accepts a list of any element type, so two records may hold
     * lists of different element types here.
     */
    private List<?> specList;
    /**
     * Each ActivityListBean keeps start and end as long but its create date as String, so code
     * comparing those three values cannot treat them alike.
     */
    private List<ActivityListBean> activity_list;
    /**
     * Attribute entries; each carries its own goods_id, which nothing here checks against the
     * goodsId in goodsBasic_info.
     */
    private List<AttrListBean> attrList;
    /**
     * Coupon entries in set order; nothing here filters them by isGet, isUse or isDisabled, so the
     * getter returns every element of the list that was set.
     */
    private List<CouponsListBean> coupons_list;
    /**
     * Holder for two lists; the wholesale rows are reached as
     * getWholesale_info().getWholesale_info(), where the first call returns this WholesaleInfo and
     * the second its List<WholesaleInfoBean>. Either step may return null.
     */
    private WholesaleInfo wholesale_info;
    /**
     * Single String; nothing here builds, checks or decodes it.
     */
    private String qrcode_img;
    /**
     * Plain list of Strings, stored and returned by reference like the other lists; may be null.
     */
    private List<String> arId_list;
    /**
     * PersonalShare is an inner, non-static class, so each instance is tied to an enclosing
     * Nmr_NewGoodsBean and outside code must create it as outer.new PersonalShare(); the setter
     * does not check which outer instance the stored value belongs to.
     */
    private PersonalShare person_share;


    public WholesaleInfo getWholesale_info() {
        return wholesale_info;
    }

    /**
     * Replaces the whole holder in one step, so passing null drops both the wholesale rows and the
     * evaluation list together.
     */
    public void setWholesale_info(WholesaleInfo wholesale_info) {
        this.wholesale_info = wholesale_info;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public List<String> getArId_list() {
        return arId_list;
    }

    /**
     * Stores the caller's list itself, not a copy; later changes the caller makes to that list
     * show up here.
     */
    public void setArId_list(List<String> arId_list) {
        this.arId_list = arId_list;
    }

    public PersonalShare getPerson_share() {
        return person_share;
    }

    public void setPerson_share(PersonalShare person_share) {
        this.person_share = person_share;
    }

    public GoodsBasicInfoBean getGoodsBasic_info() {
        return goodsBasic_info;
    }

    public void setGoodsBasic_info(GoodsBasicInfoBean goodsBasic_info) {
        this.goodsBasic_info = goodsBasic_info;
    }

    public StoreGoodsInfoBean getStore_goods_info() {
        return store_goods_info;
    }

    public void setStore_goods_info(StoreGoodsInfoBean store_goods_info) {
        this.store_goods_info = store_goods_info;
    }

    public SkillInfoBean getSkill_info() {
        return skill_info;
    }

    public void setSkill_info(SkillInfoBean skill_info) {
        this.skill_info = skill_info;
    }

    public int getPresell_noticed() {
        return presell_noticed;
    }

    public void setPresell_noticed(int presell_noticed) {
        this.presell_noticed = presell_noticed;
    }

    public int getGoodsMark() {
        return goodsMark;
    }

    public void setGoodsMark(int goodsMark) {
        this.goodsMark = goodsMark;
    }

    public EvaluateStoreBean getEvaluateStore() {
        return evaluateStore;
    }

    public void setEvaluateStore(EvaluateStoreBean evaluateStore) {
        this.evaluateStore = evaluateStore;
    }

    public String getDistribute_code() {
        return distribute_code;
    }

    public void setDistribute_code(String distribute_code) {
        this.distribute_code = distribute_code;
    }

    public BeanShareBean getGroupShare() {
        return groupShare;
    }

    public void setGroupShare(BeanShareBean groupShare) {
        this.groupShare = groupShare;
    }

    public GoodsShareBean getGoods_share() {
        return goods_share;
    }

    public void setGoods_share(GoodsShareBean goods_share) {
        this.goods_share = goods_share;
    }

    public BargainInfoBean getBargain_info() {
        return bargain_info;
    }

    public void setBargain_info(BargainInfoBean bargain_info) {
        this.bargain_info = bargain_info;
    }

    public int getHas_favorites() {
        return has_favorites;
    }

    public void setHas_favorites(int has_favorites) {
        this.has_favorites = has_favorites;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getOrder_hc_topic_code() {
        return order_hc_topic_code;
    }

    public void setOrder_hc_topic_code(String order_hc_topic_code) {
        this.order_hc_topic_code = order_hc_topic_code;
    }

    public List<GoodsRelationListBean> getGoodsRelation_list() {
        return goodsRelation_list;
    }

    public void setGoodsRelation_list(List<GoodsRelationListBean> goodsRelation_list) {
        this.goodsRelation_list = goodsRelation_list;
    }

    public List<GoodsImgsBean> getGoods_imgs() {
        return goods_imgs;
    }

    public void setGoods_imgs(List<GoodsImgsBean> goods_imgs) {
        this.goods_imgs = goods_imgs;
    }

    public List<?> getSpecList() {
        return specList;
    }

    /**
     * Accepts List<?>, so a List<String>, a List<Integer> or any other list fits without a cast.
     */
    public void setSpecList(List<?> specList) {
        this.specList = specList;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListBean> activity_list) {
        this.activity_list = activity_list;
    }

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
    }

    public List<CouponsListBean> getCoupons_list() {
        return coupons_list;
    }

    public void setCoupons_list(List<CouponsListBean> coupons_list) {
        this.coupons_list = coupons_list;
    }

    /**
     * Flat group of item, price, stock and store values. Prices, sale count and click count are
     * Strings while stock, ids and most store values are int, so arithmetic on the text fields
     * needs parsing first. No serialVersionUID is declared, so Java serialization derives one from
     * the class shape; adding or removing a field changes it, and bytes written before the change
     * no longer deserialize.
     */
    public static class GoodsBasicInfoBean implements Serializable {

        private int goodsId;
        private int typeId;
        private String goodsName;
        private String goodsOtherInfo;
        private String storeName;
        /**
         * Prices are text, so comparing them as Strings gives text order:
         * "9.00".compareTo("10.00") is positive because '9' sorts after '1'. Parse both, for
         * instance with new BigDecimal, before comparing or subtracting.
         */
        private String goodsPrice;
        private String goodsMarketprice;
        private String goodsSerial;
        private String goodsUnit;
        private String goods_brand;
        private String goodsPlace;
        /**
         * Sale count is a String while the stock count below is an int, so combining them needs a
         * parse, which throws NumberFormatException on null or non-numeric text.
         */
        private String goodsSalenum;
        /**
         * Stock as int; an unset field reads as 0, the same as a supplied zero stock.
         */
        private int goodsStorage;
        private String goodsFreight;
        private int goodsStoreCommend;
        /**
         * State is text; compare it with equals, since == on Strings compares references and can
         * be false for equal text.
         */
        private String goodsState;
        private String evaluat;
        /**
         * The three is-prefixed values are int, not boolean; any integer is kept, so tests written
         * as value == 1 and as value != 0 give different answers for an unexpected 2.
         */
        private int isOwnShop;
        private int isAppoint;
        private int isPresell;
        private int storeId;
        private int goodsVat;
        private String goodsClick;
        /**
         * Single image String beside the outer goods_imgs list; nothing here keeps the two in
         * agreement.
         */
        private String goods_image;
        private String goodsWxGiftFreight;
        private String goodsWxGiftFreightDesc;
        private String goodsFreightDesc;
        /**
         * This store group mixes types: storeZhping, storeQtian, storeShiti and storeTuihuo are
         * int while storeErxiaoshi and storeBaozh are String, so one kind of check cannot be
         * written for all of them.
         */
        private int storeZhping;
        private int storeQtian;
        private int storeShiti;
        private String storeErxiaoshi;
        private int storeTuihuo;
        private String storeMobile;
        private String storePhone;
        /**
         * transportId is a String although storeId is an int, so ids in this class are not all of
         * one type.
         */
        private String transportId;
        private String storeLabel;
        /**
         * Boxed Long rather than long, so this field can be null when unset; unboxing it, as in
         * long t = getGoodsPresellSendgoodsTime(), throws NullPointerException in that case.
         * goods_video_time, by contrast, is a primitive long and defaults to 0.
         */
        private Long goodsPresellSendgoodsTime;
        private String goods_ar_model_id;
        /**
         * Video path and size are Strings while the video time is a long; the size therefore needs
         * parsing before any arithmetic.
         */
        private String goods_video_path;
        private String goods_video_size;
        private long goods_video_time;
        private String storeBaozh;
        /**
         * The notice flag is an int and its time a String; the two are set separately, so nothing
         * keeps them consistent, and a time may be present while the flag reads 0.
         */
        private int hasSkillNotice;
        private String skillNoticeTime;
        /**
         * Single String, distinct from the outer record's specList list.
         */
        private String spec;
        private String store_has_join_food_safe;

        public String getSkillNoticeTime() {
            return skillNoticeTime;
        }

        public void setSkillNoticeTime(String skillNoticeTime) {
            this.skillNoticeTime = skillNoticeTime;
        }

        public int getHasSkillNotice() {
            return hasSkillNotice;
        }

        public void setHasSkillNotice(int hasSkillNotice) {
            this.hasSkillNotice = hasSkillNotice;
        }

        public String getGoods_ar_model_id() {
            return goods_ar_model_id;
        }

        public void setGoods_ar_model_id(String goods_ar_model_id) {
            this.goods_ar_model_id = goods_ar_model_id;
        }

        public String getGoods_video_path() {
            return goods_video_path;
        }

        public void setGoods_video_path(String goods_video_path) {
            this.goods_video_path = goods_video_path;
        }

        public String getGoods_video_size() {
            return goods_video_size;
        }

        public void setGoods_video_size(String goods_video_size) {
            this.goods_video_size = goods_video_size;
        }

        public long getGoods_video_time() {
            return goods_video_time;
        }

        public void setGoods_video_time(long goods_video_time) {
            this.goods_video_time = goods_video_time;
        }

        public String getStoreLabel() {
            return storeLabel;
        }

        public void setStoreLabel(String storeLabel) {
            this.storeLabel = storeLabel;
        }

        public Long getGoodsPresellSendgoodsTime() {
            return goodsPresellSendgoodsTime;
        }

        public void setGoodsPresellSendgoodsTime(Long goodsPresellSendgoodsTime) {
            this.goodsPresellSendgoodsTime = goodsPresellSendgoodsTime;
        }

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

        public String getGoods_brand() {
            return goods_brand;
        }

        public void setGoods_brand(String goods_brand) {
            this.goods_brand = goods_brand;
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

        public int getGoodsStoreCommend() {
            return goodsStoreCommend;
        }

        public void setGoodsStoreCommend(int goodsStoreCommend) {
            this.goodsStoreCommend = goodsStoreCommend;
        }

        public String getEvaluat() {
            return evaluat;
        }

        public void setEvaluat(String evaluat) {
            this.evaluat = evaluat;
        }

        public int getIsOwnShop() {
            return isOwnShop;
        }

        public void setIsOwnShop(int isOwnShop) {
            this.isOwnShop = isOwnShop;
        }

        public String getStoreBaozh() {
            return storeBaozh;
        }

        public void setStoreBaozh(String storeBaozh) {
            this.storeBaozh = storeBaozh;
        }

        public int getStoreQtian() {
            return storeQtian;
        }

        public void setStoreQtian(int storeQtian) {
            this.storeQtian = storeQtian;
        }

        public int getStoreZhping() {
            return storeZhping;
        }

        public void setStoreZhping(int storeZhping) {
            this.storeZhping = storeZhping;
        }

        public String getStoreErxiaoshi() {
            return storeErxiaoshi;
        }

        public void setStoreErxiaoshi(String storeErxiaoshi) {
            this.storeErxiaoshi = storeErxiaoshi;
        }

        public int getStoreTuihuo() {
            return storeTuihuo;
        }

        public void setStoreTuihuo(int storeTuihuo) {
            this.storeTuihuo = storeTuihuo;
        }

        public int getStoreShiti() {
            return storeShiti;
        }

        public void setStoreShiti(int storeShiti) {
            this.storeShiti = storeShiti;
        }

        public String getTransportId() {
            return transportId;
        }

        public void setTransportId(String transportId) {
            this.transportId = transportId;
        }

        public String getStorePhone() {
            return storePhone;
        }

        public void setStorePhone(String storePhone) {
            this.storePhone = storePhone;
        }

        public String getStoreMobile() {
            return storeMobile;
        }

        public void setStoreMobile(String storeMobile) {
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

        public String getGoodsState() {
            return goodsState;
        }

        public void setGoodsState(String goodsState) {
            this.goodsState = goodsState;
        }

        public int getGoodsVat() {
            return goodsVat;
        }

        public void setGoodsVat(int goodsVat) {
            this.goodsVat = goodsVat;
        }

        public String getGoodsClick() {
            return goodsClick;
        }

        public void setGoodsClick(String goodsClick) {
            this.goodsClick = goodsClick;
        }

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

        public String getStore_has_join_food_safe() {
            return store_has_join_food_safe;
        }

        public void setStore_has_join_food_safe(String store_has_join_food_safe) {
            this.store_has_join_food_safe = store_has_join_food_safe;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }

    /**
     * Three counts stored as int; each defaults to 0, so a holder that was created but only partly
     * filled shows 0 for the counts never set.
     */
    public static class StoreGoodsInfoBean implements Serializable{

        private int all_goods_count;
        private int lastshelf_goods_count;
        private int store_concern_num;


        public int getAll_goods_count() {
            return all_goods_count;
        }

        public void setAll_goods_count(int all_goods_count) {
            this.all_goods_count = all_goods_count;
        }

        public int getStore_concern_num() {
            return store_concern_num;
        }

        public void setStore_concern_num(int store_concern_num) {
            this.store_concern_num = store_concern_num;
        }

        public int getLastshelf_goods_count() {
            return lastshelf_goods_count;
        }

        public void setLastshelf_goods_count(int lastshelf_goods_count) {
            this.lastshelf_goods_count = lastshelf_goods_count;
        }
    }

    /**
     * Wraps a counter, an end marker and the nested per-item record. The end marker is a String
     * rather than a boolean, so test it with equals against the text the data carries, never with
     * ==.
     */
    public static class SkillInfoBean implements Serializable{

        private int has_kill_num;

        private String is_end;
        private SecondKillGoodsBean secondKill_goods;

        public int getHas_kill_num() {
            return has_kill_num;
        }

        public void setHas_kill_num(int has_kill_num) {
            this.has_kill_num = has_kill_num;
        }

        public SecondKillGoodsBean getSecondKill_goods() {
            return secondKill_goods;
        }

        public void setSecondKill_goods(SecondKillGoodsBean secondKill_goods) {
            this.secondKill_goods = secondKill_goods;
        }

        public String getIs_end() {
            return is_end;
        }

        public void setIs_end(String is_end) {
            this.is_end = is_end;
        }

        /**
         * Static class nested inside SkillInfoBean, so outside code names it
         * Nmr_NewGoodsBean.SkillInfoBean.SecondKillGoodsBean and can create it without any outer
         * instance.
         */
        public static class SecondKillGoodsBean implements Serializable{
            private int skillId;
            private int goodsId;
            private String goodsName;
            /**
             * Price as a String, like goodsPrice, so the two can only be compared numerically
             * after parsing both.
             */
            private String skillPrice;
            private int storeId;
            private String storeName;
            /**
             * Start, create and end times are primitive long and default to 0; the class fixes no
             * unit, so any comparison must use the same unit the values were set in.
             */
            private long skillTime;
            private long createTime;
            /**
             * skillState and memberId are int; any integer passes the setters unchanged.
             */
            private int skillState;
            private int memberId;
            private String memberName;
            /**
             * Both counters are int and both setters accept any value; nothing here keeps
             * alreadySpikeNumber at or below skillNumber.
             */
            private int skillNumber;
            private long skillEndTime;
            private int alreadySpikeNumber;//已秒杀数量
            /**
             * Text id, unlike the int ids above it.
             */
            private String pm_id;

            public int getSkillId() {
                return skillId;
            }

            public void setSkillId(int skillId) {
                this.skillId = skillId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSkillPrice() {
                return skillPrice;
            }

            public void setSkillPrice(String skillPrice) {
                this.skillPrice = skillPrice;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public long getSkillTime() {
                return skillTime;
            }

            public void setSkillTime(long skillTime) {
                this.skillTime = skillTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getSkillState() {
                return skillState;
            }

            public void setSkillState(int skillState) {
                this.skillState = skillState;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public int getSkillNumber() {
                return skillNumber;
            }

            public void setSkillNumber(int skillNumber) {
                this.skillNumber = skillNumber;
            }

            public long getSkillEndTime() {
                return skillEndTime;
            }

            public void setSkillEndTime(long skillEndTime) {
                this.skillEndTime = skillEndTime;
            }

            public int getAlreadySpikeNumber() {
                return alreadySpikeNumber;
            }

            public void setAlreadySpikeNumber(int alreadySpikeNumber) {
                this.alreadySpikeNumber = alreadySpikeNumber;
            }

            public String getPm_id() {
                return pm_id;
            }

            public void setPm_id(String pm_id) {
                this.pm_id = pm_id;
            }
        }

    }

    /**
     * Three ratings held as Strings, so averaging them or formatting them as numbers needs parsing
     * each one; a null field fails that parse.
     */
    public static class EvaluateStoreBean implements Serializable{

        private String seval_desccredit;
        private String seval_servicecredit;
        private String seval_deliverycredit;

        public String getSeval_desccredit() {
            return seval_desccredit;
        }

        public void setSeval_desccredit(String seval_desccredit) {
            this.seval_desccredit = seval_desccredit;
        }

        public String getSeval_servicecredit() {
            return seval_servicecredit;
        }

        public void setSeval_servicecredit(String seval_servicecredit) {
            this.seval_servicecredit = seval_servicecredit;
        }

        public String getSeval_deliverycredit() {
            return seval_deliverycredit;
        }

        public void setSeval_deliverycredit(String seval_deliverycredit) {
            this.seval_deliverycredit = seval_deliverycredit;
        }
    }

    /**
     * Ten share values, all Strings except su_type; su_is_del is text too, so check it with equals
     * rather than as a boolean. PersonalShare repeats these fields exactly but is a separate,
     * non-static class.
     */
    public static class BeanShareBean implements Serializable{

        private String su_id;
        private String su_title;
        private String su_content;
        private String su_url;
        private String su_img;
        private int su_type;
        private String su_create_time;
        private String su_share_tip;
        private String su_share_simple_desc;
        private String su_is_del;

        public String getSu_id() {
            return su_id;
        }

        public void setSu_id(String su_id) {
            this.su_id = su_id;
        }

        public String getSu_title() {
            return su_title;
        }

        public void setSu_title(String su_title) {
            this.su_title = su_title;
        }

        public String getSu_content() {
            return su_content;
        }

        public void setSu_content(String su_content) {
            this.su_content = su_content;
        }

        public String getSu_url() {
            return su_url;
        }

        public void setSu_url(String su_url) {
            this.su_url = su_url;
        }

        public String getSu_img() {
            return su_img;
        }

        public void setSu_img(String su_img) {
            this.su_img = su_img;
        }

        public int getSu_type() {
            return su_type;
        }

        public void setSu_type(int su_type) {
            this.su_type = su_type;
        }

        public String getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(String su_create_time) {
            this.su_create_time = su_create_time;
        }

        public String getSu_share_tip() {
            return su_share_tip;
        }

        public void setSu_share_tip(String su_share_tip) {
            this.su_share_tip = su_share_tip;
        }

        public String getSu_share_simple_desc() {
            return su_share_simple_desc;
        }

        public void setSu_share_simple_desc(String su_share_simple_desc) {
            this.su_share_simple_desc = su_share_simple_desc;
        }

        public String getSu_is_del() {
            return su_is_del;
        }

        public void setSu_is_del(String su_is_del) {
            this.su_is_del = su_is_del;
        }
    }

    public static class GoodsShareBean implements Serializable{
    }

    /**
     * Splits bargain data across two levels, the price here and the rest in bargain_goods; a
     * holder with a price but a null bargain_goods is possible because each is set separately.
     */
    public static class BargainInfoBean implements Serializable{

        private BargainGoodsBean bargain_goods;
        private String bargain_price;

        public String getBargain_price() {
            return bargain_price;
        }

        public void setBargain_price(String bargain_price) {
            this.bargain_price = bargain_price;
        }

        public BargainGoodsBean getBargain_goods() {
            return bargain_goods;
        }

        public void setBargain_goods(BargainGoodsBean bargain_goods) {
            this.bargain_goods = bargain_goods;
        }

        /**
         * All three dates are Strings, unlike the long times in SecondKillGoodsBean and
         * ActivityListBean, so date arithmetic needs parsing in whatever format the text uses.
         */
        public static class BargainGoodsBean implements Serializable{

            private String bargain_date;
            private String bargain_end_date;
            private String create_date;
            private int bargain_id;
            private int goods_id;
            private String goods_name;
            private String goods_discount;
            private String bargain_type;
            private String store_name;
            private int seller_id;
            private String seller_name;
            /**
             * store_id is a String here while seller_id and the store ids elsewhere in the record
             * are int; matching them needs a conversion, e.g. "12".equals(String.valueOf(12)) or
             * Integer.parseInt("12") == 12.
             */
            private String store_id;

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getBargain_date() {
                return bargain_date;
            }

            public void setBargain_date(String bargain_date) {
                this.bargain_date = bargain_date;
            }

            public String getBargain_end_date() {
                return bargain_end_date;
            }

            public void setBargain_end_date(String bargain_end_date) {
                this.bargain_end_date = bargain_end_date;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public int getBargain_id() {
                return bargain_id;
            }

            public void setBargain_id(int bargain_id) {
                this.bargain_id = bargain_id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_discount() {
                return goods_discount;
            }

            public void setGoods_discount(String goods_discount) {
                this.goods_discount = goods_discount;
            }

            public String getBargain_type() {
                return bargain_type;
            }

            public void setBargain_type(String bargain_type) {
                this.bargain_type = bargain_type;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            /**
             * This getter and its setter use bargain_state, which is declared after them; Java
             * resolves fields by name within the whole class, so the declaration order has no
             * effect.
             */
            public String getBargain_state() {
                return bargain_state;
            }

            public void setBargain_state(String bargain_state) {
                this.bargain_state = bargain_state;
            }

            /**
             * String, null until set; it sits among the methods but is an ordinary instance field
             * like the others.
             */
            private String bargain_state;

            public int getSeller_id() {
                return seller_id;
            }

            public void setSeller_id(int seller_id) {
                this.seller_id = seller_id;
            }

            public String getSeller_name() {
                return seller_name;
            }

            public void setSeller_name(String seller_name) {
                this.seller_name = seller_name;
            }
        }
    }

    /**
     * One related-goods entry: a key and value pair, display values for the linked item and a
     * nested list of RelationList rows, which the getter returns by reference and which may be
     * null.
     */
    public static class GoodsRelationListBean implements Serializable{

        private int gr_id;
        private int gr_goods_id;
        private String gr_key;
        private String gr_value;
        private String goods_image;
        private String goods_name;
        private String goods_price;
        /**
         * Stock as text here, while GoodsBasicInfoBean keeps goodsStorage as int; code shared
         * between the two must convert.
         */
        private String goods_storage;
        private List<RelationList> list;

        public int getGr_id() {
            return gr_id;
        }

        public void setGr_id(int gr_id) {
            this.gr_id = gr_id;
        }

        public int getGr_goods_id() {
            return gr_goods_id;
        }

        public void setGr_goods_id(int gr_goods_id) {
            this.gr_goods_id = gr_goods_id;
        }

        public String getGr_key() {
            return gr_key;
        }

        public void setGr_key(String gr_key) {
            this.gr_key = gr_key;
        }

        public String getGr_value() {
            return gr_value;
        }

        public void setGr_value(String gr_value) {
            this.gr_value = gr_value;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public void setList(List<RelationList> list) {
            this.list = list;
        }

        public List<RelationList> getList() {
            return list;
        }

    }

    /**
     * Wholesale row with every value as text except goodsId. WholesaleInfoBean has the same field
     * names but types volume and wholesale_id as int and goodsUnit, minPrice and maxPrice as
     * Object, so the two classes cannot share code that assumes one set of types.
     */
    public static class RelationList implements Serializable{
        private String wholesalePrice;
        private String wholesaleNumber;
        private String goodsPlace;
        private int goodsId;
        private String goodsName;
        private String goodsImage;
        private String goodsUnit;
        /**
         * volume is a String here; adding volumes from several rows needs parsing each one.
         */
        private String volume;
        private String wholesale_id;
        /**
         * Bounds stored as text; comparing "100" with "20" as Strings says "100" is smaller
         * because '1' sorts before '2', so parse before ordering rows by price.
         */
        private String minPrice;
        private String maxPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getWholesalePrice() {
            return wholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            this.wholesalePrice = wholesalePrice;
        }

        public String getWholesaleNumber() {
            return wholesaleNumber;
        }

        public void setWholesaleNumber(String wholesaleNumber) {
            this.wholesaleNumber = wholesaleNumber;
        }

        public String getGoodsPlace() {
            return goodsPlace;
        }

        public void setGoodsPlace(String goodsPlace) {
            this.goodsPlace = goodsPlace;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public void setGoodsUnit(String goodsUnit) {
            this.goodsUnit = goodsUnit;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getWholesale_id() {
            return wholesale_id;
        }

        public void setWholesale_id(String wholesale_id) {
            this.wholesale_id = wholesale_id;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    /**
     * One image entry; goodsImageSort and isDefault are plain ints, and nothing here ensures that
     * only one entry in a list has a nonzero isDefault.
     */
    public static class GoodsImgsBean implements Serializable{
        private String goodsImage;
        private int goodsImageId;
        private int goodsImageSort;
        private int isDefault;

        public int getGoodsImageId() {
            return goodsImageId;
        }

        public void setGoodsImageId(int goodsImageId) {
            this.goodsImageId = goodsImageId;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public int getGoodsImageSort() {
            return goodsImageSort;
        }

        public void setGoodsImageSort(int goodsImageSort) {
            this.goodsImageSort = goodsImageSort;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

    }



    /**
     * Start and end are long while the create date and totalPage are Strings; an unset start or
     * end reads 0, which compares earlier than any positive time value.
     */
    public static class ActivityListBean implements Serializable{

        private String activityName;
        private long activityStartDate;
        private long activityEndDate;
        private int activityWay;
        /**
         * Way and state are ints with no range check.
         */
        private int activityState;
        private String activityCreateDate;
        private String activityRemark;
        private String totalPage;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public long getActivityStartDate() {
            return activityStartDate;
        }

        public void setActivityStartDate(long activityStartDate) {
            this.activityStartDate = activityStartDate;
        }

        public long getActivityEndDate() {
            return activityEndDate;
        }

        public void setActivityEndDate(long activityEndDate) {
            this.activityEndDate = activityEndDate;
        }

        public int getActivityWay() {
            return activityWay;
        }

        public void setActivityWay(int activityWay) {
            this.activityWay = activityWay;
        }

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getActivityCreateDate() {
            return activityCreateDate;
        }

        public void setActivityCreateDate(String activityCreateDate) {
            this.activityCreateDate = activityCreateDate;
        }

        public String getActivityRemark() {
            return activityRemark;
        }

        public void setActivityRemark(String activityRemark) {
            this.activityRemark = activityRemark;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }
    }

    public static class AttrListBean implements Serializable{

        private int attr_id;
        private int goods_id;
        private String attr_name;
        private String attr_value;
        /**
         * boolean field, so its getter takes the JavaBean form isAttr_sort rather than
         * getAttr_sort; tools that look up properties by name see it as attr_sort. An unset value
         * reads false.
         */
        private boolean attr_sort;

        public boolean isAttr_sort() {
            return attr_sort;
        }

        public void setAttr_sort(boolean attr_sort) {
            this.attr_sort = attr_sort;
        }

        public int getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(int attr_id) {
            this.attr_id = attr_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

    }

    /**
     * Coupon entry of twenty fields. It holds two store ids of different types, couponsStoreId as
     * String and storeId as int, and mixes text and int flags, so each flag must be read in its
     * own type.
     */
    public static class CouponsListBean implements Serializable{

        private String couponsId;
        private String couponsTitle;
        private String couponsStartDate;
        private String couponsEndDate;
        private String couponsPrice;
        private String couponsDate;
        private String usecouponsDate;
        private String couponsExampleImage;
        private String couponsStoreId;
        /**
         * isUse is a String while isChecked, isDisabled and isGet are int; a test written for one
         * kind, such as == 1, does not compile for the String.
         */
        private String isUse;
        private String couponsCode;
        /**
         * isChecked and isDisabled have public setters, so either can change after the entry is
         * built; nothing ties them to each other or to isGet.
         */
        private int isChecked;
        private int isDisabled;
        private String couponsTitleShow;
        private String goods_name;
        private String store_name;
        private String cp_type;
        private String usecouponsId;
        private int isGet;
        private int storeId;

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public String getCouponsTitle() {
            return couponsTitle;
        }

        public void setCouponsTitle(String couponsTitle) {
            this.couponsTitle = couponsTitle;
        }

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getCouponsStartDate() {
            return couponsStartDate;
        }

        public void setCouponsStartDate(String couponsStartDate) {
            this.couponsStartDate = couponsStartDate;
        }

        public String getCouponsEndDate() {
            return couponsEndDate;
        }

        public void setCouponsEndDate(String couponsEndDate) {
            this.couponsEndDate = couponsEndDate;
        }

        public String getCouponsPrice() {
            return couponsPrice;
        }

        public void setCouponsPrice(String couponsPrice) {
            this.couponsPrice = couponsPrice;
        }

        public String getCouponsDate() {
            return couponsDate;
        }

        public void setCouponsDate(String couponsDate) {
            this.couponsDate = couponsDate;
        }

        public String getUsecouponsDate() {
            return usecouponsDate;
        }

        public void setUsecouponsDate(String usecouponsDate) {
            this.usecouponsDate = usecouponsDate;
        }

        public String getCouponsExampleImage() {
            return couponsExampleImage;
        }

        public void setCouponsExampleImage(String couponsExampleImage) {
            this.couponsExampleImage = couponsExampleImage;
        }

        public String getCouponsStoreId() {
            return couponsStoreId;
        }

        public void setCouponsStoreId(String couponsStoreId) {
            this.couponsStoreId = couponsStoreId;
        }

        public String getIsUse() {
            return isUse;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }

        public String getCouponsCode() {
            return couponsCode;
        }

        public void setCouponsCode(String couponsCode) {
            this.couponsCode = couponsCode;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public int getIsDisabled() {
            return isDisabled;
        }

        public void setIsDisabled(int isDisabled) {
            this.isDisabled = isDisabled;
        }

        public String getCouponsTitleShow() {
            return couponsTitleShow;
        }

        public void setCouponsTitleShow(String couponsTitleShow) {
            this.couponsTitleShow = couponsTitleShow;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getCp_type() {
            return cp_type;
        }

        public void setCp_type(String cp_type) {
            this.cp_type = cp_type;
        }

        public String getUsecouponsId() {
            return usecouponsId;
        }

        public void setUsecouponsId(String usecouponsId) {
            this.usecouponsId = usecouponsId;
        }
    }

    /**
     * Inner class without static: every instance holds a hidden reference to the Nmr_NewGoodsBean
     * it was created from, and outside that class it can only be created as outer.new
     * PersonalShare(). Its ten fields match BeanShareBean exactly.
     */
    public class PersonalShare implements Serializable{

        private String su_id;
        private String su_title;
        private String su_content;
        private String su_url;
        private String su_img;
        private int su_type;
        private String su_create_time;
        private String su_share_tip;
        private String su_share_simple_desc;
        private String su_is_del;

        public String getSu_id() {
            return su_id;
        }

        public void setSu_id(String su_id) {
            this.su_id = su_id;
        }

        public String getSu_title() {
            return su_title;
        }

        public void setSu_title(String su_title) {
            this.su_title = su_title;
        }

        public String getSu_content() {
            return su_content;
        }

        public void setSu_content(String su_content) {
            this.su_content = su_content;
        }

        public String getSu_url() {
            return su_url;
        }

        public void setSu_url(String su_url) {
            this.su_url = su_url;
        }

        public String getSu_img() {
            return su_img;
        }

        public void setSu_img(String su_img) {
            this.su_img = su_img;
        }

        public int getSu_type() {
            return su_type;
        }

        public void setSu_type(int su_type) {
            this.su_type = su_type;
        }

        public String getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(String su_create_time) {
            this.su_create_time = su_create_time;
        }

        public String getSu_share_tip() {
            return su_share_tip;
        }

        public void setSu_share_tip(String su_share_tip) {
            this.su_share_tip = su_share_tip;
        }

        public String getSu_share_simple_desc() {
            return su_share_simple_desc;
        }

        public void setSu_share_simple_desc(String su_share_simple_desc) {
            this.su_share_simple_desc = su_share_simple_desc;
        }

        public String getSu_is_del() {
            return su_is_del;
        }

        public void setSu_is_del(String su_is_del) {
            this.su_is_del = su_is_del;
        }
    }

    /**
     * Wraps two lists; its wholesale_info field shares the outer record's field name but holds a
     * List, not a WholesaleInfo.
     */
    public static class WholesaleInfo implements Serializable{
        private List<WholesaleInfoBean> wholesale_info ;
        /**
         * Evaluation list kept beside the wholesale rows, stored and returned by reference and
         * null until set.
         */
        private List<EvalueateListBean> evalueateList;

        public List<WholesaleInfoBean> getWholesale_info() {
            return wholesale_info;
        }

        public void setWholesale_info(List<WholesaleInfoBean> wholesale_info) {
            this.wholesale_info = wholesale_info;
        }

        public List<EvalueateListBean> getEvalueateList() {
            return evalueateList;
        }

        public void setEvalueateList(List<EvalueateListBean> evalueateList) {
            this.evalueateList = evalueateList;
        }

    }

    /**
     * One evaluation entry: id, state and add time are numeric, while scores and the image list
     * are text.
     */
    public static class EvalueateListBean implements Serializable{
        private int gevalId;
        private String gevalFrommembername;
        private String gevalContent;
        /**
         * Add time as long, 0 when unset; no unit is fixed here.
         */
        private long gevalAddtime;
        private int gevalState;
        private String gevalRemark;
        private String gevalGoodsname;
        /**
         * Declared as one String, not a List, so it carries a single text value; any split into
         * separate images is left to the reader.
         */
        private String imgList;
        private String gevalGoodsimage;
        /**
         * Scores are text, so an average over entries needs parsing each one.
         */
        private String gevalScores;
        private String memberFace;
        private String memberTruename;

        public int getGevalId() {
            return gevalId;
        }

        public void setGevalId(int gevalId) {
            this.gevalId = gevalId;
        }

        public String getGevalFrommembername() {
            return gevalFrommembername;
        }

        public void setGevalFrommembername(String gevalFrommembername) {
            this.gevalFrommembername = gevalFrommembername;
        }

        public String getGevalContent() {
            return gevalContent;
        }

        public void setGevalContent(String gevalContent) {
            this.gevalContent = gevalContent;
        }

        public long getGevalAddtime() {
            return gevalAddtime;
        }

        public void setGevalAddtime(long gevalAddtime) {
            this.gevalAddtime = gevalAddtime;
        }

        public int getGevalState() {
            return gevalState;
        }

        public void setGevalState(int gevalState) {
            this.gevalState = gevalState;
        }

        public String getGevalRemark() {
            return gevalRemark;
        }

        public void setGevalRemark(String gevalRemark) {
            this.gevalRemark = gevalRemark;
        }

        public String getGevalGoodsname() {
            return gevalGoodsname;
        }

        public void setGevalGoodsname(String gevalGoodsname) {
            this.gevalGoodsname = gevalGoodsname;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getGevalGoodsimage() {
            return gevalGoodsimage;
        }

        public void setGevalGoodsimage(String gevalGoodsimage) {
            this.gevalGoodsimage = gevalGoodsimage;
        }

        public String getGevalScores() {
            return gevalScores;
        }

        public void setGevalScores(String gevalScores) {
            this.gevalScores = gevalScores;
        }

        public String getMemberFace() {
            return memberFace;
        }

        public void setMemberFace(String memberFace) {
            this.memberFace = memberFace;
        }

        public String getMemberTruename() {
            return memberTruename;
        }

        public void setMemberTruename(String memberTruename) {
            this.memberTruename = memberTruename;
        }

    }

    /**
     * Wholesale row whose unit and price bounds are Object, so their runtime type is whatever the
     * setter received.
     */
    public static class WholesaleInfoBean implements Serializable {
        private int goodsId;
        private String wholesalePrice;
        private String wholesaleNumber;
        private String goodsPlace;
        private String goodsName;
        private String goodsImage;
        /**
         * Read this Object with an instanceof check before casting, since a cast such as (String)
         * getGoodsUnit() throws ClassCastException when a Number was stored. As the class is
         * Serializable, Java serialization of an instance also requires the stored object to be
         * serializable, or NotSerializableException is thrown.
         */
        private Object goodsUnit;
        /**
         * volume and wholesale_id are int here but String in RelationList; an unset value reads 0.
         */
        private int volume;
        private int wholesale_id;
        /**
         * Bounds as Object, unlike the String bounds in RelationList; ordering rows by them needs
         * a type check and conversion first, e.g. a stored Integer 20 and a stored String "20" are
         * not equal by equals.
         */
        private Object minPrice;
        private Object maxPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getWholesalePrice() {
            return wholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            this.wholesalePrice = wholesalePrice;
        }

        public String getWholesaleNumber() {
            return wholesaleNumber;
        }

        public void setWholesaleNumber(String wholesaleNumber) {
            this.wholesaleNumber = wholesaleNumber;
        }

        public String getGoodsPlace() {
            return goodsPlace;
        }

        public void setGoodsPlace(String goodsPlace) {
            this.goodsPlace = goodsPlace;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Returns the stored Object as is; the caller decides and checks its type.
         */
        public Object getGoodsUnit() {
            return goodsUnit;
        }

        public void setGoodsUnit(Object goodsUnit) {
            this.goodsUnit = goodsUnit;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getWholesale_id() {
            return wholesale_id;
        }

        public void setWholesale_id(int wholesale_id) {
            this.wholesale_id = wholesale_id;
        }

        public Object getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(Object minPrice) {
            this.minPrice = minPrice;
        }

        public Object getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(Object maxPrice) {
            this.maxPrice = maxPrice;
        }
    }
}
