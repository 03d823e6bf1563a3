/*
 * Covers the topic info screen for members and for a circle's owner, against a fake server started
 * fresh for each test. Each test logs in, opens a topic by id through `open`, and drives the
 * screen. One test replies to a comment and reports the topic; another pays a reward from the
 * balance and checks both balances and the wall of fame. Others mark essence then delete, open a
 * profile from a replied-to name, close the reward dialog, and have a video download fail.
 * `menuItem` reads the latest popup's list. `reply` builds reply rows to seed the server.
 * `postedFrom` walks the main looper's queue by reflection to count callbacks still waiting from a
 * class.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.charge.ChargePayActivity;
import com.obsalia.activity.pay.SelectPayTypeActivityTest;
import com.obsalia.dialogfragment.RewardDialogFragment;
import com.obsalia.entity.Nmr_Topic_Comment_Child_Item;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a topic — a reply to a comment and a report by a member; a paid reward; essence and delete by the circle's owner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicInfoActivityTest {
    /**
     * A new server per test; its tables are edited before the screen opens and checked after each
     * step.
     */
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** as a feed row opens it */
    private HomeTopicInfoActivity open(String topicId) throws InterruptedException {
        // Only the `hct_id` extra is set, which is what a feed row passes, so the screen loads
        // everything else from the server.
        HomeTopicInfoActivity info = Robolectric.buildActivity(HomeTopicInfoActivity.class,
                new Intent().putExtra("hct_id", topicId)).setup().get();
        Screens.settle(1500);
        return info;
    }

    /**
     * Clicks the given position of the latest popup's list. The same position means different
     * actions for a member and for an owner, because the menu differs by role.
     */
    private static void menuItem(int position) {
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        items.getAdapter().getView(position, null, items).performClick();
    }

    @Test
    public void memberRepliesToACommentAndReportsTheTopic() throws Exception {
        Screens.login("13800000000", "123456");
        // Member 1 reads topic 2; its first comment, with id "1", is the one replied to.
        HomeTopicInfoActivity info = open("2");
        ExpandableListView comments = info.findViewById(R.id.nmrlv_listview);
        // The group row is built from the adapter rather than taken from the screen, so it exists
        // even if the list has not been laid out.
        View comment = comments.getExpandableListAdapter().getGroupView(0, true, null, comments);
        comment.findViewById(R.id.iv_message).performClick();
        ((EditText) info.findViewById(R.id.et_reply)).setText("是老王家的苹果吗");
        // As on the publish screen, the send button is driven by a touch-down event rather than a
        // click.
        info.findViewById(R.id.btn_send).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.settle(1500);
        // The reply is found by its parent comment id "1", and the test checks its text and that
        // member 1 is its author.
        JSONObject reply = server.data.find("home_comment_replies", "hctcr_hctc_id", "1");
        assertEquals("是老王家的苹果吗", reply.getString("hctcr_reply_content"));
        assertEquals("1", reply.getString("hctcr_reply_person"));
        assertTrue(Rows.texts(comments), Rows.texts(comments).contains("是老王家的苹果吗"));

        info.findViewById(R.id.iv_more).performClick();
        // For a member, menu item 1 is the report entry, which starts the report type screen.
        menuItem(1);
        HomeReportTypeActivity report = Robolectric.buildActivity(HomeReportTypeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screens.settle(1500);
        ListView types = report.findViewById(R.id.lv_report_type);
        // The third report type row, at position 2, is expected to be stored as report type "3".
        types.getAdapter().getView(2, null, types).performClick();
        report.findViewById(R.id.tv_right_title).performClick();
        Screens.settle(1500);
        assertTrue(report.isFinishing());
        JSONObject reported = server.data.find("home_reports", "hctr_hct_id", "2");
        assertEquals("3", reported.getString("hctr_report_type"));
        assertEquals("1", reported.getString("hctr_member_id"));
    }

    @Test
    public void memberRewardsTheAuthorFromTheBalance() throws Exception {
        // Member 2 pays the reward; the author is whoever the server has as topic 4's
        // `hct_member_id`.
        Screens.login("13900000000", "123456");
        JSONObject payer = server.data.find("members", "memberId", "2");
        JSONObject author = server.data.find("members", "memberId", server.data.find("home_topics", "hct_id", "4").getString("hct_member_id"));
        // Checks by reference that the two rows differ, so the debit and the credit below land on
        // two separate balances.
        assertTrue(author != payer);
        // the reward area and the wall of fame show for a certified author
        author.put("hcmm_pass_certification", 2);
        // Balances are read as `BigDecimal` so the sums below are exact decimal arithmetic with no
        // floating-point error.
        BigDecimal payerMoney = new BigDecimal(payer.getString("money"));
        BigDecimal authorMoney = new BigDecimal(author.getString("money"));
        HomeTopicInfoActivity info = open("4");
        info.findViewById(R.id.btn_spare).performClick();
        Screens.settle(300);
        // The reward dialog is found by the tag "RewardDialogFragment", the same tag the later
        // check uses to see that it has gone.
        View dialog = info.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment").getView();
        EditText suggested = dialog.findViewById(R.id.et_input_money);
        // Waits for up to 20 × 500 ms for the dialog to fill in a suggested amount, which is then
        // the amount actually paid.
        for (int i = 0; i < 20 && suggested.getText().length() == 0; i++) {
            Screens.settle(500);
        }
        String amount = suggested.getText().toString();
        dialog.findViewById(R.id.btn_reward).performClick();
        Screens.settle(1000);

        // The reward button starts the pay screen for a result; its intent is kept so the result
        // can be returned to the same request.
        Intent payIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        ChargePayActivity pay = Robolectric.buildActivity(ChargePayActivity.class, payIntent).setup().get();
        // Balance payment is chosen before paying, and the shared helper types the pay password
        // into the prompt.
        pay.findViewById(R.id.layout_pay_balance).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        SelectPayTypeActivityTest.typePayPassword(pay, "135790");
        // Polls for up to ten seconds while the payment request completes and the pay screen
        // finishes.
        for (int i = 0; i < 20 && !pay.isFinishing(); i++) {
            Screens.settle(500);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The pay screen's `OK` is handed to the info screen by hand with no data, which closes
        // the reward dialog.
        shadowOf(info).receiveResult(payIntent, Activity.RESULT_OK, null);
        Screens.settle(300);
        assertTrue(info.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment") == null);
        // The expected balances are compared as two-decimal strings. For example, a balance of
        // "100" and an amount of "8.8" give 91.2, which `setScale(2)` makes "91.20". `setScale(2)`
        // throws if the result needs more than two decimals.
        assertEquals(payerMoney.subtract(new BigDecimal(amount)).setScale(2).toPlainString(), payer.getString("money"));
        assertEquals(authorMoney.add(new BigDecimal(amount)).setScale(2).toPlainString(), author.getString("money"));

        // A fresh info screen is opened so the reward list is loaded again from the server; the
        // image row opens the wall of fame.
        open("4").findViewById(R.id.rl_image_list).performClick();
        HomeCircleWallOfFameActivity wall = Robolectric.buildActivity(HomeCircleWallOfFameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screens.settle(1000);
        // The inner `ListView` of the pull-to-refresh list is read, since `Rows.texts` needs an
        // adapter view.
        String fame = Rows.texts(((PullToRefreshListView) wall.findViewById(R.id.pull_refresh_list)).getRefreshableView());
        assertTrue(fame, fame.contains(payer.getString("memberTruename")) && fame.contains(amount));
    }

    @Test
    public void circleOwnerMarksEssenceThenDeletes() throws Exception {
        // Member 2 is the circle's owner, so the more menu offers owner actions.
        Screens.login("13900000000", "123456");
        HomeTopicInfoActivity info = open("1");
        info.findViewById(R.id.iv_more).performClick();
        // For the owner, menu item 1 marks essence, which the server stores as `hct_leverl` "11".
        menuItem(1);
        Screens.settle(1500);
        assertEquals("11", server.data.find("home_topics", "hct_id", "1").getString("hct_leverl"));

        info.findViewById(R.id.iv_more).performClick();
        // Menu item 2 deletes; it asks for confirmation first, and the positive button confirms
        // it.
        menuItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(1500);
        assertTrue(info.isFinishing());
        // The topic row stays in the table with its delete flag set to "1", and opening it again
        // only shows the not-found toast.
        assertEquals("1", server.data.find("home_topics", "hct_id", "1").getString("hct_is_del"));
        open("1");
        assertEquals("话题不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    /** The replied-to name in a reply to another member's reply opens that member's page. */
    @Test
    public void repliedToNameOpensTheRepliedToMember() throws Exception {
        Screens.login("13800000000", "123456");
        // Seeds two replies under comment "1": reply 9001 by member 2 answers the comment, and
        // reply 9002 by member 1 answers 9001.
        server.data.table("home_comment_replies").add(reply("9001", "0", "2", "是哪个村的"));
        server.data.table("home_comment_replies").add(reply("9002", "9001", "1", "老王家的"));
        HomeTopicInfoActivity info = open("2");
        ExpandableListView comments = info.findViewById(R.id.nmrlv_listview);
        // Child 1 of group 0 is expected to be the nested reply 9002, whose text names both the
        // replier and the replied-to member.
        View row = comments.getExpandableListAdapter().getChildView(0, 1, true, null, comments);
        TextView content = row.findViewById(R.id.tv_child_content);
        Nmr_Topic_Comment_Child_Item item = (Nmr_Topic_Comment_Child_Item) comments.getExpandableListAdapter().getChild(0, 1);
        // The search for the target nickname starts after the replier's nickname, so if both names
        // are the same the replier's occurrence is skipped.
        int target = content.getText().toString().indexOf(item.getReplyTargetNick(), item.getReplyPersonNick().length());
        ((Spanned) content.getText()).getSpans(target, target + 1, ClickableSpan.class)[0].onClick(content);
        // The clickable span opens the personal page of the replied-to member, passed as the
        // `focus` extra "2".
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeCirclePersonalDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("focus"));
    }

    /**
     * Builds a reply row for comment "1". `new JSONObject(true)` keeps keys in insertion order. A
     * parent of "0" makes a first-level reply (level "1", type 1); any other parent makes level
     * "2" and type 2.
     */
    private static JSONObject reply(String id, String parentId, String memberId, String content) {
        JSONObject reply = new JSONObject(true);
        reply.put("hctcr_id", id);
        reply.put("hctcr_hctc_id", "1");
        reply.put("hctcr_parent_id", parentId);
        reply.put("hctcr_reply_content", content);
        reply.put("hctcr_reply_person", memberId);
        reply.put("hctcr_reply_level", "0".equals(parentId) ? "1" : "2");
        reply.put("hctcr_reply_type", "0".equals(parentId) ? 1 : 2);
        // Reply time is a fixed base plus the numeric id, so a higher id is always later; for
        // example, 9002 is one millisecond after 9001.
        reply.put("hctcr_reply_time", 1717300000000L + Long.parseLong(id));
        return reply;
    }

    /** The reward dialog's roll stops checking once it has settled, and nothing of it is left running when it closes. */
    @Test
    public void rewardRollsStopWithTheDialog() throws Exception {
        Screens.login("13900000000", "123456");
        JSONObject author = server.data.find("members", "memberId", server.data.find("home_topics", "hct_id", "4").getString("hct_member_id"));
        // A certification value of 2 on the author is what makes the reward button show on topic
        // 4.
        author.put("hcmm_pass_certification", 2);
        HomeTopicInfoActivity info = open("4");
        info.findViewById(R.id.btn_spare).performClick();
        Screens.settle(300);
        View dialog = info.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment").getView();
        // Rolls twice. Each time it waits for up to 40 × 250 ms for the exchange button to show
        // again, which marks the previous roll as settled, and then clicks it.
        for (int roll = 0; roll < 2; roll++) {
            for (int i = 0; i < 40 && dialog.findViewById(R.id.btn_exchange).getVisibility() != View.VISIBLE; i++) {
                Screens.settle(250);
            }
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_exchange).getVisibility());
            dialog.findViewById(R.id.btn_exchange).performClick();
        }
        // The long waits before and after closing let any timed callbacks from the rolls run out,
        // so only callbacks still left behind are counted.
        Screens.settle(2500);
        dialog.findViewById(R.id.image_btn_close).performClick();
        Screens.settle(3000);
        // Expects no main-looper message whose callback is an inner or anonymous class of
        // `RewardDialogFragment` to remain.
        assertEquals(0, postedFrom(RewardDialogFragment.class));
    }

    /** A video the server can't hand out: its download fails, so nothing is played and the member is told. */
    @Test
    public void failedVideoDownloadPlaysNothing() throws Exception {
        Screens.login("13800000000", "123456");
        // Storage write permission is granted so the download is attempted rather than stopped at
        // a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject topic = server.data.find("home_topics", "hct_id", "3");
        // Turns topic 3 into a video topic whose only media is a file the server does not have, so
        // its download fails.
        topic.put("hct_material_type", "20");
        topic.put("imgList", new JSONArray().fluentAdd("topic_video_3.mp4"));
        HomeTopicInfoActivity info = open("3");
        ((ViewGroup) info.findViewById(R.id.layout_images)).getChildAt(0).performClick();
        // Polls for up to five seconds for the failure toast; afterwards no player activity may
        // have been started.
        for (int i = 0; i < 50 && !"保存失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screens.settle(100);
        }
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** Messages waiting on the main looper whose callback was written in the given class. */
    private static int postedFrom(Class<?> owner) throws Exception {
        // `mMessages` is the queue's head and `next` links each message to the one after it. Both
        // are private, so they are made accessible by reflection.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int count = 0;
        // Walks the pending-message list from its head until `next` is null.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Only messages with a `Runnable` callback are counted. The class-name prefix `Owner$`
            // matches anonymous, inner and lambda classes, such as `RewardDialogFragment$1`.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(owner.getName() + "$")) {
                count++;
            }
        }
        return count;
    }
}
