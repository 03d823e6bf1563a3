/*
 * Detail record extending BaseFeed that carries a card's number, password and id, its images,
 * sharing text and links, plus the item's name, prices, stock, validity times, color, agent terms
 * and a list of rule entries. It has no logic beyond plain accessors. Every setter stores its
 * argument as given, and every getter returns the stored reference, so lists are shared with
 * callers. Numeric-looking values such as prices and counts are kept as strings and must be parsed
 * before any arithmetic.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class LiQuanDetail extends BaseFeed {

    private String egck_card_password;
    private String egck_card_num;
    private String egck_id;
    /**
     * Image entries for the card; null until set.
     */
    private List<LiQuanImageBase> cardImgs;
    private String shareUrl;
    /**
     * Starts at -1 rather than 0, so a value that was never set reads as -1 and can be told apart
     * from an explicit 0.
     */
    private int agent_type = -1;
    private String shareContent;
    private String shareTitle;
    private String url;

    private String egc_id;
    private String egc_name;
    private String egc_price;
    /**
     * Stored as text, so a comparison such as remaining count > 0 needs parsing first.
     */
    private String egc_rest_num;
    private String egc_sub_title;
    /**
     * Boxed Long, so both validity times may be null; unboxing a null to long throws
     * NullPointerException.
     */
    private Long egc_effect_start_time;
    private Long egc_effect_end_time;
    private String egc_color;
    private String egc_paper_card_stock;
    private String egc_agent_price;
    /**
     * Primitive int, so an unset limit reads as 0, unlike agent_type's -1.
     */
    private int egc_agent_limit_num;
    /**
     * Rule entries, each holding one text item in LiQuanRuleBase.
     */
    private List<LiQuanRuleBase> list;

    public int getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(int agent_type) {
        this.agent_type = agent_type;
    }

    public String getEgc_paper_card_stock() {
        return egc_paper_card_stock;
    }

    public void setEgc_paper_card_stock(String egc_paper_card_stock) {
        this.egc_paper_card_stock = egc_paper_card_stock;
    }

    public String getEgc_agent_price() {
        return egc_agent_price;
    }

    public void setEgc_agent_price(String egc_agent_price) {
        this.egc_agent_price = egc_agent_price;
    }

    public int getEgc_agent_limit_num() {
        return egc_agent_limit_num;
    }

    public void setEgc_agent_limit_num(int egc_agent_limit_num) {
        this.egc_agent_limit_num = egc_agent_limit_num;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEgc_color() {
        return egc_color;
    }

    public void setEgc_color(String egc_color) {
        this.egc_color = egc_color;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Long getEgc_effect_end_time() {
        return egc_effect_end_time;
    }

    public void setEgc_effect_end_time(Long egc_effect_end_time) {
        this.egc_effect_end_time = egc_effect_end_time;
    }

    public Long getEgc_effect_start_time() {
        return egc_effect_start_time;
    }

    public void setEgc_effect_start_time(Long egc_effect_start_time) {
        this.egc_effect_start_time = egc_effect_start_time;
    }

    public String getEgc_id() {
        return egc_id;
    }

    public void setEgc_id(String egc_id) {
        this.egc_id = egc_id;
    }

    public String getEgc_name() {
        return egc_name;
    }

    public void setEgc_name(String egc_name) {
        this.egc_name = egc_name;
    }

    public String getEgc_price() {
        return egc_price;
    }

    public void setEgc_price(String egc_price) {
        this.egc_price = egc_price;
    }

    public String getEgc_rest_num() {
        return egc_rest_num;
    }

    public void setEgc_rest_num(String egc_rest_num) {
        this.egc_rest_num = egc_rest_num;
    }

    public String getEgc_sub_title() {
        return egc_sub_title;
    }

    public void setEgc_sub_title(String egc_sub_title) {
        this.egc_sub_title = egc_sub_title;
    }

    public String getEgck_card_num() {
        return egck_card_num;
    }

    public void setEgck_card_num(String egck_card_num) {
        this.egck_card_num = egck_card_num;
    }

    public String getEgck_card_password() {
        return egck_card_password;
    }

    public void setEgck_card_password(String egck_card_password) {
        this.egck_card_password = egck_card_password;
    }

    public String getEgck_id() {
        return egck_id;
    }

    public void setEgck_id(String egck_id) {
        this.egck_id = egck_id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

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
}
