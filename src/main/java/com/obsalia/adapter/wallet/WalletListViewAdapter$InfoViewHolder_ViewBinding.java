/*
 * Connects a WalletListViewAdapter.InfoViewHolder to the views of a wallet entry row and later
 * detaches them. The constructor, reached through ButterKnife.bind in the holder's constructor,
 * looks up sixteen views by id and stores them in the holder's package-visible fields. unbind
 * drops the holder reference it keeps and then clears every one of those fields. The two steps
 * pair up: a binding instance unbinds once, and any further call throws.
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

public class WalletListViewAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private WalletListViewAdapter.InfoViewHolder target;

  @UiThread
  public WalletListViewAdapter$InfoViewHolder_ViewBinding(WalletListViewAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    // Every view here is required: a missing id or a view of another class stops the binding with
    // an error naming the quoted field, so the row layout has to hold all sixteen ids.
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
    // tv_icon is looked up as an ImageView despite its name, and the adapter sets image resources
    // on it.
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", ImageView.class);
    // Both tv_content_parent_layout and ind_bottom must be RelativeLayouts in the layout.
    target.tvContentParentLayout = Utils.findRequiredViewAsType(source, R.id.tv_content_parent_layout, "field 'tvContentParentLayout'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.indBottom = Utils.findRequiredViewAsType(source, R.id.ind_bottom, "field 'indBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletListViewAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is dropped before the fields are cleared, so a second unbind hits the
    // check above and throws instead of clearing again.
    this.target = null;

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
