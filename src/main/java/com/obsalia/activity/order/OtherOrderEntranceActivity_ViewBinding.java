/*
 * Binds OtherOrderEntranceActivity's annotated fields and click handlers to views found by id,
 * following ButterKnife's generated form. The constructor finds each view under a root view, casts
 * it into the target's field, and gives the five layout rows a debouncing listener that calls the
 * matching handler. It keeps those five row views in its own fields. unbind later clears the
 * target's fields, detaches the listeners and drops the target, and can succeed only once.
 */
package com.obsalia.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsalia.activity.R;

public class OtherOrderEntranceActivity_ViewBinding implements Unbinder {
  private OtherOrderEntranceActivity target;

  private View stncLayoutView;
  private View lxbLayoutView;
  private View qxscLayoutView;
  private View lqLayoutView;
  private View cdlyLayoutView;

  @UiThread
  public OtherOrderEntranceActivity_ViewBinding(OtherOrderEntranceActivity target) {
    // Uses the window's decor view as root, so every id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherOrderEntranceActivity_ViewBinding(final OtherOrderEntranceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that exception's message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // The row view is found once and reused for both the field cast and the listener, and the
    // description names both uses for any error.
    view = Utils.findRequiredView(source, R.id.stnc_layout, "field 'stncLayout' and method 'onStncLayoutClicked'");
    target.stncLayout = Utils.castView(view, R.id.stnc_layout, "field 'stncLayout'", RelativeLayout.class);
    // Kept here so unbind can still remove the listener after the target's field has been nulled.
    stncLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled on the
    // main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStncLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lxb_layout, "field 'lxbLayout' and method 'onLxbLayoutClicked'");
    target.lxbLayout = Utils.castView(view, R.id.lxb_layout, "field 'lxbLayout'", RelativeLayout.class);
    lxbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLxbLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qxsc_layout, "field 'qxscLayout' and method 'onQxscLayoutClicked'");
    target.qxscLayout = Utils.castView(view, R.id.qxsc_layout, "field 'qxscLayout'", RelativeLayout.class);
    qxscLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQxscLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lq_layout, "field 'lqLayout' and method 'onLqLayoutClicked'");
    target.lqLayout = Utils.castView(view, R.id.lq_layout, "field 'lqLayout'", RelativeLayout.class);
    lqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLqLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cdly_layout, "field 'cdlyLayout' and method 'onCdlyLayoutClicked'");
    target.cdlyLayout = Utils.castView(view, R.id.cdly_layout, "field 'cdlyLayout'", RelativeLayout.class);
    cdlyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCdlyLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherOrderEntranceActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.imgBack = null;
    target.tvCenterTitle = null;
    target.stncLayout = null;
    target.lxbLayout = null;
    target.qxscLayout = null;
    target.lqLayout = null;
    target.cdlyLayout = null;

    // Removing the listeners releases the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    stncLayoutView.setOnClickListener(null);
    stncLayoutView = null;
    lxbLayoutView.setOnClickListener(null);
    lxbLayoutView = null;
    qxscLayoutView.setOnClickListener(null);
    qxscLayoutView = null;
    lqLayoutView.setOnClickListener(null);
    lqLayoutView = null;
    cdlyLayoutView.setOnClickListener(null);
    cdlyLayoutView = null;
  }
}
