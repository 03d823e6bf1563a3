package com.obsalia.activity.lxb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.lxb.SupportRecordFragment;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.view.titlebar.NmrTitleBar2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The publisher of an ended project ships a reward (courier picked, waybill scanned) and asks for the money. */
@RunWith(RobolectricTestRunner.class)
public class SupportRecordActivityTest {
    /**
     * Started fresh for each test and stopped after it; its `data` tables are where the assertions
     * read what the screens sent.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        // Logging out before logging in means the publisher account's session is the one in force,
        // whatever an earlier test left behind.
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Casts without checking, so an id whose view is not a TextView fails with a
     * ClassCastException rather than a wrong value.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A waybill barcode picture of the number, as a file the album returns. */
    private static Uri waybillPicture(String number) throws Exception {
        // Encodes the number as a 400 by 120 Code 128 matrix; the loops copy it pixel for pixel,
        // set modules black and the rest white, so the picture matches the matrix exactly.
        BitMatrix matrix = new Code128Writer().encode(number, BarcodeFormat.CODE_128, 400, 120);
        Bitmap bitmap = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 400; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The fixed name in the cache directory means each call overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "waybill.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri is what the album result below carries as its data, so the scan screen
        // decodes this file.
        return Uri.fromFile(file);
    }

    @Test
    public void shipARewardWithAScannedWaybillAndApplyForThePayout() throws Exception {
        // Opens the management screen of the named project and clicks its support-records entry.
        ProjectInfoActivity project = LxbScreens.manageProject("古法菜籽油众筹", R.id.tv_support_records);
        assertEquals("项目管理", ((NmrTitleBar2) project.findViewById(R.id.nmr_title_bar)).getTextViewRight().getText().toString());
        SupportRecordActivity records = LxbScreens.next(project, SupportRecordActivity.class);
        // The totals load asynchronously, so this waits until the total shows 600.00 before the
        // exact values are asserted.
        ShopScreens.waitFor(() -> "600.00".equals(text(records, R.id.tv_total_money)));
        assertEquals("600.00", text(records, R.id.tv_total_money));
        assertEquals("0.00", text(records, R.id.tv_receipt_money));
        assertEquals("2", text(records, R.id.tv_support_count));

        // 待发货 → 发货：选快递公司，扫运单
        records.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        // Gives the pager time to create the fragment for the second page before the fragment list
        // is searched.
        Screens.settle(800);
        RecyclerView toShip = null;
        // The to-ship list is the SupportRecordFragment whose "joinState" argument is "20"; if
        // none matches, toShip stays null and the row lookup fails.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportRecordFragment && "20".equals(fragment.getArguments().getString("joinState"))) {
                toShip = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        LxbScreens.row(toShip, R.id.tv_name, "城里的小陈").performClick();
        SupportDetailActivity detail = LxbScreens.next(records, SupportDetailActivity.class);
        // The address arrives from the server after the screen opens, so this waits for it to be
        // non-empty.
        ShopScreens.waitFor(() -> !text(detail, R.id.tv_detail_address).isEmpty());
        assertEquals("广东省深圳市南山区科技园南路66号", text(detail, R.id.tv_detail_address));
        detail.findViewById(R.id.tv_confirm_receive).performClick();
        Intent shipIntent = shadowOf(detail).getNextStartedActivity();
        // Built from the exact started intent so the shipping screen sees the extras the detail
        // screen put in.
        DeliversGoodsActivity ship = Robolectric.buildActivity(DeliversGoodsActivity.class, shipIntent).setup().get();

        ship.findViewById(R.id.ll_layout_logistics).performClick();
        // The company picker is started only after some asynchronous work, so this polls until an
        // intent is queued.
        ShopScreens.waitFor(() -> shadowOf(ship).peekNextStartedActivity() != null);
        Intent pickCompany = shadowOf(ship).getNextStartedActivity();
        LogisticsCompanyActivity companies = Robolectric.buildActivity(LogisticsCompanyActivity.class, pickCompany).setup().get();
        Screens.settle(300);
        LxbScreens.row(companies.findViewById(R.id.recycler_view), R.id.tv_item_kuaidi_name, "顺丰速运").performClick();
        // Returning the result against the original intent lets the shipping screen match it to
        // its request; the picked company's id later shows up as 1 on the server.
        shadowOf(ship).receiveResult(pickCompany, Activity.RESULT_OK, shadowOf(companies).getResultIntent());

        ship.findViewById(R.id.iv_scan_num).performClick();
        Intent scanIntent = shadowOf(ship).getNextStartedActivity();
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        scan.findViewById(R.id.tv_right_title).performClick();
        Intent album = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The album answers with the generated waybill picture, and the settle leaves time for it
        // to be decoded.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(waybillPicture("SF2000000002")));
        Screens.settle(1500);
        // The scan screen's result intent carries the decoded number back to the shipping screen.
        shadowOf(ship).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());

