/*
 * Covers a store page reached from the rice's product page (goodId "4"). The first test follows
 * the store, takes a coupon, opens one goods class and the activities, checking both the screens
 * and the server tables. The second opens two store cards from the home tab and checks each
 * introduction's opening date. The third adds ten goods to the same store and checks that
 * scrolling to the end appends the second page of results without repeats.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store page from the product page: follow, take a coupon, goods of a class, the activities. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Logging out first keeps a session from an earlier test from standing in for this login.
        Screens.logout();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followTakeACouponAndBrowseTheStore() throws Exception {
        StoreInfoActivity store = storeOfRice();
        assertEquals("山谷农场旗舰店", text(store, R.id.tv_store_info_name));
        // The count starts at 0, so after the follow click the label must read 1关注 and a
        // store_concerns row must join member 2 to store 1.
        assertEquals("0关注", text(store, R.id.tv_store_info_followers_text_view));
        assertEquals("4", text(store, R.id.tv_store_info_goods_count));
        assertEquals("1", text(store, R.id.tv_store_info_activity));

        store.findViewById(R.id.cb_store_info_concern).performClick();
        ShopScreens.waitFor(() -> ((CheckBox) store.findViewById(R.id.cb_store_info_concern)).isChecked());
        assertEquals("1关注", text(store, R.id.tv_store_info_followers_text_view));
        // Member 2 is the id the tests use for the logged-in account, as the red-packet test also
        // credits member 2.
        assertTrue(has("store_concerns", 2, "storeId", 1));

        ViewPager coupons = store.findViewById(R.id.vp_store_info_coupons);
        // The coupon is tapped inside the pager; its got-badge appearing is the screen's sign, and
        // a member_coupons row with coupons_id 3 is the server's.
        coupons.findViewById(R.id.layout_coupons_1).performClick();
        ShopScreens.waitFor(() -> coupons.findViewById(R.id.iv_got_coupon1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.iv_got_coupon1).getVisibility());
        assertTrue(has("member_coupons", 2, "coupons_id", 3));

        store.findViewById(R.id.layout_store_info_goods_category).performClick();
        // The class chooser is a PopupWindow, so it is fetched from the application's shadow
        // rather than from the activity.
        PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView classList = classes.getContentView().findViewById(R.id.list_view);
        ListAdapter adapter = classList.getAdapter();
        // getView inflates a fresh row on each call, so the view clicked on the next line is a
        // different instance, and the row's click handling must be set inside getView.
        assertEquals("食用油：1件", ((TextView) adapter.getView(1, null, classList).findViewById(R.id.tv_item)).getText().toString());
        adapter.getView(1, null, classList).performClick();
        StoreProductListActivity2 classGoods = ShopScreens.next();
        ShopScreens.waitFor(() -> !ShopScreens.goodsNames(classGoods.findViewById(R.id.frame_product_list_layout)).isEmpty());
        // The class holds one item, matching the "1件" on its popup row.
        assertEquals(Arrays.asList("古法压榨菜籽油 5L"), ShopScreens.goodsNames(classGoods.findViewById(R.id.frame_product_list_layout)));

        store.findViewById(R.id.layout_store_activity).performClick();
        StoreNewsActivity news = ShopScreens.next();
        ShopScreens.waitFor(() -> Screens.texts(news).contains("粮油满99元包邮"));
        assertTrue(Screens.texts(news), Screens.texts(news).contains("粮油满99元包邮"));
    }

    /** A store card of the home tab opens the store, whose introduction shows its opening date. */
    @Test
    public void homeStoreCardsOpenTheIntroductionWithTheOpeningDate() throws Exception {
        MainActivity main = ShopScreens.main(R.id.radio_first_page);
        String[][] stores = {{"山谷农场旗舰店", "2016-05-01"}, {"北纬果园直营店", "2017-03-12"}};
        for (String[] store : stores) {
            ((View) ShopScreens.text(main.findViewById(R.id.ll_main_page_stores), store[0]).getParent()).performClick();
            StoreInfoActivity page = ShopScreens.next();
            // The page's name loads asynchronously, so the test waits for it before opening the
            // introduction; the next loop pass then taps the next card in the same main activity.
            ShopScreens.waitFor(() -> store[0].equals(text(page, R.id.tv_store_info_name)));
            page.findViewById(R.id.layout_store_introduction).performClick();
            StoreIntroductionActivity introduction = ShopScreens.next();
            ShopScreens.waitFor(() -> store[0].equals(((TextView) introduction.findViewById(R.id.tv_store_name)).getText().toString()));
            assertEquals(store[0], ((TextView) introduction.findViewById(R.id.tv_store_name)).getText().toString());
            assertEquals(store[1], ((TextView) introduction.findViewById(R.id.tv_store_open_time)).getText().toString());
        }
    }

    /** Scrolling to the end of all the store's goods appends the next page of 12, each goods once. */
    @Test
    public void pullUpAppendsTheNextPageOfTheStoresGoods() throws Exception {
        // find returns a goods of store 1 to copy; the clones get ids 9901 to 9910 and sale
        // numbers 1 to 10.
        com.alibaba.fastjson.JSONObject rice = server.data.find("goods", "storeId", 1);
        for (int i = 1; i <= 10; i++) {
            com.alibaba.fastjson.JSONObject goods = (com.alibaba.fastjson.JSONObject) rice.clone();
            goods.put("goodsId", 9900 + i);
            goods.put("goodsName", "山谷好物" + i);
            goods.put("goodsSalenum", i);
            // The rows are added before the store opens, so they are included when the store's
            // goods load.
            server.data.table("goods").add(goods);
        }
        StoreInfoActivity store = storeOfRice();
        store.findViewById(R.id.layout_all_product).performClick();
        StoreProductListActivity2 all = ShopScreens.next();
        View frame = all.findViewById(R.id.frame_product_list_layout);
        // The first page holds 12 goods, so exactly 12 names are expected before the pull-up.
        ShopScreens.waitFor(() -> ShopScreens.goodsNames(frame).size() == 12);
        assertEquals(12, ShopScreens.goodsNames(frame).size());

        PullToRefreshListView list = all.findViewById(R.id.pull_refresh_list);
        // Reports first visible 0 with 13 of 13 visible, putting the end of the list on screen;
        // the idle state that follows then triggers the load.
        list.onScroll(list.getRefreshableView(), 0, 13, 13);
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShopScreens.waitFor(() -> ShopScreens.goodsNames(frame).size() > 12);
        // Lets any late or repeated append arrive after the list first grows, so the counts below
        // are final.
        Screens.settle(300);
        List<String> names = ShopScreens.goodsNames(frame);
        // The seeded store had 4 goods, and with the 10 clones that makes 14: 12 on the first page
        // and 2 appended.
        assertEquals(names.toString(), 14, names.size());
        // The set is the same size as the list only when no name repeats, so the check proves that
        // each goods appears once.
        assertEquals(names.toString(), 14, new HashSet<>(names).size());
    }

    /** Whether the member has a row of the table whose field is the value. */
    private boolean has(String table, int memberId, String field, int value) {
        // A linear scan of the whole table; fastjson's getIntValue returns 0 for a missing field,
        // so a row without memberId never matches member 2.
        for (Object row : server.data.table(table)) {
            com.alibaba.fastjson.JSONObject item = (com.alibaba.fastjson.JSONObject) row;
            if (item.getIntValue("memberId") == memberId && item.getIntValue(field) == value) {
                return true;
            }
        }
        return false;
    }

    private static String text(StoreInfoActivity store, int id) {
        return ((TextView) store.findViewById(id)).getText().toString();
    }

    /** The rice's product page opens its store, 山谷农场旗舰店, once its name has loaded. */
    private static StoreInfoActivity storeOfRice() throws Exception {
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent().putExtra("goodId", "4")).setup().get();
        // Gives the product page time to load before the go-store tap, then waits for the store's
        // name to appear.
        Screens.settle(1000);
        page.findViewById(R.id.tv_go_store).performClick();
        StoreInfoActivity store = ShopScreens.next();
        ShopScreens.waitFor(() -> "山谷农场旗舰店".equals(text(store, R.id.tv_store_info_name)));
        return store;
    }
}
