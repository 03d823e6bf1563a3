/*
 * Fills the fragment's three annotated view fields from the inflated layout and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type, and Utils
 * fails if a required view is missing.
 */
package com.obsalia.fragment.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.obsalia.view.IMChatInputMenu;
import com.obsalia.view.im.MessageList;

public class ImFragment_ViewBinding implements Unbinder {
  private ImFragment target;

  @UiThread
  public ImFragment_ViewBinding(ImFragment target, View source) {
    this.target = target;

    target.inputMenu = Utils.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", IMChatInputMenu.class);
    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", MessageList.class);
    target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", EaseVoiceRecorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImFragment target = this.target;
    // unbind works only once. It nulls target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMenu = null;
    target.messageList = null;
    target.voiceRecorder = null;
  }
}