        ((NmrTitleBar2) ship.findViewById(R.id.nmr_title_bar2)).getTextViewRight().performClick();
        // The title bar's right button asks for confirmation first; pressing the positive button
        // submits the shipment.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.positiveButton).performClick();
        Screens.settle(2600);
        // Support row 3 is the shipped one, now state "40" with the scanned waybill and courier 1.
        JSONObject shipped = server.data.find("lxb_supports", "vhj_id", "3");
        assertEquals("40", shipped.getString("vhj_join_state"));
        assertEquals("SF2000000002", shipped.getString("vhj_express_num"));
        assertEquals(1, shipped.getIntValue("vhj_express_com_id"));
        shadowOf(detail).receiveResult(shipIntent, Activity.RESULT_OK, shadowOf(ship).getResultIntent());

        // 项目已结束：申请出账
        NmrTitleBar2 recordTitle = records.findViewById(R.id.nmr_title_bar);
        // With the project ended, the records title offers "申请结算"; after the confirmed request it
        // turns to "申请详情" and the project's settlement state becomes "20".
        assertEquals("申请结算", recordTitle.getTextViewRight().getText().toString());
        recordTitle.getTextViewRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShopScreens.waitFor(() -> "申请详情".equals(recordTitle.getTextViewRight().getText().toString()));
        assertEquals("20", server.data.find("lxb_projects", "vh_id", "2").getString("vh_settlement_state"));
        assertEquals("申请详情", recordTitle.getTextViewRight().getText().toString());
    }

    /** A project with supporters can't be deleted, but its publisher may end it early. */
    @Test
    public void projectWithSupportersIsEndedNotDeleted() throws Exception {
        // Opening management through the delete entry leaves a confirmation dialog showing, which
        // the next lines accept.
        ProjectInfoActivity project = LxbScreens.manageProject("高山红富士认养计划", R.id.tv_delete_project);
        NmrTitleBar2 title = project.findViewById(R.id.nmr_title_bar);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The refusal comes as a toast, and `vh_is_del` stays "0" on the server.
        ShopScreens.waitFor(() -> "项目已有支持者，不能删除".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("项目已有支持者，不能删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.data.find("lxb_projects", "vh_id", "1").getString("vh_is_del"));

        // The title's right button shows the management dialog fragment, found by its tag, whose
        // end-now entry asks for confirmation again.
        title.getTextViewRight().performClick();
        Screens.settle(100);
        ((DialogFragment) project.getSupportFragmentManager().findFragmentByTag("LxbProjectManagementDialogFragment"))
                .getView().findViewById(R.id.tv_end_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The screen finishes once the end request succeeds; the server then marks `vh_is_pre_end`
        // as 1.
        ShopScreens.waitFor(project::isFinishing);
        assertEquals(1, server.data.find("lxb_projects", "vh_id", "1").getIntValue("vh_is_pre_end"));
        org.junit.Assert.assertTrue(project.isFinishing());
    }
}
