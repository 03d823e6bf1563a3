/*
 * Finds the sixteen views of a transaction row by id, stores them in InfoViewHolder's fields, and
 * nulls the same sixteen fields on unbind. The ids and types here must match the @BindView fields
 * on InfoViewHolder one for one. The assignments and the nulling lists must stay in step so that
 * no field keeps a view after unbind.
 */
package com.obsalia.adapter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class NewWalletDetailAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and the only state this binding holds.
   */
  private NewWalletDetailAdapter.InfoViewHolder target;

  @UiThread
  public NewWalletDetailAdapter$InfoViewHolder_ViewBinding(
      NewWalletDetailAdapter.InfoViewHolder target, View source) {
    this.target = target;

    // The third argument only names the field in the exception thrown when the id is missing or
    // the view's class differs from the one given.
    target.tvDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount, "field 'tvDealAmount'", TextView.class);
    target.aboutToArriveKey = Utils.findRequiredViewAsType(source, R.id.about_to_arrive_key, "field 'aboutToArriveKey'", TextView.class);
    target.tvBonusAmount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_amount, "field 'tvBonusAmount'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvDealAmountValue = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount_value, "field 'tvDealAmountValue'", TextView.class);
    target.tvAccAmount = Utils.findRequiredViewAsType(source, R.id.tv_acc_amount, "field 'tvAccAmount'", TextView.class);
    target.llAboutToArrive = Utils.findRequiredViewAsType(source, R.id.ll_about_to_arrive, "field 'llAboutToArrive'", LinearLayout.class);
    target.tvAccTitle = Utils.findRequiredViewAsType(source, R.id.tv_acc_title, "field 'tvAccTitle'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", TextView.class);
    target.llTopType4 = Utils.findRequiredViewAsType(source, R.id.ll_top_type_4, "field 'llTopType4'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMyWalletLinearlayoutItemName = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet_linearlayout_item_name, "field 'tvMyWalletLinearlayoutItemName'", TextView.class);
    // tvIcon is bound as an ImageView despite its name. The adapter sets image resources on it, so
    // the layout's view with this id must be an ImageView.
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", ImageView.class);
    // tvContentParentLayout and indBottom are bound as RelativeLayouts, while llTop,
    // llAboutToArrive and llTopType4 are LinearLayouts. The class given here must match the view
    // in the layout.
    target.tvContentParentLayout = Utils.findRequiredViewAsType(source, R.id.tv_content_parent_layout, "field 'tvContentParentLayout'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.indBottom = Utils.findRequiredViewAsType(source, R.id.ind_bottom, "field 'indBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the holder's fields are still
    // reachable below.
    NewWalletDetailAdapter.InfoViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view leaves the holder with no references into the row's views after
    // unbind.
    target.tvDealAmount = null;
    target.aboutToArriveKey = null;
    target.tvBonusAmount = null;
    target.llTop = null;
    target.tvDealAmountValue = null;
    target.tvAccAmount = null;
    target.llAboutToArrive = null;
    target.tvAccTitle = null;
    target.tvAcc = null;
    target.llTopType4 = null;
    target.tvNumber = null;
    target.tvMyWalletLinearlayoutItemName = null;
    target.tvIcon = null;
    target.tvContentParentLayout = null;
    target.tvTime = null;
    target.indBottom = null;
  }
}
