/*
 * Backend replacement (stubs/server), start and shell part: the endpoints that the splash screen,
 * ObsaliaService, the main screen and its home, category, cart and mine tabs call, plus login with
 * password or SMS code. Paths are the app's own (UrlUtil); every reply is built from the tables in
 * seed.json and the calls change them. The SMS gateway is a stand-in: a code is kept in the table
 * "sms_codes" and printed instead of being sent.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the app's start, home, category, cart, mine, login and share requests from rows of the
 * shared Data tables, changing them as it goes. Each handler is bound to a UrlUtil path in
 * register and replies through Call's ok, fail, info or type. Handlers that need a login start
 * with requireMember and return at once when it gives null. Login runs in order: captcha keeps a
 * gap position per phone, sendSmsCode removes that row on its single try and stores a six-digit
 * code, and fastLogin removes a matching code before signIn issues a token. Images and install
 * packages are written to server.uploadDir and served under /files/.
 */
public class ShellApi {
    /** SMS type the login screen asks a code for (LoginActivity.SMS_TYPE_FAST_LOGIN). */
    private static final String SMS_TYPE_FAST_LOGIN = "20";
    private static final String SMS_TYPE_REGISTER = "10";
    private static final String SMS_TYPE_FIND_PASSWORD = "30";
    /** How far (in percent of the picture width) a slider drop may be off the gap. */
    private static final float CAPTCHA_TOLERANCE = 4f;
    private static final int CAPTCHA_WIDTH = 300;
    private static final int CAPTCHA_HEIGHT = 150;
    private static final int CAPTCHA_PIECE = 40;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ObsaliaServer server;
    private final Data data;
    private final SecureRandom random = new SecureRandom();

