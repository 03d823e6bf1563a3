/*
 * Binds a shopping cart to a two-level list: each store is a group row with its own checkbox, and
 * each goods entry under it is a child row with a checkbox, a quantity field, minus and plus
 * buttons and badges. The rows do not change the data themselves. Checkbox toggles and accepted
 * quantities are passed to the ShoppingCarItemSelectedListener as group and child positions, and
 * the owner is expected to update the list and call setCartList again. The quantity field is kept
 * between blank and the goods' storage by a text watcher. The minus and plus buttons only write
 * into that field, so every change goes through the watcher.
 */
package com.obsalia.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Car_Store;
import com.obsalia.entity.Nmr_Car_Store_Goods;
import com.obsalia.listener.ShoppingCarItemSelectedListener;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCarExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Stores are the groups, and each store's getStoreCart() list supplies its children. The list
     * is held by reference, so a change to it only shows after setCartList or
     * notifyDataSetChanged.
     */
    List<Nmr_Car_Store> cartList;
    /**
     * Receives every checkbox toggle and every accepted quantity edit, with the group and child
     * positions captured when the row was bound.
     */
    ShoppingCarItemSelectedListener listener;

    public ShoppingCarExpandableListAdapter(ShoppingCarItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCartList(List<Nmr_Car_Store> cartList) {
        this.cartList = cartList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Zero groups until setCartList provides a list.
        return cartList == null ? 0 : cartList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cartList.get(groupPosition).getStoreCart() == null ? 0 : cartList.get
                (groupPosition).getStoreCart().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Both branches yield the same element, so this is the store at the position, or null when
        // that entry is null.
        return cartList.get(groupPosition) == null ? null : cartList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cartList.get(groupPosition).getStoreCart().get(childPosition) == null ? null : cartList.get(groupPosition).getStoreCart().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. No view is reused, and
        // each bind attaches fresh listeners to fresh widgets.
        GroupViewHolder viewHolder = new GroupViewHolder();
        convertView = LayoutInflater.from(StaticContext.CONTEXT)
                .inflate(R.layout.shopping_car_expandablelistview_item_parent, null);
        viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
        viewHolder.ivStoreIcon = (ImageView) convertView.findViewById(R.id.iv_store_icon);
        viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
        viewHolder.cbSelected = (CheckBox) convertView.findViewById(R.id.cb_fragment_shopping_car_item_parent);
        AutoUtils.autoSize(convertView);
        final Nmr_Car_Store carStore = cartList.get(groupPosition);
        if (carStore != null) {
            viewHolder.tvStoreName.setText(carStore.getStoreName());
            // The checked state is set before the listener is attached, so restoring it here does
            // not call back onParentItemSelected.
            viewHolder.cbSelected.setChecked(carStore.isChecked());
            CommonUtil.loadImage2(viewHolder.ivStoreIcon, carStore.getStoreLabel(), R.mipmap.img_dainpu);
            viewHolder.cbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onParentItemSelected(groupPosition, isChecked));
            // tvTop is hidden only for the first store and shown for every later one.
            if (groupPosition == 0) {
                viewHolder.tvTop.setVisibility(View.GONE);
            } else {
                viewHolder.tvTop.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ChildViewHolder viewHolder = new ChildViewHolder();
        convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout
                .shopping_car_expandablelistview_item_children, null);
        viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_product_name_fragment_shopping_car_item_children);
        viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id
                .tv_product_price_fragment_shopping_car_item_children);
        viewHolder.etGoodsNum = (EditText) convertView.findViewById(R.id.et_goods_num);
        viewHolder.imgGoodsPic = (ImageView) convertView.findViewById(R.id
                .iv_product_image_fragment_shopping_car_item_children);
        viewHolder.cbSelected = (CheckBox) convertView.findViewById(R.id.cb_fragment_shopping_car_item_children);
        viewHolder.imgMinus = (ImageView) convertView.findViewById(R.id
                .btn_minus_fragment_shopping_car_item_children_default);
        viewHolder.imgPlus = (ImageView) convertView.findViewById(R.id
                .btn_plus_fragment_shopping_car_item_children_default_selector);
        viewHolder.tv_goods_classify = (TextView) convertView.findViewById(R.id.tv_goods_classify);
        viewHolder.img_presell = (ImageView) convertView.findViewById(R.id.img_presell);
        AutoUtils.autoSize(convertView);
        final Nmr_Car_Store_Goods goods = cartList.get(groupPosition).getStoreCart().get(childPosition);
        if (goods != null) {
            // Badges change only when both spId and the add channel are present; otherwise the
            // layout's own visibility stands.
            if (goods.getSpId() != null && goods.getCart_add_channel() != null) {
                if ("3".equals(goods.getSpId())) {
                    viewHolder.tv_goods_classify.setVisibility(View.GONE);
                    viewHolder.img_presell.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_goods_classify.setVisibility(View.GONE);
                }

                // The channel is checked after spId, so channel 1 or 2 shows the classify label
                // again even for spId "3". For spId "3" with channel 1, the presell image and the
                // 秒杀价 label both show, and any other channel keeps what the spId branch set.
                if ("0".equals(goods.getCart_add_channel())) {
                    viewHolder.tv_goods_classify.setVisibility(View.GONE);
                } else if ("1".equals(goods.getCart_add_channel())) {
                    viewHolder.tv_goods_classify.setText("秒杀价");
                    viewHolder.tv_goods_classify.setVisibility(View.VISIBLE);
                } else if ("2".equals(goods.getCart_add_channel())) {
                    viewHolder.tv_goods_classify.setText("超值购");
                    viewHolder.tv_goods_classify.setVisibility(View.VISIBLE);
                }
            }
            // A missing storage counts as 0, so any typed count above 0 is pulled back to 0 by the
            // watcher below.
            final int  goodsStorage = goods.getGoodsStorage() != null ? goods.getGoodsStorage() : 0;
            viewHolder.tvGoodsName.setText(goods.getGoodsName());
            viewHolder.tvGoodsPrice.setText(DataFormatter
                    .formatBigDecimal(new BigDecimal(goods.getGoodsPrice())));
            // The text is set before the watcher is added, so this first fill is not reported as a
            // change.
            viewHolder.etGoodsNum.setText(StrUtil.isNotBlank(goods.getGoodsNum()) ? goods
                    .getGoodsNum() : "0");
            final int storage = goodsStorage;
            viewHolder.etGoodsNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Accepted counts go to the listener. A blank field becomes "1" and a count
                    // above storage becomes the storage value. Each of those setText calls fires
                    // this watcher again, so the corrected value is reported on the second pass.
                    // For storage 5, typing 8 sets "5", which then passes the first check and is
                    // reported.
                    if (StrUtil.isNotBlank(s.toString())
                            && Integer.parseInt(s.toString()) <= storage) {
                        listener.onChildItemNumChange(groupPosition, childPosition, s.toString());
                    } else if (StrUtil.isBlank(s.toString())) {
                        viewHolder.etGoodsNum.setText("1");
                    } else {
                        viewHolder.etGoodsNum.setText(String.valueOf(storage));
                    }
                }
            });
            // numStr is read once at bind time. Both click handlers below step from it, not from
            // the field's current text.
            final String numStr = viewHolder.etGoodsNum.getText().toString();
            if (StrUtil.isNotBlank(numStr)) {
                // For storage 5, counts 2 to 4 use both active selectors, 1 or less uses the
                // default minus icon, and exactly 5 uses the default plus icon. A count above
                // storage matches no branch and keeps the layout's icons.
                if (Integer.parseInt(numStr) < goodsStorage && Integer.parseInt(numStr) > 1) {
                    viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
                    viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                } else if (Integer.parseInt(numStr) <= 1) {
                    viewHolder.imgMinus.setImageResource(R.mipmap.btn_minus_default);
                    viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                } else if (Integer.parseInt(numStr) == goodsStorage) {
                    viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
                    viewHolder.imgPlus.setImageResource(R.mipmap.btn_plus_default);
                }
            }

            // Minus never goes below 1: numStr "3" sets "2", and numStr "1" sets "1" again. The
            // new text passes through the watcher, which reports it.
            viewHolder.imgMinus.setOnClickListener(v -> {
                int num = Integer.parseInt(StrUtil.isNotBlank(numStr) ? numStr : "1");
                viewHolder.etGoodsNum.setText(String.valueOf(num > 1 ? --num : 1));
            });
            // Plus raises the count only while it is below storage. With numStr "5" and storage 5
            // it shows the 库存不足 toast and leaves the field unchanged.
            viewHolder.imgPlus.setOnClickListener(v -> {
                int num = Integer.parseInt(StrUtil.isNotBlank(numStr) ? numStr : "0");
                if (num < goodsStorage) {
                    viewHolder.etGoodsNum.setText(String.valueOf(++num));
                } else {
                    AppToast.showToast("库存不足");
                }
            });

            CommonUtil.loadImage2(viewHolder.imgGoodsPic, goods.getGoodsImage(), R.drawable.img_default_page);
            // Same order as the group checkbox: state first, listener second, so binding does not
            // report a selection.
            viewHolder.cbSelected.setChecked(goods.isChecked());
            viewHolder.cbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onChildItemSelected(groupPosition, childPosition, isChecked));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * These holders are filled on each inflate and never stored as a view tag, so they only group
     * the widget lookups for one bind.
     */
    class GroupViewHolder {
        TextView tvStoreName;
        ImageView ivStoreIcon;
        TextView tvTop;
        CheckBox cbSelected;
    }

    class ChildViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        EditText etGoodsNum;
        ImageView imgGoodsPic;
        ImageView imgMinus;
        ImageView imgPlus;
        CheckBox cbSelected;
        TextView tv_goods_classify;
        ImageView img_presell;
    }

}
