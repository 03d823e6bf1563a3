/*
 * Backend replacement (stubs/server), gift-coupon agent part: the agent application, the vouchers
 * an agent may buy at the agent price, and the agent's paper voucher orders. Paths are the app's
 * own (UrlUtil); replies are built from the tables and the calls change them. Seed rows:
 * seed-agent.json (ids 71xxx).
 *
 * Tables it reads and writes:
 *   gift_agents (StoreApi's header: egcpa_*; egcpa_check_status "0" in review / "1" approved /
 *     "2" refused; StoreApi answers 4180 from it): 4177 adds the member's application or sends a
 *     refused one again.
 *   egift_cards (MoneyApi: egc_*, egc_agent_price, egc_agent_limit_num): the agent's item list.
 *   paper_voucher_orders (MoneyApi: egcpo_*, egcpo_is_agent "1" = bought at the agent price;
 *     egcpo_state "10" to pay, "20" paid, "30" shipped, "40" done, "0" cancelled): 4178 lists the
 *     agent's. Paying (549 and the cashier), confirming receipt (548) and removing (547) are
 *     MoneyApi's; the tracking of a shipped one is the "parcels" row of flag "9" (OrderApi, 4232).
 *   adverts of place "egift_agent": the list's banner (advTitle = picture).
 *   agent_texts {key, title, items}: fixed texts ("exchangeGuide": the list's 兑换指南).
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The backend replacement's endpoints for the gift-coupon agent: apply, the agent's item list, agent orders. */
final class AgentApi {
    /** Vouchers a page of the agent's item list (the screen pages by 12). */
    private static final int ITEM_PAGE = 12;
    /** Orders a page of the agent's order list. */
    private static final int ORDER_PAGE = 10;

    private final Data data;

    private AgentApi(Data data) {
        this.data = data;
    }

    static void register(ObsaliaServer server) {
        AgentApi api = new AgentApi(server.data);
        server.on(UrlUtil.E_GIFT_APPLY_PATH, api::apply);
        server.on(UrlUtil.E_GIFT_LIST_PATH, api::agentItems);
        server.on(UrlUtil.GET_MY_PROXY_ORDERS_PATH, api::agentOrders);
    }

    /**
     * 4177: the member applies to be a gift-coupon agent (area, target money, goods, channel): a new
     * application, or a refused one sent again, waits for review (state "0").
     */
    private void apply(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String area = call.param("egcpa_agent_area", "").trim();
        String money = call.param("egcpa_agent_money", "").trim();
        String goods = call.param("egcpa_agent_goods", "").trim();
        String channel = call.param("egcpa_agent_channel", "").trim();
        if (area.isEmpty() || money.isEmpty() || goods.isEmpty() || channel.isEmpty()) {
            call.fail("请填写完整的申请资料");
            return;
        }
        long now = System.currentTimeMillis();
        JSONObject agent = data.find("gift_agents", "egcpa_apply_memberid", member.getString("memberId"));
        if (agent == null) {
            agent = new JSONObject(true);
            agent.put("egcpa_id", Long.parseLong(data.nextId()));
            agent.put("egcpa_apply_memberid", member.getLongValue("memberId"));
            agent.put("egcpa_agent_name", member.getString("memberTruename"));
            agent.put("egcpa_agent_idcard", "");
            agent.put("egcpa_agent_phone", member.getString("memberName"));
            agent.put("egcpa_create_time", now);
            agent.put("egcpa_is_del", 1);
            data.table("gift_agents").add(agent);
        } else if ("0".equals(agent.getString("egcpa_check_status"))) {
            call.fail("申请正在审核中，请耐心等待");
            return;
        } else if ("1".equals(agent.getString("egcpa_check_status"))) {
            call.fail("你已经是礼券代理");
            return;
        }
        agent.put("egcpa_agent_area", area);
        agent.put("egcpa_agent_money", money);
        agent.put("egcpa_agent_goods", goods);
        agent.put("egcpa_agent_channel", channel);
        agent.put("egcpa_check_status", "0");
        agent.put("egcpa_refuse_reason", "");
        agent.put("egcpa_edit_time", now);
        call.info("提交成功");
        call.ok(null);
    }

