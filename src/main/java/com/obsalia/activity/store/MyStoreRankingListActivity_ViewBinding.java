/*
 * Binds the ranking-list screen's title bar, tab layout and view pager to the activity's fields by
 * id under a source view, and sends back-image clicks to the activity's onViewClicked. Every
 * lookup is required, so the layout must be set first; unbind drops the references and the
 * listener, and works once.
 */
package com.obsalia.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;

public class MyStoreRankingListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private MyStoreRankingListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back image.
   */
  private View view2131755253;

  @UiThread
  public MyStoreRankingListActivity_ViewBinding(MyStoreRankingListActivity target) {
    // The decor view is the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreRankingListActivity_ViewBinding(final MyStoreRankingListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755253 = view;
    // A second tap arriving before the first is handled is dropped, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.customTabLayout = Utils.findRequiredViewAsType(source, R.id.custom_tab_layout, "field 'customTabLayout'", TabLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoreRankingListActivity target = this.target;
    // A second unbind fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.layoutTitleBar = null;
    target.customTabLayout = null;
    target.customViewPager = null;

    // Detaching the listener drops the anonymous class that holds the activity.
    view2131755253.setOnClickListener(null);
    view2131755253 = null;
  }
}
