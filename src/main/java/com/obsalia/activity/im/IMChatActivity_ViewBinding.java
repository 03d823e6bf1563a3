/*
 * Binds IMChatActivity's annotated view fields to views in its layout and routes taps on the back
 * arrow and right title to onViewClicked. The constructor looks up each required view under the
 * given root, which is the decor view by default. It keeps the two clickable views so unbind can
 * detach their listeners. unbind clears every bound field and listener and may run only once; a
 * second call throws.
 */
package com.obsalia.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;

public class IMChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private IMChatActivity target;

  private View imgBackView;
  private View tvRightTitleView;

  @UiThread
  public IMChatActivity_ViewBinding(IMChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMChatActivity_ViewBinding(final IMChatActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores further taps until the previous tap's reset has run on the
    // main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChatMore = Utils.findRequiredViewAsType(source, R.id.iv_chat_more, "field 'ivChatMore'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", RelativeLayout.class);
    target.flChat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'flChat'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.ivChatMore = null;
    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.layoutTitleBar = null;
    target.flChat = null;

    // Removes the listeners from the kept views so taps no longer reach the cleared target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
  }
}
