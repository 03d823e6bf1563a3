/*
 * Describes one gift voucher held by a user: its order and receipt state codes, order number, and
 * creation, exchange and last-transfer times. It also holds the validity window, card number and
 * password, price, colour, sharing text and URL, plus lists of images and rules. It is a plain
 * holder with getters and setters and no logic, so every value is stored and returned as given.
 * Time fields are primitive longs and read as 0 when never set, while the Integer codes and counts
 * read as null, so callers must test for an unset time differently from an unset state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 我的礼券 实体类
 * 
 */
public class Nmr_Egif_My_Detail extends BaseFeed {


    public String getEgco_delivery_code() {
        return egco_delivery_code;
    }

    public void setEgco_delivery_code(String egco_delivery_code) {
        this.egco_delivery_code = egco_delivery_code;
    }

    private String egco_delivery_code;


    /**
     * 礼券名称
     */
    private String e_name;

    /**
     * 编号
     */
    private String e_code;
    /**
     * 订单状态
     0.初始 （未创建订单） 1.商户预约(电子券类型) 2.会员首次领取订单（未到商店打印券）（创建订单） 3.会员首次领取付款 4.会员到商户领直充券 5.二次转赠pos机（赠与者）6.转赠之后（被赠与者）生成的单
     7.紧急补发操作之前 8 紧急补发操作之后 9.退款 (有效, 已使用, 已过期)
     */
    private Integer egco_order_state;

    /**
     * 创建时间  기프티콘이 생성된 날자(TIME)
     */
    private long egco_create_time;
    /**
     * 兑换时间 기프티콘이 사용된 날자(TIME)
     */
    private long egco_exchange_time;
    /**
     * 最后转让时间 기프티콘이 마지막으로 양도된 날자(TIME)
     */
    private long egco_last_give_time;
    /**
     * 订单号 생성될때의 기프티콘 order id
     */
    private String egco_order_sn;
    /**
EGCO_RECEIVE_STATE
     0.未领取（临时状态）1.未使用(正常状态) 2.已使用 3.退款 4.删除 5.已过期 (有效, 已使用, 已过期(超过1天))
     */
    private Integer egco_receive_state;

    /**
     * 编号
     */
    private String rcode;

    /**
     * 分享标题 선물하기 영역 모바일
     */
    private String shareTitle;
    /**
     * 分享内容 선물하기 영역 모바일
     */
    private String shareContent;
    /**
     * 网址 선물하기 영역 모바일
     */
    private String url;



    /**
     * 是否已转让 주고받은 것이 아님0,주고받은것1,2등
     */
    private Integer egco_is_owner;


    /**
     * 是否可转让 기프티콘이 딱 1개남아 있으면, 즉, 0이면 준다, 받는다 않된다.
     */
    private Integer isUsed;

    /**
     *剩余数量
     */
    private Integer egc_rest_num;

    /**
     * 기프티콘 타입 아이디(ID)
     */
    private Integer egc_id;

    /**
     * 기프티콘 타입 이름(NAME)
     */
    private String egc_name;




    /**
     * 転送コード
     */
    private String egck_card_num;

    /**
     * The price is kept as a string, so no numeric formatting or rounding is applied here.
     */
    private String egc_price;



    /**
     * 图片列表
     */
    private List<LiQuanImageBase> cardImgs;

    /**
     * A rule list kept apart from cardImgs; the generic getter name getList returns this rule
     * list, not the images.
     */
    private List<LiQuanRuleBase> list;

    /**
     * Returns the primitive start of the validity window; 0 means it was never set, since a long
     * field cannot be null.
     */
    public long getEgc_effect_start_time() {
        return egc_effect_start_time;
    }

    public void setEgc_effect_start_time(long egc_effect_start_time) {
        this.egc_effect_start_time = egc_effect_start_time;
    }

    /**
     * This is the end of the validity window. Start and end are set independently, so an end
     * earlier than the start is stored as given, and callers compare the two themselves.
     */
    public long getEgc_effect_end_time() {
        return egc_effect_end_time;
    }

    public void setEgc_effect_end_time(long egc_effect_end_time) {
        this.egc_effect_end_time = egc_effect_end_time;
    }

    /**
     * 有效期 TIME
     */
    private long egc_effect_start_time;

    public String getEgck_card_password() {
        return egck_card_password;
    }

    public void setEgck_card_password(String egck_card_password) {
        this.egck_card_password = egck_card_password;
    }

