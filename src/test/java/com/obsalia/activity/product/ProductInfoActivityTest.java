/*
 * Exercises the product page against a local test server: page text, evaluation filters, coupon
 * claim, share popup, favourite, buying now, the cart, and the gift path. Each test opens a page
 * with open, which builds ProductInfoActivity from a goods id and waits for its first replies. The
 * page's content comes from fragments: fragment picks one by type, and evaluations lists the
 * review texts in a ListView. Results are checked on the server's tables (orders, member_coupons,
 * goods, carts, goods_favorites) and in the intents the page starts. The logged-in member is read
 * in the tables as memberId 1.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obsalia.activity.cart.SingleGoodsCartConfirmActivity;
import com.obsalia.activity.gifts.GiftsSingleOrMultiActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.fragment.productInfo.ProductCommentsFragment;
import com.obsalia.fragment.productInfo.ProductInfoFragmentNew;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page (evaluations, coupons, share, favourite), buying now, adding to the cart and sending the goods as a gift. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoActivityTest {
    private ObsaliaServer server;

    /**
     * Logging out before logging in makes sure the member's session comes from this test's server.
     */
    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
        Screens.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void productPageShowsTheGoodsAndKeepsTheFavourite() throws Exception {
        ProductInfoActivity page = open("1");
        String[] parts = {"高山红富士苹果 5斤装", "39.90", "北纬果园直营店", "陕西洛川", "5斤装，果径75-80mm",
                "满68.00元包邮，不满运费10.00元", "满68元包邮", "满60减6", "赣南脐橙 10斤装"};
        // Waits until every expected piece of text is on the page, since the detail, freight,
        // coupon and recommendation replies come back separately.
        ShopScreens.waitFor(() -> Arrays.stream(parts).allMatch(Screens.texts(page)::contains));
        String shown = Screens.texts(page);
        for (String part : parts) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        View comments = fragment(page, ProductCommentsFragment.class).getView();
        RadioButton good = comments.findViewById(R.id.radio_1);
        // The filter label puts the count on a second line; one good review gives a text ending in
        // "\n1".
        assertTrue(good.getText().toString(), good.getText().toString().endsWith("\n1"));
        comments.findViewById(R.id.radio_3).performClick();
        ListView negative = ((PullToRefreshListView) comments.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ShopScreens.waitFor(() -> evaluations(negative).equals(Arrays.asList("有两个磕伤了")));
        assertEquals(Arrays.asList("有两个磕伤了"), evaluations(negative));
        // Opening the page once is counted as one click on goods 1 on the server.
        assertEquals(1, server.data.find("goods_details", "goodsId", 1).getIntValue("goodsClick"));

        page.findViewById(R.id.layout_coupons).performClick();
        DialogFragment coupons = ShopScreens.dialog(page, "CouponsListDialogFragment");
        ListView couponList = coupons.getView().findViewById(R.id.lv_coupons_list);
        couponList.performItemClick(null, 0, 0);
        // Tapping the first coupon claims it; the wait is for the member_coupons row, which is
        // created by the server.
        ShopScreens.waitFor(() -> server.data.find("member_coupons", "coupons_id", 90201) != null);
        assertEquals(1, server.data.find("member_coupons", "coupons_id", 90201).getIntValue("memberId"));
        coupons.dismiss();

        page.findViewById(R.id.img_right).performClick();
        ShopScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        CheckBox favourite = page.findViewById(R.id.cb_is_favorite);
        favourite.performClick();
        ShopScreens.waitFor(favourite::isChecked);
        assertTrue(favourite.isChecked());
        assertNotNull(server.data.find("goods_favorites", "goodsId", 1));
    }

    @Test
    public void aCommentWithFourPicturesShowsTheFirstThree() throws Exception {
        JSONArray images = server.data.find("goods_evaluations", "gevalId", 9041).getJSONArray("gevalImages");
        // Adds three copies of the first picture, so the comment has four pictures.
        images.addAll(Arrays.asList(images.get(0), images.get(0), images.get(0)));
        ProductInfoActivity page = open("1");
        ListView list = ((PullToRefreshListView) fragment(page, ProductCommentsFragment.class).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ShopScreens.waitFor(() -> evaluations(list).contains("苹果很脆很甜，家里人都爱吃"));
        int row = 0;
        // Walks the adapter to the row of that comment, skipping any item that is not an
        // evaluation.
        while (!(list.getAdapter().getItem(row) instanceof Nmr_Evaluate_Goods)
                || !"苹果很脆很甜，家里人都爱吃".equals(((Nmr_Evaluate_Goods) list.getAdapter().getItem(row)).getGevalContent())) {
            row++;
        }
        View shown = list.getAdapter().getView(row, null, list);
        // With four pictures, the third picture slot must be visible, showing the first three.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.img_comments3).getVisibility());
    }

    @Test
    public void buyTwoNowWithACouponCreatesTheOrderForTheCashier() throws Exception {
        ProductInfoActivity page = open("4");
        page.findViewById(R.id.rl_buy_for_myself).performClick();
        DialogFragment spec = ShopScreens.dialog(page, "AddShoppingCarDialogFragment");
        ((EditText) spec.getView().findViewById(R.id.et_product_spec_num)).setText("2");
        spec.getView().findViewById(R.id.btn_sure).performClick();

        SingleGoodsCartConfirmActivity confirm = ShopScreens.next();
        ShopScreens.waitFor(() -> Screens.texts(confirm).contains("稻花香大米 10kg") && Screens.texts(confirm).contains("X2"));
        String shown = Screens.texts(confirm);
        // Two of the rice cost 178.00 in all, and one coupon can be used.
        assertTrue(shown, shown.contains("稻花香大米 10kg") && shown.contains("X2") && shown.contains("178.00") && shown.contains("1张可用"));
        confirm.findViewById(R.id.rl_coupons).performClick();
        // Hands the confirm screen the coupon picker's result as if coupon 1 had been chosen.
        ShopScreens.result(confirm, new Intent().putExtra("checkedId", "1"));
        // The coupon takes 8.00 off: 178.00 - 8.00 = 170.00.
        ShopScreens.waitFor(() -> Screens.texts(confirm).contains("170.00"));
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("170.00"));

        confirm.findViewById(R.id.btn_create_order).performClick();
        Intent cashier = ShopScreens.started();
        assertEquals(SelectPayTypeActivity.class.getName(), cashier.getComponent().getClassName());
        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) cashier.getSerializableExtra("response");
        assertEquals("170.00", response.getTotalPrice());
        // The order is looked up by the parent number passed to the cashier; it must be unpaid
        // ("10"), carry the 8.00 privilege and have two goods.
        JSONObject order = server.data.find("orders", "orderSn", response.getOrderParentSn());
        assertEquals("10", order.getString("orderState"));
        assertEquals("8.00", order.getString("privilege"));
        assertEquals(2, order.getJSONArray("goods").getJSONObject(0).getIntValue("goodsNum"));
        // The used coupon is marked "1" on the server, and the stock of goods 4 falls from 120 to
        // 118.
        assertEquals("1", server.data.find("member_coupons", "usercouponsId", 1).getString("state"));
        assertEquals(118, server.data.find("goods", "goodsId", 4).getIntValue("goodsStorage"));
    }

    @Test
    public void addToTheCartTwiceThenOpenTheCart() throws Exception {
        ProductInfoActivity page = open("2");
        page.findViewById(R.id.iv_shopping_add).performClick();
        ShopScreens.waitFor(() -> cartRow(2) != null);
        // The add button is made clickable again before the second tap, so that the tap reaches
        // the server and counts.
        page.setAddCartClickable(true);
        page.findViewById(R.id.iv_shopping_add).performClick();
        // Two taps on the same goods add to one cart row rather than making a second row; goodsNum
        // becomes 2.
        ShopScreens.waitFor(() -> cartRow(2) != null && cartRow(2).getIntValue("goodsNum") == 2);
        assertEquals(2, cartRow(2).getIntValue("goodsNum"));

        page.findViewById(R.id.rl_shopping_car_count).performClick();
        CartActivity cart = ShopScreens.next();
        String shown = Screens.texts(cart);
        // The cart shows the oranges just added beside the rice already in the member's cart.
        assertTrue(shown, shown.contains("赣南脐橙 10斤装") && shown.contains("稻花香大米 10kg"));
    }

    @Test
    public void sendTheGoodsAsAGift() throws Exception {
        ProductInfoActivity page = open("4");
        page.findViewById(R.id.rl_send_other).performClick();
        Intent gift = ShopScreens.started();
        assertEquals(GiftsSingleOrMultiActivity.class.getName(), gift.getComponent().getClassName());
        // The gift screen gets the goods id and its stock, 120, in a parcelable extra.
        NmrGiftInfo info = gift.getParcelableExtra("gift");
        assertEquals("4", info.getProductId());
        assertEquals("120", info.getProductStorage());
    }

    private ProductInfoActivity open(String goodsId) throws Exception {
        // The page reads the goods id from the "goodId" extra.
        Intent intent = new Intent().putExtra("goodId", goodsId);
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        Screens.settle(1000);
        return page;
    }

    /** A reply for the comment filter left before it came stays out of the filter switched to. */
    @Test
    public void aReplyForTheFilterLeftStaysOutOfTheFilterShown() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductCommentsActivity.class).putExtra("goodId", "1");
        ProductCommentsActivity comments = Robolectric.buildActivity(ProductCommentsActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // All three comments of goods 1 show before the filter is changed.
        ShopScreens.waitFor(() -> evaluations(list).size() == 3);
        comments.findViewById(R.id.radio_1).performClick();
        // Two fast filter switches leave two replies in flight; after the wait, only the negative
        // filter's one comment may be shown.
        comments.findViewById(R.id.radio_3).performClick();
        Screens.settle(1500);
        assertEquals(Arrays.asList("有两个磕伤了"), evaluations(list));
    }

    /** The page's review preview follows the filter picked; one with no reviews leaves it empty, not filling the page. */
    @Test
    public void anEmptyReviewFilterLeavesThePreviewWithNoHeight() throws Exception {
        ProductInfoActivity page = open("4");
        ListView preview = fragment(page, ProductInfoFragmentNew.class).getView().findViewById(R.id.pull_refresh_list);
        // The preview of goods 4 first shows its one review.
        ShopScreens.waitFor(() -> preview.getAdapter() != null && evaluations(preview).equals(Arrays.asList("米香浓郁")));
        fragment(page, ProductCommentsFragment.class).getView().findViewById(R.id.radio_3).performClick();
        // Picking the negative filter, which has no review for goods 4, must empty the preview and
        // set its height to 0.
        ShopScreens.waitFor(() -> preview.getAdapter().getCount() == 0);
        assertEquals(0, preview.getAdapter().getCount());
        assertEquals(0, preview.getLayoutParams().height);
    }

    /**
     * Keeps only the evaluation items' texts, in adapter order, and skips any other item the
     * adapter holds.
     */
    private static List<String> evaluations(ListView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Nmr_Evaluate_Goods) {
                shown.add(((Nmr_Evaluate_Goods) list.getAdapter().getItem(i)).getGevalContent());
            }
        }
        return shown;
    }

    /**
     * Returns the first fragment of the page that is of the given type, and fails the test if
     * there is none.
     */
    private static Fragment fragment(ProductInfoActivity page, Class<? extends Fragment> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the carts row of goods for member 1, or null so that waitFor can keep polling.
     */
    private JSONObject cartRow(int goodsId) {
        for (Object row : server.data.table("carts")) {
            JSONObject cart = (JSONObject) row;
            if (cart.getIntValue("goodsId") == goodsId && cart.getIntValue("memberId") == 1) {
                return cart;
            }
        }
        return null;
    }
}
