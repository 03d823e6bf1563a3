/*
 * Binds OrderSearchActivity's views from a layout tree into its fields and routes clicks on the
 * cancel view to its onViewClicked. The constructor fills every field and attaches the click
 * listener; unbind nulls them and detaches the listener. unbind works once, and a second call
 * throws.
 */
package com.obsalia.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.view.NmrDefaultNullView;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View tvCancelView;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    // Uses the window's decor view as root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.llAllOrder = Utils.findRequiredViewAsType(source, R.id.ll_all_order, "field 'llAllOrder'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The view is fetched once and then cast, so the same reference fills the field and is kept
    // for detaching the listener in unbind.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener lets a burst of rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", NmrDefaultNullView.class);
    target.ivDownOrUpown = Utils.findRequiredViewAsType(source, R.id.iv_order_down, "field 'ivDownOrUpown'", ImageView.class);
    target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", PullToRefreshListView.class);
    target.viewGrayBackground = Utils.findRequiredView(source, R.id.view_gray_background, "field 'viewGrayBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    // target doubles as the "still bound" flag; it is cleared before the fields so repeat calls
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llAllOrder = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.tvCenterTitle = null;
    target.layoutDefaultPage = null;
    target.ivDownOrUpown = null;
    target.pullRefreshList = null;
    target.viewGrayBackground = null;

    // Removing the listener drops the view's reference back to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
