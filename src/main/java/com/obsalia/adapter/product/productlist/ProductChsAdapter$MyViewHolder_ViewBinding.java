/*
 * Links the views of a ProductChsAdapter.MyViewHolder to its fields by resource id and releases
 * them again. The constructor looks up eight required views in the row's source view with Butter
 * Knife's Utils and assigns each one to its field. The lookup fails when an id is missing or the
 * view has the wrong type. unbind sets the same eight fields and the stored target to null, and
 * may be called only once.
 */
package com.obsalia.adapter.product.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obberex.obsalia.R;

public class ProductChsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProductChsAdapter.MyViewHolder target;

  /**
   * Runs on the UI thread; after this constructor returns, every annotated holder field is
   * non-null.
   */
  @UiThread
  public ProductChsAdapter$MyViewHolder_ViewBinding(ProductChsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name is used in that error.
    target.ivProductImageLinearlayoutItemSeckillToday = Utils.findRequiredViewAsType(source, R.id.iv_product_image_linearlayout_item_seckill_today, "field 'ivProductImageLinearlayoutItemSeckillToday'", ImageView.class);
    target.tvProductIntroductionLinearlayoutItemSeckillToday = Utils.findRequiredViewAsType(source, R.id.tv_product_introduction_linearlayout_item_seckill_today, "field 'tvProductIntroductionLinearlayoutItemSeckillToday'", TextView.class);
    target.tvCurrencySymbolLinearlayoutItemSeckillToday = Utils.findRequiredViewAsType(source, R.id.tv_currency_symbol_linearlayout_item_seckill_today, "field 'tvCurrencySymbolLinearlayoutItemSeckillToday'", TextView.class);
    target.tvSeckillPriceLinearlayoutItemSeckillToday = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price_linearlayout_item_seckill_today, "field 'tvSeckillPriceLinearlayoutItemSeckillToday'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  /**
   * Callers overriding this must call through to it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductChsAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call is rejected by the check
    // above.
    this.target = null;

    target.ivProductImageLinearlayoutItemSeckillToday = null;
    target.tvProductIntroductionLinearlayoutItemSeckillToday = null;
    target.tvCurrencySymbolLinearlayoutItemSeckillToday = null;
    target.tvSeckillPriceLinearlayoutItemSeckillToday = null;
    target.tvDiscount = null;
    target.tvOriginPrice = null;
    target.btnBuy = null;
    target.line = null;
  }
}
