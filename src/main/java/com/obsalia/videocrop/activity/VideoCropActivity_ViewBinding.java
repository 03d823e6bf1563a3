/*
 * Fills the activity's trimmer field by looking up R.id.trimmer_view in the decor view, or in a
 * given source view, and clears it on unbind. findRequiredViewAsType fails if that view is missing
 * or has the wrong type.
 */
package com.obsalia.videocrop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.obsalia.videocrop.view.VideoTrimmerView;

public class VideoCropActivity_ViewBinding implements Unbinder {
  private VideoCropActivity target;

  @UiThread
  public VideoCropActivity_ViewBinding(VideoCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCropActivity_ViewBinding(VideoCropActivity target, View source) {
    this.target = target;

    target.trimmerView = Utils.findRequiredViewAsType(source, R.id.trimmer_view, "field 'trimmerView'", VideoTrimmerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCropActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trimmerView = null;
  }
}
