/*
 * Robolectric tests of the distribution materials screens, run with native graphics against a
 * fresh local server per test, with storage permissions granted. library() walks from the store
 * hub through the distributed goods list to the apple's materials. posts() waits until the
 * materials fragment's pull-to-refresh list has its first page. The tests cover sharing a picked
 * post, checking the clipboard and the saved picture files. They also cover saving the poster to
 * the album, uploading an own material and seeing it in review, and deleting one. One test covers
 * the success screen's back button when no list screen is recorded.
 */
package com.obsalia.activity.store;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.Pictures;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Materials: the picked posts of a distributed goods, its poster, and an own material uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialLibraryActivityTest {
    /**
     * The seeded goods whose materials these tests open; its name is also the poster file's name.
     */
    private static final String APPLE = "高山红富士苹果 5斤装";
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedUtil.clearData();
        Screens.login("13900000000", "123456");
        // Lets the screens write shared pictures and the poster under SDUtil.SDRootDir without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPostsOfTheGoodsAreListedAndOneIsSavedForSharing() throws Exception {
        MaterialLibraryActivity library = library();
        assertTrue(Screens.texts(library), Screens.texts(library).contains("¥4.00"));
        ListView list = posts(library);
        // Adopted posts of this goods only, newest first: not the one in review, not the orange's.
        assertEquals(Arrays.asList("山上果园现摘的苹果，个大皮薄，孩子一天能吃三个。", "红富士脆甜多汁，一口下去满嘴果香，产地直发当天摘当天发！"),
                StoreScreens.texts(list, R.id.tv_content));

        StoreScreens.row(list, "红富士脆甜多汁，一口下去满嘴果香，产地直发当天摘当天发！", R.id.tv_share_sate)
                .findViewById(R.id.tv_share_sate).performClick();
        // The dialog with this tag must appear before the clipboard and the saved files are
        // checked.
        ShopScreens.dialog(library, "CommonDialogFragment12");
        ClipboardManager clipboard = (ClipboardManager) library.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("红富士脆甜多汁，一口下去满嘴果香，产地直发当天摘当天发！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // File.list returns names in no set order, so they are sorted before comparing.
        String[] saved = new File(SDUtil.SDRootDir() + "shareMaterial").list();
        Arrays.sort(saved);
        assertEquals(Arrays.asList("73001-1.jpg", "73001-2.jpg"), Arrays.asList(saved));
    }

    @Test
    public void posterOfTheGoodsIsSavedToTheAlbum() throws Exception {
        MaterialLibraryActivity library = library();
        library.findViewById(R.id.tv_link_share).performClick();
        // The poster is built after the click, so the test waits until the window shows its price.
        ShopScreens.waitFor(() -> ShopScreens.has(library.getWindow().getDecorView(), "￥39.90"));
        View poster = library.findViewById(R.id.rl_root);
        assertTrue(ShopScreens.has(poster, APPLE));
        assertTrue(ShopScreens.has(poster, "￥59.00"));

        File file = new File(SDUtil.SDRootDir() + "linkshare", APPLE + ".jpg");
        // Any poster from an earlier run is deleted, so the length check below proves this click
        // wrote the file.
        file.delete();
        RecyclerView targets = library.findViewById(R.id.recycler_view);
        targets.measure(0, 0);
        // Measured and laid out by hand, 3000 pixels wide, so every share target gets a child view
        // that can be found by its text.
        targets.layout(0, 0, 3000, 300);
        View download = ShopScreens.text(targets, "下载");
        // Climbs from the label up to the RecyclerView's direct child, and the click is performed
        // on that item view rather than on the label.
        while (download.getParent() != targets) {
            download = (View) download.getParent();
        }
        download.performClick();
        ShopScreens.waitFor(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }

    @Test
    public void ownMaterialUploadedShowsInMyMaterialsInReview() throws Exception {
        MaterialLibraryActivity library = library();
        library.findViewById(R.id.tv_right_title).performClick();
        MyMaterialActivity mine = ShopScreens.next();
        ListView list = posts(mine);
        // Before the upload, the owner's only material is the seeded one, shown as not adopted.
        assertEquals(Arrays.asList("我家店里的苹果，欢迎来买。"), StoreScreens.texts(list, R.id.tv_content));
        assertEquals("未采纳", StoreScreens.text(list, R.id.tv_share_sate));

        mine.findViewById(R.id.tv_right_title).performClick();
        UpdateMaterialActivity upload = ShopScreens.next();
        ((EditText) upload.findViewById(R.id.et_content)).setText("今天刚到的苹果，开箱就是一股果香。");
        GridView grid = upload.findViewById(R.id.grid_view);
        // The first grid cell is clicked to start picking a picture, which Pictures.pickFromAlbum
        // answers below.
        grid.getAdapter().getView(0, null, grid).performClick();
        // The screen copies a picked picture into its folder in the background before it uploads it.
        File copies = new File(SDUtil.SDRootDir() + "materials");
        // Counts the files already in the copy folder, with a missing folder counting as 0, so the
        // wait below can detect the new copy.
        int copied = copies.isDirectory() ? copies.list().length : 0;
        Pictures.pickFromAlbum(upload, Pictures.picture("apple"));
        // The pick must have gone out as a system ACTION_GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        ShopScreens.waitFor(() -> copies.isDirectory() && copies.list().length > copied);
        Screens.settle(300);
        upload.findViewById(R.id.tv_right_title).performClick();
        UpdateMaterialSuccessfulActivity success = ShopScreens.next();
        // Reaching the success screen finishes the list screen, which is why a new
        // MyMaterialActivity is taken later.
        assertTrue(mine.isFinishing());

        JSONObject material = server.data.find("distribution_materials", "dm_desc", "今天刚到的苹果，开箱就是一股果香。");
        assertNotNull(material);
        // The new material is stored with check status 0 and goods id 1.
        assertEquals(0, material.getIntValue("dm_check_status"));
        assertEquals(1, material.getIntValue("dm_goods_id"));
        String uri = material.getJSONArray("dm_images").getJSONObject(0).getString("uri");
        // The image uri must name a file inside the server's upload directory, showing that the
        // picture bytes arrived.
        assertTrue(uri, new File(server.uploadDir, uri).isFile());

        success.findViewById(R.id.img_back).performClick();
        MyMaterialActivity again = ShopScreens.next();
        list = posts(again);
        // Newest first: the new material comes above the older one, and the post adopted in the
        // library does not appear here.
        assertEquals(Arrays.asList("今天刚到的苹果，开箱就是一股果香。", "我家店里的苹果，欢迎来买。"), StoreScreens.texts(list, R.id.tv_content));
        assertEquals(Arrays.asList("审核中", "未采纳"), StoreScreens.texts(list, R.id.tv_share_sate));
        assertFalse(ShopScreens.has(list, "红富士脆甜多汁，一口下去满嘴果香，产地直发当天摘当天发！"));
    }

    @Test
    public void refusedOwnMaterialIsRemoved() throws Exception {
        MaterialLibraryActivity library = library();
        library.findViewById(R.id.tv_right_title).performClick();
        MyMaterialActivity mine = ShopScreens.next();
        ListView list = posts(mine);
        // findViewById returns the first delete button in the list, and this list holds the only
        // material.
        list.findViewById(R.id.tv_delete).performClick();
        ShopScreens.dialog(mine, "CommonDialogFragment3").getView().findViewById(R.id.positiveButton).performClick();
        View empty = mine.findViewById(R.id.layout_default_empty_text);
        ShopScreens.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(server.data.find("distribution_materials", "dm_code", "DM73005"));
        // Once the material is removed, the adapter's count consists only of the header and footer
        // views.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    /** The success screen restored after the app was killed: no list screen to close, it opens the list. */
    @Test
    public void restoredSuccessScreenOpensTheList() throws Exception {
        // With no list screen recorded in this static field, the back button must start a new list
        // screen.
        MyMaterialActivity.mMyMaterialActivity = null;
        UpdateMaterialSuccessfulActivity success = Robolectric.buildActivity(UpdateMaterialSuccessfulActivity.class).setup().get();
        success.findViewById(R.id.img_back).performClick();
        MyMaterialActivity list = ShopScreens.next();
        assertTrue(success.isFinishing());
        // The list it starts must carry isFromSuccess set to true.
        assertTrue(list.getIntent().getBooleanExtra("isFromSuccess", false));
    }

    /** The materials library of the apple, opened from the owner's distributed goods ("share for money"). */
    private static MaterialLibraryActivity library() throws Exception {
        MyStoreManageActivity hub = StoreScreens.hub();
        // Cell 1 of the hub grid opens the distributed goods list.
        StoreScreens.clickRow((GridView) hub.findViewById(R.id.grid_view), 1);
        MyStoreDistributeProductsActivity goods = ShopScreens.next();
        // The list is laid out tall so the apple's row exists as a child view that can be found.
        View root = StoreScreens.tall((ListView) goods.findViewById(R.id.lv_listview));
        StoreScreens.row(root, APPLE, R.id.tv_share_for_money).findViewById(R.id.tv_share_for_money).performClick();
        return ShopScreens.next();
    }

    /** The list of the materials fragment the screen holds, laid out, once its first page landed. */
    private static ListView posts(android.support.v4.app.FragmentActivity screen) throws InterruptedException {
        ListView[] list = new ListView[1];
        ShopScreens.waitFor(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // Any fragment whose view holds a pull-to-refresh list counts; if several do, the
                // last one found wins.
                if (fragment.getView() != null && fragment.getView().findViewById(R.id.pull_refresh_listview) != null) {
                    list[0] = ((com.handmark.pulltorefresh.library.PullToRefreshListView) fragment.getView()
                            .findViewById(R.id.pull_refresh_listview)).getRefreshableView();
                }
            }
            // The wait ends only when the list has an adapter with at least one item, so an empty
            // list times out here.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return StoreScreens.tall(list[0]);
    }
}