    /**
     * 4176: for an approved agent, a page (pnum) of the vouchers on sale with their agent price,
     * with the banner and the exchange guide (its title first, then its lines).
     */
    private void agentItems(Call call) {
        JSONObject member = approvedAgent(call);
        if (member == null) {
            return;
        }
        List<JSONObject> vouchers = new ArrayList<>();
        for (JSONObject voucher : data.rows("egift_cards")) {
            if (!"1".equals(voucher.getString("egc_is_del")) && !blank(voucher.getString("egc_agent_price"))) {
                vouchers.add(voucher);
            }
        }
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject voucher : vouchers.subList(Math.min((page - 1) * ITEM_PAGE, vouchers.size()), Math.min(page * ITEM_PAGE, vouchers.size()))) {
            JSONObject item = new JSONObject(true);
            for (String field : new String[]{"egc_id", "egc_name", "egc_price", "egc_total_num", "egc_color", "egc_rest_num",
                    "egc_goods_id", "egc_store_id", "egc_effect_start_time", "egc_effect_end_time", "egc_is_del",
                    "egc_agent_limit_num", "egc_agent_price"}) {
                item.put(field, voucher.getString(field));
            }
            item.put("egc_img", voucher.getString("egci_img_path"));
            item.put("egc_already_num", String.valueOf(voucher.getIntValue("egc_total_num") - voucher.getIntValue("egc_rest_num")));
            list.add(item);
        }
        List<JSONObject> adverts = data.rows("adverts", "apGradeno", "egift_agent");
        adverts.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("sort")));
        JSONArray advList = new JSONArray();
        for (JSONObject advert : adverts) {
            JSONObject view = new JSONObject(true);
            view.put("advTitle", advert.getString("advTitle"));
            view.put("advContent", advert.getString("advContent"));
            view.put("advType", advert.getInteger("advType"));
            advList.add(view);
        }
        JSONArray guide = new JSONArray();
        JSONObject text = data.find("agent_texts", "key", "exchangeGuide");
        if (text != null) {
            guide.add(text.getString("title"));
            guide.addAll(text.getJSONArray("items"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("advList", advList);
        reply.put("dhznList", guide);
        reply.put("list", list);
        call.ok(reply);
    }

    /**
     * 4178: a page (p_num) of the approved agent's paper voucher orders at the agent price,
     * newest first; cancelled ones are left out.
     */
    private void agentOrders(Call call) {
        JSONObject member = approvedAgent(call);
        if (member == null) {
            return;
        }
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : data.rows("paper_voucher_orders", "memberId", member.getString("memberId"))) {
            if ("1".equals(order.getString("egcpo_is_agent")) && !"0".equals(order.getString("egcpo_state"))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("egcpo_create_time")).reversed());
        int page = Math.max(1, call.paramInt("p_num", 1));
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.subList(Math.min((page - 1) * ORDER_PAGE, orders.size()), Math.min(page * ORDER_PAGE, orders.size()))) {
            JSONObject voucher = data.find("egift_cards", "egc_id", order.getString("egc_id"));
            JSONObject view = new JSONObject(true);
            view.put("order_id", order.getString("egcpo_id"));
            view.put("order_sn", order.getString("egcpo_order_sn"));
            view.put("order_state", order.getString("egcpo_state"));
            view.put("egc_name", voucher == null ? "" : voucher.getString("egc_name"));
            view.put("egc_img", voucher == null ? "" : voucher.getString("egci_img_path"));
            view.put("agent_price", voucher == null ? "" : voucher.getString("egc_agent_price"));
            view.put("num", order.getString("egcpo_buy_qty"));
            view.put("egcpo_express_code", order.getString("egcpo_express_code"));
            view.put("e_name", order.getString("e_name"));
            view.put("e_code", order.getString("e_code"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** The member when his agent application is approved; else null after replying why. */
    private JSONObject approvedAgent(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return null;
        }
        JSONObject agent = data.find("gift_agents", "egcpa_apply_memberid", member.getString("memberId"));
        if (agent == null || !"1".equals(agent.getString("egcpa_check_status"))) {
            call.fail("您还不是礼券代理");
            return null;
        }
        return member;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
