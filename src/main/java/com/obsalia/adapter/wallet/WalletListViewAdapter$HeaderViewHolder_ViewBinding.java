/*
 * Connects a WalletListViewAdapter.HeaderViewHolder to the views of its inflated header row and
 * later detaches them. ButterKnife.bind in the holder's constructor reaches the constructor here,
 * which fills the five fields by id. unbind nulls those fields and may run only once.
 */
package com.obsalia.adapter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class WalletListViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private WalletListViewAdapter.HeaderViewHolder target;

  @UiThread
  public WalletListViewAdapter$HeaderViewHolder_ViewBinding(WalletListViewAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing from the row or the view has another class,
    // and the quoted field name goes into that error.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    target.llTagIncomeExpand = Utils.findRequiredViewAsType(source, R.id.ll_tag_income_expand, "field 'llTagIncomeExpand'", LinearLayout.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletListViewAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvIncome = null;
    target.tvExpand = null;
    target.llTagIncomeExpand = null;
    target.rlTag = null;
  }
}
