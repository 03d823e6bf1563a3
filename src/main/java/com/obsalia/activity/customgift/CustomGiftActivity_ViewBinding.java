/*
 * Connects CustomGiftActivity's annotated fields to views found under a root view and routes the
 * back button to the activity's click method. The constructors fill every field and attach the
 * click listener; unbind nulls each field, detaches the listener and refuses to run a second time.
 */
package com.obsalia.activity.customgift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;
import com.obsalia.view.NmrPullToRefreshScrollView3;

public class CustomGiftActivity_ViewBinding implements Unbinder {
  private CustomGiftActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View imgBackView;

  @UiThread
  public CustomGiftActivity_ViewBinding(CustomGiftActivity target) {
    // With only an activity, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomGiftActivity_ViewBinding(final CustomGiftActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout throws instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'click'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores taps that land too quickly after one another before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_scroll_view, "field 'pullToRefreshScrollView'", NmrPullToRefreshScrollView3.class);
    target.llRoot1 = Utils.findRequiredViewAsType(source, R.id.ll_root1, "field 'llRoot1'", LinearLayout.class);
    target.llRoot2 = Utils.findRequiredViewAsType(source, R.id.ll_root2, "field 'llRoot2'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.llViewPager = Utils.findRequiredViewAsType(source, R.id.ll_view_pager, "field 'llViewPager'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomGiftActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.recyclerViewGoods = null;
    target.llRoot = null;
    target.pullToRefreshScrollView = null;
    target.llRoot1 = null;
    target.llRoot2 = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.ivBanner = null;
    target.llViewPager = null;

    // Detaching the listener drops its reference to the activity held by the back button.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
