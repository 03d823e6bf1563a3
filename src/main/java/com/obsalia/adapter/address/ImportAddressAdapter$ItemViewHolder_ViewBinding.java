/*
 * Binds the three view fields of an ImportAddressAdapter.ItemViewHolder to views found by id in
 * its row and clears them again in unbind. The constructor fills the fields. unbind works once: a
 * second call finds target already null and throws IllegalStateException.
 */
package com.obsalia.adapter.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class ImportAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ImportAddressAdapter.ItemViewHolder target;

  @UiThread
  public ImportAddressAdapter$ItemViewHolder_ViewBinding(ImportAddressAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class, and the quoted field name appears in that error.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.import_address_list_item_checkbox, "field 'mCheckBox'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.import_address_list_item_title, "field 'mTitle'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.import_address_parent_layout, "field 'btn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportAddressAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the null check
    // instead of running again.
    this.target = null;

    target.mCheckBox = null;
    target.mTitle = null;
    target.btn = null;
  }
}
