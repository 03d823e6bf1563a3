/*
 * Shows a list of saved addresses, one row each with name, phone, address text and a
 * default-address checkbox, and passes row actions on. The caller gives the list and an
 * onIsDefaultButtonClickListener to the constructor. The list is read again on every bind and kept
 * by reference, so changes the caller makes to it appear once the adapter is refreshed. Ticking
 * the checkbox, tapping the info area and tapping delete go to the listener, while tapping edit
 * starts AddressNewActivity directly with the address as the "data" extra.
 */
package com.obsalia.adapter.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.address.AddressNewActivity;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_Address_single;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

public class AddressManagementRecycleViewAdapter extends RefreshRecyclerViewAdapter<AddressManagementRecycleViewAdapter.AddressManagementViewHolder> {

    /**
     * Backing data; when null, getItemCount reports zero rows.
     */
    private List<Nmr_Address_single> addressList;
    private Context mContext;
    /**
     * Receives the default, content and delete taps; the row handlers call it without a null
     * check, so it has to be set before any row can be tapped.
     */
    private onIsDefaultButtonClickListener listener;

    public AddressManagementRecycleViewAdapter(Context context, List<Nmr_Address_single> addressList, onIsDefaultButtonClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.addressList = addressList;
    }

    @Override
    public AddressManagementViewHolder onCreateViewHolder(int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new AddressManagementViewHolder(inflateItem(R.layout.consignee_address_management_listview_item));
    }

    @Override
    public void onBindRecyclerViewHolder(final AddressManagementViewHolder viewHolder, int position) {

        final Nmr_Address_single address = addressList.get(position);
        // A null entry is skipped before any view is touched, so that row's text and listeners are
        // not updated.
        if (address == null) {
            return;
        }
        viewHolder.tvConsigneeAddressManagementListviewListName.setText(address.getUsername());
        viewHolder.tvConsigneeAddressManagementListviewListPhone.setText(address.getMobPhone());
        viewHolder.tvConsigneeAddressManagementListviewListAddress.setText(address.getAddress());
        // isDefault is a numeric string: "1" checks the box, while "0" or a null value clears it.
        if (address.getIsDefault() != null) {
            switch (Integer.parseInt(address.getIsDefault())) {
                case 0: {
                    viewHolder.cbConsigneeAddressManagementListviewItem.setChecked(false);
                    break;
                }
                case 1: {
                    viewHolder.cbConsigneeAddressManagementListviewItem.setChecked(true);
                    break;
                }
            }
        } else {
            viewHolder.cbConsigneeAddressManagementListviewItem.setChecked(false);
        }
        // A checked box is disabled, so the current default cannot be unticked by tapping it; only
        // an unticked row can be chosen as the new default. Example: a row with "1" shows checked
        // and disabled, and a row with "0" shows unchecked and enabled.
        viewHolder.cbConsigneeAddressManagementListviewItem.setEnabled(viewHolder.cbConsigneeAddressManagementListviewItem.isChecked() ? false : true);
        // A click listener reads isChecked after the toggle, so the listener hears only user
        // ticks, never the setChecked calls made while binding.
        viewHolder.cbConsigneeAddressManagementListviewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.cbConsigneeAddressManagementListviewItem.isChecked()) {
                    listener.onIsDefaultPosition(address);
                }
            }
        });

        // Tapping the info area above the checkbox hands this row's address to the listener.
        viewHolder.rlAddressManagementTopItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContentClick(address);
            }
        });

        viewHolder.tvEditConsigneeAddressManagementListviewItem.setOnClickListener(view -> {
            // The address goes in as a Serializable extra, so Nmr_Address_single has to implement
            // Serializable or the cast throws ClassCastException.
            Intent intent = new Intent(mContext, AddressNewActivity.class);
            intent.putExtra("data", (Serializable) address);
            mContext.startActivity(intent);
        });

        // Only the listener is told; the adapter does not remove the item from its list.
        viewHolder.tvDeleteConsigneeAddressManagementListviewItem.setOnClickListener(view -> {
            listener.onDeleteClick(address);
        });
    }


    @Override
    public int getItemCount() {
        return addressList == null ? 0 : addressList.size();
    }

    /**
     * Looks up the row's views once per inflated item so that binding does not have to, then has
     * the autolayout library resize the item.
     */
    public class AddressManagementViewHolder extends RecyclerViewHolder {

        /**
         * 设为默认地址的checkbox
         */
        CheckBox cbConsigneeAddressManagementListviewItem;
        /**
         * 删除地址按钮
         */
        TextView tvDeleteConsigneeAddressManagementListviewItem;
        /**
         * 编辑地址按钮
         */
        TextView tvEditConsigneeAddressManagementListviewItem;


        /**
         * checkbox 前面的地址信息
         */
        AutoRelativeLayout rlAddressManagementTopItems;
        TextView tvConsigneeAddressManagementListviewListName;
        TextView tvConsigneeAddressManagementListviewListPhone;
        TextView tvConsigneeAddressManagementListviewListAddress;


        public AddressManagementViewHolder(View itemView) {
            super(itemView);

            rlAddressManagementTopItems = (AutoRelativeLayout) itemView.findViewById(R.id.rl_address_management_top_items);
            tvConsigneeAddressManagementListviewListName = (TextView) itemView.findViewById(R.id.tv_consignee_address_management_listview_list_name);
            tvConsigneeAddressManagementListviewListPhone = (TextView) itemView.findViewById(R.id.tv_consignee_address_management_listview_list_phone);
            tvConsigneeAddressManagementListviewListAddress = (TextView) itemView.findViewById(R.id.tv_consignee_address_management_listview_list_address);

            cbConsigneeAddressManagementListviewItem = (CheckBox) itemView.findViewById(R.id.cb_consignee_address_management_listview_item);
            tvDeleteConsigneeAddressManagementListviewItem = (TextView) itemView.findViewById(R.id.tv_delete_consignee_address_management_listview_item);
            tvEditConsigneeAddressManagementListviewItem = (TextView) itemView.findViewById(R.id.tv_edit_consignee_address_management_listview_item);
            AutoUtils.autoSize(itemView);
        }
    }

    //默认收货地址
    public interface onIsDefaultButtonClickListener {
        /**
         * Called only when the user ticks an unticked default box, with that row's address.
         */
        void onIsDefaultPosition(Nmr_Address_single nmr_address_single);

        /**
         * Called when the info area of a row is tapped.
         */
        void onContentClick(Nmr_Address_single nmr_address_single);

        /**
         * Called by the row's delete button; removing the address and refreshing the list are left
         * to the implementer.
         */
        void onDeleteClick(Nmr_Address_single nmr_address_single);
    }

}
