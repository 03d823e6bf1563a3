/*
 * Backend replacement (stubs/server), materials library of the micro-store (the materials
 * half): the picked posts of a distributed goods, the goods' poster for link sharing with its QR
 * code, and the member's own materials (upload, list, remove). Paths are the app's own (UrlUtil);
 * every reply is built from the tables of seed.json (members, goods, distribution_goods) and
 * seed-material.json, and the calls change them.
 *
 * Table of this part (seed-material.json):
 *   distribution_materials {dm_code, dm_goods_id, dm_upload_memberid, dm_desc, dm_check_status
 *     (0 in review, 10 adopted: shown in the goods' shared library, 20 not adopted), dm_upload_time
 *     (ms; the seed gives daysAgo instead), dm_images [{dmi_id, uri}]}: uri is a file below
 *     /files/ (the seed's pictures are written when the server starts; an upload's come from the
 *     common upload, AccountApi's COMMON_UPLOAD_FILE_URL). Reviewing a material is the staff's
 *     part.
 * The poster's QR code holds the goods' page link with the member's distribution code (d_code of
 * distribution_goods) and is written below /files/material/qrcode/.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The backend replacement's endpoints for the materials library: picked posts, link/poster share, own materials. */
final class MaterialApi {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Materials a page (the list asks for the next page only after a full one of 10). */
    private static final int PAGE = 10;
    /** The upload screen takes up to 9 pictures and a text of up to 200 characters. */
    private static final int MAX_IMAGES = 9;
    private static final int MAX_DESC = 200;
    private static final int STATUS_REVIEW = 0;
    private static final int STATUS_ADOPTED = 10;
    private static final int QR_SIZE = 240;

    private final ObsaliaServer server;
    private final Data data;

