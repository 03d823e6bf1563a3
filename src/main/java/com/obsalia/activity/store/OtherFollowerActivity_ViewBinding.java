/*
 * Looks up the eight views of the followers screen by id under a source view and stores them in
 * the activity's fields, then clears them in unbind. Every lookup is required, so the layout must
 * be set before construction. No listeners are attached here; the activity sets its own back
 * click.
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
import butterknife.internal.Utils;

import com.obsalia.activity.R;
import com.obsalia.view.NmrPullToRefreshScrollView3;

public class OtherFollowerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as released.
   */
  private OtherFollowerActivity target;

  @UiThread
  public OtherFollowerActivity_ViewBinding(OtherFollowerActivity target) {
    // The decor view is the search root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherFollowerActivity_ViewBinding(OtherFollowerActivity target, View source) {
    this.target = target;

    target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", LinearLayout.class);
    target.tvDirectPush = Utils.findRequiredViewAsType(source, R.id.tv_direct_push, "field 'tvDirectPush'", TextView.class);
    target.tvFission = Utils.findRequiredViewAsType(source, R.id.tv_fission, "field 'tvFission'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", NmrPullToRefreshScrollView3.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherFollowerActivity target = this.target;
    // A second call fails loudly instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field of the activity is null.
    target.layoutDefaultPage = null;
    target.tvDirectPush = null;
    target.tvFission = null;
    target.recyclerView = null;
    target.llFinish = null;
    target.pullToRefresh = null;
    target.imgBack = null;
    target.tvCenterTitle = null;
  }
}
