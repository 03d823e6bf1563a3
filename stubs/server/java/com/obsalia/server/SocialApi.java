/*
 * Backend replacement (stubs/server), community and messaging part: hometown
 * circles, topics with pictures or a video, comments and replies, likes, reports, rewards,
 * follows, the products a member adds to the distribution store, the IM HTTP history and the
 * legacy chat users. Every reply is built from the tables of seed.json and seed-social.json, and
 * the calls change them.
 *
 * Tables (fields as the app's entities read them):
 * - members: a member's hometown is memberProvinceid / memberCityid / memberAreaid (set once);
 *   the circle nickname is memberTruename, or memberName when that is blank.
 * - home_circles {hc_id, hc_name, hc_head_img, hc_simple_desc, hc_province_id, hc_city_id,
 *   hc_area_id, hc_creator_member_id (the owner), hc_create_time, hc_is_del}: one circle per
 *   hometown area.
 * - home_circle_members {hcm_id, hcm_hc_id, memberId, hcm_circle_level "10" the member's own
 *   hometown circle, "20" another, hcm_cache_contribution, hcm_join_time}.
 * - home_topics {hct_id, hct_hc_id, hct_member_id, hct_title, hct_content, hct_type 10 scenery /
 *   11 food / 12 people / 13 original, hct_material_type 10 pictures / 20 video, hct_leverl 10
 *   plain / 11 essence, hct_is_original, hct_goods_id, hct_position(_longitude/_latitude),
 *   imgList, hct_read_num, hct_create_time, hct_is_del}; home_topic_likes {hct_id, memberId};
 *   home_topic_comments {hctc_id, hctc_hct_id, hctc_member_id, hctc_comment_content,
 *   hctc_comment_time, hctc_comment_position}; home_comment_replies {hctcr_id, hctcr_hctc_id,
 *   hctcr_parent_id, hctcr_reply_content, hctcr_reply_person, hctcr_reply_time};
 *   home_report_types {rtid, name}; home_reports.
 * - home_follows {hcmf_focus_person, hcmf_be_focus_person}.
 * - home_goods {hc_id, goodsId}: the hometown products of a circle; distribution_goods (shared
 *   with the store part) holds what members put in their distribution store.
 * - bills (the cashier's, see MoneyApi) of kind "topicReward" with hct_id: a reward is given once
 *   its bill is paid; the wall of fame lists the paid ones. topic_reward_amounts {hcrr_name,
 *   hcrr_money}: the suggested amounts of the reward dialog.
 * - im_records (written by ImServer) and im_sellers {storeId, seller_id = the member who serves
 *   the store, user_name}; storeId -1 is the platform's own service.
 * Area names come from the app's own address list, src/main/assets/data.txt. Uploads (AccountApi's
 * 105) answer a uri relative to /files/: tables keep it, replies give the full address.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class SocialApi {
    private static final String STATE_NO_HOMETOWN = "1";
    private static final String STATE_NO_CIRCLE = "2";
    private static final String STATE_NOT_JOINED = "3";
    private static final String STATE_JOINED = "4";
    private static final String LEVEL_HOMETOWN_CIRCLE = "10";
    private static final String LEVEL_OTHER_CIRCLE = "20";
    private static final String TOPIC_ESSENCE = "11";
    private static final String TOPIC_PLAIN = "10";
    private static final String TYPE_ORIGINAL = "13";
    private static final String LIKE = "10";
    private static final int TOPIC_PAGE = 12;
    private static final int COMMENT_PAGE = 10;
    private static final int CHAT_RECORD_PAGE = 20;
    private static final int CHAT_LIST_PAGE = 12;
    private static final int FOLLOW_PAGE = 10;
    private static final int GOODS_PAGE = 12;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ObsaliaServer server;
    private final Data data;
    /** Area id -> name, for provinces, cities and counties (their ids are separate ranges). */
    private final Map<String, String> provinceNames = new HashMap<>();
    private final Map<String, String> cityNames = new HashMap<>();
    private final Map<String, String> areaNames = new HashMap<>();

    private SocialApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) {
        SocialApi api = new SocialApi(server);
        api.readAreaNames(new File("src/main/assets/data.txt"));
        // 家乡圈
        server.on(UrlUtil.POST_HOME_CIRCLE_INFO, api::circleState);
        server.on(UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS, api::setHometown);
        server.on(UrlUtil.POST_CREATE_HOME_CIRCLE, api::createCircle);
        server.on(UrlUtil.POST_JOIN_HOME_CIRCLE, api::joinCircle);
        server.on(UrlUtil.POST_MEMBER_CIRCLE_LIST, api::myCircles);
        server.on(UrlUtil.POST_NEARBY_HOME_CIRCLE, api::nearbyCircles);
        server.on(UrlUtil.POST_HOME_CIRCLE_INDEX, api::circleIndex);
        server.on(UrlUtil.POST_HOME_MEMBER_LIST_TYPE, api::circleMembers);
        server.on(UrlUtil.POST_HOME_CIRCLE_EXIT, api::leaveCircle);
        server.on(UrlUtil.POST_GIVE_HOME_TO_OTHER_TYPE, api::transferCircle);
        server.on(UrlUtil.POST_HOME_EDITOR_TYPE, api::editCircle);
        // 话题
        server.on(UrlUtil.POST_TOPIC_PAGE, api::topicPage);
        server.on(UrlUtil.LOVE_HOME_TOPIC_NUM_QUERY_PATH, api::recentTopicCount);
        server.on(UrlUtil.POST_SAY_SOMETHING_TYPE, api::publishTopic);
        server.on(UrlUtil.POST_READ_TOPIC_TYPE, api::readTopic);
        server.on(UrlUtil.POST_TOPIC_ZAN, api::likeTopic);
        server.on(UrlUtil.POST_HOME_CIRCLE_TOPIC_RECOMMAND, api::essenceTopic);
        server.on(UrlUtil.POST_HOME_CIRCLE_TOPIC_DELETE, api::deleteTopic);
        server.on(UrlUtil.POST_GET_TOPIC_COMMENT_TYPE, api::comments);
        server.on(UrlUtil.POST_TOPIC_COMMENT_TYPE, api::comment);
        server.on(UrlUtil.POST_ANSWER_COMMENT_TYPE, api::reply);
        server.on(UrlUtil.POST_DELETE_TOPIC_COMMENT_TYPE, api::deleteComment);
        server.on(UrlUtil.POST_DELETE_REPLY_TYPE, api::deleteReply);
        server.on(UrlUtil.POST_REPORT_TYPE_TYPE, api::reportTypes);
        server.on(UrlUtil.POST_HOME_REPORT_TYPE, api::report);
        server.on(UrlUtil.POST_REWARD_RANDOM_MONEY, api::rewardAmounts);
        server.on(UrlUtil.POST_REWARD_PAY_DATA, api::reward);
        server.on(UrlUtil.POST_GET_REWARD_LIST_TYPE, api::rewardList);
        server.on(UrlUtil.POST_GET_HOME_GOODS_TYPE, api::hometownGoods);
        // 关注
        server.on(UrlUtil.POST_CIRCLE_MEMBER_INFO, api::memberInfo);
        server.on(UrlUtil.POST_CONCERN_HOME_CIRCLE_MEMBER, api::follow);
        server.on(UrlUtil.POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER, api::unfollow);
        server.on(UrlUtil.POST_HOME_MY_FOCUS_TYPE, api::following);
        server.on(UrlUtil.POST_HOME_MY_FOLLOWER_TYPE, api::followers);
        // 分销商品
        server.on(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_TYPE, api::distributableHometownGoods);
        server.on(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_TYPE, api::distributableOtherGoods);
        server.on(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_TYPE, api::distributeGoods);
        // 聊天
        server.on(UrlUtil.NIM_CHAT_RECORDS_PATH, api::chatRecords);
        server.on(UrlUtil.IM_CHAT_LIST_PATH, api::conversations);
        server.on(UrlUtil.POST_GET_IM_USER_MESSAGE, api::chatUsers);
        server.on(UrlUtil.POST_GET_IM_SERVICE_MESSAGE, api::customerServiceUser);
        // 消息中心
        server.on(UrlUtil.POST_SELECT_MESSAGE_TYPE, api::messageCenter);
    }

    // ---------------------------------------------------------------- 家乡圈

    /** 90: 家乡圈状态 — 1 no hometown, 2 no circle there, 3 a circle not joined, 4 joined. */
    private void circleState(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        call.ok(stateView(member));
    }

    /** 91: sets the member's hometown (once) and answers the new circle state. */
    private void setHometown(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (hasHometown(member)) {
            call.fail("家乡已设置，不能修改");
            return;
        }
        String provinceId = call.param("provinceId", "");
        String cityId = call.param("cityId", "");
        String areaId = call.param("areaId", "");
        if (!areaNames.isEmpty() && (!provinceNames.containsKey(provinceId) || !cityNames.containsKey(cityId)
                || !areaNames.containsKey(areaId))) {
            call.fail("请选择正确的家乡");
            return;
        }
        member.put("memberProvinceid", Integer.parseInt(provinceId));
        member.put("memberCityid", Integer.parseInt(cityId));
        member.put("memberAreaid", Integer.parseInt(areaId));
        call.ok(stateView(member));
    }

    /** 92: creates the circle of the member's hometown, with the member as its owner. */
    private void createCircle(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (!hasHometown(member)) {
            call.fail("请先设置家乡");
            return;
        }
        if (hometownCircle(member) != null) {
            call.fail("你的家乡已有家乡圈");
            return;
        }
        String name = call.param("homeName", "").trim();
        if (name.isEmpty()) {
            call.fail("请填写圈子名称");
            return;
        }
        JSONObject circle = new JSONObject(true);
        circle.put("hc_id", data.nextId());
        circle.put("hc_name", name);
        circle.put("hc_head_img", call.param("headImg", ""));
        circle.put("hc_simple_desc", call.param("desc", ""));
        circle.put("hc_province_id", member.getString("memberProvinceid"));
        circle.put("hc_city_id", member.getString("memberCityid"));
        circle.put("hc_area_id", member.getString("memberAreaid"));
        circle.put("hc_creator_member_id", member.getString("memberId"));
        circle.put("hc_create_time", System.currentTimeMillis());
        circle.put("hc_is_del", "0");
        data.table("home_circles").add(circle);
        addCircleMember(circle, member);
        call.info("创建成功");
        call.ok(stateView(member));
    }

    /** 93: joins a circle. */
    private void joinCircle(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject circle = circle(call.param("homeId"));
        if (circle == null) {
            call.fail("圈子不存在");
            return;
        }
        if (circleMember(circle, member.getString("memberId")) != null) {
            call.fail("你已加入该圈子");
            return;
        }
        addCircleMember(circle, member);
        call.info("加入成功");
        call.ok(stateView(member));
    }

    /** 95: the member's circles, the hometown circle first. */
    private void myCircles(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> joined = data.rows("home_circle_members", "memberId", member.getString("memberId"));
        joined.sort(Comparator.comparing((JSONObject row) -> row.getString("hcm_circle_level"))
                .thenComparingLong(row -> row.getLongValue("hcm_join_time")));
        JSONArray list = new JSONArray();
        for (JSONObject row : joined) {
            JSONObject circle = circle(row.getString("hcm_hc_id"));
            if (circle != null) {
                JSONObject view = circleView(circle);
                view.put("hcm_circle_level", row.getString("hcm_circle_level"));
                list.add(view);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("homeList", list);
        call.ok(reply);
    }

    /**
     * 101: 附近的圈子 — foundCircleList: the circles of the area asked for (else of its city);
     * allCircleList: every circle, page "id" (from 1) of "size".
     */
    private void nearbyCircles(Call call) {
        String areaId = call.param("hc_area_id", "");
        String cityId = call.param("hc_city_id", "");
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject circle : circles()) {
            all.add(circle);
            if (!areaId.isEmpty() ? areaId.equals(circle.getString("hc_area_id"))
                    : !cityId.isEmpty() && cityId.equals(circle.getString("hc_city_id"))) {
                found.add(circle);
            }
        }
        int size = Math.max(1, call.paramInt("size", TOPIC_PAGE));
        int page = Math.max(1, call.paramInt("id", 1));
        JSONObject reply = new JSONObject(true);
        reply.put("allCircleList", circleViews(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        reply.put("foundCircleList", circleViews(found));
        call.ok(reply);
    }

    /** 97 and 360: a circle's home page — the circle and the member's relation to it. */
    private void circleIndex(Call call) {
        JSONObject circle = circle(call.param("homeId"));
        if (circle == null) {
            call.fail("圈子不存在");
            return;
        }
        JSONObject member = call.member();
        String memberId = member == null ? null : member.getString("memberId");
        JSONObject reply = new JSONObject(true);
        JSONObject home = circleView(circle);
        home.put("hcp_member_id", circle.getString("hc_creator_member_id"));
        reply.put("home", home);
        reply.put("joinState", memberId != null && circleMember(circle, memberId) != null ? 1 : 0);
        reply.put("ownerState", memberId != null && memberId.equals(circle.getString("hc_creator_member_id")) ? 1 : 0);
        reply.put("followerState", reply.get("joinState"));
        call.ok(reply);
    }

    /** 361: a circle's members, the owner first; psize limits the list (blank: all). */
    private void circleMembers(Call call) {
        JSONObject circle = circle(call.param("homeId"));
        if (circle == null) {
            call.fail("圈子不存在");
            return;
        }
        List<JSONObject> members = data.rows("home_circle_members", "hcm_hc_id", circle.getString("hc_id"));
        String owner = circle.getString("hc_creator_member_id");
        members.sort(Comparator.comparing((JSONObject row) -> !owner.equals(row.getString("memberId")))
                .thenComparingLong(row -> row.getLongValue("hcm_join_time")));
        int limit = call.paramInt("psize", members.size());
        JSONArray list = new JSONArray();
        for (JSONObject row : members.subList(0, Math.min(limit, members.size()))) {
            JSONObject member = data.find("members", "memberId", row.getString("memberId"));
            if (member == null) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("hcm_id", row.getIntValue("hcm_id"));
            view.put("hcm_hc_id", circle.getIntValue("hc_id"));
            view.put("hcm_hcmm_id", member.getIntValue("memberId"));
            view.put("hcm_circle_level", row.getIntValue("hcm_circle_level"));
            int contribution = contribution(circle, member.getString("memberId"));
            view.put("hcm_cache_contribution", contribution);
            view.put("hcm_cache_grade_level", gradeLevel(contribution));
            view.put("hcm_cache_grade_name", gradeName(contribution));
            view.put("member_id", member.getString("memberId"));
            view.put("member_face", member.getString("memberFace"));
            view.put("member_sex", member.getIntValue("memberSex"));
            view.put("hcmm_nickname", nickname(member));
            view.put("hcmm_signature", member.getString("hcmm_signature"));
            view.put("hcp_permission_level", owner.equals(member.getString("memberId")) ? 1 : 0);
            view.put("inviteNum", data.rows("members", "invitedBy", member.getString("memberId")).size());
            view.put("hcmm_pass_certification", certification(member));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rowList", list);
        call.ok(reply);
    }

    /** 102: leaves a circle; its owner has to hand it over first. */
    private void leaveCircle(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject circle = circle(call.param("hcm_hc_id"));
        JSONObject row = circle == null ? null : circleMember(circle, member.getString("memberId"));
        if (row == null) {
            call.fail("你不在该圈子中");
            return;
        }
        if (member.getString("memberId").equals(circle.getString("hc_creator_member_id"))) {
            call.fail("圈主请先转让圈子");
            return;
        }
        data.table("home_circle_members").remove(row);
        call.info("已退出圈子");
        call.ok(null);
    }

    /** 369: the owner hands the circle to another of its members. */
    private void transferCircle(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject circle = ownedCircle(call, member, call.param("homeId"));
        if (circle == null) {
            return;
        }
        String target = call.param("targetId", "");
        if (target.equals(member.getString("memberId")) || circleMember(circle, target) == null) {
            call.fail("只能转让给圈子的其他成员");
            return;
        }
        circle.put("hc_creator_member_id", target);
        call.info("转让成功");
        call.ok(null);
    }

    /** 368: the owner changes the head image (Base64 JPEG in hc_head_img) or the description. */
    private void editCircle(Call call) throws IOException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject circle = ownedCircle(call, member, call.param("hc_id"));
        if (circle == null) {
            return;
        }
        if (call.param("hc_head_img") != null) {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(call.param("hc_head_img"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                call.fail("图片上传失败");
                return;
            }
            String name = "home_head_" + UUID.randomUUID() + ".jpg";
            Files.write(new File(server.uploadDir, name).toPath(), image);
            circle.put("hc_head_img", name);
        }
        if (call.param("hc_simple_desc") != null) {
            circle.put("hc_simple_desc", call.param("hc_simple_desc"));
        }
        circle.put("hc_edit_time", System.currentTimeMillis());
        call.info("修改成功");
        call.ok(circleView(circle));
    }

    // ---------------------------------------------------------------- 话题

    /**
     * 94: topics, newest first, psize after lastTopicId (0: from the newest). Filters: homeId
     * (one circle), memberId (one author), hct_type, hct_leverl 11 (essence), small_video.
     */
    private void topicPage(Call call) {
        JSONObject viewer = call.member();
        String homeId = call.param("homeId", "");
        String authorId = call.param("memberId", "");
        String type = call.param("hct_type", "");
        String level = call.param("hct_leverl", "");
        boolean video = "1".equals(call.param("small_video"));
        long lastId = call.paramInt("lastTopicId", 0);
        int size = call.paramInt("psize", TOPIC_PAGE);
        if (size <= 0) {
            size = TOPIC_PAGE;
        }
        JSONArray list = new JSONArray();
        for (JSONObject topic : topicsNewestFirst()) {
            if (list.size() == size) {
                break;
            }
            if ((lastId > 0 && topic.getLongValue("hct_id") >= lastId)
                    || (!homeId.isEmpty() && !homeId.equals(topic.getString("hct_hc_id")))
                    || (!authorId.isEmpty() && !authorId.equals(topic.getString("hct_member_id")))
                    || (!type.isEmpty() && !type.equals(topic.getString("hct_type")))
                    || (TOPIC_ESSENCE.equals(level) && !TOPIC_ESSENCE.equals(topic.getString("hct_leverl")))
                    || (video && !"20".equals(topic.getString("hct_material_type")))) {
                continue;
            }
            list.add(topicView(topic, viewer));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("pnum", String.valueOf(list.size()));
        reply.put("rowList", list);
        call.ok(reply);
    }

    /** 565: how many topics the member published in the last "days" days. */
    private void recentTopicCount(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        long since = System.currentTimeMillis() - call.paramInt("days", 7) * DAY;
        int count = 0;
        for (JSONObject topic : data.rows("home_topics", "hct_member_id", member.getString("memberId"))) {
            if (!"1".equals(topic.getString("hct_is_del")) && topic.getLongValue("hct_create_time") >= since) {
                count++;
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("count", count);
        call.ok(reply);
    }

    /**
     * 359: 发表话题 — pictures (imgUriArr "a,b,", as the upload answered them) or one video, in a
     * circle (hct_hc_id, else the member's hometown circle), with a type, maybe a place and a
     * product.
     */
    private void publishTopic(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String title = call.param("hct_title", "");
        String content = call.param("hct_content", "");
        String type = call.param("hct_type", "");
        if (!type.matches("1[0-3]")) {
            call.fail("请选择话题类型");
            return;
        }
        if (title.length() < 4 || title.length() > 25) {
            call.fail("标题为4-25个字");
            return;
        }
        if (content.length() > 300) {
            call.fail("内容不能超过300字");
            return;
        }
        JSONObject circle = circle(call.param("hct_hc_id", ""));
        if (circle == null) {
            circle = hometownCircle(member);
        }
        if (circle == null || circleMember(circle, member.getString("memberId")) == null) {
            call.fail("请先加入家乡圈");
            return;
        }
        JSONArray images = new JSONArray();
        for (String uri : call.param("imgUriArr", "").split(",")) {
            if (!uri.trim().isEmpty()) {
                images.add(uri.trim());
            }
        }
        String materialType = "20".equals(call.param("hct_material_type")) ? "20" : "10";
        if (images.isEmpty() || ("20".equals(materialType) && images.size() != 1) || images.size() > 9) {
            call.fail("请上传1-9张图片或1个视频");
            return;
        }
        String goodsId = call.param("hct_goods_id", "");
        if (!goodsId.isEmpty() && data.find("goods", "goodsId", goodsId) == null) {
            call.fail("商品不存在");
            return;
        }
        JSONObject topic = new JSONObject(true);
        topic.put("hct_id", Long.parseLong(data.nextId()));
        topic.put("hct_hc_id", circle.getLongValue("hc_id"));
        topic.put("hct_member_id", member.getLongValue("memberId"));
        topic.put("hct_title", title);
        topic.put("hct_content", content);
        topic.put("hct_type", type);
        topic.put("hct_material_type", materialType);
        topic.put("hct_leverl", TOPIC_PLAIN);
        topic.put("hct_is_original", TYPE_ORIGINAL.equals(type) ? "0" : null);
        topic.put("hct_goods_id", goodsId.isEmpty() ? null : Long.parseLong(goodsId));
        topic.put("hct_position", call.param("hct_position", ""));
        topic.put("hct_position_longitude", call.param("hct_position_longitude", ""));
        topic.put("hct_position_latitude", call.param("hct_position_latitude", ""));
        topic.put("imgList", images);
        topic.put("hct_read_num", 0);
        topic.put("hct_create_time", System.currentTimeMillis());
        topic.put("hct_is_del", "0");
        data.table("home_topics").add(topic);
        JSONObject reply = new JSONObject(true);
        reply.put("hct_id", topic.getLongValue("hct_id"));
        call.info("发表成功");
        call.ok(reply);
    }

    /** 354: one topic with its author, circle, product and rewards; counts the reading. */
    private void readTopic(Call call) {
        JSONObject topic = topic(call.param("hct_id"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        topic.put("hct_read_num", topic.getIntValue("hct_read_num") + 1);
        JSONObject viewer = call.member();
        JSONObject view = topicView(topic, viewer);
        JSONObject author = data.find("members", "memberId", topic.getString("hct_member_id"));
        JSONObject circle = circle(topic.getString("hct_hc_id"));
        view.put("hcmm_signature", author == null ? "" : author.getString("hcmm_signature"));
        view.put("hcmm_pass_certification", author == null ? 0 : certification(author));
        int contribution = circle == null ? 0 : contribution(circle, topic.getString("hct_member_id"));
        view.put("hcm_cache_grade_name", gradeName(contribution));
        view.put("member_grade_level", author == null ? "" : author.getString("level"));
        view.put("ownerId", circle == null ? "" : circle.getString("hc_creator_member_id"));
        JSONObject goods = topic.getString("hct_goods_id") == null ? null
                : data.find("goods", "goodsId", topic.getString("hct_goods_id"));
        view.put("goods_image", goods == null ? "" : goods.getString("goodsImage"));
        // 0: a product of the circle's hometown, 1: one the platform recommends
        view.put("goodsType", goods != null && circle != null && isHometownGoods(circle, goods.getString("goodsId")) ? 0 : 1);
        List<JSONObject> rewards = paidRewards(topic.getString("hct_id"));
        JSONArray rewardList = new JSONArray();
        Set<String> rewarders = new HashSet<>();
        for (JSONObject bill : rewards) {
            rewardList.add(rewardView(bill));
            rewarders.add(bill.getString("memberId"));
        }
        view.put("rewardList", rewardList);
        view.put("rewardNum", String.valueOf(rewarders.size()));
        call.ok(view);
    }

    /** 96: agree_status 10 likes the topic, 20 takes the like back. */
    private void likeTopic(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject topic = topic(call.param("hct_id"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        JSONObject like = like(topic, member.getString("memberId"));
        if (LIKE.equals(call.param("agree_status"))) {
            if (like != null) {
                call.fail("已经赞过了");
                return;
            }
            like = new JSONObject(true);
            like.put("hct_id", topic.getString("hct_id"));
            like.put("memberId", member.getString("memberId"));
            like.put("time", System.currentTimeMillis());
            data.table("home_topic_likes").add(like);
        } else {
            if (like == null) {
                call.fail("还没有赞过");
                return;
            }
            data.table("home_topic_likes").remove(like);
        }
        call.ok(null);
    }

    /** 103: the circle's owner marks a topic as essence (hct_leverl 11) or plain (10). */
    private void essenceTopic(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject topic = topic(call.param("hct_id"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        if (ownedCircle(call, member, topic.getString("hct_hc_id")) == null) {
            return;
        }
        topic.put("hct_leverl", TOPIC_ESSENCE.equals(call.param("hct_leverl")) ? TOPIC_ESSENCE : TOPIC_PLAIN);
        call.info("设置成功");
        call.ok(null);
    }

    /** 104: deletes a topic; its author or the circle's owner may. */
    private void deleteTopic(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject topic = topic(call.param("hct_id"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        JSONObject circle = circle(topic.getString("hct_hc_id"));
        String memberId = member.getString("memberId");
        if (!memberId.equals(topic.getString("hct_member_id"))
                && (circle == null || !memberId.equals(circle.getString("hc_creator_member_id")))) {
            call.fail("只能删除自己的话题");
            return;
        }
        topic.put("hct_is_del", "1");
        call.info("删除成功");
        call.ok(null);
    }

    /** 353: a topic's comments with their replies, newest first, page "id" (from 1) of 10. */
    private void comments(Call call) {
        JSONObject topic = topic(call.param("hct_id"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        List<JSONObject> comments = data.rows("home_topic_comments", "hctc_hct_id", topic.getString("hct_id"));
        comments.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("hctc_id")).reversed());
        int page = Math.max(1, call.paramInt("id", 1));
        int pages = (comments.size() + COMMENT_PAGE - 1) / COMMENT_PAGE;
        JSONArray list = new JSONArray();
        JSONObject circle = circle(topic.getString("hct_hc_id"));
        for (JSONObject comment : comments.subList(Math.min(comments.size(), (page - 1) * COMMENT_PAGE),
                Math.min(comments.size(), page * COMMENT_PAGE))) {
            JSONObject author = data.find("members", "memberId", comment.getString("hctc_member_id"));
            JSONObject view = copy(comment);
            view.put("hctc_check_status", 1);
            view.put("hcmm_nickname", nickname(author));
            view.put("member_face", author == null ? "" : author.getString("memberFace"));
            view.put("member_grade_level", author == null ? "" : author.getString("level"));
            view.put("hcm_cache_grade_name", circle == null ? "" : gradeName(contribution(circle, comment.getString("hctc_member_id"))));
            view.put("fmthctc_comment_time", format(comment.getLongValue("hctc_comment_time")));
            JSONArray replies = new JSONArray();
            List<JSONObject> rows = data.rows("home_comment_replies", "hctcr_hctc_id", comment.getString("hctc_id"));
            rows.sort(Comparator.comparingLong(row -> row.getLongValue("hctcr_id")));
            for (JSONObject reply : rows) {
                JSONObject replyView = copy(reply);
                replyView.put("hctcr_is_del", "0");
                replyView.put("fmthctcr_reply_time", reply.getLongValue("hctcr_reply_time"));
                replyView.put("replyPersonNick", nickname(data.find("members", "memberId", reply.getString("hctcr_reply_person"))));
                replyView.put("replyTargetNick", nickname(data.find("members", "memberId", replyTarget(comment, reply))));
                replies.add(replyView);
            }
            view.put("replyList", replies);
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("pnum", page);
        reply.put("totalPageNum", pages);
        reply.put("rowList", list);
        call.ok(reply);
    }

    /** 355: comments on a topic. */
    private void comment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject topic = topic(call.param("hctc_hct_id"));
        String content = call.param("hctc_comment_content", "").trim();
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        if (content.isEmpty()) {
            call.fail("请输入评论内容");
            return;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("hctc_id", data.nextId());
        comment.put("hctc_hct_id", topic.getString("hct_id"));
        comment.put("hctc_member_id", member.getString("memberId"));
        comment.put("hctc_comment_content", content);
        comment.put("hctc_comment_time", String.valueOf(System.currentTimeMillis()));
        comment.put("hctc_comment_position", call.param("hctc_comment_position", ""));
        data.table("home_topic_comments").add(comment);
        call.info("评论成功");
        call.ok(null);
    }

    /** 384: replies to a comment (hctcr_parent_id: the reply answered, "0" the comment itself). */
    private void reply(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject comment = data.find("home_topic_comments", "hctc_id", call.param("hctcr_hctc_id"));
        String content = call.param("hctcr_reply_content", "").trim();
        if (comment == null || topic(comment.getString("hctc_hct_id")) == null) {
            call.fail("评论不存在或已删除");
            return;
        }
        if (content.isEmpty()) {
            call.fail("请输入回复内容");
            return;
        }
        String parentId = call.param("hctcr_parent_id", "0");
        if (!"0".equals(parentId) && data.find("home_comment_replies", "hctcr_id", parentId) == null) {
            parentId = "0";
        }
        JSONObject reply = new JSONObject(true);
        reply.put("hctcr_id", data.nextId());
        reply.put("hctcr_hctc_id", comment.getString("hctc_id"));
        reply.put("hctcr_parent_id", parentId);
        reply.put("hctcr_reply_content", content);
        reply.put("hctcr_reply_person", member.getString("memberId"));
        reply.put("hctcr_reply_level", "0".equals(parentId) ? "1" : "2");
        reply.put("hctcr_reply_type", "0".equals(parentId) ? 1 : 2);
        reply.put("hctcr_reply_time", System.currentTimeMillis());
        data.table("home_comment_replies").add(reply);
        call.info("回复成功");
        call.ok(null);
    }

    /** 358: deletes an own comment with its replies. */
    private void deleteComment(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject comment = data.find("home_topic_comments", "hctc_id", call.param("hctc_id"));
        if (comment == null || !member.getString("memberId").equals(comment.getString("hctc_member_id"))) {
            call.fail("只能删除自己的评论");
            return;
        }
        data.table("home_topic_comments").remove(comment);
        data.table("home_comment_replies").removeAll(data.rows("home_comment_replies", "hctcr_hctc_id", comment.getString("hctc_id")));
        call.info("删除成功");
        call.ok(null);
    }

    /** 386: deletes an own reply. */
    private void deleteReply(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject reply = data.find("home_comment_replies", "hctcr_id", call.param("hctcr_id"));
        if (reply == null || !member.getString("memberId").equals(reply.getString("hctcr_reply_person"))) {
            call.fail("只能删除自己的回复");
            return;
        }
        data.table("home_comment_replies").remove(reply);
        call.info("删除成功");
        call.ok(null);
    }

    /** 371: 举报类型. */
    private void reportTypes(Call call) {
        JSONArray types = new JSONArray();
        for (JSONObject type : data.rows("home_report_types")) {
            types.add(copy(type));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("typeList", types);
        call.ok(reply);
    }

    /** 372: reports a topic (once per member). */
    private void report(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject topic = topic(call.param("hctr_hct_id"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        if (data.find("home_report_types", "rtid", call.param("hctr_report_type")) == null) {
            call.fail("请选择举报类型");
            return;
        }
        for (JSONObject old : data.rows("home_reports", "hctr_hct_id", topic.getString("hct_id"))) {
            if (member.getString("memberId").equals(old.getString("hctr_member_id"))) {
                call.fail("你已经举报过该话题");
                return;
            }
        }
        JSONObject report = new JSONObject(true);
        report.put("hctr_id", data.nextId());
        report.put("hctr_hct_id", topic.getString("hct_id"));
        report.put("hctr_member_id", member.getString("memberId"));
        report.put("hctr_report_type", call.param("hctr_report_type"));
        report.put("hctr_report_content", call.param("hctr_report_content", ""));
        report.put("hctr_time", System.currentTimeMillis());
        data.table("home_reports").add(report);
        call.info("举报成功");
        call.ok(null);
    }

    /** 114: the amounts the reward dialog suggests. */
    private void rewardAmounts(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject amount : data.rows("topic_reward_amounts")) {
            list.add(copy(amount));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 115: a reward for a topic's author: a bill the cashier pays under the returned trCode. */
    private void reward(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject topic = topic(call.param("topicId"));
        if (topic == null) {
            call.fail("话题不存在或已删除");
            return;
        }
        if (member.getString("memberId").equals(topic.getString("hct_member_id"))) {
            call.fail("不能打赏自己的话题");
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("amount", "0")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            call.fail("请输入打赏金额");
            return;
        }
        JSONObject bill = new JSONObject(true);
        bill.put("sn", "RW" + data.nextId());
        bill.put("memberId", member.getString("memberId"));
        bill.put("amount", amount.toPlainString());
        bill.put("subject", "话题打赏");
        bill.put("goodsName", topic.getString("hct_title"));
        bill.put("kind", "topicReward");
        bill.put("hct_id", topic.getString("hct_id"));
        bill.put("state", "0");
        bill.put("createTime", System.currentTimeMillis());
        data.table("bills").add(bill);
        JSONObject reply = new JSONObject(true);
        reply.put("trCode", bill.getString("sn"));
        reply.put("amount", amount.toPlainString());
        reply.put("balance", member.getString("money"));
        reply.put("tipInfo", "打赏给" + nickname(data.find("members", "memberId", topic.getString("hct_member_id"))));
        call.ok(reply);
    }

    /** 387: 名人墙 — the paid rewards of a topic, newest first. */
    private void rewardList(Call call) {
        JSONArray list = new JSONArray();
        List<JSONObject> rewards = paidRewards(call.param("topicId", ""));
        rewards.sort(Comparator.comparingLong((JSONObject bill) -> bill.getLongValue("paymentTime")).reversed());
        for (JSONObject bill : rewards) {
            list.add(rewardView(bill));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rewardList", list);
        call.ok(reply);
    }

    /** 357: the hometown products of the member's circles, to relate to a topic; page pnum of 12. */
    private void hometownGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject goods : page(memberHometownGoods(member), call.paramInt("pnum", 1))) {
            JSONObject view = new JSONObject(true);
            view.put("goodsId", goods.getIntValue("goodsId"));
            view.put("goodsName", goods.getString("goodsName"));
            view.put("goodsPrice", goods.getString("goodsPrice"));
            view.put("goodsImage", goods.getString("goodsImage"));
            view.put("storeId", goods.getString("storeId"));
            view.put("goodsDistributionMoney", goods.getString("goodsDistributionMoney"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("hcmm_pass_certification", String.valueOf(certification(member)));
        reply.put("rowList", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 关注

    /** 98: a member's circle profile (focus = whose) and whether the asking member follows them. */
    private void memberInfo(Call call) {
        JSONObject member = data.find("members", "memberId", call.param("focus"));
        if (member == null) {
            call.fail("用户不存在");
            return;
        }
        String memberId = member.getString("memberId");
        JSONObject view = new JSONObject(true);
        view.put("hcmm_id", memberId);
        view.put("hcmm_member_id", memberId);
        view.put("memberId", memberId);
        view.put("hcmm_nickname", nickname(member));
        view.put("hcmm_signature", member.getString("hcmm_signature") == null ? "" : member.getString("hcmm_signature"));
        view.put("hcmm_pass_certification", String.valueOf(certification(member)));
        view.put("member_face", member.getString("memberFace"));
        view.put("member_sex", member.getString("memberSex"));
        view.put("member_birthday", member.getString("memberBirthday"));
        view.put("member_areainfo", member.getString("memberAreainfo"));
        view.put("member_provinceid", member.getString("memberProvinceid"));
        view.put("member_cityid", member.getString("memberCityid"));
        view.put("member_areaid", member.getString("memberAreaid"));
        view.put("provinceName", provinceNames.get(member.getString("memberProvinceid")));
        view.put("cityName", cityNames.get(member.getString("memberCityid")));
        view.put("areaName", areaNames.get(member.getString("memberAreaid")));
        view.put("homeArr", hometownText(member));
        view.put("focusNum", String.valueOf(data.rows("home_follows", "hcmf_focus_person", memberId).size()));
        view.put("followerNum", String.valueOf(data.rows("home_follows", "hcmf_be_focus_person", memberId).size()));
        JSONObject circle = hometownCircle(member);
        if (circle != null) {
            view.put("hcmm_hc_id", circle.getString("hc_id"));
            view.put("hc_name", circle.getString("hc_name"));
            view.put("hc_area_id", circle.getString("hc_area_id"));
            view.put("hcp_member_id", circle.getString("hc_creator_member_id"));
        }
        JSONObject viewer = call.member();
        JSONObject reply = new JSONObject(true);
        reply.put("member", view);
        reply.put("state", viewer != null && follow(viewer.getString("memberId"), memberId) != null ? "1" : "0");
        call.ok(reply);
    }

    /** 99: hcmf_focus_person (the member) follows hcmf_be_focus_person. */
    private void follow(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String target = call.param("hcmf_be_focus_person", "");
        if (!member.getString("memberId").equals(call.param("hcmf_focus_person"))) {
            call.fail("请重新登录");
            return;
        }
        if (target.equals(member.getString("memberId")) || data.find("members", "memberId", target) == null) {
            call.fail("不能关注该用户");
            return;
        }
        if (follow(member.getString("memberId"), target) != null) {
            call.fail("已经关注过了");
            return;
        }
        JSONObject follow = new JSONObject(true);
        follow.put("hcmf_focus_person", member.getIntValue("memberId"));
        follow.put("hcmf_be_focus_person", Integer.parseInt(target));
        follow.put("hcmf_time", System.currentTimeMillis());
        data.table("home_follows").add(follow);
        call.info("关注成功");
        call.ok(null);
    }

    /** 100: stops following. */
    private void unfollow(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject follow = member.getString("memberId").equals(call.param("hcmf_focus_person"))
                ? follow(member.getString("memberId"), call.param("hcmf_be_focus_person", "")) : null;
        if (follow == null) {
            call.fail("还没有关注该用户");
            return;
        }
        data.table("home_follows").remove(follow);
        call.info("已取消关注");
        call.ok(null);
    }

    /** 375: whom memberId follows, page pnum of 10. */
    private void following(Call call) {
        followList(call, "hcmf_focus_person", "hcmf_be_focus_person");
    }

    /** 376: who follows memberId, page pnum of 10. */
    private void followers(Call call) {
        followList(call, "hcmf_be_focus_person", "hcmf_focus_person");
    }

    private void followList(Call call, String whoField, String otherField) {
        List<JSONObject> follows = data.rows("home_follows", whoField, call.param("memberId", ""));
        follows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("hcmf_time")).reversed());
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject follow : follows.subList(Math.min(follows.size(), (page - 1) * FOLLOW_PAGE),
                Math.min(follows.size(), page * FOLLOW_PAGE))) {
            JSONObject other = data.find("members", "memberId", follow.getString(otherField));
            JSONObject view = new JSONObject(true);
            view.put("hcmf_focus_person", follow.getIntValue("hcmf_focus_person"));
            view.put("hcmf_be_focus_person", follow.getIntValue("hcmf_be_focus_person"));
            view.put("member_face", other == null ? "" : other.getString("memberFace"));
            view.put("hcmm_nickname", nickname(other));
            view.put("hcmm_signature", other == null ? "" : other.getString("hcmm_signature"));
            view.put("member_sex", other == null ? 0 : other.getIntValue("memberSex"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 分销商品

    /** 389: hometown products the member can add to the distribution store, page pnum of 12. */
    private void distributableHometownGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> goods = notDistributed(member, memberHometownGoods(member));
        JSONObject reply = new JSONObject(true);
        reply.put("nmr_DistributionList", distributionViews(page(goods, call.paramInt("pnum", 1))));
        call.ok(reply);
    }

    /** 405: 其他精选 — other recommended goods not in the store yet, by name, 12 after goodsId "id". */
    private void distributableOtherGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String name = call.param("goodsName", "");
        int after = call.paramInt("id", 0);
        Set<String> hometown = new HashSet<>();
        for (JSONObject goods : memberHometownGoods(member)) {
            hometown.add(goods.getString("goodsId"));
        }
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject item : notDistributed(member, data.rows("goods"))) {
            if ("1".equals(item.getString("goodsState")) && !hometown.contains(item.getString("goodsId"))
                    && item.getString("goodsName").contains(name) && item.getIntValue("goodsId") > after) {
                goods.add(item);
            }
        }
        goods.sort(Comparator.comparingInt(item -> item.getIntValue("goodsId")));
        JSONObject reply = new JSONObject(true);
        reply.put("goodsList", distributionViews(goods.subList(0, Math.min(GOODS_PAGE, goods.size()))));
        call.ok(reply);
    }

    /** 390: puts the products of goodsId (one id or a comma list, the ticked rows) into the member's distribution store. */
    private void distributeGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> picked = new ArrayList<>();
        for (String goodsId : call.param("goodsId", "").split(",")) {
            JSONObject goods = data.find("goods", "goodsId", goodsId);
            if (goods == null || !"1".equals(goods.getString("goodsState"))) {
                call.fail("请选择商品");
                return;
            }
            if (notDistributed(member, Collections.singletonList(goods)).isEmpty()) {
                call.fail("该商品已在你的店铺中");
                return;
            }
            picked.add(goods);
        }
        String memberId = member.getString("memberId");
        for (JSONObject goods : picked) {
            JSONObject row = new JSONObject(true);
            row.put("memberId", member.getIntValue("memberId"));
            row.put("goodsId", goods.getIntValue("goodsId"));
            row.put("d_code", "D" + memberId + "G" + goods.getString("goodsId"));
            row.put("d_is_recommend", "0");
            data.table("distribution_goods").add(row);
        }
        call.info("添加成功");
        call.ok(null);
    }

    // ---------------------------------------------------------------- 聊天 (IM HTTP, port + 1)

    /**
     * /im/chat/getChatRecord: the messages between memberId and sellerId (type 0 store/seller
     * chat, 1 member chat), newest first, 20 older than lastId. ir_send_type: store chat 0 sent /
     * 1 received, member chat 2 (the app compares the sender).
     */
    private void chatRecords(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        if (!memberId.equals(call.param("memberId"))) {
            call.fail("请重新登录");
            return;
        }
        String peer = call.param("sellerId", "");
        boolean memberChat = "1".equals(call.param("type"));
        long lastId = call.paramInt("lastId", 0);
        JSONArray list = new JSONArray();
        for (JSONObject record : recordsNewestFirst()) {
            if (list.size() == CHAT_RECORD_PAGE) {
                break;
            }
            String sender = record.getString("ir_sender_id");
            String receiver = record.getString("ir_receive_id");
            boolean between = (memberId.equals(sender) && peer.equals(receiver)) || (memberId.equals(receiver) && peer.equals(sender));
            if (!between || (lastId > 0 && record.getLongValue("ir_id") >= lastId)) {
                continue;
            }
            if (memberId.equals(receiver)) {
                record.put("ir_is_read", 1);
            }
            JSONObject view = copy(record);
            view.remove("ir_chat_type");
            view.put("ir_send_type", memberChat ? 2 : memberId.equals(sender) ? 0 : 1);
            view.put("ir_send_timef", format(record.getLongValue("ir_send_time")));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /**
     * /im/chat/getChatHistory: the member's conversations, the latest first, 12 a page (pnum);
     * each names the other side and its last message. fromType 0: a member, 1: a store's service
     * (the member wrote to it as a store chat).
     */
    private void conversations(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject record : recordsNewestFirst()) {
            String sender = record.getString("ir_sender_id");
            String receiver = record.getString("ir_receive_id");
            if (memberId.equals(sender) && !latest.containsKey(receiver)) {
                latest.put(receiver, record);
            } else if (memberId.equals(receiver) && !latest.containsKey(sender)) {
                latest.put(sender, record);
            }
        }
        List<Map.Entry<String, JSONObject>> entries = new ArrayList<>(latest.entrySet());
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : entries.subList(Math.min(entries.size(), (page - 1) * CHAT_LIST_PAGE),
                Math.min(entries.size(), page * CHAT_LIST_PAGE))) {
            JSONObject record = entry.getValue();
            JSONObject peer = data.find("members", "memberId", entry.getKey());
            boolean toSeller = record.getIntValue("ir_chat_type") == ImServer.CHAT_TYPE_SELLER
                    && memberId.equals(record.getString("ir_sender_id"));
            JSONObject seller = toSeller ? data.find("im_sellers", "seller_id", entry.getKey()) : null;
            JSONObject store = seller == null ? null : data.find("stores", "storeId", seller.getString("storeId"));
            JSONObject view = new JSONObject(true);
            view.put("fromType", toSeller ? 1 : 0);
            view.put("fromId", Integer.parseInt(entry.getKey()));
            view.put("senderNickName", store != null ? store.getString("storeName") : nickname(peer));
            view.put("senderFace", peer == null ? "" : peer.getString("memberFace"));
            view.put("message", record.getString("ir_msg_content"));
            view.put("msgType", record.getIntValue("ir_msg_type"));
            view.put("msgTime", record.getLongValue("ir_send_time"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 125: the chat profiles of the users named "user_<memberId>,user_<memberId>,". */
    private void chatUsers(Call call) {
        JSONArray list = new JSONArray();
        for (String name : call.param("names", "").split(",")) {
            JSONObject member = name.startsWith("user_") ? data.find("members", "memberId", name.substring(5)) : null;
            if (member != null) {
                list.add(chatUser(member));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 126: the chat user who serves a store (storeId -1: the platform's service). */
    private void customerServiceUser(Call call) {
        JSONObject seller = data.find("im_sellers", "storeId", call.param("storeId", "-1"));
        JSONObject member = seller == null ? null : data.find("members", "memberId", seller.getString("seller_id"));
        JSONObject reply = new JSONObject(true);
        if (member != null) {
            JSONObject user = chatUser(member);
            user.put("nick", seller.getString("user_name"));
            reply.put("user", user);
        } else {
            call.info("暂无客服");
        }
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 消息中心

    /**
     * 311: 消息中心 — the latest message of each kind of the member's "messages" (msgType 1536
     * assets, 1537 system, also those of no member, 1538 orders, 1540 customer service, with its
     * unread count; the lists are MoneyApi's) and the latest chat message the member got.
     */
    private void messageCenter(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String memberId = member.getString("memberId");
        Map<String, JSONObject> latest = new HashMap<>();
        int serviceUnread = 0;
        for (JSONObject message : data.rows("messages")) {
            String type = message.getString("msgType");
            String owner = message.getString("memberId");
            // system notices without a member are everybody's
            if (!memberId.equals(owner) && !("1537".equals(type) && owner == null)) {
                continue;
            }
            JSONObject known = latest.get(type);
            if (known == null || message.getLongValue("sendTime") > known.getLongValue("sendTime")) {
                latest.put(type, message);
            }
            if ("1540".equals(type) && !"1".equals(message.getString("isRead"))) {
                serviceUnread++;
            }
        }
        JSONObject reply = new JSONObject(true);
        JSONObject assets = latest.get("1536");
        if (assets != null) {
            JSONObject item = new JSONObject(true);
            item.put("orderTitle", assets.getString("title"));
            item.put("orderContent", assets.getString("content"));
            item.put("sendTime", assets.getLongValue("sendTime"));
            reply.put("moneyMsg", item);
        }
        JSONObject system = latest.get("1537");
        if (system != null) {
            JSONObject item = new JSONObject(true);
            item.put("messageContent", system.getString("content"));
            item.put("messageSenddate", system.getLongValue("sendTime"));
            reply.put("message", item);
        }
        JSONObject order = latest.get("1538");
        if (order != null) {
            JSONObject item = new JSONObject(true);
            item.put("orderContent", order.getString("content"));
            item.put("sendTime", order.getLongValue("sendTime"));
            reply.put("orderMsg", item);
        }
        JSONObject service = latest.get("1540");
        if (service != null) {
            JSONObject item = new JSONObject(true);
            item.put("mm_id", service.getString("msgId"));
            item.put("mm_msg_title", service.getString("title"));
            item.put("mm_msg_content", service.getString("content"));
            item.put("mm_msg_sendtime", service.getLongValue("sendTime"));
            item.put("notReadNum", String.valueOf(serviceUnread));
            reply.put("wdxmMsg", item);
        }
        for (JSONObject record : recordsNewestFirst()) {
            if (memberId.equals(record.getString("ir_receive_id"))) {
                JSONObject item = new JSONObject(true);
                int type = record.getIntValue("ir_msg_type");
                item.put("content", type == 3 ? "[视频]" : type == 4 ? "[图片]" : type == 5 ? "[商品]" : record.getString("ir_msg_content"));
                item.put("sendTime", record.getLongValue("ir_send_time"));
                reply.put("imMsg", item);
                break;
            }
        }
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 共用

    /** The name a member goes by in circles and chats. */
    static String nickname(JSONObject member) {
        if (member == null) {
            return "";
        }
        String name = member.getString("memberTruename");
        return name == null || name.trim().isEmpty() ? member.getString("memberName") : name;
    }

    private static JSONObject chatUser(JSONObject member) {
        JSONObject user = new JSONObject(true);
        user.put("name", "user_" + member.getString("memberId"));
        user.put("nick", nickname(member));
        user.put("face", member.getString("memberFace"));
        user.put("certification", String.valueOf(certification(member)));
        return user;
    }

    private static int certification(JSONObject member) {
        return member.getIntValue("hcmm_pass_certification");
    }

    private JSONObject stateView(JSONObject member) {
        JSONObject reply = new JSONObject(true);
        reply.put("hcmm_signature", member.getString("hcmm_signature"));
        reply.put("certificationState", certification(member));
        if (!hasHometown(member)) {
            reply.put("state", STATE_NO_HOMETOWN);
            return reply;
        }
        String text = hometownText(member);
        reply.put("homeArr", text);
        reply.put("homeAddr", text);
        JSONObject circle = hometownCircle(member);
        if (circle == null) {
            reply.put("state", STATE_NO_CIRCLE);
            return reply;
        }
        reply.put("homeId", circle.getString("hc_id"));
        reply.put("state", circleMember(circle, member.getString("memberId")) == null ? STATE_NOT_JOINED : STATE_JOINED);
        return reply;
    }

    private static boolean hasHometown(JSONObject member) {
        return member.getIntValue("memberAreaid") != 0 && member.getIntValue("memberCityid") != 0
                && member.getIntValue("memberProvinceid") != 0;
    }

    private String hometownText(JSONObject member) {
        if (!hasHometown(member)) {
            return "";
        }
        return name(provinceNames, member.getString("memberProvinceid")) + name(cityNames, member.getString("memberCityid"))
                + name(areaNames, member.getString("memberAreaid"));
    }

    private static String name(Map<String, String> names, String id) {
        String name = names.get(id);
        return name == null ? "" : name;
    }

    /** The circle of the member's hometown area, or null. */
    private JSONObject hometownCircle(JSONObject member) {
        if (!hasHometown(member)) {
            return null;
        }
        for (JSONObject circle : circles()) {
            if (member.getString("memberAreaid").equals(circle.getString("hc_area_id"))) {
                return circle;
            }
        }
        return null;
    }

    private List<JSONObject> circles() {
        List<JSONObject> circles = new ArrayList<>();
        for (JSONObject circle : data.rows("home_circles")) {
            if (!"1".equals(circle.getString("hc_is_del"))) {
                circles.add(circle);
            }
        }
        return circles;
    }

    private JSONObject circle(String id) {
        JSONObject circle = data.find("home_circles", "hc_id", id);
        return circle == null || "1".equals(circle.getString("hc_is_del")) ? null : circle;
    }

    /** The circle the member owns, or null after replying why not. */
    private JSONObject ownedCircle(Call call, JSONObject member, String circleId) {
        JSONObject circle = circle(circleId);
        if (circle == null) {
            call.fail("圈子不存在");
            return null;
        }
        if (!member.getString("memberId").equals(circle.getString("hc_creator_member_id"))) {
            call.fail("只有圈主可以操作");
            return null;
        }
        return circle;
    }

    private JSONObject circleMember(JSONObject circle, String memberId) {
        for (JSONObject row : data.rows("home_circle_members", "hcm_hc_id", circle.getString("hc_id"))) {
            if (row.getString("memberId").equals(memberId)) {
                return row;
            }
        }
        return null;
    }

    private void addCircleMember(JSONObject circle, JSONObject member) {
        JSONObject row = new JSONObject(true);
        row.put("hcm_id", data.nextId());
        row.put("hcm_hc_id", circle.getString("hc_id"));
        row.put("memberId", member.getString("memberId"));
        row.put("hcm_circle_level", member.getString("memberAreaid") != null
                && member.getString("memberAreaid").equals(circle.getString("hc_area_id")) ? LEVEL_HOMETOWN_CIRCLE : LEVEL_OTHER_CIRCLE);
        row.put("hcm_join_time", System.currentTimeMillis());
        data.table("home_circle_members").add(row);
    }

    /** A member's contribution to a circle: 5 a topic, 1 a comment on its topics. */
    private int contribution(JSONObject circle, String memberId) {
        int contribution = 0;
        for (JSONObject topic : data.rows("home_topics", "hct_hc_id", circle.getString("hc_id"))) {
            if ("1".equals(topic.getString("hct_is_del"))) {
                continue;
            }
            if (memberId.equals(topic.getString("hct_member_id"))) {
                contribution += 5;
            }
            for (JSONObject comment : data.rows("home_topic_comments", "hctc_hct_id", topic.getString("hct_id"))) {
                if (memberId.equals(comment.getString("hctc_member_id"))) {
                    contribution++;
                }
            }
        }
        return contribution;
    }

    private static int gradeLevel(int contribution) {
        return contribution >= 50 ? 3 : contribution >= 10 ? 2 : 1;
    }

    private static String gradeName(int contribution) {
        return new String[]{"", "乡邻", "乡贤", "乡绅"}[gradeLevel(contribution)];
    }

    /** A circle as Nmr_HomeCircleInfo. */
    private JSONObject circleView(JSONObject circle) {
        JSONObject view = copy(circle);
        view.put("hc_head_img", fileUrl(circle.getString("hc_head_img")));
        JSONObject owner = data.find("members", "memberId", circle.getString("hc_creator_member_id"));
        int topics = 0;
        for (JSONObject topic : data.rows("home_topics", "hct_hc_id", circle.getString("hc_id"))) {
            if (!"1".equals(topic.getString("hct_is_del"))) {
                topics++;
            }
        }
        String members = String.valueOf(data.rows("home_circle_members", "hcm_hc_id", circle.getString("hc_id")).size());
        view.put("hcmm_nickname", nickname(owner));
        view.put("member_face", owner == null ? "" : owner.getString("memberFace"));
        view.put("hcm_cache_grade_name", owner == null ? "" : gradeName(contribution(circle, owner.getString("memberId"))));
        view.put("topicNum", String.valueOf(topics));
        view.put("focusNum", members);
        view.put("hc_sum_num", members);
        view.put("provinceName", name(provinceNames, circle.getString("hc_province_id")));
        view.put("cityName", name(cityNames, circle.getString("hc_city_id")));
        view.put("areaName", name(areaNames, circle.getString("hc_area_id")));
        view.put("fmt_hc_create_time", format(circle.getLongValue("hc_create_time")));
        return view;
    }

    private JSONArray circleViews(List<JSONObject> circles) {
        JSONArray list = new JSONArray();
        for (JSONObject circle : circles) {
            list.add(circleView(circle));
        }
        return list;
    }

    private JSONObject topic(String id) {
        JSONObject topic = data.find("home_topics", "hct_id", id);
        return topic == null || "1".equals(topic.getString("hct_is_del")) ? null : topic;
    }

    private List<JSONObject> topicsNewestFirst() {
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject topic : data.rows("home_topics")) {
            if (!"1".equals(topic.getString("hct_is_del"))) {
                topics.add(topic);
            }
        }
        topics.sort(Comparator.comparingLong((JSONObject topic) -> topic.getLongValue("hct_id")).reversed());
        return topics;
    }

    private JSONObject like(JSONObject topic, String memberId) {
        for (JSONObject like : data.rows("home_topic_likes", "hct_id", topic.getString("hct_id"))) {
            if (memberId.equals(like.getString("memberId"))) {
                return like;
            }
        }
        return null;
    }

    /** A topic as Nmr_HomeTopic, with the viewer's like. */
    private JSONObject topicView(JSONObject topic, JSONObject viewer) {
        JSONObject view = copy(topic);
        view.remove("hct_is_del");
        String id = topic.getString("hct_id");
        JSONObject author = data.find("members", "memberId", topic.getString("hct_member_id"));
        JSONObject circle = data.find("home_circles", "hc_id", topic.getString("hct_hc_id"));
        view.put("hct_agree_num", data.rows("home_topic_likes", "hct_id", id).size());
        view.put("hct_evaluate_num", data.rows("home_topic_comments", "hctc_hct_id", id).size());
        view.put("hct_transfer_num", 0);
        view.put("hct_topic_complaint_num", data.rows("home_reports", "hctr_hct_id", id).size());
        view.put("hct_check_state", "1");
        view.put("agreeState", viewer != null && like(topic, viewer.getString("memberId")) != null ? 10 : 20);
        view.put("hc_name", circle == null ? "" : circle.getString("hc_name"));
        view.put("hcmm_nickname", nickname(author));
        view.put("member_face", author == null ? "" : author.getString("memberFace"));
        view.put("hcmm_pass_certification", author == null ? "0" : String.valueOf(certification(author)));
        view.put("fmtCreatTime", format(topic.getLongValue("hct_create_time")));
        JSONArray images = new JSONArray();
        StringBuilder joined = new StringBuilder();
        for (Object uri : topic.getJSONArray("imgList")) {
            images.add(fileUrl(String.valueOf(uri)));
            joined.append(images.getString(images.size() - 1)).append(',');
        }
        view.put("imgList", images);
        view.put("20".equals(topic.getString("hct_material_type")) ? "videoArr" : "imgArr", joined.toString());
        view.put("shareTitle", topic.getString("hct_title"));
        view.put("shareContent", topic.getString("hct_content"));
        view.put("shareUrl", ObsaliaServer.root() + "/h5/topic.html?topicId=" + id);
        return view;
    }

    private List<JSONObject> paidRewards(String topicId) {
        List<JSONObject> rewards = new ArrayList<>();
        for (JSONObject bill : data.rows("bills", "hct_id", topicId)) {
            if ("topicReward".equals(bill.getString("kind")) && "1".equals(bill.getString("state"))) {
                rewards.add(bill);
            }
        }
        return rewards;
    }

    private JSONObject rewardView(JSONObject bill) {
        JSONObject member = data.find("members", "memberId", bill.getString("memberId"));
        JSONObject view = new JSONObject(true);
        view.put("member_id", bill.getString("memberId"));
        view.put("hcmm_id", bill.getString("memberId"));
        view.put("member_face", member == null ? "" : member.getString("memberFace"));
        view.put("hcmm_nickname", nickname(member));
        view.put("tr_jyje", bill.getString("amount"));
        view.put("tr_wcsj", bill.getLongValue("paymentTime"));
        view.put("fmt_tr_wcsj", format(bill.getLongValue("paymentTime")));
        view.put("hcrr_name", rewardName(bill.getString("amount")));
        return view;
    }

    /** The suggested amount's name ("一杯咖啡"...) when the reward is one of them. */
    private String rewardName(String amount) {
        for (JSONObject suggested : data.rows("topic_reward_amounts")) {
            if (new BigDecimal(suggested.getString("hcrr_money")).compareTo(new BigDecimal(amount)) == 0) {
                return suggested.getString("hcrr_name");
            }
        }
        return "打赏";
    }

    /** Whose parent a reply answers: the reply it answers, else the comment's author. */
    private String replyTarget(JSONObject comment, JSONObject reply) {
        JSONObject parent = data.find("home_comment_replies", "hctcr_id", reply.getString("hctcr_parent_id"));
        return parent != null ? parent.getString("hctcr_reply_person") : comment.getString("hctc_member_id");
    }

    private JSONObject follow(String memberId, String targetId) {
        for (JSONObject follow : data.rows("home_follows", "hcmf_focus_person", memberId)) {
            if (targetId.equals(follow.getString("hcmf_be_focus_person"))) {
                return follow;
            }
        }
        return null;
    }

    private boolean isHometownGoods(JSONObject circle, String goodsId) {
        for (JSONObject row : data.rows("home_goods", "hc_id", circle.getString("hc_id"))) {
            if (goodsId.equals(row.getString("goodsId"))) {
                return true;
            }
        }
        return false;
    }

    /** The goods on sale that are hometown products of the member's circles, in goodsId order. */
    private List<JSONObject> memberHometownGoods(JSONObject member) {
        Set<String> ids = new HashSet<>();
        for (JSONObject row : data.rows("home_circle_members", "memberId", member.getString("memberId"))) {
            for (JSONObject goods : data.rows("home_goods", "hc_id", row.getString("hcm_hc_id"))) {
                ids.add(goods.getString("goodsId"));
            }
        }
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject item : data.rows("goods")) {
            if (ids.contains(item.getString("goodsId")) && "1".equals(item.getString("goodsState"))) {
                goods.add(item);
            }
        }
        goods.sort(Comparator.comparingInt(item -> item.getIntValue("goodsId")));
        return goods;
    }

    private List<JSONObject> notDistributed(JSONObject member, List<JSONObject> goods) {
        Set<String> distributed = new HashSet<>();
        for (JSONObject row : data.rows("distribution_goods", "memberId", member.getString("memberId"))) {
            distributed.add(row.getString("goodsId"));
        }
        List<JSONObject> rest = new ArrayList<>();
        for (JSONObject item : goods) {
            if (!distributed.contains(item.getString("goodsId"))) {
                rest.add(item);
            }
        }
        return rest;
    }

    private static JSONArray distributionViews(List<JSONObject> goods) {
        JSONArray list = new JSONArray();
        for (JSONObject item : goods) {
            JSONObject view = new JSONObject(true);
            view.put("goodsId", item.getString("goodsId"));
            view.put("goodsName", item.getString("goodsName"));
            view.put("goodsImage", item.getString("goodsImage"));
            view.put("goodsPrice", item.getString("goodsPrice"));
            view.put("goods_distribution_money", item.getString("goodsDistributionMoney") == null ? "0.00" : item.getString("goodsDistributionMoney"));
            view.put("goods_state", item.getString("goodsState"));
            view.put("is_presell", item.getString("is_presell") == null ? "0" : item.getString("is_presell"));
            list.add(view);
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (Math.max(1, page) - 1) * GOODS_PAGE);
        return list.subList(from, Math.min(list.size(), from + GOODS_PAGE));
    }

    private List<JSONObject> recordsNewestFirst() {
        List<JSONObject> records = data.rows("im_records");
        records.sort(Comparator.comparingLong((JSONObject record) -> record.getLongValue("ir_id")).reversed());
        return records;
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    /** The address of an uploaded file: the upload answers its uri relative to /files/. */
    private static String fileUrl(String uri) {
        return uri == null || uri.isEmpty() || uri.startsWith("http") ? uri : ObsaliaServer.root() + "/files/" + uri;
    }

    private static String format(long time) {
        return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** Reads province, city and county names from the app's address list (assets/data.txt). */
    private void readAreaNames(File file) {
        if (!file.isFile()) {
            return;
        }
        try {
            JSONObject list = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Object p : list.getJSONObject("data").getJSONArray("provinceIdList")) {
                JSONObject province = (JSONObject) p;
                provinceNames.put(province.getString("areaId"), province.getString("city"));
                for (Object c : province.getJSONArray("cityList")) {
                    JSONObject city = (JSONObject) c;
                    cityNames.put(city.getString("areaId"), city.getString("city"));
                    for (Object a : city.getJSONArray("countyList")) {
                        JSONObject area = (JSONObject) a;
                        areaNames.put(area.getString("areaId"), area.getString("city"));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
