/*
 * Backend replacement (stubs/server), shopping part: goods search, the product page (detail,
 * evaluations, favourite, reservation, coupons), buying one goods now and checking out the cart
 * (both create orders), the flash sale and bargain lists, wholesale goods, the store page with its
 * goods, activities and followers, and the food videos. Paths are the app's own (UrlUtil); every
 * reply is built from the tables of seed.json and seed-shop.json, and the calls change them.
 *
 * Tables of this part (seed-shop.json; times below 10^11 in absolute value are offsets in ms from
 * the server's start and are made absolute when it starts):
 *   goods_details {goodsId, goodsUnit, goodsPlace, spec, addTime, goodsClick, goods_video_path,
 *     goods_video_size (KB), goods_video_time (ms), goods_ar_model_id (the goods' app in the AR
 *     cloud, see MediaApi)}: what a goods row lacks for the product page;
 *     goodsClick counts the detail views; the video and the AR view are optional.
 *   goods_images {goodsImageId, goodsId, goodsImage, sort, isDefault}: pictures after the goods'
 *     own one; one marked isDefault 1 is the default picture (the one the product page shares).
 *   goods_relations {grId, grGroup, goodsId, grKey, grValue}: goods of one group are specs of
 *     each other.
 *   goods_attrs {attrId, goodsId, attrName, attrValue, sort}.
 *   goods_evaluations {gevalId, gevalGoodsId, gevalOrderNo, gevalFrommemberid,
 *     gevalFrommembername, gevalScores 1-5, gevalContent, gevalImages [urls], gevalAddtime}:
 *     4-5 good, 3 middle, 1-2 negative.
 *   store_details {storeId, storeBanner, storeAddress, storeTime, storeZy, storeWorkingTime,
 *     storeMobile, isOwnShop, storeQtian, storeShiti, storeZhping, storeErxiaoshi}.
 *   store_goods_classes {stcId, storeId, stcName, sort, goodsIds}; store_recgoods {recgoodsId,
 *     storeId, goodsId, recgoodsImage}; store_activities {activityId, storeId, activityName,
 *     activityRemark, otherGoods, activityWay, activityState, activityStartDate, activityEndDate,
 *     activityCreateDate}; store_evaluations {sevalStoreid, sevalDesccredit, sevalServicecredit,
 *     sevalDeliverycredit}.
 *   store_concerns {concernId, memberId, storeId, store_type "0" store / "1" micro-store
 *     (storeId = my_stores.ds_id), addTime}.
 *   coupons (shared) may carry coupons_example_image (YHJ01..03, the store page's coupon look);
 *     a coupon taken here becomes a member_coupons row with source "store".
 *   seckills {skillId, goodsId, skillPrice, skillNumber, robbed, skillTime, skillEndTime,
 *     soldOutTime}; seckill_reminds {memberId, skillId}.
 *   bargains {bargain_id, goods_id, bargain_type zhs01..zhs04, bargain_price, goods_discount,
 *     bargain_date, bargain_end_date, bargain_state}.
 *   wholesale_prices {wholesale_id, goodsId, wholesaleNumber (least quantity), wholesalePrice};
 *     purchasers {memberId, state "0" in review, "1" approved, "2" refused}; purchase_carts
 *     {pcId, memberId, goodsId, goodsNum, addTime}: the wholesale purchase list (shared with
 *     AccountApi, which lists it and confirms its order; the order is created here).
 *   goods_favorites {memberId, goodsId, goodsPrice, addTime} (MoneyApi lists them);
 *     goods_notices {memberId, goodsId, addTime}: "notify me when it is on sale" of reservation
 *     goods.
 *   goods_videos {egv_id, egv_title, egv_content, egv_cover_img, urls, goodsId, egv_read_times,
 *     egv_create_time}; goods_video_comments {egvc_id, egv_id, memberId, content,
 *     egvc_comment_time}.
 *
 * Orders: buying now, the cart checkout and the wholesale checkout add rows to the shared table
 * "orders" in the shape OrderApi documents (one row per store order; the store orders of one
 * checkout share orderSn, the number the cashier pays; orderState "10" = to pay), plus orderKind
 * (normal, black_card, presell, seckill, bargain, cart, wholesale) and, for a goods bought through
 * a micro-store or a topic, distributionCode / topicId. The goods' storage goes down, the coupons
 * used get state "1", the flash sale's robbed count goes up and the ordered cart rows go.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** The backend replacement's endpoints for products, search, stores, flash sale, wholesale and food videos. */
final class ShopApi {
    private static final long MINUTE = 60L * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** Goods added within this time count as new. */
    private static final long NEW_GOODS_WITHIN = 30 * DAY;
    /** Goods sold at least this often count as hot in a store. */
    private static final int HOT_SALES = 500;
    /** An unpaid order may be paid within this time (as OrderApi keeps it). */
    private static final long PAY_WITHIN = DAY;
    /** A flash sale starting within this time shows "即将开抢" instead of the reminder. */
    private static final long SOON = 5 * MINUTE;
    private static final int PAGE_SIZE = 12;

    private final Data data;

    private ShopApi(ObsaliaServer server) {
        this.data = server.data;
    }

    static void register(ObsaliaServer server) {
        ShopApi api = new ShopApi(server);
        api.makeTimesAbsolute();

        // 搜索
        server.on(UrlUtil.GET_PRODUCT_SEARCH, api::search);
        // 商品详情
        server.on(UrlUtil.GOODS_GET_GOODS_DETAIL_PATH, api::goodsDetail);
        server.on(UrlUtil.GOODS_GET_WHOLESALE_ORDER_PATH, api::wholesaleGoodsDetail);
        server.on(UrlUtil.GET_PRODUCT_COMMENTS, api::evaluations);
        server.on(UrlUtil.POST_GO_CONCERN_TYPE, api::favoriteGoods);
        server.on(UrlUtil.POST_ZND_GET_NUM_TYPE, api::shareBeans);
        server.on(UrlUtil.POST_INSERT_NOTICE_TYPE, api::notice);
        server.on(UrlUtil.POST_GO_COUPONS_TYPE, api::takeCoupon);
        // 立即购买
        server.on(UrlUtil.GOODS_GET_NORMAL_ORDER_PATH, call -> api.confirmNow(call, Kind.NORMAL));
        server.on(UrlUtil.BLACK_CARD_CONFIRM_ORDER_PATH, call -> api.confirmNow(call, Kind.BLACK_CARD));
        server.on(UrlUtil.GOODS_GET_YUSHOU_PAY_PATH, call -> api.confirmNow(call, Kind.PRESELL));
        server.on(UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW_PATH, call -> api.confirmNow(call, Kind.SECKILL));
        server.on(UrlUtil.GOODS_GET_BARGAIN_ORDER_PATH, call -> api.confirmNow(call, Kind.BARGAIN));
        server.on(UrlUtil.GOODS_GET_NORMAL_PAY_PATH, call -> api.saveNow(call, Kind.NORMAL));
        server.on(UrlUtil.BLACK_CARD_SAVE_ORDER_PATH, call -> api.saveNow(call, Kind.BLACK_CARD));
        server.on(UrlUtil.GOODS_GET_YUSHOU_ORDER_PATH, call -> api.saveNow(call, Kind.PRESELL));
        server.on(UrlUtil.SECOND_KILL_SAVE_ORDER_PATH, call -> api.saveNow(call, Kind.SECKILL));
        server.on(UrlUtil.GOODS_GET_BARGAIN_SAVE_ORDER_PATH, call -> api.saveNow(call, Kind.BARGAIN));
        // 购物车结算、采购单下单
        server.on(UrlUtil.CART_CREATE_CART_ORDER_PATH1, api::createCartOrder);
        server.on(UrlUtil.GOODS_GET_WHOLESALE_SAVE_ORDER_PATH, api::createWholesaleOrder);
        // 秒杀、超划算
        server.on(UrlUtil.POST_SEC_KILL_TYPE, api::seckillList);
        server.on(UrlUtil.POST_SEC_KILL_REMINDME, api::seckillRemind);
        server.on(UrlUtil.GET_ZHS_LIST, api::bargainList);
        // 批发（大买家）
        server.on(UrlUtil.POST_CHECK_PURCHASER, api::purchaserState);
        server.on(UrlUtil.POST_GET_PURCHASER_TYPE, api::purchaserTypes);
        server.on(UrlUtil.POST_SELECT_WHOLE_SALE_TYPE, api::wholesaleList);
        server.on(UrlUtil.POST_WHOLE_SALE_ADD_TYPE, api::addToPurchaseList);
        // 店铺
        server.on(UrlUtil.GET_STORE_INFO, api::storeInfo);
        server.on(UrlUtil.GET_STORE_CONCERN, api::followStore);
        server.on(UrlUtil.POST_DEL_STORE_CONCERN_TYPE, api::unfollowStore);
        server.on(UrlUtil.POST_STORE_CONCERN_LIST_TYPE, api::followedStores);
        server.on(UrlUtil.POST_STORE_DET_GET_TYPE, api::followedMiniStores);
        server.on(UrlUtil.GET_STORE_GOODS_BAR, api::storeGoods);
        server.on(UrlUtil.POST_GO_GOODS_LIST_TYPE, api::storeClassGoods);
        // 美食视频
        server.on(UrlUtil.BEST_FOOD_INFO_PATH, api::foodVideo);
        server.on(UrlUtil.BEST_FOOD_COMMENTS_PATH, api::foodComments);
        server.on(UrlUtil.BEST_FOOD_TO_COMMENTS_PATH, api::addFoodComment);
        // 精致食材
        server.on(UrlUtil.GET_QUERY_HANDPICK_FOOD, api::handpickFood);
    }

    /** How a goods is bought now: each has its own confirm and save endpoint and its own price. */
    private enum Kind {
        NORMAL, BLACK_CARD, PRESELL, SECKILL, BARGAIN
    }

    // ---------------------------------------------------------------- 搜索

