/*
 * Links the fields of a GiftListAdapter.ViewHolder to the views in its row for ButterKnife. The
 * constructor finds each required view in source and casts it to the field's type where a class is
 * given, and unbind reverses this by clearing the fields.
 */
package com.obsalia.adapter.mystore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftListAdapter.ViewHolder target;

  @UiThread
  public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field, so a view that is missing or has the wrong type fails with a
    // message that points to that field.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTiitle = Utils.findRequiredViewAsType(source, R.id.tv_tiitle, "field 'tvTiitle'", TextView.class);
    target.viewFirstLine = Utils.findRequiredView(source, R.id.view_first_line, "field 'viewFirstLine'");
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tvShopPrice'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
    target.tvGiftPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_price_1, "field 'tvGiftPrice1'", TextView.class);
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'tvGoShop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of passing quietly, and @CallSuper
    // requires any override to call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTiitle = null;
    target.viewFirstLine = null;
    target.tvShopPrice = null;
    target.view = null;
    target.tvGiftPrice = null;
    target.tvGiftPrice1 = null;
    target.tvGoShop = null;
  }
}
