/*
 * Drives the ecology-farm screens against a local test server, logging out and back in with the
 * test account before each test so every test starts from the same session. Each test walks the
 * screens as a user would. FarmSteps.next builds the activity the previous screen started, and
 * Screens.settle waits for server replies. Results are checked both on screen and in the rows the
 * server stored in server.data. The private helpers find a fragment by type, the project grid
 * inside it, a project bean at a grid position, and an order row by its package id.
 */
package com.obsalia.activity.ecologyfarm;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.FarmSteps;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.entity.ecologyfarm.EcologyOrderBean;
import com.obsalia.fragment.ecologyfarm.EcologyFarmDoingProjectFragment;
import com.obsalia.fragment.ecologyfarm.EcologyFarmMessageBoardFragment;
import com.obsalia.fragment.ecologyfarm.EcologyFarmPassedProjectFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Ecology-farm projects, a project's detail and board, buying a package paid with the
 * balance, and the member's farm orders.
 */
@RunWith(RobolectricTestRunner.class)
public class EcologyFarmTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13600000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Nothing in the app starts the project list; from it a project's detail and board. */
    @Test
    public void projectsThenDetailAndBoardMessage() throws Exception {
        EcologyFarmProjectActivity list;
        // The first frame is drawn before the server answers, as on a phone.
        synchronized (server.data) {
            list = Robolectric.buildActivity(EcologyFarmProjectActivity.class).setup().get();
        }
        Screens.settle(1500);
        // Both fragments use the same grid id, so each grid is looked up inside its own fragment's
        // view.
        GridView doing = grid(list, EcologyFarmDoingProjectFragment.class);
        GridView passed = grid(list, EcologyFarmPassedProjectFragment.class);
        assertEquals("稻鸭共作生态米", project(doing, 0).getEfp_name());
        assertEquals("龙井山生态茶园认养", project(doing, 1).getEfp_name());
        // Exactly one finished project, the one named next.
        assertEquals(1, passed.getAdapter().getCount());
        assertEquals("高山散养土鸡", project(passed, 0).getEfp_name());

        // performItemClick gets a freshly inflated row for position 1 with id 1, which opens the
        // second ongoing project's detail.
        doing.performItemClick(doing.getAdapter().getView(1, null, doing), 1, 1);
        EcologyFarmProjectInfoActivity info = FarmSteps.next(EcologyFarmProjectInfoActivity.class);
        Screens.settle(1500);
        String shown = Screens.texts(info);
        System.out.println("[eco info] " + shown);
        // The detail must show the project's state, price and invested share. The printed text
        // helps when the assert fails.
        assertTrue(shown, shown.contains("进行中") && shown.contains("￥178.00") && shown.contains("已投2.0%"));

        // The third tab lists the project's videos. Tapping the first one hands the player an HTML
        // string that must point at the HLS stream and name its MIME type.
        info.findViewById(R.id.ecology_farm_tab_btn3).performClick();
        Screens.settle(300);
        GridView videos = fragment(info, com.obsalia.fragment.ecologyfarm.EcologyVideoInfoFragment2.class).getView()
                .findViewById(R.id.ecology_farm_common_project_grid);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        com.obsalia.activity.CommonWebViewVedioPlayActivity player = FarmSteps.next(com.obsalia.activity.CommonWebViewVedioPlayActivity.class);
        String video = player.getIntent().getStringExtra("html");
        assertTrue(video, video.contains("/files/farm/live/tea.m3u8") && video.contains("application/x-mpegURL"));
        // The trace screen opens from the detail and must list the trace code and two stage names.
        info.findViewById(R.id.rl_suyuan).performClick();
        EcologyFarmTracesInfoActivity traces = FarmSteps.next(EcologyFarmTracesInfoActivity.class);
        String stages = Screens.texts(traces);
        assertTrue(stages, stages.contains("溯源编码：SY-6001-2025") && stages.contains("种植") && stages.contains("炒制"));

        // After switching to the second tab, a message is typed into the reply box.
        info.findViewById(R.id.ecology_farm_tab_btn2).performClick();
        Screens.settle(800);
        ((EditText) info.findViewById(R.id.et_reply)).setText("想认养两株，几月发货？");
        View send = info.findViewById(R.id.btn_send);
        // The send is fired by a single down touch at the origin rather than by performClick, and
        // settle then gives the post time to reach the server.
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.settle(1200);
        // The posted message is looked up in the server's comment table, and its author id must be
        // the logged-in member's id, 6001.
        JSONObject comment = server.data.find("eco_comments", "efpc_comment_content", "想认养两株，几月发货？");
        assertEquals("6001", comment.getString("efpc_comment_memberid"));
        EcologyFarmMessageBoardFragment board = fragment(info, EcologyFarmMessageBoardFragment.class);
        android.widget.ExpandableListView boardList = board.getView().findViewById(R.id.expand_list_view);
        // After the post, the board's list must hold two groups.
        assertEquals(2, boardList.getExpandableListAdapter().getGroupCount());
    }

    /** A package of chosen goods (at least its minimum price), ordered and paid with the balance. */
    @Test
    public void chooseGoodsOrderAndPayWithBalance() throws Exception {
        // Starts the detail for project 6001 from its static entry point instead of through the
        // project list.
        EcologyFarmProjectInfoActivity.actionStart("6001");
        EcologyFarmProjectInfoActivity info = FarmSteps.next(EcologyFarmProjectInfoActivity.class);
        Screens.settle(1000);
        info.findViewById(R.id.ecology_farm_info_want_buy).performClick();
        EcologyFarmCustomMadeActivity packages = FarmSteps.next(EcologyFarmCustomMadeActivity.class);
        // The second package in the list leads to the screen where goods are chosen one by one.
        FarmSteps.item((RecyclerView) packages.findViewById(R.id.recycler_view), 1).performClick();
        packages.findViewById(R.id.ecology_farm_custom_made_confirm).performClick();
        PrivateContentConfirmActivity choose = FarmSteps.next(PrivateContentConfirmActivity.class);
        RecyclerView goods = choose.findViewById(R.id.recycler_view);
        View tea = FarmSteps.item(goods, 0);
        tea.findViewById(R.id.private_content_confirm_item_goods_num_plus).performClick();
        choose.findViewById(R.id.ecology_farm_private_content_confirm_btn).performClick();
        Screens.settle(800);
        // One tea gives a total of 45.0, which is below the package's minimum price. Confirming
        // therefore starts no screen, and nextIntent is null.
        assertEquals("45.0", ((TextView) choose.findViewById(R.id.ecology_farm_private_content_confirm_price)).getText().toString());
        assertTrue(FarmSteps.nextIntent() == null);
        // A second tea and one of the third goods raise the choice enough that confirming now goes
        // on to the order confirm screen.
        tea.findViewById(R.id.private_content_confirm_item_goods_num_plus).performClick();
        FarmSteps.item(goods, 2).findViewById(R.id.private_content_confirm_item_goods_num_plus).performClick();
        choose.findViewById(R.id.ecology_farm_private_content_confirm_btn).performClick();
        Screens.settle(800);

        EcologyFarmOrderConfirmActivity confirm = FarmSteps.next(EcologyFarmOrderConfirmActivity.class);
        String shown = Screens.texts(confirm);
        System.out.println("[eco confirm] " + shown);
        // The confirm screen must show the 123.00 total and the expected receiver.
        assertTrue(shown, shown.contains("￥123.00") && shown.contains("周田"));
        confirm.findViewById(R.id.btn_create_order).performClick();
        Screens.settle(1000);
        // Creates the order, then pays at the cashier with the pay password. Afterwards the
        // member's stored balance must read 377.00.
        FarmSteps.payWithBalance("135790");
        assertEquals("377.00", server.data.find("members", "memberId", 6001).getString("money"));

        // From the success screen, the order-query button opens the member's farm orders.
        FarmSteps.next(com.obsalia.activity.pay.PaySuccessActivity.class).findViewById(R.id.btn_query_order).performClick();
        EcologyMyOrderActivity mine = FarmSteps.next(EcologyMyOrderActivity.class);
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The new order is found by searching for its package id 6012 rather than by a fixed
        // index.
        int position = position(rows, "6012");
        assertEquals("123.00", ((EcologyOrderBean.AllListBean) rows.getAdapter().getItem(position)).getEfpo_order_price());
        String row = FarmSteps.texts(rows.getAdapter().getView(position, null, rows));
        // The row must show the preparing state and a count of three goods: two teas plus one of
        // the third goods. The server must store state 14 for the order.
        assertTrue(row, row.contains("商家备货中") && row.contains("共3件商品"));
        assertEquals("14", server.data.find("eco_orders", "efpo_efpc_id", "6012").getString("efpo_order_state"));
    }

    /** The package rules: a fixed package bought by the piece; picking it up at the farm drops the freight. */
    @Test
    public void fixedPackagePickedUpHasNoFreight() throws Exception {
        // Enters the package screen directly for project 6001. The first package is the fixed one,
        // bought by the piece.
        EcologyFarmCustomMadeActivity.actionStart("6001");
        EcologyFarmCustomMadeActivity packages = FarmSteps.next(EcologyFarmCustomMadeActivity.class);
        FarmSteps.item((RecyclerView) packages.findViewById(R.id.recycler_view), 0).performClick();
        packages.findViewById(R.id.ecology_farm_custom_made_confirm).performClick();
        CommonContentConfirmActivity pieces = FarmSteps.next(CommonContentConfirmActivity.class);
        // One plus tap on the first row; the stored order later shows a buy count of 2.
        FarmSteps.item((RecyclerView) pieces.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.common_content_confirm_item_goods_num_plus).performClick();
        pieces.findViewById(R.id.ecology_farm_common_content_confirm_btn).performClick();
        Screens.settle(800);
        EcologyFarmOrderConfirmActivity confirm = FarmSteps.next(EcologyFarmOrderConfirmActivity.class);
        // This is the total before a delivery way is chosen.
        assertEquals("￥346.00", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());

        // The delivery picker is started for a result. The test builds it from that intent, ticks
        // the second option, confirms, and feeds its result code and intent back to the confirm
        // screen by hand.
        confirm.findViewById(R.id.rl_delivery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult delivery = org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        com.obsalia.activity.SelectDeliveryActivity way = Robolectric.buildActivity(com.obsalia.activity.SelectDeliveryActivity.class, delivery.intent).setup().get();
        ((android.widget.RadioButton) way.findViewById(R.id.rb_2)).setChecked(true);
        way.findViewById(R.id.btn_confirm).performClick();
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(delivery.intent, org.robolectric.Shadows.shadowOf(way).getResultCode(),
                org.robolectric.Shadows.shadowOf(way).getResultIntent());
        Screens.settle(800);
        assertEquals("￥336.00", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());
        confirm.findViewById(R.id.btn_create_order).performClick();
        Screens.settle(800);
        // Picking up lowers the total by 10.00, from 346.00 to 336.00. The order with that price
        // must store freight 0.00, delivery method 2 and two pieces.
        JSONObject order = server.data.find("eco_orders", "efpo_order_price", "336.00");
        assertEquals("0.00", order.getString("efpo_freight"));
        assertEquals("2", order.getString("efpo_delivery_method"));
        assertEquals(2, order.getIntValue("buy_num"));
    }

    /** The farm orders from the order list's type menu; the farm's parcel, then received. */
    @Test
    public void myFarmOrderTrackAndConfirmReceived() throws Exception {
        // Opens the order list through the type menu with the ecofarm key rather than by building
        // the activity directly.
        EcologyMyOrderActivity mine = FarmSteps.fromOrderTypes("ecofarm", EcologyMyOrderActivity.class);
        Screens.settle(800);
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The row for package 6011 is built fresh by the adapter and is not the one on screen; its
        // buttons are clicked directly.
        View row = rows.getAdapter().getView(position(rows, "6011"), null, rows);
        assertTrue(FarmSteps.texts(row), FarmSteps.texts(row).contains("待收货"));
        // The first button opens the parcel list, whose first parcel must carry the farm's
        // tracking number.
        row.findViewById(R.id.tv_1).performClick();
        Screens.settle(800);
        EcologyLogisticsListActivity parcels = FarmSteps.next(EcologyLogisticsListActivity.class);
        View parcel = FarmSteps.item((RecyclerView) parcels.findViewById(R.id.recycler_view), 0);
        assertTrue(FarmSteps.texts(parcel), FarmSteps.texts(parcel).contains("NC6001"));

        // Tapping the row body opens the order detail, which must show the waiting state, the
        // order number and balance payment.
        row.findViewById(R.id.ecology_all_order_item_parent_layout).performClick();
        String detail = Screens.texts(FarmSteps.next(EcologyOrderInfoActivity.class));
        assertTrue(detail, detail.contains("待收货") && detail.contains("EF202503010001") && detail.contains("余额支付"));

        // The second button asks for confirmation in a dialog. Its positive button confirms, and
        // the stored order 6001 must then be in state 12.
        row.findViewById(R.id.tv_2).performClick();
        Screens.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(800);
        assertEquals("12", server.data.find("eco_orders", "efpo_id", 6001).getString("efpo_order_state"));
    }

    /** The list position of the order of that package. */
    private static int position(ListView rows, String packageId) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof EcologyOrderBean.AllListBean && packageId.equals(((EcologyOrderBean.AllListBean) item).getEfpo_efpc_id())) {
                return i;
            }
        }
        throw new AssertionError("no order of package " + packageId);
    }

    private static GridView grid(EcologyFarmProjectActivity list, Class<? extends Fragment> type) {
        // Needs the fragment's view to exist, so it is only called once the activity is set up.
        return fragment(list, type).getView().findViewById(R.id.ecology_farm_common_project_grid);
    }

    /**
     * Returns the first fragment of the given type in the manager's list order, or fails the test
     * with an AssertionError when none is attached.
     */
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static EcologyFarmProjectBean.ProjectListBean project(GridView grid, int position) {
        // The adapter item is cast to a project bean; any other item type throws
        // ClassCastException.
        return (EcologyFarmProjectBean.ProjectListBean) grid.getAdapter().getItem(position);
    }
}