    /**
     * 17: goods on sale matching goodsName (in the name, the extra info, the type or the brand),
     * typeId (the type or its sub-types) and brandId, sorted by sales (goodsSalenum "1"), price
     * (goodsPrice "1", sort asc/desc), newest (newGoods "1"), evaluations (evaluationCount "1") or
     * views (goodsClick "1"), recommended first otherwise. Page id of size; every goods carries in
     * totalPage how many goods match in all.
     */
    private void search(Call call) {
        String name = param(call, "goodsName").trim();
        String typeId = param(call, "typeId");
        String brandId = param(call, "brandId");
        List<JSONObject> found = goodsOnSale(data, g -> (typeId.isEmpty() || typeId.equals(g.getString("typeId"))
                || typeId.equals(parentTypeId(g.getString("typeId"))))
                && (brandId.isEmpty() || brandId.equals(g.getString("brandId")))
                && (name.isEmpty() || matches(g, name)));
        Comparator<JSONObject> order;
        if ("1".equals(param(call, "goodsPrice"))) {
            order = Comparator.comparing(g -> decimal(g.getString("goodsPrice")));
            if ("desc".equals(param(call, "sort"))) {
                order = order.reversed();
            }
        } else if ("1".equals(param(call, "goodsSalenum"))) {
            order = Comparator.comparingInt((JSONObject g) -> g.getIntValue("goodsSalenum")).reversed();
        } else if ("1".equals(param(call, "newGoods"))) {
            order = Comparator.comparingLong((JSONObject g) -> addTime(g)).reversed();
        } else if ("1".equals(param(call, "evaluationCount"))) {
            order = Comparator.comparingInt((JSONObject g) -> evaluationsOf(g.getString("goodsId")).size()).reversed();
        } else if ("1".equals(param(call, "goodsClick"))) {
            order = Comparator.comparingInt((JSONObject g) -> clicks(g.getString("goodsId"))).reversed();
        } else {
            order = Comparator.comparing((JSONObject g) -> !"1".equals(g.getString("goodsCommend")))
                    .thenComparing(Comparator.comparingInt((JSONObject g) -> g.getIntValue("goodsSalenum")).reversed());
        }
        found.sort(order.thenComparingInt(g -> g.getIntValue("goodsId")));
        JSONArray list = new JSONArray();
        for (JSONObject goods : page(found, intParam(call, "id", 1), intParam(call, "size", PAGE_SIZE))) {
            JSONObject view = goodsView(goods);
            view.put("totalPage", found.size());
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("goodsList", list);
        call.ok(reply);
    }

    private boolean matches(JSONObject goods, String keyword) {
        JSONObject type = data.find("goods_types", "typeId", goods.getString("typeId"));
        JSONObject brand = data.find("brands", "brandId", goods.getString("brandId"));
        for (String word : keyword.split("\\s+")) {
            if (!(contains(goods.getString("goodsName"), word) || contains(goods.getString("goodsOtherInfo"), word)
                    || (type != null && contains(type.getString("typeName"), word))
                    || (brand != null && contains(brand.getString("brandName"), word)))) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
    }

    // ---------------------------------------------------------------- 商品详情

    /**
     * 4110: a goods as the product page shows it (Nmr_NewGoodsBean). goodsMark tells the deal:
     * 2 a running flash sale, 3 a running bargain, 1 pre-sale goods, 5 off the market, 0 normal.
     * Every call counts as one view and leaves the member's footprint (MoneyApi.browsed).
     */
    private void goodsDetail(Call call) {
        JSONObject goods = data.find("goods", "goodsId", param(call, "goods_id"));
        if (goods == null) {
            call.fail("商品不存在");
            return;
        }
        JSONObject detail = detailRow(goods.getString("goodsId"));
        detail.put("goodsClick", detail.getIntValue("goodsClick") + 1);
        MoneyApi.browsed(data, call.member(), goods);
        call.ok(goodsBean(goods, call.member()));
    }

    /** 4117: a wholesale goods: the product page's bean plus its wholesale prices and evaluations. */
    private void wholesaleGoodsDetail(Call call) {
        JSONObject goods = data.find("goods", "goodsId", firstParam(call, "goodsId", "goods_id"));
        if (goods == null) {
            call.fail("商品不存在");
            return;
        }
        List<JSONObject> prices = wholesalePrices(goods.getString("goodsId"));
        if (prices.isEmpty()) {
            call.fail("该商品没有批发价");
            return;
        }
        JSONObject bean = goodsBean(goods, call.member());
        JSONArray infos = new JSONArray();
        for (JSONObject price : prices) {
            infos.add(wholesaleItem(goods, price));
        }
        JSONArray evaluations = new JSONArray();
        for (JSONObject evaluation : evaluationsOf(goods.getString("goodsId"))) {
            JSONObject view = new JSONObject(true);
            view.put("gevalId", evaluation.getIntValue("gevalId"));
            view.put("gevalFrommembername", evaluation.getString("gevalFrommembername"));
            view.put("gevalContent", evaluation.getString("gevalContent"));
            view.put("gevalAddtime", evaluation.getLongValue("gevalAddtime"));
            view.put("gevalScores", evaluation.getString("gevalScores"));
            view.put("gevalGoodsname", goods.getString("goodsName"));
            JSONObject member = data.find("members", "memberId", evaluation.getString("gevalFrommemberid"));
            view.put("memberTruename", member == null ? "" : member.getString("memberTruename"));
            view.put("memberFace", member == null ? "" : member.getString("memberFace"));
            evaluations.add(view);
        }
        JSONObject wholesale = new JSONObject(true);
        wholesale.put("wholesale_info", infos);
        wholesale.put("evalueateList", evaluations);
        bean.put("wholesale_info", wholesale);
        call.ok(bean);
    }

    private JSONObject goodsBean(JSONObject goods, JSONObject member) {
        String goodsId = goods.getString("goodsId");
        JSONObject store = data.find("stores", "storeId", goods.getString("storeId"));
        JSONObject storeDetail = storeDetail(goods.getString("storeId"));
        JSONObject detail = detailRow(goodsId);
        JSONObject seckill = runningSeckill(goodsId);
        JSONObject bargain = runningBargain(goodsId);
        JSONObject upcoming = upcomingSeckill(goodsId);

        JSONObject basic = new JSONObject(true);
        basic.put("goodsId", goods.getIntValue("goodsId"));
        basic.put("typeId", goods.getIntValue("typeId"));
        basic.put("goodsName", goods.getString("goodsName"));
        basic.put("goodsOtherInfo", goods.getString("goodsOtherInfo"));
        basic.put("storeName", store == null ? "" : store.getString("storeName"));
        basic.put("goodsPrice", money(decimal(goods.getString("goodsPrice"))));
        basic.put("goodsMarketprice", money(decimal(goods.getString("goodsMarketprice"))));
        basic.put("goodsSerial", "G" + goodsId);
        basic.put("goodsUnit", detail.getString("goodsUnit"));
        JSONObject brand = data.find("brands", "brandId", goods.getString("brandId"));
        basic.put("goods_brand", brand == null ? "" : brand.getString("brandName"));
        basic.put("goodsPlace", detail.getString("goodsPlace"));
        basic.put("goodsSalenum", goods.getString("goodsSalenum"));
        basic.put("goodsStorage", goods.getIntValue("goodsStorage"));
        basic.put("goodsFreight", store == null ? "0.00" : money(decimal(store.getString("freight"))));
        basic.put("goodsFreightDesc", freightDesc(store));
        basic.put("goodsState", goods.getIntValue("goodsStorage") <= 0 && "1".equals(goods.getString("goodsState"))
                ? "2" : goods.getString("goodsState"));
        basic.put("isOwnShop", storeDetail.getIntValue("isOwnShop"));
        basic.put("isAppoint", 0);
        basic.put("isPresell", goods.getIntValue("is_presell"));
        basic.put("storeId", goods.getIntValue("storeId"));
        basic.put("goodsVat", goods.getIntValue("goodsVat"));
        basic.put("goodsClick", detail.getString("goodsClick") == null ? "0" : detail.getString("goodsClick"));
        basic.put("goods_image", goods.getString("goodsImage"));
        basic.put("storeZhping", storeDetail.getIntValue("storeZhping"));
        basic.put("storeQtian", storeDetail.getIntValue("storeQtian"));
        basic.put("storeShiti", storeDetail.getIntValue("storeShiti"));
        basic.put("storeErxiaoshi", storeDetail.getString("storeErxiaoshi"));
        basic.put("storeMobile", storeDetail.getString("storeMobile"));
        basic.put("storePhone", store == null ? "" : store.getString("storePhone"));
        basic.put("storeLabel", store == null ? "" : store.getString("storeLabel"));
        basic.put("spec", detail.getString("spec"));
        basic.put("goods_video_path", detail.getString("goods_video_path"));
        basic.put("goods_ar_model_id", detail.getString("goods_ar_model_id"));
        basic.put("goods_video_size", detail.getString("goods_video_size"));
        basic.put("goods_video_time", detail.getLongValue("goods_video_time"));
        basic.put("hasSkillNotice", upcoming == null ? 0 : 1);
        basic.put("skillNoticeTime", upcoming == null ? "" : new SimpleDateFormat("MM月dd日HH:mm").format(new Date(upcoming.getLongValue("skillTime"))));

        JSONObject bean = new JSONObject(true);
        bean.put("goodsBasic_info", basic);
        JSONObject storeGoods = new JSONObject(true);
        storeGoods.put("all_goods_count", goodsOnSale(data, g -> g.getString("storeId").equals(goods.getString("storeId"))).size());
        storeGoods.put("lastshelf_goods_count", goodsOnSale(data, g -> g.getString("storeId").equals(goods.getString("storeId"))
                && addTime(g) > now() - NEW_GOODS_WITHIN).size());
        storeGoods.put("store_concern_num", concerns(goods.getString("storeId"), "0").size());
        bean.put("store_goods_info", storeGoods);

        int mark = "0".equals(goods.getString("goodsState")) ? 5 : seckill != null ? 2 : bargain != null ? 3
                : "1".equals(goods.getString("is_presell")) ? 1 : 0;
        bean.put("goodsMark", mark);
        if (seckill != null) {
            JSONObject skillGoods = new JSONObject(true);
            skillGoods.put("skillId", seckill.getIntValue("skillId"));
            skillGoods.put("goodsId", goods.getIntValue("goodsId"));
            skillGoods.put("goodsName", goods.getString("goodsName"));
            skillGoods.put("skillPrice", money(decimal(seckill.getString("skillPrice"))));
            skillGoods.put("storeId", goods.getIntValue("storeId"));
            skillGoods.put("storeName", store == null ? "" : store.getString("storeName"));
            skillGoods.put("skillTime", seckill.getLongValue("skillTime"));
            skillGoods.put("skillEndTime", seckill.getLongValue("skillEndTime"));
            skillGoods.put("skillState", 1);
            skillGoods.put("skillNumber", seckill.getIntValue("skillNumber"));
            skillGoods.put("alreadySpikeNumber", seckill.getIntValue("robbed"));
            JSONObject skill = new JSONObject(true);
            skill.put("has_kill_num", seckill.getIntValue("robbed"));
            skill.put("is_end", seckill.getIntValue("robbed") >= seckill.getIntValue("skillNumber") ? "1" : "0");
            skill.put("secondKill_goods", skillGoods);
            bean.put("skill_info", skill);
        }
        if (bargain != null) {
            JSONObject bargainGoods = new JSONObject(true);
            bargainGoods.put("bargain_id", bargain.getIntValue("bargain_id"));
            bargainGoods.put("goods_id", goods.getIntValue("goodsId"));
            bargainGoods.put("goods_name", goods.getString("goodsName"));
            bargainGoods.put("goods_discount", bargain.getString("goods_discount"));
            bargainGoods.put("bargain_type", bargain.getString("bargain_type"));
            bargainGoods.put("bargain_date", bargain.getString("bargain_date"));
            bargainGoods.put("bargain_end_date", bargain.getString("bargain_end_date"));
            bargainGoods.put("store_name", store == null ? "" : store.getString("storeName"));
            bargainGoods.put("store_id", goods.getString("storeId"));
            bargainGoods.put("bargain_state", bargain.getString("bargain_state"));
            JSONObject bargainInfo = new JSONObject(true);
            bargainInfo.put("bargain_goods", bargainGoods);
            bargainInfo.put("bargain_price", money(decimal(bargain.getString("bargain_price"))));
            bean.put("bargain_info", bargainInfo);
        }
        String memberId = member == null ? null : member.getString("memberId");
        bean.put("presell_noticed", memberId != null && memberRow("goods_notices", memberId, "goodsId", goodsId) != null ? 1 : 0);
        bean.put("has_favorites", memberId != null && memberRow("goods_favorites", memberId, "goodsId", goodsId) != null ? 1 : 0);
        bean.put("evaluateStore", storeScores(goods.getString("storeId")));

        JSONObject share = data.find("share_words", "su_type", "2");
        if (share != null) {
            JSONObject groupShare = shareView(share, goods);
            bean.put("groupShare", groupShare);
            bean.put("person_share", shareView(share, goods));
        }

        JSONArray relations = new JSONArray();
        JSONObject own = data.find("goods_relations", "goodsId", goodsId);
        if (own != null) {
            for (JSONObject relation : data.rows("goods_relations", "grGroup", own.getString("grGroup"))) {
                JSONObject other = data.find("goods", "goodsId", relation.getString("goodsId"));
                if (other == null) {
                    continue;
                }
                JSONObject view = new JSONObject(true);
                view.put("gr_id", relation.getIntValue("grId"));
                view.put("gr_goods_id", other.getIntValue("goodsId"));
                view.put("gr_key", relation.getString("grKey"));
                view.put("gr_value", relation.getString("grValue"));
                view.put("goods_image", other.getString("goodsImage"));
                view.put("goods_name", other.getString("goodsName"));
                view.put("goods_price", money(decimal(other.getString("goodsPrice"))));
                view.put("goods_storage", other.getString("goodsStorage"));
                relations.add(view);
            }
        }
        bean.put("goodsRelation_list", relations);

        // 商品图：商品自己的图在前；goods_images 中标为默认的图取代它作默认图
        List<JSONObject> more = data.rows("goods_images", "goodsId", goodsId);
        more.sort(Comparator.comparingInt(i -> i.getIntValue("sort")));
        boolean otherDefault = false;
        for (JSONObject image : more) {
            otherDefault |= image.getIntValue("isDefault") == 1;
        }
        JSONArray images = new JSONArray();
        JSONObject first = new JSONObject(true);
        first.put("goodsImage", goods.getString("goodsImage"));
        first.put("goodsImageId", goods.getIntValue("goodsId") * 100);
        first.put("goodsImageSort", 1);
        first.put("isDefault", otherDefault ? 0 : 1);
        images.add(first);
        for (JSONObject image : more) {
            JSONObject view = new JSONObject(true);
            view.put("goodsImage", image.getString("goodsImage"));
            view.put("goodsImageId", image.getIntValue("goodsImageId"));
            view.put("goodsImageSort", image.getIntValue("sort"));
            view.put("isDefault", image.getIntValue("isDefault") == 1 ? 1 : 0);
            images.add(view);
        }
        bean.put("goods_imgs", images);

        JSONArray activities = new JSONArray();
        for (JSONObject activity : runningActivities(goods.getString("storeId"))) {
            activities.add(activityView(activity));
        }
        bean.put("activity_list", activities);

        List<JSONObject> attrs = data.rows("goods_attrs", "goodsId", goodsId);
        attrs.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
        JSONArray attrList = new JSONArray();
        for (JSONObject attr : attrs) {
            JSONObject view = new JSONObject(true);
            view.put("attr_id", attr.getIntValue("attrId"));
            view.put("goods_id", goods.getIntValue("goodsId"));
            view.put("attr_name", attr.getString("attrName"));
            view.put("attr_value", attr.getString("attrValue"));
            attrList.add(view);
        }
        bean.put("attrList", attrList);

        JSONArray coupons = new JSONArray();
        for (JSONObject coupon : takeableCoupons(goods.getString("storeId"))) {
            JSONObject view = new JSONObject(true);
            view.put("couponsId", coupon.getString("coupons_id"));
            view.put("couponsTitle", coupon.getString("coupons_title"));
            view.put("couponsStartDate", coupon.getString("coupons_start_date"));
            view.put("couponsEndDate", coupon.getString("coupons_end_date"));
            view.put("couponsPrice", money(decimal(coupon.getString("coupons_price"))));
            view.put("couponsStoreId", coupon.getString("coupons_store_id"));
            view.put("couponsExampleImage", exampleImage(coupon));
            view.put("couponsTitleShow", couponTitleShow(coupon));
            view.put("store_name", store == null ? "" : store.getString("storeName"));
            view.put("cp_type", coupon.getString("coupons_type"));
            view.put("storeId", coupon.getIntValue("coupons_store_id"));
            view.put("isGet", memberId != null && hasCoupon(memberId, coupon.getString("coupons_id")) ? 1 : 0);
            coupons.add(view);
        }
        bean.put("coupons_list", coupons);
        return bean;
    }

    private static JSONObject shareView(JSONObject share, JSONObject goods) {
        JSONObject view = new JSONObject(true);
        view.put("su_type", share.getIntValue("su_type"));
        view.put("su_title", goods.getString("goodsName"));
        view.put("su_content", share.getString("su_content"));
        view.put("su_url", share.getString("su_url") + "?goodsId=" + goods.getString("goodsId"));
        view.put("su_img", goods.getString("goodsImage"));
        return view;
    }

    /**
     * 22: a page (id, size) of a goods' evaluations, newest first, of one kind (requestType all,
     * good, middle, negative, pic), with the count of each kind in EvaluateNumlist.
     */
    private void evaluations(Call call) {
        String goodsId = param(call, "goodsId");
        String kind = call.param("requestType", "all");
        List<JSONObject> all = evaluationsOf(goodsId);
        int good = 0, middle = 0, negative = 0, pictures = 0;
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject evaluation : all) {
            int scores = evaluation.getIntValue("gevalScores");
            boolean hasPictures = !images(evaluation).isEmpty();
            good += scores >= 4 ? 1 : 0;
            middle += scores == 3 ? 1 : 0;
            negative += scores <= 2 ? 1 : 0;
            pictures += hasPictures ? 1 : 0;
            if ("all".equals(kind) || ("good".equals(kind) && scores >= 4) || ("middle".equals(kind) && scores == 3)
                    || ("negative".equals(kind) && scores <= 2) || ("pic".equals(kind) && hasPictures)) {
                chosen.add(evaluation);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject evaluation : page(chosen, intParam(call, "id", 1), intParam(call, "size", PAGE_SIZE))) {
            JSONObject member = data.find("members", "memberId", evaluation.getString("gevalFrommemberid"));
            JSONObject view = new JSONObject(true);
            view.put("gevalId", evaluation.getString("gevalId"));
            view.put("gevalFrommembername", evaluation.getString("gevalFrommembername"));
            view.put("memberTruename", member == null ? "" : member.getString("memberTruename"));
            view.put("memberFace", member == null ? "" : member.getString("memberFace"));
            view.put("gevalAddtime", evaluation.getString("gevalAddtime"));
            view.put("gevalContent", evaluation.getString("gevalContent"));
            view.put("gevalScores", evaluation.getString("gevalScores"));
            JSONArray imgList = new JSONArray();
            int n = 0;
            for (String url : images(evaluation)) {
                JSONObject image = new JSONObject(true);
                image.put("gevalId", evaluation.getString("gevalId") + "_" + (++n));
                image.put("evaluateId", evaluation.getString("gevalId"));
                image.put("gevalImage", url);
                image.put("goodsId", goodsId);
                imgList.add(image);
            }
            view.put("imgList", imgList);
            list.add(view);
        }
        JSONObject counts = new JSONObject(true);
        counts.put("all", String.valueOf(all.size()));
        counts.put("good", String.valueOf(good));
        counts.put("middle", String.valueOf(middle));
        counts.put("diff", String.valueOf(negative));
        counts.put("pic", String.valueOf(pictures));
        counts.put("gevalGoodsId", goodsId);
        JSONArray numList = new JSONArray();
        numList.add(counts);
        JSONObject reply = new JSONObject(true);
        reply.put("evaluate_list", list);
        reply.put("EvaluateNumlist", numList);
        call.ok(reply);
    }

    /** 272: the member keeps the goods among the favourites (once), at the price shown. */
    private void favoriteGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", param(call, "goodsId"));
        if (goods == null) {
            call.fail("商品不存在");
            return;
        }
        if (memberRow("goods_favorites", member.getString("memberId"), "goodsId", goods.getString("goodsId")) != null) {
            call.fail("您已经收藏过了");
            return;
        }
        JSONObject favorite = new JSONObject(true);
        favorite.put("memberId", member.get("memberId"));
        favorite.put("goodsId", goods.getIntValue("goodsId"));
        favorite.put("goodsPrice", call.param("goodsPrice", goods.getString("goodsPrice")));
        favorite.put("addTime", now());
        data.table("goods_favorites").add(favorite);
        call.info("收藏成功");
    }

    /**
     * 534: whether sharing earns magic beans, in "type" ("1" yes for a member, "0" without a
     * login), with the words that say so. type (param) 0 goods, 2 store.
     */
    private void shareBeans(Call call) {
        JSONObject member = call.member();
        JSONObject reply = new JSONObject(true);
        reply.put("id", call.param("type", "0"));
        reply.put("magicBeanShow", member == null ? "0" : "1");
        reply.put("shareNDDesc", member == null ? "" : "分享成功可得魔豆");
        call.type(member == null ? "0" : "1");
        call.ok(reply);
    }

    /** 296: reservation goods: the member is told when the goods is on sale (once). */
    private void notice(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", param(call, "goodsId"));
        if (goods == null) {
            call.fail("商品不存在");
            return;
        }
        if (memberRow("goods_notices", member.getString("memberId"), "goodsId", goods.getString("goodsId")) != null) {
            call.fail("您已经预约过了");
            return;
        }
        JSONObject notice = new JSONObject(true);
        notice.put("memberId", member.get("memberId"));
        notice.put("goodsId", goods.getIntValue("goodsId"));
        notice.put("addTime", now());
        data.table("goods_notices").add(notice);
        call.info("预约成功");
    }

    /** 306: the member takes a store or platform coupon (not a new-person one), once each. */
    private void takeCoupon(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject coupon = data.find("coupons", "coupons_id", param(call, "couponsId"));
        if (coupon == null || !takeableCoupons(null).contains(coupon)) {
            call.fail("优惠券不存在或已过期");
            return;
        }
        if (hasCoupon(member.getString("memberId"), coupon.getString("coupons_id"))) {
            call.fail("您已经领取过了");
            return;
        }
        JSONObject owned = new JSONObject(true);
        owned.put("usercouponsId", Integer.parseInt(data.nextId()));
        owned.put("memberId", member.get("memberId"));
        owned.put("coupons_id", coupon.get("coupons_id"));
        owned.put("state", "0");
        owned.put("source", "store");
        data.table("member_coupons").add(owned);
        JSONObject reply = new JSONObject(true);
        reply.put("couponsId", coupon.getString("coupons_id"));
        call.info("领用成功!");
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 立即购买

    /**
     * 4113 (normal), 4168 (black card), 4114 (pre-sale), 4105 (flash sale, skill_id), 4116
     * (bargain, bargain_id): the confirmation of buying goods_num of goods_id now, to address_id
     * (default: the member's default address), by get_method ("1" delivery, "2" pick up, no
     * freight), with the member's coupons usecoupons_id (normal, black card and pre-sale only).
     */
    private void confirmNow(Call call, Kind kind) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = priceNow(call, member, kind);
        if (order != null) {
            call.ok(payNowView(order));
        }
    }

    /**
     * 4112, 4169, 4115, 4106, 4118: creates the order of the confirmation (its total_amount must
     * still be what the server computes) with the buyer's message and invoice, for the cashier.
     */
    private void saveNow(Call call, Kind kind) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = priceNow(call, member, kind);
        if (order == null) {
            return;
        }
        if (order.getJSONObject("address") == null) {
            call.fail("请填写收货地址！");
            return;
        }
        String total = call.param("total_amount", "");
        if (!total.isEmpty() && decimal(total).compareTo(decimal(order.getString("total"))) != 0) {
            call.fail("订单金额有变化，请返回重新确认");
            return;
        }
        JSONObject goods = order.getJSONObject("goods");
        int num = order.getIntValue("num");
        String orderSn = "P" + data.nextId();
        JSONObject row = orderRow(member, orderSn, goods.getString("storeId"), order.getJSONObject("address"),
                "2".equals(order.getString("getMethod")));
        JSONArray lines = new JSONArray();
        lines.add(orderLine(goods, order.getString("price"), num));
        row.put("goods", lines);
        row.put("goodsAmount", order.getString("amount"));
        row.put("freight", order.getString("freight"));
        row.put("privilege", order.getString("benefit"));
        row.put("orderAmount", order.getString("total"));
        row.put("orderMessage", call.param("buyer_msg", ""));
        row.put("orderKind", kind.name().toLowerCase());
        if (!param(call, "distribution_code").isEmpty()) {
            row.put("distributionCode", param(call, "distribution_code"));
        }
        if (!param(call, "topic_id").isEmpty() && !"-1".equals(param(call, "topic_id"))) {
            row.put("topicId", param(call, "topic_id"));
        }
        JSONObject invoice = invoice(call.param("invTitle"), call.param("invCompany"), call.param("invTaxNumber"),
                call.param("invRecName"), call.param("invRecMobphone"), call.param("invGotoAddr"));
        if (invoice != null) {
            row.put("invoice", invoice);
        }
        data.table("orders").add(row);
        goods.put("goodsStorage", goods.getIntValue("goodsStorage") - num);
        if (kind == Kind.SECKILL) {
            JSONObject seckill = order.getJSONObject("seckill");
            seckill.put("robbed", seckill.getIntValue("robbed") + num);
            if (seckill.getIntValue("robbed") >= seckill.getIntValue("skillNumber")) {
                seckill.put("soldOutTime", now());
            }
        }
        useCoupons(order.getJSONArray("usedCoupons"));
        call.ok(orderResponse(member, orderSn, decimal(order.getString("total")), row.getLongValue("addTime")));
    }

