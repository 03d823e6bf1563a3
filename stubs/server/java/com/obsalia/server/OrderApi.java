/*
 * Backend replacement (stubs/server), orders part: the order lists, order detail and the actions on
 * an order (pay, cancel, delete, confirm receipt, buy again), parcels and their tracking, after-sales
 * (refund and return of goods, order-level refund) and the refund of a WeChat gift. Paths are the
 * app's own (UrlUtil); replies are built from the tables and the calls change them. Seed rows:
 * seed-order.json.
 *
 * Table "orders", one row per store order (the row the Mine tab counts):
 *   orderId (number), orderSn (pay number the cashier gets; shared by the store orders created
 *   together), orderSubSn (the store order's number shown and used by the order screens), memberId,
 *   storeId, storeName, orderState ("0" cancelled, "10" to pay, "20" paid, store preparing,
 *   "30" shipped, "40" done), evalState ("0"/"1" rated), refundState ("0", "1" refund in progress,
 *   "2" refunded), getGoodsMethod ("1" delivery, "2" pick up), orderClass, paymentCode (1 Alipay,
 *   2 WeChat, 4 balance, 5/6 balance + WeChat/Alipay), goods [{goodsId, goodsName, goodsImage,
 *   goodsPrice, goodsNum}], goodsAmount, freight, privilege (discount), orderAmount (to pay),
 *   reciverName, reciverPhone, address, orderMessage, invoice (object, optional), addTime,
 *   paymentTime, shippingTime, finishedTime (epoch ms, 0 = not yet), settled ("1": the store's
 *   account for it is settled, no after-sales), deleted ("1": removed from the lists).
 * Table "parcels": recId, flag (kind of order: "0" store order, others as LogisiticsActivity's
 *   callers pass them), orderSn, eCode, expressName, expressNo (several joined by commas), goodsImg,
 *   traces [{time, msg}] oldest first.
 * Table "refunds": refundId, memberId, orderSn (store order number), goodsId ("" = the whole order),
 *   refundType ("1" money only, "2" goods and money), goodsNum, refundAmount, reasonInfo, picInfo
 *   [urls], videoInfo, refundState (1 applied, 2 store agreed, 4 refunded, 5 refused), goodsState
 *   ("1" waiting for the buyer to send the goods back, "2" sent back), expressId, invoiceNo, addTime,
 *   progress [{time, info}] oldest first.
 * Tables "gifts" (gg_*) and "gift_receivers" (gr_*) as the gift entities name their fields.
 * Negative times in the seed are offsets before the server's start.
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** The backend replacement's endpoints for orders, logistics and refunds. */
final class OrderApi {
    /** Rows a page of the order lists holds (the lists page by 12). */
    private static final int PAGE_SIZE = 12;
    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;
    /** An unpaid order may be paid within this time after it was placed. */
    private static final long PAY_WITHIN = DAY;
    /** A shipped order is confirmed by itself this long after shipping. */
    private static final long AUTO_CONFIRM_AFTER = 10 * DAY;
    /** Path of the courier's tracking query, as the app reaches it through the host setting. */
    private static final String COURIER_QUERY_PATH = "/poll/query.do";

    private final Data data;

    private OrderApi(ObsaliaServer server) {
        this.data = server.data;
    }

    static void register(ObsaliaServer server) {
        OrderApi api = new OrderApi(server);
        api.resolveSeedTimes();
        // 订单列表
        server.on(UrlUtil.GET_ORDER_TYPE_PATH, api::orderTypes);
        server.on(UrlUtil.SEARCH_ORDER_PATH, api::fetchOrders);
        server.on(UrlUtil.POST_ALL_ORDER_TYPE, api::ordersByState);
        server.on(UrlUtil.GET_ORDER_INFO, api::orderDetail);
        // 订单操作
        server.on(UrlUtil.POST_GO_PAY, api::goPay);
        server.on(UrlUtil.GET_DELETE_ORDER, api::cancelOrDeleteOrder);
        server.on(UrlUtil.GET_REMOVE_ORDER, api::removeOrder);
        server.on(UrlUtil.POST_CONFIRM_RECEIVE, api::confirmReceipt);
        server.on(UrlUtil.GET_AGAIN_ORDER, api::buyAgain);
        // 物流
        server.on(UrlUtil.GET_LOGISTICS_LIST_INFO_PATH, api::orderParcels);
        server.on(UrlUtil.GOODS_EXPRESS_CODE, api::parcelTimeline);
        server.on(COURIER_QUERY_PATH, api::courierQuery);
        // 售后
        server.on(UrlUtil.REFUND_APPLY_PATH, api::refundableOrders);
        server.on(UrlUtil.REFUND_RECORD_PATH, api::refundRecords);
        server.on(UrlUtil.POST_TO_RETGOODS_TYPE, api::toReturnGoods);
        server.on(UrlUtil.POST_RETGOODS_TYPE, api::applyRefund);
        server.on(UrlUtil.POST_EXPRESS_LIST_TYPE, api::expressCompanies);
        server.on(UrlUtil.POST_REFUND_INFO_TYPE, api::refundInfo);
        server.on(UrlUtil.POST_CONFIRM_SEND_TYPE, api::confirmSendBack);
        server.on(UrlUtil.RCG_RETMONEY_PATH, api::refundOrder);
        // 微信送礼退款
        server.on(UrlUtil.WX_GIFTS_REFUNDM_PATH, api::applyGiftRefund);
        server.on(UrlUtil.WX_GIFT_REFUND_INFO_PATH, api::giftRefundInfo);
    }

