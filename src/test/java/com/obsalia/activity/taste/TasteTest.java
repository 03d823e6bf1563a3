/*
 * Robolectric tests that drive the trial screens against a local ObsaliaServer, logged in as the
 * same member each time. Each test reaches a screen the way a user would, from the order-types
 * entry or the home banner, then taps through apply, pay, list and report screens. Loads are
 * asynchronous, so the tests wait with Screens.settle or ShopScreens.waitFor before reading rows
 * through FarmSteps. They then check both the texts on screen and the rows the server's data
 * tables now hold. The private titles helper joins one state tab's titles so that a single
 * assertion can cover a whole list.
 */
package com.obsalia.activity.taste;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.FarmSteps;
import com.obsalia.activity.Pictures;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.entity.BaseTaste;
import com.obsalia.fragment.taste.MyTasteChildFragment;
import com.obsalia.fragment.taste.TasteIndexChildFragment;
import com.obsalia.fragment.taste.TasteReportFragment;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trial activities by state, applying for one from the home banner and paying the
 * deposit with the balance, the public reports, and writing the report of a trial received.
 */
@RunWith(RobolectricTestRunner.class)
public class TasteTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server;
     * server.data.find reads its tables by column and value.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logout runs before login so that each test logs in without a session left from an
        // earlier one.
        Screens.logout();
        Screens.login("13600000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the order types (my trials), the trial home: banner and the three state tabs. */
    @Test
    public void activitiesByState() throws Exception {
        TasteActivity taste = FarmSteps.fromOrderTypes("freeeat", TasteActivity.class);
        // The trial home tab holds the banner and the state tabs; the settle gives their lists
        // time to arrive before they are counted.
        taste.findViewById(R.id.radio_taste_index).performClick();
        Screens.settle(800);
        ViewPager banner = taste.findViewById(R.id.adv_view_pager);
        assertEquals(2, banner.getAdapter().getCount());
        // State "0" lists all three trials while "20" and "30" hold one each, so this checks both
        // the full list and the filtering by state, with the titles in list order.
        assertEquals("手剥山核桃试吃 | 新米尝鲜试吃 | 高山红茶免费试吃", titles(taste, "0"));
        assertEquals("高山红茶免费试吃", titles(taste, "20"));
        assertEquals("手剥山核桃试吃", titles(taste, "30"));
    }

    /** A trial that comes back with no status on a refresh shows no status left from before. */
    @Test
    public void trialWithNoStatusShowsNone() throws Exception {
        TasteActivity taste = FarmSteps.fromOrderTypes("freeeat", TasteActivity.class);
        taste.findViewById(R.id.radio_taste_index).performClick();
        Screens.settle(800);
        // Picks the child fragment whose "state" argument is "30", the tab whose first row shows
        // the ended status.
        TasteIndexChildFragment ended = FarmSteps.fragment(taste.getSupportFragmentManager(), TasteIndexChildFragment.class,
                f -> "30".equals(f.getArguments().getString("state")));
        RecyclerView list = FarmSteps.recycler(ended.getView());
        assertTrue(FarmSteps.texts(FarmSteps.item(list, 0)).contains("已结束"));
        // Clears the status of the first trial directly in the fragment's mList, as a refresh that
        // brings no status would, and rebinds the row with notifyDataSetChanged.
        ReflectionHelpers.<List<BaseTaste>>getField(ended, "mList").get(0).setFea_activity_status(null);
        list.getAdapter().notifyDataSetChanged();
        String shown = FarmSteps.texts(FarmSteps.item(list, 0));
        // The title must still show, proving the row was rebound, while the ended text from the
        // earlier binding must be gone.
        assertTrue(shown, shown.contains("手剥山核桃试吃") && !shown.contains("已结束"));
    }

    /** The home banner's trial advert; apply, then pay deposit and freight with the balance. */
    @Test
    public void applyFromHomeAndPayDeposit() throws Exception {
        // Reached through the home banner's advert; the settle lets the trial detail load before
        // its texts are read.
        TryEatDetailActivity detail = FarmSteps.fromHomeBanner(TryEatDetailActivity.class);
        Screens.settle(1000);
        String shown = Screens.texts(detail);
        System.out.println("[try eat] " + shown);
        assertTrue(shown, shown.contains("立即申请") && shown.contains("周田"));
        detail.findViewById(R.id.btn_submit).performClick();
        // The apply request is asynchronous, so the test waits until the server holds a join row
        // for trial 6101 before reading its status.
        ShopScreens.waitFor(() -> server.data.find("taste_joins", "feaj_fea_id", "6101") != null);
        JSONObject join = server.data.find("taste_joins", "feaj_fea_id", "6101");
        assertEquals("10", join.getString("feaj_join_status"));

        // The apply-success screen's right button leads on to payment; payWithBalance completes it
        // with the given code.
        FarmSteps.next(TasteApplySuccessActivity.class).findViewById(R.id.btn_right).performClick();
        Screens.settle(800);
        FarmSteps.payWithBalance("135790");
        // Waits until member 6001's balance reads 472.00, which shows that the deposit and freight
        // were taken from the balance.
        ShopScreens.waitFor(() -> "472.00".equals(server.data.find("members", "memberId", 6001).getString("money")));
        assertEquals("472.00", server.data.find("members", "memberId", 6001).getString("money"));
        // The pay-success screen's button opens my trials, where the tab with state "1" should
        // list this trial as under review.
        FarmSteps.next(TastePaySuccessActivity.class).findViewById(R.id.btn_query_my_taste).performClick();
        TasteActivity mine = FarmSteps.next(TasteActivity.class);
        Screens.settle(800);
        MyTasteChildFragment applied = FarmSteps.fragment(mine.getSupportFragmentManager(), MyTasteChildFragment.class,
                f -> "1".equals(f.getArguments().getString("state")));
        View row = FarmSteps.item(FarmSteps.recycler(applied.getView()), 0);
        assertTrue(FarmSteps.texts(row), FarmSteps.texts(row).contains("高山红茶免费试吃") && FarmSteps.texts(row).contains("申请审核中"));
        // The join read earlier said "10" and must now read "20", so the test relies on find
        // returning the server's live row rather than a copy.
        assertEquals("20", join.getString("feaj_join_status"));
    }

    /** Back from the granted screen, the trial stays open and asks for the deposit. */
    @Test
    public void backFromGrantedAsksToPay() throws Exception {
        TryEatDetailActivity detail = FarmSteps.fromHomeBanner(TryEatDetailActivity.class);
        Screens.settle(1000);
        // There is no wait after submit: the apply-success screen must already be the next started
        // activity.
        detail.findViewById(R.id.btn_submit).performClick();
        TasteApplySuccessActivity granted = FarmSteps.next(TasteApplySuccessActivity.class);
        granted.findViewById(R.id.img_back).performClick();
        // Robolectric does not pass results between activities by itself, so the granted screen's
        // result code and intent are handed to the detail screen by hand, as going back would do.
        shadowOf(detail).receiveResult(granted.getIntent(), shadowOf(granted).getResultCode(), shadowOf(granted).getResultIntent());
        assertFalse(detail.isFinishing());
        // The detail stays open, and its submit button now asks for the deposit instead of
        // offering to apply.
        assertEquals("申请成功，请立即支付", ((TextView) detail.findViewById(R.id.btn_submit)).getText().toString());
    }

    /** The "taste show" tab lists the passed reports; one opens with its text. */
    @Test
    public void reportsThenOneReport() throws Exception {
        TasteActivity taste = FarmSteps.fromOrderTypes("freeeat", TasteActivity.class);
        taste.findViewById(R.id.radio_taste_show).performClick();
        Screens.settle(800);
        // Accepts any TasteReportFragment, since the reports tab is expected to hold only one.
        TasteReportFragment reports = FarmSteps.fragment(taste.getSupportFragmentManager(), TasteReportFragment.class, f -> true);
        RecyclerView list = FarmSteps.recycler(reports.getView());
        View row = FarmSteps.item(list, 0);
        assertTrue(FarmSteps.texts(row), FarmSteps.texts(row).contains("山核桃真香"));
        // Tapping the row opens the report detail, which loads its text later, hence the wait on a
        // phrase from its body.
        row.performClick();
        TasteReportDetailActivity2 report = FarmSteps.next(TasteReportDetailActivity2.class);
        ShopScreens.waitFor(() -> Screens.texts(report).contains("壳薄肉满"));
        String shown = Screens.texts(report);
        assertTrue(shown, shown.contains("壳薄肉满") && shown.contains("农家小李"));
    }

    /** My trials → chosen → the trial received: write the report with three pictures. */
    @Test
    public void writeReportOfTrialReceived() throws Exception {
        // No tab is tapped here; the screen reached from order types shows my trials, and the
        // fragment whose state is "2" holds the chosen ones.
        TasteActivity taste = FarmSteps.fromOrderTypes("freeeat", TasteActivity.class);
        Screens.settle(600);
        MyTasteChildFragment chosen = FarmSteps.fragment(taste.getSupportFragmentManager(), MyTasteChildFragment.class,
                f -> "2".equals(f.getArguments().getString("state")));
        // The chosen list fills after the screen opens, so the test waits for the adapter to have
        // items before taking row 0.
        ShopScreens.waitFor(() -> FarmSteps.recycler(chosen.getView()).getAdapter().getItemCount() > 0);
        View row = FarmSteps.item(FarmSteps.recycler(chosen.getView()), 0);
        assertTrue(FarmSteps.texts(row), FarmSteps.texts(row).contains("手剥山核桃试吃"));
        row.findViewById(R.id.tv_write_report).performClick();
        WriteTasteReportActivity write = FarmSteps.next(WriteTasteReportActivity.class);
        ((EditText) write.findViewById(R.id.tv_taste_title)).setText("核桃好剥又香");
        ((EditText) write.findViewById(R.id.tv_taste_content)).setText("壳很薄，椒盐味刚好，一家人一晚上吃完了。");
        // Each of the three rounds builds cell i with getView and taps it to start a pick, returns
        // picture nut0, nut1 or nut2 as the album result, and then waits on imageProcessing.
        GridView grid = write.findViewById(R.id.grid_view);
        for (int i = 0; i < 3; i++) {
            grid.getAdapter().getView(i, null, grid).performClick();
            Pictures.pickFromAlbum(write, Pictures.picture("nut" + i));
            // A user's next pick comes after the screen has copied this one in the background.
            ShopScreens.waitFor(() -> !ReflectionHelpers.<Boolean>getField(write, "imageProcessing"));
        }
        Screens.settle(500);
        write.findViewById(R.id.btn_submit).performClick();
        // The report is keyed by the join code FJ61030001, so the test waits for that row to
        // appear on the server.
        ShopScreens.waitFor(() -> server.data.find("taste_reports", "feajr_feaj_join_code", "FJ61030001") != null);

        JSONObject report = server.data.find("taste_reports", "feajr_feaj_join_code", "FJ61030001");
        assertEquals("核桃好剥又香", report.getString("feajr_report_title"));
        // imgArr is a comma-separated list: three picks give three parts. The startsWith check
        // only covers the first path.
        assertEquals(3, report.getString("imgArr").split(",").length);
        assertTrue(report.getString("imgArr"), report.getString("imgArr").startsWith("freeeat/report/"));
        // Writing the report is expected to move join 6001 to status "60".
        assertEquals("60", server.data.find("taste_joins", "feaj_id", 6001).getString("feaj_join_status"));
    }

    /** The titles in the trial list of one state tab, in order. */
    private static String titles(TasteActivity taste, String state) {
        // Finds the child fragment whose "state" argument matches, then reads each row of its
        // RecyclerView.
        TasteIndexChildFragment tab = FarmSteps.fragment(taste.getSupportFragmentManager(), TasteIndexChildFragment.class,
                f -> state.equals(f.getArguments().getString("state")));
        RecyclerView list = FarmSteps.recycler(tab.getView());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View title = FarmSteps.item(list, i).findViewById(R.id.tv_title);
            // Rows without a tv_title are skipped and add no separator; " | " goes before every
            // title but the first, so three titles give "A | B | C".
            if (title != null) {
                titles.append(titles.length() == 0 ? "" : " | ").append(((android.widget.TextView) title).getText());
            }
        }
        return titles.toString();
    }
}