    /** The prices of buying goods now, or null after a failure reply. */
    private JSONObject priceNow(Call call, JSONObject member, Kind kind) {
        String memberId = member.getString("memberId");
        JSONObject goods = data.find("goods", "goodsId", param(call, "goods_id"));
        if (goods == null || !"1".equals(goods.getString("goodsState"))) {
            call.fail("商品已下架");
            return null;
        }
        int num = intParam(call, "goods_num", 0);
        if (num < 1) {
            call.fail("请选择购买数量");
            return null;
        }
        if (num > goods.getIntValue("goodsStorage")) {
            call.fail("库存不足，仅剩" + goods.getIntValue("goodsStorage") + "件");
            return null;
        }
        JSONObject order = new JSONObject(true);
        BigDecimal price = decimal(goods.getString("goodsPrice"));
        switch (kind) {
            case BLACK_CARD:
                JSONObject card = data.find("black_cards", "bc_bind_user_id", memberId);
                if (card == null || card.getLongValue("bc_expire_time") < now()) {
                    call.fail("开通黑卡后才能购买黑卡商品");
                    return null;
                }
                break;
            case PRESELL:
                if (!"1".equals(goods.getString("is_presell"))) {
                    call.fail("该商品不是预售商品");
                    return null;
                }
                break;
            case SECKILL:
                JSONObject seckill = data.find("seckills", "skillId", param(call, "skill_id"));
                if (seckill == null || !goods.getString("goodsId").equals(seckill.getString("goodsId"))
                        || seckill.getLongValue("skillTime") > now() || seckill.getLongValue("skillEndTime") <= now()) {
                    call.fail("秒杀活动未开始或已结束");
                    return null;
                }
                if (seckill.getIntValue("robbed") + num > seckill.getIntValue("skillNumber")) {
                    call.fail("秒杀商品已抢完");
                    return null;
                }
                price = decimal(seckill.getString("skillPrice"));
                order.put("seckill", seckill);
                break;
            case BARGAIN:
                JSONObject bargain = data.find("bargains", "bargain_id", param(call, "bargain_id"));
                if (bargain == null || !goods.getString("goodsId").equals(bargain.getString("goods_id"))
                        || !running(bargain, "bargain_date", "bargain_end_date")) {
                    call.fail("超划算活动已结束");
                    return null;
                }
                price = decimal(bargain.getString("bargain_price"));
                break;
            default:
                break;
        }
        BigDecimal amount = price.multiply(BigDecimal.valueOf(num));
        String getMethod = "2".equals(call.param("get_method", "1")) ? "2" : "1";
        JSONObject store = data.find("stores", "storeId", goods.getString("storeId"));
        BigDecimal freight = "2".equals(getMethod) ? BigDecimal.ZERO : freight(store, amount);

        // 优惠券：会员未用、有效、本店或全场、满足门槛的券；秒杀和超划算不用券
        int usable = 0;
        BigDecimal benefit = BigDecimal.ZERO;
        BigDecimal storeBenefit = BigDecimal.ZERO;
        JSONArray usedCoupons = new JSONArray();
        if (kind != Kind.SECKILL && kind != Kind.BARGAIN) {
            Set<String> chosen = ids(call.param("usecoupons_id", ""));
            for (JSONObject owned : unusedCoupons(memberId)) {
                JSONObject coupon = data.find("coupons", "coupons_id", owned.getString("coupons_id"));
                String couponStore = coupon.getString("coupons_store_id");
                if (!("0".equals(couponStore) || couponStore.equals(goods.getString("storeId")))
                        || amount.compareTo(decimal(coupon.getString("coupons_limit"))) < 0) {
                    continue;
                }
                usable++;
                if (chosen.contains(owned.getString("usercouponsId"))) {
                    BigDecimal couponPrice = decimal(coupon.getString("coupons_price"));
                    benefit = benefit.add(couponPrice);
                    if (!"0".equals(couponStore)) {
                        storeBenefit = storeBenefit.add(couponPrice);
                    }
                    usedCoupons.add(owned);
                }
            }
        }
        benefit = benefit.min(amount);
        storeBenefit = storeBenefit.min(benefit);
        BigDecimal total = amount.add(freight).subtract(benefit);

        order.put("goods", goods);
        order.put("store", store);
        order.put("num", num);
        order.put("price", money(price));
        order.put("amount", money(amount));
        order.put("freight", money(freight));
        order.put("benefit", money(benefit));
        order.put("storeBenefit", money(storeBenefit));
        order.put("total", money(total));
        order.put("usable", usable);
        order.put("usedCoupons", usedCoupons);
        order.put("getMethod", getMethod);
        order.put("address", orderAddress(memberId, call.param("address_id", "")));
        return order;
    }

