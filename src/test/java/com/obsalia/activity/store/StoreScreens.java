package com.obsalia.activity.store;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.fragment.v2.mine.MineFragment;
import com.obsalia.activity.R;
import com.obsalia.activity.product.ShopScreens;

import java.util.ArrayList;
import java.util.List;

/** Test helpers of the my-store screens: the hub reached from the mine tab, list rows, texts. */
final class StoreScreens {

    private StoreScreens() {
    }

    /** The micro-store hub, opened as the mine tab's "earn money" entry opens it for the logged-in member. */
    static MyStoreManageActivity hub() throws Exception {
        MainActivity main = ShopScreens.main(R.id.radio_mine);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.getView().findViewById(R.id.tv_earn_money_parent).performClick();
            }
        }
        return ShopScreens.next();
    }

    /** Lays the list out and taps its row (position counts the rows of the adapter). */
    static void clickRow(AbsListView list, int row) {
        tall(list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Lays the list out tall enough for all its rows (the test screen is small). */
    static <T extends AbsListView> T tall(T list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** The nearest ancestor of the view showing this text that holds a view of that id. */
    static View row(View root, String text, int id) {
        View view = ShopScreens.text(root, text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible views of that id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
