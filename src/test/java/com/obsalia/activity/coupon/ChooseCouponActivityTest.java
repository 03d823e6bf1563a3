/*
 * Checks under Robolectric that the coupon picker, given a payJson of two bags of rice from store
 * 1, lists only the coupons whose thresholds that order reaches. Choosing two of them marks each
 * as checked, and confirming returns their count, summed value and comma-joined ids. The server is
 * started fresh and the member logged in before the test.
 */
package com.obsalia.activity.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.entity.cart.Order_CouponsList;
import com.obsalia.entity.cart.Order_GetCoupons;
import com.obsalia.server.ObsaliaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** At checkout the coupons the goods reach are offered, chosen ones come back with their sum. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCouponActivityTest {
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

    /** payJson as the confirm screens send it: two bags of rice (store 1, 178.00). */
    private static Order_GetCoupons twoBagsOfRice() {
        // One cart line for goods 4 with quantity 2 and spec 0, placed under store 1 with no
        // coupons chosen yet.
        Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean line = new Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean();
        line.setGoods_id("4");
        line.setGoods_num("2");
        line.setSp_id("0");
        Order_GetCoupons.PayCartBean.StoreListBean store = new Order_GetCoupons.PayCartBean.StoreListBean();
        store.setStoreId("1");
        store.setCartArr(Collections.singletonList(line));
        Order_GetCoupons.PayCartBean cart = new Order_GetCoupons.PayCartBean();
        cart.setStoreList(Collections.singletonList(store));
        cart.setHasChoosedIds("");
        Order_GetCoupons payJson = new Order_GetCoupons();
        payJson.setPayCart(cart);
        return payJson;
    }

    private static void choose(ListView list, int row) {
        // Adapter row 0 is not a coupon, so coupon n sits at adapter position n + 1. A null
        // convertView makes the adapter build a new row with its listeners.
        View item = list.getAdapter().getView(row + 1, null, list);
        item.findViewById(R.id.img_can_choose).performClick();
    }

    @Test
    public void choosingTwoCouponsReturnsTheirIdsAndSum() throws Exception {
        Intent intent = new Intent().putExtra("payJson", twoBagsOfRice());
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, intent).setup().get();
        Screens.settle(600);
        ListView list = choose.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // 满99减15 (全场) 与 满80减6 (山谷农场) 都够门槛
        assertEquals(2, list.getAdapter().getCount() - 1);

        choose(list, 0);
        Screens.settle(600);
        // Adapter item 1 is the first coupon, and its checked flag turns to "1" after the click.
        assertEquals("1", ((Order_CouponsList.AllCanUseCouponsBean) list.getAdapter().getItem(1)).getIsChecked());
        choose(list, 1);
        Screens.settle(600);

        choose.findViewById(R.id.btn_sure).performClick();
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(2, result.getIntExtra("number", 0));
        // The sum is 15 + 6 = 21.0, compared within 0.001 because it comes back as a string.
        assertEquals(21.0, Double.parseDouble(result.getStringExtra("price")), 0.001);
        // The ids are joined by commas in the order the coupons are listed.
        assertEquals("95002,95004", result.getStringExtra("checkedId"));
    }
}
