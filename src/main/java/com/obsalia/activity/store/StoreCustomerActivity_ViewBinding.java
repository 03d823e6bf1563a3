/*
 * Binds four views from a StoreCustomerActivity layout into the activity's fields, and unbind
 * clears them again. The one-argument constructor searches the activity's whole window decor view.
 * The two-argument constructor looks up each id under the given root. Utils.findRequiredViewAsType
 * fails if a view is missing or has another type, and its error names the quoted field.
 */
package com.obsalia.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsalia.activity.R;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class StoreCustomerActivity_ViewBinding implements Unbinder {
  private StoreCustomerActivity target;

  @UiThread
  public StoreCustomerActivity_ViewBinding(StoreCustomerActivity target) {
    // The decor view holds the activity's full hierarchy, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCustomerActivity_ViewBinding(StoreCustomerActivity target, View source) {
    this.target = target;

    target.nmrTitleBar = Utils.findRequiredViewAsType(source, R.id.nmr_title_bar, "field 'nmrTitleBar'", NmrTitleBar1.class);
    target.customTabLayout = Utils.findRequiredViewAsType(source, R.id.custom_tab_layout, "field 'customTabLayout'", TabLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'customViewPager'", ViewPager.class);
    target.tvFansDesc = Utils.findRequiredViewAsType(source, R.id.tv_fans_desc, "field 'tvFansDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCustomerActivity target = this.target;
    // The target is cleared before its fields are, so a second unbind call ends here with an
    // exception instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nmrTitleBar = null;
    target.customTabLayout = null;
    target.customViewPager = null;
    target.tvFansDesc = null;
  }
}
