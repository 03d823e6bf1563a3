package com.obsalia.activity.lxb;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.Screens;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.product.ShopScreens;
import com.obsalia.fragment.lxb.LxbFragment2;
import com.obsalia.fragment.lxb.MyPublishProjectFragment;
import com.obsalia.view.titlebar.NmrTitleBar2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;

import com.obsalia.fragment.lxb.LxbListFragment;



import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the lxb screens: the way in from the main screen, and finding rows. */
public final class LxbScreens {

    private LxbScreens() {
    }

    /** The main screen's 家乡 tab, switched to 篮享帮. */
    public static MainActivity openLxbTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(600);
        main.findViewById(com.obberex.obsalia.R.id.radio_love_home).performClick();
        Screens.settle(600);
        main.findViewById(R.id.radio_lxb).performClick();
        Screens.settle(1000);
        return main;
    }

    /** The first fragment of that type, searched through nested fragment managers. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The project list of one type tab on the 篮享帮 tab. */
    public static RecyclerView projectList(MainActivity main, String type) {
        RecyclerView list = tab(main, type);
        if (list == null) {
            throw new AssertionError("no tab " + type);
        }
        return list;
    }

    private static RecyclerView tab(MainActivity main, String type) {
        for (Fragment fragment : lxbFragment(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof LxbListFragment && fragment.getView() != null && type.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** From the 篮享帮 tab (its first tab, 全部), the project with that title. */
    public static ProjectInfoActivity openProject(String title) throws InterruptedException {
        return openProjectController(title).get();
    }

    public static ActivityController<ProjectInfoActivity> openProjectController(String title) throws InterruptedException {
        MainActivity main = openLxbTab();
        // The type tabs come from the server, then their projects.
        ShopScreens.waitFor(() -> tab(main, "0") != null && tab(main, "0").getAdapter() != null && tab(main, "0").getAdapter().getItemCount() > 1);
        row(projectList(main, "0"), R.id.tv_circle_title, title).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ProjectInfoActivity> project = Robolectric.buildActivity(ProjectInfoActivity.class, next).setup();
        Screens.settle(1000);
        return project;
    }

    /** The lxb tab's head, my published projects: the project with that title, its management option tapped. */
    public static ProjectInfoActivity manageProject(String title, int option) throws InterruptedException {
        MainActivity main = openLxbTab();
        main.findViewById(R.id.image_head_view).performClick();
        MyProjectActivity mine = next(main, MyProjectActivity.class);
        RecyclerView published = fragment(mine, MyPublishProjectFragment.class).getView().findViewById(R.id.recycler_view);
        row(published, R.id.tv_project_name, title).performClick();
        ProjectInfoActivity project = next(mine, ProjectInfoActivity.class);
        NmrTitleBar2 bar = project.findViewById(R.id.nmr_title_bar);
        ShopScreens.waitFor(() -> "项目管理".equals(bar.getTextViewRight().getText().toString()));
        bar.getTextViewRight().performClick();
        Screens.settle(100);
        ((DialogFragment) project.getSupportFragmentManager().findFragmentByTag("LxbProjectManagementDialogFragment"))
                .getView().findViewById(option).performClick();
        return project;
    }

    /** Pays at the cashier the screen opened, from the balance with pay password 135790, until it moves on. */
    public static SelectPayTypeActivity payFromBalance(Activity from) throws Exception {
        SelectPayTypeActivity cashier = next(from, SelectPayTypeActivity.class);
        cashier.findViewById(R.id.btn_pay).performClick();
        Screens.settle(600);
        com.obsalia.activity.pay.SelectPayTypeActivityTest.typePayPassword(cashier, "135790");
        ShopScreens.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        return cashier;
    }

    /** The next screen the activity (or the app context) started, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + next);
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Screens.settle(800);
        return activity;
    }

    /** The first row of a RecyclerView whose TextView textId shows the text. */
    public static View rowWith(RecyclerView list, int textId, String text) throws InterruptedException {
        return row(list, textId, text);
    }

    public static LxbFragment2 lxbFragment(MainActivity main) {
        return fragment(main, LxbFragment2.class);
    }

    /** The row of a RecyclerView whose TextView textId shows the text, scrolling to it. */
    public static View row(RecyclerView list, int textId, String text) throws InterruptedException {
        list.scrollToPosition(0);
        Screens.settle(40);
        for (int scroll = 0; scroll < 30; scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView shown = child.findViewById(textId);
                if (shown != null && text.contentEquals(shown.getText())) {
                    return child;
                }
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            Screens.settle(40);
        }
        throw new AssertionError("no row " + text);
    }
}
