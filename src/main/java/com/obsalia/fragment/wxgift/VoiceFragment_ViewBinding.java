/*
 * Connects a VoiceFragment to its layout. The constructor finds each view by id in the inflated
 * root and assigns it to the fragment's field, and unbind clears those same fields. One instance
 * binds one fragment and can be unbound only once.
 */
package com.obsalia.fragment.wxgift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.obsalia.popupwindow.VoiceMenuPpw;
import com.obsalia.view.VoiceImageView;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  @UiThread
  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another class. The quoted
    // field name identifies the failing field in that error.
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", VoiceImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_play_voice, "field 'ivPlayVoice'", ImageView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", RelativeLayout.class);
    target.rlRecordVoice = Utils.findRequiredViewAsType(source, R.id.rl_record_voice, "field 'rlRecordVoice'", RelativeLayout.class);
    target.tvPalyHint = Utils.findRequiredViewAsType(source, R.id.tv_paly_hint, "field 'tvPalyHint'", TextView.class);
    target.tvPlayStatus = Utils.findRequiredViewAsType(source, R.id.tv_play_status, "field 'tvPlayStatus'", TextView.class);
    target.rlPop = Utils.findRequiredViewAsType(source, R.id.rl_pop, "field 'rlPop'", VoiceMenuPpw.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceFragment target = this.target;
    // Clearing target before the fields means a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoice = null;
    target.tvHint = null;
    target.ivPlayVoice = null;
    target.llPlay = null;
    target.rlRecordVoice = null;
    target.tvPalyHint = null;
    target.tvPlayStatus = null;
    target.rlPop = null;
  }
}
