/*
 * Robolectric tests of the trip screens against a local ObsaliaServer, with each test logging in
 * as the member it needs. Some tests open a screen directly with Robolectric.buildActivity and its
 * intent extras; others arrive through the home banner or the order-types entry. Sign-up tests
 * fill forms and dialogs found by tag, pay with the balance, and then follow the pay-success
 * screen into my journeys. Each test waits for the asynchronous loads, then checks the visible
 * texts and the server's tourism tables and member balances.
 */
package com.obsalia.activity.travel;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.FarmSteps;
import com.obsalia.activity.pay.PaySuccessActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.travel.MyJourneyDoingFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trips, a trip's detail and comments, signing up with insurance paid with the
 * balance, and the member's journeys with a refund asked.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    /**
     * A fresh server per test, stopped in tearDown; tests read its tables through server.data.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // setUp does not log in because the tests use two different members: 13600000000 and
        // 13800000000.
        Screens.logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Nothing in the app starts the trip list; it lists the trips by state and opens one. */
    @Test
    public void tripsThenOne() throws Exception {
        Screens.login("13600000000", "123456");
        // Built directly, since no screen in the app starts it; the settle waits for its trip list
        // to load.
        TravelHomeActivity home = Robolectric.buildActivity(TravelHomeActivity.class).setup().get();
        Screens.settle(1000);
        // The list is found from the decor view; rows 1 and 2 are the two trips checked here, one
        // still taking sign-ups and one ended.
        RecyclerView list = FarmSteps.recycler(home.getWindow().getDecorView());
        String first = FarmSteps.texts(FarmSteps.item(list, 1));
        String second = FarmSteps.texts(FarmSteps.item(list, 2));
        assertTrue(first, first.contains("龙井茶园采茶一日游") && first.contains("报名中") && first.contains("杭州市·西湖区"));
        assertTrue(second, second.contains("花乡农家乐两日游") && second.contains("已结束"));
        // Tapping the ended trip opens its detail, which must say that sign-up has ended.
        FarmSteps.item(list, 2).performClick();
        TravelDetailActivity detail = FarmSteps.next(TravelDetailActivity.class);
        ShopScreens.waitFor(() -> Screens.texts(detail).contains("花乡农家乐两日游"));
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("花乡农家乐两日游") && shown.contains("报名已结束"));
    }

    /** The home banner's trip advert; the trip with its members, then a comment posted. */
    @Test
    public void tripFromHomeThenComment() throws Exception {
        Screens.login("13600000000", "123456");
        TravelDetailActivity detail = FarmSteps.fromHomeBanner(TravelDetailActivity.class);
        Screens.settle(800);
        String shown = Screens.texts(detail);
        System.out.println("[trip] " + shown);
        assertTrue(shown, shown.contains("龙井茶园采茶一日游") && shown.contains("报名中") && shown.contains("1人报名")
                && shown.contains("199.00元") && shown.contains("我要报名"));
        // The detail load is expected to leave the server's ot_read_times for trip 6201 at 127.
        assertEquals(127, server.data.find("tourism_items", "ot_id", 6201).getIntValue("ot_read_times"));
        android.widget.ExpandableListView comments = detail.findViewById(R.id.nmrlv_listview);
        // The send button works once the trip's comments have come.
        ShopScreens.waitFor(() -> comments.getExpandableListAdapter() != null && comments.getExpandableListAdapter().getGroupCount() > 0);
        detail.findViewById(R.id.tv_open_comment).performClick();
        ((EditText) detail.findViewById(R.id.et_reply)).setText("带孩子可以一起采茶吗？");
        // The send is done by dispatching an ACTION_DOWN touch at 0,0 to the button, not by
        // performClick.
        detail.findViewById(R.id.btn_send).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Success needs both the new comment row on the server and the list grown to two groups,
        // the existing comment plus the new one.
        ShopScreens.waitFor(() -> server.data.find("tourism_comments", "otc_comment_content", "带孩子可以一起采茶吗？") != null
                && comments.getExpandableListAdapter().getGroupCount() == 2);
        JSONObject comment = server.data.find("tourism_comments", "otc_comment_content", "带孩子可以一起采茶吗？");
        // The comment is stored against member 6001, the one logged in for this test.
        assertEquals("6001", comment.getString("otc_comment_memberid"));
        assertEquals(2, comments.getExpandableListAdapter().getGroupCount());
    }

    /** Sign up with insurance (name from the contact, ID card), pay with the balance, see the journey. */
    @Test
    public void signUpWithInsuranceAndPay() throws Exception {
        Screens.login("13600000000", "123456");
        // Opened directly with the trip id as the ot_id extra; the wait on the trip's title makes
        // sure the detail has loaded before sign-up is tapped.
        TravelDetailActivity detail = Robolectric.buildActivity(TravelDetailActivity.class,
                new android.content.Intent().putExtra("ot_id", "6201")).setup().get();
        ShopScreens.waitFor(() -> Screens.texts(detail).contains("龙井茶园采茶一日游"));
        detail.findViewById(R.id.btn_sign_up).performClick();
        TravelSignUpActivity signUp = FarmSteps.next(TravelSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.et_name)).setText("周田");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13600000000");
        ((CheckBox) signUp.findViewById(R.id.cb_insure)).setChecked(true);
        // Filling in the insurance details opens a dialog fragment found by its tag, where the ID
        // card number is entered.
        signUp.findViewById(R.id.tv_complete_info).performClick();
        Screens.settle(200);
        DialogFragment insurance = (DialogFragment) signUp.getSupportFragmentManager().findFragmentByTag("TravelInsureInfoDialogFragment");
        ((EditText) insurance.getView().findViewById(R.id.et_ppw_identity)).setText("110105198503150019");
        insurance.getView().findViewById(R.id.btn_sure).performClick();
        ((CheckBox) signUp.findViewById(R.id.cb_agreement)).setChecked(true);
        signUp.findViewById(R.id.btn_sure).performClick();
        Screens.settle(800);
        FarmSteps.payWithBalance("135790");
        // The balance after paying; the 209.00 total then appears on the journey row and is used
        // to find the sign-up row.
        assertEquals("291.00", server.data.find("members", "memberId", 6001).getString("money"));

        FarmSteps.next(PaySuccessActivity.class).findViewById(R.id.btn_query_order).performClick();
        MyJourneyActivity journeys = FarmSteps.next(MyJourneyActivity.class);
        Screens.settle(600);
        MyJourneyDoingFragment doing = FarmSteps.fragment(journeys.getSupportFragmentManager(), MyJourneyDoingFragment.class, f -> true);
        String row = FarmSteps.texts(FarmSteps.item(FarmSteps.recycler(doing.getView()), 0));
        assertTrue(row, row.contains("龙井茶园采茶一日游") && row.contains("209.00"));
        // The sign-up is looked up by its total of 209.00, so this relies on it being the only
        // sign-up with that total. It must have status "12" and keep the ID card entered in the
        // dialog.
        assertEquals("12", server.data.find("tourism_signups", "otsu_pay_total_cost", "209.00").getString("otsu_trip_status"));
        assertEquals("110105198503150019", server.data.find("tourism_signups", "otsu_pay_total_cost", "209.00").getString("oti_insurant_idcard"));
    }

    /** The sign-up rule: a member already signed up (and paid) for a trip cannot sign up again. */
    @Test
    public void secondSignUpRefused() throws Exception {
        Screens.login("13800000000", "123456");
        // Built directly with the trip id and fee extras that the detail screen would pass; member
        // 13800000000 already holds a sign-up for trip 6201.
        TravelSignUpActivity signUp = Robolectric.buildActivity(TravelSignUpActivity.class, new android.content.Intent()
                .putExtra("ot_id", "6201").putExtra("ot_could_refund_fee", "199.00").putExtra("ot_total_fee", "209.00")).setup().get();
        ((EditText) signUp.findViewById(R.id.et_name)).setText("李明");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) signUp.findViewById(R.id.cb_agreement)).setChecked(true);
        signUp.findViewById(R.id.btn_sure).performClick();
        // The server's refusal arrives as a toast, so the test waits for that text.
        ShopScreens.waitFor(() -> "您已报名该行程".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("您已报名该行程", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No next intent means no payment screen was started after the refusal.
        assertEquals(null, FarmSteps.nextIntent());
        // The table still has two rows, so the refused attempt added none.
        assertEquals(2, server.data.table("tourism_signups").size());
    }

    /** From the order types, my journeys: ask the refund of a trip to come, then its detail. */
    @Test
    public void myJourneyRefundThenDetail() throws Exception {
        Screens.login("13800000000", "123456");
        // The "tourism" order type opens my journeys; the first row of the ongoing fragment must
        // be trip OT202503050001.
        MyJourneyActivity journeys = FarmSteps.fromOrderTypes("tourism", MyJourneyActivity.class);
        Screens.settle(600);
        MyJourneyDoingFragment doing = FarmSteps.fragment(journeys.getSupportFragmentManager(), MyJourneyDoingFragment.class, f -> true);
        RecyclerView list = FarmSteps.recycler(doing.getView());
        View row = FarmSteps.item(list, 0);
        assertTrue(FarmSteps.texts(row), FarmSteps.texts(row).contains("OT202503050001"));
        row.findViewById(R.id.tv_travel_to_see).performClick();
        Screens.settle(200);
        // tv_travel_to_see opens the refund dialog, found by the tag as it is spelled in the code.
        DialogFragment refund = (DialogFragment) journeys.getSupportFragmentManager().findFragmentByTag("TarvelRefundFragment");
        ((EditText) refund.getView().findViewById(R.id.et_reason)).setText("临时有事去不了");
        refund.getView().findViewById(R.id.btn_sure).performClick();
        // The refund request moves sign-up 6002 to status "13" and stores the reason typed in the
        // dialog.
        ShopScreens.waitFor(() -> "13".equals(server.data.find("tourism_signups", "otsu_id", 6002).getString("otsu_trip_status")));
        JSONObject signUp = server.data.find("tourism_signups", "otsu_id", 6002);
        assertEquals("13", signUp.getString("otsu_trip_status"));
        assertEquals("临时有事去不了", signUp.getString("otsu_refund_reason"));
        // The list reloads after the refund, so the test waits until row 0 exists again and shows
        // the refunding text.
        ShopScreens.waitFor(() -> list.getAdapter().getItemCount() > 0 && FarmSteps.texts(FarmSteps.item(list, 0)).contains("退款中"));
        assertTrue(FarmSteps.texts(FarmSteps.item(list, 0)), FarmSteps.texts(FarmSteps.item(list, 0)).contains("退款中"));

        // This row's button opens the journey detail, which loads later and shows the name and
        // phone masked.
        FarmSteps.item(list, 0).findViewById(R.id.tv_travel_journey_out).performClick();
        TravelJourneyDetailActivity journey = FarmSteps.next(TravelJourneyDetailActivity.class);
        ShopScreens.waitFor(() -> Screens.texts(journey).contains("OT202503050001"));
        String shown = Screens.texts(journey);
        assertTrue(shown, shown.contains("OT202503050001") && shown.contains("李**") && shown.contains("138****0000"));
    }
}
