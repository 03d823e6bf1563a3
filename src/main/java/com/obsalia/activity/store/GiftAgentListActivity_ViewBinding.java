/*
 * Connects GiftAgentListActivity's annotated view fields to the views in its layout and routes the
 * back button and right-title clicks to its onClick method. The one-argument constructor looks the
 * views up in the window's decor view, and the two-argument constructor does the actual binding.
 * unbind clears every field and both click listeners, and it may be called only once per binding.
 */
package com.obsalia.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;
import com.obsalia.view.NmrPullToRefreshScrollView2;
import com.youth.banner.Banner;

public class GiftAgentListActivity_ViewBinding implements Unbinder {
  private GiftAgentListActivity target;

  /**
   * Keeps the right-title view so unbind can remove the click listener attached to it.
   */
  private View view2131756299;

  private View view2131755253;

  @UiThread
  public GiftAgentListActivity_ViewBinding(GiftAgentListActivity target) {
    // Lookups start from the decor view, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftAgentListActivity_ViewBinding(final GiftAgentListActivity target, View source) {
    this.target = target;

    View view;
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // findRequiredView throws if the layout lacks this id. The message text names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    view2131756299 = view;
    // Clicks go through DebouncingOnClickListener and on to target.onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llLoadingFinish = Utils.findRequiredViewAsType(source, R.id.ll_loading_finish, "field 'llLoadingFinish'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NmrPullToRefreshScrollView2.class);
    target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131755253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftAgentListActivity target = this.target;
    // A second unbind is reported as an error because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.ivBanner = null;
    target.recyclerView = null;
    target.tvMsg = null;
    target.llLoadingFinish = null;
    target.scrollView = null;
    target.layoutDefaultPage = null;
    target.ivBack = null;

    // Removing the listeners drops their references to the activity held by the inner click
    // listeners.
    view2131756299.setOnClickListener(null);
    view2131756299 = null;
    view2131755253.setOnClickListener(null);
    view2131755253 = null;
  }
}
