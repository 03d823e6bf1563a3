/*
 * Backend replacement (stubs/server), store promotion part: a store's poster page, the
 * red-packet styles, paid red-packet promotions and their share counts. Paths are the app's own
 * (UrlUtil); replies are built from the tables of seed.json (my_stores, members, settings, bills)
 * and seed-promotion.json, and the calls change them.
 *
 * Tables of this part (seed-promotion.json):
 *   spread_posters {sp_id, sp_img, sp_sort, sp_is_del}: the poster backgrounds a store owner can
 *     save or send; settings spreadUpImg / spreadDownImg: the pictures above and below them.
 *   red_packet_pictures {dppi_id, dppi_img_path, dppi_red_title, dppi_red_desc, dppi_create_time,
 *     dppi_edit_time, dppi_is_del}: the red-packet styles a promotion is sent in.
 *   red_packet_promotions {dpp_id, dpp_code, dpp_red_pack_num, dpp_red_pack_amount,
 *     dpp_release_memberid, dpp_release_store_id, dpp_dppi_id, dpp_state, dpp_pay_type,
 *     dpp_pay_time, dpp_create_time, dpp_edit_time, dpp_is_del, dpp_share_times,
 *     dpp_register_times, dpp_received_num, dpp_received_amount}: dpp_state 0 to pay, 1 running,
 *     3 overdue (what nobody took went back to the owner's balance), 10 all taken. The received
 *     figures are the packets new members took on the shared page (the H5 side, not in the app).
 *     Seed rows give payDaysAgo instead of the times.
 * Paying: sendRedPackage adds a row of "bills" (as MoneyApi reads them: sn = dpp_code, kind
 * "redPacket"), which the cashier pays like any bill; a promotion whose bill is paid runs from
 * the pay time for RUNNING_DAYS days.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obsalia.util.UrlUtil;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** The backend replacement's endpoints for the store promotion: posters, paid red-packet promotion, red packets. */
final class PromotionApi {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** How long a paid promotion runs before what is left goes back to the owner. */
    private static final int RUNNING_DAYS = 7;
    /** Promotions a page of the list. */
    private static final int PAGE = 12;

    static final int STATE_TO_PAY = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_OVERDUE = 3;
    static final int STATE_ALL_TAKEN = 10;

    private final ObsaliaServer server;
    private final Data data;

