/*
 * Backend replacement (stubs/server), my-store part: the micro-store hub's figures, the gift-coupon
 * agent state. Paths are the app's own (UrlUtil); replies are built from the tables of seed.json
 * (my_stores, distribution_goods, members, goods) and seed-store.json, and the calls change them.
 *
 * Tables of this part (seed-store.json):
 *   store_orders {soId, ds_id, buyerId, orderSn, amount, daysAgo}: orders placed through a
 *     micro-store; daysAgo (0 = today) becomes addTime (ms) when the server starts.
 *   gift_agents {egcpa_id, egcpa_apply_memberid, egcpa_agent_name, egcpa_agent_idcard,
 *     egcpa_agent_phone, egcpa_agent_area, egcpa_agent_money, egcpa_agent_goods,
 *     egcpa_agent_channel, egcpa_check_status "0" in review / "1" approved / "2" refused,
 *     egcpa_refuse_reason, egcpa_create_time}: no row = state -1 (not applied).
 *   store_comments {dsc_id, dsc_ds_id (my_stores.ds_id), dsc_memberid, dsc_comment_content,
 *     dsc_comment_time (seed: daysAgo), dsc_check_status, dsc_is_spec 1 = recommended by the owner
 *     (shown on the store page), dsc_is_del "1" = deleted}; store_comment_agrees {cid, memberId}.
 *   goods_commissions {goodsId, money}: what a distributor earns on one goods sold through his store.
 *   store_texts {key, title, items [lines]}: fixed texts ("ranking": the ranking's explanation).
 *   groupbuy_stores {store_id, store_name, memberId (the member who runs the pickup point)}.
 *   groupbuy_orders {gbo_id, order_sn, store_id, memberId (buyer), goodsId, goods_num, addTime
 *     (seed: daysAgo), pickup_state "0" waiting / "1" picked up, pickupTime (seed: pickedDaysAgo)}:
 *     group-buy orders collected at a pickup point; the buyer's pickup QR code holds
 *     root() + API_PREFIX + PICKUP_CHECK_PATH + "?order_sn=..&store_id=..".
 *   Members 5001 (certified, no store yet), 5002 (runs pickup point 5201), 5003 (a fan of member 2,
 *   buyer of order 5401 behind the store income 90101), 5004 and 5005 (fans of 5003) are this part's;
 *   shared rows: orders 5401, parcels 5501.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/** The backend replacement's endpoints for my store, store promotion and group-buy pickup. */
final class StoreApi {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Messages a page. */
    private static final int PAGE = 12;
    /** Places of the store ranking. */
    private static final int RANKING = 20;
    /** Where the pickup QR code of a group-buy order points (the store's clerk scans it). */
    static final String PICKUP_CHECK_PATH = "/callage/pickupGoods.action";

    private final Data data;

    private StoreApi(Data data) {
        this.data = data;
    }

