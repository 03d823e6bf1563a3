package com.obsalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obsalia.util.UrlUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend replacement's endpoints for scan, AR and video.
 * Tables (seed-media.json):
 * - sellers: a store's seller account for the seller web back office (sellerName, sellerPwdSha256 =
 *   SHA-256 hex of the password, storeId, memberId = the app member who runs the store).
 * - seller_web_logins: one row per web login confirmed by scanning its code in the app
 *   (sellerId, sellerName, memberId, loginTime).
 * - ar_items: the AR list (ar_id, ar_title, ar_desc, ar_cover_img, ar_video_path, ar_images = the
 *   AR picture strip), newest (highest ar_id) first; ar_goods: goods shown under an AR item
 *   (arg_id, arg_ar_id, arg_goods_id -> goods); ar_agrees: one row per like (ar_id, memberId).
 * - AR share (4126) answers the member's own hometown circle from the community tables
 *   (home_circle_members level "10", home_circles; see SocialApi), where the clip is then posted
 *   as a topic through SocialApi's topic endpoint.
 * - goods_details (ShopApi's table): goods 3 carries goods_ar_model_id, its app in the AR cloud,
 *   so its product page offers the AR view.
 *
 * Also the stand-in for the business-card recognition service (an outside paid service that
 * SurfaceFragment posts the card photo to, reached here through the obsalia.host setting). It
 * reads no printed text and takes no account of the credentials in the address: it reads the
 * vCard QR code printed on the card with zxing and answers its name, telephone numbers and
 * addresses in the fields the service's reply names (formatted_name, name, telephone, address) at
 * the top level of the reply. A photo without a readable vCard code answers none of them.
 */
final class MediaApi {

    /** AR list page size (ArListFragment reads a short page as the last one). */
    private static final int AR_PAGE_SIZE = 12;

    /** Path of the business-card recognition service, as SurfaceFragment reaches it through the host setting. */
    private static final String CARD_RECOGNITION_PATH = "/BCRService/BCR_VCF2";

    private final ObsaliaServer server;
    private final Data data;

    private MediaApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) {
        MediaApi api = new MediaApi(server);
        // 商家扫码登录
        server.on(UrlUtil.LOGIN_NOTIFY_PATH, api::loginNotify);
        // AR列表、点赞、详情
        server.on(UrlUtil.GET_AR_LIST_MESSAGE_PATH, api::arList);
        server.on(UrlUtil.GET_AR_AGREE_MESSAGE_PATH, api::arAgree);
        server.on(UrlUtil.GET_AR_DETAIL_MESSAGE_PATH, api::arDetail);
        // AR视频分享到家乡圈
        server.on(UrlUtil.GET_AR_SHARE_MESSAGE_PATH, api::arShare);
        // 名片识别（外部服务的替身）
        server.on(CARD_RECOGNITION_PATH, api::recognizeCard);
    }

    /**
     * The web page's code carries the seller's name and password; the logged-in member confirms it
     * in CodeLoginActivity. The name and password must match a seller account run by that member.
     */
    private void loginNotify(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject seller = data.find("sellers", "sellerName", call.param("sellerName", ""));
        if (seller == null || call.param("sellerPwd") == null
                || !ShellApi.sha256(call.param("sellerPwd")).equals(seller.getString("sellerPwdSha256"))) {
            call.fail("商家账号或密码错误");
            return;
        }
        if (!member.getString("memberId").equals(seller.getString("memberId"))) {
            call.fail("该商家账号不属于当前用户");
            return;
        }
        JSONObject login = new JSONObject(true);
        login.put("sellerId", seller.get("sellerId"));
        login.put("sellerName", seller.getString("sellerName"));
        login.put("memberId", member.get("memberId"));
        login.put("loginTime", System.currentTimeMillis());
        data.table("seller_web_logins").add(login);
        call.info("登录成功");
        call.ok(null);
    }

    /** Page pnum (from 1) of the AR list, with the member's like state and each item's like count. */
    private void arList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> items = new ArrayList<>();
        for (Object row : data.table("ar_items")) {
            items.add((JSONObject) row);
        }
        items.sort(Comparator.comparingInt((JSONObject item) -> item.getIntValue("ar_id")).reversed());
        int from = (Math.max(1, call.paramInt("pnum", 1)) - 1) * AR_PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < items.size() && i < from + AR_PAGE_SIZE; i++) {
            JSONObject item = arView(items.get(i), member);
            item.put("agree_num", String.valueOf(item.getIntValue("agree_num")));
            item.put("is_agree", String.valueOf(item.getIntValue("is_agree")));
            page.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", page);
        call.ok(reply);
    }

    /** Likes the AR item for the member, or takes the like back when there is one. */
    private void arAgree(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject item = data.find("ar_items", "ar_id", call.paramInt("ar_id", -1));
        if (item == null) {
            call.fail("AR不存在");
            return;
        }
        JSONObject like = agree(item, member);
        if (like != null) {
            data.table("ar_agrees").remove(like);
        } else {
            like = new JSONObject(true);
            like.put("ar_id", item.getIntValue("ar_id"));
            like.put("memberId", member.getString("memberId"));
            data.table("ar_agrees").add(like);
        }
        call.ok(null);
    }

    /** The AR item, its AR pictures and the goods linked to it, with their current name, picture and price. */
    private void arDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject item = data.find("ar_items", "ar_id", call.paramInt("ar_id", -1));
        if (item == null) {
            call.fail("AR不存在");
            return;
        }
        JSONArray goodsList = new JSONArray();
        for (Object row : data.table("ar_goods")) {
            JSONObject link = (JSONObject) row;
            JSONObject goods = data.find("goods", "goodsId", link.getIntValue("arg_goods_id"));
            if (link.getIntValue("arg_ar_id") != item.getIntValue("ar_id") || goods == null) {
                continue;
            }
            JSONObject view = new JSONObject(true);
            view.put("arg_id", link.getIntValue("arg_id"));
            view.put("arg_ar_id", link.getIntValue("arg_ar_id"));
            view.put("arg_goods_id", link.getIntValue("arg_goods_id"));
            view.put("goods_name", goods.getString("goodsName"));
            view.put("goods_image", goods.getString("goodsImage"));
            view.put("goods_price", goods.getString("goodsPrice"));
            goodsList.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ar", arView(item, member));
        reply.put("goodsList", goodsList);
        JSONArray images = item.getJSONArray("ar_images");
        reply.put("ariImgList", images == null ? new JSONArray() : images);
        call.ok(reply);
    }

    /** 4126: the member's own hometown circle (hc_id), where the recorded AR clip is posted as a topic. */
    private void arShare(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        for (Object row : data.table("home_circle_members")) {
            JSONObject joined = (JSONObject) row;
            JSONObject circle = data.find("home_circles", "hc_id", joined.getString("hcm_hc_id"));
            if (member.getString("memberId").equals(joined.getString("memberId"))
                    && "10".equals(joined.getString("hcm_circle_level"))
                    && circle != null && !"1".equals(circle.getString("hc_is_del"))) {
                JSONObject reply = new JSONObject(true);
                reply.put("hc_id", circle.getString("hc_id"));
                call.ok(reply);
                return;
            }
        }
        call.fail("请先加入家乡圈");
    }

    /** The card photo's vCard code, as the recognition service's fields (see the class comment). */
    private void recognizeCard(Call call) throws IOException {
        for (String upload : call.uploads) {
            String text = readQrCode(new File(server.uploadDir, upload.substring(upload.lastIndexOf('/') + 1)));
            if (text != null && text.startsWith("BEGIN:VCARD")) {
                putCardFields(call, text);
                return;
            }
        }
    }

    private static String readQrCode(File picture) throws IOException {
        BufferedImage image = ImageIO.read(picture);
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** FN, N (family;given), TEL and ADR (;;street;locality;...) lines of a vCard. */
    private static void putCardFields(Call call, String vCard) {
        JSONArray formattedNames = new JSONArray();
        JSONArray names = new JSONArray();
        JSONArray telephones = new JSONArray();
        JSONArray addresses = new JSONArray();
        for (String line : vCard.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).split(";")[0].trim().toUpperCase();
            String value = line.substring(colon + 1).trim();
            String[] parts = value.split(";", -1);
            JSONObject item = new JSONObject(true);
            switch (key) {
                case "FN":
                    formattedNames.add(entry(value));
                    break;
                case "N":
                    item.put("family_name", parts[0]);
                    if (parts.length > 1) {
                        item.put("given_name", parts[1]);
                    }
                    names.add(entry(item));
                    break;
                case "TEL":
                    item.put("number", value);
                    telephones.add(entry(item));
                    break;
                case "ADR":
                    if (parts.length > 2 && !parts[2].isEmpty()) {
                        item.put("street", parts[2]);
                    }
                    if (parts.length > 3 && !parts[3].isEmpty()) {
                        item.put("locality", parts[3]);
                    }
                    addresses.add(entry(item));
                    break;
                default:
                    break;
            }
        }
        if (!formattedNames.isEmpty()) {
            call.field("formatted_name", formattedNames);
        }
        if (!names.isEmpty()) {
            call.field("name", names);
        }
        if (!telephones.isEmpty()) {
            call.field("telephone", telephones);
        }
        if (!addresses.isEmpty()) {
            call.field("address", addresses);
        }
    }

    private static JSONObject entry(Object item) {
        JSONObject entry = new JSONObject(true);
        entry.put("item", item);
        return entry;
    }

    private JSONObject arView(JSONObject item, JSONObject member) {
        JSONObject view = new JSONObject(true);
        view.put("ar_id", item.getIntValue("ar_id"));
        view.put("ar_title", item.getString("ar_title"));
        view.put("ar_desc", item.getString("ar_desc"));
        view.put("ar_cover_img", item.getString("ar_cover_img"));
        view.put("ar_video_path", item.getString("ar_video_path"));
        int likes = 0;
        for (Object row : data.table("ar_agrees")) {
            if (((JSONObject) row).getIntValue("ar_id") == item.getIntValue("ar_id")) {
                likes++;
            }
        }
        view.put("agree_num", likes);
        view.put("is_agree", agree(item, member) != null ? 1 : 0);
        return view;
    }

    private JSONObject agree(JSONObject item, JSONObject member) {
        for (Object row : data.table("ar_agrees")) {
            JSONObject like = (JSONObject) row;
            if (like.getIntValue("ar_id") == item.getIntValue("ar_id")
                    && member.getString("memberId").equals(like.getString("memberId"))) {
                return like;
            }
        }
        return null;
    }
}