    private PromotionApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) throws IOException {
        PromotionApi api = new PromotionApi(server);
        // 海报和红包样式的图（占位图）
        for (JSONObject poster : api.data.rows("spread_posters")) {
            api.writePlaceholderImage(poster.getString("sp_img"), 540, 960, new Color(0xE8, 0x5D, 0x3F));
        }
        for (JSONObject picture : api.data.rows("red_packet_pictures")) {
            api.writePlaceholderImage(picture.getString("dppi_img_path"), 300, 400, new Color(0xD9, 0x30, 0x25));
        }
        api.writePlaceholderImage(api.setting("spreadUpImg"), 720, 200, new Color(0xF5, 0xA6, 0x23));
        api.writePlaceholderImage(api.setting("spreadDownImg"), 720, 200, new Color(0xF5, 0xA6, 0x23));
        long now = System.currentTimeMillis();
        for (JSONObject promotion : api.data.rows("red_packet_promotions")) {
            if (promotion.containsKey("payDaysAgo")) {
                long paid = now - promotion.getLongValue("payDaysAgo") * DAY;
                promotion.put("dpp_pay_time", paid);
                promotion.put("dpp_create_time", paid);
                promotion.put("dpp_edit_time", paid);
                promotion.remove("payDaysAgo");
            }
        }
        server.on(UrlUtil.POPULARIZE_PATH, api::posters);
        server.on(UrlUtil.RED_POCKETS_INFO_PATH, api::sendRedPackets);
        server.on(UrlUtil.RED_POCKETS_LIST_INFO_PATH, api::promotions);
        server.on(UrlUtil.ADD_SHARE_TIMES_URL, api::addShareTimes);
        // 4226 and 4227 keep their paths private: registered by the path getUrl builds
        server.on(UrlUtil.getUrl(UrlUtil.RED_PACKETS_IMAGE_LIST_WHAT).substring(UrlUtil.UrlRoot.length()), api::pictures);
        server.on(UrlUtil.getUrl(UrlUtil.RED_PACKETS_DETAIL_WHAT).substring(UrlUtil.UrlRoot.length()), api::promotionDetail);
    }

    /**
     * 4197: the owner's poster page: the pictures above and below, the poster backgrounds and
     * the store's QR code (a picture of the store's address, written on first use).
     */
    private void posters(Call call) throws IOException, WriterException {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        List<JSONObject> posters = data.rows("spread_posters");
        posters.removeIf(poster -> "1".equals(poster.getString("sp_is_del")));
        posters.sort(Comparator.comparingInt(poster -> poster.getIntValue("sp_sort")));
        JSONArray images = new JSONArray();
        for (JSONObject poster : posters) {
            images.add(poster.getString("sp_img"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("upImg", setting("spreadUpImg"));
        reply.put("downImg", setting("spreadDownImg"));
        reply.put("qrImg", storeQrCode(store));
        reply.put("bottomImgList", images);
        call.ok(reply);
    }

    /** The QR code of the store's address (the page MoneyApi's 400 hands out), served under /files/. */
    private String storeQrCode(JSONObject store) throws IOException, WriterException {
        String name = "store-qr-" + store.getString("ds_id") + ".png";
        File file = new File(server.uploadDir, name);
        if (!file.exists()) {
            String address = ObsaliaServer.root() + "/h5/store.html?ds_id=" + store.getString("ds_id");
            BitMatrix matrix = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ImageIO.write(image, "png", file);
        }
        return ObsaliaServer.root() + "/files/" + name;
    }

    /** 4226: the red-packet styles, in the order they were made. */
    private void pictures(Call call) {
        List<JSONObject> pictures = data.rows("red_packet_pictures");
        pictures.removeIf(picture -> picture.getIntValue("dppi_is_del") == 1);
        pictures.sort(Comparator.comparingLong(picture -> picture.getLongValue("dppi_id")));
        JSONObject reply = new JSONObject(true);
        reply.put("data", new JSONArray(new ArrayList<>(pictures)));
        call.ok(reply);
    }

    /**
     * 4208: a paid promotion: dpp_red_pack_num packets sharing dpp_red_pack_amount yuan, in the
     * style dpp_dppi_id, from the member's store. Makes the promotion (to pay) and its bill, and
     * answers what the cashier shows, with the share the pay-success screen sends.
     */
    private void sendRedPackets(Call call) {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        JSONObject picture = data.find("red_packet_pictures", "dppi_id", call.param("dpp_dppi_id", ""));
        if (picture == null || picture.getIntValue("dppi_is_del") == 1) {
            call.fail("请选择红包样式");
            return;
        }
        int num;
        BigDecimal amount;
        try {
            num = Integer.parseInt(call.param("dpp_red_pack_num", "0").trim());
            amount = new BigDecimal(call.param("dpp_red_pack_amount", "0").trim());
        } catch (NumberFormatException e) {
            call.fail("红包金额或个数有误");
            return;
        }
        if (num <= 0 || amount.signum() <= 0) {
            call.fail("红包金额或个数有误");
            return;
        }
        if (amount.scale() > 2 || amount.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(num))) < 0) {
            call.fail("每个红包至少0.01元");
            return;
        }
        long now = System.currentTimeMillis();
        String id = data.nextId();
        JSONObject promotion = new JSONObject(true);
        promotion.put("dpp_id", Integer.parseInt(id));
        promotion.put("dpp_code", "RP" + id);
        promotion.put("dpp_red_pack_num", String.valueOf(num));
        promotion.put("dpp_red_pack_amount", money(amount));
        promotion.put("dpp_release_memberid", member.getIntValue("memberId"));
        promotion.put("dpp_release_store_id", store.getIntValue("ds_id"));
        promotion.put("dpp_dppi_id", picture.getIntValue("dppi_id"));
        promotion.put("dpp_state", STATE_TO_PAY);
        promotion.put("dpp_create_time", now);
        promotion.put("dpp_edit_time", now);
        promotion.put("dpp_is_del", 0);
        promotion.put("dpp_share_times", 0);
        promotion.put("dpp_register_times", 0);
        promotion.put("dpp_received_num", 0);
        promotion.put("dpp_received_amount", "0.00");
        data.table("red_packet_promotions").add(promotion);

        JSONObject bill = new JSONObject(true);
        bill.put("sn", promotion.getString("dpp_code"));
        bill.put("memberId", member.get("memberId"));
        bill.put("amount", money(amount));
        bill.put("subject", "红包推广");
        bill.put("kind", "redPacket");
        bill.put("state", "0");
        bill.put("createTime", now);
        bill.put("goodsName", picture.getString("dppi_red_title"));
        bill.put("goodsNum", String.valueOf(num));
        data.table("bills").add(bill);

        JSONObject reply = new JSONObject(true);
        reply.put("orderParentSn", promotion.getString("dpp_code"));
        reply.put("totalPrice", money(amount));
        reply.put("zhye", money(decimal(member.getString("money"))));
        reply.put("dpp_id", id);
        reply.put("share", share(promotion, store, picture));
        call.ok(reply);
    }

    /** 4209: page pnum of the member's paid promotions, newest first. */
    private void promotions(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject promotion : data.rows("red_packet_promotions", "dpp_release_memberid", member.getString("memberId"))) {
            refresh(promotion);
            if (promotion.getIntValue("dpp_is_del") == 0 && promotion.getIntValue("dpp_state") != STATE_TO_PAY) {
                mine.add(promotion);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject promotion) -> promotion.getLongValue("dpp_create_time")).reversed());
        int from = Math.max(0, call.paramInt("pnum", 1) - 1) * PAGE;
        JSONArray page = new JSONArray();
        for (int i = from; i < mine.size() && i < from + PAGE; i++) {
            page.add(view(mine.get(i)));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", page);
        call.ok(reply);
    }

    /** 4227: one of the member's promotions with what is left, when it runs out and its share. */
    private void promotionDetail(Call call) {
        JSONObject promotion = ownPromotion(call);
        if (promotion != null) {
            call.ok(view(promotion));
        }
    }

    /** 4246: one more share of a running promotion of the member's; answers the promotion. */
    private void addShareTimes(Call call) {
        JSONObject promotion = ownPromotion(call);
        if (promotion == null) {
            return;
        }
        if (promotion.getIntValue("dpp_state") != STATE_RUNNING) {
            call.fail("红包推广未在进行中");
            return;
        }
        promotion.put("dpp_share_times", promotion.getIntValue("dpp_share_times") + 1);
        promotion.put("dpp_edit_time", System.currentTimeMillis());
        // ShareTimesInfo reads the pay time as a number and has no share
        JSONObject info = view(promotion);
        info.put("dpp_pay_time", promotion.getLongValue("dpp_pay_time"));
        info.remove("share");
        JSONObject reply = new JSONObject(true);
        reply.put("data", info);
        call.info("分享次数已记录");
        call.ok(reply);
    }

    /** The promotion dpp_id if it is the member's, brought up to date; null after replying. */
    private JSONObject ownPromotion(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return null;
        }
        JSONObject promotion = data.find("red_packet_promotions", "dpp_id", call.param("dpp_id", ""));
        if (promotion == null || promotion.getIntValue("dpp_is_del") == 1
                || !member.getString("memberId").equals(promotion.getString("dpp_release_memberid"))) {
            call.fail("红包推广不存在");
            return null;
        }
        refresh(promotion);
        return promotion;
    }

    /**
     * Brings the state up to date: paid once its bill is, all taken when no packet is left,
     * overdue RUNNING_DAYS days after paying, when what is left goes back to the owner's balance.
     */
    private void refresh(JSONObject promotion) {
        if (promotion.getIntValue("dpp_state") == STATE_TO_PAY) {
            JSONObject bill = data.find("bills", "sn", promotion.getString("dpp_code"));
            if (bill == null || !"1".equals(bill.getString("state"))) {
                return;
            }
            promotion.put("dpp_state", STATE_RUNNING);
            promotion.put("dpp_pay_time", bill.getLongValue("paymentTime"));
            promotion.put("dpp_pay_type", bill.getIntValue("paymentCode"));
            promotion.put("dpp_edit_time", bill.getLongValue("paymentTime"));
        }
        if (promotion.getIntValue("dpp_state") != STATE_RUNNING) {
            return;
        }
        if (restNum(promotion) <= 0) {
            promotion.put("dpp_state", STATE_ALL_TAKEN);
        } else if (System.currentTimeMillis() >= overdue(promotion)) {
            promotion.put("dpp_state", STATE_OVERDUE);
            promotion.put("dpp_edit_time", System.currentTimeMillis());
            JSONObject owner = data.find("members", "memberId", promotion.getString("dpp_release_memberid"));
            BigDecimal rest = restMoney(promotion);
            owner.put("money", money(decimal(owner.getString("money")).add(rest)));
            refundTrade(owner, promotion, rest);
        }
    }

    /** The balance movement of an overdue promotion's rest, as MoneyApi records trades (3 = refund). */
    private void refundTrade(JSONObject owner, JSONObject promotion, BigDecimal rest) {
        long now = System.currentTimeMillis();
        JSONObject trade = new JSONObject(true);
        trade.put("tr_id", data.nextId());
        trade.put("tr_code", promotion.getString("dpp_code"));
        trade.put("member_id", owner.get("memberId"));
        trade.put("member_name", owner.getString("memberName"));
        trade.put("tr_jymc", "红包推广到期退回");
        trade.put("tr_jyje", money(rest));
        trade.put("tr_jylx", 3);
        trade.put("tr_jyjg", 1);
        trade.put("payOrIncome", 1);
        trade.put("tr_czly", "3");
        trade.put("tr_scsj", now);
        trade.put("tr_wcsj", now);
        data.table("trades").add(trade);
    }

    /** The promotion as RedPacketItemInfo / RedPacketDetailBean read it. */
    private JSONObject view(JSONObject promotion) {
        JSONObject view = new JSONObject(true);
        view.putAll(promotion);
        view.remove("dpp_received_num");
        view.remove("dpp_received_amount");
        view.put("dpp_share_times", promotion.getString("dpp_share_times"));
        view.put("dpp_register_times", promotion.getString("dpp_register_times"));
        view.put("dpp_pay_time", promotion.containsKey("dpp_pay_time") ? format(promotion.getLongValue("dpp_pay_time")) : null);
        view.put("restMoney", money(restMoney(promotion)));
        view.put("restNum", String.valueOf(restNum(promotion)));
        view.put("overdueTime", promotion.containsKey("dpp_pay_time") ? format(overdue(promotion)) : null);
        JSONObject picture = data.find("red_packet_pictures", "dppi_id", promotion.getString("dpp_dppi_id"));
        if (picture != null) {
            view.put("dppi_red_title", picture.getString("dppi_red_title"));
            view.put("dppi_red_desc", picture.getString("dppi_red_desc"));
            view.put("dppi_img_path", picture.getString("dppi_img_path"));
            view.put("dppdppi_img_path", picture.getString("dppi_img_path"));
        }
        JSONObject store = data.find("my_stores", "ds_id", promotion.getString("dpp_release_store_id"));
        view.put("share", share(promotion, store, picture));
        return view;
    }

    /** What the owner shares: the red-packet page of the promotion (RedPocketsShare). */
    private JSONObject share(JSONObject promotion, JSONObject store, JSONObject picture) {
        JSONObject share = new JSONObject(true);
        share.put("su_id", promotion.getString("dpp_id"));
        share.put("su_title", (store == null ? "" : store.getString("ds_name")) + "发红包啦");
        share.put("su_content", picture == null ? "" : picture.getString("dppi_red_desc"));
        share.put("su_url", ObsaliaServer.root() + "/h5/redpacket.html?dpp_code=" + promotion.getString("dpp_code"));
        share.put("su_img", picture == null ? "" : picture.getString("dppi_img_path"));
        share.put("su_type", "redPacket");
        return share;
    }

    private static int restNum(JSONObject promotion) {
        return promotion.getIntValue("dpp_red_pack_num") - promotion.getIntValue("dpp_received_num");
    }

    private static BigDecimal restMoney(JSONObject promotion) {
        return decimal(promotion.getString("dpp_red_pack_amount")).subtract(decimal(promotion.getString("dpp_received_amount")));
    }

    private static long overdue(JSONObject promotion) {
        return promotion.getLongValue("dpp_pay_time") + RUNNING_DAYS * DAY;
    }

    /** A one-colour picture with a lighter band for a URL this server serves under /files/ (placeholder art). */
    private void writePlaceholderImage(String url, int width, int height, Color color) throws IOException {
        String files = ObsaliaServer.root() + "/files/";
        if (url == null || !url.startsWith(files)) {
            return;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.brighter());
        g.fillRect(0, height / 3, width, height / 3);
        g.dispose();
        ImageIO.write(image, "png", new File(server.uploadDir, url.substring(files.length())));
    }

    private JSONObject ownersStore(Call call, JSONObject member) {
        JSONObject store = data.find("my_stores", "ds_shop_owner", member.getString("memberId"));
        if (store == null) {
            call.fail("还没有开通店铺");
        }
        return store;
    }

    private String setting(String name) {
        JSONObject setting = data.find("settings", "name", name);
        return setting == null ? null : setting.getString("value");
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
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
}
