/*
 * Robolectric tests for watching a programme: the portrait player, its full-screen landscape
 * screen, the switch from trailer to live, and the landscape goods list. setUp logs in as a
 * viewer, grants phone-state permission, and primes the live-comment feed through
 * ProgrammingActivityTest.serveLiveComments. watchLiveProgramme then opens the live tab, taps the
 * row and accepts the mobile-data warning. Each action is checked on screen and in the server's
 * data, with polling loops or ShopScreens.waitFor waiting out the asynchronous calls. The
 * full-screen test hands the landscape screen's result intent back to the portrait one by hand,
 * because Robolectric does not pass results between activities built separately.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.program.ProgramBuyFragment;
import com.obsalia.fragment.program.ProgramCommentsFragment;
import com.obsalia.server.ObsaliaServer;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A viewer watches a live programme: likes, comments, buys, goes full screen and leaves. */
@RunWith(RobolectricTestRunner.class)
public class ProgramInfoPortActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so likes, comments, cart counts and viewer records
     * start from the seeded values.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13800000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Sets the line the live-comment feed serves, which each test may replace before opening
        // its screen.
        ProgrammingActivityTest.serveLiveComments("$$1$$1$$\n");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The live tab of the programme list, then a row tapped (the first tap only checks the phone permission). */
    private static ProgramInfoPortActivity watchLiveProgramme() throws InterruptedException {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ProgramIndexActivity.class);
        push.putExtra("type_j_push", 2);
        // The push extra opens the index directly, without going through the splash screen.
        ProgramIndexActivity index = Robolectric.buildActivity(ProgramIndexActivity.class, push).setup().get();
        Screens.settle(600);
        // The pager is switched to the live tab so its rows lay out before row searches them.
        index.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        Screens.settle(600);
        View row = ProgramIndexActivityTest.row(ProgramIndexActivityTest.pageOf(index, "1"), "果园直播：红富士采摘现场");
        row.performClick();
        row.performClick();
        ProgramInfoPortActivity port = Robolectric.buildActivity(ProgramInfoPortActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        Screens.settle(1200);
        // 用移动数据看直播要先确认
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        // The mobile-data warning must be showing before playback; its negativeButton is the one
        // that goes on.
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.negativeButton).performClick();
        Screens.settle(600);
        return port;
    }

    /**
     * Like MyProgramActivityTest.page, but it takes any Activity and casts it, so it serves both
     * the portrait and the landscape screens.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Opens the chat popup with the given button, types the text into it and sends it.
     */
    private static void say(Activity activity, View button, String text) {
        button.performClick();
        PopupWindow chat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) chat.getContentView().findViewById(R.id.et_sendmessage)).setText(text);
        chat.getContentView().findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void watchLikeCommentBuyAndLeave() throws Exception {
        ProgramInfoPortActivity port = watchLiveProgramme();
        String shown = Screens.texts(port);
        assertTrue(shown, shown.contains("果园直播：红富士采摘现场") && shown.contains("果园老王") && shown.contains("直播中"));
        View comments = page(port, ProgramCommentsFragment.class);
        assertNotNull(ProgramIndexActivityTest.row(comments, R.id.tv_content, "苹果看着就甜！"));
        // The seeded like count for this programme is 12.
        assertEquals("12", ((TextView) port.findViewById(R.id.tv_agrees)).getText().toString());

        // 点赞：直播间的长连接把赞送回来
        port.findViewById(R.id.ib_zan).performClick();
        // Polls up to 25 times at 200 ms, about 5 s, until the screen shows 13, because the new
        // count comes back over the live connection rather than from the click.
        for (int i = 0; i < 25 && !"13".contentEquals(((TextView) port.findViewById(R.id.tv_agrees)).getText()); i++) {
            Screens.settle(200);
        }
        // The server's count went from 12 to 13.
        assertEquals(13, server.data.find("live_programs", "lvl_id", "1").getIntValue("lvl_live_agrees"));
        assertEquals("13", ((TextView) port.findViewById(R.id.tv_agrees)).getText().toString());

        say(port, port.findViewById(R.id.tv_say), "什么时候发货？");
        ShopScreens.waitFor(() -> server.data.find("live_comments", "lvlc_comment_content", "什么时候发货？") != null);
        // The comment is stored under the viewer's member id "1".
        assertEquals("1", server.data.find("live_comments", "lvlc_comment_content", "什么时候发货？").getString("lvlc_comment_member_id"));
        assertNotNull(ProgramIndexActivityTest.row(comments, R.id.tv_content, "什么时候发货？"));

        // 商品页加入购物车（原有2件）
        port.<ViewPager>findViewById(R.id.pager).setCurrentItem(2);
        Screens.settle(800);
        View goods = page(port, ProgramBuyFragment.class);
        // Clicking the cart icon on the goods row adds one of that item to the cart.
        ProgramIndexActivityTest.row(goods, R.id.tv_content, "高山红富士苹果 5斤装").findViewById(R.id.img_cart).performClick();
        // The cart held 2 of the item, so one click makes 3.
        ShopScreens.waitFor(() -> server.data.find("carts", "cartId", "1").getIntValue("goodsNum") == 3);
        assertEquals(3, server.data.find("carts", "cartId", "1").getIntValue("goodsNum"));

        // 离开直播间要确认
        assertNotNull(server.data.find("live_viewers", "key", "1/1"));
        // Going back asks for confirmation in the CommonDialogFragment3 dialog, and its
        // positiveButton leaves the room.
        port.onBackPressed();
        Screens.settle(100);
        ((DialogFragment) port.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment3"))
                .getView().findViewById(R.id.positiveButton).performClick();
        // Leaving removes the viewer record "1/1" on the server.
        ShopScreens.waitFor(() -> server.data.find("live_viewers", "key", "1/1") == null);
        assertNull(server.data.find("live_viewers", "key", "1/1"));
        assertTrue(port.isFinishing());
    }

    @Test
    public void fullScreenChatsAndHandsItsStateBack() throws Exception {
        ProgramInfoPortActivity port = watchLiveProgramme();
        // The last child of the media controller's first child is the full-screen button, as the
        // landscape intent checked below shows.
        ViewGroup bar = (ViewGroup) ((ViewGroup) port.mMediaController).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Intent turn = shadowOf(port).getNextStartedActivity();
        assertEquals(ProgramInfoLandActivity.class.getName(), turn.getComponent().getClassName());
        ProgramInfoLandActivity land = Robolectric.buildActivity(ProgramInfoLandActivity.class, turn).setup().get();
        Screens.settle(600);
        // Shows that the landscape screen loaded the programme's details.
        assertTrue(Screens.texts(land), Screens.texts(land).contains("房间号：80001"));

        // 横屏发弹幕：长连接送回弹幕列表
        say(land, land.findViewById(R.id.btn_say), "横屏看更清楚");
        // Polls up to 25 times at 200 ms until the message list has an entry delivered over the
        // live connection.
        for (int i = 0; i < 25 && ((android.widget.ListView) land.findViewById(R.id.list_message_view)).getAdapter().getCount() == 0; i++) {
            Screens.settle(200);
        }
        assertEquals(1, ((android.widget.ListView) land.findViewById(R.id.list_message_view)).getAdapter().getCount());

        // 购物袋里是这个节目的商品
        land.findViewById(R.id.ib_cart).performClick();
        Screens.settle(600);
        PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(buy.isShowing());
        // Back is pressed twice while the goods popup is open; after that, the screen's result
        // intent carries the chat flag and the like count.
        land.onBackPressed();
        land.onBackPressed();
        Intent back = shadowOf(land).getResultIntent();
        assertTrue(back.getBooleanExtra("isHasMessage", false));
        assertEquals("12", back.getStringExtra("agrees"));
        // The result is handed back by hand so that the portrait screen takes in the landscape
        // state.
        shadowOf(port).receiveResult(turn, Activity.RESULT_OK, back);
        Screens.settle(600);
        // The message sent in landscape now shows in the portrait comments list.
        assertNotNull(ProgramIndexActivityTest.row(page(port, ProgramCommentsFragment.class), R.id.tv_content, "横屏看更清楚"));
    }

    /** A trailer counts down to its start, then turns into the live room once the host goes on air. */
    @Test
    public void trailerTurnsLiveWhenTheHostStarts() throws Exception {
        JSONObject live = server.data.find("live_programs", "lvl_id", "3");
        // The start is set 3 s ahead so that the countdown ends during the test.
        live.put("lvl_live_start_time", System.currentTimeMillis() + 3000);
        // A different feed line is served for programme 3 before the screen opens.
        ProgrammingActivityTest.serveLiveComments("**3**1**\n");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ProgramIndexActivity.class);
        push.putExtra("type_j_push", 2);
        ProgramIndexActivity index = Robolectric.buildActivity(ProgramIndexActivity.class, push).setup().get();
        Screens.settle(800);
        View row = ProgramIndexActivityTest.row(ProgramIndexActivityTest.pageOf(index, "4"), "山核桃炒制直播");
        row.performClick();
        row.performClick();
        ProgramInfoPortActivity trailer = Robolectric.buildActivity(ProgramInfoPortActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        // Waits for the countdown panel to show; the loop below then polls up to 30 times at 200
        // ms, about 6 s, which covers the 3 s countdown with a margin.
        ShopScreens.waitFor(() -> trailer.findViewById(R.id.layout_remind).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.layout_remind).getVisibility());
        for (int i = 0; i < 30 && trailer.findViewById(R.id.layout_remind).getVisibility() == View.VISIBLE; i++) {
            Screens.settle(200);
        }
        assertEquals(View.GONE, trailer.findViewById(R.id.layout_remind).getVisibility());
        Screens.settle(1000);

        // 主播开播
        String hostToken = server.data.login(server.data.find("members", "memberId", "2"));
        // A server-side login for member 2 gives the host's token, and the form post to
        // startOrEndLive with flag=20 puts the programme on air.
        HttpURLConnection start = (HttpURLConnection) new URL(ObsaliaServer.root()
                + "/V481/interface/onlineshow/startOrEndLive.action").openConnection();
        start.setDoOutput(true);
        start.getOutputStream().write(("live_id=3&flag=20&token=" + hostToken).getBytes("UTF-8"));
        assertEquals(200, start.getResponseCode());
        // The server now stores status "20" for programme 3.
        assertEquals("20", live.getString("lvl_live_status"));
        Screens.settle(1000);
        // Advances the main looper 11 s so that the timed work in the trailer screen runs after
        // the start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        // The reopening intent may be recorded on the application or on the trailer activity, so
        // both are checked.
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (reopened == null) {
            reopened = shadowOf(trailer).getNextStartedActivity();
        }
        assertEquals(ProgramInfoPortActivity.class.getName(), reopened.getComponent().getClassName());
        // The new intent's programme has type "1", the same flag that marks the live tab.
        assertEquals("1", ((com.obsalia.entity.BaseProgramIndex) reopened.getSerializableExtra("program")).getType());
    }

    /** The full-screen goods list binds its rows when the server's list holds an empty entry. */
    @Test
    public void fullScreenGoodsListSkipsAnEmptyEntry() throws Exception {
        ProgramInfoPortActivity port = watchLiveProgramme();
        ViewGroup bar = (ViewGroup) ((ViewGroup) port.mMediaController).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ProgramInfoLandActivity land = Robolectric.buildActivity(ProgramInfoLandActivity.class,
                shadowOf(port).getNextStartedActivity()).setup().get();
        Screens.settle(600);
        land.findViewById(R.id.ib_cart).performClick();
        Screens.settle(600);
        // The goods list is the list view inside the popup opened by the cart button.
        ListView goods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        ArrayAdapter<?> rows = (ArrayAdapter<?>) goods.getAdapter();
        int count = rows.getCount();
        // The list needs at least one real goods entry to shift past the null.
        assertTrue(count > 0);
        // the list as the server may send it: [null, goods...]
        rows.insert(null, 0);
        // Binding the null entry must still return a view.
        assertNotNull(rows.getView(0, null, goods));
        // After the insert, position 1 holds the first real goods entry, and its name must be
        // bound.
        View first = rows.getView(1, null, goods);
        assertTrue(((TextView) first.findViewById(R.id.tv_product_name)).getText().length() > 0);
    }
}
