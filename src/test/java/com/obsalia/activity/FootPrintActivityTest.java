/*
 * Tests footprints and collected goods for member 2, the member logged in with 13900000000. One
 * test opens two goods pages, favourites one, and removes a row from each list by long press and
 * confirm. The other two fill a server table directly with twelve rows, load the list and scroll
 * past an empty second page. They then add a thirteenth row and scroll again. Because rows go into
 * the tables directly, browse and collect must use the same memberId as the login.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.entity.Nmr_History_Record_Single;
import com.obsalia.entity.Nmr_Product_Col;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Goods looked at become footprints, a collected goods is listed; both can be removed. */
@RunWith(RobolectricTestRunner.class)
public class FootPrintActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the goods page for that id and settles for 1000; the footprint list later shows both
     * goods opened this way.
     */
    private static ProductInfoActivity look(String goodsId) throws InterruptedException {
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent().putExtra("goodId", goodsId)).setup().get();
        Screens.settle(1000);
        return page;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Footprint rows and collected rows are different types; anything that is not a
            // footprint is cast as a collected goods.
            names.add(item instanceof Nmr_History_Record_Single ? ((Nmr_History_Record_Single) item).getGoodsName()
                    : ((Nmr_Product_Col) item).getGoodsName());
        }
        return names;
    }

    private static void longPressAndConfirm(ListView list, int position) throws InterruptedException {
        // Calls the listener directly with a null view, then taps the positive button of the
        // dialog it opened.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Screens.settle(600);
    }

    @Test
    public void footprintsAndCollectedGoods() throws Exception {
        look("6");
        // Only goods 1 is favourited, so the collection later holds just one name.
        look("1").findViewById(R.id.cb_is_favorite).performClick();
        Screens.settle(600);

        FootPrintActivity footprints = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        Screens.settle(600);
        ListView history = footprints.findViewById(R.id.lv_history);
        assertEquals("[高山红富士苹果 5斤装, 手剥山核桃 500g]", names(history).toString());
        // Removing row 0 leaves only "手剥山核桃 500g" in the footprint list.
        longPressAndConfirm(history, 0);
        assertEquals("[手剥山核桃 500g]", names(history).toString());

        ProductCollectionActivity collection = Robolectric.buildActivity(ProductCollectionActivity.class).setup().get();
        Screens.settle(600);
        ListView collected = collection.findViewById(R.id.lv_product_collection);
        assertEquals("[高山红富士苹果 5斤装]", names(collected).toString());
        longPressAndConfirm(collected, 0);
        // After the removal the server holds no favourite row for member 2.
        assertEquals(null, server.data.find("goods_favorites", "memberId", "2"));
    }

    /** Twelve collected goods fill page one; the empty page two does not stop a later scroll from loading. */
    @Test
    public void anEmptyNextPageStillLetsTheListLoadMore() throws Exception {
        List<JSONObject> goods = thirteenGoods();
        for (int i = 0; i < 12; i++) {
            // Times count down from 1000 to 989, so each row differs; the thirteenth later gets 1,
            // lower than all twelve.
            collect(goods.get(i), 1000 - i);
        }
        ProductCollectionActivity collection = Robolectric.buildActivity(ProductCollectionActivity.class).setup().get();
        Screens.settle(600);
        loadsMoreAfterAnEmptyPage(collection.findViewById(R.id.lv_product_collection), () -> collect(goods.get(12), 1));
    }

    /** Twelve footprints fill page one; the empty page two does not stop a later scroll from loading. */
    @Test
    public void anEmptyNextFootprintPageStillLetsTheListLoadMore() throws Exception {
        List<JSONObject> goods = thirteenGoods();
        for (int i = 0; i < 12; i++) {
            browse(goods.get(i), 1000 - i);
        }
        FootPrintActivity footprints = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        Screens.settle(600);
        loadsMoreAfterAnEmptyPage(footprints.findViewById(R.id.lv_history), () -> browse(goods.get(12), 1));
    }

    /** Page one holds twelve rows and the empty page two adds none; once a thirteenth is there, a later scroll loads it. */
    private static void loadsMoreAfterAnEmptyPage(ListView list, Runnable addThirteenth) throws InterruptedException {
        assertEquals(12, list.getAdapter().getCount());
        Screens.scrollToTheEnd(list);
        assertEquals(12, list.getAdapter().getCount());

        // The thirteenth row is written only after the empty page was fetched, so the second
        // scroll must fetch again rather than stop.
        addThirteenth.run();
        Screens.scrollToTheEnd(list);
        assertEquals(13, list.getAdapter().getCount());
    }

    private List<JSONObject> thirteenGoods() {
        // Starts at the table's current size, so only missing rows are added. With 5 rows it
        // clones goods 1 as ids 105 to 112; with 13 or more it adds none.
        for (int i = server.data.rows("goods").size(); i < 13; i++) {
            // clone gives a separate map, so changing goodsId and goodsName leaves the row of
            // goods 1 as it was.
            JSONObject copy = (JSONObject) server.data.find("goods", "goodsId", "1").clone();
            copy.put("goodsId", 100 + i);
            copy.put("goodsName", "收藏商品 " + i);
            server.data.table("goods").add(copy);
        }
        // Returns every row, so callers use the first thirteen, which include the seeded goods as
        // well as any clones.
        return server.data.rows("goods");
    }

    private void browse(JSONObject goods, long browseTime) {
        // Built ordered, so fields keep insertion order; memberId 2 matches the logged-in member.
        JSONObject browse = new JSONObject(true);
        browse.put("memberId", 2);
        browse.put("goodsId", goods.getIntValue("goodsId"));
        browse.put("browseTime", browseTime);
        server.data.table("goods_browses").add(browse);
    }

    private void collect(JSONObject goods, long addTime) {
        JSONObject favorite = new JSONObject(true);
        favorite.put("memberId", 2);
        favorite.put("goodsId", goods.getIntValue("goodsId"));
        favorite.put("goodsPrice", goods.getString("goodsPrice"));
        favorite.put("addTime", addTime);
        server.data.table("goods_favorites").add(favorite);
    }
}
