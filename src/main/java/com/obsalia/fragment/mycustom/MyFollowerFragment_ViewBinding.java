/*
 * Binds MyFollowerFragment's nine annotated view fields to views under the given root, and
 * releases them again. The constructor fills each field through ButterKnife's
 * Utils.findRequiredViewAsType, which fails when a view is absent or of another type. unbind sets
 * every field and the stored target to null; a second call throws because target is already null.
 */
package com.obsalia.fragment.mycustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.obsalia.view.NmrPullToRefreshScrollView3;

public class MyFollowerFragment_ViewBinding implements Unbinder {
  private MyFollowerFragment target;

  @UiThread
  public MyFollowerFragment_ViewBinding(MyFollowerFragment target, View source) {
    // Stored so unbind can reach the fragment and clear its fields.
    this.target = target;

    target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", LinearLayout.class);
    target.ivDefaultView = Utils.findRequiredViewAsType(source, R.id.image_default_view, "field 'ivDefaultView'", ImageView.class);
    target.tvDefaultView = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tvDefaultView'", TextView.class);
    target.btnGoSpread = Utils.findRequiredViewAsType(source, R.id.btn_go_shopping, "field 'btnGoSpread'", Button.class);
    target.tvDirectPush = Utils.findRequiredViewAsType(source, R.id.tv_direct_push, "field 'tvDirectPush'", TextView.class);
    target.tvFission = Utils.findRequiredViewAsType(source, R.id.tv_fission, "field 'tvFission'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", NmrPullToRefreshScrollView3.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowerFragment target = this.target;
    // Guards against unbinding twice; MyFollowerFragment avoids this by setting its Unbinder to
    // null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.layoutDefaultPage = null;
    target.ivDefaultView = null;
    target.tvDefaultView = null;
    target.btnGoSpread = null;
    target.tvDirectPush = null;
    target.tvFission = null;
    target.recyclerView = null;
    target.pullToRefresh = null;
    target.llFinish = null;
  }
}