    // ---------------------------------------------------------------- 订单列表

    /** 4216: the order kinds of the list's title menu: states of store orders, and the other kinds. */
    private void orderTypes(Call call) {
        if (call.requireMember() == null) {
            return;
        }
        JSONArray common = new JSONArray();
        JSONArray other = new JSONArray();
        for (JSONObject type : data.rows("order_types")) {
            JSONObject view = new JSONObject(true);
            view.put("orderType", type.getString("orderType"));
            view.put("orderDesc", type.getString("orderDesc"));
            ("common".equals(type.getString("group")) ? common : other).add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("commonList", common);
        reply.put("otherList", other);
        call.ok(reply);
    }

    /** 4217: a page (pnum, 12 a page) of the member's orders of one kind, newest first, matching searchKey. */
    private void fetchOrders(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String orderType = call.param("orderType", "commonAll");
        String searchKey = call.param("searchKey", "").trim();
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : memberOrders(member)) {
            if (ofKind(order, orderType) && matches(order, searchKey)) {
                orders.add(order);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", orderItems(page(orders, call.paramInt("pnum", 1), PAGE_SIZE)));
        call.ok(reply);
    }

    /**
     * 264: a page (id, size) of the member's orders in each list (all, to pay, to receive, to rate,
     * refunding), and in totalPage the number of orders of the list asked for (requestType).
     */
    private void ordersByState(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String orderType = call.param("orderType", "commonAll");
        int pageNow = call.paramInt("id", 1);
        int size = call.paramInt("size", PAGE_SIZE);
        String requestType = call.param("requestType", "all");
        JSONObject reply = new JSONObject(true);
        int total = 0;
        for (String list : new String[]{"all", "notPay", "waitGoods", "waitEvaluation", "waitBackMoney"}) {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : memberOrders(member)) {
                if (ofKind(order, orderType) && inList(order, list)) {
                    orders.add(order);
                }
            }
            if (list.equals(requestType)) {
                total = orders.size();
            }
            reply.put("all".equals(list) ? "allOrderList" : list + "List", orderItems(page(orders, pageNow, size)));
        }
        JSONArray totalPage = new JSONArray();
        JSONObject count = new JSONObject(true);
        count.put("totalPage", total);
        totalPage.add(count);
        reply.put("totalPage", totalPage);
        call.ok(reply);
    }

    /** 54: one store order in full (storeList holds it). */
    private void orderDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        JSONObject store = data.find("stores", "storeId", order.getString("storeId"));
        JSONObject view = new JSONObject(true);
        view.put("orderSn", order.getString("orderSubSn"));
        view.put("storeId", order.getIntValue("storeId"));
        view.put("storeName", order.getString("storeName"));
        view.put("storePhone", store == null ? "" : store.getString("storePhone"));
        view.put("orderState", order.getString("orderState"));
        view.put("orderClass", order.getString("orderClass"));
        view.put("getGoodsMethod", order.getString("getGoodsMethod"));
        view.put("reciverName", order.getString("reciverName"));
        view.put("reciverPhone", order.getString("reciverPhone"));
        view.put("address", order.getString("address"));
        view.put("shippingFee", money(decimal(order.getString("freight"))));
        view.put("goodsAmount", decimal(order.getString("goodsAmount")).setScale(2, RoundingMode.HALF_UP));
        view.put("orderAmount", decimal(order.getString("orderAmount")).setScale(2, RoundingMode.HALF_UP));
        view.put("privilege", money(decimal(order.getString("privilege"))));
        JSONObject invoice = order.getJSONObject("invoice");
        view.put("invoiceInfo", JSON.toJSONString(invoice == null ? new JSONObject() : invoice));
        view.put("order_message", order.getString("orderMessage"));
        view.put("refundApplyState", refundApplyState(order.getString("refundState")));
        view.put("evaluationState", order.getIntValue("evalState"));
        view.put("paymentCode", order.getIntValue("paymentCode"));
        view.put("addTime", order.getLongValue("addTime"));
        view.put("paymentTime", order.getLongValue("paymentTime"));
        view.put("finnshedTime", order.getLongValue("finishedTime"));
        if ("30".equals(order.getString("orderState")) && order.getLongValue("shippingTime") > 0) {
            view.put("autoConfirmTime", String.valueOf(order.getLongValue("shippingTime") + AUTO_CONFIRM_AFTER));
        }
        JSONArray goodsList = new JSONArray();
        for (JSONObject goods : goodsOf(order)) {
            JSONObject item = new JSONObject(true);
            item.put("goodsId", goods.getString("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsImage", goods.getString("goodsImage"));
            item.put("price", decimal(goods.getString("goodsPrice")).setScale(2, RoundingMode.HALF_UP));
            item.put("goodsNum", goods.getIntValue("goodsNum"));
            JSONObject refund = refundOf(order, goods.getString("goodsId"));
            item.put("refundApplyState", refund == null ? "0" : refund.getIntValue("refundState") == 4 ? "20" : "10");
            goodsList.add(item);
        }
        view.put("goods_list", goodsList);
        JSONArray storeList = new JSONArray();
        storeList.add(view);
        JSONObject reply = new JSONObject(true);
        reply.put("storeList", storeList);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 订单操作

    /**
     * 64/79: the order as the cashier pays it. A store order (orderSn = its number) that shares its
     * pay number with other unpaid store orders gets a pay number of its own, so only it is paid.
     * With flag "11" orderSn is a gift's id (gifts table).
     */
    private void goPay(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject reply = new JSONObject(true);
        if ("11".equals(call.param("flag"))) {
            JSONObject gift = data.find("gifts", "gg_id", call.param("orderSn"));
            if (gift == null || !member.getString("memberId").equals(gift.getString("gg_member_id"))) {
                call.fail("订单不存在");
                return;
            }
            if (!"10".equals(gift.getString("gg_gift_state"))) {
                call.fail("订单已支付或已取消");
                return;
            }
            reply.put("orderParentSn", gift.getString("gg_code"));
            reply.put("totalPrice", money(decimal(gift.getString("gg_goods_total_price"))
                    .add(decimal(gift.getString("gg_freight"))).subtract(decimal(gift.getString("gg_discount")))));
            reply.put("cancelTime", String.valueOf(gift.getLongValue("gg_create_time") + PAY_WITHIN));
        } else {
            JSONObject order = memberOrder(member, call.param("orderSn"));
            if (order == null) {
                call.fail("订单不存在");
                return;
            }
            if (!"10".equals(order.getString("orderState"))) {
                call.fail("订单已支付或已取消");
                return;
            }
            for (JSONObject other : data.rows("orders", "orderSn", order.getString("orderSn"))) {
                if (other != order && "10".equals(other.getString("orderState"))) {
                    order.put("orderSn", "P" + data.nextId());
                    break;
                }
            }
            reply.put("orderParentSn", order.getString("orderSn"));
            reply.put("totalPrice", money(decimal(order.getString("orderAmount"))));
            reply.put("cancelTime", String.valueOf(order.getLongValue("addTime") + PAY_WITHIN));
        }
        reply.put("zhye", money(decimal(member.getString("money"))));
        reply.put("orderType", "1");
        call.ok(reply);
    }

    /**
     * 51: cancels an unpaid order (orderParentSn = its number), its goods going back into stock; a
     * cancelled or done order is deleted.
     */
    private void cancelOrDeleteOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderParentSn"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        String state = order.getString("orderState");
        if ("10".equals(state)) {
            order.put("orderState", "0");
            for (JSONObject line : goodsOf(order)) {
                JSONObject goods = data.find("goods", "goodsId", line.getString("goodsId"));
                if (goods != null) {
                    goods.put("goodsStorage", goods.getIntValue("goodsStorage") + line.getIntValue("goodsNum"));
                }
            }
            call.info("订单已取消");
        } else if ("0".equals(state) || "40".equals(state)) {
            order.put("deleted", "1");
            call.info("订单已删除");
        } else {
            call.fail("订单已付款，不能取消");
        }
    }

    /** 4231: removes a cancelled or done order from the lists. */
    private void removeOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        if (!"0".equals(order.getString("orderState")) && !"40".equals(order.getString("orderState"))) {
            call.fail("订单未完成，不能删除");
            return;
        }
        order.put("deleted", "1");
        call.info("订单已删除");
    }

