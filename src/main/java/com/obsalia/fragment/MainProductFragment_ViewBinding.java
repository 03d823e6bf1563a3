/*
 * Connects MainProductFragment's categoryGridView to the category_grid_view view under the given
 * root, failing if that view is absent or of another type. On unbind it clears that field and its
 * own target.
 */
package com.obsalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;
import com.obsalia.view.CategoryGridView;

public class MainProductFragment_ViewBinding implements Unbinder {
  private MainProductFragment target;

  @UiThread
  public MainProductFragment_ViewBinding(MainProductFragment target, View source) {
    this.target = target;

    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.category_grid_view, "field 'categoryGridView'", CategoryGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainProductFragment target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryGridView = null;
  }
}