    static void register(ObsaliaServer server) {
        StoreApi api = new StoreApi(server.data);
        long now = System.currentTimeMillis();
        for (JSONObject comment : api.data.rows("store_comments")) {
            if (comment.containsKey("daysAgo")) {
                comment.put("dsc_comment_time", now - comment.getLongValue("daysAgo") * DAY);
                comment.remove("daysAgo");
            }
        }
        for (JSONObject order : api.data.rows("store_orders")) {
            if (order.containsKey("daysAgo")) {
                order.put("addTime", now - order.getLongValue("daysAgo") * DAY);
                order.remove("daysAgo");
            }
        }
        for (JSONObject order : api.data.rows("groupbuy_orders")) {
            if (order.containsKey("daysAgo")) {
                order.put("addTime", now - order.getLongValue("daysAgo") * DAY);
                order.remove("daysAgo");
            }
            if (order.containsKey("pickedDaysAgo")) {
                order.put("pickupTime", now - order.getLongValue("pickedDaysAgo") * DAY);
                order.remove("pickedDaysAgo");
            }
        }
        server.on(UrlUtil.MY_STORE_DAYS_ORDER_PATH, api::daysOrderCount);
        server.on(UrlUtil.MY_STORE_DAYS_ACCOUNT_PATH, api::myStoreTotal);
        server.on(UrlUtil.AGENT_INFO_PATH, api::agentInfo);
        server.on(UrlUtil.POST_SET_MY_STORE, api::setStore);
        server.on(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_TYPE, api::storeGoods);
        server.on(UrlUtil.POST_UPDATE_GOODS_TYPE, api::removeGoods);
        server.on(UrlUtil.MYSTORE_TOP_INFO_PATH, api::storeRanking);
        server.on(UrlUtil.MY_STORE_COMMAND_PATH, api::recommendGoods);
        server.on(UrlUtil.MY_STORE_COMMAND_MSG_PATH, api::leaveComment);
        server.on(UrlUtil.MY_STORE_COMMAND_MSG_LIST_PATH, api::comments);
        server.on(UrlUtil.MY_STORE_COMMAND_MSG_AGREE_PATH, api::agreeComment);
        server.on(UrlUtil.MY_STORE_COMMAND_COMMENT_PATH, api::recommendComment);
        server.on(UrlUtil.MY_STORE_COMMAND_MSG_DELETE_PATH, api::deleteComment);
        server.on(UrlUtil.FASSION_FANS_LIST_PATH, api::fansOfMember);
        server.on(UrlUtil.MYSTORE_ORDER_INFO_PATH, api::incomeRecord);
        server.on(PICKUP_CHECK_PATH, api::pickupCheck);
        server.on(UrlUtil.GROUPBUY_PICKUP_GOODSDET, api::pickupList);
    }

    /** 566: today's orders of the member's store; type "1" when there are any (the hub then asks for notifications). */
    private void daysOrderCount(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject store = data.find("my_stores", "ds_shop_owner", member.getString("memberId"));
        if (store == null) {
            call.fail("还没有开通店铺");
            return;
        }
        int today = 0;
        for (JSONObject order : data.rows("store_orders", "ds_id", store.getString("ds_id"))) {
            if (order.getLongValue("addTime") >= startOfToday()) {
                today++;
            }
        }
        call.type(today > 0 ? "1" : "0");
        JSONObject reply = new JSONObject(true);
        reply.put("count", today);
        call.ok(reply);
    }

    /**
     * 567: the store's figures: today's orders, turnover (成交额) and new customers (first order
     * today), all customers and the total turnover.
     */
    private void myStoreTotal(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject store = data.find("my_stores", "ds_shop_owner", member.getString("memberId"));
        if (store == null) {
            call.fail("还没有开通店铺");
            return;
        }
        long today = startOfToday();
        int todayOrders = 0;
        BigDecimal todayAmount = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;
        Set<String> customers = new HashSet<>();
        Set<String> earlierCustomers = new HashSet<>();
        for (JSONObject order : data.rows("store_orders", "ds_id", store.getString("ds_id"))) {
            BigDecimal amount = decimal(order.getString("amount"));
            totalAmount = totalAmount.add(amount);
            customers.add(order.getString("buyerId"));
            if (order.getLongValue("addTime") >= today) {
                todayOrders++;
                todayAmount = todayAmount.add(amount);
            } else {
                earlierCustomers.add(order.getString("buyerId"));
            }
        }
        Set<String> newCustomers = new HashSet<>(customers);
        newCustomers.removeAll(earlierCustomers);
        JSONObject reply = new JSONObject(true);
        reply.put("ds_name", store.getString("ds_name"));
        reply.put("ds_logo", store.getString("ds_logo"));
        reply.put("ds_todayOrder", String.valueOf(todayOrders));
        reply.put("ds_todayCje", money(todayAmount));
        reply.put("ds_todayKh", String.valueOf(newCustomers.size()));
        reply.put("ds_totalKh", String.valueOf(customers.size()));
        reply.put("ds_totalCje", money(totalAmount));
        call.ok(reply);
    }