    private MaterialApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) throws IOException {
        MaterialApi api = new MaterialApi(server);
        long now = System.currentTimeMillis();
        int shade = 0;
        for (JSONObject material : api.data.rows("distribution_materials")) {
            if (material.containsKey("daysAgo")) {
                material.put("dm_upload_time", now - material.getLongValue("daysAgo") * DAY);
                material.remove("daysAgo");
            }
            for (Object image : material.getJSONArray("dm_images")) {
                api.writePlaceholderImage(((JSONObject) image).getString("uri"), shade++);
            }
        }
        server.on(UrlUtil.GET_DISTRIBUTION_MAT, api::sharedMaterials);
        server.on(UrlUtil.GET_MY_DISTRIBUTTON_BY_MEMBERID, api::myMaterials);
        server.on(UrlUtil.REMOVE_MY_DISTRIBUTTON, api::removeMaterial);
        server.on(UrlUtil.UPLOAD_DESC_AND_PIC, api::uploadMaterial);
        server.on(UrlUtil.GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION, api::goodsPoster);
    }

    /** 4243: a page (pagenum) of the adopted materials of goods_id, newest first. */
    private void sharedMaterials(Call call) {
        String goodsId = call.param("goods_id", "");
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject material : data.rows("distribution_materials")) {
            if (goodsId.equals(material.getString("dm_goods_id")) && material.getIntValue("dm_check_status") == STATUS_ADOPTED) {
                chosen.add(material);
            }
        }
        call.ok(page(chosen, call.paramInt("pagenum", 1)));
    }

    /** 4240: a page (pagenum) of the member's own materials of goods_id (all when absent) in every review state, newest first. */
    private void myMaterials(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String goodsId = call.param("goods_id", "");
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject material : data.rows("distribution_materials", "dm_upload_memberid", member.getString("memberId"))) {
            if (goodsId.isEmpty() || goodsId.equals(material.getString("dm_goods_id"))) {
                own.add(material);
            }
        }
        call.ok(page(own, call.paramInt("pagenum", 1)));
    }

    /** 4241: the member removes one of his materials (code) that is not in the shared library. */
    private void removeMaterial(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject material = data.find("distribution_materials", "dm_code", call.param("code", ""));
        if (material == null || !member.getString("memberId").equals(material.getString("dm_upload_memberid"))) {
            call.fail("素材不存在");
            return;
        }
        if (material.getIntValue("dm_check_status") == STATUS_ADOPTED) {
            call.fail("已采纳的素材不能删除");
            return;
        }
        data.table("distribution_materials").remove(material);
        call.info("删除成功");
    }

    /**
     * 4242: a new material of the member for goods_id: desc (1 to 200 characters) and imgUrlArr,
     * the comma-joined uris (1 to 9) the common upload gave back. It waits for review.
     */
    private void uploadMaterial(Call call) throws IOException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", call.param("goods_id", ""));
        if (goods == null) {
            call.fail("商品不存在");
            return;
        }
        String desc = call.param("desc", "").trim();
        if (desc.isEmpty() || desc.length() > MAX_DESC) {
            call.fail("请填写200字以内的素材描述");
            return;
        }
        List<String> uris = new ArrayList<>();
        for (String uri : call.param("imgUrlArr", "").split(",")) {
            if (!uri.trim().isEmpty()) {
                uris.add(uri.trim());
            }
        }
        if (uris.isEmpty() || uris.size() > MAX_IMAGES) {
            call.fail("请上传1至9张图片素材");
            return;
        }
        String root = server.uploadDir.getCanonicalPath() + File.separator;
        JSONArray images = new JSONArray();
        for (String uri : uris) {
            File file = new File(server.uploadDir, uri);
            if (!file.getCanonicalPath().startsWith(root) || !file.isFile()) {
                call.fail("图片不存在，请重新上传");
                return;
            }
            JSONObject image = new JSONObject(true);
            image.put("dmi_id", Integer.parseInt(data.nextId()));
            image.put("uri", uri);
            images.add(image);
        }
        JSONObject material = new JSONObject(true);
        material.put("dm_code", "DM" + data.nextId());
        material.put("dm_goods_id", goods.getIntValue("goodsId"));
        material.put("dm_upload_memberid", member.getIntValue("memberId"));
        material.put("dm_desc", desc);
        material.put("dm_check_status", STATUS_REVIEW);
        material.put("dm_upload_time", System.currentTimeMillis());
        material.put("dm_images", images);
        data.table("distribution_materials").add(material);
        call.info("上传成功，等待审核");
    }

    /**
     * 4233: the poster of goods_id for the member: the goods' name, text, prices and picture, and
     * a QR code of the goods' page link carrying the member's distribution code.
     */
    private void goodsPoster(Call call) throws IOException, WriterException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject goods = data.find("goods", "goodsId", call.param("goods_id", ""));
        if (goods == null) {
            call.fail("商品不存在");
            return;
        }
        String goodsId = goods.getString("goodsId");
        String link = ObsaliaServer.root() + "/h5/goods_detail.html?goodsId=" + goodsId;
        for (JSONObject distributed : data.rows("distribution_goods", "memberId", member.getString("memberId"))) {
            if (goodsId.equals(distributed.getString("goodsId"))) {
                link += "&d_code=" + distributed.getString("d_code");
            }
        }
        String qrcode = "material/qrcode/" + member.getString("memberId") + "_" + goodsId + ".png";
        writeQrCode(qrcode, link);

        JSONObject basic = new JSONObject(true);
        basic.put("goodsId", goods.getIntValue("goodsId"));
        basic.put("goodsName", goods.getString("goodsName"));
        basic.put("goodsOtherInfo", goods.getString("goodsOtherInfo"));
        basic.put("goodsPrice", money(goods.getString("goodsPrice")));
        basic.put("goodsMarketprice", money(goods.getString("goodsMarketprice")));
        basic.put("goods_image", goods.getString("goodsImage"));
        JSONObject reply = new JSONObject(true);
        reply.put("goodsBasic_info", basic);
        reply.put("qrcode_img", ObsaliaServer.root() + "/files/" + qrcode);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- helpers

    /** Page pagenum (from 1) of the materials, newest first, as MaterialLibInfo: {data: [DataBean]}. */
    private JSONObject page(List<JSONObject> materials, int pageNum) {
        materials.sort((a, b) -> Long.compare(b.getLongValue("dm_upload_time"), a.getLongValue("dm_upload_time")));
        int from = Math.max(0, (pageNum - 1) * PAGE);
        List<JSONObject> shown = from >= materials.size() ? Collections.emptyList()
                : materials.subList(from, Math.min(materials.size(), from + PAGE));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray list = new JSONArray();
        for (JSONObject material : shown) {
            JSONObject uploader = data.find("members", "memberId", material.getString("dm_upload_memberid"));
            String name = uploader == null ? "" : uploader.getString("memberTruename");
            if ((name == null || name.isEmpty()) && uploader != null) {
                name = uploader.getString("memberName");
            }
            long time = material.getLongValue("dm_upload_time");
            JSONObject view = new JSONObject(true);
            view.put("dm_code", material.getString("dm_code"));
            view.put("dm_upload_memberid", material.getIntValue("dm_upload_memberid"));
            view.put("member_name", name == null ? "" : name);
            view.put("member_face", uploader == null || uploader.getString("memberFace") == null ? "" : uploader.getString("memberFace"));
            view.put("dm_desc", material.getString("dm_desc"));
            view.put("dm_check_status", material.getIntValue("dm_check_status"));
            view.put("dm_upload_time", format.format(new Date(time)));
            JSONArray images = new JSONArray();
            for (Object item : material.getJSONArray("dm_images")) {
                JSONObject image = (JSONObject) item;
                JSONObject imageView = new JSONObject(true);
                imageView.put("dmi_id", image.getIntValue("dmi_id"));
                imageView.put("dmi_img_path", ObsaliaServer.root() + "/files/" + image.getString("uri"));
                imageView.put("dmi_create_time", (int) (time / 1000));
                images.add(imageView);
            }
            view.put("imgUrlArr", images);
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        return reply;
    }

    private void writeQrCode(String path, String text) throws IOException, WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = new File(server.uploadDir, path);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private void writePlaceholderImage(String path, int shade) throws IOException {
        File file = new File(server.uploadDir, path);
        if (file.isFile()) {
            return;
        }
        Color color = new Color(0xC8, 0x3C + (shade * 41) % 160, 0x3C);
        BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 320);
        g.setColor(color.brighter());
        g.fillOval(60, 60, 200, 200);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    private static String money(String value) {
        BigDecimal amount = value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