    /** A priced buy-now as Nmr_PayNowBean. */
    private static JSONObject payNowView(JSONObject order) {
        JSONObject goods = order.getJSONObject("goods");
        JSONObject store = order.getJSONObject("store");
        JSONObject view = new JSONObject(true);
        view.put("store_id", goods.getString("storeId"));
        view.put("store_name", store == null ? "" : store.getString("storeName"));
        view.put("store_label", store == null ? "" : store.getString("storeLabel"));
        view.put("store_goods_all_num", String.valueOf(order.getIntValue("num")));
        view.put("total_store_amount", order.getString("total"));
        view.put("store_freight", order.getString("freight"));
        view.put("store_benefit", order.getString("storeBenefit"));
        JSONObject goodsInfo = new JSONObject(true);
        goodsInfo.put("goodsName", goods.getString("goodsName"));
        goodsInfo.put("goodsNum", String.valueOf(order.getIntValue("num")));
        goodsInfo.put("goodsPrice", order.getString("price"));
        goodsInfo.put("goodsImg", goods.getString("goodsImage"));
        view.put("goodsInfo", goodsInfo);
        JSONObject address = order.getJSONObject("address");
        if (address != null) {
            JSONObject addressView = new JSONObject(true);
            addressView.put("addressId", address.getString("addressId"));
            addressView.put("username", address.getString("username"));
            addressView.put("mobPhone", address.getString("mobPhone"));
            addressView.put("provinceId", address.getString("provinceId"));
            addressView.put("cityId", address.getString("cityId"));
            addressView.put("areaId", address.getString("areaId"));
            addressView.put("address", address.getString("address"));
            view.put("address", addressView);
        }
        view.put("all_goods_amount", order.getString("amount"));
        view.put("all_benefit", order.getString("benefit"));
        view.put("all_freight", order.getString("freight"));
        view.put("total_amount", order.getString("total"));
        view.put("coupons_benefit", order.getString("benefit"));
        view.put("can_choose_coupons_num", String.valueOf(order.getIntValue("usable")));
        view.put("has_choosed_coupons_num", String.valueOf(order.getJSONArray("usedCoupons").size()));
        view.put("canSendGoods", "1");
        view.put("goodsVat", goods.getString("goodsVat"));
        JSONObject invoice = new JSONObject(true);
        invoice.put("invTitle", "");
        view.put("invoiceInfo", invoice);
        return view;
    }

    // ---------------------------------------------------------------- 购物车结算

    /**
     * 1051905: creates the orders of a cart confirmation (dataJson as the confirm screen keeps it:
     * storeList[].cartArr[] goods_id/goods_num, orderMessage per store, addressId, getMethod "1"
     * pick up, invoice, hasChoosedIds, totalPayMoney). Prices, freight and coupons are computed as
     * for the confirmation (a store's freight below its free-shipping amount; a store coupon takes
     * off that store's order, a platform coupon the first store orders'); totalPayMoney must still
     * match. One order per store, all under one pay number; the ordered goods leave the cart.
     */
    private void createCartOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        JSONObject request = JSON.parseObject(call.param("dataJson", "{}"));
        JSONArray storeList = request.getJSONArray("storeList");
        Map<String, List<JSONObject>> linesByStore = new LinkedHashMap<>();
        Map<String, BigDecimal> amounts = new LinkedHashMap<>();
        Map<String, String> messages = new LinkedHashMap<>();
        for (int i = 0; storeList != null && i < storeList.size(); i++) {
            JSONObject requestStore = storeList.getJSONObject(i);
            JSONArray cartArr = requestStore.getJSONArray("cartArr");
            for (int j = 0; cartArr != null && j < cartArr.size(); j++) {
                JSONObject requestLine = cartArr.getJSONObject(j);
                JSONObject goods = data.find("goods", "goodsId", requestLine.getString("goods_id"));
                int num = requestLine.getIntValue("goods_num");
                if (goods == null || !"1".equals(goods.getString("goodsState"))) {
                    call.fail((goods == null ? "商品" : goods.getString("goodsName")) + "已下架");
                    return;
                }
                if (num < 1 || num > goods.getIntValue("goodsStorage")) {
                    call.fail(goods.getString("goodsName") + "库存不足");
                    return;
                }
                String storeId = goods.getString("storeId");
                if (!linesByStore.containsKey(storeId)) {
                    linesByStore.put(storeId, new ArrayList<>());
                    amounts.put(storeId, BigDecimal.ZERO);
                }
                JSONObject line = new JSONObject();
                line.put("goods", goods);
                line.put("num", num);
                linesByStore.get(storeId).add(line);
                amounts.put(storeId, amounts.get(storeId).add(decimal(goods.getString("goodsPrice")).multiply(BigDecimal.valueOf(num))));
                if (requestStore.getString("orderMessage") != null) {
                    messages.put(storeId, requestStore.getString("orderMessage"));
                }
            }
        }
        if (linesByStore.isEmpty()) {
            call.fail("请选择要结算的商品");
            return;
        }
        JSONObject address = orderAddress(memberId, request.getString("addressId"));
        if (address == null) {
            call.fail("请选择收货地址");
            return;
        }
        BigDecimal totalAmount = BigDecimal.ZERO;
        Map<String, BigDecimal> freights = new LinkedHashMap<>();
        for (Map.Entry<String, BigDecimal> entry : amounts.entrySet()) {
            freights.put(entry.getKey(), freight(data.find("stores", "storeId", entry.getKey()), entry.getValue()));
            totalAmount = totalAmount.add(entry.getValue());
        }
        // 所选的券：本店券记在本店订单上，全场券依次记在各店订单上
        Set<String> chosen = ids(request.getString("hasChoosedIds"));
        Map<String, BigDecimal> discounts = new LinkedHashMap<>();
        for (String storeId : amounts.keySet()) {
            discounts.put(storeId, BigDecimal.ZERO);
        }
        BigDecimal platformDiscount = BigDecimal.ZERO;
        JSONArray usedCoupons = new JSONArray();
        for (JSONObject owned : unusedCoupons(memberId)) {
            if (!chosen.contains(owned.getString("usercouponsId"))) {
                continue;
            }
            JSONObject coupon = data.find("coupons", "coupons_id", owned.getString("coupons_id"));
            String couponStore = coupon.getString("coupons_store_id");
            BigDecimal base = "0".equals(couponStore) ? totalAmount : amounts.get(couponStore);
            if (base == null || base.compareTo(decimal(coupon.getString("coupons_limit"))) < 0) {
                continue;
            }
            if ("0".equals(couponStore)) {
                platformDiscount = platformDiscount.add(decimal(coupon.getString("coupons_price")));
            } else {
                discounts.put(couponStore, discounts.get(couponStore).add(decimal(coupon.getString("coupons_price"))));
            }
            usedCoupons.add(owned);
        }
        BigDecimal totalPay = BigDecimal.ZERO;
        Map<String, BigDecimal> pays = new LinkedHashMap<>();
        for (String storeId : amounts.keySet()) {
            BigDecimal pay = amounts.get(storeId).add(freights.get(storeId)).subtract(discounts.get(storeId)).max(BigDecimal.ZERO);
            BigDecimal share = platformDiscount.min(pay);
            platformDiscount = platformDiscount.subtract(share);
            discounts.put(storeId, discounts.get(storeId).add(share));
            pays.put(storeId, pay.subtract(share));
            totalPay = totalPay.add(pay.subtract(share));
        }
        String expected = request.getString("totalPayMoney");
        if (expected != null && decimal(expected).compareTo(totalPay) != 0) {
            call.fail("订单金额有变化，请返回重新确认");
            return;
        }

