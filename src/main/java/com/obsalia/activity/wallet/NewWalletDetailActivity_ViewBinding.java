/*
 * Connects each view id in the layout to its field on NewWalletDetailActivity, and routes clicks
 * on iv_tag to onViewClicked. ButterKnife.bind(this) in onCreate creates it against the activity's
 * window; unbind later clears every field and the click listener.
 */
package com.obsalia.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.view.NmrDefaultNullView;

public class NewWalletDetailActivity_ViewBinding implements Unbinder {
  private NewWalletDetailActivity target;

  private View ivTagView;

  @UiThread
  public NewWalletDetailActivity_ViewBinding(NewWalletDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWalletDetailActivity_ViewBinding(final NewWalletDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", NmrDefaultNullView.class);
    target.tvOutcome = Utils.findRequiredViewAsType(source, R.id.tv_outcome, "field 'tvOutcome'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullToRefresh'", PullToRefreshListView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // iv_tag is looked up once and kept in ivTagView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_tag, "field 'ivTag' and method 'onViewClicked'");
    target.ivTag = Utils.castView(view, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    ivTagView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame, which keeps a
    // double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWalletDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.layoutDefaultPage = null;
    target.tvOutcome = null;
    target.tvIncome = null;
    target.pullToRefresh = null;
    target.tvTag = null;
    target.ivTag = null;
    target.rlTag = null;
    target.tvYear = null;

    ivTagView.setOnClickListener(null);
    ivTagView = null;
  }
}
