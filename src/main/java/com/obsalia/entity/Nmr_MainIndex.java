/*
 * Holds the data of one home-page response as plain fields with getters and setters, and extends
 * BaseFeed so it can be used wherever that base type is expected. Lists of articles, goods,
 * stores, slides, menu entries and menu backgrounds sit beside single banner objects and two int
 * flags. Each method reads or writes only its own field. Callers can therefore set and read values
 * in any order, and the fields share no state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.main_page.Nmr_BlackCard;

import java.util.List;

/**
 *  首页
 */
public class Nmr_MainIndex extends BaseFeed {
    /**
     * Explicitly starts at 0, the same value Java gives an int anyway, so a response that never
     * sets it reads as 0.
     */
    private  int hasGotGift=0;
    private List<Nmr_Article> article_list;//      资讯
    /**
     * Holds Nmr_Adv elements, the same type as adv_list, so code reading goods gets advert objects
     * rather than a separate goods type.
     */
    private List<Nmr_Adv> goods_list;//             商品
    private List<Nmr_Store> store_list;//           推荐店铺
    private List<Nmr_Adv> adv_list;//               首页幻灯
    private Nmr_Adv adv_newUserGift;//               新用户无门槛红包
    private List<Nmr_MainIndexGuide> menu;//        导航栏
    private List<Nmr_MainMenuBg> menubg;//        导航栏背景
    private Nmr_Adv nmr_commendAdv;
    /**
     * The field and its accessors spell the name "backcard", so anything that looks it up by name
     * must use that spelling.
     */
    private Nmr_BlackCard backcardADV;
    /**
     * Has no initializer, so it reads as 0 until setHasSecondKillGoods is called.
     */
    private int hasSecondKillGoods;

    /**
     * Getters return the stored list itself, so a caller's changes to it show up in this object,
     * and a list that was never set comes back as null.
     */
    public List<Nmr_MainMenuBg>  getMenubg() {
        return menubg;
    }

    public void setMenubg(List<Nmr_MainMenuBg> menubg) {
        this.menubg = menubg;
    }

    public int getHasGotGift() {
        return hasGotGift;
    }

    public void setHasGotGift(int hasGotGift) {
        this.hasGotGift = hasGotGift;
    }

    public Nmr_Adv getAdv_newUserGift() {
        return adv_newUserGift;
    }

    public int getHasSecondKillGoods() {
        return hasSecondKillGoods;
    }

    public void setHasSecondKillGoods(int hasSecondKillGoods) {
        this.hasSecondKillGoods = hasSecondKillGoods;
    }

    public void setAdv_newUserGift(Nmr_Adv adv_newUserGift) {
        this.adv_newUserGift = adv_newUserGift;
    }

    public Nmr_Adv getNmr_commendAdv() {
        return nmr_commendAdv;
    }

    public void setNmr_commendAdv(Nmr_Adv nmr_commendAdv) {
        this.nmr_commendAdv = nmr_commendAdv;
    }

    public Nmr_BlackCard getBackcardADV() {
        return backcardADV;
    }

    public void setBackcardADV(Nmr_BlackCard backcardADV) {
        this.backcardADV = backcardADV;
    }

    public List<Nmr_MainIndexGuide> getMenu() {
        return menu;
    }

    public void setMenu(List<Nmr_MainIndexGuide> menu) {
        this.menu = menu;
    }

    public List<Nmr_Adv> getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(List<Nmr_Adv> adv_list) {
        this.adv_list = adv_list;
    }

    public List<Nmr_Store> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<Nmr_Store> store_list) {
        this.store_list = store_list;
    }

    public List<Nmr_Adv> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Nmr_Adv> goods_list) {
        this.goods_list = goods_list;
    }

    public List<Nmr_Article> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<Nmr_Article> article_list) {
        this.article_list = article_list;
    }


}
