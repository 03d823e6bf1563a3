/*
 * Finds the header row's five views by id in the inflated item, stores them in HeaderViewHolder's
 * fields, and nulls those same fields on unbind. The holder's constructor starts this binding
 * through ButterKnife. unbind may run only once.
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

public class NewWalletDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NewWalletDetailAdapter.HeaderViewHolder target;

  @UiThread
  public NewWalletDetailAdapter$HeaderViewHolder_ViewBinding(
      NewWalletDetailAdapter.HeaderViewHolder target, View source) {
    // Kept so that unbind can reach the holder later; null here means the bindings were already
    // cleared.
    this.target = target;

    // Each lookup throws at once if the layout lacks the id or the view has another type, so a
    // layout mismatch shows up when the row is created. The quoted text only names the field in
    // that error.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    target.llTagIncomeExpand = Utils.findRequiredViewAsType(source, R.id.ll_tag_income_expand, "field 'llTagIncomeExpand'", LinearLayout.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWalletDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvIncome = null;
    target.tvExpand = null;
    target.llTagIncomeExpand = null;
    target.rlTag = null;
  }
}
