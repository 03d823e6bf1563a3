/*
 * Binds a shopping cart held as stores (groups) with their goods (children) to an expandable list,
 * and forwards selection and quantity changes to a listener given at construction. setStoreList
 * replaces the store list and triggers a redraw, and every getter and view method reads that list
 * on each call. Each goods row shows a wholesale price chosen from at most its first three price
 * tiers by the current quantity. A watcher on the quantity field clamps input to the first tier's
 * quantity and the stock, updates the minus and plus buttons, and recomputes the price.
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
import com.obsalia.entity.Nmr_PurchaseGood;
import com.obsalia.entity.Nmr_PurchaseStore;
import com.obsalia.entity.Nmr_pfycList_Item;
import com.obsalia.listener.ShoppingCarItemSelectedListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * ClassName: PurchaserExpandableListAdapter
 * Description: 购物车ExpandableListView适配器
 */
public class PurchaserExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter keeps the list reference it is given rather than a copy, so changes made to that
     * list show only after notifyDataSetChanged or setStoreList.
     */
    List<Nmr_PurchaseStore> storeList;//店铺数据点
    //购物车项目监听——选中、输入数量改变
    ShoppingCarItemSelectedListener listener;

    /**
     * Every checkbox toggle and accepted quantity edit from any row is forwarded to this listener
     * along with the row's group and child positions.
     */
    public PurchaserExpandableListAdapter(ShoppingCarItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the data and asks the list to rebuild its rows, which runs the group and child view
     * methods below again against the new list.
     */
    public void setStoreList(List<Nmr_PurchaseStore> storeList) {
        this.storeList = storeList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // When CommonUtil.isEmpty reports the list empty, zero groups are shown, so the list stays
        // blank until data is set.
        return CommonUtil.isEmpty(storeList) ? 0 : storeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A store whose goods list is reported empty has no child rows.
        return CommonUtil.isEmpty(storeList.get(groupPosition).getGoodsList()) ? 0
                : storeList.get(groupPosition).getGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return storeList.get(groupPosition) == null ? null : storeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the store's goods list is reported empty, and otherwise the goods
        // entry at that position.
        return CommonUtil.isNotEmpty(storeList.get(groupPosition).getGoodsList())
                ? storeList.get(groupPosition).getGoodsList().get(childPosition) == null ? null
                : storeList.get(groupPosition).getGoodsList().get(childPosition)
                : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so an id does not follow its item when the list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        // A new row and holder are built on every call, so each call attaches fresh listeners to
        // fresh views and no listener from an earlier binding can fire on this row.
        GroupViewHolder viewHolder = new GroupViewHolder();
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout
                .shopping_car_expandablelistview_item_parent, null);
        viewHolder.tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
        viewHolder.ivStoreIcon = (ImageView) view.findViewById(R.id.iv_store_icon);
        viewHolder.tvTop = (TextView) view.findViewById(R.id.tv_top);
        viewHolder.cbSelected = (CheckBox) view.findViewById(R.id.cb_fragment_shopping_car_item_parent);
        Nmr_PurchaseStore store = storeList.get(groupPosition);
        if (store != null) {
            viewHolder.tvStoreName.setText(store.getStore_name());
            // The saved state is set before the change listener is attached, so restoring it does
            // not report a selection back to the listener.
            viewHolder.cbSelected.setChecked(store.isChecked());
            CommonUtil.loadImage2(viewHolder.ivStoreIcon, store.getStore_label(), R.mipmap.img_dainpu);
            viewHolder.cbSelected.setOnCheckedChangeListener((view1, b) ->
                    listener.onParentItemSelected(groupPosition, b));
            // tvTop is hidden for the first store and shown for every later one.
            if (groupPosition == 0) {
                viewHolder.tvTop.setVisibility(View.GONE);
            } else {
                viewHolder.tvTop.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ChildViewHolder viewHolder = new ChildViewHolder();
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout
                .shopping_car_expandablelistview_item_children, null);
        viewHolder.tvGoodsName = (TextView) view.findViewById(R.id.tv_product_name_fragment_shopping_car_item_children);
        viewHolder.tvGoodsPrice = (TextView) view.findViewById(R.id
                .tv_product_price_fragment_shopping_car_item_children);
        viewHolder.etGoodsNum = (EditText) view.findViewById(R.id.et_goods_num);
        viewHolder.imgGoodsPic = (ImageView) view.findViewById(R.id
                .iv_product_image_fragment_shopping_car_item_children);
        viewHolder.cbSelected = (CheckBox) view.findViewById(R.id.cb_fragment_shopping_car_item_children);
        viewHolder.imgMinus = (ImageView) view.findViewById(R.id
                .btn_minus_fragment_shopping_car_item_children_default);
        viewHolder.imgPlus = (ImageView) view.findViewById(R.id
                .btn_plus_fragment_shopping_car_item_children_default_selector);

        // goods stays null when the store's goods list is reported empty, and the inflated row is
        // then returned unbound.
        Nmr_PurchaseGood goods = null;
        if (CommonUtil.isNotEmpty(storeList.get(groupPosition).getGoodsList())) {
            goods = storeList.get(groupPosition).getGoodsList().get(childPosition);
        }

        if (goods != null) {

            viewHolder.tvGoodsName.setText(goods.getGoods_name());
            // A blank stored quantity is shown as 1.
            viewHolder.etGoodsNum.setText(StrUtil.isNotBlank(goods.getGoods_num()) ? goods.getGoods_num() : "1");
            // This is the text as bound, read once for the tier price and the button states below.
            // Both click handlers read what the field shows at click time instead.
            final String numStr = viewHolder.etGoodsNum.getText().toString();
            final List<Nmr_pfycList_Item> listItems = goods.getPfjcList();
            // tag is the number of price tiers, capped at 3: a null list gives 0 and a list of 5
            // tiers gives 3, so tiers beyond the third are never used.
            final int tag = listItems == null ? 0 : (listItems.size() < 3 ? listItems.size() : 3);//阶级数量
            // Checks tiers from the top down, so a higher tier wins whenever its threshold is
            // reached. Example with thresholds 1, 10 and 50 and quantity 12: 12 is below 50 but at
            // least 10, so tier 1's price is shown. With no tiers, the price shows a formatted 0.
            switch (tag) {
                case 0:
                    viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(String.valueOf(0)));
                    break;
                case 1:
                    viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(0).getWholesalePrice()));
                    break;
                case 2:
                    if (Integer.parseInt(numStr) >= Integer.parseInt(listItems.get(1).getWholesaleNumber()))
                        viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(1).getWholesalePrice()));
                    else
                        viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(0).getWholesalePrice()));

                    break;
                case 3:

                    if (Integer.parseInt(numStr) >= Integer.parseInt(listItems.get(2).getWholesaleNumber()))
                        viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(2).getWholesalePrice()));
                    else {
                        if (Integer.parseInt(numStr) >= Integer.parseInt(listItems.get(1).getWholesaleNumber()))
                            viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(1).getWholesalePrice()));
                        else
                            viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(0).getWholesalePrice()));
                    }

                    break;
            }
            // Missing stock counts as 0. The value is captured by the watcher and by the plus
            // handler.
            final int storage = goods.getGoods_storage() != null ? goods.getGoods_storage() : 0;
            // Added before the click handlers, so every later change passes through this watcher.
            // That includes typed text, button clicks and the watcher's own setText calls.
            viewHolder.etGoodsNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When the goods have no tiers, edits are neither clamped nor reported to the
                    // listener.
                    if (!CommonUtil.isEmpty(listItems)) {
                        // Blank text is replaced with the first tier's quantity, and text above
                        // stock is replaced with the stock. setText re-enters this method with the
                        // new text, so the replacement is checked again before it is reported. The
                        // return keeps the rejected text from reaching the listener. Example: with
                        // stock 20 and minimum 30, blank input becomes 30, which re-enters and
                        // becomes 20.
                        if (!StrUtil.isNotBlank(editable.toString()) || Integer.parseInt(editable.toString()) > storage) {
                            if (StrUtil.isBlank(editable.toString()))
                                viewHolder.etGoodsNum.setText(listItems.get(0).getWholesaleNumber());
                            else
                                viewHolder.etGoodsNum.setText(String.valueOf(storage));
                            return;
                        }

                        // Reported before the buttons change, so a value below the minimum is
                        // reported first and the raised minimum is reported again on re-entry.
                        listener.onChildItemNumChange(groupPosition, childPosition, editable.toString());

                        // Button states: strictly between the minimum and stock, both buttons are
                        // active. Below the minimum, the text is raised to the minimum when stock
                        // reaches it. At the
                        // minimum, minus is disabled. At stock, plus is disabled.
                        if (Integer.parseInt(editable.toString()) < storage && Integer.parseInt(editable.toString()) > Integer.parseInt(listItems.get(0).getWholesaleNumber())) {
                            viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
                            viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                            viewHolder.imgMinus.setClickable(true);
                            viewHolder.imgPlus.setClickable(true);
                        } else if (Integer.parseInt(editable.toString()) < Integer.parseInt(listItems.get(0).getWholesaleNumber())
                                && Integer.parseInt(listItems.get(0).getWholesaleNumber()) <= storage) {
                            viewHolder.imgMinus.setImageResource(R.mipmap.btn_minus_default);
                            viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                            viewHolder.etGoodsNum.setText(listItems.get(0).getWholesaleNumber());
                            viewHolder.imgMinus.setClickable(false);
                            viewHolder.imgPlus.setClickable(true);
                        } else if (Integer.parseInt(editable.toString()) == Integer.parseInt(listItems.get(0).getWholesaleNumber())) {
                            viewHolder.imgMinus.setImageResource(R.mipmap.btn_minus_default);
                            viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                            viewHolder.imgMinus.setClickable(false);
                            viewHolder.imgPlus.setClickable(true);
                        } else if (Integer.parseInt(editable.toString()) == storage) {
                            viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
                            viewHolder.imgPlus.setImageResource(R.mipmap.btn_plus_default);
                            viewHolder.imgMinus.setClickable(true);
                            viewHolder.imgPlus.setClickable(false);
                        }

                        // Recomputes the price the same way as at binding, now from the edited
                        // text.
                        switch (tag) {
                            case 0:
                                break;
                            case 1:
                                viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(0).getWholesalePrice()));
                                break;
                            case 2:
                                if (Integer.parseInt(editable.toString()) >= Integer.parseInt(listItems.get(1).getWholesaleNumber()))
                                    viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(1).getWholesalePrice()));
                                else
                                    viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(0).getWholesalePrice()));

                                break;
                            case 3:

                                if (Integer.parseInt(editable.toString()) >= Integer.parseInt(listItems.get(2).getWholesaleNumber()))
                                    viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(2).getWholesalePrice()));
                                else {
                                    if (Integer.parseInt(editable.toString()) >= Integer.parseInt(listItems.get(1).getWholesaleNumber()))
                                        viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(1).getWholesalePrice()));
                                    else
                                        viewHolder.tvGoodsPrice.setText(DataFormatter.formatString(listItems.get(0).getWholesalePrice()));
                                }

                                break;
                        }
                    }

                }
            });

            // Sets the first button states from the bound text. Unlike in the watcher, a value at
            // or below the minimum only disables minus and leaves the text unchanged. Example with
            // minimum 5 and stock 20: a bound 3 or 5 disables minus, and 20 disables plus.
            if (StrUtil.isNotBlank(numStr) && CommonUtil.isNotEmpty(listItems))
                if (Integer.parseInt(numStr) < storage && Integer.parseInt(numStr) > Integer.parseInt(listItems.get(0).getWholesaleNumber())) {
                    viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
                    viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                    viewHolder.imgMinus.setClickable(true);
                    viewHolder.imgPlus.setClickable(true);
                } else if (Integer.parseInt(numStr) <= Integer.parseInt(listItems.get(0).getWholesaleNumber())) {
                    viewHolder.imgMinus.setImageResource(R.mipmap.btn_minus_default);
                    viewHolder.imgPlus.setImageResource(R.drawable.button_plus_selector);
                    viewHolder.imgMinus.setClickable(false);
                    viewHolder.imgPlus.setClickable(true);
                } else if (Integer.parseInt(numStr) == storage) {
                    viewHolder.imgMinus.setImageResource(R.drawable.button_minus_selector);
                    viewHolder.imgPlus.setImageResource(R.mipmap.btn_plus_default);
                    viewHolder.imgMinus.setClickable(true);
                    viewHolder.imgPlus.setClickable(false);
                }

            // Minus reads the field at click time, treats blank as 1 and never goes below 1. The
            // new text then passes through the watcher, which may raise it to the first tier's
            // quantity.
            viewHolder.imgMinus.setOnClickListener((View v) -> {
                String curNum = viewHolder.etGoodsNum.getText().toString();
                int num = Integer.parseInt(StrUtil.isNotBlank(curNum) ? curNum : "1");
                viewHolder.etGoodsNum.setText(String.valueOf(num > 1 ? num - 1 : 1));
            });
            // Plus treats blank as 0 and stops at stock, so with stock 0 a click does nothing.
            viewHolder.imgPlus.setOnClickListener((View v) ->
                    {
                        String curNum = viewHolder.etGoodsNum.getText().toString();
                        int num = Integer.parseInt(StrUtil.isNotBlank(curNum) ? curNum : "0");
                        if (num < storage)
                            viewHolder.etGoodsNum.setText(String.valueOf(num + 1));
                    }
            );

            CommonUtil.loadImage2(viewHolder.imgGoodsPic, goods.getGoods_image());
            // The checked state is restored before the listener is attached, so binding does not
            // report a selection.
            viewHolder.cbSelected.setChecked(goods.isChecked());
            viewHolder.cbSelected.setOnCheckedChangeListener((CompoundButton buttonView, boolean b) ->
                    listener.onChildItemSelected(groupPosition, childPosition, b)
            );
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Built anew for each store row and not attached to the view as a tag.
     */
    class GroupViewHolder {

        TextView tvStoreName;
        TextView tvTop;
        ImageView ivStoreIcon;
        CheckBox cbSelected;
    }

    /**
     * The watcher and click handlers capture this holder, so each acts only on the row it was
     * created with.
     */
    class ChildViewHolder {

        ImageView imgGoodsPic;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        ImageView imgMinus;
        EditText etGoodsNum;
        ImageView imgPlus;
        CheckBox cbSelected;
    }

}