    private ShellApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) throws IOException {
        ShellApi api = new ShellApi(server);
        // 启动广告图
        api.writePlaceholderImage("splash_ad.png", 720, 1280, new Color(0x2E, 0x8B, 0x57));

        // 启动页、后台服务
        server.on(UrlUtil.POST_FLASH_SCREEN, api::flashScreen);
        server.on(UrlUtil.GET_UPDATE_APK_URL, api::newVersion);
        server.on(UrlUtil.GET_INDEX, api::index);
        server.on(UrlUtil.POST_SHARE_WORD, api::shareWords);
        // 首页
        server.on(UrlUtil.COMMON_GET_ADV, api::adverts);
        server.on(UrlUtil.GET_INDEX_BOTTOM, api::indexBottomGoods);
        server.on(UrlUtil.GET_STORE_REC, api::storeRecommendedGoods);
        server.on(UrlUtil.COMMON_GET_GOODS, api::recommendedGoods);
        server.on(UrlUtil.NEW_PERSON_GIFT_COUPON_PATH, api::newPersonCoupons);
        server.on(UrlUtil.NEW_PERSON_GIFT_PATH, api::takeNewPersonGift);
        server.on(UrlUtil.NEW_PERSON_GIFT_GOODS_PATH, api::newPersonGoods);
        // 分类
        server.on(UrlUtil.GET_GOODS_TYPE, api::goodsTypes);
        server.on(UrlUtil.GET_GOODS_SINGLE_TYPE, api::goodsSubTypes);
        server.on(UrlUtil.GET_BRAND_TYPE, api::brands);
        server.on(UrlUtil.POST_COUNTY_CHARACTERISTICS, api::countyMarket);
        // 购物车
        server.on(UrlUtil.GET_SHOPPING_CAR, api::cartList);
        server.on(UrlUtil.NEW_UPDATE_CART_PATH1, api::updateCart);
        server.on(UrlUtil.CART_DELETE_CART_PATH1, api::deleteCart);
        server.on(UrlUtil.BEFORE_CART_ORDER_PATH1, api::beforeCartOrder);
        // 我的
        server.on(UrlUtil.POST_PERSONAL_INFO_TYPE, api::personalInfo);
        server.on(UrlUtil.POST_CHECK_RZ, api::checkRealName);
        server.on(UrlUtil.POST_SELECT_NEW_MSG_TYPE, api::unreadMessages);
        server.on(UrlUtil.GET_INVITE_CODE, api::inviteCode);
        server.on(UrlUtil.POST_DISTRIBUTION_INFO_TYPE, api::distributionInfo);
        server.on(UrlUtil.POST_ENTER_MY_STORE, api::enterMyStore);
        server.on(UrlUtil.POST_BLACK_CARD_DESC_NEW_TYPE, api::blackCardDesc);
        // 登录
        server.on(UrlUtil.POST_LOGIN, api::login);
        server.on(UrlUtil.POST_FAST_LOGIN_TYPE, api::fastLogin);
        server.on(UrlUtil.LOGIN_VALIDATA_IMG_PATH, api::captcha);
        server.on(UrlUtil.GET_SMSS_CODE_URL, api::sendSmsCode);
        server.on(UrlUtil.GET_CHECK_SMSS_CODE, api::checkSmsCode);
        // 分享
        server.on(UrlUtil.GET_SHARE_RESULT, api::shareResult);
    }

    // ---------------------------------------------------------------- 启动页、后台服务

    /** 120: the launch ad for the phone type (ptype) whose resolution is nearest the screen's. */
    private void flashScreen(Call call) {
        String phoneType = call.param("ptype", "2");
        int width = call.paramInt("width", 0);
        int height = call.paramInt("height", 0);
        JSONObject best = null;
        long bestDistance = Long.MAX_VALUE;
        for (JSONObject screen : data.rows("flash_screens")) {
            if (!phoneType.equals(screen.getString("fs_phone_type")) || screen.getIntValue("fs_flag") != 1
                    || !"0".equals(screen.getString("fs_is_del"))) {
                continue;
            }
            long distance = Math.abs(screen.getIntValue("fs_resolution_width") - width)
                    + Math.abs(screen.getIntValue("fs_resolution_height") - height);
            if (distance < bestDistance) {
                best = screen;
                bestDistance = distance;
            }
        }
        JSONObject reply = new JSONObject(true);
        if (best != null) {
            reply.put("image", copy(best));
        }
        call.ok(reply);
    }

    /**
     * 60: the newest published version (the last row of app_versions). Its install package is
     * served under /files/ (written on first announcement when the version_url points there).
     */
    private void newVersion(Call call) throws IOException {
        List<JSONObject> versions = data.rows("app_versions");
        if (versions.isEmpty()) {
            call.ok(new JSONObject());
            return;
        }
        JSONObject latest = versions.get(versions.size() - 1);
        writeReleasePackage(latest);
        call.ok(copy(latest));
    }

    /** 5: 首页 — slides, goods adverts, recommended stores with their best-selling goods, gift. */
    private void index(Call call) {
        JSONObject member = call.member();
        JSONObject reply = new JSONObject(true);
        reply.put("adv_list", adverts("index"));
        reply.put("goods_list", adverts("index_goods"));
        reply.put("nmr_commendAdv", first(adverts("index_commend")));
        reply.put("adv_newUserGift", first(adverts("new_user_gift")));
        JSONArray stores = new JSONArray();
        for (JSONObject store : data.rows("stores")) {
            if ("1".equals(store.getString("indexRecommend"))) {
                JSONObject view = storeView(store);
                JSONArray goods = new JSONArray();
                for (JSONObject item : sortedBySales(ShopApi.goodsOnSale(data, g -> store.getString("storeId").equals(g.getString("storeId"))))) {
                    if (goods.size() == 3) {
                        break;
                    }
                    goods.add(goodsView(item));
                }
                view.put("goodsList", goods);
                stores.add(view);
            }
        }
        reply.put("store_list", stores);
        reply.put("menu", new JSONArray(new ArrayList<>(data.rows("index_menu"))));
        reply.put("hasGotGift", member != null && hasNewPersonGift(member) ? 1 : 0);
        reply.put("hasSecondKillGoods", ShopApi.goodsOnSale(data, g -> "1".equals(g.getString("secKill"))).isEmpty() ? 0 : 1);
        call.ok(reply);
    }

    /** 137: 分享话术 of every share type. */
    private void shareWords(Call call) {
        JSONArray words = new JSONArray();
        for (JSONObject word : data.rows("share_words")) {
            words.add(copy(word));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("speechcraft", words);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 首页、推荐

    /** 4096 (also 19, 20): the adverts of one advert place (apGradeno). */
    private void adverts(Call call) {
        JSONObject reply = new JSONObject(true);
        reply.put("adv_list", adverts(call.param("apGradeno", "")));
        call.ok(reply);
    }

    /** 8: 首页底部推荐商品. */
    private void indexBottomGoods(Call call) {
        JSONObject reply = new JSONObject(true);
        reply.put("index_bottom_goods", goodsViews(sortedBySales(ShopApi.goodsOnSale(data, g -> "1".equals(g.getString("goodsCommend"))))));
        call.ok(reply);
    }

    /** 25: a store's goods, its recommended ones first. */
    private void storeRecommendedGoods(Call call) {
        String storeId = call.param("storeId", "");
        if (data.find("stores", "storeId", storeId) == null) {
            call.fail("店铺不存在");
            return;
        }
        List<JSONObject> goods = sortedBySales(ShopApi.goodsOnSale(data, g -> storeId.equals(g.getString("storeId"))));
        goods.sort(Comparator.comparing((JSONObject g) -> !"1".equals(g.getString("goodsCommend"))));
        JSONObject reply = new JSONObject(true);
        reply.put("goodsList", goodsViews(goods));
        call.ok(reply);
    }

    /**
     * 4097: recommended goods by requestType. "detailsRec" (with goodsId) gives goods of the same
     * category as "goods_Model"; "myCart" leaves out what the member already has in the cart;
     * other types ("myRec") give the recommended goods. The latter come as "index_bottom_goods".
     */
    private void recommendedGoods(Call call) {
        String requestType = call.param("requestType", "");
        JSONObject reply = new JSONObject(true);
        if ("detailsRec".equals(requestType)) {
            JSONObject goods = data.find("goods", "goodsId", call.param("goodsId", ""));
            if (goods == null) {
                call.fail("商品不存在");
                return;
            }
            String parentType = parentTypeId(goods.getString("typeId"));
            List<JSONObject> related = sortedBySales(ShopApi.goodsOnSale(data, g -> !g.getString("goodsId").equals(goods.getString("goodsId"))
                    && parentType.equals(parentTypeId(g.getString("typeId")))));
            reply.put("goods_Model", goodsViews(related));
        } else {
            Set<String> inCart = new HashSet<>();
            JSONObject member = call.member();
            if ("myCart".equals(requestType) && member != null) {
                for (JSONObject cart : data.rows("carts", "memberId", member.getString("memberId"))) {
                    inCart.add(cart.getString("goodsId"));
                }
            }
            reply.put("index_bottom_goods", goodsViews(sortedBySales(ShopApi.goodsOnSale(data, g -> "1".equals(g.getString("goodsCommend"))
                    && !inCart.contains(g.getString("goodsId"))))));
        }
        call.ok(reply);
    }

    /** 4215: 新人红包 — the coupons a new member gets, and what they take off together. */
    private void newPersonCoupons(Call call) {
        JSONArray coupons = new JSONArray();
        BigDecimal totalReduce = BigDecimal.ZERO;
        for (JSONObject coupon : newPersonCouponRows()) {
            coupons.add(copy(coupon));
            totalReduce = totalReduce.add(decimal(coupon.getString("coupons_price")));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("totalReduce", money(totalReduce));
        reply.put("couponsList", coupons);
        call.ok(reply);
    }

    /** 4211: 领取新人红包 — gives the member every new-person coupon, once. */
    private void takeNewPersonGift(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (hasNewPersonGift(member)) {
            call.fail("您已经领取过了");
            return;
        }
        for (JSONObject coupon : newPersonCouponRows()) {
            JSONObject owned = new JSONObject(true);
            owned.put("usercouponsId", Integer.parseInt(data.nextId()));
            owned.put("memberId", member.get("memberId"));
            owned.put("coupons_id", coupon.get("coupons_id"));
            owned.put("state", "0");
            owned.put("source", "newPerson");
            data.table("member_coupons").add(owned);
        }
        call.info("领取成功");
    }

    /** 4210: 新人专享商品. */
    private void newPersonGoods(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject goods : sortedBySales(ShopApi.goodsOnSale(data, g -> "1".equals(g.getString("newPerson"))))) {
            JSONObject store = data.find("stores", "storeId", goods.getString("storeId"));
            JSONObject item = new JSONObject(true);
            item.put("goodsId", goods.getIntValue("goodsId"));
            item.put("typeId", goods.getIntValue("typeId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsOtherInfo", goods.getString("goodsOtherInfo"));
            item.put("storeId", goods.getIntValue("storeId"));
            item.put("storeName", store == null ? "" : store.getString("storeName"));
            item.put("goodsPrice", goods.getString("goodsPrice"));
            item.put("goodsMarketprice", goods.getString("goodsMarketprice"));
            item.put("goodsStorage", goods.getIntValue("goodsStorage"));
            item.put("goodsSalenum", goods.getString("goodsSalenum"));
            item.put("goodsState", goods.getIntValue("goodsState"));
            item.put("goodsVat", goods.getIntValue("goodsVat"));
            item.put("isPresell", goods.getIntValue("is_presell"));
            item.put("goods_image", goods.getString("goodsImage"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 分类

    /** 6: the top-level goods types. */
    private void goodsTypes(Call call) {
        JSONObject reply = new JSONObject(true);
        reply.put("type_list", typeViews("0"));
        call.ok(reply);
    }

    /** 7: the sub-types of typeId and the adverts of its place "category{typeId}". */
    private void goodsSubTypes(Call call) {
        String typeId = call.param("typeId", "");
        if (data.find("goods_types", "typeId", typeId) == null) {
            call.fail("分类不存在");
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("type_smallType", typeViews(typeId));
        reply.put("adv_list", adverts("category" + typeId));
        call.ok(reply);
    }

    /** 9: 品牌特色 — all brands and the recommended ones. */
    private void brands(Call call) {
        JSONArray all = new JSONArray();
        JSONArray recommended = new JSONArray();
        for (JSONObject brand : data.rows("brands")) {
            JSONObject view = new JSONObject(true);
            view.put("brandId", brand.getString("brandId"));
            view.put("brandName", brand.getString("brandName"));
            view.put("brandPic", brand.getString("brandPic"));
            all.add(view);
            if ("1".equals(brand.getString("recommend"))) {
                recommended.add(view);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("adv_list", adverts("brand"));
        reply.put("type_brandList", all);
        reply.put("type_recommendBrandList", recommended);
        call.ok(reply);
    }

    /** 63: 县域特色 — the county feature stores and the recommended ones among them. */
    private void countyMarket(Call call) {
        JSONArray stores = new JSONArray();
        JSONArray recommended = new JSONArray();
        for (JSONObject store : data.rows("stores")) {
            if ("1".equals(store.getString("countyFeature"))) {
                stores.add(storeView(store));
                if ("1".equals(store.getString("recommend"))) {
                    recommended.add(storeView(store));
                }
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("storeList", stores);
        reply.put("recommendStore", recommended);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 购物车

    /** 36: the member's cart, grouped by store in the order the goods were added. */
    private void cartList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject cart : data.rows("carts", "memberId", member.getString("memberId"))) {
            JSONObject goods = data.find("goods", "goodsId", cart.getString("goodsId"));
            if (goods == null) {
                continue;
            }
            String storeId = goods.getString("storeId");
            JSONObject group = groups.get(storeId);
            if (group == null) {
                JSONObject store = data.find("stores", "storeId", storeId);
                group = new JSONObject(true);
                group.put("storeId", storeId);
                group.put("storeName", store == null ? "" : store.getString("storeName"));
                group.put("storeLabel", store == null ? "" : store.getString("storeLabel"));
                group.put("storeCart", new JSONArray());
                groups.put(storeId, group);
            }
            JSONObject item = new JSONObject(true);
            item.put("cartId", cart.getString("cartId"));
            item.put("goodsId", goods.getString("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsImage", goods.getString("goodsImage"));
            item.put("goodsPrice", money(decimal(goods.getString("goodsPrice"))));
            item.put("goodsNum", cart.getString("goodsNum"));
            item.put("goodsStorage", goods.getIntValue("goodsStorage"));
            item.put("spId", cart.getString("spId"));
            item.put("cart_add_channel", cart.getString("cart_add_channel"));
            group.getJSONArray("storeCart").add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("cartList", new JSONArray(new ArrayList<>(groups.values())));
        call.ok(reply);
    }

    /**
     * 1050369: sets the quantity of a goods in the cart (flag "0"), or adds to it (other flags; a
     * goods not in the cart yet gets a new cart row, as the product page's "add to cart" does).
     */
    private void updateCart(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject cart = null;
        for (JSONObject row : data.rows("carts", "memberId", member.getString("memberId"))) {
            if (row.getString("goodsId").equals(call.param("goodsId", ""))) {
                cart = row;
                break;
            }
        }
        boolean newRow = cart == null && !"0".equals(call.param("flag", "0")) && data.find("goods", "goodsId", call.param("goodsId", "")) != null;
        if (newRow) {
            cart = new JSONObject(true);
            cart.put("cartId", Integer.parseInt(data.nextId()));
            cart.put("memberId", member.get("memberId"));
            cart.put("goodsId", Integer.parseInt(call.param("goodsId")));
            cart.put("goodsNum", 0);
            cart.put("spId", "0");
            cart.put("cart_add_channel", "0");
        }
        if (cart == null) {
            call.fail("购物车中没有该商品");
            return;
        }
        int num = call.paramInt("num", 0);
        if (!"0".equals(call.param("flag", "0"))) {
            num += cart.getIntValue("goodsNum");
        }
        JSONObject goods = data.find("goods", "goodsId", cart.getString("goodsId"));
        if (num < 1) {
            call.fail("商品数量不能少于1件");
            return;
        }
        if (goods == null || !"1".equals(goods.getString("goodsState"))) {
            call.fail("商品已下架");
            return;
        }
        if (num > goods.getIntValue("goodsStorage")) {
            call.fail("库存不足，仅剩" + goods.getIntValue("goodsStorage") + "件");
            return;
        }
        cart.put("goodsNum", num);
        if (newRow) {
            data.table("carts").add(cart);
        }
        JSONObject changed = new JSONObject(true);
        changed.put("goods_price", money(decimal(goods.getString("goodsPrice"))));
        changed.put("sp_id", cart.getString("spId"));
        changed.put("cart_add_channel", cart.getString("cart_add_channel"));
        JSONObject reply = new JSONObject(true);
        reply.put("cart", changed);
        call.ok(reply);
    }

    /** 1051649: removes the member's cart rows named in cartIds ("12,15,"). */
    private void deleteCart(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        Set<String> ids = new HashSet<>();
        for (String id : call.param("cartIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        int removed = 0;
        for (JSONObject cart : data.rows("carts", "memberId", member.getString("memberId"))) {
            if (ids.contains(cart.getString("cartId"))) {
                data.table("carts").remove(cart);
                removed++;
            }
        }
        if (removed == 0) {
            call.fail("请选择要删除的商品");
            return;
        }
        call.info("删除成功");
    }

    /**
     * 1050625: 结算前确认. With flag "1" the dataJson names cart rows (storeList[].cartArr[].cart_id,
     * from the cart); otherwise it is the confirmation sent back by the confirm screen, whose goods,
     * address, delivery way, invoice, messages and chosen coupons (hasChoosedIds) are kept. Prices,
     * freight (a store's freight below its free-shipping amount) and coupon discounts are computed.
     */
    private void beforeCartOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        JSONObject request = JSON.parseObject(call.param("dataJson", "{}"));
        boolean fromCart = "1".equals(call.param("flag", "0"));

        // 每个商品一行：goods, num, cart (可为空), 以及店铺留言
        List<JSONObject> lines = new ArrayList<>();
        Map<String, String> messages = new LinkedHashMap<>();
        JSONArray requestStores = request.getJSONArray("storeList");
        for (int i = 0; requestStores != null && i < requestStores.size(); i++) {
            JSONObject requestStore = requestStores.getJSONObject(i);
            if (requestStore.getString("orderMessage") != null) {
                messages.put(requestStore.getString("storeId"), requestStore.getString("orderMessage"));
            }
            JSONArray cartArr = requestStore.getJSONArray("cartArr");
            for (int j = 0; cartArr != null && j < cartArr.size(); j++) {
                JSONObject requestLine = cartArr.getJSONObject(j);
                JSONObject line = new JSONObject();
                if (fromCart) {
                    JSONObject cart = data.find("carts", "cartId", requestLine.getString("cart_id"));
                    if (cart == null || !memberId.equals(cart.getString("memberId"))) {
                        call.fail("购物车已变化，请刷新后重试");
                        return;
                    }
                    line.put("cart", cart);
                    line.put("goodsId", cart.getString("goodsId"));
                    line.put("num", cart.getIntValue("goodsNum"));
                    line.put("spId", cart.getString("spId"));
                    line.put("channel", cart.getString("cart_add_channel"));
                } else {
                    line.put("goodsId", requestLine.getString("goods_id"));
                    line.put("num", requestLine.getIntValue("goods_num"));
                    line.put("spId", requestLine.getString("sp_id"));
                    line.put("channel", requestLine.getString("cart_add_channel"));
                    for (JSONObject cart : data.rows("carts", "memberId", memberId)) {
                        if (cart.getString("goodsId").equals(line.getString("goodsId"))) {
                            line.put("cart", cart);
                        }
                    }
                }
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            call.fail("请选择要结算的商品");
            return;
        }

        // 按店铺分组并计算金额
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        Map<String, BigDecimal> storeAmounts = new LinkedHashMap<>();
        boolean allVat = true;
        for (JSONObject line : lines) {
            JSONObject goods = data.find("goods", "goodsId", line.getString("goodsId"));
            if (goods == null || !"1".equals(goods.getString("goodsState"))) {
                call.fail((goods == null ? "商品" : goods.getString("goodsName")) + "已下架");
                return;
            }
            int num = line.getIntValue("num");
            if (num < 1 || num > goods.getIntValue("goodsStorage")) {
                call.fail(goods.getString("goodsName") + "库存不足");
                return;
            }
            allVat &= "1".equals(goods.getString("goodsVat"));
            String storeId = goods.getString("storeId");
            JSONObject storeView = stores.get(storeId);
            if (storeView == null) {
                JSONObject store = data.find("stores", "storeId", storeId);
                storeView = new JSONObject(true);
                storeView.put("storeId", storeId);
                storeView.put("storeName", store == null ? "" : store.getString("storeName"));
                storeView.put("storeLabel", store == null ? "" : store.getString("storeLabel"));
                storeView.put("orderMessage", messages.containsKey(storeId) ? messages.get(storeId) : "");
                storeView.put("cartArr", new JSONArray());
                storeView.put("storeGoodsNum", 0);
                stores.put(storeId, storeView);
                storeAmounts.put(storeId, BigDecimal.ZERO);
            }
            BigDecimal price = decimal(goods.getString("goodsPrice"));
            JSONObject item = new JSONObject(true);
            item.put("goods_id", goods.getString("goodsId"));
            item.put("goods_name", goods.getString("goodsName"));
            item.put("goods_image", goods.getString("goodsImage"));
            item.put("goods_price", money(price));
            item.put("goods_num", String.valueOf(num));
            item.put("sp_id", line.getString("spId") == null ? "0" : line.getString("spId"));
            item.put("cart_add_channel", line.getString("channel") == null ? "0" : line.getString("channel"));
            if (line.getJSONObject("cart") != null) {
                item.put("cart_id", line.getJSONObject("cart").getString("cartId"));
            }
            storeView.getJSONArray("cartArr").add(item);
            storeView.put("storeGoodsNum", storeView.getIntValue("storeGoodsNum") + num);
            storeAmounts.put(storeId, storeAmounts.get(storeId).add(price.multiply(BigDecimal.valueOf(num))));
        }

        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalFreight = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> entry : storeAmounts.entrySet()) {
            JSONObject store = data.find("stores", "storeId", entry.getKey());
            BigDecimal freight = BigDecimal.ZERO;
            if (store != null) {
                BigDecimal freeShipping = decimal(store.getString("freeShipping"));
                if (freeShipping.signum() == 0 || entry.getValue().compareTo(freeShipping) < 0) {
                    freight = decimal(store.getString("freight"));
                }
            }
            stores.get(entry.getKey()).put("storeFreight", money(freight));
            totalAmount = totalAmount.add(entry.getValue());
            totalFreight = totalFreight.add(freight);
        }

        // 优惠券：会员未用、在有效期内、满足门槛的券可用；所选的券（hasChoosedIds）按店铺或全场抵扣
        Set<String> chosen = new HashSet<>();
        for (String id : (request.getString("hasChoosedIds") == null ? "" : request.getString("hasChoosedIds")).split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        int usefulNum = 0;
        BigDecimal couponsDiscount = BigDecimal.ZERO;
        Map<String, BigDecimal> storeDiscounts = new LinkedHashMap<>();
        JSONArray usedCoupons = new JSONArray();
        StringBuilder usedIds = new StringBuilder();
        for (JSONObject owned : unusedCoupons(memberId)) {
            JSONObject coupon = data.find("coupons", "coupons_id", owned.getString("coupons_id"));
            String couponStore = coupon.getString("coupons_store_id");
            BigDecimal base = "0".equals(couponStore) ? totalAmount
                    : storeAmounts.containsKey(couponStore) ? storeAmounts.get(couponStore) : null;
            if (base == null || base.compareTo(decimal(coupon.getString("coupons_limit"))) < 0) {
                continue;
            }
            usefulNum++;
            if (chosen.contains(owned.getString("usercouponsId"))) {
                BigDecimal price = decimal(coupon.getString("coupons_price"));
                couponsDiscount = couponsDiscount.add(price);
                if (!"0".equals(couponStore)) {
                    storeDiscounts.put(couponStore, price.add(storeDiscounts.containsKey(couponStore)
                            ? storeDiscounts.get(couponStore) : BigDecimal.ZERO));
                }
                JSONObject used = copy(coupon);
                used.put("usercouponsId", owned.getString("usercouponsId"));
                usedCoupons.add(used);
                usedIds.append(usedIds.length() == 0 ? "" : ",").append(owned.getString("usercouponsId"));
            }
        }
        for (Map.Entry<String, JSONObject> entry : stores.entrySet()) {
            BigDecimal discount = storeDiscounts.containsKey(entry.getKey()) ? storeDiscounts.get(entry.getKey()) : BigDecimal.ZERO;
            BigDecimal pay = storeAmounts.get(entry.getKey()).add(decimal(entry.getValue().getString("storeFreight")))
                    .subtract(discount).max(BigDecimal.ZERO);
            entry.getValue().put("storeDiscount", money(discount));
            entry.getValue().put("storePayMoney", money(pay));
            entry.getValue().put("storeGoodsNum", String.valueOf(entry.getValue().getIntValue("storeGoodsNum")));
        }
        BigDecimal payMoney = totalAmount.add(totalFreight).subtract(couponsDiscount).max(BigDecimal.ZERO);

        JSONObject address = orderAddress(memberId, request.getString("addressId"));
        JSONObject reply = new JSONObject(true);
        if (address != null) {
            JSONObject addressView = new JSONObject(true);
            addressView.put("address_id", address.getString("addressId"));
            addressView.put("username", address.getString("username"));
            addressView.put("mobPhone", address.getString("mobPhone"));
            addressView.put("province_id", address.getString("provinceId"));
            addressView.put("city_id", address.getString("cityId"));
            addressView.put("area_id", address.getString("areaId"));
            addressView.put("address", address.getString("address"));
            reply.put("address", addressView);
        }
        reply.put("addressId", address == null ? "" : address.getString("addressId"));
        reply.put("storeList", new JSONArray(new ArrayList<>(stores.values())));
        reply.put("totalAmount", money(totalAmount));
        reply.put("totalDiscount", money(couponsDiscount));
        reply.put("totalFreight", money(totalFreight));
        reply.put("totalCouponsDiscount", money(couponsDiscount));
        reply.put("totalPayMoney", money(payMoney));
        reply.put("totalMoney", money(payMoney));
        reply.put("usefulNum", String.valueOf(usefulNum));
        reply.put("usecouponsList", usedCoupons);
        reply.put("hasChoosedIds", usedIds.toString());
        reply.put("canSendGoods", "1");
        reply.put("getMethod", request.getString("getMethod") == null ? "0" : request.getString("getMethod"));
        reply.put("goodsVat", allVat ? "1" : "0");
        JSONObject invoice = request.getJSONObject("invoice");
        if (invoice == null) {
            invoice = new JSONObject(true);
            invoice.put("invTitle", "");
        }
        reply.put("invoice", invoice);
        reply.put("orderFrom", request.getString("orderFrom") == null ? "1" : request.getString("orderFrom"));
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 我的

    /** 263: the member's counters, computed from orders, coupons and gift cards. */
    private void personalInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        int waitMoney = 0;
        int waitGoods = 0;
        int waitEvaluation = 0;
        int waitBackMoney = 0;
        for (JSONObject order : data.rows("orders", "memberId", memberId)) {
            String state = order.getString("orderState");
            if ("10".equals(state)) {
                waitMoney++;
            } else if ("20".equals(state) || "30".equals(state)) {
                waitGoods++;
            } else if ("40".equals(state) && "0".equals(order.getString("evalState"))) {
                waitEvaluation++;
            }
            if ("1".equals(order.getString("refundState"))) {
                waitBackMoney++;
            }
        }
        int cards = 0;
        for (JSONObject card : data.rows("gift_cards", "memberId", memberId)) {
            if ("0".equals(card.getString("state"))) {
                cards++;
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("waitMoney", String.valueOf(waitMoney));
        reply.put("waitGoods", String.valueOf(waitGoods));
        reply.put("waitEvaluation", String.valueOf(waitEvaluation));
        reply.put("waitBackMoney", String.valueOf(waitBackMoney));
        reply.put("nongdou", member.getString("nongdou"));
        reply.put("cardNum", String.valueOf(cards));
        reply.put("money", money(decimal(member.getString("money"))));
        reply.put("coupons", String.valueOf(unusedCoupons(memberId).size()));
        reply.put("memberExppoints", member.getString("memberExppoints"));
        reply.put("level", member.getIntValue("level"));
        reply.put("hasStore", data.find("my_stores", "ds_shop_owner", memberId) == null ? "0" : "1");
        call.ok(reply);
    }

    /** 124: the member's certification state, in "info". */
    private void checkRealName(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        call.info(member.getString("rzState") == null ? "0" : member.getString("rzState"));
    }

    /** 321: how many of the member's messages are unread. */
    private void unreadMessages(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("unRead", unreadCount(member.getString("memberId")));
        call.ok(reply);
    }

    /** 65: the member's invite code with the texts to share it. */
    private void inviteCode(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String code = member.getString("memberInviteCode");
        String address = ObsaliaServer.root() + "/h5/invite.html?inviteCode=" + code;
        JSONObject reply = new JSONObject(true);
        reply.put("inviteCode", code);
        reply.put("title", setting("inviteTitle"));
        reply.put("content", setting("inviteContent"));
        reply.put("smstext", String.format(setting("inviteSmsText"), code, address));
        reply.put("firstScore", setting("inviteFirstScore"));
        reply.put("shaerMoney", setting("inviteShareMoney"));
        reply.put("yqgName", setting("inviteGiftName"));
        reply.put("address", address);
        call.ok(reply);
    }

    /** 406: 开店状态 — certification, members invited so far and how many are needed. */
    private void distributionInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject state = new JSONObject(true);
        // 0: never applied (the screens compare it as an int)
        state.put("hcmm_pass_certification", member.getInteger("hcmm_pass_certification") == null ? 0
                : member.getInteger("hcmm_pass_certification"));
        state.put("inviteNum", data.rows("members", "invitedBy", member.getString("memberId")).size());
        state.put("minInviteNum", Integer.parseInt(setting("minInviteNum")));
        JSONObject reply = new JSONObject(true);
        reply.put("authState", state);
        call.ok(reply);
    }

    /** 122: the micro-store of ds_shop_owner (default: the member) with its goods; type "900": none. */
    private void enterMyStore(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String ownerId = call.param("ds_shop_owner", member.getString("memberId"));
        JSONObject store = data.find("my_stores", "ds_shop_owner", ownerId);
        if (store == null) {
            call.type("900");
            call.info("还没有开通店铺");
            return;
        }
        JSONObject owner = data.find("members", "memberId", ownerId);
        JSONObject storeView = copy(store);
        storeView.remove("ds_shop_owner");
        storeView.put("member_truename", owner == null ? "" : owner.getString("memberTruename"));
        String concern = "0";
        for (JSONObject row : data.rows("store_concerns", "memberId", member.getString("memberId"))) {
            if (store.getString("ds_id").equals(row.getString("storeId")) && "1".equals(row.getString("store_type"))) {
                concern = "1";
            }
        }
        storeView.put("isConcern", concern);
        JSONArray goodsList = new JSONArray();
        for (JSONObject distributed : data.rows("distribution_goods", "memberId", ownerId)) {
            JSONObject goods = data.find("goods", "goodsId", distributed.getString("goodsId"));
            if (goods == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("goodsId", goods.getString("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsImage", goods.getString("goodsImage"));
            item.put("goodsPrice", money(decimal(goods.getString("goodsPrice"))));
            item.put("d_code", distributed.getString("d_code"));
            item.put("d_is_recommend", distributed.getString("d_is_recommend"));
            goodsList.add(item);
        }
        JSONObject share = new JSONObject(true);
        share.put("shareTitle", store.getString("ds_name"));
        share.put("shareContent", store.getString("ds_shop_desc"));
        share.put("shareUrl", ObsaliaServer.root() + "/h5/store.html?ds_id=" + store.getString("ds_id"));
        JSONObject reply = new JSONObject(true);
        JSONArray myStore = new JSONArray();
        myStore.add(storeView);
        reply.put("myStore", myStore);
        reply.put("nmr_DistributionList", goodsList);
        reply.put("isShowRed", 0);
        reply.put("shareData", share);
        call.ok(reply);
    }

    /**
     * 4134: 黑卡说明 and the member's card state: 0 no card, 2 expired, 3 valid, 4 valid for less than
     * 30 more days. Without a login the state is 0.
     */
    private void blackCardDesc(Call call) {
        JSONObject member = call.member();
        JSONObject reply = new JSONObject(true);
        reply.put("descUrl", ObsaliaServer.root() + setting("blackCardDescPath"));
        reply.put("agreement", ObsaliaServer.root() + setting("blackCardAgreementPath"));
        int state = 0;
        JSONObject card = member == null ? null : data.find("black_cards", "bc_bind_user_id", member.getString("memberId"));
        if (card != null) {
            long now = System.currentTimeMillis();
            long expire = card.getLongValue("bc_expire_time");
            state = expire < now ? 2 : expire - now < 30 * DAY ? 4 : 3;
            JSONObject info = new JSONObject(true);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            info.put("activeTime", format.format(new Date(card.getLongValue("bc_active_time"))));
            info.put("expireTime", format.format(new Date(expire)));
            reply.put("bcInfo", info);
        }
        JSONObject apply = member == null ? null : data.find("black_card_applies", "memberId", member.getString("memberId"));
        if (apply != null) {
            reply.put("apply", copy(apply));
        }
        reply.put("bcstate", state);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 登录

    /**
     * 1: login by memberName and memberPassword (Base64 of the password as typed), or by a third
     * party openId/openIdType. An unbound third-party account gets data without memberId.
     */
    private void login(Call call) {
        String openId = call.param("openId", "");
        if (!openId.isEmpty()) {
            String field = "openId_" + call.param("openIdType", "");
            JSONObject bound = data.find("members", field, openId);
            if (bound == null) {
                call.ok(new JSONObject());
            } else {
                signIn(call, bound);
            }
            return;
        }
        JSONObject member = data.find("members", "memberName", call.param("memberName", "").trim());
        if (member == null) {
            call.fail("该手机号未注册");
            return;
        }
        String password;
        try {
            password = new String(Base64.getMimeDecoder().decode(call.param("memberPassword", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            call.fail("密码错误");
            return;
        }
        if (member.getString("passwordSha256") == null || !member.getString("passwordSha256").equals(sha256(password))) {
            call.fail("密码错误");
            return;
        }
        signIn(call, member);
    }

    /** 338: login by phone and SMS code (type 20); an unknown phone becomes a new member. */
    private void fastLogin(Call call) {
        String phone = call.param("memberName", "").trim();
        if (!takeSmsCode(phone, SMS_TYPE_FAST_LOGIN, call.param("authCode", "").trim())) {
            call.fail("验证码错误");
            return;
        }
        JSONObject member = data.find("members", "memberName", phone);
        if (member == null) {
            int id = Integer.parseInt(data.nextId());
            member = new JSONObject(true);
            member.put("memberId", id);
            member.put("memberName", phone);
            member.put("memberTruename", "");
            member.put("memberFace", "");
            member.put("memberInviteCode", String.format("NJ%04d", id));
            member.put("memberExppoints", 0);
            member.put("level", 1);
            member.put("money", "0.00");
            member.put("nongdou", "0");
            member.put("rzState", "0");
            member.put("memberPayPassword", "0");
            member.put("isApply", "0");
            member.put("purchaserState", "0");
            data.table("members").add(member);
        }
        signIn(call, member);
    }

    /**
     * 551: a new slider picture for the phone: a background with a gap at a random place and the
     * piece at the left edge. The gap's place (percent of the width) is kept in "captchas".
     */
    private void captcha(Call call) throws IOException {
        String phone = call.param("phone", "").trim();
        if (phone.isEmpty()) {
            call.fail("请输入手机号");
            return;
        }
        int gapX = CAPTCHA_WIDTH / 4 + random.nextInt(CAPTCHA_WIDTH / 2);
        int gapY = 20 + random.nextInt(CAPTCHA_HEIGHT - CAPTCHA_PIECE - 40);
        String name = "captcha_" + data.nextId();
        BufferedImage background = new BufferedImage(CAPTCHA_WIDTH, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = background.createGraphics();
        g.setColor(new Color(0xA5, 0xD6, 0xA7));
        g.fillRect(0, 0, CAPTCHA_WIDTH, CAPTCHA_HEIGHT);
        g.setColor(new Color(0x66, 0xBB, 0x6A));
        for (int x = 0; x < CAPTCHA_WIDTH; x += 30) {
            g.fillOval(x, random.nextInt(CAPTCHA_HEIGHT - 20), 20, 20);
        }
        g.setColor(new Color(0x40, 0x40, 0x40));
        g.fillRect(gapX, gapY, CAPTCHA_PIECE, CAPTCHA_PIECE);
        g.dispose();
        BufferedImage piece = new BufferedImage(CAPTCHA_WIDTH, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        g = piece.createGraphics();
        g.setColor(new Color(0xFF, 0xF1, 0x76));
        g.fillRect(0, gapY, CAPTCHA_PIECE, CAPTCHA_PIECE);
        g.dispose();
        ImageIO.write(background, "png", new File(server.uploadDir, name + "_bg.png"));
        ImageIO.write(piece, "png", new File(server.uploadDir, name + "_move.png"));

        JSONObject old = data.find("captchas", "phone", phone);
        if (old != null) {
            data.table("captchas").remove(old);
        }
        JSONObject captcha = new JSONObject(true);
        captcha.put("phone", phone);
        captcha.put("position", String.format("%.2f", gapX * 100f / CAPTCHA_WIDTH));
        captcha.put("background", ObsaliaServer.root() + "/files/" + name + "_bg.png");
        captcha.put("moveImg", ObsaliaServer.root() + "/files/" + name + "_move.png");
        data.table("captchas").add(captcha);
        JSONObject reply = new JSONObject(true);
        reply.put("background", captcha.getString("background"));
        reply.put("moveImg", captcha.getString("moveImg"));
        call.ok(reply);
    }

    /**
     * 130: checks the slider drop (position, percent) against the phone's picture, then "sends" a
     * six-digit code of type mlMsgType: kept in "sms_codes" and printed. Each picture is good for
     * one try. A register code (10) needs a new phone, a find-password code (30) a known one.
     */
    private void sendSmsCode(Call call) {
        String phone = call.param("mlPhone", "").trim();
        String type = call.param("mlMsgType", "");
        JSONObject captcha = data.find("captchas", "phone", phone);
        if (captcha == null) {
            call.fail("请先完成安全验证");
            return;
        }
        data.table("captchas").remove(captcha);
        float position;
        try {
            position = Float.parseFloat(call.param("position", "-100"));
        } catch (NumberFormatException e) {
            position = -100;
        }
        if (Math.abs(position - captcha.getFloatValue("position")) > CAPTCHA_TOLERANCE) {
            call.fail("验证失败，请重新拖动滑块");
            return;
        }
        boolean registered = data.find("members", "memberName", phone) != null;
        if (SMS_TYPE_REGISTER.equals(type) && registered) {
            call.fail("该手机号已注册");
            return;
        }
        if (SMS_TYPE_FIND_PASSWORD.equals(type) && !registered) {
            call.fail("该手机号未注册");
            return;
        }
        for (JSONObject old : data.rows("sms_codes", "phone", phone)) {
            if (type.equals(old.getString("type"))) {
                data.table("sms_codes").remove(old);
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject sms = new JSONObject(true);
        sms.put("phone", phone);
        sms.put("type", type);
        sms.put("code", code);
        data.table("sms_codes").add(sms);
        System.out.println("SMS to " + phone + " (type " + type + "): " + code);
        call.info("验证码已发送");
    }

    /** 131: whether tel's last code of the type is authCode (the code stays usable). */
    private void checkSmsCode(Call call) {
        String phone = call.param("tel", "").trim();
        String type = call.param("type", "");
        for (JSONObject sms : data.rows("sms_codes", "phone", phone)) {
            if (type.equals(sms.getString("type")) && sms.getString("code").equals(call.param("authCode", "").trim())) {
                call.info("验证成功");
                return;
            }
        }
        call.fail("验证码错误");
    }

    // ---------------------------------------------------------------- 分享

    /**
     * 66: a share the app reports after the platform confirmed it: who shared (the token's member;
     * plMemberid must be the same), on which channel (srChannel 0 QQ, 1 QZone, 2 WeChat, 3 Moments,
     * 4 Weibo), what kind of content and which object.
     */
    private void shareResult(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (!member.getString("memberId").equals(call.param("plMemberid", ""))) {
            call.fail("分享人与登录用户不一致");
            return;
        }
        String channel = call.param("srChannel", "");
        if (!channel.matches("[0-4]")) {
            call.fail("未知的分享渠道");
            return;
        }
        JSONObject share = new JSONObject(true);
        share.put("srId", Integer.parseInt(data.nextId()));
        share.put("memberId", member.get("memberId"));
        share.put("srChannel", channel);
        share.put("srShareContentType", call.param("srShareContentType", ""));
        share.put("sr_share_object_id", call.param("sr_share_object_id", ""));
        share.put("srTime", System.currentTimeMillis());
        data.table("share_records").add(share);
        call.info("分享成功");
    }

    // ---------------------------------------------------------------- 共用

    /** Starts a session and answers with the member as the app keeps it (Nmr_Member). */
    private void signIn(Call call, JSONObject member) {
        if (!call.param("member_device_id", "").isEmpty()) {
            member.put("member_device_id", call.param("member_device_id"));
        }
        String token = data.login(member);
        JSONObject reply = new JSONObject(true);
        for (String field : new String[]{"memberId", "memberName", "memberTruename", "memberFace", "memberSex",
                "memberBirthday", "memberEmail", "memberAreainfo", "memberProvinceid", "memberCityid", "memberAreaid",
                "memberAddress", "memberInviteCode", "memberExppoints", "hcmm_signature", "memberPayPassword",
                "isApply", "purchaserState"}) {
            if (member.get(field) != null) {
                reply.put(field, member.get(field));
            }
        }
        reply.put("member_token", token);
        call.info("登录成功");
        call.ok(reply);
    }

    private String setting(String name) {
        JSONObject row = data.find("settings", "name", name);
        return row == null ? "" : row.getString("value");
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    private static Object first(JSONArray list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The adverts of one place, in their order, as Nmr_Adv. */
    private JSONArray adverts(String place) {
        List<JSONObject> list = data.rows("adverts", "apGradeno", place);
        list.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
        JSONArray adverts = new JSONArray();
        for (JSONObject advert : list) {
            JSONObject view = new JSONObject(true);
            view.put("advTitle", advert.getString("advTitle"));
            view.put("advContent", advert.getString("advContent"));
            view.put("advType", advert.getInteger("advType"));
            view.put("advBackup", advert.getString("advBackup"));
            view.put("apGradeno", advert.getString("apGradeno"));
            adverts.add(view);
        }
        return adverts;
    }

    /** The types under parentId, in their order, as Nmr_Type. */
    private JSONArray typeViews(String parentId) {
        List<JSONObject> list = data.rows("goods_types", "parentId", parentId);
        list.sort(Comparator.comparingInt(t -> t.getIntValue("sort")));
        JSONArray types = new JSONArray();
        for (JSONObject type : list) {
            JSONObject view = new JSONObject(true);
            view.put("typeId", type.getIntValue("typeId"));
            view.put("typeName", type.getString("typeName"));
            types.add(view);
        }
        return types;
    }

    /** The top-level type a type belongs to (itself when it is top-level). */
    private String parentTypeId(String typeId) {
        JSONObject type = data.find("goods_types", "typeId", typeId);
        if (type == null || "0".equals(type.getString("parentId"))) {
            return String.valueOf(typeId);
        }
        return type.getString("parentId");
    }

    private static List<JSONObject> sortedBySales(List<JSONObject> goods) {
        goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("goodsSalenum")).reversed());
        return goods;
    }

    /** A goods as Nmr_Goods (ShopApi's view), on a list of one page. */
    private static JSONObject goodsView(JSONObject goods) {
        JSONObject view = ShopApi.goodsView(goods);
        view.put("totalPage", 1);
        return view;
    }

    private static JSONArray goodsViews(List<JSONObject> goods) {
        JSONArray views = new JSONArray();
        for (JSONObject item : goods) {
            views.add(goodsView(item));
        }
        return views;
    }

    /** A store as Nmr_Store. */
    private static JSONObject storeView(JSONObject store) {
        JSONObject view = new JSONObject(true);
        view.put("storeId", store.getIntValue("storeId"));
        view.put("storeName", store.getString("storeName"));
        view.put("storeLabel", store.getString("storeLabel"));
        view.put("storePhone", store.getString("storePhone"));
        return view;
    }

    private List<JSONObject> newPersonCouponRows() {
        List<JSONObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject coupon : data.rows("coupons")) {
            if (coupon.getIntValue("coupons_new_user_spec") == 1 && coupon.getLongValue("coupons_end_date") > now) {
                list.add(coupon);
            }
        }
        return list;
    }

    private boolean hasNewPersonGift(JSONObject member) {
        for (JSONObject owned : data.rows("member_coupons", "memberId", member.getString("memberId"))) {
            if ("newPerson".equals(owned.getString("source"))) {
                return true;
            }
        }
        return false;
    }

    /** The member's coupons that are not used and still valid. */
    private List<JSONObject> unusedCoupons(String memberId) {
        List<JSONObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject owned : data.rows("member_coupons", "memberId", memberId)) {
            JSONObject coupon = data.find("coupons", "coupons_id", owned.getString("coupons_id"));
            if (coupon != null && "0".equals(owned.getString("state")) && coupon.getLongValue("coupons_start_date") <= now
                    && coupon.getLongValue("coupons_end_date") > now) {
                list.add(owned);
            }
        }
        return list;
    }

    private int unreadCount(String memberId) {
        int unread = 0;
        for (JSONObject message : data.rows("messages", "memberId", memberId)) {
            if (!"1".equals(message.getString("isRead"))) {
                unread++;
            }
        }
        return unread;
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

    /** Removes the code if the phone's last code of that type is the one given. */
    private boolean takeSmsCode(String phone, String type, String code) {
        for (JSONObject sms : data.rows("sms_codes", "phone", phone)) {
            if (type.equals(sms.getString("type")) && !code.isEmpty() && code.equals(sms.getString("code"))) {
                data.table("sms_codes").remove(sms);
                return true;
            }
        }
        return false;
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** SHA-256 of the password as hex, the form members keep it in ("passwordSha256"). */
    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The install package of a version whose version_url is under this server's /files/: a zip
     * (as an APK is) naming the version and its tips. Written once.
     */
    private void writeReleasePackage(JSONObject version) throws IOException {
        String prefix = ObsaliaServer.root() + "/files/";
        String url = version.getString("version_url");
        if (url == null || !url.startsWith(prefix)) {
            return;
        }
        File file = new File(server.uploadDir, url.substring(prefix.length()));
        if (file.exists()) {
            return;
        }
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
            zip.write(("version " + version.getString("version") + " (" + version.getString("version_code") + ")\n"
                    + version.getString("upgrade_tips") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    /** A plain one-colour picture with a lighter band, served under /files/ (placeholder art). */
    private void writePlaceholderImage(String name, int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.brighter());
        g.fillRect(0, height / 3, width, height / 3);
        g.dispose();
        ImageIO.write(image, "png", new File(server.uploadDir, name));
    }
}
