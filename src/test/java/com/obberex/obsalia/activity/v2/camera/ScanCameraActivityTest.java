/*
 * Tests the scanner screen reached two ways: from the home tab's scan icon (openScanner) and from
 * the address list's scan button with type 1 (openCardScanner). Most tests feed it a picture
 * instead of a camera frame. qrPicture draws text as a 300 × 300 QR bitmap with ZXing into the
 * cache directory, pickPicture answers the gallery request with that file's URI, and next picks
 * out the screen the scan started. Scenarios cover plain text and links, seller login codes
 * checked against the server's seller_web_logins table, the AR list with a like and a detail, and
 * business cards filling a new address. They also cover the AR scan's snapshot and clip and a card
 * upload while the server is stopped. Each test starts with a fresh server, logged out, and ends
 * logged out.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.ar.ArDetailActivity;
import com.obberex.obsalia.activity.v2.ar.ArListActivity;
import com.obberex.obsalia.activity.v2.ar.ArRecording;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.CommonWebViewMainPageActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.address.AddressNewActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.service.RecordService;
import com.obsalia.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home scan icon, a QR picture from the gallery, what each kind of text
 * opens; the AR list. The business-card scan. The AR scan, snapshot and clip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCameraActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** The scanner as the program reaches it: the scan icon on the home tab. */
    private ScanCameraActivity openScanner() throws Exception {
        // Camera and both storage permissions are granted before the scanner opens; the AR scan
        // test adds RECORD_AUDIO later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        bindRecorder();
        // Built without an intent; the 1 s settle lets the home tab load before its scan icon is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        main.findViewById(R.id.iv_main_page_scan).performClick();
        Intent scan = next(main, ScanCameraActivity.class);
        return Robolectric.buildActivity(ScanCameraActivity.class, scan).setup().get();
    }

    /** The device binds the screen recorder the scanner asks for. */
    private static void bindRecorder() {
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class), recorder.onBind(null));
    }

    /**
     * Drains the activity's queue of started intents until one targets the given class. Intents
     * for other screens are consumed and lost, and an empty queue fails with the class name.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** A QR picture of the text, picked in the gallery the photo button opens; returns what the scan opened. */
    private static Intent scanPicture(ScanCameraActivity scan, String text, Class<?> screen) throws Exception {
        pickPicture(scan, qrPicture(text, Bitmap.CompressFormat.PNG));
        // 1.5 s gives decoding and any server round trip time to finish before the started intents
        // are read.
        Screens.settle(1500);
        return next(scan, screen);
    }

    /** A picture file holding the text as a QR code. */
    private static File qrPicture(String text, Bitmap.CompressFormat format) throws Exception {
        // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes, so it decodes back to the
        // same string.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix pixel by pixel: set modules black, all others white.
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The nanoTime suffix gives each picture its own file, so repeated scans in one test never
        // overwrite an earlier one; the extension follows the format.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + System.nanoTime()
                + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest for JPEG; PNG ignores the value.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Picks the picture in the gallery that the right title button opens. */
    private static void pickPicture(ScanCameraActivity scan, File picture) {
        scan.findViewById(R.id.tv_right_title).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        // The result carries only the picture's file URI as data, as a gallery pick would.
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Plain text shows in ScanQRCodeStringActivity and copies; links open by category. */
    @Test
    public void pictureScanSortsAndCopies() throws Exception {
        ScanCameraActivity scan = openScanner();
        // Non-zero heights show the capture area and crop view were laid out.
        assertTrue(scan.findViewById(R.id.capture_container).getHeight() > 0);
        assertTrue(scan.findViewById(R.id.capture_crop_view).getHeight() > 0);

        // Plain text goes to ScanQRCodeStringActivity. A long click there opens a popup whose row
        // 0 copies the text to the clipboard and shows the success toast.
        Intent shown = scanPicture(scan, "春季新茶 到货通知", ScanQRCodeStringActivity.class);
        ScanQRCodeStringActivity text = Robolectric.buildActivity(ScanQRCodeStringActivity.class, shown).setup().get();
        TextView content = text.findViewById(R.id.tv_content);
        assertEquals("春季新茶 到货通知", content.getText().toString());
        content.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list_view);
        items.getAdapter().getView(0, null, items).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("春季新茶 到货通知", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // A link with a goodsId query opens ProductInfoActivity with goodId 90101; String.valueOf
        // accepts the extra whether it was stored as text or as a number.
        Intent product = scanPicture(scan, "https://shop.local/goods?goodsId=90101", ProductInfoActivity.class);
        assertEquals("90101", String.valueOf(product.getExtras().get("goodId")));
        // Another link opens the web page screen; the URL is checked through the extras' string
        // form, so the extra's key is not fixed here.
        Intent web = scanPicture(scan, "http://shop.local/activity/spring", CommonWebViewMainPageActivity.class);
        assertTrue(web.getExtras().toString().contains("http://shop.local/activity/spring"));
    }

    private static String sellerCode(String name, String password) {
        JSONObject seller = new JSONObject(true);
        seller.put("sellerName", name);
        seller.put("sellerPwd", password);
        return "sellerLogin://" + Base64.encodeToString(seller.toJSONString().getBytes(), Base64.NO_WRAP);
    }

    /** The seller's web login code, confirmed by the member who runs the store; a wrong password is refused. */
    @Test
    public void sellerCodeLogin() throws Exception {
        // Logs in as the member who runs the store; the stored login row must carry memberId 2.
        Screens.login("13900000000", "123456");
        ScanCameraActivity scan = openScanner();

        Intent confirm = scanPicture(scan, sellerCode("laowang_shop", "123456"), CodeLoginActivity.class);
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class, confirm).setup().get();
        login.findViewById(R.id.btn_sure).performClick();
        Screens.settle(1500);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Exactly one login row exists after the confirmed code.
        assertEquals(1, server.data.table("seller_web_logins").size());
        assertEquals("2", server.data.table("seller_web_logins").getJSONObject(0).getString("memberId"));

        // A wrong password is refused by the server, no row is added, and the refused screen
        // starts LoginActivity.
        Intent wrong = scanPicture(scan, sellerCode("laowang_shop", "654321"), CodeLoginActivity.class);
        CodeLoginActivity refused = Robolectric.buildActivity(CodeLoginActivity.class, wrong).setup().get();
        refused.findViewById(R.id.btn_sure).performClick();
        Screens.settle(1500);
        assertEquals("商家账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data.table("seller_web_logins").size());
        assertNotNull(next(refused, LoginActivity.class));

        // A code without the password is refused on the phone: nothing is sent.
        Intent blank = scanPicture(scan, sellerCode("laowang_shop", ""), CodeLoginActivity.class);
        // With an empty password the phone refuses on its own, so the row count stays 1.
        CodeLoginActivity noPassword = Robolectric.buildActivity(CodeLoginActivity.class, blank).setup().get();
        noPassword.findViewById(R.id.btn_sure).performClick();
        Screens.settle(500);
        assertEquals("扫码登录信息缺失", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data.table("seller_web_logins").size());
    }

    /** The AR tab's list (newest first, the member's likes), a like, and an item's detail with its goods. */
    @Test
    public void arListLikeAndDetail() throws Exception {
        Screens.login("13800000000", "123456");
        ScanCameraActivity scan = openScanner();
        // Switches the scanner to AR mode; the list is reached through its tv_ar_list link.
        scan.findViewById(R.id.radio_AR).performClick();
        Screens.settle(500);
        scan.findViewById(R.id.tv_ar_list).performClick();
        ArListActivity list = Robolectric.buildActivity(ArListActivity.class, next(scan, ArListActivity.class)).setup().get();
        Screens.settle(1500);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows 0 and 1 come from the layout manager after the load. Newest first puts the
        // pear-blossom item at 0, and tv_number shows the like count.
        View newest = rows.getLayoutManager().findViewByPosition(0);
        View older = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("砀山梨花开", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) newest.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("苹果园AR导览", ((TextView) older.findViewById(R.id.tv_title)).getText().toString());

        // Clicking the older row's all view likes AR item 9001, so the server must hold an
        // ar_agrees row for it. The row is fetched again because the list may have rebound its
        // view.
        older.findViewById(R.id.all).performClick();
        Screens.settle(1000);
        assertNotNull(server.data.find("ar_agrees", "ar_id", 9001));
        older = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("1", ((TextView) older.findViewById(R.id.tv_number)).getText().toString());

        newest.performClick();
        // The detail screen is built from the intent the newest row's click started; its texts
        // must include the item title, its AR name and its goods.
        ArDetailActivity detail = Robolectric.buildActivity(ArDetailActivity.class, next(list, ArDetailActivity.class)).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("砀山梨花开") && shown.contains("梨园春景AR") && shown.contains("赣南脐橙 10斤装"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_refresh_again).getVisibility());
    }

    /** The business-card scanner as the program reaches it: the scan button of the address list. */
    private ScanCameraActivity openCardScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        bindRecorder();
        AddressManagementActivity addresses = Robolectric.buildActivity(AddressManagementActivity.class).setup().get();
        // The scan button's id comes from com.obsalia.activity.R, a different R class from the
        // app's own.
        addresses.findViewById(com.obsalia.activity.R.id.ll_scan).performClick();
        Intent scan = next(addresses, ScanCameraActivity.class);
        // Type 1 in the intent puts the scanner into business-card mode.
        assertEquals(1, scan.getIntExtra("type", -1));
        return Robolectric.buildActivity(ScanCameraActivity.class, scan).setup().get();
    }

    /**
     * A card picked in the gallery is sent to the recognition service; its name, mobile number
     * (preferred over the landline) and address fill a new address. A picture without a card fails.
     */
    @Test
    public void businessCardFillsNewAddress() throws Exception {
        Screens.login("13800000000", "123456");
        ScanCameraActivity scan = openCardScanner();
        // The card is a vCard drawn as a QR code in a JPEG. It holds a work landline and a cell
        // number, and the filled address must keep the cell number and join city and street.
        pickPicture(scan, qrPicture("BEGIN:VCARD\nVERSION:3.0\nN:赵;晓雨\nFN:赵晓雨\nTEL;TYPE=WORK:0571-88886666\n"
                + "TEL;TYPE=CELL:13912345678\nADR;TYPE=WORK:;;文三路90号;杭州市;浙江省;310012;中国\nEND:VCARD", Bitmap.CompressFormat.JPEG));
        // Polls up to 200 × 50 ms (about 10 s) until the scanner finishes, after it has started
        // AddressNewActivity.
        for (int i = 0; i < 200 && !scan.isFinishing(); i++) {
            Screens.settle(50);
        }
        AddressNewActivity filled = Robolectric.buildActivity(AddressNewActivity.class, next(scan, AddressNewActivity.class)).setup().get();
        assertEquals("赵晓雨", ((TextView) filled.findViewById(com.obsalia.activity.R.id.et_consignee_username)).getText().toString());
        assertEquals("13912345678", ((TextView) filled.findViewById(com.obsalia.activity.R.id.et_phone_number)).getText().toString());
        assertEquals("杭州市文三路90号", ((TextView) filled.findViewById(com.obsalia.activity.R.id.et_specific_address)).getText().toString());

        // A second scanner gets a picture with no card in it. The test waits up to 10 s for the
        // recognition-failed toast, and the screen must stay open.
        ScanCameraActivity again = openCardScanner();
        pickPicture(again, qrPicture("春季新茶 到货通知", Bitmap.CompressFormat.JPEG));
        String failed = again.getString(R.string.smp_fail);
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screens.settle(50);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /**
     * Open AR finds the marker (the scan animation stops), a snapshot goes to the AR album, and
     * a full 12 s recording opens the share screen with the clip.
     */
    @Test
    public void arScanSnapshotAndClip() throws Exception {
        ScanCameraActivity scan = openScanner();
        // RECORD_AUDIO is needed for the clip recorded at the end of this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        scan.findViewById(R.id.radio_AR).performClick();
        Screens.settle(300);
        scan.findViewById(R.id.open_ar_btn).performClick();
        Screens.settle(300);
        // image_smp turning GONE shows the scan animation stopped once the marker was found.
        assertEquals(View.GONE, scan.findViewById(R.id.image_smp).getVisibility());

        File album = new File(Constant.AR_SNAPSHOT_PHOTO);
        // Counting first keeps the check valid when earlier tests left snapshots; a missing album
        // counts as 0.
        int before = album.exists() ? album.list().length : 0;
        scan.findViewById(R.id.iv_photo).performClick();
        Screens.settle(300);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, album.list().length);

        // iv_video switches to video mode before ArRecording taps iv_recording.
        scan.findViewById(R.id.iv_video).performClick();
        Intent share = ArRecording.record(scan, scan.findViewById(R.id.iv_recording));
        assertEquals("特效录制已成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.getStringExtra("videoPath"), share.getStringExtra("videoPath").startsWith(Constant.AR_VIDEO + "/"));
    }

    /** A card upload that cannot reach the recognition service closes the loading dialog and says so. */
    @Test
    public void businessCardUploadFailureClosesTheLoadingDialog() throws Exception {
        Screens.login("13800000000", "123456");
        ScanCameraActivity scan = openCardScanner();
        // Stopping the server after the scanner opened makes the card upload fail to connect.
        server.stop();
        pickPicture(scan, qrPicture("BEGIN:VCARD\nVERSION:3.0\nFN:赵晓雨\nTEL;TYPE=CELL:13912345678\nEND:VCARD", Bitmap.CompressFormat.JPEG));
        String failed = scan.getString(R.string.server_fail);
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screens.settle(50);
        }
        // The extra 300 ms lets the dialog's dismissal land after the toast, so the loading
        // fragment must be gone.
        Screens.settle(300);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertNull(scan.getSupportFragmentManager().findFragmentByTag("CommonLoadingDialogFragment"));
        // Restarted so tearDown's server.stop acts on a running server, as in the other tests.
        server = Screens.startServer();
    }
}