    /** 57: the buyer confirms receipt of a shipped order and gets a magic bean a yuan paid. */
    private void confirmReceipt(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        if (!"30".equals(order.getString("orderState"))) {
            call.fail("订单未发货，不能确认收货");
            return;
        }
        int points = decimal(order.getString("orderAmount")).setScale(0, RoundingMode.DOWN).intValue();
        order.put("orderState", "40");
        order.put("evalState", "0");
        order.put("finishedTime", System.currentTimeMillis());
        member.put("nongdou", String.valueOf(member.getIntValue("nongdou") + points));
        JSONObject reply = new JSONObject(true);
        reply.put("points", points);
        call.info("确认收货成功");
        call.ok(reply);
    }

    /** 4230: puts the goods of an order (order_id = its number or id) into the member's cart again. */
    private void buyAgain(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("order_id"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        String memberId = member.getString("memberId");
        int added = 0;
        for (JSONObject line : goodsOf(order)) {
            JSONObject goods = data.find("goods", "goodsId", line.getString("goodsId"));
            if (goods == null || !"1".equals(goods.getString("goodsState"))) {
                continue;
            }
            JSONObject cart = null;
            for (JSONObject row : data.rows("carts", "memberId", memberId)) {
                if (row.getString("goodsId").equals(line.getString("goodsId"))) {
                    cart = row;
                }
            }
            int num = Math.min(goods.getIntValue("goodsStorage"),
                    line.getIntValue("goodsNum") + (cart == null ? 0 : cart.getIntValue("goodsNum")));
            if (num < 1) {
                continue;
            }
            if (cart == null) {
                cart = new JSONObject(true);
                cart.put("cartId", Integer.parseInt(data.nextId()));
                cart.put("memberId", member.get("memberId"));
                cart.put("goodsId", goods.get("goodsId"));
                cart.put("spId", "0");
                cart.put("cart_add_channel", "0");
                data.table("carts").add(cart);
            }
            cart.put("goodsNum", num);
            added++;
        }
        if (added == 0) {
            call.fail("商品已下架或库存不足");
            return;
        }
        call.info("已加入购物车");
    }

    // ---------------------------------------------------------------- 物流

    /** 581: the parcels of a store order (orderSn = its number). */
    private void orderParcels(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        List<JSONObject> goods = goodsOf(order);
        JSONArray parcels = new JSONArray();
        for (JSONObject parcel : data.rows("parcels", "orderSn", order.getString("orderSubSn"))) {
            if (!"0".equals(parcel.getString("flag"))) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("rec_id", parcel.getString("recId"));
            view.put("eCode", parcel.getString("eCode"));
            view.put("expressName", parcel.getString("expressName"));
            view.put("expressNo", parcel.getString("expressNo"));
            String image = parcel.getString("goodsImg");
            view.put("goodsImg", image == null || image.isEmpty() ? (goods.isEmpty() ? "" : goods.get(0).getString("goodsImage")) : image);
            parcels.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", parcels);
        call.ok(reply);
    }

    /**
     * 4232: the timeline of a parcel, newest first: with flag "0" order_sn is the parcel's recId,
     * otherwise the number of the order of that kind. A store order's own steps (paid, placed)
     * follow its parcel's traces.
     */
    private void parcelTimeline(Call call) {
        String flag = call.param("flag", "0");
        String orderSn = call.param("order_sn", "");
        JSONObject parcel = null;
        for (JSONObject row : data.rows("parcels")) {
            if (flag.equals(row.getString("flag"))
                    && orderSn.equals("0".equals(flag) ? row.getString("recId") : row.getString("orderSn"))) {
                parcel = row;
            }
        }
        if (parcel == null) {
            call.fail("暂无物流信息");
            return;
        }
        List<JSONObject> steps = new ArrayList<>();
        JSONArray traces = parcel.getJSONArray("traces");
        for (int i = 0; traces != null && i < traces.size(); i++) {
            steps.add(step(traces.getJSONObject(i).getLongValue("time"), traces.getJSONObject(i).getString("msg")));
        }
        if ("0".equals(flag)) {
            JSONObject order = data.find("orders", "orderSubSn", parcel.getString("orderSn"));
            if (order != null) {
                if (order.getLongValue("paymentTime") > 0) {
                    steps.add(step(order.getLongValue("paymentTime"), "订单已付款，等待" + order.getString("storeName") + "发货"));
                }
                steps.add(step(order.getLongValue("addTime"), "订单已提交"));
            }
        }
        steps.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("at")).reversed());
        JSONArray timeline = new JSONArray();
        for (JSONObject s : steps) {
            JSONObject view = new JSONObject(true);
            view.put("msg", s.getString("msg"));
            view.put("msg_time", time(s.getLongValue("at")));
            timeline.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", timeline);
        call.ok(reply);
    }

    /**
     * Stand-in for the courier's tracking query (a paid web service): the app's customer and key
     * are placeholders, which the courier refuses with no tracking data, so the app falls back to
     * 4232. The refusal carries no info text, as the courier's own reply has none the app reads.
     */
    private void courierQuery(Call call) {
        call.fail("");
    }

    // ---------------------------------------------------------------- 售后

    /**
     * 4224: the member's received orders whose goods may still be returned (not settled goods are
     * offered for a refund), 12 after lastId (order id, newest first), matching searchKey.
     */
    private void refundableOrders(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : memberOrders(member)) {
            String state = order.getString("orderState");
            if (("30".equals(state) || "40".equals(state)) && !openGoods(order).isEmpty()
                    && matches(order, call.param("searchKey", "").trim())) {
                orders.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : after(orders, call.param("lastId"))) {
            list.add(afterSalesItem(order, openGoods(order)));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 4225: the member's orders with refunds, with the goods refunded and the refunds' state. */
    private void refundRecords(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : memberOrders(member)) {
            if (!refundsOf(order).isEmpty() && matches(order, call.param("searchKey", "").trim())) {
                orders.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : after(orders, call.param("lastId"))) {
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject line : goodsOf(order)) {
                if (refundOf(order, line.getString("goodsId")) != null) {
                    goods.add(line);
                }
            }
            list.add(afterSalesItem(order, goods));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 341: one goods of an order (orderId = its number) as it may be returned: most units, price paid a unit. */
    private void toReturnGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderId"));
        JSONObject line = order == null ? null : goodsLine(order, call.param("goodsId"));
        if (line == null) {
            call.fail("订单不存在");
            return;
        }
        String refusal = refundRefusal(order, line);
        if (refusal != null) {
            call.fail(refusal);
            return;
        }
        JSONObject goods = new JSONObject(true);
        goods.put("goodsId", line.getString("goodsId"));
        goods.put("goodsName", line.getString("goodsName"));
        goods.put("goodsImage", line.getString("goodsImage"));
        goods.put("goodsPrice", decimal(line.getString("goodsPrice")).setScale(2, RoundingMode.HALF_UP));
        goods.put("goodsNum", line.getIntValue("goodsNum"));
        JSONObject reply = new JSONObject(true);
        reply.put("goods", goods);
        reply.put("num", line.getIntValue("goodsNum"));
        reply.put("payPrice", unitPaid(order, line));
        reply.put("orderSn", order.getString("orderSubSn"));
        call.ok(reply);
    }

    /**
     * 342: applies for a refund (refundType "1") or a return with refund ("2") of goodsNum units of
     * one goods, at most the price paid for them, with a description and the pictures (picInfo, comma
     * separated) or the video uploaded before.
     */
    private void applyRefund(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        JSONObject line = order == null ? null : goodsLine(order, call.param("goodsId"));
        if (line == null) {
            call.fail("订单不存在");
            return;
        }
        String refusal = refundRefusal(order, line);
        if (refusal != null) {
            call.fail(refusal);
            return;
        }
        String refundType = call.param("refundType", "");
        if (!"1".equals(refundType) && !"2".equals(refundType)) {
            call.fail("请选择退款类型");
            return;
        }
        int num = call.paramInt("goodsNum", 0);
        if (num < 1 || num > line.getIntValue("goodsNum")) {
            call.fail("申请数量有误");
            return;
        }
        BigDecimal amount = decimal(call.param("amount"));
        BigDecimal most = BigDecimal.valueOf(unitPaid(order, line)).multiply(BigDecimal.valueOf(num)).setScale(2, RoundingMode.HALF_UP);
        if (amount.signum() <= 0 || amount.compareTo(most) > 0) {
            call.fail("退款金额最多为￥" + money(most));
            return;
        }
        if (call.param("reasonInfo", "").trim().isEmpty()) {
            call.fail("问题描述不能为空");
            return;
        }
        JSONArray pictures = new JSONArray();
        for (String url : call.param("picInfo", "").split(",")) {
            if (!url.trim().isEmpty()) {
                pictures.add(url.trim());
            }
        }
        long now = System.currentTimeMillis();
        JSONObject refund = new JSONObject(true);
        refund.put("refundId", Integer.parseInt(data.nextId()));
        refund.put("memberId", member.get("memberId"));
        refund.put("orderSn", order.getString("orderSubSn"));
        refund.put("goodsId", line.getString("goodsId"));
        refund.put("refundType", refundType);
        refund.put("goodsNum", num);
        refund.put("refundAmount", money(amount));
        refund.put("reasonInfo", call.param("reasonInfo").trim());
        refund.put("picInfo", pictures);
        refund.put("videoInfo", call.param("videoInfo", ""));
        refund.put("refundState", 1);
        refund.put("goodsState", "0");
        refund.put("expressId", "");
        refund.put("invoiceNo", "");
        refund.put("addTime", now);
        JSONArray progress = new JSONArray();
        progress.add(progress(now, "您的" + ("1".equals(refundType) ? "退款" : "退货退款") + "申请已提交，等待商家审核"));
        refund.put("progress", progress);
        data.table("refunds").add(refund);
        order.put("refundState", "1");
        call.info("申请已提交");
    }

    /** 343: the courier companies a return may be sent with (one each id). */
    private void expressCompanies(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject company : companies()) {
            JSONObject view = new JSONObject(true);
            view.put("eId", company.getString("eId"));
            view.put("eName", company.getString("eName"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("expressList", list);
        call.ok(reply);
    }

    /** 344: the refund of one goods of an order (or of the whole order) and its progress, newest first. */
    private void refundInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        JSONObject refund = order == null ? null : refundOf(order, call.param("goodsId", ""));
        if (refund == null) {
            call.fail("没有找到退款申请");
            return;
        }
        JSONObject line = goodsLine(order, "".equals(refund.getString("goodsId")) ? call.param("goodsId", "") : refund.getString("goodsId"));
        if (line == null) {
            line = goodsOf(order).get(0);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("refundId", refund.getString("refundId"));
        reply.put("orderSn", order.getString("orderSubSn"));
        reply.put("refundType", refund.getString("refundType"));
        reply.put("refundState", refund.getIntValue("refundState"));
        reply.put("goodsState", refund.getString("goodsState"));
        reply.put("refundAmount", refund.getString("refundAmount"));
        reply.put("goodsNum", refund.getString("goodsNum"));
        reply.put("goodsImg", line.getString("goodsImage"));
        reply.put("reasonInfo", refund.getString("reasonInfo"));
        JSONObject company = data.find("express_companies", "eId", refund.getString("expressId"));
        reply.put("expressId", company == null ? "" : company.getString("eId"));
        reply.put("e_code", company == null ? "" : company.getString("eCode"));
        reply.put("invoiceNo", refund.getString("invoiceNo"));
        List<JSONObject> steps = new ArrayList<>();
        JSONArray progress = refund.getJSONArray("progress");
        for (int i = 0; progress != null && i < progress.size(); i++) {
            steps.add(progress.getJSONObject(i));
        }
        steps.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("time")).reversed());
        JSONArray infoList = new JSONArray();
        for (JSONObject s : steps) {
            JSONObject view = new JSONObject(true);
            view.put("time", time(s.getLongValue("time")));
            view.put("info", s.getString("info"));
            infoList.add(view);
        }
        reply.put("infoList", infoList);
        call.ok(reply);
    }

    /** 345: the buyer enters the courier (expressId) and waybill (invoiceNo) of goods sent back. */
    private void confirmSendBack(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject refund = data.find("refunds", "refundId", call.param("refundId"));
        if (refund == null || !member.getString("memberId").equals(refund.getString("memberId"))) {
            call.fail("没有找到退款申请");
            return;
        }
        if (refund.getIntValue("refundState") != 2 || !"1".equals(refund.getString("goodsState"))) {
            call.fail("当前退款不需要寄回商品");
            return;
        }
        JSONObject company = data.find("express_companies", "eId", call.param("expressId"));
        String invoiceNo = call.param("invoiceNo", "").trim();
        if (company == null || invoiceNo.isEmpty()) {
            call.fail("请填写快递公司和快递单号");
            return;
        }
        refund.put("expressId", company.getString("eId"));
        refund.put("invoiceNo", invoiceNo);
        refund.put("goodsState", "2");
        refund.getJSONArray("progress").add(progress(System.currentTimeMillis(),
                "您已寄回商品（" + company.getString("eName") + " " + invoiceNo + "），等待商家收货"));
        call.info("提交成功");
    }

    /** 4196: applies for the refund of a whole paid order that has not been shipped. */
    private void refundOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, call.param("orderSn"));
        if (order == null) {
            call.fail("订单编号有误");
            return;
        }
        if (!"20".equals(order.getString("orderState"))) {
            call.fail("订单已发货或未付款，不能退单");
            return;
        }
        if (!"0".equals(order.getString("refundState"))) {
            call.fail("该订单已申请过退款");
            return;
        }
        int num = 0;
        for (JSONObject line : goodsOf(order)) {
            num += line.getIntValue("goodsNum");
        }
        long now = System.currentTimeMillis();
        JSONObject refund = new JSONObject(true);
        refund.put("refundId", Integer.parseInt(data.nextId()));
        refund.put("memberId", member.get("memberId"));
        refund.put("orderSn", order.getString("orderSubSn"));
        refund.put("goodsId", "");
        refund.put("refundType", "1");
        refund.put("goodsNum", num);
        refund.put("refundAmount", money(decimal(order.getString("orderAmount"))));
        refund.put("reasonInfo", call.param("reasonInfo", "").trim());
        refund.put("picInfo", new JSONArray());
        refund.put("videoInfo", "");
        refund.put("refundState", 1);
        refund.put("goodsState", "0");
        refund.put("expressId", "");
        refund.put("invoiceNo", "");
        refund.put("addTime", now);
        JSONArray progress = new JSONArray();
        progress.add(progress(now, "您的退单申请已提交，等待商家审核"));
        refund.put("progress", progress);
        data.table("refunds").add(refund);
        order.put("refundState", "1");
        call.info("退单申请已提交");
    }

    // ---------------------------------------------------------------- 微信送礼退款

    /** 4102: the giver asks for the refund of a gift share (grId) nobody has taken yet, with a reason (msg). */
    private void applyGiftRefund(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject receiver = data.find("gift_receivers", "gr_id", call.param("grId"));
        JSONObject gift = receiver == null ? null : data.find("gifts", "gg_id", receiver.getString("gr_gg_id"));
        if (gift == null || !member.getString("memberId").equals(gift.getString("gg_member_id"))
                || !gift.getString("gg_code").equals(call.param("ggcode", gift.getString("gg_code")))) {
            call.fail("礼物不存在");
            return;
        }
        if (!"-1".equals(receiver.getString("gr_receive_state"))) {
            call.fail("礼物已被领取或已申请退款");
            return;
        }
        if (call.param("msg", "").trim().isEmpty()) {
            call.fail("问题描述不能为空");
            return;
        }
        receiver.put("gr_receive_state", "3");
        receiver.put("gr_apply_refund_time", System.currentTimeMillis());
        receiver.put("gr_apply_refund_reason", call.param("msg").trim());
        call.info("申请已提交");
    }

    /** 4121: the refund of a gift share (grId): its goods, amount, reason, state and the times of its steps. */
    private void giftRefundInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject receiver = data.find("gift_receivers", "gr_id", call.param("grId"));
        JSONObject gift = receiver == null ? null : data.find("gifts", "gg_id", receiver.getString("gr_gg_id"));
        if (gift == null || !member.getString("memberId").equals(gift.getString("gg_member_id"))) {
            call.fail("礼物不存在");
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", gift.getString("gg_goods_id"));
        BigDecimal amount = MoneyApi.giftShareAmount(gift, Math.max(1, receiver.getIntValue("gr_gift_number")));
        JSONObject reply = new JSONObject(true);
        reply.put("goodsId", gift.getString("gg_goods_id"));
        reply.put("goodsImage", goods == null ? "" : goods.getString("goodsImage"));
        reply.put("goodsName", goods == null ? "" : goods.getString("goodsName"));
        reply.put("gg_code", gift.getString("gg_code"));
        reply.put("goodsPrice", money(amount));
        reply.put("gr_receive_state", receiver.getString("gr_receive_state"));
        reply.put("gr_apply_refund_reason", receiver.getString("gr_apply_refund_reason"));
        for (String field : new String[]{"gr_apply_refund_time", "gr_seller_agree_refund_time", "gr_seller_refuse_refund_time",
                "gr_refund_failure_time", "gr_refund_success_time"}) {
            if (receiver.getLongValue(field) > 0) {
                reply.put(field, String.valueOf(receiver.getLongValue(field)));
            }
        }
        for (String field : new String[]{"gr_plat_refund_reason", "gr_seller_refund_reason"}) {
            reply.put(field, receiver.getString(field));
        }
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 共用

    /** Turns the seed's negative times (offsets before now) into times. */
    private void resolveSeedTimes() {
        long now = System.currentTimeMillis();
        for (JSONObject order : data.rows("orders")) {
            resolve(now, order, "addTime", "paymentTime", "shippingTime", "finishedTime");
        }
        for (JSONObject parcel : data.rows("parcels")) {
            resolveAll(now, parcel.getJSONArray("traces"), "time");
        }
        for (JSONObject refund : data.rows("refunds")) {
            resolve(now, refund, "addTime");
            resolveAll(now, refund.getJSONArray("progress"), "time");
        }
        for (JSONObject gift : data.rows("gifts")) {
            resolve(now, gift, "gg_create_time", "gg_pay_time");
        }
        for (JSONObject receiver : data.rows("gift_receivers")) {
            resolve(now, receiver, "gr_create_time", "gr_apply_refund_time", "gr_seller_agree_refund_time",
                    "gr_seller_refuse_refund_time", "gr_refund_failure_time", "gr_refund_success_time");
        }
    }

    private static void resolve(long now, JSONObject row, String... fields) {
        for (String field : fields) {
            Object value = row.get(field);
            if (value instanceof Number && ((Number) value).longValue() < 0) {
                row.put(field, now + ((Number) value).longValue());
            }
        }
    }

    private static void resolveAll(long now, JSONArray list, String field) {
        for (int i = 0; list != null && i < list.size(); i++) {
            resolve(now, list.getJSONObject(i), field);
        }
    }

    /** The member's orders that are not removed, newest first. */
    private List<JSONObject> memberOrders(JSONObject member) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : data.rows("orders", "memberId", member.getString("memberId"))) {
            if (!"1".equals(order.getString("deleted"))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("addTime"))
                .thenComparingLong(o -> o.getLongValue("orderId")).reversed());
        return orders;
    }