    /** 4180: the member's gift-coupon agent application: state -1 none, else its check status. */
    private void agentInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject agent = data.find("gift_agents", "egcpa_apply_memberid", member.getString("memberId"));
        JSONObject reply = new JSONObject(true);
        reply.put("desc", ObsaliaServer.root() + "/h5/giftAgentDesc.html");
        reply.put("report", ObsaliaServer.root() + "/h5/giftAgentReport.html?memberId=" + member.getString("memberId"));
        reply.put("state", agent == null ? -1 : agent.getIntValue("egcpa_check_status"));
        if (agent != null) {
            reply.put("agent", copy(agent));
        }
        call.ok(reply);
    }

    /**
     * 123: opens the member's micro-store or changes its name, logo, banner and description. Only
     * a member certified for a store (hcmm_pass_certification 2) may open one.
     */
    private void setStore(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        if (!memberId.equals(call.param("ds_shop_owner", memberId))) {
            call.fail("只能设置自己的店铺");
            return;
        }
        String name = call.param("ds_name", "").trim();
        if (name.isEmpty()) {
            call.fail("请填写店铺名称");
            return;
        }
        JSONObject store = data.find("my_stores", "ds_shop_owner", memberId);
        if (store == null) {
            if (member.getIntValue("hcmm_pass_certification") != 2) {
                call.fail("还没有通过开店认证");
                return;
            }
            store = new JSONObject(true);
            store.put("ds_id", data.nextId());
            store.put("ds_shop_owner", member.getIntValue("memberId"));
            store.put("ds_state", "1");
            store.put("ds_level", "1");
            store.put("ds_shop_extension_qrcode", "");
            store.put("sc_count", "0");
            store.put("view_count", "0");
            data.table("my_stores").add(store);
        }
        store.put("ds_name", name);
        store.put("ds_logo", call.param("ds_logo", ""));
        store.put("ds_shop_background", call.param("ds_shop_background", ""));
        store.put("ds_shop_desc", call.param("ds_shop_desc", ""));
        call.ok(new JSONObject());
    }

    /** 388: the goods the member d_member_id distributes, recommended ones only when d_is_recommend is "1". */
    private void storeGoods(Call call) {
        String ownerId = call.param("d_member_id", "");
        String recommend = call.param("d_is_recommend", "");
        JSONArray goodsList = new JSONArray();
        for (JSONObject distributed : data.rows("distribution_goods", "memberId", ownerId)) {
            JSONObject goods = data.find("goods", "goodsId", distributed.getString("goodsId"));
            if (goods == null || !recommend.isEmpty() && !recommend.equals(distributed.getString("d_is_recommend"))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("goodsId", goods.getString("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsImage", goods.getString("goodsImage"));
            item.put("goodsPrice", money(decimal(goods.getString("goodsPrice"))));
            item.put("d_code", distributed.getString("d_code"));
            item.put("d_is_recommend", distributed.getString("d_is_recommend"));
            item.put("goods_state", goods.getString("goodsState"));
            item.put("is_presell", goods.getString("is_presell"));
            JSONObject commission = data.find("goods_commissions", "goodsId", goods.getString("goodsId"));
            item.put("goods_distribution_money", money(decimal(commission == null ? null : commission.getString("money"))));
            goodsList.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("nmr_DistributionList", goodsList);
        call.ok(reply);
    }

    /** 4184: the micro-store owners ranked by the turnover of their stores (top RANKING), with the ranking's explanation. */
    private void storeRanking(Call call) {
        List<JSONObject> ranking = new ArrayList<>();
        for (JSONObject store : data.rows("my_stores")) {
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject order : data.rows("store_orders", "ds_id", store.getString("ds_id"))) {
                total = total.add(decimal(order.getString("amount")));
            }
            JSONObject owner = data.find("members", "memberId", store.getString("ds_shop_owner"));
            JSONObject item = new JSONObject(true);
            item.put("member_face", owner == null ? "" : owner.getString("memberFace"));
            item.put("member_truename", owner == null ? "" : owner.getString("memberTruename"));
            item.put("money", money(total));
            ranking.add(item);
        }
        ranking.sort((a, b) -> new BigDecimal(b.getString("money")).compareTo(new BigDecimal(a.getString("money"))));
        JSONObject text = data.find("store_texts", "key", "ranking");
        JSONObject desc = new JSONObject(true);
        desc.put("title", text == null ? "" : text.getString("title"));
        desc.put("items", text == null ? new JSONArray() : text.getJSONArray("items"));
        JSONObject reply = new JSONObject(true);
        reply.put("desc", desc);
        reply.put("list", new JSONArray(new ArrayList<>(ranking.subList(0, Math.min(RANKING, ranking.size())))));
        call.ok(reply);
    }

    /** 402: the member stops distributing goodsId. */
    private void removeGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        for (JSONObject distributed : data.rows("distribution_goods", "memberId", member.getString("memberId"))) {
            if (distributed.getString("goodsId").equals(call.param("goodsId", ""))) {
                data.table("distribution_goods").remove(distributed);
                call.info("已移除");
                return;
            }
        }
        call.fail("该商品不在您的店铺中");
    }

    /** 568: the member recommends (state 1) one of the goods of his store (d_code) or takes the recommendation back (0). */
    private void recommendGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject distributed = data.find("distribution_goods", "d_code", call.param("d_code", ""));
        if (distributed == null || !member.getString("memberId").equals(distributed.getString("memberId"))) {
            call.fail("该商品不在您的店铺中");
            return;
        }
        distributed.put("d_is_recommend", "1".equals(call.param("state", "")) ? "1" : "0");
        call.ok(new JSONObject());
    }

    /** 576: the member leaves a message in the micro-store ds_id; it shows on the store page once the owner recommends it. */
    private void leaveComment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject store = data.find("my_stores", "ds_id", call.param("ds_id", ""));
        String text = call.param("msg", "").trim();
        if (store == null) {
            call.fail("店铺不存在");
            return;
        }
        if (text.isEmpty()) {
            call.fail("留言内容不能为空");
            return;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("dsc_id", Integer.parseInt(data.nextId()));
        comment.put("dsc_ds_id", store.getIntValue("ds_id"));
        comment.put("dsc_memberid", member.getIntValue("memberId"));
        comment.put("dsc_comment_content", text);
        comment.put("dsc_comment_time", System.currentTimeMillis());
        comment.put("dsc_check_status", 1);
        comment.put("dsc_is_spec", 0);
        comment.put("dsc_is_del", "0");
        data.table("store_comments").add(comment);
        call.ok(new JSONObject());
        call.info("留言成功，店主推荐后展示");
    }

    /**
     * 577: a page (12, newest first, ids below lastId; "0" = first page) of the messages of the
     * store of shopOwner; spec "1" only those the owner recommends (the public page), "0" all.
     */
    private void comments(Call call) {
        JSONObject store = data.find("my_stores", "ds_shop_owner", call.param("shopOwner", ""));
        if (store == null) {
            call.fail("店铺不存在");
            return;
        }
        JSONObject viewer = call.member();
        boolean recommendedOnly = "1".equals(call.param("spec", "0"));
        int lastId = call.paramInt("lastId", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject comment : data.rows("store_comments", "dsc_ds_id", store.getString("ds_id"))) {
            if ("1".equals(comment.getString("dsc_is_del")) || recommendedOnly && comment.getIntValue("dsc_is_spec") != 1
                    || lastId > 0 && comment.getIntValue("dsc_id") >= lastId) {
                continue;
            }
            found.add(comment);
        }
        found.sort((a, b) -> Integer.compare(b.getIntValue("dsc_id"), a.getIntValue("dsc_id")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray list = new JSONArray();
        for (JSONObject comment : found.subList(0, Math.min(PAGE, found.size()))) {
            JSONObject item = copy(comment);
            JSONObject writer = data.find("members", "memberId", comment.getString("dsc_memberid"));
            item.put("member_truename", writer == null ? "" : writer.getString("memberTruename"));
            item.put("member_face", writer == null ? "" : writer.getString("memberFace"));
            item.put("fmt_dsc_comment_time", format.format(new Date(comment.getLongValue("dsc_comment_time"))));
            List<JSONObject> agrees = data.rows("store_comment_agrees", "cid", comment.getString("dsc_id"));
            item.put("agreeNum", agrees.size());
            int agreeState = 0;
            for (JSONObject agree : agrees) {
                if (viewer != null && viewer.getString("memberId").equals(agree.getString("memberId"))) {
                    agreeState = 1;
                }
            }
            item.put("agreeState", agreeState);
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 579: the member likes (state 1) a message or takes the like back (state 0). */
    private void agreeComment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject comment = data.find("store_comments", "dsc_id", call.param("cid", ""));
        if (comment == null || "1".equals(comment.getString("dsc_is_del"))) {
            call.fail("留言不存在");
            return;
        }
        JSONObject agree = null;
        for (JSONObject row : data.rows("store_comment_agrees", "cid", comment.getString("dsc_id"))) {
            if (member.getString("memberId").equals(row.getString("memberId"))) {
                agree = row;
            }
        }
        if ("1".equals(call.param("state", ""))) {
            if (agree != null) {
                call.fail("已经点过赞了");
                return;
            }
            agree = new JSONObject(true);
            agree.put("cid", comment.getIntValue("dsc_id"));
            agree.put("memberId", member.getIntValue("memberId"));
            data.table("store_comment_agrees").add(agree);
        } else {
            if (agree == null) {
                call.fail("还没有点赞");
                return;
            }
            data.table("store_comment_agrees").remove(agree);
        }
        call.ok(new JSONObject());
    }

    /** 569: the store owner shows (state 1) a message on the store page or takes it off (state 0). */
    private void recommendComment(Call call) {
        JSONObject comment = ownComment(call);
        if (comment == null) {
            return;
        }
        comment.put("dsc_is_spec", "1".equals(call.param("state", "")) ? 1 : 0);
        call.ok(new JSONObject());
    }

    /** 578: the store owner deletes a message. */
    private void deleteComment(Call call) {
        JSONObject comment = ownComment(call);
        if (comment == null) {
            return;
        }
        comment.put("dsc_is_del", "1");
        call.ok(new JSONObject());
        call.info("删除成功");
    }

    /** The message cid of the calling member's own store, or null after replying the fault. */
    private JSONObject ownComment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return null;
        }
        JSONObject comment = data.find("store_comments", "dsc_id", call.param("cid", ""));
        JSONObject store = comment == null ? null : data.find("my_stores", "ds_id", comment.getString("dsc_ds_id"));
        if (comment == null || "1".equals(comment.getString("dsc_is_del")) || store == null) {
            call.fail("留言不存在");
            return null;
        }
        if (!member.getString("memberId").equals(store.getString("ds_shop_owner"))) {
            call.fail("只能管理自己店铺的留言");
            return null;
        }
        return comment;
    }

    /**
     * 4200: the fans of member_id (members he brought in), newest first, 12 a page (pnum), each with
     * his own fans and what he bought through the calling owner's store; recommendNum counts them,
     * fissionRemmendNum is what they bought there together (the screen shows it in yuan).
     */
    private void fansOfMember(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject store = data.find("my_stores", "ds_shop_owner", member.getString("memberId"));
        if (store == null) {
            call.fail("还没有开通店铺");
            return;
        }
        JSONObject fan = data.find("members", "memberId", call.param("member_id", ""));
        if (fan == null) {
            call.fail("用户不存在");
            return;
        }
        List<JSONObject> fans = data.rows("members", "invitedBy", fan.getString("memberId"));
        fans.sort((a, b) -> Long.compare(b.getLongValue("registerTime"), a.getLongValue("registerTime")));
        BigDecimal total = BigDecimal.ZERO;
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject one : fans) {
            BigDecimal spent = BigDecimal.ZERO;
            for (JSONObject order : data.rows("store_orders", "ds_id", store.getString("ds_id"))) {
                if (one.getString("memberId").equals(order.getString("buyerId"))) {
                    spent = spent.add(decimal(order.getString("amount")));
                }
            }
            total = total.add(spent);
            JSONObject view = new JSONObject(true);
            view.put("member_id", one.getString("memberId"));
            view.put("member_name", one.getString("memberName"));
            view.put("member_truename", displayName(one));
            view.put("member_face", one.getString("memberFace"));
            view.put("phone", one.getString("memberName"));
            view.put("ds_id", store.getString("ds_id"));
            view.put("fansCount", String.valueOf(data.rows("members", "invitedBy", one.getString("memberId")).size()));
            view.put("income", money(spent));
            view.put("dsm_fans_join_time", one.getLong("registerTime") == null ? ""
                    : new SimpleDateFormat("yyyy-MM-dd").format(new Date(one.getLongValue("registerTime"))));
            views.add(view);
        }
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONObject reply = new JSONObject(true);
        reply.put("myfansList", new JSONArray(new ArrayList<>(views.subList(Math.min((page - 1) * PAGE, views.size()),
                Math.min(page * PAGE, views.size())))));
        reply.put("recommendNum", String.valueOf(fans.size()));
        reply.put("fissionRemmendNum", money(total));
        call.ok(reply);
    }

    /**
     * 4183: one income record (store_incomes tr_id) of the member's store with the order behind it
     * (orders.orderSubSn = its order_sn): buyer, times, state and parcels.
     */
    private void incomeRecord(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject income = data.find("store_incomes", "tr_id", call.param("tr_id", ""));
        if (income == null || !member.getString("memberId").equals(income.getString("shopOwner"))) {
            call.fail("收益记录不存在");
            return;
        }
        JSONObject order = income.getString("order_sn") == null ? null : data.find("orders", "orderSubSn", income.getString("order_sn"));
        JSONObject reply = new JSONObject(true);
        int state = income.getIntValue("tr_jyjg");
        reply.put("recordState", state == 1 ? "已到账" : state == 2 ? "即将到账" : "已取消");
        reply.put("recordAmount", money(decimal(income.getString("tr_jyje"))));
        reply.put("recordType", income.getString("tr_jymc"));
        reply.put("goodsName", income.getString("goods_name"));
        if (order == null) {
            reply.put("createTime", time(income.getLongValue("tr_scsj")));
            reply.put("finishTime", time(income.getLongValue("tr_wcsj")));
            call.ok(reply);
            return;
        }
        reply.put("buyer", displayName(data.find("members", "memberId", order.getString("memberId"))));
        reply.put("createTime", time(order.getLongValue("addTime")));
        reply.put("payTime", time(order.getLongValue("paymentTime")));
        reply.put("finishTime", time(order.getLongValue("finishedTime")));
        reply.put("orderState", orderState(order.getString("orderState")));
        JSONArray express = new JSONArray();
        for (JSONObject parcel : data.rows("parcels", "orderSn", order.getString("orderSubSn"))) {
            JSONObject item = new JSONObject(true);
            item.put("goods_image", parcel.getString("goodsImg"));
            item.put("express_code", parcel.getString("expressNo"));
            item.put("e_name", parcel.getString("expressName"));
            item.put("e_code", parcel.getString("eCode"));
            express.add(item);
        }
        reply.put("expressInfo", express);
        call.ok(reply);
    }

    /**
     * The pickup QR code scanned by the member who runs the pickup point store_id: the group-buy
     * order order_sn waiting there is handed over (picked up now).
     */
    private void pickupCheck(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject store = data.find("groupbuy_stores", "store_id", call.param("store_id", ""));
        JSONObject order = null;
        for (JSONObject row : data.rows("groupbuy_orders", "order_sn", call.param("order_sn", ""))) {
            if (store != null && store.getString("store_id").equals(row.getString("store_id"))) {
                order = row;
            }
        }
        if (order == null) {
            call.fail("核销码无效");
            return;
        }
        if (!member.getString("memberId").equals(store.getString("memberId"))) {
            call.fail("您不是该门店的店员，不能核销");
            return;
        }
        if ("1".equals(order.getString("pickup_state"))) {
            call.fail("该订单已经自提过了");
            return;
        }
        order.put("pickup_state", "1");
        order.put("pickupTime", System.currentTimeMillis());
        call.ok(new JSONObject());
        call.info("核销成功");
    }

    /**
     * 4245: the group-buy orders of the member's pickup point store_id on day ("0" today, "1"
     * yesterday): flag "0" those picked up that day, "1" those placed by the end of that day and
     * still waiting; num counts them.
     */
    private void pickupList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject store = data.find("groupbuy_stores", "store_id", call.param("store_id", ""));
        if (store == null || !member.getString("memberId").equals(store.getString("memberId"))) {
            call.fail("您不是该门店的店员");
            return;
        }
        long start = startOfToday() - call.paramInt("day", 0) * DAY;
        long end = start + DAY;
        boolean picked = !"1".equals(call.param("flag", "0"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : data.rows("groupbuy_orders", "store_id", store.getString("store_id"))) {
            boolean orderPicked = "1".equals(order.getString("pickup_state"));
            long pickupTime = order.getLongValue("pickupTime");
            if (picked ? orderPicked && pickupTime >= start && pickupTime < end
                    : !orderPicked && order.getLongValue("addTime") < end) {
                found.add(order);
            }
        }
        String timeField = picked ? "pickupTime" : "addTime";
        found.sort((a, b) -> Long.compare(b.getLongValue(timeField), a.getLongValue(timeField)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray list = new JSONArray();
        for (JSONObject order : found) {
            JSONObject goods = data.find("goods", "goodsId", order.getString("goodsId"));
            JSONObject buyer = data.find("members", "memberId", order.getString("memberId"));
            JSONObject item = new JSONObject(true);
            item.put("goods_image", goods == null ? "" : goods.getString("goodsImage"));
            item.put("goods_name", goods == null ? "" : goods.getString("goodsName"));
            item.put("goods_num", order.getString("goods_num"));
            item.put("member_name", displayName(buyer));
            item.put("member_phone", buyer == null ? "" : buyer.getString("memberName"));
            item.put("order_time", format.format(new Date(order.getLongValue("addTime"))));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("num", String.valueOf(found.size()));
        reply.put("message", list);
        call.ok(reply);
    }

    /** The member's name, or the phone with its middle hidden. */
    private static String displayName(JSONObject member) {
        if (member == null) {
            return "";
        }
        String name = member.getString("memberTruename");
        String phone = member.getString("memberName");
        return name != null && !name.isEmpty() ? name : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The words for an order state (OrderApi's codes). */
    private static String orderState(String state) {
        switch (state == null ? "" : state) {
            case "0":
                return "已取消";
            case "10":
                return "待付款";
            case "20":
                return "待发货";
            case "30":
                return "已发货";
            case "40":
                return "已完成";
            default:
                return "";
        }
    }

    /** A time as the screens show it; "" for none (0). */
    private static String time(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
