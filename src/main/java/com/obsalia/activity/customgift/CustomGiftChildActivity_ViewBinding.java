/*
 * Connects CustomGiftChildActivity's @BindView fields and its @OnClick handler to views, and
 * clears them again. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up each id, failing when a view is missing or of the wrong type,
 * and wraps the back button's click in a listener that calls click. unbind nulls the target's
 * fields and removes that listener, and a second call throws.
 */
package com.obsalia.activity.customgift;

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
import com.obsalia.view.NmrPullToRefreshScrollView;

public class CustomGiftChildActivity_ViewBinding implements Unbinder {
  private CustomGiftChildActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are nulled.
   */
  private View viewImgBack;

  @UiThread
  public CustomGiftChildActivity_ViewBinding(CustomGiftChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomGiftChildActivity_ViewBinding(final CustomGiftChildActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'click'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after one already
    // handled, so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_scroll_view, "field 'pullToRefreshScrollView'", NmrPullToRefreshScrollView.class);
    target.imageDefaultView = Utils.findRequiredViewAsType(source, R.id.image_default_view, "field 'imageDefaultView'", ImageView.class);
    target.tvDefaultText = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tvDefaultText'", TextView.class);
    target.layoutDefaultPage = Utils.findRequiredViewAsType(source, R.id.layout_default_page, "field 'layoutDefaultPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomGiftChildActivity target = this.target;
    // A cleared target marks the binding as already undone, so a repeated unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.recyclerViewGoods = null;
    target.pullToRefreshScrollView = null;
    target.imageDefaultView = null;
    target.tvDefaultText = null;
    target.layoutDefaultPage = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