        String orderSn = "P" + data.nextId();
        boolean pickUp = "1".equals(request.getString("getMethod"));
        JSONObject requestInvoice = request.getJSONObject("invoice");
        JSONObject invoice = requestInvoice == null ? null : invoice(requestInvoice.getString("invTitle"),
                requestInvoice.getString("invCompany"), requestInvoice.getString("invTaxNumber"),
                requestInvoice.getString("invRecName"), requestInvoice.getString("invRecMobphone"),
                requestInvoice.getString("invGotoAddr"));
        long addTime = now();
        Set<String> orderedGoods = new HashSet<>();
        for (Map.Entry<String, List<JSONObject>> entry : linesByStore.entrySet()) {
            String storeId = entry.getKey();
            JSONObject row = orderRow(member, orderSn, storeId, address, pickUp);
            JSONArray lines = new JSONArray();
            for (JSONObject line : entry.getValue()) {
                JSONObject goods = line.getJSONObject("goods");
                lines.add(orderLine(goods, money(decimal(goods.getString("goodsPrice"))), line.getIntValue("num")));
                goods.put("goodsStorage", goods.getIntValue("goodsStorage") - line.getIntValue("num"));
                orderedGoods.add(goods.getString("goodsId"));
            }
            row.put("goods", lines);
            row.put("goodsAmount", money(amounts.get(storeId)));
            row.put("freight", money(freights.get(storeId)));
            row.put("privilege", money(discounts.get(storeId)));
            row.put("orderAmount", money(pays.get(storeId)));
            row.put("orderMessage", messages.containsKey(storeId) && !"无买家留言".equals(messages.get(storeId)) ? messages.get(storeId) : "");
            row.put("orderKind", "cart");
            if (invoice != null) {
                row.put("invoice", invoice);
            }
            data.table("orders").add(row);
        }
        for (JSONObject cart : data.rows("carts", "memberId", memberId)) {
            if (orderedGoods.contains(cart.getString("goodsId"))) {
                data.table("carts").remove(cart);
            }
        }
        useCoupons(usedCoupons);
        call.ok(orderResponse(member, orderSn, totalPay, addTime));
    }

    /**
     * 4120: creates the wholesale orders of a purchase-list confirmation (dataJson as the confirm
     * screen keeps it, after AccountApi's 4119): each chosen goods in the quantity of the purchase
     * list, at the price of the highest tier the quantity reaches, no freight, to addressId (default:
     * the member's default address); getMethod "2" picks up. totalMoney must still match. One order
     * per store under one pay number; the ordered goods leave the purchase list.
     */
    private void createWholesaleOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        JSONObject purchaser = data.find("purchasers", "memberId", memberId);
        if (purchaser == null || !"1".equals(purchaser.getString("state"))) {
            call.fail("您还不是采购商");
            return;
        }
        JSONObject request = JSON.parseObject(call.param("dataJson", "{}"));
        JSONArray storeList = request.getJSONArray("storeList");
        Map<String, JSONArray> linesByStore = new LinkedHashMap<>();
        Map<String, BigDecimal> amounts = new LinkedHashMap<>();
        Map<String, String> messages = new LinkedHashMap<>();
        List<JSONObject> ordered = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; storeList != null && i < storeList.size(); i++) {
            JSONObject requestStore = storeList.getJSONObject(i);
            JSONArray cartArr = requestStore.getJSONArray("cartArr");
            for (int j = 0; cartArr != null && j < cartArr.size(); j++) {
                String goodsId = cartArr.getJSONObject(j).getString("goods_id");
                JSONObject goods = data.find("goods", "goodsId", goodsId);
                JSONObject line = memberRow("purchase_carts", memberId, "goodsId", goodsId);
                if (goods == null || line == null) {
                    call.fail("采购单已变化，请刷新后重试");
                    return;
                }
                int num = line.getIntValue("goodsNum");
                if (!"1".equals(goods.getString("goodsState")) || num > goods.getIntValue("goodsStorage")) {
                    call.fail(goods.getString("goodsName") + ("1".equals(goods.getString("goodsState")) ? "库存不足" : "已下架"));
                    return;
                }
                BigDecimal price = decimal(goods.getString("goodsPrice"));
                for (JSONObject tier : wholesalePrices(goodsId)) {
                    if (num >= tier.getIntValue("wholesaleNumber")) {
                        price = decimal(tier.getString("wholesalePrice"));
                    }
                }
                String storeId = goods.getString("storeId");
                if (!linesByStore.containsKey(storeId)) {
                    linesByStore.put(storeId, new JSONArray());
                    amounts.put(storeId, BigDecimal.ZERO);
                }
                linesByStore.get(storeId).add(orderLine(goods, money(price), num));
                amounts.put(storeId, amounts.get(storeId).add(price.multiply(BigDecimal.valueOf(num))));
                total = total.add(price.multiply(BigDecimal.valueOf(num)));
                if (requestStore.getString("orderMessage") != null) {
                    messages.put(storeId, requestStore.getString("orderMessage"));
                }
                ordered.add(line);
            }
        }
        if (linesByStore.isEmpty()) {
            call.fail("请选择要结算的商品");
            return;
        }
        JSONObject address = orderAddress(memberId, request.getString("addressId"));
        if (address == null) {
            call.fail("请选择收货地址");
            return;
        }
        String expected = request.getString("totalMoney");
        if (expected != null && decimal(expected).compareTo(total) != 0) {
            call.fail("订单金额有变化，请返回重新确认");
            return;
        }
        String orderSn = "P" + data.nextId();
        long addTime = now();
        for (Map.Entry<String, JSONArray> entry : linesByStore.entrySet()) {
            JSONObject row = orderRow(member, orderSn, entry.getKey(), address, "2".equals(request.getString("getMethod")));
            row.put("goods", entry.getValue());
            row.put("goodsAmount", money(amounts.get(entry.getKey())));
            row.put("freight", "0.00");
            row.put("privilege", "0.00");
            row.put("orderAmount", money(amounts.get(entry.getKey())));
            String message = messages.get(entry.getKey());
            row.put("orderMessage", message == null || "无买家留言".equals(message) ? "" : message);
            row.put("orderKind", "wholesale");
            data.table("orders").add(row);
            for (Object line : entry.getValue()) {
                JSONObject goods = data.find("goods", "goodsId", ((JSONObject) line).getString("goodsId"));
                goods.put("goodsStorage", goods.getIntValue("goodsStorage") - ((JSONObject) line).getIntValue("goodsNum"));
            }
        }
        data.table("purchase_carts").removeAll(ordered);
        call.ok(orderResponse(member, orderSn, total, addTime));
    }

    /** A new store order to pay, in the shape OrderApi documents; goods and amounts follow. */
    private JSONObject orderRow(JSONObject member, String orderSn, String storeId, JSONObject address, boolean pickUp) {
        String id = data.nextId();
        JSONObject store = data.find("stores", "storeId", storeId);
        JSONObject row = new JSONObject(true);
        row.put("orderId", Integer.parseInt(id));
        row.put("orderSn", orderSn);
        row.put("orderSubSn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        row.put("memberId", member.get("memberId"));
        row.put("storeId", store == null ? storeId : store.get("storeId"));
        row.put("storeName", store == null ? "" : store.getString("storeName"));
        row.put("orderState", "10");
        row.put("evalState", "0");
        row.put("refundState", "0");
        row.put("getGoodsMethod", pickUp ? "2" : "1");
        row.put("orderClass", pickUp ? "2" : "");
        row.put("paymentCode", 0);
        row.put("reciverName", address.getString("username"));
        row.put("reciverPhone", address.getString("mobPhone"));
        row.put("address", address.getString("address"));
        row.put("addTime", now());
        row.put("paymentTime", 0);
        row.put("shippingTime", 0);
        row.put("finishedTime", 0);
        row.put("settled", "0");
        row.put("deleted", "0");
        return row;
    }

    private static JSONObject orderLine(JSONObject goods, String price, int num) {
        JSONObject line = new JSONObject(true);
        line.put("goodsId", goods.getIntValue("goodsId"));
        line.put("goodsName", goods.getString("goodsName"));
        line.put("goodsImage", goods.getString("goodsImage"));
        line.put("goodsPrice", price);
        line.put("goodsNum", num);
        return line;
    }

    /** The invoice asked for ("0" person, "1" company), or null for none. */
    private static JSONObject invoice(String title, String company, String taxNumber, String name, String phone, String address) {
        if (!"0".equals(title) && !"1".equals(title)) {
            return null;
        }
        JSONObject invoice = new JSONObject(true);
        invoice.put("invTitle", title);
        invoice.put("invCompany", "1".equals(title) ? company : "");
        invoice.put("invTaxNumber", "1".equals(title) ? taxNumber : "");
        invoice.put("invRecName", name);
        invoice.put("invRecMobphone", phone);
        invoice.put("invGotoAddr", address);
        return invoice;
    }

    /** The reply of an order created for the cashier (Nmr_OrderConfirmResponse). */
    private static JSONObject orderResponse(JSONObject member, String orderSn, BigDecimal total, long addTime) {
        JSONObject reply = new JSONObject(true);
        reply.put("orderParentSn", orderSn);
        reply.put("totalPrice", money(total));
        reply.put("zhye", money(decimal(member.getString("money"))));
        reply.put("tipInfo", "请在24小时内完成支付，超时订单将自动取消");
        reply.put("cancelTime", String.valueOf(addTime + PAY_WITHIN));
        return reply;
    }

    private void useCoupons(JSONArray owned) {
        for (int i = 0; owned != null && i < owned.size(); i++) {
            owned.getJSONObject(i).put("state", "1");
        }
    }

    // ---------------------------------------------------------------- 秒杀、超划算

    /**
     * 4228: today's flash sales that have not ended: the running ones in startlist (start = the
     * start time, end = ms left), the coming ones in noStartlist (start = ms until the start,
     * hasRemind for the member, timeState 1 when it starts within five minutes).
     */
    private void seckillList(Call call) {
        JSONObject member = call.member();
        long now = now();
        List<JSONObject> sales = data.rows("seckills");
        sales.sort(Comparator.comparingLong(s -> s.getLongValue("skillTime")));
        JSONArray started = new JSONArray();
        JSONArray coming = new JSONArray();
        for (JSONObject sale : sales) {
            JSONObject goods = data.find("goods", "goodsId", sale.getString("goodsId"));
            if (goods == null || !"1".equals(goods.getString("goodsState")) || sale.getLongValue("skillEndTime") <= now) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("skillId", sale.getIntValue("skillId"));
            item.put("goodsId", goods.getIntValue("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsImage", goods.getString("goodsImage"));
            item.put("skillPrice", decimal(sale.getString("skillPrice")).floatValue());
            item.put("oldPrice", money(decimal(goods.getString("goodsPrice"))));
            item.put("skillNumber", sale.getIntValue("skillNumber"));
            item.put("robbed", sale.getIntValue("robbed"));
            item.put("skillTime", sale.getLongValue("skillTime"));
            item.put("skillEndTime", sale.getLongValue("skillEndTime"));
            item.put("skillTIME", new SimpleDateFormat("HH:mm").format(new Date(sale.getLongValue("skillTime"))) + "开抢");
            if (sale.getLongValue("skillTime") <= now) {
                item.put("start", sale.getLongValue("skillTime"));
                item.put("end", sale.getLongValue("skillEndTime") - now);
                item.put("endTime", sale.getLongValue("soldOutTime"));
                started.add(item);
            } else {
                long untilStart = sale.getLongValue("skillTime") - now;
                item.put("start", untilStart);
                item.put("end", sale.getLongValue("skillEndTime") - now);
                item.put("timeState", untilStart <= SOON ? 1 : 0);
                item.put("hasRemind", member != null && memberRow("seckill_reminds", member.getString("memberId"),
                        "skillId", sale.getString("skillId")) != null ? 1 : 0);
                coming.add(item);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("startlist", started);
        reply.put("noStartlist", coming);
        call.ok(reply);
    }

    /** 4229: remindType 0 reminds the member of a coming flash sale, 1 takes the reminder back. */
    private void seckillRemind(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject sale = data.find("seckills", "skillId", param(call, "skillId"));
        if (sale == null || sale.getLongValue("skillTime") <= now()) {
            call.fail("秒杀已开始，无需提醒");
            return;
        }
        JSONObject remind = memberRow("seckill_reminds", member.getString("memberId"), "skillId", sale.getString("skillId"));
        if ("0".equals(param(call, "remindType"))) {
            if (remind == null) {
                remind = new JSONObject(true);
                remind.put("memberId", member.get("memberId"));
                remind.put("skillId", sale.getIntValue("skillId"));
                data.table("seckill_reminds").add(remind);
            }
            call.info("设置提醒成功，开抢前会通知您");
        } else {
            if (remind != null) {
                data.table("seckill_reminds").remove(remind);
            }
            call.info("已取消提醒");
        }
    }

    /** 53: a page (id) of the running bargains of bargainType (zhs01..zhs04), best discount first. */
    private void bargainList(Call call) {
        String type = param(call, "bargainType");
        List<JSONObject> bargains = new ArrayList<>();
        for (JSONObject bargain : data.rows("bargains", "bargain_type", type)) {
            JSONObject goods = data.find("goods", "goodsId", bargain.getString("goods_id"));
            if (goods != null && "1".equals(goods.getString("goodsState")) && running(bargain, "bargain_date", "bargain_end_date")) {
                bargains.add(bargain);
            }
        }
        bargains.sort(Comparator.comparing((JSONObject b) -> decimal(b.getString("goods_discount")))
                .thenComparingInt(b -> b.getIntValue("bargain_id")));
        JSONArray list = new JSONArray();
        for (JSONObject bargain : page(bargains, intParam(call, "id", 1), PAGE_SIZE)) {
            JSONObject goods = data.find("goods", "goodsId", bargain.getString("goods_id"));
            JSONObject item = new JSONObject(true);
            item.put("goodsId", goods.getString("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsImage", goods.getString("goodsImage"));
            item.put("goodsPrice", money(decimal(goods.getString("goodsPrice"))));
            item.put("goodsDiscountPrice", money(decimal(bargain.getString("bargain_price"))));
            item.put("goodsDiscount", bargain.getString("goods_discount"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("bargainList", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 批发（大买家）

    /** 107: the member's purchaser state in "type": 0 in review, 1 approved, 2 refused, 3 none. */
    private void purchaserState(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject purchaser = data.find("purchasers", "memberId", member.getString("memberId"));
        call.type(purchaser == null ? "3" : purchaser.getString("state"));
    }

    /** 108: the top-level goods types that have wholesale goods, each with its sub-types. */
    private void purchaserTypes(Call call) {
        Set<String> withGoods = new HashSet<>();
        for (JSONObject price : data.rows("wholesale_prices")) {
            JSONObject goods = data.find("goods", "goodsId", price.getString("goodsId"));
            if (goods != null && "1".equals(goods.getString("goodsState"))) {
                withGoods.add(parentTypeId(goods.getString("typeId")));
            }
        }
        List<JSONObject> tops = data.rows("goods_types", "parentId", "0");
        tops.sort(Comparator.comparingInt(t -> t.getIntValue("sort")));
        JSONArray bigList = new JSONArray();
        for (JSONObject top : tops) {
            if (!withGoods.contains(top.getString("typeId"))) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("typeId", top.getString("typeId"));
            view.put("typeName", top.getString("typeName"));
            view.put("typeSort", top.getString("sort"));
            List<JSONObject> subs = data.rows("goods_types", "parentId", top.getString("typeId"));
            subs.sort(Comparator.comparingInt(t -> t.getIntValue("sort")));
            JSONArray small = new JSONArray();
            for (JSONObject sub : subs) {
                JSONObject subView = new JSONObject(true);
                subView.put("typeId", sub.getString("typeId"));
                subView.put("typeName", sub.getString("typeName"));
                small.add(subView);
            }
            view.put("smallTypeList", small);
            bigList.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("bigList", bigList);
        call.ok(reply);
    }

    /**
     * 291: a page (id, size) of the wholesale goods of typeId (a type or its sub-types) matching
     * goodsName, whose lowest wholesale price lies within low..high (either may be blank).
     */
    private void wholesaleList(Call call) {
        String typeId = param(call, "typeId");
        String name = param(call, "goodsName").trim();
        String low = param(call, "low");
        String high = param(call, "high");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : goodsOnSale(data, g -> !wholesalePrices(g.getString("goodsId")).isEmpty())) {
            BigDecimal min = minWholesalePrice(goods.getString("goodsId"));
            if ((typeId.isEmpty() || typeId.equals(goods.getString("typeId")) || typeId.equals(parentTypeId(goods.getString("typeId"))))
                    && (name.isEmpty() || matches(goods, name))
                    && (low.isEmpty() || min.compareTo(decimal(low)) >= 0)
                    && (high.isEmpty() || min.compareTo(decimal(high)) <= 0)) {
                found.add(goods);
            }
        }
        found.sort(Comparator.comparingInt(g -> g.getIntValue("goodsId")));
        JSONArray list = new JSONArray();
        for (JSONObject goods : page(found, intParam(call, "id", 1), intParam(call, "size", PAGE_SIZE))) {
            List<JSONObject> prices = wholesalePrices(goods.getString("goodsId"));
            list.add(wholesaleItem(goods, prices.get(0)));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("wholesaleList", list);
        call.ok(reply);
    }

    /** A wholesale goods with its price range (Nmr_Whole_Sale_item, WholesaleInfoBean). */
    private JSONObject wholesaleItem(JSONObject goods, JSONObject price) {
        List<JSONObject> prices = wholesalePrices(goods.getString("goodsId"));
        JSONObject detail = detailRow(goods.getString("goodsId"));
        int volume = 0;
        for (JSONObject cart : data.rows("purchase_carts", "goodsId", goods.getString("goodsId"))) {
            volume += cart.getIntValue("goodsNum");
        }
        JSONObject item = new JSONObject(true);
        item.put("goodsId", goods.getString("goodsId"));
        item.put("goodsName", goods.getString("goodsName"));
        item.put("goodsImage", goods.getString("goodsImage"));
        item.put("goodsPlace", detail.getString("goodsPlace"));
        item.put("goodsUnit", detail.getString("goodsUnit"));
        item.put("wholesale_id", price.getString("wholesale_id"));
        item.put("wholesaleNumber", price.getString("wholesaleNumber"));
        item.put("wholesalePrice", money(decimal(price.getString("wholesalePrice"))));
        item.put("volume", String.valueOf(volume));
        item.put("minPrice", money(minWholesalePrice(goods.getString("goodsId"))));
        item.put("maxPrice", money(decimal(prices.get(0).getString("wholesalePrice"))));
        return item;
    }

    /**
     * 385: an approved purchaser puts goods_num of wholesale goods_id on the purchase list (at
     * least the least wholesale quantity; added to what is already there).
     */
    private void addToPurchaseList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        JSONObject purchaser = data.find("purchasers", "memberId", memberId);
        if (purchaser == null || !"1".equals(purchaser.getString("state"))) {
            call.fail("请先成为采购商");
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", param(call, "goods_id"));
        List<JSONObject> prices = goods == null ? new ArrayList<>() : wholesalePrices(goods.getString("goodsId"));
        if (goods == null || prices.isEmpty() || !"1".equals(goods.getString("goodsState"))) {
            call.fail("该商品不能批发");
            return;
        }
        int num = intParam(call, "goods_num", 0);
        int least = prices.get(0).getIntValue("wholesaleNumber");
        if (num < least) {
            call.fail("最低采购数为" + least);
            return;
        }
        JSONObject cart = memberRow("purchase_carts", memberId, "goodsId", goods.getString("goodsId"));
        int total = num + (cart == null ? 0 : cart.getIntValue("goodsNum"));
        if (total > goods.getIntValue("goodsStorage")) {
            call.fail("库存不足，仅剩" + goods.getIntValue("goodsStorage") + "件");
            return;
        }
        if (cart == null) {
            cart = new JSONObject(true);
            cart.put("pcId", Integer.parseInt(data.nextId()));
            cart.put("memberId", member.get("memberId"));
            cart.put("goodsId", goods.getIntValue("goodsId"));
            cart.put("addTime", now());
            data.table("purchase_carts").add(cart);
        }
        cart.put("goodsNum", total);
        call.info("已加入采购单");
    }

    // ---------------------------------------------------------------- 店铺

    /** 24: a store's page (Nmr_StoreIndex): counts, coupons, goods classes, banner goods, share words. */
    private void storeInfo(Call call) throws Exception {
        JSONObject store = data.find("stores", "storeId", param(call, "storeId"));
        if (store == null) {
            call.fail("店铺不存在");
            return;
        }
        String storeId = store.getString("storeId");
        JSONObject member = call.member();
        String memberId = member == null ? null : member.getString("memberId");
        JSONObject detail = storeDetail(storeId);
        List<JSONObject> goods = goodsOnSale(data, g -> storeId.equals(g.getString("storeId")));

        JSONObject reply = new JSONObject(true);
        reply.put("storeId", storeId);
        reply.put("storeName", store.getString("storeName"));
        reply.put("storeLabel", store.getString("storeLabel"));
        reply.put("storeBanner", detail.getString("storeBanner"));
        reply.put("storePhone", store.getString("storePhone"));
        reply.put("storeMobile", detail.getString("storeMobile"));
        reply.put("storeAddress", detail.getString("storeAddress"));
        reply.put("storeTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(detail.getString("storeTime")).getTime()));
        reply.put("storeZy", detail.getString("storeZy"));
        reply.put("storeWorkingTime", detail.getString("storeWorkingTime"));
        reply.put("isConcern", memberId != null && concern(memberId, storeId, "0") != null ? 1 : 0);
        reply.put("sumConcern", concerns(storeId, "0").size());
        reply.put("sumAllGoods", goods.size());
        int newGoods = 0, hotGoods = 0;
        for (JSONObject item : goods) {
            newGoods += addTime(item) > now() - NEW_GOODS_WITHIN ? 1 : 0;
            hotGoods += item.getIntValue("goodsSalenum") >= HOT_SALES ? 1 : 0;
        }
        reply.put("sumNewGoods", newGoods);
        reply.put("hotGoods", hotGoods);
        reply.put("allActivity", runningActivities(storeId).size());
        JSONObject share = data.find("share_words", "su_type", "3");
        reply.put("shareTitle", store.getString("storeName"));
        reply.put("shareGroupTitle", store.getString("storeName"));
        reply.put("shareContent", share == null ? "" : share.getString("su_content"));
        reply.put("shareAddress", (share == null ? ObsaliaServer.root() + "/h5/share/store.html" : share.getString("su_url")) + "?storeId=" + storeId);
        reply.put("shareNDDesc", "分享店铺可得魔豆");
        reply.put("shareNDTip", "好友打开后魔豆到账");

        JSONArray coupons = new JSONArray();
        for (JSONObject coupon : takeableCoupons(storeId)) {
            if (!storeId.equals(coupon.getString("coupons_store_id"))) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("couponsId", coupon.getIntValue("coupons_id"));
            view.put("couponsTitle", coupon.getString("coupons_title"));
            view.put("couponsTitleShow", couponTitleShow(coupon));
            view.put("couponsPrice", decimal(coupon.getString("coupons_price")).intValue());
            view.put("couponsLimit", decimal(coupon.getString("coupons_limit")));
            view.put("couponsStartDate", coupon.getString("coupons_start_date"));
            view.put("couponsEndDate", coupon.getString("coupons_end_date"));
            view.put("couponsStoreId", coupon.getIntValue("coupons_store_id"));
            view.put("couponsExampleImage", exampleImage(coupon));
            view.put("isGet", memberId != null && hasCoupon(memberId, coupon.getString("coupons_id")) ? 1 : 0);
            coupons.add(view);
        }
        reply.put("coupons_list", coupons);

        List<JSONObject> classes = data.rows("store_goods_classes", "storeId", storeId);
        classes.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
        JSONArray classList = new JSONArray();
        for (JSONObject goodsClass : classes) {
            JSONObject view = new JSONObject(true);
            view.put("stcId", goodsClass.getIntValue("stcId"));
            view.put("stcName", goodsClass.getString("stcName"));
            view.put("num", classGoods(goodsClass).size());
            classList.add(view);
        }
        reply.put("storegoodsClassList", classList);

        JSONArray recommended = new JSONArray();
        for (JSONObject rec : data.rows("store_recgoods", "storeId", storeId)) {
            JSONObject recGoods = data.find("goods", "goodsId", rec.getString("goodsId"));
            if (recGoods == null || !"1".equals(recGoods.getString("goodsState"))) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("recgoodsId", rec.getIntValue("recgoodsId"));
            view.put("goodsId", recGoods.getIntValue("goodsId"));
            view.put("recgoodsImage", rec.getString("recgoodsImage").isEmpty() ? recGoods.getString("goodsImage") : rec.getString("recgoodsImage"));
            view.put("storeId", store.getIntValue("storeId"));
            view.put("isEnable", 1);
            recommended.add(view);
        }
        reply.put("storeRecgoodsList", recommended);
        call.ok(reply);
    }

    /**
     * 32: the member follows a store (store_type "0") or a micro-store (store_type "1", storeId =
     * its ds_id), once.
     */
    private void followStore(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String type = call.param("store_type", "0");
        String storeId = param(call, "storeId");
        if ("1".equals(type) ? data.find("my_stores", "ds_id", storeId) == null : data.find("stores", "storeId", storeId) == null) {
            call.fail("店铺不存在");
            return;
        }
        if (concern(member.getString("memberId"), storeId, type) != null) {
            call.fail("您已经关注过了");
            return;
        }
        JSONObject concern = new JSONObject(true);
        concern.put("concernId", Integer.parseInt(data.nextId()));
        concern.put("memberId", member.get("memberId"));
        concern.put("storeId", Integer.parseInt(storeId));
        concern.put("store_type", type);
        concern.put("addTime", now());
        data.table("store_concerns").add(concern);
        call.info("关注成功");
    }

    /** 275: the member no longer follows the store (store_type as in 32). */
    private void unfollowStore(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject concern = concern(member.getString("memberId"), param(call, "storeId"), call.param("store_type", "0"));
        if (concern == null) {
            call.fail("您没有关注该店铺");
            return;
        }
        data.table("store_concerns").remove(concern);
        call.info("已取消关注");
    }

    /** 276: a page (id, 12 a page) of the stores the member follows, latest followed first. */
    private void followedStores(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject concern : page(memberConcerns(member.getString("memberId"), "0"), intParam(call, "id", 1), PAGE_SIZE)) {
            JSONObject store = data.find("stores", "storeId", concern.getString("storeId"));
            if (store == null) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("concernId", concern.getString("concernId"));
            view.put("storeId", store.getString("storeId"));
            view.put("storeName", store.getString("storeName"));
            view.put("storeLabel", store.getString("storeLabel"));
            view.put("concernCount", String.valueOf(concerns(store.getString("storeId"), "0").size()));
            view.put("ds_shop_owner", "1");
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("colList", list);
        call.ok(reply);
    }

    /** 403: a page (id, 12 a page) of the micro-stores the member follows, latest first. */
    private void followedMiniStores(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject concern : page(memberConcerns(member.getString("memberId"), "1"), intParam(call, "id", 1), PAGE_SIZE)) {
            JSONObject store = data.find("my_stores", "ds_id", concern.getString("storeId"));
            if (store == null) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("ds_id", store.getString("ds_id"));
            view.put("ds_name", store.getString("ds_name"));
            view.put("ds_logo", store.getString("ds_logo"));
            view.put("concernCount", String.valueOf(concerns(store.getString("ds_id"), "1").size()));
            view.put("ds_shop_owner", store.getString("ds_shop_owner"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("concernList", list);
        call.ok(reply);
    }

    /**
     * 33 (and 34, same path): with requestType "act" the store's running activities; otherwise a
     * page (id, size) of its goods: all, "new" (newest first) or "hot" (best sellers), matching
     * goodsName. totalPage holds how many goods match.
     */
    private void storeGoods(Call call) {
        String storeId = param(call, "storeId");
        if (data.find("stores", "storeId", storeId) == null) {
            call.fail("店铺不存在");
            return;
        }
        String type = param(call, "requestType");
        if ("act".equals(type)) {
            JSONArray activities = new JSONArray();
            for (JSONObject activity : runningActivities(storeId)) {
                activities.add(activityView(activity));
            }
            JSONObject reply = new JSONObject(true);
            reply.put("activityList", activities);
            call.ok(reply);
            return;
        }
        String name = param(call, "goodsName").trim();
        List<JSONObject> goods = goodsOnSale(data, g -> storeId.equals(g.getString("storeId")) && (name.isEmpty() || matches(g, name))
                && (!"new".equals(type) || addTime(g) > now() - NEW_GOODS_WITHIN)
                && (!"hot".equals(type) || g.getIntValue("goodsSalenum") >= HOT_SALES));
        if ("new".equals(type)) {
            goods.sort(Comparator.comparingLong((JSONObject g) -> addTime(g)).reversed());
        } else {
            goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("goodsSalenum")).reversed());
        }
        call.ok(goodList(goods, page(goods, intParam(call, "id", 1), intParam(call, "size", PAGE_SIZE))));
    }

    /** 295: the goods of the store's goods classes goodsStcids ("1,2"). */
    private void storeClassGoods(Call call) {
        String storeId = param(call, "storeId");
        Set<String> classIds = ids(param(call, "goodsStcids"));
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject goodsClass : data.rows("store_goods_classes", "storeId", storeId)) {
            if (classIds.contains(goodsClass.getString("stcId"))) {
                for (JSONObject item : classGoods(goodsClass)) {
                    if (!goods.contains(item)) {
                        goods.add(item);
                    }
                }
            }
        }
        call.ok(goodList(goods, goods));
    }

    private static JSONObject goodList(List<JSONObject> all, List<JSONObject> shown) {
        JSONArray list = new JSONArray();
        for (JSONObject goods : shown) {
            list.add(goodsView(goods));
        }
        JSONArray totalPage = new JSONArray();
        JSONObject total = new JSONObject(true);
        total.put("totalPage", all.size());
        totalPage.add(total);
        JSONObject reply = new JSONObject(true);
        reply.put("goodsList", list);
        reply.put("totalPage", totalPage);
        return reply;
    }

    // ---------------------------------------------------------------- 美食视频

    /** 1296: a food video (evg_id) with its related videos (same goods type); each call is one view. */
    private void foodVideo(Call call) {
        JSONObject video = data.find("goods_videos", "egv_id", param(call, "evg_id"));
        if (video == null) {
            call.fail("视频不存在");
            return;
        }
        video.put("egv_read_times", video.getIntValue("egv_read_times") + 1);
        JSONObject reply = videoView(video);
        JSONObject goods = data.find("goods", "goodsId", video.getString("goodsId"));
        String parentType = goods == null ? "" : parentTypeId(goods.getString("typeId"));
        JSONArray related = new JSONArray();
        for (JSONObject other : data.rows("goods_videos")) {
            JSONObject otherGoods = data.find("goods", "goodsId", other.getString("goodsId"));
            if (other != video && otherGoods != null && parentType.equals(parentTypeId(otherGoods.getString("typeId")))) {
                related.add(videoView(other));
            }
        }
        if (related.isEmpty()) {
            for (JSONObject other : data.rows("goods_videos")) {
                if (other != video) {
                    related.add(videoView(other));
                }
            }
        }
        reply.put("xgVideoList", related);
        JSONObject share = data.find("share_words", "su_type", "2");
        reply.put("shareTitle", video.getString("egv_title"));
        reply.put("shareGroupTitle", video.getString("egv_title"));
        reply.put("shareContent", video.getString("egv_content"));
        reply.put("shareAddress", (share == null ? ObsaliaServer.root() + "/h5/share/goods.html" : share.getString("su_url"))
                + "?evg_id=" + video.getString("egv_id"));
        reply.put("shareNDDesc", "分享视频可得魔豆");
        reply.put("shareNDTip", "好友打开后魔豆到账");
        call.ok(reply);
    }

    private JSONObject videoView(JSONObject video) {
        JSONObject view = new JSONObject(true);
        view.put("egv_id", video.getIntValue("egv_id"));
        view.put("egv_title", video.getString("egv_title"));
        view.put("egv_content", video.getString("egv_content"));
        view.put("egv_cover_img", video.getString("egv_cover_img"));
        view.put("egv_read_times", video.getString("egv_read_times"));
        view.put("egv_comment_times", String.valueOf(data.rows("goods_video_comments", "egv_id", video.getString("egv_id")).size()));
        view.put("egv_create_time_fmt", new SimpleDateFormat("yyyy-MM-dd").format(new Date(video.getLongValue("egv_create_time"))));
        JSONArray urls = video.getJSONArray("urls");
        view.put("urlString", urls == null ? "" : String.join(",", urls.toJavaList(String.class)));
        return view;
    }

    /** 58: 精致食材 (requestType jxsc), the goods on sale of the food materials type 粮油米面 (typeId 2). */
    private void handpickFood(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject goods : goodsOnSale(data, g -> "2".equals(parentTypeId(g.getString("typeId"))))) {
            JSONObject item = goodsView(goods);
            item.put("goodsEffectimage", goods.getString("goodsImage"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("foodsList", list);
        call.ok(reply);
    }

    /** 1297: a page (pnum, 12 a page) of a food video's comments, newest first. */
    private void foodComments(Call call) {
        List<JSONObject> comments = data.rows("goods_video_comments", "egv_id", param(call, "evg_id"));
        comments.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("egvc_comment_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(comments, intParam(call, "pnum", 1), PAGE_SIZE)) {
            JSONObject member = data.find("members", "memberId", comment.getString("memberId"));
            JSONObject view = new JSONObject(true);
            view.put("egvc_comment_member_id", comment.getIntValue("memberId"));
            view.put("egvc_comment_content", comment.getString("content"));
            view.put("egvc_comment_time", comment.getLongValue("egvc_comment_time"));
            view.put("egvc_comment_time_fmt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(comment.getLongValue("egvc_comment_time"))));
            view.put("member_truename", member == null ? "" : member.getString("memberTruename"));
            view.put("member_face", member == null ? "" : member.getString("memberFace"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 1298: the member comments on a food video. */
    private void addFoodComment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject video = data.find("goods_videos", "egv_id", param(call, "evg_id"));
        String content = call.param("content", "").trim();
        if (video == null) {
            call.fail("视频不存在");
            return;
        }
        if (content.isEmpty()) {
            call.fail("请输入评论内容");
            return;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("egvc_id", Integer.parseInt(data.nextId()));
        comment.put("egv_id", video.getIntValue("egv_id"));
        comment.put("memberId", member.get("memberId"));
        comment.put("content", content);
        comment.put("egvc_comment_time", now());
        data.table("goods_video_comments").add(comment);
        call.info("评论成功");
    }

    // ---------------------------------------------------------------- 共用

    /** Seed times of this part below 10^11 in absolute value are offsets from now. */
    private void makeTimesAbsolute() {
        long start = System.currentTimeMillis();
        String[][] fields = {
                {"goods_details", "addTime"}, {"goods_evaluations", "gevalAddtime"},
                {"store_activities", "activityStartDate", "activityEndDate", "activityCreateDate"},
                {"store_concerns", "addTime"}, {"seckills", "skillTime", "skillEndTime"},
                {"bargains", "bargain_date", "bargain_end_date"}, {"goods_videos", "egv_create_time"},
                {"goods_video_comments", "egvc_comment_time"}};
        for (String[] table : fields) {
            for (JSONObject row : data.rows(table[0])) {
                for (String field : Arrays.copyOfRange(table, 1, table.length)) {
                    if (row.get(field) != null && Math.abs(row.getLongValue(field)) < 100000000000L) {
                        row.put(field, row.getLongValue(field) + start);
                    }
                }
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** A request value, "" when absent or sent as the text "null". */
    private static String param(Call call, String name) {
        String value = call.param(name);
        return value == null || "null".equals(value) ? "" : value;
    }

    private static String firstParam(Call call, String... names) {
        for (String name : names) {
            if (!param(call, name).isEmpty()) {
                return param(call, name);
            }
        }
        return "";
    }

    private static int intParam(Call call, String name, int absent) {
        try {
            return param(call, name).isEmpty() ? absent : Integer.parseInt(param(call, name).trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    private static Set<String> ids(String list) {
        Set<String> ids = new HashSet<>();
        for (String id : (list == null ? "" : list).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The member's row of a table whose field is the value, or null. */
    private JSONObject memberRow(String table, String memberId, String field, String value) {
        for (JSONObject row : data.rows(table, "memberId", memberId)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** Goods that are on sale (goodsState "1") and pass the filter. */
    static List<JSONObject> goodsOnSale(Data data, Predicate<JSONObject> filter) {
        return data.rows("goods", goods -> "1".equals(goods.getString("goodsState")) && filter.test(goods));
    }

    /** A goods as Nmr_Goods. */
    static JSONObject goodsView(JSONObject goods) {
        JSONObject view = new JSONObject(true);
        view.put("goodsId", goods.getIntValue("goodsId"));
        view.put("goodsName", goods.getString("goodsName"));
        view.put("goodsImage", goods.getString("goodsImage"));
        view.put("goodsPrice", decimal(goods.getString("goodsPrice")).setScale(2, RoundingMode.HALF_UP));
        view.put("goodsOtherInfo", goods.getString("goodsOtherInfo"));
        view.put("goodsSalenum", goods.getInteger("goodsSalenum"));
        view.put("goodsAdminCommend", goods.getString("goodsCommend"));
        view.put("is_presell", goods.getString("is_presell"));
        view.put("goodsState", goods.getString("goodsState"));
        view.put("goodsVat", goods.getString("goodsVat"));
        return view;
    }

    /** The goods' row of goods_details, made when missing (unit 件, no place). */
    private JSONObject detailRow(String goodsId) {
        JSONObject detail = data.find("goods_details", "goodsId", goodsId);
        if (detail == null) {
            detail = new JSONObject(true);
            detail.put("goodsId", Integer.parseInt(goodsId));
            detail.put("goodsUnit", "件");
            detail.put("goodsPlace", "");
            detail.put("spec", "");
            detail.put("addTime", 0L);
            data.table("goods_details").add(detail);
        }
        return detail;
    }

    private long addTime(JSONObject goods) {
        JSONObject detail = data.find("goods_details", "goodsId", goods.getString("goodsId"));
        return detail == null ? 0 : detail.getLongValue("addTime");
    }

    private int clicks(String goodsId) {
        JSONObject detail = data.find("goods_details", "goodsId", goodsId);
        return detail == null ? 0 : detail.getIntValue("goodsClick");
    }

    private JSONObject storeDetail(String storeId) {
        JSONObject detail = data.find("store_details", "storeId", storeId);
        return detail == null ? new JSONObject() : detail;
    }

    /** The top-level type a type belongs to (itself when it is top-level). */
    private String parentTypeId(String typeId) {
        JSONObject type = data.find("goods_types", "typeId", typeId);
        if (type == null || "0".equals(type.getString("parentId"))) {
            return String.valueOf(typeId);
        }
        return type.getString("parentId");
    }

    private List<JSONObject> evaluationsOf(String goodsId) {
        List<JSONObject> list = data.rows("goods_evaluations", "gevalGoodsId", goodsId);
        list.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("gevalAddtime")).reversed());
        return list;
    }

    private static List<String> images(JSONObject evaluation) {
        JSONArray images = evaluation.getJSONArray("gevalImages");
        return images == null ? new ArrayList<>() : images.toJavaList(String.class);
    }

    /** The average store scores (5.0 each without evaluations), as EvaluateStoreBean. */
    private JSONObject storeScores(String storeId) {
        List<JSONObject> evaluations = data.rows("store_evaluations", "sevalStoreid", storeId);
        JSONObject scores = new JSONObject(true);
        for (String[] field : new String[][]{{"seval_desccredit", "sevalDesccredit"}, {"seval_servicecredit", "sevalServicecredit"},
                {"seval_deliverycredit", "sevalDeliverycredit"}}) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject evaluation : evaluations) {
                sum = sum.add(decimal(evaluation.getString(field[1])));
            }
            scores.put(field[0], evaluations.isEmpty() ? "5.0"
                    : sum.divide(BigDecimal.valueOf(evaluations.size()), 1, RoundingMode.HALF_UP).toPlainString());
        }
        return scores;
    }

    private JSONObject runningSeckill(String goodsId) {
        for (JSONObject sale : data.rows("seckills", "goodsId", goodsId)) {
            if (running(sale, "skillTime", "skillEndTime")) {
                return sale;
            }
        }
        return null;
    }

    private JSONObject upcomingSeckill(String goodsId) {
        JSONObject next = null;
        for (JSONObject sale : data.rows("seckills", "goodsId", goodsId)) {
            if (sale.getLongValue("skillTime") > now() && (next == null || sale.getLongValue("skillTime") < next.getLongValue("skillTime"))) {
                next = sale;
            }
        }
        return next;
    }

    private JSONObject runningBargain(String goodsId) {
        for (JSONObject bargain : data.rows("bargains", "goods_id", goodsId)) {
            if ("1".equals(bargain.getString("bargain_state")) && running(bargain, "bargain_date", "bargain_end_date")) {
                return bargain;
            }
        }
        return null;
    }

    private static boolean running(JSONObject row, String startField, String endField) {
        long now = now();
        return row.getLongValue(startField) <= now && now < row.getLongValue(endField);
    }

    private List<JSONObject> runningActivities(String storeId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject activity : data.rows("store_activities", "storeId", storeId)) {
            if ("1".equals(activity.getString("activityState")) && running(activity, "activityStartDate", "activityEndDate")) {
                list.add(activity);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("activityStartDate")).reversed());
        return list;
    }

    private static JSONObject activityView(JSONObject activity) {
        JSONObject view = new JSONObject(true);
        view.put("activityName", activity.getString("activityName"));
        view.put("activityRemark", activity.getString("activityRemark"));
        view.put("otherGoods", activity.getString("otherGoods"));
        view.put("activityWay", activity.getIntValue("activityWay"));
        view.put("activityState", activity.getIntValue("activityState"));
        view.put("activityStartDate", activity.getLongValue("activityStartDate"));
        view.put("activityEndDate", activity.getLongValue("activityEndDate"));
        view.put("activityCreateDate", activity.getLongValue("activityCreateDate"));
        return view;
    }

    private List<JSONObject> classGoods(JSONObject goodsClass) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = goodsClass.getJSONArray("goodsIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject goods = data.find("goods", "goodsId", ids.getString(i));
            if (goods != null && "1".equals(goods.getString("goodsState"))) {
                list.add(goods);
            }
        }
        return list;
    }

    private JSONObject concern(String memberId, String storeId, String type) {
        for (JSONObject concern : data.rows("store_concerns", "memberId", memberId)) {
            if (concern.getString("storeId").equals(storeId) && type.equals(concern.getString("store_type"))) {
                return concern;
            }
        }
        return null;
    }

    private List<JSONObject> concerns(String storeId, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject concern : data.rows("store_concerns", "storeId", storeId)) {
            if (type.equals(concern.getString("store_type"))) {
                list.add(concern);
            }
        }
        return list;
    }

    private List<JSONObject> memberConcerns(String memberId, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject concern : data.rows("store_concerns", "memberId", memberId)) {
            if (type.equals(concern.getString("store_type"))) {
                list.add(concern);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("addTime")).reversed());
        return list;
    }

    /** Coupons one may take (not new-person ones, valid now), of the store and the platform; all without a store. */
    private List<JSONObject> takeableCoupons(String storeId) {
        List<JSONObject> list = new ArrayList<>();
        long now = now();
        for (JSONObject coupon : data.rows("coupons")) {
            String couponStore = coupon.getString("coupons_store_id");
            if (coupon.getIntValue("coupons_new_user_spec") != 1 && coupon.getIntValue("coupons_state") == 1
                    && coupon.getLongValue("coupons_start_date") <= now && coupon.getLongValue("coupons_end_date") > now
                    && (storeId == null || "0".equals(couponStore) || storeId.equals(couponStore))) {
                list.add(coupon);
            }
        }
        return list;
    }

    private boolean hasCoupon(String memberId, String couponsId) {
        for (JSONObject owned : data.rows("member_coupons", "memberId", memberId)) {
            if (couponsId.equals(owned.getString("coupons_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The member's coupons that are not used and still valid. */
    private List<JSONObject> unusedCoupons(String memberId) {
        List<JSONObject> list = new ArrayList<>();
        long now = now();
        for (JSONObject owned : data.rows("member_coupons", "memberId", memberId)) {
            JSONObject coupon = data.find("coupons", "coupons_id", owned.getString("coupons_id"));
            if (coupon != null && "0".equals(owned.getString("state")) && coupon.getLongValue("coupons_start_date") <= now
                    && coupon.getLongValue("coupons_end_date") > now) {
                list.add(owned);
            }
        }
        return list;
    }

    private static String couponTitleShow(JSONObject coupon) {
        BigDecimal limit = decimal(coupon.getString("coupons_limit"));
        String price = decimal(coupon.getString("coupons_price")).stripTrailingZeros().toPlainString();
        return limit.signum() == 0 ? "无门槛减" + price : "满" + limit.stripTrailingZeros().toPlainString() + "减" + price;
    }

    private static String exampleImage(JSONObject coupon) {
        String image = coupon.getString("coupons_example_image");
        return image == null || image.isEmpty() ? "YHJ01" : image;
    }

    /** A store's freight for an amount: none from its free-shipping amount on (0 = never free). */
    private static BigDecimal freight(JSONObject store, BigDecimal amount) {
        if (store == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal freeShipping = decimal(store.getString("freeShipping"));
        return freeShipping.signum() == 0 || amount.compareTo(freeShipping) < 0 ? decimal(store.getString("freight")) : BigDecimal.ZERO;
    }

    private static String freightDesc(JSONObject store) {
        if (store == null || decimal(store.getString("freight")).signum() == 0) {
            return "包邮";
        }
        BigDecimal freeShipping = decimal(store.getString("freeShipping"));
        String freight = "运费" + money(decimal(store.getString("freight"))) + "元";
        return freeShipping.signum() == 0 ? freight : "满" + money(freeShipping) + "元包邮，不满" + freight;
    }

    private List<JSONObject> wholesalePrices(String goodsId) {
        List<JSONObject> prices = data.rows("wholesale_prices", "goodsId", goodsId);
        prices.sort(Comparator.comparingInt(p -> p.getIntValue("wholesaleNumber")));
        return prices;
    }

    private BigDecimal minWholesalePrice(String goodsId) {
        BigDecimal min = null;
        for (JSONObject price : wholesalePrices(goodsId)) {
            BigDecimal value = decimal(price.getString("wholesalePrice"));
            min = min == null || value.compareTo(min) < 0 ? value : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    /** The address the order goes to: the one asked for if it is the member's, else the default one. */
    private JSONObject orderAddress(String memberId, String addressId) {
        List<JSONObject> addresses = data.rows("addresses", "memberId", memberId);
        for (JSONObject address : addresses) {
            if (address.getString("addressId").equals(addressId)) {
                return address;
            }
        }
        for (JSONObject address : addresses) {
            if ("1".equals(address.getString("isDefault"))) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
