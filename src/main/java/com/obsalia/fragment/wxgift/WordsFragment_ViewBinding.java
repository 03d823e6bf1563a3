/*
 * Connects a WordsFragment to its layout by finding the message EditText by id and assigning it to
 * the fragment. unbind clears that field and throws if called a second time.
 */
package com.obsalia.fragment.wxgift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class WordsFragment_ViewBinding implements Unbinder {
  private WordsFragment target;

  @UiThread
  public WordsFragment_ViewBinding(WordsFragment target, View source) {
    this.target = target;

    // Fails if the layout lacks et_message or that view is not an EditText.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
  }
}
