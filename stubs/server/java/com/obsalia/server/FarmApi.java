/*
 * Backend replacement (stubs/server), ecology farm, trials, travel and hometown.
 * Every reply is built from the tables of seed-farm.json (and the
 * shared members, goods, stores, addresses, adverts and bills), and the calls change them. Seed
 * times are given relative to the server's start ("*_in_days", "*_in_hours") and turned into
 * milliseconds when it starts. The detail pages the app opens in web views (project details,
 * trial details and rules, trip introductions) are written as HTML files below /files/farm/.
 *
 * Ecology farm: projects ("eco_projects", efp_*) run from efp_start_time to efp_end_time
 * (efp_status 3 not started, 1 running, 2 ended); each has packages ("eco_customs", efpc_*):
 * type 1 a fixed package bought by the piece, type 2 a package whose goods ("eco_custom_goods")
 * the buyer picks, at least efpc_limit_price in all. Orders ("eco_orders", efpo_*):
 * efpo_order_state 10 to pay, 14 paid (the farm prepares it), 11 shipped, 12 received,
 * 13 cancelled. An order is paid at the cashier as a bill of the money part ({sn = the order
 * number, kind "ecofarm"}); a bill found paid turns its order to 14 (see syncPaid). Shipping is
 * the farm's part; the farm's own parcels (eCode "obsalia") keep their timeline in "traces".
 *
 * Trials ("taste_activities", fea_*): fea_activity_status 10 before the start, 20 open for
 * applications, 30 ended. Applications ("taste_joins", feaj_*): feaj_join_status 10 applied,
 * 20 applied and paid, 30 chosen and to pay, 40 chosen and paid (to ship), 41/42/43 not chosen
 * (43: not paid in time), 50 shipped (report due), 60 report in review, 70 report passed,
 * 80 report refused, 90 report not written in time, 100/110 finished. The money an application
 * takes (deposit + freight) is paid when applying for an activity with a deposit, else once
 * chosen, as a bill {sn = the join code, kind "tasteDeposit"}. Choosing, shipping and reviewing
 * reports is the staff's part. Reports ("taste_reports", feajr_*): 10 in review, 20 passed
 * (shown in the public list), 30 refused.
 *
 * Travel: trips ("tourism_items", ot_*) gather at ot_gather_time and end at ot_tour_end_time
 * (ot_status "0" before, "1" under way, "2" ended); sign-ups are open (can_report "1") until
 * ot_sign_up_end_time while places are left. Sign-ups ("tourism_signups", otsu_*):
 * otsu_trip_status 10 to pay, 12 paid, 13 refund asked, 14 refunded, 30 trip done; a sign-up is
 * paid as a bill {sn = the trip number, kind "tourism"}; a refund may be asked until
 * REFUND_BEFORE_GATHER before the gathering (paying it back is the staff's part).
 *
 * Hometown: goods ("hometown_goods", pointing at goods) and news ("hometown_news") by city
 * name; partner applications ("hometown_applies", srha_*) wait for the staff (state 10).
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
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

final class FarmApi {
    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;
    /** Lists hold 12 rows a page. */
    private static final int PAGE = 12;
    /** A chosen trial applicant has this long to pay. */
    private static final long TASTE_PAY_TIME = 2 * DAY;
    /** A trial report is due this long after the goods were sent. */
    private static final long TASTE_REPORT_TIME = 7 * DAY;
    /** A trip's refund may be asked until this long before the gathering. */
    private static final long REFUND_BEFORE_GATHER = 2 * DAY;
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private final ObsaliaServer server;
    private final Data data;

    private FarmApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) throws IOException {
        FarmApi api = new FarmApi(server);
        api.seedTimes();
        api.writeFiles();
        // 生态农场
        server.on(UrlUtil.ECOFARM_GET_PROJECTLIST_PATH, api::projectList);
        server.on(UrlUtil.ECOFARM_GET_PROJECT_DETAIL_PATH, api::projectDetail);
        server.on(UrlUtil.ECOFARM_GET_PROJECT_COMMENT_LIST_PATH, api::projectComments);
        server.on(UrlUtil.ECOFARM_GET_PROJECT_COMMENT_SEND_PATH, api::sendProjectComment);
        server.on(UrlUtil.ECOFARM_TRACE_INFO_URL, api::traceInfo);
        server.on(UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_LIST_PATH, api::customList);
        server.on(UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_DETAIL_PATH, api::customDetail);
        server.on(UrlUtil.ECOFARM_CONFIRM_ORDER_PATH, api::confirmOrder);
        server.on(UrlUtil.ECOFARM_SAVE_ORDER_PATH, api::saveOrder);
        server.on(UrlUtil.ECOFARM_MY_ORDER_PATH, api::myOrders);
        server.on(UrlUtil.ECOFARM_CANCEL_ORDER_PATH, api::cancelOrder);
        server.on(UrlUtil.ECOFARM_GO_PAY_PATH, api::payOrder);
        server.on(UrlUtil.ECOFARM_CONFIRM_GOODS_PATH, api::confirmGoods);
        server.on(UrlUtil.ECOFARM_GET_ECOFARM_LOGISTICS_INFO_PATH, api::orderLogistics);
        // 试吃
        server.on(UrlUtil.TASTE_BANNER_PATH, api::tasteBanner);
        server.on(UrlUtil.QUERY_TASTE_ACTIVITY_LIST_PATH, api::tasteList);
        server.on(UrlUtil.TASTE_ACTIVITY_DETAIL_PATH, api::tasteDetail);
        server.on(UrlUtil.TASTE_JOIN_PATH, api::tasteJoin);
        server.on(UrlUtil.TASTE_PAY_PATH, api::tastePay);
        server.on(UrlUtil.TASTE_SUCCESS_LIST_PATH, api::tasteSuccessList);
        server.on(UrlUtil.MY_TASTE_LIST_PATH, api::myTastes);
        server.on(UrlUtil.TASTE_REPORT_CHANGE_PATH, api::editReport);
        server.on(UrlUtil.TASTE_REPORT_SUBMIT_PATH, api::submitReport);
        server.on(UrlUtil.QUERY_TASTE_REPORT_LIST_PATH, api::reportList);
        server.on(UrlUtil.QUERY_TASTE_REPORT_DETAIL_PATH, api::reportDetail);
        // 原产地体验
        server.on(UrlUtil.TRAVEL_GET_ALL_LIST_PATH, api::tripList);
        server.on(UrlUtil.TRAVEL_GET_TOURISM_DETAIL_PATH, api::tripDetail);
        server.on(UrlUtil.TRAVEL_GET_TOURISM_COMMENTS_PATH, api::tripComments);
        server.on(UrlUtil.TRAVEL_GET_COMMENT_TOURISM_PATH, api::commentTrip);
        server.on(UrlUtil.TRAVEL_GET_TOURISM_REPORT_LIST_PATH, api::tripMembers);
        server.on(UrlUtil.TRAVEL_GET_TOURISM_SHARE_PATH, api::tripShare);
        server.on(UrlUtil.TRAVEL_GET_JOIN_TOURISM_PATH, api::joinTrip);
        server.on(UrlUtil.TRAVEL_GET_MYTRAVEL_BILL_PATH, api::myJourneys);
        server.on(UrlUtil.TRAVEL_GET_MYTRAVEL_BILL_DETAIL_PATH, api::journeyDetail);
        server.on(UrlUtil.TRAVEL_GET_APPLY_FOR_REFUND_PATH, api::refundJourney);
        // 家乡味
        server.on(UrlUtil.GET_HOMETOWN_TASTE_GOODS, api::hometownGoods);
        server.on(UrlUtil.GET_HOMETOWN_TASTE_NEWS, api::hometownNews);
        server.on(UrlUtil.APPLY_HOMETOWN_SUBMIT_PATH, api::applyHometown);
        server.on(UrlUtil.HOMETOWN_TASTE_COMMEND_JSON_PATH, api::hometownCommend);
    }

    // ---------------------------------------------------------------- 生态农场：项目

    /**
     * 4128: projects of one tab, 12 a page (pnum from 1): efp_status 1 running (and not started
     * yet), 2 ended; page 1 also carries the banner and the recommended projects.
     */
    private void projectList(Call call) {
        boolean ended = "2".equals(call.param("efp_status", "1"));
        int pnum = call.paramInt("pnum", 1);
        List<JSONObject> projects = data.rows("eco_projects", p -> ended == (projectStatus(p) == 2));
        projects.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("efp_start_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject project : page(projects, pnum)) {
            list.add(projectListItem(project));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("projectList", list);
        if (pnum <= 1) {
            JSONArray banners = new JSONArray();
            List<JSONObject> bannerRows = data.rows("eco_banners");
            bannerRows.sort(Comparator.comparingInt(b -> b.getIntValue("sort")));
            for (JSONObject banner : bannerRows) {
                JSONObject item = new JSONObject(true);
                item.put("efb_img_path", banner.getString("efb_img_path"));
                banners.add(item);
            }
            reply.put("bannerList", banners);
            JSONArray recommend = new JSONArray();
            for (JSONObject project : data.rows("eco_projects", p -> "1".equals(p.getString("efp_is_recommend")) && projectStatus(p) != 2)) {
                JSONObject item = new JSONObject(true);
                item.put("efp_id", project.getString("efp_id"));
                item.put("efp_name", project.getString("efp_name"));
                item.put("efp_status", String.valueOf(projectStatus(project)));
                item.put("efp_start_time", dateTime(project.getLongValue("efp_start_time")));
                item.put("efp_start_time_f", dateTime(project.getLongValue("efp_start_time")));
                item.put("efp_end_time", project.getLongValue("efp_end_time"));
                item.put("efp_end_time_f", dateTime(project.getLongValue("efp_end_time")));
                item.put("efp_target_support_num", project.getString("efp_target_support_num"));
                item.put("efpi_img_path", project.getString("efpi_img_path"));
                recommend.add(item);
            }
            reply.put("recommendList", recommend);
        }
        call.ok(reply);
    }

    /** 4129: one project with its money raised, buyers, progress, labels, pictures and videos. */
    private void projectDetail(Call call) {
        syncPaid();
        JSONObject project = data.find("eco_projects", "efp_id", call.param("efp_id", ""));
        if (project == null) {
            call.fail("项目不存在");
            return;
        }
        JSONObject view = new JSONObject(true);
        String id = project.getString("efp_id");
        view.put("efp_id", project.getIntValue("efp_id"));
        view.put("efp_name", project.getString("efp_name"));
        view.put("efp_status", projectStatus(project));
        view.put("efp_start_time", dateTime(project.getLongValue("efp_start_time")));
        view.put("efp_start_time_f", dateTime(project.getLongValue("efp_start_time")));
        view.put("efp_end_time", project.getLongValue("efp_end_time"));
        view.put("efp_end_time_f", dateTime(project.getLongValue("efp_end_time")));
        view.put("efp_buy_notice", project.getString("efp_buy_notice"));
        view.put("efp_forbid_provinceid", project.getString("efp_forbid_provinceid"));
        view.put("efp_project_detail", project.getString("efp_project_detail"));
        view.put("efp_is_recommend", project.getIntValue("efp_is_recommend"));
        view.put("efp_target_support_num", project.getIntValue("efp_target_support_num"));
        view.put("efp_button_text", project.getString("efp_button_text"));
        view.put("efpi_img_path", project.getString("efpi_img_path"));
        view.put("amountSum", money(amountRaised(id)));
        view.put("minPrice", money(minPrice(id)));
        view.put("buyerNum", buyerCount(id));
        view.put("scale", scale(project));
        view.put("detailUrl", fileUrl("farm/eco/detail_" + id + ".html"));
        JSONArray banners = new JSONArray();
        for (Object path : array(project, "banners")) {
            JSONObject banner = new JSONObject(true);
            banner.put("efpi_img_path", path);
            banner.put("efpi_img_type", 1);
            banners.add(banner);
        }
        view.put("bannerList", banners);
        view.put("labelList", labels(project));
        List<JSONObject> videos = data.rows("eco_videos", "epva_ep_id", id);
        videos.sort(Comparator.comparingInt(v -> v.getIntValue("epva_video_order")));
        JSONArray videoList = new JSONArray();
        for (JSONObject video : videos) {
            JSONObject item = copy(video);
            item.put("epva_is_del", 0);
            item.put("epva_is_use", 1);
            videoList.add(item);
        }
        view.put("eco_video_list", videoList);
        JSONObject reply = new JSONObject(true);
        reply.put("flowInfo", !data.rows("eco_flows", "epf_ep_id", id).isEmpty());
        reply.put("project", view);
        reply.put("shareTitle", project.getString("efp_name"));
        reply.put("shareContent", project.getString("efp_buy_notice"));
        reply.put("shareGroupTitle", project.getString("efp_name") + "，一起来认养");
        reply.put("shareGroupContent", project.getString("efp_buy_notice"));
        reply.put("shareAddress", ObsaliaServer.root() + "/h5/ecofarm/project.html?efp_id=" + id);
        reply.put("shareImg", project.getString("efpi_img_path"));
        call.ok(reply);
    }

    /** 4131: the message board of a project, newest first, 12 a page, each with its replies. */
    private void projectComments(Call call) {
        List<JSONObject> comments = data.rows("eco_comments", "efpc_efp_id", call.param("efp_id", ""));
        comments.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("efpc_comment_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(comments, call.paramInt("pnum", 1))) {
            JSONObject item = copy(comment);
            JSONObject author = data.find("members", "memberId", comment.getString("efpc_comment_memberid"));
            item.put("efpc_is_del", 0);
            item.put("efpc_comment_time_f", dateTime(comment.getLongValue("efpc_comment_time")));
            item.put("comment_member_face", author == null ? "" : author.getString("memberFace"));
            item.put("comment_member_truename", memberName(author));
            JSONArray replies = new JSONArray();
            for (JSONObject reply : data.rows("eco_comment_replies", "efpcr_efpc_id", comment.getString("efpc_id"))) {
                replies.add(copy(reply));
            }
            item.put("replieList", replies);
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("commentList", list);
        call.ok(reply);
    }

    /** 4132: a member's message (at most 200 characters) on a project's board. */
    private void sendProjectComment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject project = data.find("eco_projects", "efp_id", call.param("efp_id", ""));
        String content = call.param("content", "").trim();
        if (project == null) {
            call.fail("项目不存在");
            return;
        }
        if (content.isEmpty() || content.length() > 200) {
            call.fail("请输入200字以内的留言");
            return;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("efpc_id", nextId("eco_comments", "efpc_id"));
        comment.put("efpc_efp_id", project.getIntValue("efp_id"));
        comment.put("efpc_comment_memberid", member.getIntValue("memberId"));
        comment.put("efpc_comment_content", content);
        comment.put("efpc_comment_time", System.currentTimeMillis());
        data.table("eco_comments").add(comment);
        JSONObject reply = new JSONObject(true);
        reply.put("efpc_comment_memberid", member.getIntValue("memberId"));
        reply.put("efpc_comment_content", content);
        reply.put("efpc_comment_time", comment.getLongValue("efpc_comment_time"));
        reply.put("efpc_comment_time_f", dateTime(comment.getLongValue("efpc_comment_time")));
        call.ok(reply);
    }

    /** 4247: the traceability code and the stages of a project, in their order. */
    private void traceInfo(Call call) {
        JSONObject project = data.find("eco_projects", "efp_id", call.param("efp_id", ""));
        if (project == null) {
            call.fail("项目不存在");
            return;
        }
        List<JSONObject> flows = data.rows("eco_flows", "epf_ep_id", project.getString("efp_id"));
        flows.sort(Comparator.comparingInt(f -> f.getIntValue("epf_order")));
        JSONArray stages = new JSONArray();
        for (JSONObject flow : flows) {
            JSONObject item = copy(flow);
            item.put("epf_is_del", 0);
            stages.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("efp_sy_code", project.getString("efp_sy_code"));
        reply.put("efp_sy_qrcode_path", project.getString("efp_sy_qrcode_path"));
        reply.put("projectFlow", stages);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 生态农场：订购

    /** 4130: the packages of a project, 12 a page, with what is left and how many bought. */
    private void customList(Call call) {
        syncPaid();
        List<JSONObject> customs = data.rows("eco_customs", "efpc_efp_id", call.param("efp_id", ""));
        JSONArray list = new JSONArray();
        for (JSONObject custom : page(customs, call.paramInt("pnum", 1))) {
            JSONObject item = new JSONObject(true);
            item.put("efpc_id", custom.getIntValue("efpc_id"));
            item.put("efpc_efp_id", custom.getIntValue("efpc_efp_id"));
            item.put("efpc_name", custom.getString("efpc_name"));
            item.put("efpc_custom_type", custom.getIntValue("efpc_custom_type"));
            item.put("efpc_storage", String.valueOf(customLeft(custom)));
            item.put("efpc_buy_person_num", data.rows("eco_orders", o -> custom.getString("efpc_id").equals(o.getString("efpo_efpc_id")) && isPaid(o)).size());
            item.put("efpc_buy_desc", custom.getString("efpc_buy_desc"));
            item.put("efpc_custom_desc", custom.getString("efpc_custom_desc"));
            item.put("efpc_logo_img", custom.getString("efpc_logo_img"));
            item.put("efpc_give_gift", custom.getString("efpc_give_gift"));
            item.put("efpc_could_invoice", custom.getIntValue("efpc_could_invoice"));
            item.put("efpc_limit_price", money(decimal(custom.getString("efpc_limit_price"))));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("customList", list);
        call.ok(reply);
    }

    /** 4147: one package and, for a type 2 package, the goods to choose from with what is left. */
    private void customDetail(Call call) {
        JSONObject custom = data.find("eco_customs", "efpc_id", call.param("efpc_id", ""));
        if (custom == null) {
            call.fail("套餐不存在");
            return;
        }
        JSONObject view = new JSONObject(true);
        view.put("efpc_id", custom.getIntValue("efpc_id"));
        view.put("efpc_efp_id", custom.getIntValue("efpc_efp_id"));
        view.put("efpc_name", custom.getString("efpc_name"));
        view.put("efpc_custom_type", custom.getIntValue("efpc_custom_type"));
        view.put("efpc_storage", customLeft(custom));
        view.put("efpc_limit_price", decimal(custom.getString("efpc_limit_price")).doubleValue());
        view.put("efpc_buy_desc", custom.getString("efpc_buy_desc"));
        view.put("efpc_custom_desc", custom.getString("efpc_custom_desc"));
        view.put("efpc_logo_img", custom.getString("efpc_logo_img"));
        view.put("efpc_give_gift", custom.getString("efpc_give_gift"));
        view.put("efpc_could_invoice", custom.getIntValue("efpc_could_invoice"));
        JSONArray goods = new JSONArray();
        for (JSONObject item : customGoods(custom)) {
            JSONObject line = new JSONObject(true);
            line.put("efpcd_efpc_id", custom.getIntValue("efpc_id"));
            line.put("efpcd_efpcg_id", item.getIntValue("efpcg_id"));
            line.put("efpcd_order", item.getIntValue("efpcd_order"));
            line.put("efpcg_goods_name", item.getString("efpcg_goods_name"));
            line.put("efpcg_goods_price", decimal(item.getString("efpcg_goods_price")).doubleValue());
            line.put("efpcg_goods_storage", goodsLeft(item));
            line.put("efpcg_goods_img", item.getString("efpcg_goods_img"));
            goods.add(line);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("custom", view);
        reply.put("goodsList", goods);
        call.ok(reply);
    }

    /**
     * 4146: 确认订单 — the package chosen (dataJson.customInfo: efpc_id, buyNum, goodsList of
     * efpcg_id and goodsNum) priced by the server, with the address (addressId, else the default
     * one), delivery (getMethod 1 express, 2 pickup: no freight), invoice and message carried
     * over from dataJson. Answers CommonConfirmSuccessBean; canSendGoods "0" when the project does
     * not deliver to the address's province.
     */
    private void confirmOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        Confirmation confirmation = confirm(call, member);
        if (confirmation != null) {
            call.ok(confirmation.view);
        }
    }

    /**
     * 4150: creates the order of the confirmed package (priced again, as 4146) to be paid at the
     * cashier; answers its number (trCode), amount and the member's balance.
     */
    private void saveOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        Confirmation confirmation = confirm(call, member);
        if (confirmation == null) {
            return;
        }
        if (confirmation.address == null && confirmation.getMethod != 2) {
            call.fail("请选择收货地址");
            return;
        }
        if ("0".equals(confirmation.view.getString("canSendGoods"))) {
            call.fail("该地区暂不配送");
            return;
        }
        if (projectStatus(confirmation.project) != 1) {
            call.fail("项目未在进行中");
            return;
        }
        long now = System.currentTimeMillis();
        String id = nextId("eco_orders", "efpo_id");
        String sn = "EF" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id;
        JSONObject custom = confirmation.custom;
        JSONObject order = new JSONObject(true);
        order.put("efpo_id", Integer.parseInt(id));
        order.put("efpo_efp_id", confirmation.project.getIntValue("efp_id"));
        order.put("efpo_efpc_id", custom.getIntValue("efpc_id"));
        order.put("efpo_buy_memberid", member.getIntValue("memberId"));
        order.put("efpo_order_sn", sn);
        order.put("efpo_order_state", "10");
        order.put("efpo_goods_price", money(confirmation.goodsAmount));
        order.put("efpo_freight", money(confirmation.freight));
        order.put("efpo_order_price", money(confirmation.goodsAmount.add(confirmation.freight)));
        order.put("buy_num", confirmation.buyNum);
        order.put("goods", confirmation.goods);
        order.put("efpo_delivery_method", String.valueOf(confirmation.getMethod));
        order.put("efpo_address_id", confirmation.address == null ? 0 : confirmation.address.getIntValue("addressId"));
        order.put("efpo_buyer_leave_msg", confirmation.view.getString("efpo_buyer_leave_msg"));
        order.put("efpo_gift", custom.getString("efpc_give_gift"));
        if ("1".equals(confirmation.view.getString("isInvoice")) && confirmation.view.getJSONObject("incoice") != null) {
            order.put("efpo_is_invoice", "1");
            order.put("efpo_invoice_msg", confirmation.view.getJSONObject("incoice").toJSONString());
        } else {
            order.put("efpo_is_invoice", "0");
        }
        order.put("efpo_create_time", now);
        order.put("storeId", confirmation.project.getString("storeId"));
        data.table("eco_orders").add(order);
        JSONObject bill = new JSONObject(true);
        bill.put("sn", sn);
        bill.put("memberId", member.getIntValue("memberId"));
        bill.put("amount", order.getString("efpo_order_price"));
        bill.put("subject", "生态农场订单");
        bill.put("kind", "ecofarm");
        bill.put("state", "0");
        bill.put("goodsName", custom.getString("efpc_name"));
        bill.put("goodsNum", String.valueOf(confirmation.buyNum));
        data.table("bills").add(bill);
        call.ok(payData(member, order));
    }

    /** What 4146 and 4150 work out from dataJson. */
    private static final class Confirmation {
        JSONObject project;
        JSONObject custom;
        JSONObject address;
        int getMethod;
        int buyNum;
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        JSONArray goods = new JSONArray();
        JSONObject view;
    }

    private Confirmation confirm(Call call, JSONObject member) {
        JSONObject request;
        try {
            request = JSON.parseObject(call.param("dataJson", "{}"));
        } catch (RuntimeException e) {
            request = null;
        }
        JSONObject customInfo = request == null ? null : request.getJSONObject("customInfo");
        Confirmation c = new Confirmation();
        c.custom = customInfo == null ? null : data.find("eco_customs", "efpc_id", customInfo.getString("efpc_id"));
        if (c.custom == null) {
            call.fail("套餐不存在");
            return null;
        }
        c.project = data.find("eco_projects", "efp_id", c.custom.getString("efpc_efp_id"));
        BigDecimal limit = decimal(c.custom.getString("efpc_limit_price"));
        JSONObject info = new JSONObject(true);
        info.put("efpc_id", c.custom.getIntValue("efpc_id"));
        info.put("efpc_efp_id", c.custom.getIntValue("efpc_efp_id"));
        info.put("efpc_name", c.custom.getString("efpc_name"));
        info.put("efpc_logo_img", c.custom.getString("efpc_logo_img"));
        info.put("efpc_limit_price", limit.doubleValue());
        if (c.custom.getIntValue("efpc_custom_type") == 2) {
            // 自选套餐：按服务端价格计算所选商品，合计不少于起订价
            JSONArray chosen = customInfo.getJSONArray("goodsList");
            JSONArray lines = new JSONArray();
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                JSONObject line = chosen.getJSONObject(i);
                int num = line.getIntValue("goodsNum");
                JSONObject item = data.find("eco_custom_goods", "efpcg_id", line.getString("efpcg_id"));
                if (num <= 0) {
                    continue;
                }
                if (item == null || !c.custom.getString("efpc_id").equals(item.getString("efpcd_efpc_id"))) {
                    call.fail("所选商品不存在");
                    return null;
                }
                if (num > goodsLeft(item)) {
                    call.fail(item.getString("efpcg_goods_name") + "库存不足");
                    return null;
                }
                BigDecimal price = decimal(item.getString("efpcg_goods_price"));
                c.goodsAmount = c.goodsAmount.add(price.multiply(BigDecimal.valueOf(num)));
                JSONObject view = new JSONObject(true);
                view.put("efpcg_id", item.getIntValue("efpcg_id"));
                view.put("efpcg_goods_name", item.getString("efpcg_goods_name"));
                view.put("efpcg_goods_img", item.getString("efpcg_goods_img"));
                view.put("efpcg_goods_price", price.doubleValue());
                view.put("goodsNum", num);
                lines.add(view);
                JSONObject stored = new JSONObject(true);
                stored.put("efpcg_id", item.getIntValue("efpcg_id"));
                stored.put("efpcg_goods_name", item.getString("efpcg_goods_name"));
                stored.put("efpcg_goods_price", money(price));
                stored.put("efpcg_goods_storage", item.getIntValue("efpcg_goods_storage"));
                stored.put("efpcg_goods_img", item.getString("efpcg_goods_img"));
                stored.put("goodsNum", num);
                c.goods.add(stored);
            }
            if (lines.isEmpty()) {
                call.fail("请选择商品");
                return null;
            }
            if (c.goodsAmount.compareTo(limit) < 0) {
                call.fail("未达到起订价格￥" + money(limit));
                return null;
            }
            c.buyNum = 1;
            info.put("goodsList", lines);
        } else {
            c.buyNum = customInfo.getIntValue("buyNum");
            if (c.buyNum <= 0) {
                call.fail("购买的数量不能为0");
                return null;
            }
            if (c.buyNum > customLeft(c.custom)) {
                call.fail("最多还剩余" + customLeft(c.custom));
                return null;
            }
            c.goodsAmount = limit.multiply(BigDecimal.valueOf(c.buyNum));
        }
        info.put("buyNum", String.valueOf(c.buyNum));

        c.getMethod = request.getIntValue("getMethod") == 2 ? 2 : 1;
        String addressId = request.getString("addressId");
        if (addressId == null && request.getJSONObject("address") != null) {
            addressId = request.getJSONObject("address").getString("address_id");
        }
        if (addressId == null) {
            c.address = defaultAddress(member);
        } else if (!addressId.isEmpty()) {
            c.address = data.find("addresses", "addressId", addressId);
            if (c.address == null || !member.getString("memberId").equals(c.address.getString("memberId"))) {
                call.fail("收货地址不存在");
                return null;
            }
        }
        c.freight = c.getMethod == 2 ? BigDecimal.ZERO : decimal(c.custom.getString("efpc_freight"));
        boolean canSend = c.address == null || c.getMethod == 2 || !forbidden(c.project, c.address.getString("provinceId"));

        JSONObject view = new JSONObject(true);
        if (c.address != null) {
            view.put("address", addressView(c.address));
            view.put("addressId", c.address.getString("addressId"));
        } else {
            view.put("addressId", "");
        }
        view.put("customInfo", info);
        view.put("goodsAmount", c.goodsAmount.doubleValue());
        view.put("totalFreight", c.freight.doubleValue());
        view.put("totalPayMoney", money(c.goodsAmount.add(c.freight)));
        view.put("efpc_give_gift", c.custom.getString("efpc_give_gift"));
        view.put("canSendGoods", canSend ? "1" : "0");
        view.put("getMethod", c.getMethod);
        int couldInvoice = c.custom.getIntValue("efpc_could_invoice");
        view.put("isCouldInvoice", couldInvoice);
        JSONObject invoice = request.getJSONObject("incoice");
        if (couldInvoice == 1 && "1".equals(request.getString("isInvoice")) && invoice != null && !"".equals(invoice.getString("invTitle"))) {
            view.put("isInvoice", "1");
            view.put("incoice", invoice);
        } else {
            view.put("isInvoice", "0");
            JSONObject none = new JSONObject(true);
            none.put("invTitle", "");
            none.put("tipInfo", "发票随货寄出");
            view.put("incoice", none);
        }
        String message = request.getString("efpo_buyer_leave_msg");
        view.put("efpo_buyer_leave_msg", message == null ? "" : message.trim());
        view.put("protocolUrl", fileUrl("farm/eco/protocol.html"));
        c.view = view;
        return c;
    }

    /** 4153: the member's orders, newest first, 12 a page. */
    private void myOrders(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaid();
        List<JSONObject> orders = data.rows("eco_orders", "efpo_buy_memberid", member.getString("memberId"));
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("efpo_create_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject order : page(orders, call.paramInt("pnum", 1))) {
            list.add(orderView(order));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("allList", list);
        call.ok(reply);
    }

    /** 4165: cancels an unpaid order of the member; its bill can no longer be paid. */
    private void cancelOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaid();
        JSONObject order = memberOrder(member, "efpo_id", call.param("efpo_id", ""));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        if (!"10".equals(order.getString("efpo_order_state"))) {
            call.fail("订单已支付，不能取消");
            return;
        }
        order.put("efpo_order_state", "13");
        order.put("efpo_cancel_time", System.currentTimeMillis());
        JSONObject bill = data.find("bills", "sn", order.getString("efpo_order_sn"));
        if (bill != null) {
            bill.put("state", "2");
        }
        call.info("取消订单成功");
        call.ok(null);
    }

    /** 4166: the cashier's data of an unpaid order. */
    private void payOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaid();
        JSONObject order = memberOrder(member, "efpo_order_sn", call.param("orderSn", ""));
        if (order == null || !"10".equals(order.getString("efpo_order_state"))) {
            call.fail("订单不存在或已支付");
            return;
        }
        call.ok(payData(member, order));
    }

    /** 4163: the member confirms a shipped order received. */
    private void confirmGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, "efpo_id", call.param("efpo_id", ""));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        if (!"11".equals(order.getString("efpo_order_state"))) {
            call.fail("订单未发货");
            return;
        }
        order.put("efpo_order_state", "12");
        order.put("efpo_finish_time", System.currentTimeMillis());
        call.info("确认收货成功");
        call.ok(null);
    }

    /** 4164: the parcel and timeline (newest first) of a shipped order sent by the farm itself. */
    private void orderLogistics(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberOrder(member, "efpo_order_sn", call.param("orderSn", ""));
        if (order == null || order.getString("efpo_express_code") == null) {
            call.fail("暂无物流信息");
            return;
        }
        JSONObject custom = data.find("eco_customs", "efpc_id", order.getString("efpo_efpc_id"));
        JSONObject parcel = new JSONObject(true);
        parcel.put("eId", order.getString("efpo_express_id"));
        parcel.put("eCode", order.getString("eCode"));
        parcel.put("expressName", order.getString("expressName"));
        parcel.put("expressNo", order.getString("efpo_express_code"));
        parcel.put("goodsImg", custom == null ? "" : custom.getString("efpc_logo_img"));
        List<JSONObject> traces = new ArrayList<>();
        for (Object trace : array(order, "traces")) {
            traces.add((JSONObject) trace);
        }
        traces.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("time")).reversed());
        JSONArray timeline = new JSONArray();
        for (JSONObject trace : traces) {
            JSONObject item = new JSONObject(true);
            item.put("time", dateTime(trace.getLongValue("time")));
            item.put("ftime", dateTime(trace.getLongValue("time")));
            item.put("context", trace.getString("context"));
            timeline.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("logistics", parcel);
        reply.put("expressInfo", timeline);
        call.ok(reply);
    }

    /** An order as EcologyOrderBean.AllListBean: its package content and address as JSON text. */
    private JSONObject orderView(JSONObject order) {
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"efpo_id", "efpo_efp_id", "efpo_buy_memberid", "efpo_efpc_id", "efpo_order_sn",
                "efpo_order_state", "efpo_order_price", "efpo_goods_price", "efpo_freight", "efpo_express_code",
                "efpo_gift", "efpo_delivery_method", "efpo_buyer_leave_msg", "efpo_invoice_msg", "eCode", "expressName", "storeId"}) {
            view.put(key, order.getString(key));
        }
        view.put("efpo_pay_type", order.getIntValue("efpo_pay_type"));
        view.put("efpo_create_time", order.getLongValue("efpo_create_time"));
        view.put("efpo_is_del", 0);
        if (order.getLongValue("efpo_pay_time") > 0) {
            view.put("efpo_buy_time_f", dateTime(order.getLongValue("efpo_pay_time")));
        }
        if (order.getLongValue("efpo_send_goods_time") > 0) {
            view.put("efpo_send_goods_time_f", dateTime(order.getLongValue("efpo_send_goods_time")));
        }
        if (order.getLongValue("efpo_finish_time") > 0) {
            view.put("efpo_finish_time_f", dateTime(order.getLongValue("efpo_finish_time")));
        }
        JSONObject custom = data.find("eco_customs", "efpc_id", order.getString("efpo_efpc_id"));
        JSONObject content = new JSONObject(true);
        if (custom != null) {
            content.put("efpc_id", custom.getString("efpc_id"));
            content.put("efpc_efp_id", custom.getString("efpc_efp_id"));
            content.put("efpc_name", custom.getString("efpc_name"));
            content.put("efpc_logo_img", custom.getString("efpc_logo_img"));
            content.put("efpc_custom_type", custom.getString("efpc_custom_type"));
            content.put("efpc_limit_price", money(decimal(custom.getString("efpc_limit_price"))));
            content.put("efpc_give_gift", custom.getString("efpc_give_gift"));
            content.put("efpc_could_invoice", custom.getIntValue("efpc_could_invoice"));
        }
        content.put("buyNum", order.getIntValue("buy_num"));
        content.put("goodsList", order.getJSONArray("goods") == null ? new JSONArray() : order.getJSONArray("goods"));
        view.put("efpo_custom_content", content.toJSONString());
        JSONObject address = data.find("addresses", "addressId", order.getString("efpo_address_id"));
        if (address != null) {
            view.put("efpo_receiver_message", addressView(address).toJSONString());
        }
        return view;
    }

    /** The cashier's data of an order (OrderConfirmSuccessBean). */
    private JSONObject payData(JSONObject member, JSONObject order) {
        JSONObject reply = new JSONObject(true);
        reply.put("orderSn", order.getString("efpo_order_sn"));
        reply.put("trCode", order.getString("efpo_order_sn"));
        reply.put("totalPrice", order.getString("efpo_order_price"));
        reply.put("zhye", money(decimal(member.getString("money"))));
        return reply;
    }

    /** Unpaid orders whose bill the cashier has paid are paid (state 14). */
    private void syncPaid() {
        for (JSONObject order : data.rows("eco_orders", "efpo_order_state", "10")) {
            JSONObject bill = data.find("bills", "sn", order.getString("efpo_order_sn"));
            if (bill != null && "1".equals(bill.getString("state"))) {
                order.put("efpo_order_state", "14");
                order.put("efpo_pay_time", bill.getLongValue("paymentTime") == 0 ? System.currentTimeMillis() : bill.getLongValue("paymentTime"));
                order.put("efpo_pay_type", payType(bill));
            }
        }
    }

    private JSONObject memberOrder(JSONObject member, String field, String value) {
        JSONObject order = data.find("eco_orders", field, value);
        return order != null && member.getString("memberId").equals(order.getString("efpo_buy_memberid")) ? order : null;
    }

    private static boolean isPaid(JSONObject order) {
        String state = order.getString("efpo_order_state");
        return "14".equals(state) || "11".equals(state) || "12".equals(state);
    }

    /** 3 before the start, 1 running, 2 ended. */
    private static int projectStatus(JSONObject project) {
        long now = System.currentTimeMillis();
        if (now < project.getLongValue("efp_start_time")) {
            return 3;
        }
        return now > project.getLongValue("efp_end_time") ? 2 : 1;
    }

    private JSONObject projectListItem(JSONObject project) {
        String id = project.getString("efp_id");
        JSONObject item = new JSONObject(true);
        item.put("efp_id", id);
        item.put("efp_name", project.getString("efp_name"));
        item.put("efp_status", String.valueOf(projectStatus(project)));
        item.put("efp_buy_notice", project.getString("efp_buy_notice"));
        item.put("efp_is_recommend", project.getString("efp_is_recommend"));
        item.put("efpi_img_path", project.getString("efpi_img_path"));
        item.put("minPrice", money(minPrice(id)));
        item.put("buyerNum", buyerCount(id));
        item.put("scale", scale(project));
        item.put("labelList", labels(project));
        return item;
    }

    private JSONArray labels(JSONObject project) {
        JSONArray labels = new JSONArray();
        int n = 0;
        for (Object name : array(project, "labels")) {
            JSONObject label = new JSONObject(true);
            label.put("efpxl_efp_id", project.getIntValue("efp_id"));
            label.put("efpxl_efpl_id", ++n);
            label.put("efpl_label_name", name);
            label.put("efpl_label_logo", "");
            labels.add(label);
        }
        return labels;
    }

    private BigDecimal amountRaised(String projectId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : data.rows("eco_orders", o -> projectId.equals(o.getString("efpo_efp_id")) && isPaid(o))) {
            sum = sum.add(decimal(order.getString("efpo_order_price")));
        }
        return sum;
    }

    private int buyerCount(String projectId) {
        Set<String> buyers = new LinkedHashSet<>();
        for (JSONObject order : data.rows("eco_orders", o -> projectId.equals(o.getString("efpo_efp_id")) && isPaid(o))) {
            buyers.add(order.getString("efpo_buy_memberid"));
        }
        return buyers.size();
    }

    /** 拼单进度 in percent, one decimal: buyers against the target number. */
    private double scale(JSONObject project) {
        int target = project.getIntValue("efp_target_support_num");
        if (target <= 0) {
            return 0.0;
        }
        return BigDecimal.valueOf(buyerCount(project.getString("efp_id")) * 100L)
                .divide(BigDecimal.valueOf(target), 1, RoundingMode.HALF_UP).doubleValue();
    }

    private BigDecimal minPrice(String projectId) {
        BigDecimal min = null;
        for (JSONObject custom : data.rows("eco_customs", "efpc_efp_id", projectId)) {
            BigDecimal price = decimal(custom.getString("efpc_limit_price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    /** Packages left: the stock less what the orders not cancelled hold. */
    private int customLeft(JSONObject custom) {
        int held = 0;
        for (JSONObject order : data.rows("eco_orders", o -> custom.getString("efpc_id").equals(o.getString("efpo_efpc_id"))
                && !"13".equals(o.getString("efpo_order_state")))) {
            held += order.getIntValue("buy_num");
        }
        return Math.max(0, custom.getIntValue("efpc_storage") - held);
    }

    private int goodsLeft(JSONObject item) {
        int held = 0;
        for (JSONObject order : data.rows("eco_orders", o -> !"13".equals(o.getString("efpo_order_state")))) {
            for (Object line : array(order, "goods")) {
                if (item.getString("efpcg_id").equals(((JSONObject) line).getString("efpcg_id"))) {
                    held += ((JSONObject) line).getIntValue("goodsNum");
                }
            }
        }
        return Math.max(0, item.getIntValue("efpcg_goods_storage") - held);
    }

    private List<JSONObject> customGoods(JSONObject custom) {
        List<JSONObject> goods = data.rows("eco_custom_goods", "efpcd_efpc_id", custom.getString("efpc_id"));
        goods.sort(Comparator.comparingInt(g -> g.getIntValue("efpcd_order")));
        return goods;
    }

    private static boolean forbidden(JSONObject project, String provinceId) {
        String forbid = project == null ? null : project.getString("efp_forbid_provinceid");
        if (forbid == null || provinceId == null) {
            return false;
        }
        for (String id : forbid.split(",")) {
            if (id.trim().equals(provinceId)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- 试吃

    /** 539: the adverts over the trial list (advert place "freeeat"). */
    private void tasteBanner(Call call) {
        List<JSONObject> adverts = data.rows("adverts", "apGradeno", "freeeat");
        adverts.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject advert : adverts) {
            JSONObject item = new JSONObject(true);
            item.put("advTitle", advert.getString("advTitle"));
            item.put("advContent", advert.getString("advContent"));
            item.put("advType", advert.getIntValue("advType"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /**
     * 150: trial activities, newest first, 12 after lastId: state "0" all, "20" open for
     * applications, "30" ended; joinState 1 where the member has applied.
     */
    private void tasteList(Call call) {
        String state = call.param("state", "0");
        JSONObject member = call.member();
        List<JSONObject> activities = data.rows("taste_activities", a -> "0".equals(a.getString("fea_is_del"))
                && ("0".equals(state) || state.equals(String.valueOf(tasteStatus(a)))));
        JSONArray list = new JSONArray();
        for (JSONObject activity : after(activities, "fea_id", call.paramInt("lastId", 0))) {
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"fea_id", "fea_title", "fea_code", "fea_food_price", "fea_deposit", "fea_is_del", "actflow"}) {
                item.put(key, activity.getString(key));
            }
            item.put("fea_start_time", activity.getLongValue("fea_start_time"));
            item.put("fea_end_time", activity.getLongValue("fea_end_time"));
            item.put("fmt_fea_start_time", dateTime(activity.getLongValue("fea_start_time")));
            item.put("fmt_fea_end_time", dateTime(activity.getLongValue("fea_end_time")));
            item.put("fea_max_num", activity.getIntValue("fea_max_num"));
            int applied = data.rows("taste_joins", "feaj_fea_id", activity.getString("fea_id")).size();
            item.put("fea_cache_apply_num", applied);
            item.put("fea_cache_rest_num", Math.max(0, activity.getIntValue("fea_max_num") - applied));
            item.put("fea_activity_status", tasteStatus(activity));
            item.put("defaultPath", first(array(activity, "images")));
            item.put("systemTime", String.valueOf(System.currentTimeMillis()));
            JSONObject join = member == null ? null : join(activity, member);
            item.put("joinState", join == null ? 0 : 1);
            item.put("joinCode", join == null ? null : join.getString("feaj_join_code"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 155: an activity with the member's application (joinState, payState) and default address. */
    private void tasteDetail(Call call) {
        syncTastePaid();
        JSONObject activity = data.find("taste_activities", "fea_id", call.param("fea_id", ""));
        if (activity == null || !"0".equals(activity.getString("fea_is_del"))) {
            call.fail("活动不存在");
            return;
        }
        JSONObject member = call.member();
        JSONObject join = member == null ? null : join(activity, member);
        String id = activity.getString("fea_id");
        JSONObject view = new JSONObject(true);
        view.put("fea_id", activity.getIntValue("fea_id"));
        view.put("fea_title", activity.getString("fea_title"));
        view.put("fea_activity_status", tasteStatus(activity));
        view.put("fea_max_num", activity.getIntValue("fea_max_num"));
        view.put("fea_cache_apply_num", data.rows("taste_joins", "feaj_fea_id", id).size());
        view.put("fea_food_price", activity.getString("fea_food_price"));
        view.put("fea_deposit", activity.getString("fea_deposit"));
        view.put("fea_freight", activity.getString("fea_freight"));
        view.put("fea_start_time", activity.getLongValue("fea_start_time"));
        view.put("fea_end_time", activity.getLongValue("fea_end_time"));
        view.put("fmt_fea_start_time", dateTime(activity.getLongValue("fea_start_time")));
        view.put("fmt_fea_end_time", dateTime(activity.getLongValue("fea_end_time")));
        view.put("systemTime", System.currentTimeMillis());
        view.put("actflow", activity.getString("actflow"));
        view.put("joinState", joinState(join));
        view.put("payState", join == null ? 0 : join.getIntValue("feaj_pay_state"));
        view.put("joinCode", join == null ? null : join.getString("feaj_join_code"));
        JSONObject reply = new JSONObject(true);
        reply.put("activity", view);
        JSONObject address = join != null ? data.find("addresses", "addressId", join.getString("feaj_address_id"))
                : member == null ? null : defaultAddress(member);
        if (address != null) {
            JSONObject item = new JSONObject(true);
            item.put("address_id", address.getIntValue("addressId"));
            item.put("username", address.getString("username"));
            item.put("mob_phone", address.getString("mobPhone"));
            item.put("address", address.getString("address"));
            reply.put("address", item);
        }
        reply.put("imgList", array(activity, "images"));
        reply.put("detailUrl", fileUrl("farm/taste/detail_" + id + ".html"));
        reply.put("actflowDet", fileUrl("farm/taste/flow.html"));
        reply.put("agreementUrl", fileUrl("farm/taste/agreement.html"));
        reply.put("successNum", String.valueOf(data.rows("taste_joins", j -> id.equals(j.getString("feaj_fea_id")) && chosen(j)).size()));
        reply.put("reportNum", publicReports(id).size());
        reply.put("shareTitle", activity.getString("fea_title"));
        reply.put("shareContent", activity.getString("actflow"));
        reply.put("shareUrl", ObsaliaServer.root() + "/h5/freeeat/activity.html?fea_id=" + id);
        call.ok(reply);
    }

    /**
     * 538: 申请试吃 for the member with an address of theirs (addressId, 0 = the default one),
     * while the activity is open; an activity with a deposit asks for deposit + freight at once.
     */
    private void tasteJoin(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncTastePaid();
        JSONObject activity = data.find("taste_activities", "fea_id", call.param("fea_id", ""));
        if (activity == null || !"0".equals(activity.getString("fea_is_del"))) {
            call.fail("活动不存在");
            return;
        }
        if (tasteStatus(activity) != 20) {
            call.fail(tasteStatus(activity) == 10 ? "活动尚未开始" : "活动已结束");
            return;
        }
        if (join(activity, member) != null) {
            call.fail("您已申请过该活动");
            return;
        }
        String addressId = call.param("addressId", "0");
        JSONObject address = "0".equals(addressId) ? defaultAddress(member) : data.find("addresses", "addressId", addressId);
        if (address == null || !member.getString("memberId").equals(address.getString("memberId"))) {
            call.fail("请选择收货地址");
            return;
        }
        String id = nextId("taste_joins", "feaj_id");
        JSONObject join = new JSONObject(true);
        join.put("feaj_id", Integer.parseInt(id));
        join.put("feaj_fea_id", activity.getIntValue("fea_id"));
        join.put("feaj_join_memberid", member.getIntValue("memberId"));
        join.put("feaj_join_code", "FJ" + activity.getString("fea_id") + String.format("%04d", Integer.parseInt(id) % 10000));
        join.put("feaj_join_status", 10);
        boolean payNow = decimal(activity.getString("fea_deposit")).signum() > 0;
        join.put("feaj_pay_state", payNow ? 0 : 1);
        join.put("feaj_address_id", address.getIntValue("addressId"));
        join.put("feaj_apply_time", System.currentTimeMillis());
        join.put("feaj_is_del", "0");
        data.table("taste_joins").add(join);
        JSONObject reply = new JSONObject(true);
        reply.put("joinCode", join.getString("feaj_join_code"));
        reply.put("paystate", join.getIntValue("feaj_pay_state"));
        if (payNow) {
            JSONObject bill = tasteBill(member, activity, join);
            JSONObject pay = new JSONObject(true);
            pay.put("trCode", bill.getString("sn"));
            pay.put("amount", bill.getString("amount"));
            pay.put("balance", decimal(member.getString("money")).intValue());
            pay.put("body", bill.getString("subject"));
            reply.put("paydata", pay);
        }
        call.info("申请成功");
        call.ok(reply);
    }

    /** 153: the cashier's data of an application that is to be paid (applied with a deposit, or chosen). */
    private void tastePay(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncTastePaid();
        expireJoins();
        JSONObject join = data.find("taste_joins", "feaj_join_code", call.param("joinCode", ""));
        if (join == null || !member.getString("memberId").equals(join.getString("feaj_join_memberid"))) {
            call.fail("申请不存在");
            return;
        }
        int status = join.getIntValue("feaj_join_status");
        if (join.getIntValue("feaj_pay_state") == 1 || (status != 10 && status != 30)) {
            call.fail(status == 43 ? "已超过支付时间" : "无需支付");
            return;
        }
        JSONObject activity = data.find("taste_activities", "fea_id", join.getString("feaj_fea_id"));
        JSONObject bill = tasteBill(member, activity, join);
        JSONObject pay = new JSONObject(true);
        pay.put("trCode", bill.getString("sn"));
        pay.put("amount", bill.getString("amount"));
        pay.put("balance", money(decimal(member.getString("money"))));
        pay.put("tipInfo", "保证金在提交试吃报告并审核通过后退还");
        JSONObject reply = new JSONObject(true);
        reply.put("paydata", pay);
        call.ok(reply);
    }

    /** The unpaid bill of an application (deposit + freight), made once. */
    private JSONObject tasteBill(JSONObject member, JSONObject activity, JSONObject join) {
        String sn = join.getString("feaj_join_code");
        JSONObject bill = data.find("bills", "sn", sn);
        if (bill == null) {
            bill = new JSONObject(true);
            bill.put("sn", sn);
            bill.put("memberId", member.getIntValue("memberId"));
            bill.put("amount", money(decimal(activity.getString("fea_deposit")).add(decimal(activity.getString("fea_freight")))));
            bill.put("subject", "试吃保证金");
            bill.put("kind", "tasteDeposit");
            bill.put("state", "0");
            bill.put("goodsName", activity.getString("fea_title"));
            bill.put("goodsNum", "1");
            data.table("bills").add(bill);
        }
        return bill;
    }

    /** 550: the members chosen for an activity, 12 a page. */
    private void tasteSuccessList(Call call) {
        String id = call.param("fea_id", "");
        List<JSONObject> joins = data.rows("taste_joins", j -> id.equals(j.getString("feaj_fea_id")) && chosen(j));
        joins.sort(Comparator.comparingLong(j -> j.getLongValue("feaj_select_time")));
        JSONArray list = new JSONArray();
        for (JSONObject join : page(joins, call.paramInt("pnum", 1))) {
            JSONObject member = data.find("members", "memberId", join.getString("feaj_join_memberid"));
            JSONObject item = new JSONObject(true);
            item.put("member_face", member == null ? "" : member.getString("memberFace"));
            item.put("member_truename", memberName(member));
            item.put("feaj_create_time", join.getLongValue("feaj_apply_time"));
            item.put("fmt_feaj_create_time", dateTime(join.getLongValue("feaj_apply_time")));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /**
     * 154: the member's applications of one tab, newest first, 12 after lastId: state "1" in
     * review (10, 20), "2" chosen (30 and on), "3" not chosen (41, 42, 43); with the time left to
     * pay or to write the report.
     */
    private void myTastes(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncTastePaid();
        expireJoins();
        String state = call.param("state", "1");
        List<JSONObject> joins = data.rows("taste_joins", j -> member.getString("memberId").equals(j.getString("feaj_join_memberid"))
                && "0".equals(j.getString("feaj_is_del")) && state.equals(tasteTab(j.getIntValue("feaj_join_status"))));
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        for (JSONObject join : after(joins, "feaj_id", call.paramInt("lastId", 0))) {
            JSONObject activity = data.find("taste_activities", "fea_id", join.getString("feaj_fea_id"));
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"feaj_id", "feaj_fea_id", "feaj_join_memberid", "feaj_join_code", "feaj_join_status",
                    "feaj_select_time", "feaj_express_com_id", "feaj_express_number", "feaj_is_del", "e_name", "e_code"}) {
                item.put(key, join.get(key));
            }
            item.put("fea_title", activity.getString("fea_title"));
            item.put("fea_deposit", activity.getString("fea_deposit"));
            item.put("fea_is_del", activity.getString("fea_is_del"));
            item.put("fea_activity_status", String.valueOf(tasteStatus(activity)));
            item.put("imgPath", first(array(activity, "images")));
            item.put("fmt_feaj_apply_time", dateTime(join.getLongValue("feaj_apply_time")));
            if (join.getLongValue("feaj_select_time") > 0) {
                item.put("last_pay_time", Math.max(0, join.getLongValue("feaj_select_time") + TASTE_PAY_TIME - now));
            }
            if (join.getLongValue("feaj_send_time") > 0) {
                item.put("last_report_time", Math.max(0, join.getLongValue("feaj_send_time") + TASTE_REPORT_TIME - now));
            }
            JSONObject report = data.find("taste_reports", "feajr_feaj_join_code", join.getString("feaj_join_code"));
            if (report != null) {
                item.put("feajr_id", report.getLongValue("feajr_id"));
            }
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 156: the report of one of the member's applications (feaj_id), empty before it is written. */
    private void editReport(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject join = data.find("taste_joins", "feaj_id", call.param("feaj_id", ""));
        if (join == null || !member.getString("memberId").equals(join.getString("feaj_join_memberid"))) {
            call.fail("申请不存在");
            return;
        }
        JSONObject report = data.find("taste_reports", "feajr_feaj_join_code", join.getString("feaj_join_code"));
        JSONObject view;
        if (report == null) {
            view = new JSONObject(true);
            view.put("feajr_id", 0);
            view.put("feajr_feaj_join_code", join.getString("feaj_join_code"));
            view.put("feajr_member_id", member.getIntValue("memberId"));
            view.put("imgList", new JSONArray());
        } else {
            view = reportView(report);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("instructions", fileUrl("farm/taste/report_rules.html"));
        reply.put("report", view);
        call.ok(reply);
    }

    /**
     * 157: writes (or, after a refusal, rewrites) the report of a shipped application: title 1 to
     * 20 characters, text 3 to 500, at least 3 pictures (imgArr, comma separated). It goes to
     * review (report 10, application 60).
     */
    private void submitReport(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        expireJoins();
        JSONObject join = data.find("taste_joins", "feaj_join_code", call.param("feajr_feaj_join_code", ""));
        if (join == null || !member.getString("memberId").equals(join.getString("feaj_join_memberid"))) {
            call.fail("申请不存在");
            return;
        }
        int status = join.getIntValue("feaj_join_status");
        if (status != 50 && status != 80) {
            call.fail(status == 90 ? "已超过报告提交时间" : "当前状态不能提交报告");
            return;
        }
        String title = call.param("feajr_report_title", "").trim();
        String content = call.param("feajr_report_content", "").trim();
        List<String> images = new ArrayList<>();
        for (String image : call.param("imgArr", "").split(",")) {
            if (!image.trim().isEmpty()) {
                images.add(image.trim());
            }
        }
        if (title.isEmpty() || title.length() > 20) {
            call.fail("标题为1-20个字");
            return;
        }
        if (content.length() < 3 || content.length() > 500) {
            call.fail("内容为3-500个字");
            return;
        }
        if (images.size() < 3) {
            call.fail("请至少上传3张图片");
            return;
        }
        JSONObject report = data.find("taste_reports", "feajr_feaj_join_code", join.getString("feaj_join_code"));
        if (report == null) {
            String id = nextId("taste_reports", "feajr_id");
            report = new JSONObject(true);
            report.put("feajr_id", Integer.parseInt(id));
            report.put("feajr_feaj_join_code", join.getString("feaj_join_code"));
            report.put("feajr_member_id", member.getIntValue("memberId"));
            report.put("feajr_report_code", "FR" + id);
            report.put("feajr_report_level", "0");
            report.put("feajr_is_del", "0");
            data.table("taste_reports").add(report);
        }
        report.put("feajr_report_status", 10);
        report.put("feajr_report_title", title);
        report.put("feajr_report_content", content);
        report.put("imgArr", String.join(",", images));
        report.put("feajr_refuse_reason", null);
        report.put("feajr_create_time", System.currentTimeMillis());
        join.put("feaj_join_status", 60);
        call.info("提交成功，等待审核");
        call.ok(null);
    }

    /** 151: passed reports, newest first, 12 after lastId, of all activities or of fea_id. */
    private void reportList(Call call) {
        String feaId = call.param("fea_id", "");
        List<JSONObject> reports = feaId.isEmpty() ? publicReports(null) : publicReports(feaId);
        JSONArray list = new JSONArray();
        for (JSONObject report : after(reports, "feajr_id", call.paramInt("lastId", 0))) {
            JSONObject view = reportView(report);
            view.put("feajr_id", report.getString("feajr_id"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 152: one report (a passed one, or the member's own) with what sharing it takes. */
    private void reportDetail(Call call) {
        JSONObject report = data.find("taste_reports", "feajr_id", call.param("feajr_id", ""));
        JSONObject member = call.member();
        if (report == null || !(report.getIntValue("feajr_report_status") == 20
                || (member != null && member.getString("memberId").equals(report.getString("feajr_member_id"))))) {
            call.fail("报告不存在");
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("report", reportView(report));
        reply.put("shareTitle", report.getString("feajr_report_title"));
        reply.put("shareContent", report.getString("feajr_report_content"));
        reply.put("shareGroupTitle", report.getString("feajr_report_title"));
        reply.put("shareUrl", ObsaliaServer.root() + "/h5/freeeat/report.html?feajr_id=" + report.getString("feajr_id"));
        call.ok(reply);
    }

    private JSONObject reportView(JSONObject report) {
        JSONObject view = copy(report);
        JSONObject author = data.find("members", "memberId", report.getString("feajr_member_id"));
        view.put("member_face", author == null ? "" : author.getString("memberFace"));
        view.put("member_truename", memberName(author));
        view.put("fmt_feajr_create_time", dateTime(report.getLongValue("feajr_create_time")));
        JSONArray images = new JSONArray();
        for (String image : report.getString("imgArr") == null ? new String[0] : report.getString("imgArr").split(",")) {
            if (!image.isEmpty()) {
                images.add(image.startsWith("http") ? image : fileUrl(image));
            }
        }
        view.put("imgList", images);
        return view;
    }

    private List<JSONObject> publicReports(String feaId) {
        return data.rows("taste_reports", r -> r.getIntValue("feajr_report_status") == 20 && "0".equals(r.getString("feajr_is_del"))
                && (feaId == null || feaId.equals(activityOfReport(r))));
    }

    private String activityOfReport(JSONObject report) {
        JSONObject join = data.find("taste_joins", "feaj_join_code", report.getString("feajr_feaj_join_code"));
        return join == null ? null : join.getString("feaj_fea_id");
    }

    /** 10 before the start, 20 open, 30 ended. */
    private static int tasteStatus(JSONObject activity) {
        long now = System.currentTimeMillis();
        if (now < activity.getLongValue("fea_start_time")) {
            return 10;
        }
        return now > activity.getLongValue("fea_end_time") ? 30 : 20;
    }

    private JSONObject join(JSONObject activity, JSONObject member) {
        for (JSONObject join : data.rows("taste_joins", "feaj_fea_id", activity.getString("fea_id"))) {
            if (member.getString("memberId").equals(join.getString("feaj_join_memberid"))) {
                return join;
            }
        }
        return null;
    }

    /** TasteDetail's joinState: 0 not applied, 1 applied, 2 chosen, 3 not chosen. */
    private static int joinState(JSONObject join) {
        if (join == null) {
            return 0;
        }
        int status = join.getIntValue("feaj_join_status");
        if (status == 10 || status == 20) {
            return 1;
        }
        return status == 41 || status == 42 || status == 43 ? 3 : 2;
    }

    private static boolean chosen(JSONObject join) {
        return joinState(join) == 2;
    }

    /** The "我的试吃" tab of an application status. */
    private static String tasteTab(int status) {
        if (status == 10 || status == 20) {
            return "1";
        }
        return status == 41 || status == 42 || status == 43 ? "3" : "2";
    }

    /** Applications whose bill the cashier has paid: 10 → 20, 30 → 40. */
    private void syncTastePaid() {
        for (JSONObject join : data.rows("taste_joins", "feaj_pay_state", "0")) {
            JSONObject bill = data.find("bills", "sn", join.getString("feaj_join_code"));
            if (bill != null && "1".equals(bill.getString("state"))) {
                join.put("feaj_pay_state", 1);
                join.put("feaj_pay_time", bill.getLongValue("paymentTime"));
                int status = join.getIntValue("feaj_join_status");
                join.put("feaj_join_status", status == 30 ? 40 : status == 10 ? 20 : status);
            }
        }
    }

    /** Chosen applications not paid in time become 43; reports not written in time, 90. */
    private void expireJoins() {
        long now = System.currentTimeMillis();
        for (JSONObject join : data.rows("taste_joins")) {
            int status = join.getIntValue("feaj_join_status");
            if (status == 30 && join.getLongValue("feaj_select_time") + TASTE_PAY_TIME < now) {
                join.put("feaj_join_status", 43);
                JSONObject bill = data.find("bills", "sn", join.getString("feaj_join_code"));
                if (bill != null && "0".equals(bill.getString("state"))) {
                    bill.put("state", "2");
                }
            } else if ((status == 50 || status == 80) && join.getLongValue("feaj_send_time") + TASTE_REPORT_TIME < now) {
                join.put("feaj_join_status", 90);
            }
        }
    }

    // ---------------------------------------------------------------- 原产地体验

    /** 554: trips, newest first, 12 a page (pnum from 1), with the recommended ones as the banner. */
    private void tripList(Call call) {
        syncTripsPaid();
        List<JSONObject> trips = data.rows("tourism_items");
        trips.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("ot_create_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject trip : page(trips, Math.max(1, call.paramInt("pnum", 1)))) {
            JSONObject item = new JSONObject(true);
            item.put("ot_id", trip.getString("ot_id"));
            item.put("ot_title", trip.getString("ot_title"));
            item.put("ot_simple_desc", trip.getString("ot_simple_desc"));
            item.put("ot_read_times", trip.getString("ot_read_times"));
            item.put("ot_status", tripStatus(trip));
            item.put("can_report", canSignUp(trip) ? "1" : "0");
            item.put("city_name", trip.getString("city_name"));
            item.put("area_name", trip.getString("area_name"));
            item.put("def_path", first(array(trip, "images")));
            item.put("create_timef", date(trip.getLongValue("ot_create_time")));
            putStore(item, trip);
            list.add(item);
        }
        JSONArray banners = new JSONArray();
        for (JSONObject trip : data.rows("tourism_items", "ot_is_recommend", "1")) {
            JSONObject item = new JSONObject(true);
            item.put("ot_id", trip.getString("ot_id"));
            item.put("def_path", first(array(trip, "images")));
            banners.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("lb_images", banners);
        reply.put("tourism_items", list);
        call.ok(reply);
    }

    /** 556: one trip (read once more) with its fees, places left and whether sign-up is open. */
    private void tripDetail(Call call) {
        syncTripsPaid();
        JSONObject trip = data.find("tourism_items", "ot_id", call.param("ot_id", ""));
        if (trip == null) {
            call.fail("行程不存在");
            return;
        }
        trip.put("ot_read_times", trip.getIntValue("ot_read_times") + 1);
        String id = trip.getString("ot_id");
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"ot_id", "ot_store_id", "ot_province_id", "ot_city_id", "ot_area_id", "ot_address_detail",
                "ot_title", "ot_simple_desc", "ot_read_times", "ot_gather_place", "ot_destination", "ot_tour_time",
                "ot_limit_number", "ot_contact_person", "ot_contact_phone", "ot_origin_introduction", "ot_purchase_description",
                "ot_is_recommend", "city_name", "area_name"}) {
            view.put(key, trip.getString(key));
        }
        view.put("ot_create_time", trip.getLongValue("ot_create_time"));
        view.put("ot_gather_time", trip.getLongValue("ot_gather_time"));
        view.put("ot_sign_up_end_time", trip.getLongValue("ot_sign_up_end_time"));
        view.put("ot_tour_end_time", trip.getLongValue("ot_tour_end_time"));
        view.put("ot_status", tripStatus(trip));
        view.put("can_report", canSignUp(trip) ? "1" : "0");
        view.put("report_num", String.valueOf(paidSignUps(id).size()));
        BigDecimal refundable = decimal(trip.getString("ot_could_refund_fee"));
        BigDecimal insurance = decimal(trip.getString("ot_insurance_fee"));
        view.put("ot_could_refund_fee", money(refundable));
        view.put("ot_insurance_fee", money(insurance));
        view.put("ot_total_fee", money(refundable.add(insurance)));
        view.put("ot_is_del", "0");
        view.put("create_timef", date(trip.getLongValue("ot_create_time")));
        view.put("def_path", first(array(trip, "images")));
        view.put("ot_origin_introduction_url", fileUrl("farm/travel/intro_" + id + ".html"));
        view.put("ot_purchase_description_url", fileUrl("farm/travel/notes_" + id + ".html"));
        JSONArray images = new JSONArray();
        for (Object path : array(trip, "images")) {
            JSONObject image = new JSONObject(true);
            image.put("img_path", path);
            images.add(image);
        }
        view.put("img_list", images);
        putStore(view, trip);
        call.ok(view);
    }

    /** 555: the trip's comments, newest first, 12 a page, each with the organiser's reply. */
    private void tripComments(Call call) {
        List<JSONObject> comments = data.rows("tourism_comments", c -> call.param("ot_id", "").equals(c.getString("otc_ot_id"))
                && "1".equals(c.getString("otc_check_status")));
        comments.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("otc_comment_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(comments, Math.max(1, call.paramInt("pnum", 1)))) {
            JSONObject item = copy(comment);
            item.remove("reply");
            JSONObject author = data.find("members", "memberId", comment.getString("otc_comment_memberid"));
            item.put("otc_is_del", "0");
            item.put("member_truename", memberName(author));
            item.put("member_face", author == null ? "" : author.getString("memberFace"));
            item.put("otc_comment_timef", dateTime(comment.getLongValue("otc_comment_time")));
            if (comment.getString("reply") != null) {
                JSONObject reply = new JSONObject(true);
                reply.put("otcr_reply_content", comment.getString("reply"));
                item.put("reply", reply);
            }
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 563: a member's comment (at most 200 characters) on a trip. */
    private void commentTrip(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject trip = data.find("tourism_items", "ot_id", call.param("ot_id", ""));
        String content = call.param("content", "").trim();
        if (trip == null) {
            call.fail("行程不存在");
            return;
        }
        if (content.isEmpty() || content.length() > 200) {
            call.fail("请输入200字以内的评论");
            return;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("otc_id", Integer.parseInt(nextId("tourism_comments", "otc_id")));
        comment.put("otc_ot_id", trip.getIntValue("ot_id"));
        comment.put("otc_comment_memberid", member.getIntValue("memberId"));
        comment.put("otc_comment_content", content);
        comment.put("otc_comment_time", System.currentTimeMillis());
        comment.put("otc_check_status", "1");
        data.table("tourism_comments").add(comment);
        call.info("评论成功");
        call.ok(null);
    }

    /** 557: the faces of the members signed up (paid), psize a page. */
    private void tripMembers(Call call) {
        syncTripsPaid();
        Set<String> memberIds = new LinkedHashSet<>();
        for (JSONObject signUp : paidSignUps(call.param("ot_id", ""))) {
            memberIds.add(signUp.getString("otsu_member_id"));
        }
        int size = Math.max(1, call.paramInt("psize", 10));
        int from = Math.max(0, (call.paramInt("pnum", 1) - 1) * size);
        List<String> ids = new ArrayList<>(memberIds);
        JSONArray list = new JSONArray();
        for (String id : ids.subList(Math.min(from, ids.size()), Math.min(ids.size(), from + size))) {
            JSONObject member = data.find("members", "memberId", id);
            JSONObject item = new JSONObject(true);
            item.put("member_face", member == null ? "" : member.getString("memberFace"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 561: what sharing a trip takes, for one friend and for a circle. */
    private void tripShare(Call call) {
        JSONObject trip = data.find("tourism_items", "ot_id", call.param("ot_id", ""));
        if (trip == null) {
            call.fail("行程不存在");
            return;
        }
        String url = ObsaliaServer.root() + "/h5/tourism/detail.html?ot_id=" + trip.getString("ot_id");
        JSONObject one = new JSONObject(true);
        one.put("su_title", trip.getString("ot_title"));
        one.put("su_content", trip.getString("ot_simple_desc"));
        one.put("su_url", url);
        one.put("su_img", first(array(trip, "images")));
        one.put("su_type", "tourism");
        JSONObject group = copy(one);
        group.put("su_title", trip.getString("ot_title") + " · " + trip.getString("ot_simple_desc"));
        JSONObject reply = new JSONObject(true);
        reply.put("share_one", one);
        reply.put("share_group", group);
        call.ok(reply);
    }

    /**
     * 562: 报名 — contact name and phone (concat_phone), and with need_insurance "1" the insured
     * person (id_name) and a valid ID card (id_card); the fee is the refundable fee plus the
     * insurance if taken. Answers the cashier's data (trCode = the trip number).
     */
    private void joinTrip(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncTripsPaid();
        JSONObject trip = data.find("tourism_items", "ot_id", call.param("ot_id", ""));
        if (trip == null) {
            call.fail("行程不存在");
            return;
        }
        if (!canSignUp(trip)) {
            call.fail("报名已结束");
            return;
        }
        String name = call.param("contact_name", "").trim();
        String phone = call.param("concat_phone", "").trim();
        if (name.isEmpty() || !MOBILE.matcher(phone).matches()) {
            call.fail("姓名或手机号码错误");
            return;
        }
        boolean insured = "1".equals(call.param("need_insurance", "0"));
        String insurant = call.param("id_name", "").trim();
        String idCard = call.param("id_card", "").trim().toUpperCase();
        if (insured && (insurant.isEmpty() || !validIdCard(idCard))) {
            call.fail("请完善保险信息");
            return;
        }
        String memberId = member.getString("memberId");
        for (JSONObject signUp : data.rows("tourism_signups", s -> trip.getString("ot_id").equals(s.getString("otsu_ot_id"))
                && memberId.equals(s.getString("otsu_member_id")))) {
            String status = signUp.getString("otsu_trip_status");
            if ("12".equals(status) || "13".equals(status)) {
                call.fail("您已报名该行程");
                return;
            }
            if ("10".equals(status)) {
                // 未支付的报名作废，以本次填写的为准
                signUp.put("otsu_trip_status", "0");
                JSONObject bill = data.find("bills", "sn", signUp.getString("otsu_trip_number"));
                if (bill != null && "0".equals(bill.getString("state"))) {
                    bill.put("state", "2");
                }
            }
        }
        BigDecimal fee = decimal(trip.getString("ot_could_refund_fee"));
        if (insured) {
            fee = fee.add(decimal(trip.getString("ot_insurance_fee")));
        }
        long now = System.currentTimeMillis();
        String id = nextId("tourism_signups", "otsu_id");
        JSONObject signUp = new JSONObject(true);
        signUp.put("otsu_id", Integer.parseInt(id));
        signUp.put("otsu_ot_id", trip.getIntValue("ot_id"));
        signUp.put("otsu_member_id", member.getIntValue("memberId"));
        signUp.put("otsu_trip_number", "OT" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
        signUp.put("otsu_contact_person", name);
        signUp.put("otsu_contact_phone", phone);
        signUp.put("otsu_need_insurance", insured ? "1" : "0");
        if (insured) {
            signUp.put("oti_insurant", insurant);
            signUp.put("oti_insurant_idcard", idCard);
        }
        signUp.put("otsu_pay_total_cost", money(fee));
        signUp.put("otsu_trip_status", "10");
        signUp.put("otsu_sign_up_time", now);
        data.table("tourism_signups").add(signUp);
        JSONObject bill = new JSONObject(true);
        bill.put("sn", signUp.getString("otsu_trip_number"));
        bill.put("memberId", member.getIntValue("memberId"));
        bill.put("amount", money(fee));
        bill.put("subject", "原产地体验报名");
        bill.put("kind", "tourism");
        bill.put("state", "0");
        bill.put("goodsName", trip.getString("ot_title"));
        bill.put("goodsNum", "1");
        data.table("bills").add(bill);
        JSONObject reply = new JSONObject(true);
        reply.put("trCode", signUp.getString("otsu_trip_number"));
        reply.put("total_fee", money(fee));
        reply.put("balance", money(decimal(member.getString("money"))));
        call.ok(reply);
    }

    /**
     * 558: the member's paid sign-ups, 12 a page: status "1" trips still to come or under way,
     * "2" trips over (30) or refunded (14).
     */
    private void myJourneys(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncTripsPaid();
        boolean ended = "2".equals(call.param("status", "1"));
        List<JSONObject> signUps = data.rows("tourism_signups", s -> member.getString("memberId").equals(s.getString("otsu_member_id"))
                && ended == isOver(s) && !"10".equals(s.getString("otsu_trip_status")) && !"0".equals(s.getString("otsu_trip_status")));
        signUps.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("otsu_sign_up_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject signUp : page(signUps, Math.max(1, call.paramInt("pnum", 1)))) {
            JSONObject trip = data.find("tourism_items", "ot_id", signUp.getString("otsu_ot_id"));
            JSONObject item = new JSONObject(true);
            item.put("otsu_id", signUp.getString("otsu_id"));
            item.put("otsu_trip_number", signUp.getString("otsu_trip_number"));
            item.put("otsu_trip_status", signUp.getString("otsu_trip_status"));
            item.put("otsu_confirm_join", "1");
            item.put("can_refund", canRefund(signUp, trip) ? "1" : "0");
            item.put("ot_title", trip.getString("ot_title"));
            item.put("ot_simple_desc", trip.getString("ot_simple_desc"));
            item.put("ot_total_fee", signUp.getString("otsu_pay_total_cost"));
            item.put("def_path", first(array(trip, "images")));
            item.put("gather_time", dateTime(trip.getLongValue("ot_gather_time")));
            item.put("start_stump", String.valueOf(trip.getLongValue("ot_gather_time")));
            item.put("sign_up_stump", String.valueOf(signUp.getLongValue("otsu_sign_up_time")));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 559: one sign-up of the member with its trip and insured person. */
    private void journeyDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject signUp = data.find("tourism_signups", "otsu_id", call.param("otsu_id", ""));
        if (signUp == null || !member.getString("memberId").equals(signUp.getString("otsu_member_id"))) {
            call.fail("行程不存在");
            return;
        }
        JSONObject trip = data.find("tourism_items", "ot_id", signUp.getString("otsu_ot_id"));
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"ot_title", "ot_contact_person", "ot_contact_phone", "ot_gather_place", "ot_destination",
                "ot_tour_time", "ot_limit_number"}) {
            view.put(key, trip.getString(key));
        }
        view.put("ot_gather_timef", dateTime(trip.getLongValue("ot_gather_time")));
        for (String key : new String[]{"otsu_contact_person", "otsu_contact_phone", "otsu_trip_number", "otsu_pay_total_cost",
                "oti_insurant", "oti_insurant_idcard"}) {
            view.put(key, signUp.getString(key));
        }
        call.ok(view);
    }

    /** 560: asks the refund of a paid sign-up (otsu_id) with a reason, while it may be refunded. */
    private void refundJourney(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject signUp = data.find("tourism_signups", "otsu_id", call.param("otsu_id", ""));
        if (signUp == null || !member.getString("memberId").equals(signUp.getString("otsu_member_id"))) {
            call.fail("行程不存在");
            return;
        }
        String reason = call.param("reason", "").trim();
        if (reason.isEmpty() || reason.length() > 200) {
            call.fail("请填写200字以内的退款原因");
            return;
        }
        JSONObject trip = data.find("tourism_items", "ot_id", signUp.getString("otsu_ot_id"));
        if (!canRefund(signUp, trip)) {
            call.fail("该行程不能申请退款");
            return;
        }
        signUp.put("otsu_trip_status", "13");
        signUp.put("otsu_refund_reason", reason);
        signUp.put("otsu_refund_apply_time", System.currentTimeMillis());
        call.info("退款申请已提交");
        call.ok(null);
    }

    /** "0" before the gathering, "1" under way, "2" over. */
    private static String tripStatus(JSONObject trip) {
        long now = System.currentTimeMillis();
        if (now < trip.getLongValue("ot_gather_time")) {
            return "0";
        }
        return now > trip.getLongValue("ot_tour_end_time") ? "2" : "1";
    }

    private boolean canSignUp(JSONObject trip) {
        return "0".equals(tripStatus(trip)) && System.currentTimeMillis() < trip.getLongValue("ot_sign_up_end_time")
                && paidSignUps(trip.getString("ot_id")).size() < trip.getIntValue("ot_limit_number");
    }

    private static boolean canRefund(JSONObject signUp, JSONObject trip) {
        return "12".equals(signUp.getString("otsu_trip_status")) && trip != null
                && System.currentTimeMillis() < trip.getLongValue("ot_gather_time") - REFUND_BEFORE_GATHER;
    }

    private static boolean isOver(JSONObject signUp) {
        String status = signUp.getString("otsu_trip_status");
        return "14".equals(status) || "30".equals(status);
    }

    private List<JSONObject> paidSignUps(String tripId) {
        return data.rows("tourism_signups", s -> tripId.equals(s.getString("otsu_ot_id"))
                && ("12".equals(s.getString("otsu_trip_status")) || "13".equals(s.getString("otsu_trip_status"))
                || "30".equals(s.getString("otsu_trip_status"))));
    }

    /** Sign-ups whose bill the cashier has paid are 12; paid ones of trips that are over, 30. */
    private void syncTripsPaid() {
        for (JSONObject signUp : data.rows("tourism_signups")) {
            String status = signUp.getString("otsu_trip_status");
            if ("10".equals(status)) {
                JSONObject bill = data.find("bills", "sn", signUp.getString("otsu_trip_number"));
                if (bill != null && "1".equals(bill.getString("state"))) {
                    signUp.put("otsu_trip_status", "12");
                    signUp.put("otsu_pay_time", bill.getLongValue("paymentTime"));
                }
            }
            JSONObject trip = data.find("tourism_items", "ot_id", signUp.getString("otsu_ot_id"));
            if ("12".equals(signUp.getString("otsu_trip_status")) && trip != null && "2".equals(tripStatus(trip))) {
                signUp.put("otsu_trip_status", "30");
            }
        }
    }

    private void putStore(JSONObject view, JSONObject trip) {
        JSONObject store = data.find("stores", "storeId", trip.getString("ot_store_id"));
        view.put("store_name", store == null ? "" : store.getString("storeName"));
        view.put("store_logo", store == null ? "" : store.getString("storeLabel"));
    }

    /** The check of the 18-digit resident ID number (date fields and check digit). */
    private static boolean validIdCard(String id) {
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    // ---------------------------------------------------------------- 家乡味

    /** 56: the hometown goods of a city (areaName; "" for the whole country), 12 a page (id from 1). */
    private void hometownGoods(Call call) {
        String city = call.param("areaName", "");
        JSONArray list = new JSONArray();
        for (JSONObject row : page(hometownRows(city), Math.max(1, call.paramInt("id", 1)))) {
            JSONObject goods = data.find("goods", "goodsId", row.getString("goodsId"));
            JSONObject item = new JSONObject(true);
            item.put("goodsId", row.getString("goodsId"));
            item.put("goodsName", goods.getString("goodsName"));
            item.put("goodsOtherInfo", goods.getString("goodsOtherInfo"));
            item.put("goodsPrice", decimal(goods.getString("goodsPrice")).doubleValue());
            item.put("goodsEffectimage", row.getString("goodsEffectimage"));
            item.put("homestateId", row.getString("homestate_id"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("homeList", list);
        call.ok(reply);
    }

    /** 55: the hometown news of a city ("" for all). */
    private void hometownNews(Call call) {
        String city = call.param("areaName", "");
        JSONArray list = new JSONArray();
        for (JSONObject news : data.rows("hometown_news", n -> city.isEmpty() || city.equals(n.getString("areaName")))) {
            JSONObject item = new JSONObject(true);
            item.put("areaNewsId", news.getString("areaNewsId"));
            item.put("areaName", news.getString("areaName"));
            item.put("areaNewsDepict", news.getString("areaNewsDepict"));
            item.put("areaNewsPath", news.getString("areaNewsPath"));
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("newsList", list);
        call.ok(reply);
    }

    /**
     * 4098: a member's application to be the hometown partner of a county: goods, contact, phone,
     * qualification (0–2) and needs (under 200 characters); one open application a county.
     */
    private void applyHometown(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String areaId = call.param("srha_area_id", "");
        if (call.param("srha_province_id", "").isEmpty() || call.param("srha_city_id", "").isEmpty() || areaId.isEmpty()) {
            call.fail("请选择家乡");
            return;
        }
        String goods = call.param("srha_settle_goods_desc", "").trim();
        String contact = call.param("srha_partner_contact", "").trim();
        String phone = call.param("srha_contact_phone", "").trim();
        String needs = call.param("srha_require_desc", "").trim();
        int condition = call.paramInt("srha_cert_condition", -1);
        if (goods.isEmpty() || contact.isEmpty() || needs.isEmpty() || condition < 0 || condition > 2) {
            call.fail("请完善申请信息");
            return;
        }
        if (needs.length() >= 200) {
            call.fail("需求描述不能超过200字");
            return;
        }
        if (!MOBILE.matcher(phone).matches()) {
            call.fail("联系电话格式不正确");
            return;
        }
        for (JSONObject apply : data.rows("hometown_applies", "srha_apply_memberid", member.getString("memberId"))) {
            if (areaId.equals(apply.getString("srha_area_id")) && "10".equals(apply.getString("srha_apply_state"))) {
                call.fail("您已提交过该地区的申请，请等待审核");
                return;
            }
        }
        JSONObject apply = new JSONObject(true);
        apply.put("srha_id", Integer.parseInt(nextId("hometown_applies", "srha_id")));
        apply.put("srha_apply_memberid", member.getIntValue("memberId"));
        apply.put("srha_province_id", call.param("srha_province_id"));
        apply.put("srha_city_id", call.param("srha_city_id"));
        apply.put("srha_area_id", areaId);
        apply.put("srha_settle_goods_desc", goods);
        apply.put("srha_partner_contact", contact);
        apply.put("srha_contact_phone", phone);
        apply.put("srha_cert_condition", condition);
        apply.put("srha_require_desc", needs);
        apply.put("srha_apply_state", "10");
        apply.put("srha_apply_time", System.currentTimeMillis());
        data.table("hometown_applies").add(apply);
        call.info("申请已提交");
        call.ok(null);
    }

    /** 4099: the best-selling hometown goods as the recommendation. */
    private void hometownCommend(Call call) {
        JSONObject best = null;
        JSONObject bestGoods = null;
        for (JSONObject row : hometownRows("")) {
            JSONObject goods = data.find("goods", "goodsId", row.getString("goodsId"));
            if (bestGoods == null || goods.getIntValue("goodsSalenum") > bestGoods.getIntValue("goodsSalenum")) {
                best = row;
                bestGoods = goods;
            }
        }
        if (best == null) {
            call.fail("暂无推荐商品");
            return;
        }
        JSONObject item = new JSONObject(true);
        item.put("goods_id", best.getIntValue("goodsId"));
        item.put("goods_effectimage", best.getString("goodsEffectimage"));
        item.put("homestate_id", best.getIntValue("homestate_id"));
        item.put("province_id", best.getIntValue("province_id"));
        item.put("city_id", best.getIntValue("city_id"));
        item.put("cityname", best.getString("areaName"));
        item.put("store_id", bestGoods.getIntValue("storeId"));
        item.put("apply_state", 1);
        JSONObject reply = new JSONObject(true);
        reply.put("goods", item);
        call.ok(reply);
    }

    /** Hometown rows of a city ("" all) whose goods are on sale. */
    private List<JSONObject> hometownRows(String city) {
        return data.rows("hometown_goods", h -> (city.isEmpty() || city.equals(h.getString("areaName")))
                && data.find("goods", "goodsId", h.getString("goodsId")) != null
                && "1".equals(data.find("goods", "goodsId", h.getString("goodsId")).getString("goodsState")));
    }

    // ---------------------------------------------------------------- 启动

    private void seedTimes() {
        long now = System.currentTimeMillis();
        for (JSONObject project : data.rows("eco_projects")) {
            moveTime(project, "start_in_days", "efp_start_time", now, DAY);
            moveTime(project, "end_in_days", "efp_end_time", now, DAY);
        }
        for (JSONObject comment : data.rows("eco_comments")) {
            moveTime(comment, "comment_in_days", "efpc_comment_time", now, DAY);
        }
        for (JSONObject order : data.rows("eco_orders")) {
            moveTime(order, "create_in_days", "efpo_create_time", now, DAY);
            moveTime(order, "pay_in_days", "efpo_pay_time", now, DAY);
            moveTime(order, "send_in_days", "efpo_send_goods_time", now, DAY);
            for (Object trace : array(order, "traces")) {
                moveTime((JSONObject) trace, "in_hours", "time", now, HOUR);
            }
            if (order.getJSONArray("goods") == null) {
                order.put("goods", new JSONArray());
            }
        }
        for (JSONObject activity : data.rows("taste_activities")) {
            moveTime(activity, "start_in_days", "fea_start_time", now, DAY);
            moveTime(activity, "end_in_days", "fea_end_time", now, DAY);
        }
        for (JSONObject join : data.rows("taste_joins")) {
            moveTime(join, "apply_in_days", "feaj_apply_time", now, DAY);
            moveTime(join, "select_in_days", "feaj_select_time", now, DAY);
            moveTime(join, "send_in_days", "feaj_send_time", now, DAY);
        }
        for (JSONObject report : data.rows("taste_reports")) {
            moveTime(report, "create_in_days", "feajr_create_time", now, DAY);
        }
        for (JSONObject trip : data.rows("tourism_items")) {
            moveTime(trip, "create_in_days", "ot_create_time", now, DAY);
            moveTime(trip, "gather_in_days", "ot_gather_time", now, DAY);
            moveTime(trip, "sign_up_end_in_days", "ot_sign_up_end_time", now, DAY);
            moveTime(trip, "tour_end_in_days", "ot_tour_end_time", now, DAY);
        }
        for (JSONObject signUp : data.rows("tourism_signups")) {
            moveTime(signUp, "sign_up_in_days", "otsu_sign_up_time", now, DAY);
        }
        for (JSONObject comment : data.rows("tourism_comments")) {
            moveTime(comment, "comment_in_days", "otc_comment_time", now, DAY);
        }
    }

    private static void moveTime(JSONObject row, String relative, String absolute, long now, long unit) {
        if (row.containsKey(relative)) {
            row.put(absolute, now + row.getLongValue(relative) * unit);
            row.remove(relative);
        }
    }

    /** The pages the web views open and the seed's pictures, below /files/. */
    private void writeFiles() throws IOException {
        for (JSONObject project : data.rows("eco_projects")) {
            writePage("farm/eco/detail_" + project.getString("efp_id") + ".html", project.getString("efp_name"),
                    project.getString("efp_project_detail"));
        }
        writePage("farm/eco/protocol.html", "生态农场用户协议", "<p>认养期内农场按约定种植、采收并寄出；项目结束前未发货的订单可申请退款。</p>");
        for (JSONObject activity : data.rows("taste_activities")) {
            writePage("farm/taste/detail_" + activity.getString("fea_id") + ".html", activity.getString("fea_title"),
                    activity.getString("fea_detail"));
        }
        writePage("farm/taste/flow.html", "试吃流程", "<p>申请 → 缴纳保证金 → 名单公布 → 收货 → 7天内提交试吃报告 → 退还保证金</p>");
        writePage("farm/taste/agreement.html", "试吃协议", "<p>入选后请在48小时内完成支付，收货后7天内提交不少于3张图片的试吃报告。</p>");
        writePage("farm/taste/report_rules.html", "试吃报告说明", "<p>标题1-20字，内容3-500字，图片3-9张。</p>");
        for (JSONObject trip : data.rows("tourism_items")) {
            writePage("farm/travel/intro_" + trip.getString("ot_id") + ".html", trip.getString("ot_title"),
                    trip.getString("ot_origin_introduction"));
            writePage("farm/travel/notes_" + trip.getString("ot_id") + ".html", "购买说明", trip.getString("ot_purchase_description"));
        }
        Color green = new Color(0x3C, 0xB3, 0x71);
        for (String name : new String[]{"eco_1", "eco_2", "eco_3", "eco_banner", "eco_qr", "taste_1", "taste_2", "taste_3",
                "travel_1", "travel_2", "home_1", "home_2", "home_3", "home_news_1", "home_news_2"}) {
            writePlaceholderImage("farm/" + name + ".jpg", green);
        }
        for (String name : new String[]{"nut_1", "nut_2", "nut_3"}) {
            writePlaceholderImage("freeeat/report/" + name + ".jpg", new Color(0x8B, 0x5A, 0x2B));
        }
    }

    private void writePage(String path, String title, String body) throws IOException {
        File file = new File(server.uploadDir, path);
        file.getParentFile().mkdirs();
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + (body == null ? "" : body) + "</body></html>";
        Files.write(file.toPath(), page.getBytes(StandardCharsets.UTF_8));
    }

    private void writePlaceholderImage(String path, Color color) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 180);
        g.setColor(color.darker());
        g.fillRect(0, 120, 320, 60);
        g.dispose();
        File file = new File(server.uploadDir, path);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject defaultAddress(JSONObject member) {
        JSONObject first = null;
        for (JSONObject address : data.rows("addresses", "memberId", member.getString("memberId"))) {
            if ("1".equals(address.getString("isDefault"))) {
                return address;
            }
            first = first == null ? address : first;
        }
        return first;
    }

    /** An address as the ecology-farm beans read it. */
    private static JSONObject addressView(JSONObject address) {
        JSONObject view = new JSONObject(true);
        view.put("address_id", address.getString("addressId"));
        view.put("username", address.getString("username"));
        view.put("mobPhone", address.getString("mobPhone"));
        view.put("province_id", address.getString("provinceId"));
        view.put("city_id", address.getString("cityId"));
        view.put("area_id", address.getString("areaId"));
        view.put("address", address.getString("address"));
        return view;
    }

    private static String memberName(JSONObject member) {
        if (member == null) {
            return "";
        }
        String name = member.getString("memberTruename");
        return name == null || name.isEmpty() ? member.getString("memberName") : name;
    }

    /** The cashier's pay type of a paid bill as the farm order shows it (4 balance). */
    private static int payType(JSONObject bill) {
        String code = bill.getString("paymentCode");
        if ("balance".equals(code)) {
            return 4;
        }
        return "wx".equals(code) ? 2 : "alipay".equals(code) ? 1 : 0;
    }

    private static String fileUrl(String path) {
        return ObsaliaServer.root() + "/files/" + path;
    }

    private static JSONArray array(JSONObject row, String field) {
        JSONArray array = row.getJSONArray(field);
        return array == null ? new JSONArray() : array;
    }

    private static Object first(JSONArray array) {
        return array.isEmpty() ? "" : array.get(0);
    }

    /** One more than the largest id of the table. */
    private String nextId(String table, String idField) {
        long max = 6000;
        for (JSONObject row : data.rows(table)) {
            max = Math.max(max, row.getLongValue(idField));
        }
        return String.valueOf(max + 1);
    }

    /** Page pnum (from 1) of PAGE rows. */
    private static <T> List<T> page(List<T> rows, int pnum) {
        int from = Math.max(0, (pnum - 1) * PAGE);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    /** Newest (largest id) first, PAGE rows whose id is below lastId (0 = from the top). */
    private static List<JSONObject> after(List<JSONObject> rows, String idField, int lastId) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue(idField)).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            if (list.size() >= PAGE) {
                break;
            }
            if (lastId <= 0 || row.getLongValue(idField) < lastId) {
                list.add(row);
            }
        }
        return list;
    }

    private static JSONObject copy(JSONObject row) {
        return JSON.parseObject(row.toJSONString());
    }

    private static BigDecimal decimal(String value) {
        return MoneyApi.decimal(value);
    }

    private static String money(BigDecimal value) {
        return MoneyApi.money(value);
    }

    private static String dateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
