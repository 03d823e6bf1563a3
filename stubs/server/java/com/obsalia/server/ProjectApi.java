/*
 * Backend replacement (stubs/server), live programmes and lxb projects.
 * Every reply is built from the tables of seed-project.json (and the shared members, goods,
 * carts, addresses and bills), and the calls change them. Seed times are given relative to the
 * server's start ("*_in_min", "*_in_days") and turned into milliseconds when it starts.
 *
 * Programmes ("live_programs", lvl_*): a member of "live_anchors" schedules one; it waits for the
 * review (lvl_live_check_status 10 in review, 20 rejected with lvl_live_check_failure_reason,
 * 30 passed; the review is the platform staff's part). A passed programme has lvl_live_status
 * 10 (scheduled), 20 (on air) or 30 (ended); its Start button may be used from START_WINDOW
 * before its start until its end. Each programme has a channel: the RTMP push address the
 * anchor's capture pushes to and the pull addresses viewers play (the streaming cloud is a host).
 * Recordings of ended programmes are "live_videos" (lvv_*, gq_path = the clips, comma-separated).
 * Comments, likes, pauses, start and end go out to the room through the live-comment socket
 * (LiveCommentServer) as BaseProgramComment lines (type_key 0 comment, 1 like, 5 ended,
 * 8 started, 9 paused). While paused, viewers hear the programme's pause_music (an audio address).
 *
 * Projects ("lxb_projects", vh_*): a member publishes one with its rewards ("lxb_returns",
 * vhr_*); vh_check_status 10 in review, 20 passed, 30 rejected (vh_refuse_reason); it runs until
 * vh_end_time or until the publisher ends it (vh_is_pre_end 1). Supports ("lxb_supports",
 * vhj_*): vhj_join_state 10 to pay, 20 paid (to ship), 40 shipped, 50 received; a cancelled one
 * is deleted. A support is paid at the cashier as a bill of the money part ({sn = the support
 * code, kind "lxbSupport"}); a bill found paid turns its support to 20 (see syncPaidSupports).
 * The publisher asks for the money of an ended project (vh_settlement_state 10 not asked,
 * 20 asked; 30 paid out and 40 refused are the staff's part).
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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * Wires the live-programme, programme-management, upload and project handlers onto the server;
 * each one reads and changes the shared in-memory tables of data and answers through Call.
 * register first turns the seed's relative times into absolute milliseconds and draws placeholder
 * pictures for seed images missing from the upload folder, and only then binds the paths. Many
 * project handlers call syncPaidSupports early, so supports whose bill is marked paid leave state
 * 10 before counts, rewards left and lists are built. Likes, comments, start, end and pause reach
 * the room through server.liveComments.broadcast.
 */
final class ProjectApi {
    private static final long MINUTE = 60L * 1000;
    private static final long DAY = 24L * 60 * MINUTE;
    /** How long before its start a passed programme may be started. */
    static final long START_WINDOW = 10 * MINUTE;
    /** Programmes, comments and the other paged lists hold 12 rows a page. */
    private static final int PAGE = 12;
    /** A reward with no limit ("" or 0) counts as this many. */
    private static final int UNLIMITED = 999999;
    private static final String CUSTOMER_PHONE = "400-000-0000";

    private final ObsaliaServer server;
    private final Data data;

