package com.obsalia.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.entity.Nmr_Goods;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the shopping screens: the main screen's tabs, started screens, waiting, views by text. */
public final class ShopScreens {

    private ShopScreens() {
    }

    /** The main screen on one of its tabs (R.id.radio_*), with the tab's first replies landed. */
    public static MainActivity main(int tab) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.runStartedServices();
        Screens.settle(1000);
        main.findViewById(tab).performClick();
        Screens.settle(800);
        return main;
    }

    /** The intent of the screen the app started last, waiting up to 5 s for it. */
    public static Intent started() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Screens.settle(50);
            }
        }
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return intent;
    }

    /** Builds the screen the app started last and lets its first replies land. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = started();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle(800);
        return (T) activity;
    }

    /** Waits (up to 5 s) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Screens.settle(50);
        }
    }

    /** The visible view under root that shows exactly this text. */
    public static View text(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    /** Whether a visible view under root shows exactly this text. */
    public static boolean has(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog fragment of that tag, once it is shown. */
    public static DialogFragment dialog(Activity activity, String tag) throws InterruptedException {
        waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            throw new AssertionError("no dialog " + tag);
        }
        Screens.settle(100);
        return fragment;
    }

    /** Hands the screen the activity started last for a result the result it would set. */
    public static void result(Activity activity, Intent data) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        forget(request);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Drops a screen started for a result from the list started() reads. */
    public static void forget(Intent request) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !started.filterEquals(request));
    }

    /** The names of the goods a goods list or grid holds, in order. */
    public static List<String> goodsNames(View root) {
        List<String> names = new ArrayList<>();
        collectGoods(root, names);
        return names;
    }

    private static void collectGoods(View view, List<String> names) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof Nmr_Goods) {
                    names.add(((Nmr_Goods) adapter.getItem(i)).getGoodsName());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectGoods(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

}
