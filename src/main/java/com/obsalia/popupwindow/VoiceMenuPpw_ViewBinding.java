/*
 * Looks up the four views of VoiceMenuPpw by id in a source view, assigns them to its
 * package-visible fields, and clears them on unbind. The one-argument constructor uses the menu
 * itself as the source view.
 */
package com.obsalia.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class VoiceMenuPpw_ViewBinding implements Unbinder {
  private VoiceMenuPpw target;

  @UiThread
  public VoiceMenuPpw_ViewBinding(VoiceMenuPpw target) {
    this(target, target);
  }

  @UiThread
  public VoiceMenuPpw_ViewBinding(VoiceMenuPpw target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.tvVoiceOut = Utils.findRequiredViewAsType(source, R.id.tv_voice_out, "field 'tvVoiceOut'", TextView.class);
    target.tvVoiceIn = Utils.findRequiredViewAsType(source, R.id.tv_voice_in, "field 'tvVoiceIn'", TextView.class);
    target.tvVoiceDelete = Utils.findRequiredViewAsType(source, R.id.tv_voice_delete, "field 'tvVoiceDelete'", TextView.class);
    target.llVoiceMenu = Utils.findRequiredViewAsType(source, R.id.ll_voice_menu, "field 'llVoiceMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMenuPpw target = this.target;
    // Bindings can be cleared once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoiceOut = null;
    target.tvVoiceIn = null;
    target.tvVoiceDelete = null;
    target.llVoiceMenu = null;
  }
}
