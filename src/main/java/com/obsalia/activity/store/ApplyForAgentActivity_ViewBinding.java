/*
 * Connects ApplyForAgentActivity's annotated fields to views in its layout and forwards back-arrow
 * taps to its onClick. unbind undoes all of this. The constructors look up each id under the given
 * root view and assign the typed view to the matching field. unbind nulls those fields, detaches
 * the click listener, and may run only once.
 */
package com.obsalia.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;

public class ApplyForAgentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null marks a binding that has already been
   * released.
   */
  private ApplyForAgentActivity target;

  /**
   * Kept separately because the back view is the only one with a listener to detach in unbind.
   */
  private View imgBackView;

  @UiThread
  public ApplyForAgentActivity_ViewBinding(ApplyForAgentActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForAgentActivity_ViewBinding(final ApplyForAgentActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup fails with this description naming the field and the
    // method, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on back does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.etGiftAgencyAddress = Utils.findRequiredViewAsType(source, R.id.et_gift_agency_address, "field 'etGiftAgencyAddress'", EditText.class);
    target.etNextYearAgencyMoney = Utils.findRequiredViewAsType(source, R.id.et_next_year_agency_money, "field 'etNextYearAgencyMoney'", EditText.class);
    target.etGiftAgencyName = Utils.findRequiredViewAsType(source, R.id.et_gift_agency_name, "field 'etGiftAgencyName'", EditText.class);
    target.etGiftAgencyChannelAdvantage = Utils.findRequiredViewAsType(source, R.id.et_gift_agency_channel_advantage, "field 'etGiftAgencyChannelAdvantage'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.noPassTitle = Utils.findRequiredViewAsType(source, R.id.et_gift_agency_no_pass_title, "field 'noPassTitle'", TextView.class);
    target.noPassTitleParent = Utils.findRequiredViewAsType(source, R.id.et_gift_agency_no_pass_parent, "field 'noPassTitleParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForAgentActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvCenterTitle = null;
    target.etGiftAgencyAddress = null;
    target.etNextYearAgencyMoney = null;
    target.etGiftAgencyName = null;
    target.etGiftAgencyChannelAdvantage = null;
    target.btnCommit = null;
    target.noPassTitle = null;
    target.noPassTitleParent = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
