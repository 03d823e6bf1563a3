package com.obsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.product.ShopScreens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the ecology-farm, trial, travel and hometown tests share: following the screens the app
 * starts, paying at the cashier with the balance, and finding rows and texts.
 */
public final class FarmSteps {

    private FarmSteps() {
    }

    /** The next activity the app started (from an activity or the application context), built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        ShopScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started, expected " + expected.getSimpleName());
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            Intent other = intent;
            while (other != null && !expected.getName().equals(other.getComponent().getClassName())) {
                other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (other == null) {
                throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + expected.getSimpleName());
            }
            intent = other;
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        Screens.settle(600);
        return activity;
    }

    /** The intent of the next activity the app started, not built. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the Mine tab of the main screen and taps an entry; returns the screen it starts. */
    public static <T extends Activity> T fromMine(int entry, Class<T> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_mine).performClick();
        Screens.settle(300);
        while (nextIntent() != null) {
            // drops what the start itself opened
        }
        main.findViewById(entry).performClick();
        return next(expected);
    }

    /**
     * Mine tab → 全部订单 → the order-type menu → the "other" order type (ecofarm, freeeat,
     * tourism), which opens that area's own screen.
     */
    public static <T extends Activity> T fromOrderTypes(String orderType, Class<T> expected) throws Exception {
        Activity orders = fromMine(R.id.rl_mine_orders, com.obsalia.activity.order.AllOrderActivity1.class);
        // The menu opens once the order kinds have come from the server.
        ShopScreens.waitFor(() -> {
            orders.findViewById(R.id.ll_all_order).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView other = menu.getContentView().findViewById(R.id.grid_view_other_order);
        for (int i = 0; i < other.getAdapter().getCount(); i++) {
            Object type = other.getAdapter().getItem(i);
            if (orderType.equals(((com.obsalia.entity.AllOrderTypeBean.OtherOrderListBean) type).getOrderType())) {
                other.performItemClick(other.getAdapter().getView(i, null, other), i, i);
                return next(expected);
            }
        }
        throw new AssertionError("no order type " + orderType);
    }

    /**
     * The home tab's banner: taps its pages from the last until one opens the expected screen
     * (the adverts open their targets by advType).
     */
    public static <T extends Activity> T fromHomeBanner(Class<T> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        while (nextIntent() != null) {
            // drops what the start itself opened
        }
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager)
                ((ViewGroup) main.findViewById(R.id.banner_main_page)).getChildAt(0);
        for (int i = pages.getAdapter().getCount() - 1; i >= 0; i--) {
            View page = (View) pages.getAdapter().instantiateItem(pages, i);
            page.performClick();
            Intent started = nextIntent();
            if (started != null && expected.getName().equals(started.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(expected, started).setup().get();
                Screens.settle(800);
                return activity;
            }
        }
        throw new AssertionError("no home advert opens " + expected.getSimpleName());
    }

    /** The first WebView under a view. */
    public static android.webkit.WebView webView(View root) {
        if (root instanceof android.webkit.WebView) {
            return (android.webkit.WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first RecyclerView under a view. */
    public static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of that type among the activity's fragments and theirs. */
    public static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type, Predicate<T> which) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && which.test(type.cast(fragment))) {
                return type.cast(fragment);
            }
            if (fragment != null && fragment.getHost() != null) {
                T found = fragment(fragment.getChildFragmentManager(), type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pays at the cashier the app opened (SelectPayTypeActivity) with the balance, the default
     * way when the balance covers the amount, typing the six-digit pay password.
     */
    public static Activity payWithBalance(String password) throws Exception {
        Activity cashier = next(com.obsalia.activity.pay.SelectPayTypeActivity.class);
        cashier.findViewById(R.id.btn_pay).performClick();
        com.obsalia.activity.pay.SelectPayTypeActivityTest.typePayPassword((FragmentActivity) cashier, password);
        Screens.settle(400);
        return cashier;
    }

    /** Lays out a list that sits in a scroll view and returns the item view at that adapter position. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The first view under root showing exactly that text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a fragment's view. */
    public static String texts(Fragment fragment) {
        StringBuilder out = new StringBuilder();
        collect(fragment.getView(), out);
        return out.toString();
    }

    /** The visible texts under a view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append(((TextView) view).getText().toString().trim().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
