package com.obsalia.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.entity.Nmr_OrderItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the order screens: reaching them from the Mine tab, their rows and dialogs. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /** Opens the Mine tab of the main screen, taps the entry and builds the screen it starts. */
    public static Activity fromMine(int entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_mine).performClick();
        Screens.settle(300);
        main.findViewById(entry).performClick();
        return next();
    }

    /** Builds the next activity the app started (waiting up to 5 s for it) and lets its first replies land. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; i < 100 && intent == null; i++) {
            Screens.settle(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle(800);
        return activity;
    }

    /** Waits (up to 5 s) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Screens.settle(50);
        }
    }

    /** The row view of an order list that shows that store order (waiting up to 5 s for it). */
    public static View row(Activity list, String orderSubSn) throws InterruptedException {
        return row(list, orderSubSn, null);
    }

    /** The same row, bound into a view the list had used for another row (as a scrolling list reuses it). */
    public static View row(Activity list, String orderSubSn, View reused) throws InterruptedException {
        waitFor(() -> shown(list).contains(orderSubSn));
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof Nmr_OrderItem && orderSubSn.equals(((Nmr_OrderItem) item).getOrderSubSn())) {
                return listView.getAdapter().getView(i, reused, listView);
            }
        }
        throw new AssertionError("no row of " + orderSubSn);
    }

    /** The numbers of the store orders an order list shows, in its order. */
    public static java.util.List<String> shown(Activity list) {
        java.util.List<String> numbers = new java.util.ArrayList<>();
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof Nmr_OrderItem) {
                numbers.add(((Nmr_OrderItem) item).getOrderSubSn());
            }
        }
        return numbers;
    }

    /** Taps the positive button of the dialog fragment of that tag. */
    public static void sure(Activity activity, String tag) throws InterruptedException {
        Screens.settle(100);
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        fragment.getDialog().findViewById(R.id.positiveButton).performClick();
    }
}