    /** The member's store order of that number (or id), or null. */
    private JSONObject memberOrder(JSONObject member, String number) {
        if (number == null) {
            return null;
        }
        for (JSONObject order : data.rows("orders", "memberId", member.getString("memberId"))) {
            if (number.equals(order.getString("orderSubSn")) || number.equals(order.getString("orderId"))) {
                return order;
            }
        }
        return null;
    }

    /** Whether the order is of the kind of the list's title menu (order_types). */
    private static boolean ofKind(JSONObject order, String orderType) {
        String state = order.getString("orderState");
        switch (orderType) {
            case "commonNotPay":
                return "10".equals(state);
            case "commonWaitSend":
                return "20".equals(state);
            case "commonWaitGoods":
                return "30".equals(state);
            case "commonWaitEvaluation":
                return "40".equals(state) && "0".equals(order.getString("evalState"));
            case "commonCancel":
                return "0".equals(state);
            default:
                return true;
        }
    }

    /** Whether the order belongs to one of the Mine tab's lists (as ShellApi counts them). */
    private static boolean inList(JSONObject order, String list) {
        String state = order.getString("orderState");
        switch (list) {
            case "notPay":
                return "10".equals(state);
            case "waitGoods":
                return "20".equals(state) || "30".equals(state);
            case "waitEvaluation":
                return "40".equals(state) && "0".equals(order.getString("evalState"));
            case "waitBackMoney":
                return "1".equals(order.getString("refundState"));
            default:
                return true;
        }
    }

