/*
 * Performs ExpandFragment's view lookup for ButterKnife: the constructor sets gridView from the
 * inflated view, and unbind clears it once.
 */
package com.obsalia.fragment.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;

public class ExpandFragment_ViewBinding implements Unbinder {
  private ExpandFragment target;

  @UiThread
  public ExpandFragment_ViewBinding(ExpandFragment target, View source) {
    this.target = target;

    // The lookup fails if the layout has no grid_view or it is not an EaseChatExtendMenu; the
    // quoted field name labels that error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", EaseChatExtendMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
