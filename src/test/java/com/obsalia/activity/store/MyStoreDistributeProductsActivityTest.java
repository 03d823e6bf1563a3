package com.obsalia.activity.store;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** B23: the owner's distributed goods from the hub: recommend one, remove another. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreDistributeProductsActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendOneGoodsAndRemoveAnother() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 1);
        MyStoreDistributeProductsActivity goods = ShopScreens.next();
        View root = StoreScreens.tall((ListView) goods.findViewById(R.id.lv_listview));
        assertEquals(Arrays.asList("高山红富士苹果 5斤装", "赣南脐橙 10斤装"), StoreScreens.texts(root, R.id.tv_product_name));
        assertEquals("5.00", StoreScreens.text(StoreScreens.row(root, "赣南脐橙 10斤装", R.id.tv_money), R.id.tv_money));

        StoreScreens.row(root, "赣南脐橙 10斤装", R.id.btn_zd).findViewById(R.id.btn_zd).performClick();
        ShopScreens.waitFor(() -> "1".equals(server.data.find("distribution_goods", "d_code", "D2G2").getString("d_is_recommend")));
        assertEquals("1", server.data.find("distribution_goods", "d_code", "D2G2").getString("d_is_recommend"));

        StoreScreens.row(root, "高山红富士苹果 5斤装", R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShopScreens.waitFor(() -> server.data.find("distribution_goods", "d_code", "D2G1") == null);
        Screens.settle(200);
        StoreScreens.tall((ListView) root);
        assertNull(server.data.find("distribution_goods", "d_code", "D2G1"));
        assertEquals(Arrays.asList("赣南脐橙 10斤装"), StoreScreens.texts(root, R.id.tv_product_name));
    }
}
