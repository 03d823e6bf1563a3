/*
 * Tests the rating flow for a finished order. The comment center lists goods still waiting for a
 * rating, and one goods of order 202503095502 is rated on its own screen. The store rating screen
 * is then built with that order's goods and submitted. Server tables are checked after each step,
 * and a new comment center must list one fewer goods of that order. A second test only drives
 * Screens.typeInTheMiddleOfFullText on the comment box.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Rating the goods of a done order from the comment center, then the store. */
@RunWith(RobolectricTestRunner.class)
public class CommentCenterActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13500009501", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps only the adapter items that are waiting goods, in adapter order, dropping any other
     * kind of row the adapter mixes in.
     */
    private static List<Nmr_Wait_Eva_Goods> waiting(CommentCenterActivity center) {
        ListView list = center.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        List<Nmr_Wait_Eva_Goods> goods = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Nmr_Wait_Eva_Goods) {
                goods.add((Nmr_Wait_Eva_Goods) list.getAdapter().getItem(i));
            }
        }
        return goods;
    }

    /**
     * Filters by order number; items whose order number is null are skipped, because equals is
     * called on orderSn.
     */
    private static List<Nmr_Wait_Eva_Goods> ofOrder(List<Nmr_Wait_Eva_Goods> goods, String orderSn) {
        List<Nmr_Wait_Eva_Goods> ofOrder = new ArrayList<>();
        for (Nmr_Wait_Eva_Goods item : goods) {
            if (orderSn.equals(item.getOrderSn())) {
                ofOrder.add(item);
            }
        }
        return ofOrder;
    }

    @Test
    public void rateAGoodsThenTheStore() throws Exception {
        CommentCenterActivity center = Robolectric.buildActivity(CommentCenterActivity.class).setup().get();
        Screens.settle(600);
        List<Nmr_Wait_Eva_Goods> goods = ofOrder(waiting(center), "202503095502");
        assertEquals(2, goods.size());

        ListView list = center.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // Adds one to turn a goods index into an adapter row, so it assumes exactly one non-goods
        // row comes before the first goods.
        int row = waiting(center).indexOf(goods.get(0)) + 1;
        // getView builds a fresh row for that position, and clicking its comment view starts the
        // single-goods rating screen.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_comments).performClick();
        SingleProductCommentActivity single = Robolectric.buildActivity(SingleProductCommentActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        ((RadioButton) single.findViewById(R.id.rb_1)).setChecked(true);
        ((EditText) single.findViewById(R.id.et_comments)).setText("油很香，包装结实");
        single.findViewById(R.id.tv_right_title).performClick();
        Screens.settle(600);
        JSONObject rating = server.data.find("goods_evaluations", "gevalOrderNo", "202503095502");
        assertEquals("油很香，包装结实", rating.getString("gevalContent"));
        // Checking rb_1 must be stored as a score of 3.
        assertEquals(3, rating.getIntValue("gevalScores"));

        // The store screen receives the same two goods the comment center listed, wrapped as the
        // order's not-yet-rated list.
        Nmr_Wait_Eva_Goods_List order = new Nmr_Wait_Eva_Goods_List();
        order.setNoEvaList(goods);
        OrderCommentActivity store = Robolectric.buildActivity(OrderCommentActivity.class,
                new Intent().putExtra("data", order)).setup().get();
        Screens.settle(600);
        ((RatingBar) store.findViewById(R.id.rb_description)).setRating(4);
        store.findViewById(R.id.btn_submit).performClick();
        Screens.settle(600);
        assertEquals("1", server.data.find("orders", "orderSubSn", "202503095502").getString("evalState"));
        assertNotNull(server.data.find("store_evaluations", "sevalOrderno", "202503095502"));

        CommentCenterActivity again = Robolectric.buildActivity(CommentCenterActivity.class).setup().get();
        Screens.settle(600);
        // Only the goods rated on its own screen leaves the waiting list, so one of the two is
        // still there.
        assertEquals(1, ofOrder(waiting(again), "202503095502").size());
    }

    @Test
    public void typingInTheMiddleOfFullTextKeepsTheText() {
        Nmr_Wait_Eva_Goods goods = new Nmr_Wait_Eva_Goods();
        goods.setGoodsName("花生油");
        SingleProductCommentActivity single = Robolectric.buildActivity(SingleProductCommentActivity.class,
                new Intent().putExtra("data", goods)).setup().get();
        // The test has no assertion of its own; any check happens inside the Screens helper.
        Screens.typeInTheMiddleOfFullText(single.findViewById(R.id.et_comments));
    }
}