    private ProjectApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) throws IOException {
        ProjectApi api = new ProjectApi(server);
        api.seedTimes();
        api.seedPictures();
        // 视频直播
        server.on(UrlUtil.QUERY_USER_PROGRAM_AUTH_PATH, api::liveAuth);
        server.on(UrlUtil.PROGRAM_INDEX_PATH, api::allLives);
        server.on(UrlUtil.PROGRAM_REMIND_ME_PATH, api::remindMe);
        server.on(UrlUtil.PROGRAM_WATCH_INFO_PATH, api::showRoomInfo);
        server.on(UrlUtil.PROGRAM_AGREES_COMMENTS_PATH, api::agreesAndComments);
        server.on(UrlUtil.PROGRAM_AGREES_PATH, api::agree);
        server.on(UrlUtil.PROGRAM_MESSAGE_PATH, api::comment);
        server.on(UrlUtil.PROGRAM_BUY_PATH, api::liveGoods);
        server.on(UrlUtil.PROGRAM_ADD_CART_PATH, api::addCart);
        server.on(UrlUtil.PROGRAM_LEAVE_PATH, api::leaveRoom);
        server.on(UrlUtil.Get_Anchor_Lives_And_Videos_PATH, api::anchorLivesAndVideos);
        // 我的节目
        server.on(UrlUtil.QUERY_MY_PROGRAM_LIST_PATH, api::myLiveList);
        server.on(UrlUtil.QUERY_MY_PROGRAM_PATH, api::myLives);
        server.on(UrlUtil.QUERY_PROGRAM_DETAIL_PATH, api::liveDetail);
        server.on(UrlUtil.SUBMIT_NEW_PROGRAM_PATH, api::createProgram);
        server.on(UrlUtil.UPDATE_PROGRAM_DETAIL_PATH, api::updateProgram);
        server.on(UrlUtil.DELETE_PROGRAM_PATH, api::deleteProgram);
        server.on(UrlUtil.START_STOP_PROGRAM_PATH, api::startOrEnd);
        server.on(UrlUtil.PAUSE_LIVE_PATH, api::pause);
        // 文件服务器（节目预告的图片、视频）
        server.on("/fileserver/upoadFiles.action", api::fileServerUpload);
        // 篮享帮
        server.on(UrlUtil.POST_LXB_TYPE, api::projectTypes);
        server.on(UrlUtil.POST_LXB_LIST, api::projectPage);
        server.on(UrlUtil.POST_VILLAGE_HELP_INDEX_TYPE, api::projectIndex);
        server.on(UrlUtil.POST_VILLAGE_JOIN_LIST_TYPE, api::joinList);
        server.on(UrlUtil.POST_VILLAGE_RETURN_LIST_TYPE, api::returnList);
        server.on(UrlUtil.POST_VILLAGE_CREATE_ORDER_TYPE, api::createSupport);
        server.on(UrlUtil.POST_VILLAGE_SEND_TIME_DESC_LIST_TYPE, api::sendTimeDescriptions);
        server.on(UrlUtil.POST_VILLAGE_CREATE_HELP_TYPE, api::createProject);
        server.on(UrlUtil.POST_VILLAGE_FINISH_TYPE, api::finishProject);
        server.on(UrlUtil.POST_VILLAGE_DELETE_TYPE, api::deleteProject);
        server.on(UrlUtil.POST_VILLAGE_ENCASHMENT_TYPE, api::encashment);
        server.on(UrlUtil.POST_LXB_SUPPORT_RECORD, api::supportRecord);
        server.on(UrlUtil.POST_LXB_SUPPORT_DETAIL, api::supportDetail);
        server.on(UrlUtil.POST_KUAI_DI_LIST, api::expressCompanies);
        server.on(UrlUtil.POST_LXB_SEND_GOODS, api::sendGoods);
        server.on(UrlUtil.GET_LXB_TRANSPORT_MESSAGE_PATH, api::editExpress);
        server.on(UrlUtil.POST_MY_SUPPORT_PROJECT, api::mySupports);
        server.on(UrlUtil.POST_CANCEL_LXB_ORDER, api::cancelSupport);
        server.on(UrlUtil.POST_LXB_GO_PAY, api::paySupport);
        server.on(UrlUtil.POST_LXB_CONFIRM_RECEIVED, api::confirmReceipt);
    }

    // ---------------------------------------------------------------- 视频直播

    /** 1285: info "1" when the member may host programmes, else "0". */
    private void liveAuth(Call call) {
        call.info(isAnchor(call.param("member_id", "")) ? "1" : "0");
        call.ok(null);
    }

    /**
     * 1287: the programmes of one status tab, 12 a page (pnum from 1): flag "1" on air, "4"
     * trailers (passed, not started yet), "3" replays, "0" all of them in that order.
     */
    private void allLives(Call call) {
        String flag = call.param("flag", "0");
        String memberId = call.param("member_id", "0");
        List<JSONObject> items = new ArrayList<>();
        if ("0".equals(flag) || "1".equals(flag)) {
            for (JSONObject live : programs(p -> passed(p) && "20".equals(p.getString("lvl_live_status")))) {
                items.add(indexItem(live, "1", memberId));
            }
        }
        if ("0".equals(flag) || "4".equals(flag)) {
            for (JSONObject live : programs(p -> passed(p) && "10".equals(p.getString("lvl_live_status")))) {
                items.add(indexItem(live, "2", memberId));
            }
        }
        if ("0".equals(flag) || "3".equals(flag)) {
            for (JSONObject video : videos(v -> true)) {
                items.add(videoItem(video));
            }
        }
        call.ok(listReply("data", page(items, call.paramInt("pnum", 1))));
    }

    /** 1288: reminds the member when the trailer's programme starts. */
    private void remindMe(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = program(call.param("live_id"));
        if (live == null || !passed(live) || !"10".equals(live.getString("lvl_live_status"))) {
            call.fail("该节目不能预约");
            return;
        }
        if (!hasRemind(live, member.getString("memberId"))) {
            JSONObject remind = new JSONObject(true);
            remind.put("live_id", live.getString("lvl_id"));
            remind.put("memberId", member.getString("memberId"));
            remind.put("time", System.currentTimeMillis());
            data.table("live_reminds").add(remind);
        }
        call.info("预约成功，开播前会提醒您");
        call.ok(null);
    }

    /**
     * 1290: the room of a programme (type "1" on air, "2" trailer, by lvl_id) or of a replay
     * (type "0"/"4", by lvv_id); counts the visit.
     */
    private void showRoomInfo(Call call) {
        String type = call.param("type", "1");
        String id = call.param("live_or_video_id", "");
        JSONObject video = null;
        JSONObject live;
        if ("0".equals(type) || "4".equals(type)) {
            video = data.find("live_videos", "lvv_id", id);
            if (video == null || "1".equals(video.getString("lvv_is_del"))) {
                call.fail("该视频已删除");
                return;
            }
            live = program(video.getString("lvv_live_id"));
            video.put("click_times", video.getIntValue("click_times") + 1);
        } else {
            live = program(id);
        }
        if (live == null || !passed(live)) {
            call.fail("该节目不存在");
            return;
        }
        live.put("click_times", live.getIntValue("click_times") + 1);
        JSONObject member = call.member();
        String memberId = member == null ? call.param("member_id", "0") : member.getString("memberId");
        if ("1".equals(type) && member != null && data.find("live_viewers", "key", live.getString("lvl_id") + "/" + memberId) == null) {
            JSONObject viewer = new JSONObject(true);
            viewer.put("key", live.getString("lvl_id") + "/" + memberId);
            viewer.put("live_id", live.getString("lvl_id"));
            viewer.put("memberId", memberId);
            data.table("live_viewers").add(viewer);
        }
        JSONObject room = programView(live);
        JSONObject owner = data.find("members", "memberId", live.getString("lvl_member_id"));
        room.put("member_name", name(owner));
        room.put("member_face", owner == null ? "" : owner.getString("memberFace"));
        room.put("lva_channel_id", "ch" + live.getString("lvl_id"));
        room.put("lva_channel_name", "live" + live.getString("lvl_id"));
        room.put("lva_rtmp_pull_flow_address", "rtmp://" + streamHost() + "/live/ch" + live.getString("lvl_id"));
        room.put("lva_hls_pull_flow_address", "http://" + streamHost() + "/live/ch" + live.getString("lvl_id") + ".m3u8");
        room.put("lva_http_pull_flow_address", "http://" + streamHost() + "/live/ch" + live.getString("lvl_id") + ".flv");
        room.put("lva_is_record", "1");
        room.put("has_remind", hasRemind(live, memberId) ? "1" : "0");
        room.put("to_start_time", live.getLongValue("lvl_live_start_time") - System.currentTimeMillis());
        List<JSONObject> viewers = data.rows("live_viewers", "live_id", live.getString("lvl_id"));
        JSONArray viewerList = new JSONArray();
        for (JSONObject viewer : viewers) {
            viewerList.add(memberLine(data.find("members", "memberId", viewer.getString("memberId"))));
        }
        room.put("viewer_list", viewerList);
        room.put("person", String.valueOf(viewers.size()));
        if (video != null) {
            room.put("lvv_id", video.getString("lvv_id"));
            room.put("lvv_live_id", video.getString("lvv_live_id"));
            room.put("lvv_video_path", video.getString("gq_path"));
            room.put("lvv_is_del", video.getString("lvv_is_del"));
            room.put("lvv_create_time", video.getLong("lvv_create_time"));
            room.put("lvv_record_mode", video.getString("lvv_record_mode"));
            room.put("gq_path", video.getString("gq_path"));
            room.put("viewer_count", String.valueOf(video.getIntValue("click_times")));
        } else {
            room.put("viewer_count", String.valueOf(live.getIntValue("click_times")));
        }
        JSONObject paused = new JSONObject(true);
        paused.put("is_paused", live.getString("is_paused"));
        paused.put("pause_desc", "主播暂时离开，马上回来");
        paused.put("pause_icon", live.getString("lvl_live_cover_img"));
        paused.put("last_frame", live.getString("lvl_live_cover_img"));
        paused.put("music", live.getOrDefault("pause_music", ""));
        room.put("paused_info", paused);
        JSONObject share = new JSONObject(true);
        share.put("su_type", 4);
        share.put("su_title", live.getString("lvl_live_title"));
        share.put("su_content", name(owner) + "的直播间：" + live.getString("lvl_live_title"));
        share.put("su_url", ObsaliaServer.root() + "/h5/live/room.html?live_id=" + live.getString("lvl_id"));
        share.put("su_img", live.getString("lvl_live_cover_img"));
        room.put("shareInfo", share);
        room.put("shareCircleInfo", share);
        call.ok(room);
    }

    /** 1291: the likes and the comments of a programme, newest first, 12 a page. */
    private void agreesAndComments(Call call) {
        JSONObject live = program(call.param("live_id"));
        if (live == null) {
            call.fail("该节目不存在");
            return;
        }
        List<JSONObject> comments = data.rows("live_comments", "lvlc_live_id", live.getString("lvl_id"));
        comments.removeIf(c -> "1".equals(c.getString("lvlc_is_del")));
        comments.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("lvlc_create_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(comments, call.paramInt("pnum", 1))) {
            list.add(commentLine(comment));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("agree_count", String.valueOf(live.getIntValue("lvl_live_agrees")));
        reply.put("comment_list", list);
        call.ok(reply);
    }

    /** 1292: one like; the room hears it (type_key "1"). */
    private void agree(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = program(call.param("live_id"));
        if (live == null) {
            call.fail("该节目不存在");
            return;
        }
        live.put("lvl_live_agrees", live.getIntValue("lvl_live_agrees") + 1);
        JSONObject line = memberLine(member);
        line.put("type_key", "1");
        line.put("lvlc_live_id", live.getString("lvl_id"));
        server.liveComments.broadcast(live.getString("lvl_id"), line);
        call.ok(null);
    }

    /** 1286: a comment, kept and sent to the room (type_key "0"). */
    private void comment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = program(call.param("live_id"));
        String content = call.param("content", "").trim();
        if (live == null) {
            call.fail("该节目不存在");
            return;
        }
        if (content.isEmpty()) {
            call.fail("评论内容不能为空");
            return;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("lvlc_id", data.nextId());
        comment.put("lvlc_live_id", live.getString("lvl_id"));
        comment.put("lvlc_comment_member_id", member.getString("memberId"));
        comment.put("lvlc_comment_content", content);
        comment.put("lvlc_create_time", System.currentTimeMillis());
        comment.put("lvlc_is_del", "0");
        data.table("live_comments").add(comment);
        server.liveComments.broadcast(live.getString("lvl_id"), commentLine(comment));
        call.info("发送成功");
        call.ok(null);
    }

    /** 1289: the goods shown with a programme. */
    private void liveGoods(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject row : data.rows("live_goods", "live_id", call.param("live_id"))) {
            JSONObject goods = data.find("goods", "goodsId", row.getString("goodsId"));
            if (goods == null || !"1".equals(goods.getString("goodsState"))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("goods_id", goods.getString("goodsId"));
            item.put("goods_name", goods.getString("goodsName"));
            item.put("goods_img_id", goods.getString("goodsImage"));
            item.put("img_path", goods.getString("goodsImage"));
            item.put("price", money(decimal(goods.getString("goodsPrice"))));
            list.add(item);
        }
        call.ok(listReply("data", list));
    }

    /** 1294: puts one of the programme's goods into the member's cart. */
    private void addCart(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", call.param("goodsId"));
        if (goods == null || !"1".equals(goods.getString("goodsState"))) {
            call.fail("商品已下架");
            return;
        }
        int num = Math.max(1, call.paramInt("goodsNum", 1));
        String spId = call.param("spId", "0");
        JSONObject cart = null;
        for (JSONObject row : data.rows("carts", "memberId", member.getString("memberId"))) {
            if (goods.getString("goodsId").equals(row.getString("goodsId")) && spId.equals(row.getString("spId"))) {
                cart = row;
            }
        }
        int total = (cart == null ? 0 : cart.getIntValue("goodsNum")) + num;
        if (total > goods.getIntValue("goodsStorage")) {
            call.fail("库存不足");
            return;
        }
        if (cart == null) {
            cart = new JSONObject(true);
            cart.put("cartId", data.nextId());
            cart.put("memberId", member.getIntValue("memberId"));
            cart.put("goodsId", goods.getIntValue("goodsId"));
            cart.put("spId", spId);
            cart.put("cart_add_channel", "0");
            data.table("carts").add(cart);
        }
        cart.put("goodsNum", total);
        if (call.param("live_id") != null) {
            cart.put("live_id", call.param("live_id"));
        }
        call.info("加入购物车成功");
        call.ok(null);
    }

    /** 1293: the member leaves the room. */
    private void leaveRoom(Call call) {
        JSONObject viewer = data.find("live_viewers", "key", call.param("live_id", "") + "/" + call.param("member_id", "0"));
        if (viewer != null) {
            data.table("live_viewers").remove(viewer);
        }
        call.ok(null);
    }

    /** 541: the host's other trailers and replays (obj_id, the one being watched, left out). */
    private void anchorLivesAndVideos(Call call) {
        String hostId = call.param("member_id", "");
        String objId = call.param("obj_id", "");
        String type = call.param("flag", "");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject live : programs(p -> passed(p) && hostId.equals(p.getString("lvl_member_id"))
                && "10".equals(p.getString("lvl_live_status")))) {
            if (!("2".equals(type) && objId.equals(live.getString("lvl_id")))) {
                items.add(indexItem(live, "2", call.param("common_member_id", "0")));
            }
        }
        for (JSONObject video : videos(v -> hostId.equals(ownerOf(v)))) {
            if (!(("0".equals(type) || "4".equals(type)) && objId.equals(video.getString("lvv_id")))) {
                items.add(videoItem(video));
            }
        }
        call.ok(listReply("data", page(items, call.paramInt("pnum", 1))));
    }

    // ---------------------------------------------------------------- 我的节目

    /** 1280: 节目单 — the member's programmes, the latest start first, with what may be done now. */
    private void myLiveList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> lives = data.rows("live_programs", "lvl_member_id", member.getString("memberId"));
        lives.removeIf(p -> "1".equals(p.getString("lvl_live_is_del")));
        lives.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("lvl_live_start_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject live : page(lives, call.paramInt("pnum", 1))) {
            list.add(menuView(live));
        }
        call.ok(listReply("data", list));
    }

    /** 159: 我的节目 — the member's trailers and replays. */
    private void myLives(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject live : programs(p -> passed(p) && memberId.equals(p.getString("lvl_member_id"))
                && "10".equals(p.getString("lvl_live_status")))) {
            items.add(indexItem(live, "2", memberId));
        }
        for (JSONObject video : videos(v -> memberId.equals(ownerOf(v)))) {
            items.add(videoItem(video));
        }
        call.ok(listReply("data", page(items, call.paramInt("pnum", 1))));
    }

    /** 1283: one of the member's programmes, to edit. */
    private void liveDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = ownProgram(call, member);
        if (live != null) {
            call.ok(menuView(live));
        }
    }

    /** 158: schedules a programme; it waits for the review. */
    private void createProgram(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (!isAnchor(member.getString("memberId"))) {
            call.fail("您还没有直播权限");
            return;
        }
        JSONObject live = new JSONObject(true);
        if (!fillProgram(call, live)) {
            return;
        }
        String id = data.nextId();
        live.put("lvl_id", id);
        live.put("lvl_member_id", member.getIntValue("memberId"));
        live.put("lvl_live_create_time", System.currentTimeMillis());
        live.put("lvl_live_is_del", "0");
        live.put("lvl_live_status", "10");
        live.put("lvl_live_order", "LV" + id);
        live.put("lva_room_number", String.valueOf(80000 + Integer.parseInt(id)));
        live.put("lvl_live_agrees", 0);
        live.put("click_times", 0);
        live.put("is_paused", "0");
        data.table("live_programs").add(live);
        call.info("节目提交成功，请等待审核");
        call.ok(null);
    }

    /** 1284: changes a rejected programme and sends it to the review again. */
    private void updateProgram(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = ownProgram(call, member);
        if (live == null) {
            return;
        }
        if (!"20".equals(live.getString("lvl_live_check_status"))) {
            call.fail("节目审核中或已通过，不能修改");
            return;
        }
        JSONObject changed = new JSONObject(new LinkedHashMap<>(live));
        if (!fillProgram(call, changed)) {
            return;
        }
        live.putAll(changed);
        live.put("lvl_live_check_failure_reason", "");
        call.info("节目修改成功，请等待审核");
        call.ok(null);
    }

    /**
     * 1281: deletes one of the member's programmes; flag "1" (from a replay) deletes its
     * recordings only. A programme on air can't be deleted.
     */
    private void deleteProgram(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = ownProgram(call, member);
        if (live == null) {
            return;
        }
        if ("1".equals(call.param("flag"))) {
            for (JSONObject video : data.rows("live_videos", "lvv_live_id", live.getString("lvl_id"))) {
                video.put("lvv_is_del", "1");
            }
        } else if ("20".equals(live.getString("lvl_live_status"))) {
            call.fail("节目正在直播，不能删除");
            return;
        } else {
            live.put("lvl_live_is_del", "1");
        }
        call.info("删除成功");
        call.ok(null);
    }

    /**
     * 1282: flag "20" puts a passed programme on air (from START_WINDOW before its start until
     * its end; type "2" when it can't start), "30" ends it. The room hears either.
     */
    private void startOrEnd(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = ownProgram(call, member);
        if (live == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String liveId = live.getString("lvl_id");
        if ("20".equals(call.param("flag"))) {
            boolean onAir = "20".equals(live.getString("lvl_live_status")) && now < live.getLongValue("lvl_live_finish_time");
            if (!canUse(live, now) && !onAir) {
                call.type("2");
                call.fail("当前直播无法开始");
                return;
            }
            if (!"20".equals(live.getString("lvl_live_status"))) {
                live.put("lvl_live_status", "20");
                live.put("lvl_live_real_start_time", now);
            }
            live.put("is_paused", "0");
            JSONObject line = new JSONObject(true);
            line.put("type_key", "8");
            line.put("has_start", "1");
            line.put("lvlc_live_id", liveId);
            server.liveComments.broadcast(liveId, line);
            call.info("直播开始");
        } else if ("30".equals(call.param("flag"))) {
            if (!"20".equals(live.getString("lvl_live_status"))) {
                call.fail("节目不在直播中");
                return;
            }
            live.put("lvl_live_status", "30");
            live.put("lvl_live_real_finish_time", now);
            live.put("is_paused", "0");
            data.table("live_viewers").removeIf(v -> liveId.equals(((JSONObject) v).getString("live_id")));
            JSONObject line = new JSONObject(true);
            line.put("type_key", "5");
            line.put("lvlc_live_id", liveId);
            server.liveComments.broadcast(liveId, line);
            call.info("直播结束");
        } else {
            call.fail("参数错误");
            return;
        }
        call.ok(null);
    }

    /** 580: the host paused (pause "1") or came back ("0"); the room hears it (type_key "9"). */
    private void pause(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject live = ownProgram(call, member);
        if (live == null) {
            return;
        }
        if (!"20".equals(live.getString("lvl_live_status"))) {
            call.ok(null);
            return;
        }
        String paused = "1".equals(call.param("pause")) ? "1" : "0";
        live.put("is_paused", paused);
        JSONObject line = new JSONObject(true);
        line.put("type_key", "9");
        line.put("lvlc_live_id", live.getString("lvl_id"));
        line.put("is_paused", paused);
        line.put("last_frame", live.getString("lvl_live_cover_img"));
        line.put("pause_icon", live.getString("lvl_live_cover_img"));
        line.put("music", live.getOrDefault("pause_music", ""));
        line.put("lvlc_create_time_desc", "主播暂时离开，马上回来");
        server.liveComments.broadcast(live.getString("lvl_id"), line);
        call.ok(null);
    }

    /**
     * The file server's upload (UploadFileTask): keeps the file under the filePath folder and
     * answers its address; a video gets a cover picture beside it (address + ".jpg"), the frame
     * grab of the video cloud being a host.
     */
    private void fileServerUpload(Call call) throws IOException {
        String folder = call.param("filePath", "").replaceAll("[^A-Za-z0-9_/]", "").replaceAll("^/+|/+$", "");
        if (call.uploads.isEmpty()) {
            call.fail("没有上传文件");
            return;
        }
        JSONArray urls = new JSONArray();
        for (String url : call.uploads) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            String path = folder.isEmpty() ? name : folder + "/" + name;
            File target = new File(server.uploadDir, path);
            target.getParentFile().mkdirs();
            Files.move(new File(server.uploadDir, name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (name.endsWith(".mp4")) {
                writePlaceholderImage(path + ".jpg", new Color(0x33, 0x66, 0x99));
            }
            JSONObject item = new JSONObject(true);
            item.put("path", path);
            item.put("uri", ObsaliaServer.root() + "/files/" + path);
            urls.add(item);
        }
        call.ok(listReply("urlList", urls));
    }

    // ---------------------------------------------------------------- 篮享帮

    /** 148: the project types: "全部" (value "0", every type) first, then the labels a project may have. */
    private void projectTypes(Call call) {
        List<JSONObject> types = data.rows("lxb_types");
        types.sort(Comparator.comparingInt(t -> t.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject type : types) {
            JSONObject item = new JSONObject(true);
            item.put("name", type.getString("name"));
            item.put("value", type.getString("value"));
            list.add(item);
        }
        call.ok(listReply("list", list));
    }

    /**
     * 139: projects, newest first, psize (12) after lastHelpId (0 = from the top): the passed
     * ones of a type (checkStatus 20, vh_type; "0" every type) or all of one publisher (memberId).
     */
    private void projectPage(Call call) {
        syncPaidSupports();
        String checkStatus = call.param("checkStatus", "");
        String type = "0".equals(call.param("vh_type")) ? "" : call.param("vh_type", "");
        String memberId = call.param("memberId", "");
        List<JSONObject> projects = projects(p -> (checkStatus.isEmpty() || checkStatus.equals(p.getString("vh_check_status")))
                && (type.isEmpty() || type.equals(p.getString("vh_type")))
                && (!checkStatus.isEmpty() || memberId.equals(p.getString("vh_release_member_id"))));
        JSONArray list = new JSONArray();
        for (JSONObject project : after(projects, "vh_id", call.paramInt("lastHelpId", 0), call.paramInt("psize", PAGE))) {
            list.add(projectView(project));
        }
        call.ok(listReply("rowList", list));
    }

    /** 520: one project with its rewards, share texts and the publisher's messages. */
    private void projectIndex(Call call) {
        syncPaidSupports();
        JSONObject project = project(call.param("vh_id"));
        if (project == null) {
            call.fail("项目不存在或已删除");
            return;
        }
        JSONObject help = projectView(project);
        help.put("vh_release_time", String.valueOf(project.getLongValue("vh_release_time")));
        help.put("vh_start_time", String.valueOf(project.getLongValue("vh_start_time")));
        help.put("vh_end_time", String.valueOf(project.getLongValue("vh_end_time")));
        help.put("vh_is_pre_end", project.getIntValue("vh_is_pre_end"));
        help.put("vh_is_del", project.getString("vh_is_del"));
        help.put("vh_settlement_state", project.getString("vh_settlement_state"));
        help.put("vh_type", project.getString("vh_type"));
        help.put("vh_cache_remain_days", help.getString("end_day_num"));
        help.put("supportState", hasSupported(project, call.param("memberId", "")) ? "1" : "0");
        JSONObject reply = new JSONObject(true);
        reply.put("help", help);
        JSONArray rewards = new JSONArray();
        for (JSONObject reward : rewards(project)) {
            rewards.add(rewardView(reward));
        }
        reply.put("retList", rewards);
        reply.put("supnum", help.getString("vh_cache_support_person_num"));
        reply.put("shareTitle", project.getString("vh_title"));
        reply.put("shareContent", "我在篮享帮支持了「" + project.getString("vh_title") + "」，一起来助力家乡吧！");
        reply.put("shareUrl", ObsaliaServer.root() + "/h5/lxb/project.html?vh_id=" + project.getString("vh_id"));
        reply.put("shareNDDesc", "分享项目给好友");
        reply.put("shareNDTip", "好友通过分享支持项目，您可获得魔豆");
        reply.put("htmlUrl", ObsaliaServer.root() + "/h5/lxb/detail.html?vh_id=" + project.getString("vh_id"));
        reply.put("deleteMsg", "删除后项目将不再展示，确定删除该项目吗？");
        reply.put("finishMsg", "项目结束后将不能再接受支持，确定提前结束该项目吗？");
        reply.put("customerPhone", CUSTOMER_PHONE);
        call.ok(reply);
    }

    /**
     * 519: the paid supports of a project, newest first, psize (12) after vhj_id, of one state
     * (joinState 20 to ship, 40 shipped, 50 received) or all.
     */
    private void joinList(Call call) {
        syncPaidSupports();
        String projectId = call.param("helpId", "");
        String state = call.param("joinState", "");
        List<JSONObject> supports = supports(s -> projectId.equals(s.getString("vhj_vh_id")) && paidState(s)
                && (state.isEmpty() || state.equals(s.getString("vhj_join_state"))));
        JSONArray list = new JSONArray();
        for (JSONObject support : after(supports, "vhj_id", call.paramInt("vhj_id", 0), call.paramInt("psize", PAGE))) {
            list.add(supportView(support));
        }
        call.ok(listReply("list", list));
    }

    /** 521: a project's rewards, vhr_limit_sum = how many are left. */
    private void returnList(Call call) {
        syncPaidSupports();
        JSONObject project = project(call.param("helpId"));
        JSONArray list = new JSONArray();
        if (project != null) {
            for (JSONObject reward : rewards(project)) {
                list.add(rewardView(reward));
            }
        }
        call.ok(listReply("list", list));
    }

    /**
     * 528: a support of num rewards, to pay at the cashier: answers its code (the bill's number),
     * amount and the member's balance.
     */
    private void createSupport(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        JSONObject reward = data.find("lxb_returns", "vhr_id", call.param("vhr_id"));
        JSONObject project = reward == null ? null : project(reward.getString("vhr_vh_id"));
        int num = call.paramInt("num", 1);
        if (project == null || "1".equals(reward.getString("vhr_is_del"))) {
            call.fail("回报不存在");
            return;
        }
        if (!"20".equals(project.getString("vh_check_status")) || isEnded(project)) {
            call.fail("项目已结束或未通过审核");
            return;
        }
        if (num < 1 || num > left(reward)) {
            call.fail("该回报剩余" + left(reward) + "份");
            return;
        }
        JSONObject address = null;
        if (reward.getIntValue("vhr_need_send_goods") == 1) {
            address = data.find("addresses", "addressId", call.param("addressId"));
            if (address == null || !member.getString("memberId").equals(address.getString("memberId"))) {
                call.fail("请选择收货地址");
                return;
            }
        }
        BigDecimal amount = decimal(reward.getString("vhr_support_money")).multiply(BigDecimal.valueOf(num));
        String id = data.nextId();
        String code = "LXB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
        JSONObject support = new JSONObject(true);
        support.put("vhj_id", id);
        support.put("vhj_vh_id", project.getString("vh_id"));
        support.put("vhj_vhr_id", reward.getString("vhr_id"));
        support.put("vhj_support_person", member.getIntValue("memberId"));
        support.put("vhj_support_number", num);
        support.put("vhj_support_money", money(amount));
        support.put("vhj_support_feel", call.param("feel", ""));
        support.put("vhj_support_code", code);
        support.put("vhj_join_state", "10");
        support.put("vhj_support_time", System.currentTimeMillis());
        support.put("vhj_address_id", address == null ? "" : address.getString("addressId"));
        if (address != null) {
            support.put("vhj_address", addressText(address));
            support.put("username", address.getString("username"));
            support.put("mob_phone", address.getString("mobPhone"));
        }
        support.put("vhj_is_del", "0");
        data.table("lxb_supports").add(support);
        JSONObject bill = new JSONObject(true);
        bill.put("sn", code);
        bill.put("memberId", member.getIntValue("memberId"));
        bill.put("amount", money(amount));
        bill.put("subject", "支持项目");
        bill.put("kind", "lxbSupport");
        bill.put("state", "0");
        bill.put("goodsName", project.getString("vh_title"));
        bill.put("goodsNum", String.valueOf(num));
        data.table("bills").add(bill);
        call.ok(payData(member, support));
    }

    /** 535: the delivery times a publisher may promise. */
    private void sendTimeDescriptions(Call call) {
        List<JSONObject> rows = data.rows("lxb_send_time_desc");
        rows.sort(Comparator.comparingInt(r -> r.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            list.add(row.getString("desc"));
        }
        call.ok(listReply("list", list));
    }

    /**
     * 518: publishes a project (vh_id 0) or changes a rejected one, with its rewards (returnJosn);
     * either waits for the review. Target at least 500, 7 to 30 days, 3 to 9 pictures, 1 to 10
     * rewards.
     */
    private void createProject(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (!"2".equals(member.getString("hcmm_pass_certification"))) {
            call.fail("请先完成实名认证");
            return;
        }
        JSONObject project = null;
        if (!"0".equals(call.param("vh_id", "0"))) {
            project = project(call.param("vh_id"));
            if (project == null || !member.getString("memberId").equals(project.getString("vh_release_member_id"))) {
                call.fail("项目不存在");
                return;
            }
            if (!"30".equals(project.getString("vh_check_status"))) {
                call.fail("只有审核失败的项目可以修改");
                return;
            }
        }
        BigDecimal target = decimal(call.param("vh_target_money"));
        long start = parseLong(call.param("vh_start_time"), System.currentTimeMillis());
        long end = parseLong(call.param("vh_end_time"), 0);
        long days = Math.round((end - start) / (double) DAY);
        String[] images = call.param("imgArr", "").split(",");
        List<String> imageList = new ArrayList<>();
        for (String image : images) {
            if (!image.trim().isEmpty()) {
                imageList.add(image.trim());
            }
        }
        JSONArray rewards;
        try {
            rewards = JSON.parseArray(call.param("returnJosn", "[]"));
        } catch (RuntimeException e) {
            rewards = null;
        }
        if (target.compareTo(BigDecimal.valueOf(500)) < 0) {
            call.fail("目标金额不能少于500元");
        } else if (days < 7 || days > 30) {
            call.fail("项目天数应在7到30天之间");
        } else if (call.param("vh_title", "").trim().isEmpty() || call.param("vh_content", "").trim().isEmpty()) {
            call.fail("请填写项目标题和详情");
        } else if (data.find("lxb_types", "value", call.param("vh_type")) == null || "0".equals(call.param("vh_type"))) {
            call.fail("请选择项目标签");
        } else if (imageList.size() < 3 || imageList.size() > 9) {
            call.fail("请上传3-9张项目图片");
        } else if (rewards == null || rewards.isEmpty() || rewards.size() > 10) {
            call.fail("请设置1-10个支持回报");
        } else {
            boolean created = project == null;
            if (created) {
                project = new JSONObject(true);
                project.put("vh_id", data.nextId());
                project.put("vh_release_member_id", member.getIntValue("memberId"));
                project.put("vh_is_pre_end", 0);
                project.put("vh_is_del", "0");
                project.put("vh_settlement_state", "10");
                data.table("lxb_projects").add(project);
            }
            project.put("vh_type", call.param("vh_type"));
            project.put("vh_title", call.param("vh_title").trim());
            project.put("vh_content", call.param("vh_content").trim());
            project.put("vh_target_money", money(target));
            project.put("vh_freight", call.param("vh_freight", ""));
            project.put("vh_send_goods_time", call.param("vh_send_goods_time", ""));
            project.put("vh_release_from", call.param("vh_release_from", "10"));
            project.put("vh_release_time", System.currentTimeMillis());
            project.put("vh_start_time", start);
            project.put("vh_end_time", end);
            project.put("vh_check_status", "10");
            project.put("vh_refuse_reason", "");
            project.put("imgArr", String.join(",", imageList) + ",");
            String projectId = project.getString("vh_id");
            for (JSONObject old : data.rows("lxb_returns", "vhr_vh_id", projectId)) {
                old.put("vhr_is_del", "1");
            }
            for (int i = 0; i < rewards.size(); i++) {
                JSONObject given = rewards.getJSONObject(i);
                JSONObject reward = new JSONObject(true);
                reward.put("vhr_id", data.nextId());
                reward.put("vhr_vh_id", projectId);
                reward.put("vhr_support_money", money(decimal(given.getString("vhr_support_money"))));
                reward.put("vhr_return_content", given.getString("vhr_return_content"));
                String limit = given.getString("vhr_limit_sum");
                reward.put("vhr_limit_sum", limit == null || limit.trim().isEmpty() ? 0 : Integer.parseInt(limit.trim()));
                reward.put("vhr_img", imagePath(given.getString("vhr_img")));
                reward.put("vhr_need_send_goods", given.getIntValue("vhr_need_send_goods") == 1 ? 1 : 0);
                reward.put("vhr_add_time", System.currentTimeMillis());
                reward.put("vhr_is_del", "0");
                data.table("lxb_returns").add(reward);
            }
            call.info(created ? "项目发布成功，请等待审核" : "项目修改成功，请等待审核");
            call.ok(null);
        }
    }

    /** 529: the publisher ends the project before its time. */
    private void finishProject(Call call) {
        JSONObject member = call.requireMember();
        JSONObject project = member == null ? null : ownProject(call, member);
        if (project == null) {
            return;
        }
        if (isEnded(project)) {
            call.fail("项目已结束");
            return;
        }
        project.put("vh_is_pre_end", 1);
        project.put("vh_pre_end_time", System.currentTimeMillis());
        call.info("项目已结束");
        call.ok(null);
    }

    /** 530: the publisher deletes a project nobody has paid for yet. */
    private void deleteProject(Call call) {
        JSONObject member = call.requireMember();
        JSONObject project = member == null ? null : ownProject(call, member);
        if (project == null) {
            return;
        }
        syncPaidSupports();
        if (!supports(s -> project.getString("vh_id").equals(s.getString("vhj_vh_id")) && paidState(s)).isEmpty()) {
            call.fail("项目已有支持者，不能删除");
            return;
        }
        project.put("vh_is_del", "1");
        call.info("删除成功");
        call.ok(null);
    }

    /** 531: the publisher of an ended project asks for the money raised. */
    private void encashment(Call call) {
        JSONObject member = call.requireMember();
        JSONObject project = member == null ? null : ownProject(call, member);
        if (project == null) {
            return;
        }
        if (!isEnded(project)) {
            call.fail("项目结束后才能申请出账");
            return;
        }
        if (!"10".equals(project.getString("vh_settlement_state"))) {
            call.fail("已申请出账");
            return;
        }
        project.put("vh_settlement_state", "20");
        project.put("vh_settlement_apply_time", System.currentTimeMillis());
        call.info("申请已提交");
        call.ok(null);
    }

    /** 142: the publisher's account of a project: money raised, received, waiting, supporters. */
    private void supportRecord(Call call) {
        syncPaidSupports();
        JSONObject project = project(call.param("vh_id"));
        if (project == null) {
            call.fail("项目不存在或已删除");
            return;
        }
        String projectId = project.getString("vh_id");
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal received = BigDecimal.ZERO;
        int waitToShip = 0;
        for (JSONObject support : supports(s -> projectId.equals(s.getString("vhj_vh_id")) && paidState(s))) {
            BigDecimal amount = decimal(support.getString("vhj_support_money"));
            total = total.add(amount);
            if ("50".equals(support.getString("vhj_join_state"))) {
                received = received.add(amount);
            }
            if ("20".equals(support.getString("vhj_join_state"))) {
                waitToShip++;
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("vh_settlement_state", project.getIntValue("vh_settlement_state"));
        reply.put("showState", isEnded(project) ? 1 : 0);
        reply.put("successMsg", "出账已批准，" + money(total) + "元已转入您的钱包");
        reply.put("applyMsg", "项目共筹得" + money(total) + "元，申请后由平台审核，审核通过后转入您的钱包");
        reply.put("applyFailMsg", "出账申请未通过，请联系客服");
        reply.put("alreadyApplyMsg", "您已申请出账，请耐心等待平台审核");
        reply.put("totalMoney", money(total));
        reply.put("receiptMoney", money(received));
        reply.put("waitRecMoney", money(total.subtract(received)));
        reply.put("supnum", String.valueOf(supporters(project)));
        reply.put("waitRecNum", waitToShip);
        reply.put("customerPhone", CUSTOMER_PHONE);
        call.ok(reply);
    }

    /** 143: one support, for its supporter or the project's publisher. */
    private void supportDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        JSONObject support = ownSupport(call, member, true);
        if (support != null) {
            call.ok(supportView(support));
        }
    }

    /** 140: the courier companies, by their first letter (the list's index bar). */
    private void expressCompanies(Call call) {
        List<JSONObject> companies = data.rows("express_companies");
        companies.sort(Comparator.comparing((JSONObject c) -> c.getString("firstLetter")).thenComparingInt(c -> c.getIntValue("eId")));
        JSONArray list = new JSONArray();
        for (JSONObject company : companies) {
            JSONObject item = new JSONObject(true);
            item.put("eId", company.getIntValue("eId"));
            item.put("eName", company.getString("eName"));
            item.put("eCode", company.getString("eCode"));
            item.put("firstLetter", company.getString("firstLetter"));
            list.add(item);
        }
        call.ok(listReply("rowList", list));
    }

    /** 144: the publisher ships a paid support's reward. */
    private void sendGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        JSONObject support = ownSupport(call, member, false);
        if (support == null) {
            return;
        }
        if (!"20".equals(support.getString("vhj_join_state"))) {
            call.fail("该支持不是待发货状态");
            return;
        }
        if (!setExpress(call, support, call.param("vhj_express_com_id"), call.param("vhj_express_num"))) {
            return;
        }
        support.put("vhj_join_state", "40");
        support.put("vhj_send_goods_time", System.currentTimeMillis());
        call.info("发货成功");
        call.ok(null);
    }

    /** 4122: the publisher corrects the courier or number of a shipped support. */
    private void editExpress(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject support = ownSupport(call, member, false);
        if (support == null) {
            return;
        }
        if (!"40".equals(support.getString("vhj_join_state"))) {
            call.fail("该支持还未发货");
            return;
        }
        if (setExpress(call, support, call.param("expressId"), call.param("expressNum"))) {
            call.info("物流信息修改成功");
            call.ok(null);
        }
    }

    /** 141: the member's supports, newest first, psize (12) after vhj_id. */
    private void mySupports(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        String memberId = member.getString("memberId");
        List<JSONObject> supports = supports(s -> memberId.equals(s.getString("vhj_support_person")));
        JSONArray list = new JSONArray();
        for (JSONObject support : after(supports, "vhj_id", call.paramInt("vhj_id", 0), call.paramInt("psize", PAGE))) {
            list.add(supportView(support));
        }
        call.ok(listReply("list", list));
    }

    /** 145: the supporter cancels a support not paid yet. */
    private void cancelSupport(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        JSONObject support = ownSupport(call, member, true);
        if (support == null) {
            return;
        }
        if (!"10".equals(support.getString("vhj_join_state"))) {
            call.fail("订单已支付，不能取消");
            return;
        }
        support.put("vhj_is_del", "1");
        JSONObject bill = data.find("bills", "sn", support.getString("vhj_support_code"));
        if (bill != null) {
            bill.put("state", "2");
        }
        call.info("订单已取消");
        call.ok(null);
    }

    /** 146: pays a support not paid yet, by its code: the same bill again. */
    private void paySupport(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        JSONObject support = data.find("lxb_supports", "vhj_support_code", call.param("joinCode"));
        if (support == null || "1".equals(support.getString("vhj_is_del"))
                || !member.getString("memberId").equals(support.getString("vhj_support_person"))) {
            call.fail("订单不存在");
            return;
        }
        if (!"10".equals(support.getString("vhj_join_state"))) {
            call.fail("订单已支付");
            return;
        }
        JSONObject project = project(support.getString("vhj_vh_id"));
        if (project == null || isEnded(project)) {
            call.fail("项目已结束");
            return;
        }
        call.ok(payData(member, support));
    }

    /** 147: the supporter has received the reward. */
    private void confirmReceipt(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        syncPaidSupports();
        JSONObject support = ownSupport(call, member, true);
        if (support == null) {
            return;
        }
        if (!"40".equals(support.getString("vhj_join_state")) && !"20".equals(support.getString("vhj_join_state"))) {
            call.fail("该订单不能确认收货");
            return;
        }
        support.put("vhj_join_state", "50");
        support.put("vhj_finish_time", System.currentTimeMillis());
        call.info("确认收货成功");
        call.ok(null);
    }

    // ---------------------------------------------------------------- 节目 helpers

    private boolean isAnchor(String memberId) {
        return data.find("live_anchors", "memberId", memberId) != null;
    }

    private JSONObject program(String id) {
        JSONObject live = data.find("live_programs", "lvl_id", id);
        return live == null || "1".equals(live.getString("lvl_live_is_del")) ? null : live;
    }

    private static boolean passed(JSONObject live) {
        return "30".equals(live.getString("lvl_live_check_status"));
    }

    /** Programmes not deleted that pass the filter, by start time (those on air: latest first). */
    private List<JSONObject> programs(Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject live : data.rows("live_programs")) {
            if (!"1".equals(live.getString("lvl_live_is_del")) && filter.test(live)) {
                list.add(live);
            }
        }
        list.sort(Comparator.comparingLong(p -> p.getLongValue("lvl_live_start_time")));
        return list;
    }

    /** Recordings not deleted (of programmes not deleted) that pass the filter, newest first. */
    private List<JSONObject> videos(Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject video : data.rows("live_videos")) {
            if (!"1".equals(video.getString("lvv_is_del")) && program(video.getString("lvv_live_id")) != null && filter.test(video)) {
                list.add(video);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("lvv_create_time")).reversed());
        return list;
    }

    private String ownerOf(JSONObject video) {
        JSONObject live = program(video.getString("lvv_live_id"));
        return live == null ? null : live.getString("lvl_member_id");
    }

    private boolean hasRemind(JSONObject live, String memberId) {
        for (JSONObject remind : data.rows("live_reminds", "live_id", live.getString("lvl_id"))) {
            if (remind.getString("memberId").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** The member's own programme named by live_id, or null after replying why not. */
    private JSONObject ownProgram(Call call, JSONObject member) {
        JSONObject live = program(call.param("live_id"));
        if (live == null || !member.getString("memberId").equals(live.getString("lvl_member_id"))) {
            call.fail("节目不存在");
            return null;
        }
        return live;
    }

    /** A passed, scheduled programme may start from START_WINDOW before its start until its end. */
    private static boolean canUse(JSONObject live, long now) {
        return passed(live) && "10".equals(live.getString("lvl_live_status"))
                && now >= live.getLongValue("lvl_live_start_time") - START_WINDOW
                && now < live.getLongValue("lvl_live_finish_time");
    }

    /**
     * A programme on air whose host's live screen is away (paused, see 580) may be taken up again
     * until its end.
     */
    private static boolean canContinue(JSONObject live, long now) {
        return passed(live) && "20".equals(live.getString("lvl_live_status")) && "1".equals(live.getString("is_paused"))
                && now < live.getLongValue("lvl_live_finish_time");
    }

    /** Checks and copies the fields of 158 / 1284 into the programme; false after replying why not. */
    private boolean fillProgram(Call call, JSONObject live) {
        long now = System.currentTimeMillis();
        long start = parseLong(call.param("start_time"), 0);
        long end = parseLong(call.param("end_time"), 0);
        String title = call.param("title", "").trim();
        String resource = call.param("resource_path", "");
        String mode = call.param("live_type", "");
        if (start <= now) {
            call.fail("节目开始时间要晚于当前时间");
        } else if (end <= start) {
            call.fail("节目结束时间要晚于开始时间");
        } else if (title.isEmpty()) {
            call.fail("请填写节目标题");
        } else if (region("province", call.param("lvl_live_province_id")) == null || region("city", call.param("lvl_live_city_id")) == null
                || region("county", call.param("lvl_live_area_id")) == null) {
            call.fail("请选择节目地点");
        } else if (resource.isEmpty() || !("10".equals(mode) || "20".equals(mode))) {
            call.fail("请上传节目预告");
        } else {
            live.put("lvl_live_title", title);
            live.put("lvl_live_start_time", start);
            live.put("lvl_live_finish_time", end);
            live.put("lvl_live_province_id", call.param("lvl_live_province_id"));
            live.put("lvl_live_city_id", call.param("lvl_live_city_id"));
            live.put("lvl_live_area_id", call.param("lvl_live_area_id"));
            live.put("lvl_live_trailer_mode", mode);
            live.put("lvl_live_trailer_path", resource);
            live.put("lvl_live_cover_img", call.param("cover_img", resource));
            live.put("lvl_live_check_status", "10");
            return true;
        }
        return false;
    }

    /** The lvl_* fields of a programme (BaseProgramInfo / BaseProgramMenu). */
    private JSONObject programView(JSONObject live) {
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"lvl_id", "lvl_member_id", "lvl_live_title", "lvl_live_trailer_mode", "lvl_live_trailer_path",
                "lvl_live_is_del", "lvl_live_check_status", "lvl_live_status", "lvl_live_order", "lvl_live_cover_img",
                "lvl_live_province_id", "lvl_live_city_id", "lvl_live_area_id", "lvl_live_check_failure_reason", "lva_room_number"}) {
            view.put(field, live.getString(field));
        }
        view.put("lvl_live_start_time", live.getLong("lvl_live_start_time"));
        view.put("lvl_live_finish_time", live.getLong("lvl_live_finish_time"));
        view.put("lvl_live_create_time", live.getLong("lvl_live_create_time"));
        view.put("lva_channel_create_time", live.getLong("lvl_live_create_time"));
        StringBuilder goods = new StringBuilder();
        for (JSONObject row : data.rows("live_goods", "live_id", live.getString("lvl_id"))) {
            goods.append(goods.length() == 0 ? "" : ",").append(row.getString("goodsId"));
        }
        view.put("lvl_live_relate_goods_id", goods.toString());
        view.put("lva_main_goods", goods.toString().split(",")[0]);
        view.put("lva_push_flow_address", pushAddress(live));
        return view;
    }

    /** A row of the 节目单 (BaseProgramMenu). */
    private JSONObject menuView(JSONObject live) {
        long now = System.currentTimeMillis();
        JSONObject view = programView(live);
        JSONObject owner = data.find("members", "memberId", live.getString("lvl_member_id"));
        view.put("member_face", owner == null ? "" : owner.getString("memberFace"));
        boolean usable = canUse(live, now);
        view.put("can_use", usable ? "1" : "0");
        view.put("can_continue_use", canContinue(live, now) ? "1" : "0");
        if (passed(live) && "10".equals(live.getString("lvl_live_status")) && !usable) {
            view.put("start_live_time", Math.max(0, live.getLongValue("lvl_live_start_time") - START_WINDOW - now));
        }
        view.put("push_flow_address", pushAddress(live));
        view.put("room_number", live.getString("lva_room_number"));
        view.put("real_cover_img", live.getString("lvl_live_cover_img"));
        return view;
    }

    /** A programme as a list row (BaseProgramIndex) of type "1" (on air) or "2" (trailer). */
    private JSONObject indexItem(JSONObject live, String type, String memberId) {
        JSONObject item = new JSONObject(true);
        JSONObject owner = data.find("members", "memberId", live.getString("lvl_member_id"));
        item.put("lvl_id", live.getString("lvl_id"));
        item.put("obj_id", live.getString("lvl_id"));
        item.put("type", type);
        item.put("member_id", live.getString("lvl_member_id"));
        item.put("member_face", owner == null ? "" : owner.getString("memberFace"));
        item.put("member_name", name(owner));
        if ("2".equals(type)) {
            item.put("has_remind", hasRemind(live, memberId) ? "1" : "0");
        } else {
            item.put("live_has_pass_time", System.currentTimeMillis() - live.getLongValue("lvl_live_real_start_time"));
        }
        item.put("start_time", live.getLong("lvl_live_start_time"));
        item.put("cover_img", live.getString("lvl_live_cover_img"));
        item.put("live_title", live.getString("lvl_live_title"));
        JSONObject province = region("province", live.getString("lvl_live_province_id"));
        JSONObject city = region("city", live.getString("lvl_live_city_id"));
        item.put("province_name", province == null ? "" : province.getString("name"));
        item.put("city_name", city == null ? "" : city.getString("name"));
        item.put("click_times", String.valueOf(live.getIntValue("click_times")));
        return item;
    }

    /** A recording as a list row of type "0" (replay). */
    private JSONObject videoItem(JSONObject video) {
        JSONObject live = program(video.getString("lvv_live_id"));
        JSONObject item = indexItem(live, "0", "0");
        item.put("obj_id", video.getString("lvv_id"));
        item.remove("live_has_pass_time");
        item.put("click_times", String.valueOf(video.getIntValue("click_times")));
        return item;
    }

    /** The channel's push address, on the streaming host of this machine's setting. */
    private static String pushAddress(JSONObject live) {
        return "rtmp://" + streamHost() + "/live/ch" + live.getString("lvl_id") + "?room=" + live.getString("lva_room_number");
    }

    private static String streamHost() {
        String root = ObsaliaServer.root();
        return root.substring(root.indexOf("//") + 2, root.lastIndexOf(':'));
    }

    private JSONObject region(String level, String areaId) {
        for (JSONObject region : data.rows("regions", "areaId", areaId)) {
            if (level.equals(region.getString("level"))) {
                return region;
            }
        }
        return null;
    }

    /** A member as the fields of a BaseProgramComment line. */
    private static JSONObject memberLine(JSONObject member) {
        JSONObject line = new JSONObject(true);
        line.put("member_id", member == null ? "" : member.getString("memberId"));
        line.put("member_name", name(member));
        line.put("member_face", member == null ? "" : member.getString("memberFace"));
        line.put("member_grade_level", member == null ? "" : member.getString("level"));
        line.put("member_grade_name", member == null ? "" : "LV" + member.getIntValue("level"));
        line.put("has_login", member == null ? "0" : "1");
        return line;
    }

    /** A kept comment as a BaseProgramComment (type_key "0"). */
    private JSONObject commentLine(JSONObject comment) {
        JSONObject line = memberLine(data.find("members", "memberId", comment.getString("lvlc_comment_member_id")));
        line.put("type_key", "0");
        line.put("lvlc_id", comment.getString("lvlc_id"));
        line.put("lvlc_live_id", comment.getString("lvlc_live_id"));
        line.put("lvlc_comment_content", comment.getString("lvlc_comment_content"));
        line.put("lvlc_comment_member_id", comment.getString("lvlc_comment_member_id"));
        line.put("lvlc_is_del", comment.getString("lvlc_is_del"));
        line.put("lvlc_create_time_desc", timeDesc(comment.getLongValue("lvlc_create_time")));
        return line;
    }

    /** "刚刚", "n分钟前", "n小时前" or the date and time. */
    private static String timeDesc(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < 60 * MINUTE) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / (60 * MINUTE) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    // ---------------------------------------------------------------- 篮享帮 helpers

    private JSONObject project(String id) {
        JSONObject project = data.find("lxb_projects", "vh_id", id);
        return project == null || "1".equals(project.getString("vh_is_del")) ? null : project;
    }

    /** Projects not deleted that pass the filter. */
    private List<JSONObject> projects(Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject project : data.rows("lxb_projects")) {
            if (!"1".equals(project.getString("vh_is_del")) && filter.test(project)) {
                list.add(project);
            }
        }
        return list;
    }

    /** Supports not deleted that pass the filter. */
    private List<JSONObject> supports(Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject support : data.rows("lxb_supports")) {
            if (!"1".equals(support.getString("vhj_is_del")) && filter.test(support)) {
                list.add(support);
            }
        }
        return list;
    }

    private static boolean paidState(JSONObject support) {
        return !"10".equals(support.getString("vhj_join_state"));
    }

    /** The rewards of a project not deleted, cheapest first. */
    private List<JSONObject> rewards(JSONObject project) {
        List<JSONObject> list = data.rows("lxb_returns", "vhr_vh_id", project.getString("vh_id"));
        list.removeIf(r -> "1".equals(r.getString("vhr_is_del")));
        list.sort(Comparator.comparing(r -> decimal(r.getString("vhr_support_money"))));
        return list;
    }

    /** How many of a reward are taken: paid ones and ones waiting to be paid. */
    private int taken(JSONObject reward) {
        int taken = 0;
        for (JSONObject support : supports(s -> reward.getString("vhr_id").equals(s.getString("vhj_vhr_id")))) {
            taken += support.getIntValue("vhj_support_number");
        }
        return taken;
    }

    private int limit(JSONObject reward) {
        int limit = reward.getIntValue("vhr_limit_sum");
        return limit <= 0 ? UNLIMITED : limit;
    }

    private int left(JSONObject reward) {
        return Math.max(0, limit(reward) - taken(reward));
    }

    private static boolean isEnded(JSONObject project) {
        return project.getIntValue("vh_is_pre_end") != 0 || System.currentTimeMillis() >= project.getLongValue("vh_end_time");
    }

    private BigDecimal raised(JSONObject project) {
        BigDecimal raised = BigDecimal.ZERO;
        for (JSONObject support : supports(s -> project.getString("vh_id").equals(s.getString("vhj_vh_id")) && paidState(s))) {
            raised = raised.add(decimal(support.getString("vhj_support_money")));
        }
        return raised;
    }

    /** The number of paid supports of a project. */
    private int supporters(JSONObject project) {
        return supports(s -> project.getString("vh_id").equals(s.getString("vhj_vh_id")) && paidState(s)).size();
    }

    private boolean hasSupported(JSONObject project, String memberId) {
        return !supports(s -> project.getString("vh_id").equals(s.getString("vhj_vh_id")) && paidState(s)
                && memberId.equals(s.getString("vhj_support_person"))).isEmpty();
    }

    /**
     * The support named by vhj_id if the member may act on it: its project's publisher always,
     * its supporter too when supporter is true; else null after replying why not.
     */
    private JSONObject ownSupport(Call call, JSONObject member, boolean supporter) {
        JSONObject support = data.find("lxb_supports", "vhj_id", call.param("vhj_id"));
        JSONObject project = support == null || "1".equals(support.getString("vhj_is_del")) ? null : project(support.getString("vhj_vh_id"));
        String memberId = member.getString("memberId");
        boolean isSupporter = project != null && memberId.equals(support.getString("vhj_support_person"));
        boolean isPublisher = project != null && memberId.equals(project.getString("vh_release_member_id"));
        if ((supporter && (isSupporter || isPublisher)) || (!supporter && isPublisher)) {
            return support;
        }
        call.fail("订单不存在");
        return null;
    }

    /** The member's own project named by vh_id, or null after replying why not. */
    private JSONObject ownProject(Call call, JSONObject member) {
        JSONObject project = project(call.param("vh_id"));
        if (project == null || !member.getString("memberId").equals(project.getString("vh_release_member_id"))) {
            call.fail("项目不存在");
            return null;
        }
        return project;
    }

    /** Courier and number of a shipment; false after replying why not. */
    private boolean setExpress(Call call, JSONObject support, String companyId, String number) {
        JSONObject company = data.find("express_companies", "eId", companyId);
        if (company == null) {
            call.fail("请选择快递公司");
            return false;
        }
        if (number == null || !number.trim().matches("[A-Za-z0-9]{6,30}")) {
            call.fail("请填写正确的运单号");
            return false;
        }
        support.put("vhj_express_com_id", company.getIntValue("eId"));
        support.put("vhj_express_num", number.trim());
        return true;
    }

    /**
     * A support waiting to be paid whose bill the cashier has paid becomes paid (20, or 50 when
     * there is nothing to ship), with the time of the payment.
     */
    private void syncPaidSupports() {
        for (JSONObject support : supports(s -> "10".equals(s.getString("vhj_join_state")))) {
            JSONObject bill = data.find("bills", "sn", support.getString("vhj_support_code"));
            if (bill != null && "1".equals(bill.getString("state"))) {
                JSONObject reward = data.find("lxb_returns", "vhr_id", support.getString("vhj_vhr_id"));
                boolean ships = reward != null && reward.getIntValue("vhr_need_send_goods") == 1;
                support.put("vhj_join_state", ships ? "20" : "50");
                support.put("vhj_pay_time", bill.getLongValue("paymentTime") == 0 ? System.currentTimeMillis() : bill.getLongValue("paymentTime"));
            }
        }
    }

    /** The cashier's data of a support (Nmr_RewardPayData). */
    private JSONObject payData(JSONObject member, JSONObject support) {
        JSONObject reply = new JSONObject(true);
        reply.put("trCode", support.getString("vhj_support_code"));
        reply.put("amount", support.getString("vhj_support_money"));
        reply.put("balance", money(decimal(member.getString("money"))));
        reply.put("tipInfo", "支持成功后，回报将在项目成功结束后发出");
        return reply;
    }

    /** A project as Nmr_LxbInfo / LxbHelpIndexHelp, with its money and supporters computed. */
    private JSONObject projectView(JSONObject project) {
        JSONObject view = new JSONObject(true);
        JSONObject owner = data.find("members", "memberId", project.getString("vh_release_member_id"));
        long now = System.currentTimeMillis();
        view.put("vh_id", project.getString("vh_id"));
        view.put("vh_title", project.getString("vh_title"));
        view.put("vh_release_member_id", project.getString("vh_release_member_id"));
        view.put("vh_content", project.getString("vh_content"));
        view.put("vh_release_time", project.getLong("vh_release_time"));
        view.put("vh_start_time", project.getLong("vh_start_time"));
        view.put("vh_end_time", project.getLong("vh_end_time"));
        view.put("fmtvh_release_time", date(project.getLongValue("vh_release_time")));
        view.put("fmtvh_start_time", date(project.getLongValue("vh_start_time")));
        view.put("vh_check_status", project.getString("vh_check_status"));
        view.put("vh_target_money", money(decimal(project.getString("vh_target_money"))));
        view.put("vh_cache_now_money", money(raised(project)));
        view.put("vh_cache_support_person_num", String.valueOf(supporters(project)));
        view.put("vh_freight", project.getString("vh_freight"));
        view.put("vh_send_goods_time", project.getString("vh_send_goods_time"));
        view.put("vh_refuse_reason", project.getString("vh_refuse_reason"));
        long left = isEnded(project) ? 0 : (project.getLongValue("vh_end_time") - now + DAY - 1) / DAY;
        view.put("end_day_num", String.valueOf(left));
        view.put("imgArr", project.getString("imgArr"));
        view.put("imgList", imageUrls(project.getString("imgArr")));
        view.put("member_face", owner == null ? "" : owner.getString("memberFace"));
        view.put("member_truename", name(owner));
        view.put("isEnd", isEnded(project) ? "1" : "0");
        view.put("vh_release_from", project.getString("vh_release_from"));
        view.put("vh_type", project.getString("vh_type"));
        return view;
    }

    /** A reward as LxbReturnListItem: vhr_limit_sum is what is left, subnum what is taken. */
    private JSONObject rewardView(JSONObject reward) {
        JSONObject view = new JSONObject(true);
        view.put("vhr_id", reward.getString("vhr_id"));
        view.put("vhr_vh_id", reward.getString("vhr_vh_id"));
        view.put("vhr_support_money", money(decimal(reward.getString("vhr_support_money"))));
        view.put("vhr_return_content", reward.getString("vhr_return_content"));
        view.put("vhr_limit_sum", String.valueOf(left(reward)));
        view.put("vhr_img", imageUrl(reward.getString("vhr_img")));
        view.put("vhr_add_time", String.valueOf(reward.getLongValue("vhr_add_time")));
        view.put("fmtvhr_add_time", date(reward.getLongValue("vhr_add_time")));
        view.put("vhr_is_del", reward.getString("vhr_is_del"));
        view.put("subnum", String.valueOf(taken(reward)));
        view.put("vhr_need_send_goods", reward.getIntValue("vhr_need_send_goods"));
        return view;
    }

    /** A support as Nmr_LxbSupportInfo, with its project, reward, supporter and parcel. */
    private JSONObject supportView(JSONObject support) {
        JSONObject project = data.find("lxb_projects", "vh_id", support.getString("vhj_vh_id"));
        JSONObject view = projectView(project);
        JSONObject reward = data.find("lxb_returns", "vhr_id", support.getString("vhj_vhr_id"));
        JSONObject supporter = data.find("members", "memberId", support.getString("vhj_support_person"));
        view.put("vh_id", project.getLongValue("vh_id"));
        view.put("vh_release_member_id", project.getLongValue("vh_release_member_id"));
        view.put("fmtvh_end_time", date(project.getLongValue("vh_end_time")));
        List<String> images = imageUrls(project.getString("imgArr"));
        view.put("helpImg", images.isEmpty() ? "" : images.get(0));
        view.put("vh_settlement_state", project.getString("vh_settlement_state"));
        view.put("vhr_return_content", reward == null ? "" : reward.getString("vhr_return_content"));
        view.put("vhr_need_send_goods", reward == null ? "0" : reward.getString("vhr_need_send_goods"));
        for (String field : new String[]{"vhj_id", "vhj_join_state", "vhj_express_num", "vhj_vh_id", "vhj_vhr_id",
                "vhj_support_person", "vhj_support_number", "vhj_support_feel", "vhj_support_money", "vhj_support_code"}) {
            view.put(field, support.getString(field));
        }
        JSONObject address = data.find("addresses", "addressId", support.getString("vhj_address_id"));
        String addressText = support.getString("vhj_address");
        if (addressText == null && address != null) {
            addressText = addressText(address);
        }
        view.put("vhj_address", addressText == null ? "" : addressText);
        view.put("address", addressText == null ? "" : addressText);
        view.put("username", support.getString("username") != null ? support.getString("username")
                : address == null ? "" : address.getString("username"));
        view.put("mob_phone", support.getString("mob_phone") != null ? support.getString("mob_phone")
                : address == null ? "" : address.getString("mobPhone"));
        view.put("vhj_support_time", support.getLong("vhj_support_time"));
        view.put("fmtvhj_support_time", dateTime(support.getLongValue("vhj_support_time")));
        view.put("vhj_pay_time", support.getLong("vhj_pay_time"));
        view.put("vhj_send_goods_time", support.getLong("vhj_send_goods_time"));
        view.put("vhj_finish_time", support.getLong("vhj_finish_time"));
        JSONObject company = data.find("express_companies", "eId", support.getString("vhj_express_com_id"));
        view.put("e_name", company == null ? "" : company.getString("eName"));
        view.put("e_code", company == null ? "" : company.getString("eCode"));
        view.put("hc_name", project.getString("vh_title"));
        // 支持者（记录、支持者列表）
        view.put("member_face", supporter == null ? "" : supporter.getString("memberFace"));
        view.put("member_truename", name(supporter));
        view.put("shareTitle", project.getString("vh_title"));
        view.put("shareContent", "我在篮享帮支持了「" + project.getString("vh_title") + "」，一起来助力家乡吧！");
        view.put("shareUrl", ObsaliaServer.root() + "/h5/lxb/project.html?vh_id=" + project.getString("vh_id"));
        view.put("shareNDDesc", "分享项目给好友");
        view.put("shareNDTip", "好友通过分享支持项目，您可获得魔豆");
        view.put("htmlUrl", ObsaliaServer.root() + "/h5/lxb/detail.html?vh_id=" + project.getString("vh_id"));
        return view;
    }

    /** Province, city and county names and the street of an address. */
    private String addressText(JSONObject address) {
        StringBuilder text = new StringBuilder();
        String[][] parts = {{"province", "provinceId"}, {"city", "cityId"}, {"county", "areaId"}};
        for (String[] part : parts) {
            JSONObject region = region(part[0], address.getString(part[1]));
            if (region != null) {
                text.append(region.getString("name"));
            }
        }
        return text.append(address.getString("address")).toString();
    }

    /** A stored picture path ("village/img/x.jpg") as the address this server serves it at. */
    private static String imageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return ObsaliaServer.root() + "/files/" + path;
    }

    /** A picture as a stored path: an address of this server back to its path after /files/. */
    private static String imagePath(String url) {
        if (url == null) {
            return "";
        }
        int files = url.indexOf("/files/");
        return url.startsWith("http") && files >= 0 ? url.substring(files + 7) : url;
    }

    private static List<String> imageUrls(String imgArr) {
        List<String> urls = new ArrayList<>();
        for (String path : (imgArr == null ? "" : imgArr).split(",")) {
            if (!path.trim().isEmpty()) {
                urls.add(imageUrl(path.trim()));
            }
        }
        return urls;
    }

    // ---------------------------------------------------------------- common

    /** Seed times relative to the start ("*_in_min", "*_in_days") as milliseconds. */
    private void seedTimes() {
        long now = System.currentTimeMillis();
        for (JSONObject live : data.rows("live_programs")) {
            moveTime(live, "start_in_min", "lvl_live_start_time", now, MINUTE);
            moveTime(live, "finish_in_min", "lvl_live_finish_time", now, MINUTE);
            moveTime(live, "started_in_min", "lvl_live_real_start_time", now, MINUTE);
            if (live.get("lvl_live_create_time") == null) {
                live.put("lvl_live_create_time", live.getLongValue("lvl_live_start_time") - 2 * DAY);
            }
        }
        for (JSONObject video : data.rows("live_videos")) {
            moveTime(video, "created_in_min", "lvv_create_time", now, MINUTE);
        }
        for (JSONObject comment : data.rows("live_comments")) {
            moveTime(comment, "created_in_min", "lvlc_create_time", now, MINUTE);
        }
        for (JSONObject project : data.rows("lxb_projects")) {
            moveTime(project, "release_in_days", "vh_release_time", now, DAY);
            if (project.get("vh_start_time") == null) {
                project.put("vh_start_time", project.getLongValue("vh_release_time"));
            }
            moveTime(project, "end_in_days", "vh_end_time", now, DAY);
        }
        for (JSONObject reward : data.rows("lxb_returns")) {
            moveTime(reward, "added_in_days", "vhr_add_time", now, DAY);
        }
        for (JSONObject support : data.rows("lxb_supports")) {
            moveTime(support, "support_in_days", "vhj_support_time", now, DAY);
            if (!"10".equals(support.getString("vhj_join_state")) && support.get("vhj_pay_time") == null) {
                support.put("vhj_pay_time", support.getLongValue("vhj_support_time"));
            }
        }
    }

    /** Placeholder art for the pictures the seed names (advert, covers, project and reward pictures). */
    private void seedPictures() throws IOException {
        String files = ObsaliaServer.root() + "/files/";
        List<String> paths = new ArrayList<>();
        paths.add("live/img/spzb_banner.jpg");
        for (JSONObject live : data.rows("live_programs")) {
            paths.add(live.getString("lvl_live_cover_img").replace(files, ""));
        }
        for (JSONObject project : data.rows("lxb_projects")) {
            for (String url : imageUrls(project.getString("imgArr"))) {
                paths.add(url.replace(files, ""));
            }
        }
        for (JSONObject reward : data.rows("lxb_returns")) {
            paths.add(reward.getString("vhr_img"));
        }
        int shade = 0;
        for (String path : paths) {
            if (!path.startsWith("http") && !new File(server.uploadDir, path).exists()) {
                writePlaceholderImage(path, new Color(0x2E + (shade * 37) % 160, 0x8B, 0x57 + (shade * 53) % 160));
                shade++;
            }
        }
    }

    private static void moveTime(JSONObject row, String relative, String absolute, long now, long unit) {
        if (row.containsKey(relative)) {
            row.put(absolute, now + row.getLongValue(relative) * unit);
            row.remove(relative);
        }
    }

    /** Page pnum (from 1) of PAGE rows. */
    private static <T> List<T> page(List<T> rows, int pnum) {
        int from = Math.max(0, (pnum - 1) * PAGE);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    /** Newest (largest id) first, size rows whose id is below lastId (0 = from the top). */
    private static List<JSONObject> after(List<JSONObject> rows, String idField, int lastId, int size) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue(idField)).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            if (list.size() >= (size <= 0 ? PAGE : size)) {
                break;
            }
            if (lastId <= 0 || row.getLongValue(idField) < lastId) {
                list.add(row);
            }
        }
        return list;
    }

    private static JSONObject listReply(String name, List<?> list) {
        JSONObject reply = new JSONObject(true);
        reply.put(name, list instanceof JSONArray ? list : new JSONArray(new ArrayList<>(list)));
        return reply;
    }

    private static String name(JSONObject member) {
        if (member == null) {
            return "";
        }
        String name = member.getString("memberTruename");
        return name == null || name.isEmpty() ? member.getString("memberName") : name;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static String dateTime(long time) {
        return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static long parseLong(String value, long absent) {
        try {
            return value == null || value.trim().isEmpty() ? absent : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    private static BigDecimal decimal(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A plain one-colour picture with a lighter band, served under /files/ (placeholder art). */
    private void writePlaceholderImage(String path, Color color) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 180);
        g.setColor(color.brighter());
        g.fillRect(0, 60, 320, 60);
        g.dispose();
        File file = new File(server.uploadDir, path);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }
}
