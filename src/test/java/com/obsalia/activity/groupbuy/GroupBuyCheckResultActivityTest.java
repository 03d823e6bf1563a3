/*
 * Tests the pickup-code check at a group-buy pickup point, logged in as the point's clerk against
 * a local test server. openScanner builds the home screen with a bound RecordService, presses the
 * scan icon and builds the scanner from the intent it started. scan feeds the scanner a decoded QR
 * result whose text is a pickupGoods URL for store 5201, then waits until the check result text
 * appears. goods reads the goods names from the store screen's list. The first test scans one
 * order, checks the server's pickup state and both tab counts, and rescans the same code; the
 * second opens the store screen directly and checks each tab's count.
 */
package com.obsalia.activity.groupbuy;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.GroupBuysBean;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pickup point's clerk scans a buyer's pickup code, then sees the point's picked-up and waiting orders. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyCheckResultActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13600005002", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The scanner as the home tab's scan icon opens it. */
    private static ScanCameraActivity openScanner() throws Exception {
        // Granted before MainActivity is built so the scan flow can reach the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A service built by Robolectric; registering its binder makes the app's bindService for
        // RecordService connect to this instance.
        RecordService recorder = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class), recorder.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen finish its startup requests before the icon is pressed.
        Screens.settle(1000);
        main.findViewById(R.id.iv_main_page_scan).performClick();
        Intent scan;
        // Each call removes one started intent; intents for other activities are skipped until the
        // scanner's, and an empty queue yields null, which throws in the loop condition.
        do {
            scan = shadowOf(main).getNextStartedActivity();
        } while (!ScanCameraActivity.class.getName().equals(scan.getComponent().getClassName()));
        return Robolectric.buildActivity(ScanCameraActivity.class, scan).setup().get();
    }

    /** The camera decodes the buyer's pickup code; the check result screen it opens, once the check replied. */
    private static GroupBuyCheckResultActivity scan(ScanCameraActivity scanner, String orderSn) throws Exception {
        // Store 5201 matches the storeId the second test opens, so both tests look at the same
        // pickup point.
        String code = ObsaliaServer.root() + ObsaliaServer.API_PREFIX + "/callage/pickupGoods.action?order_sn=" + orderSn + "&store_id=5201";
        // The Result carries only the text and the QR format; scanResult gets null for its other
        // argument.
        scanner.scanResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        GroupBuyCheckResultActivity result = ShopScreens.next();
        TextView shown = result.findViewById(R.id.tv_check_result);
        // The text is empty until the check request's reply has been applied.
        ShopScreens.waitFor(() -> shown.getText().length() > 0);
        return result;
    }

    /**
     * Only items of type GroupBuysBean.MessageBean count, so any other item the adapter returns is
     * skipped; names keep the list's order.
     */
    private static List<String> goods(MyGroupBuyStoreActivity store) {
        ListView list = store.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupBuysBean.MessageBean) {
                names.add(((GroupBuysBean.MessageBean) list.getAdapter().getItem(i)).getGoods_name());
            }
        }
        return names;
    }

    @Test
    public void scannedOrderIsPickedUpOnceAndListed() throws Exception {
        ScanCameraActivity scanner = openScanner();
        GroupBuyCheckResultActivity result = scan(scanner, "GB5301");
        assertEquals(result.getString(R.string.groupbuy_success), ((TextView) result.findViewById(R.id.tv_check_result)).getText().toString());
        // The scan itself flips the order's pickup_state to "1" on the server.
        assertEquals("1", server.data.find("groupbuy_orders", "order_sn", "GB5301").getString("pickup_state"));

        result.findViewById(R.id.tv_see_check_details).performClick();
        MyGroupBuyStoreActivity store = Robolectric.buildActivity(MyGroupBuyStoreActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        TextView picked = store.findViewById(R.id.tv_get_byself);
        // Picked-up was 1 before this scan, as the second test shows; GB5301 makes it 2 and leaves
        // 1 waiting.
        ShopScreens.waitFor(() -> picked.getText().toString().contains("2"));
        assertEquals("已自提（2)", picked.getText().toString());
        assertEquals("[高山红富士苹果 5斤装, 赣南脐橙 10斤装]", goods(store).toString());
        // Switching to the waiting tab reloads the list and that tab's label.
        store.findViewById(R.id.tv_waitfor_get).performClick();
        TextView waiting = store.findViewById(R.id.tv_waitfor_get);
        ShopScreens.waitFor(() -> waiting.getText().toString().contains("1"));
        assertEquals("待自提（1)", waiting.getText().toString());
        assertEquals("[砀山酥梨 5斤装]", goods(store).toString());

        // the same code again: the order was already handed over
        GroupBuyCheckResultActivity again = scan(openScanner(), "GB5301");
        // The second scan fails because pickup_state is already "1".
        assertEquals(again.getString(R.string.groupbuy_failed), ((TextView) again.findViewById(R.id.tv_check_result)).getText().toString());
    }

    /** Each tab's label counts its own orders: one picked up today, two waiting. */
    @Test
    public void eachTabCountsItsOwnOrders() throws Exception {
        // Opened straight with storeId "5201", with no scan, so the counts are those of the seeded
        // data.
        MyGroupBuyStoreActivity store = Robolectric.buildActivity(MyGroupBuyStoreActivity.class,
                new Intent().putExtra("storeId", "5201")).setup().get();
        TextView picked = store.findViewById(R.id.tv_get_byself);
        TextView waiting = store.findViewById(R.id.tv_waitfor_get);
        ShopScreens.waitFor(() -> picked.getText().length() > 0);
        assertEquals("已自提（1)", picked.getText().toString());
        // The waiting label has no count until its own tab has loaded once.
        assertEquals("待自提", waiting.getText().toString());
        waiting.performClick();
        ShopScreens.waitFor(() -> waiting.getText().toString().contains("2"));
        assertEquals("待自提（2)", waiting.getText().toString());
        // Loading the waiting tab leaves the picked-up label's count as it was.
        assertEquals("已自提（1)", picked.getText().toString());
    }
}