    private String egck_card_password;
    /**
     * Declared apart from the start time above; the pair is read through getEgc_effect_start_time
     * and getEgc_effect_end_time.
     */
    private long egc_effect_end_time;

    public String getEgc_color() {
        return egc_color;
    }

    public void setEgc_color(String egc_color) {
        this.egc_color = egc_color;
    }

    public String getEgc_sub_title() {
        return egc_sub_title;
    }

    public void setEgc_sub_title(String egc_sub_title) {
        this.egc_sub_title = egc_sub_title;
    }

    /**
     * Colour and subtitle are free strings with no format check in this class.
     */
    private String egc_color;
    private String egc_sub_title;




    /**
     * 기프티콘 카드 아이디(IDX)
     */
    private String egck_id;



    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    /**
     * Returns the raw order-state code as a boxed Integer, so an unset state is null. Comparing it
     * with == against a code number unboxes it and would then throw.
     */
    public Integer getEgco_order_state() {
        return egco_order_state;
    }

    public void setEgco_order_state(Integer egco_order_state) {
        this.egco_order_state = egco_order_state;
    }

    /**
     * A primitive long, so an unset creation time reads as 0 rather than null.
     */
    public long getEgco_create_time() {
        return egco_create_time;
    }

    public void setEgco_create_time(long egco_create_time) {
        this.egco_create_time = egco_create_time;
    }

    public long getEgco_exchange_time() {
        return egco_exchange_time;
    }

    public void setEgco_exchange_time(long egco_exchange_time) {
        this.egco_exchange_time = egco_exchange_time;
    }

    public long getEgco_last_give_time() {
        return egco_last_give_time;
    }

    public void setEgco_last_give_time(long egco_last_give_time) {
        this.egco_last_give_time = egco_last_give_time;
    }

    public String getEgco_order_sn() {
        return egco_order_sn;
    }

    public void setEgco_order_sn(String egco_order_sn) {
        this.egco_order_sn = egco_order_sn;
    }

    /**
     * The receive state is a separate code from the order state; both are kept side by side, and
     * neither setter updates the other.
     */
    public Integer getEgco_receive_state() {
        return egco_receive_state;
    }

    public void setEgco_receive_state(Integer egco_receive_state) {
        this.egco_receive_state = egco_receive_state;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getEgco_is_owner() {
        return egco_is_owner;
    }

    public void setEgco_is_owner(Integer egco_is_owner) {
        this.egco_is_owner = egco_is_owner;
    }

    /**
     * Returns whatever integer was set; this class does not derive it from egc_rest_num or any
     * other field.
     */
    public Integer getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    /**
     * The remaining count is a boxed Integer, so null means it was never set, not zero.
     */
    public Integer getEgc_rest_num() {
        return egc_rest_num;
    }

    public void setEgc_rest_num(Integer egc_rest_num) {
        this.egc_rest_num = egc_rest_num;
    }

    public Integer getEgc_id() {
        return egc_id;
    }

    public void setEgc_id(Integer egc_id) {
        this.egc_id = egc_id;
    }

    public String getEgc_name() {
        return egc_name;
    }

    public void setEgc_name(String egc_name) {
        this.egc_name = egc_name;
    }

    public String getEgck_card_num() {
        return egck_card_num;
    }

    public void setEgck_card_num(String egck_card_num) {
        this.egck_card_num = egck_card_num;
    }

    /**
     * Returns the image list reference itself, so changes made to the returned list are seen by
     * later callers of this getter.
     */
    public List<LiQuanImageBase> getCardImgs() {
        return cardImgs;
    }

    public void setCardImgs(List<LiQuanImageBase> cardImgs) {
        this.cardImgs = cardImgs;
    }

    public List<LiQuanRuleBase> getList() {
        return list;
    }

    public void setList(List<LiQuanRuleBase> list) {
        this.list = list;
    }

    public String getEgck_id() {
        return egck_id;
    }

    public void setEgck_id(String egck_id) {
        this.egck_id = egck_id;
    }

    /**
     * Separate from url; the two link strings are set and read independently.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 铁扣网址
     */
    private String shareUrl;

    /**
     * Returns the price string unchanged, so "12.50" stays "12.50" with no parsing.
     */
    public String getEgc_price() {
        return egc_price;
    }

    public void setEgc_price(String egc_price) {
        this.egc_price = egc_price;
    }
}
