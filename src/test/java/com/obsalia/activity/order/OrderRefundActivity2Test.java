package com.obsalia.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.entity.Nmr_Refund_Apply;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sales from the Mine tab: apply for a return with a photo, and enter the waybill of goods sent back. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundActivity2Test {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13800000000", "123456");
        // The photo path needs mounted external storage and these permissions, granted up front so
        // no permission prompt stops the flow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyForAReturnWithAPhoto() throws Exception {
        OrderRefundActivity2 afterSales = (OrderRefundActivity2) OrderScreens.fromMine(R.id.rl_waiting_to_exchange);
        // The button of the first goods in order …0004 opens the apply form for that goods.
        goodsButton(afterSales, "202503090004", 0).performClick();
        ApplyForRefundActivity apply = (ApplyForRefundActivity) OrderScreens.next();
        // The return option is what the server later records as refund type "2".
        apply.findViewById(R.id.rb_return).performClick();
        ((EditText) apply.findViewById(R.id.et_problem_description)).setText("核桃有一半是空壳");
        apply.findViewById(R.id.iv_image_suggestions).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = menu.getContentView().findViewById(R.id.list_view);
        // Row 2 of the picture menu, built fresh from its adapter, starts the gallery; the gallery
        // intent is answered with the generated photo.
        choices.getAdapter().getView(2, null, choices).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        apply.findViewById(R.id.btn_submit).performClick();
        RefundStatusQueryActivity status = (RefundStatusQueryActivity) OrderScreens.next();
        JSONObject refund = server.data.find("refunds", "orderSn", "202503090004");
        // The application is for goods 6 at 55.03, with one picture, and marks order 90004 as
        // under refund.
        assertEquals("2", refund.getString("refundType"));
        assertEquals("6", refund.getString("goodsId"));
        assertEquals("55.03", refund.getString("refundAmount"));
        assertEquals(1, refund.getJSONArray("picInfo").size());
        assertEquals("1", server.data.find("orders", "orderId", 90004).getString("refundState"));
        // The status page fills in from the server, so this waits for its state text.
        OrderScreens.waitFor(() -> Screens.texts(status).contains("等待商家审核"));
        String shown = Screens.texts(status);
        assertTrue(shown, shown.contains("核桃有一半是空壳") && shown.contains("等待商家审核"));
    }

    @Test
    public void aQuantityOfZeroBecomesOneWithItsAmount() throws Exception {
        OrderRefundActivity2 afterSales = (OrderRefundActivity2) OrderScreens.fromMine(R.id.rl_waiting_to_exchange);
        goodsButton(afterSales, "202503090004", 0).performClick();
        ApplyForRefundActivity apply = (ApplyForRefundActivity) OrderScreens.next();
        EditText amount = apply.findViewById(R.id.et_refund_amount);
        // The amount shown for the default quantity is kept to compare against after the quantity
        // is changed.
        String oneUnit = amount.getText().toString();
        ((EditText) apply.findViewById(R.id.et_product_spec_num)).setText("0");
        // Typing 0 is corrected to 1, and the amount goes back to the one-unit value.
        assertEquals("1", ((EditText) apply.findViewById(R.id.et_product_spec_num)).getText().toString());
        assertEquals(oneUnit, amount.getText().toString());
    }

    /** The status page of an agreed return whose goods are still to be sent back. */
    private static RefundStatusQueryActivity openWaybillEntry() throws Exception {
        OrderRefundActivity2 afterSales = (OrderRefundActivity2) OrderScreens.fromMine(R.id.rl_waiting_to_exchange);
        TabLayout tabs = afterSales.findViewById(R.id.custom_tab_layout);
        // The second tab holds returns awaiting goods; the wait until …0004 disappears ensures the
        // list has been replaced by that tab's answer.
        tabs.getTabAt(1).select();
        OrderScreens.waitFor(() -> !orderSns(afterSales).contains("202503090004"));
        goodsButton(afterSales, "202503090005", 0).performClick();
        RefundStatusQueryActivity status = (RefundStatusQueryActivity) OrderScreens.next();
        // The bottom button appears only when the return is waiting for the waybill, so its
        // visibility marks the page as ready.
        OrderScreens.waitFor(() -> status.findViewById(R.id.btn_bottom).getVisibility() == View.VISIBLE);
        return status;
    }

    @Test
    public void enterTheWaybillOfGoodsSentBack() throws Exception {
        RefundStatusQueryActivity status = openWaybillEntry();
        assertEquals(View.VISIBLE, status.findViewById(R.id.btn_bottom).getVisibility());
        status.findViewById(R.id.tv_express_company).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Finishing the wheel without moving it picks the first company, which the server stores
        // as express id 1 and the page shows as 顺丰速运.
        wheel.getContentView().findViewById(R.id.tv_finish).performClick();
        ((EditText) status.findViewById(R.id.et_express_number)).setText("SF5566778899");
        status.findViewById(R.id.btn_bottom).performClick();
        JSONObject refund = server.data.find("refunds", "refundId", 90201);
        // Refund 90201 is the one the status page submits, and goods state "2" means the waybill
        // went through.
        OrderScreens.waitFor(() -> "2".equals(refund.getString("goodsState")));
        assertEquals("2", refund.getString("goodsState"));
        assertEquals("SF5566778899", refund.getString("invoiceNo"));
        assertEquals("1", refund.getString("expressId"));
        // After submission the bottom button hides.
        OrderScreens.waitFor(() -> status.findViewById(R.id.btn_bottom).getVisibility() == View.GONE);
        assertEquals(View.GONE, status.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals("顺丰速运", ((TextView) status.findViewById(R.id.tv_express_company)).getText().toString());
    }

    @Test
    public void aDragOnePixelShortOfARowPicksTheNextCompany() throws Exception {
        RefundStatusQueryActivity status = openWaybillEntry();
        status.findViewById(R.id.tv_express_company).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(R.id.wheel_view);
        // A row is twice the 17 sp text; the finger moves up one pixel less than that, then rests.
        int row = (int) (17 * wheel.getResources().getDisplayMetrics().density * 2);
        // Down at y 200, then two moves to the same point 500 ms apart so the finger rests before
        // it lifts.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 100, 200 - (row - 1), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 200 - (row - 1), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 100, 200 - (row - 1), 0));
        // Nothing draws the popup here, so each frame's scroll step is run by hand.
        for (int i = 0; i < 20; i++) {
            Screens.settle(20);
            wheel.computeScroll();
        }
        popup.getContentView().findViewById(R.id.tv_finish).performClick();
        // A drag just short of one row still snaps to the next row, the second company.
        assertEquals("中通快递", ((TextView) status.findViewById(R.id.tv_express_company)).getText().toString());
    }

    @Test
    public void settledOrdersAndGoodsUnderRefundAreNotOffered() throws Exception {
        OrderRefundActivity2 afterSales = (OrderRefundActivity2) OrderScreens.fromMine(R.id.rl_waiting_to_exchange);
        // Order …0007's goods button is disabled.
        assertFalse(goodsButton(afterSales, "202503090007", 0).isEnabled());
        ListView list = ((PullToRefreshListView) afterSales.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Order …0005 lists only goods 8, so goods already under refund are left out of the row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Nmr_Refund_Apply.DataBean && "202503090005".equals(((Nmr_Refund_Apply.DataBean) item).getOrder_sn())) {
                assertEquals(1, ((Nmr_Refund_Apply.DataBean) item).getGoodsList().size());
                assertEquals(8, ((Nmr_Refund_Apply.DataBean) item).getGoodsList().get(0).getGoods_id());
            }
        }
        assertTrue(goodsButton(afterSales, "202503090005", 0).isEnabled());
    }

    @Test
    public void searchTheAfterSalesList() throws Exception {
        OrderRefundActivity2 afterSales = (OrderRefundActivity2) OrderScreens.fromMine(R.id.rl_waiting_to_exchange);
        afterSales.findViewById(R.id.img_right_search).performClick();
        OrderRefundSearchActivity search = (OrderRefundSearchActivity) OrderScreens.next();
        ((EditText) search.findViewById(R.id.et_search)).setText("面粉");
        // The cancel text acts as the search trigger here once a word is typed.
        search.findViewById(R.id.tv_cancel).performClick();
        OrderScreens.waitFor(() -> !orderSns(search).isEmpty());
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Nmr_Refund_Apply.DataBean) {
                found.append(((Nmr_Refund_Apply.DataBean) item).getOrder_sn()).append(' ');
            }
        }
        // Each found number is followed by a space, hence the trailing space in the expected text.
        assertEquals("202503090005 ", found.toString());
    }

    /** The button of the goods at that place of the order's row in the after-sales list. */
    private static View goodsButton(Activity afterSales, String orderSn, int goods) throws InterruptedException {
        // Waits for the order to reach the list, then builds its row from the adapter and takes
        // the button of the goods at that index from the row's inner list.
        OrderScreens.waitFor(() -> orderSns(afterSales).contains(orderSn));
        ListView list = ((PullToRefreshListView) afterSales.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Nmr_Refund_Apply.DataBean && orderSn.equals(((Nmr_Refund_Apply.DataBean) item).getOrder_sn())) {
                ListView children = list.getAdapter().getView(i, null, list).findViewById(R.id.list_view);
                return children.getAdapter().getView(goods, null, children).findViewById(R.id.btn_button);
            }
        }
        // No row of that order fails the test with the order number in the message.
        throw new AssertionError("no row of " + orderSn);
    }

    /** The numbers of the orders the after-sales list shows. */
    private static java.util.List<String> orderSns(Activity afterSales) {
        java.util.List<String> sns = new java.util.ArrayList<>();
        ListView list = ((PullToRefreshListView) afterSales.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Only items that are `Nmr_Refund_Apply.DataBean` hold an order number; any other adapter
        // item is skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Nmr_Refund_Apply.DataBean) {
                sns.add(((Nmr_Refund_Apply.DataBean) list.getAdapter().getItem(i)).getOrder_sn());
            }
        }
        return sns;
    }

    private static File photo() throws Exception {
        // A small solid-colour JPEG in the cache directory, overwritten on each call, serves as
        // the chosen photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walnuts.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF8B5A2B);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertNotNull(file);
        return file;
    }
}