    /** Whether the order's number, store or a goods name holds the search word (a blank word matches all). */
    private static boolean matches(JSONObject order, String searchKey) {
        if (searchKey == null || searchKey.isEmpty()) {
            return true;
        }
        if (order.getString("orderSubSn").contains(searchKey) || order.getString("storeName").contains(searchKey)) {
            return true;
        }
        for (JSONObject goods : goodsOf(order)) {
            if (goods.getString("goodsName").contains(searchKey)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> list, int pageNow, int size) {
        int from = Math.max(0, (pageNow - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The next 12 orders (ordered newest first) after the one whose id is lastId (the first 12 without). */
    private static List<JSONObject> after(List<JSONObject> orders, String lastId) {
        int from = 0;
        for (int i = 0; lastId != null && !lastId.isEmpty() && i < orders.size(); i++) {
            if (lastId.equals(orders.get(i).getString("orderId"))) {
                from = i + 1;
            }
        }
        return from >= orders.size() ? new ArrayList<>() : orders.subList(from, Math.min(orders.size(), from + PAGE_SIZE));
    }

    /** Store orders as Nmr_OrderItem (one store each; store orders carry no orderType). */
    private JSONArray orderItems(List<JSONObject> orders) {
        JSONArray items = new JSONArray();
        for (JSONObject order : orders) {
            JSONObject item = new JSONObject(true);
            item.put("orderId", order.getString("orderId"));
            item.put("orderSubSn", order.getString("orderSubSn"));
            item.put("orderState", order.getString("orderState"));
            item.put("evalState", order.getString("evalState"));
            item.put("refundState", order.getString("refundState"));
            item.put("refundApplyState", refundApplyState(order.getString("refundState")));
            item.put("getGoodsMethod", order.getString("getGoodsMethod"));
            item.put("orderClass", order.getString("orderClass"));
            item.put("lockState", "0");
            JSONObject store = new JSONObject(true);
            store.put("storeId", order.getIntValue("storeId"));
            store.put("storeName", order.getString("storeName"));
            store.put("payMoney", money(decimal(order.getString("orderAmount"))));
            store.put("freight", money(decimal(order.getString("freight"))));
            store.put("privilege", money(decimal(order.getString("privilege"))));
            JSONArray goodsList = new JSONArray();
            for (JSONObject goods : goodsOf(order)) {
                JSONObject line = new JSONObject(true);
                line.put("goodsId", goods.getString("goodsId"));
                line.put("goodsName", goods.getString("goodsName"));
                line.put("goodsImage", goods.getString("goodsImage"));
                line.put("goodsNum", goods.getString("goodsNum"));
                line.put("price", decimal(goods.getString("goodsPrice")).setScale(2, RoundingMode.HALF_UP));
                JSONObject refund = refundOf(order, goods.getString("goodsId"));
                line.put("refundState", refund == null ? 0 : refund.getIntValue("refundState") == 4 ? 2 : 1);
                goodsList.add(line);
            }
            store.put("goodsList", goodsList);
            JSONArray stores = new JSONArray();
            stores.add(store);
            item.put("order_store", stores);
            items.add(item);
        }
        return items;
    }

    /** The order's refund state as its screens show it: "10" refunding, "20" refunded, "0" none. */
    private static String refundApplyState(String refundState) {
        return "1".equals(refundState) ? "10" : "2".equals(refundState) ? "20" : "0";
    }

    private static List<JSONObject> goodsOf(JSONObject order) {
        List<JSONObject> goods = new ArrayList<>();
        JSONArray lines = order.getJSONArray("goods");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            goods.add(lines.getJSONObject(i));
        }
        return goods;
    }

    private static JSONObject goodsLine(JSONObject order, String goodsId) {
        for (JSONObject line : goodsOf(order)) {
            if (line.getString("goodsId").equals(goodsId)) {
                return line;
            }
        }
        return null;
    }

    private List<JSONObject> refundsOf(JSONObject order) {
        return data.rows("refunds", "orderSn", order.getString("orderSubSn"));
    }

    /** The refund of that goods of the order, or of the whole order, or null. */
    private JSONObject refundOf(JSONObject order, String goodsId) {
        JSONObject whole = null;
        for (JSONObject refund : refundsOf(order)) {
            String refunded = refund.getString("goodsId");
            if (refunded != null && refunded.equals(goodsId)) {
                return refund;
            }
            if (refunded == null || refunded.isEmpty()) {
                whole = refund;
            }
        }
        return whole;
    }

    /** The goods of the order no refund was asked for yet. */
    private List<JSONObject> openGoods(JSONObject order) {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject line : goodsOf(order)) {
            if (refundOf(order, line.getString("goodsId")) == null) {
                goods.add(line);
            }
        }
        return goods;
    }

    /** Why no refund may be asked for that goods of the order, or null. */
    private String refundRefusal(JSONObject order, JSONObject line) {
        if (!"30".equals(order.getString("orderState")) && !"40".equals(order.getString("orderState"))) {
            return "订单未发货，请申请退单";
        }
        if ("1".equals(order.getString("settled"))) {
            return "订单已结算，不能申请售后";
        }
        if (refundOf(order, line.getString("goodsId")) != null) {
            return "该商品已申请过售后";
        }
        return null;
    }

    /** What was paid for one unit of the goods: its price less its share of the order's discount. */
    private static double unitPaid(JSONObject order, JSONObject line) {
        BigDecimal goodsAmount = decimal(order.getString("goodsAmount"));
        BigDecimal price = decimal(line.getString("goodsPrice"));
        if (goodsAmount.signum() == 0) {
            return 0;
        }
        BigDecimal paidForGoods = goodsAmount.subtract(decimal(order.getString("privilege"))).max(BigDecimal.ZERO);
        return price.multiply(paidForGoods).divide(goodsAmount, 2, RoundingMode.DOWN).doubleValue();
    }

    /** An order of the after-sales lists (Nmr_Refund_Apply.DataBean) with those goods. */
    private JSONObject afterSalesItem(JSONObject order, List<JSONObject> goods) {
        JSONObject item = new JSONObject(true);
        item.put("order_id", order.getLongValue("orderId"));
        item.put("order_sn", order.getString("orderSubSn"));
        item.put("add_time_desc", time(order.getLongValue("addTime")));
        int state = 0;
        boolean pending = false;
        boolean refunded = false;
        for (JSONObject refund : refundsOf(order)) {
            int refundState = refund.getIntValue("refundState");
            pending |= refundState == 1 || refundState == 2;
            refunded |= refundState == 4;
        }
        if (pending) {
            state = 1;
        } else if (refunded) {
            state = 4;
        } else if (!refundsOf(order).isEmpty()) {
            state = 5;
        }
        item.put("refund_state", state == 4 ? 3 : state);
        item.put("refundState", state);
        item.put("is_settlement", "1".equals(order.getString("settled")) ? 1 : 0);
        JSONArray list = new JSONArray();
        for (JSONObject line : goods) {
            JSONObject view = new JSONObject(true);
            view.put("goods_id", line.getLongValue("goodsId"));
            view.put("goods_name", line.getString("goodsName"));
            view.put("goods_image", line.getString("goodsImage"));
            view.put("goods_num", line.getIntValue("goodsNum"));
            list.add(view);
        }
        item.put("goodsList", list);
        return item;
    }

    /** The courier companies, the first row of each id. */
    private List<JSONObject> companies() {
        List<JSONObject> companies = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JSONObject company : data.rows("express_companies")) {
            if (!ids.contains(company.getString("eId"))) {
                ids.add(company.getString("eId"));
                companies.add(company);
            }
        }
        return companies;
    }

    private static JSONObject step(long at, String msg) {
        JSONObject step = new JSONObject(true);
        step.put("at", at);
        step.put("msg", msg);
        return step;
    }

    private static JSONObject progress(long time, String info) {
        JSONObject step = new JSONObject(true);
        step.put("time", time);
        step.put("info", info);
        return step;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
