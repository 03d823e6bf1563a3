/*
 * Binds a list of addresses to recycled rows that show name, phone and address, plus a
 * default-address checkbox and edit and delete buttons. The list arrives through setAddressList
 * and is held by reference, so after changing its contents the caller must call it again for the
 * rows to redraw. Each bind re-attaches the click handlers, so a recycled row always reports the
 * address now at its position; default, content and delete clicks go to the listener given at
 * construction, while edit starts AddressNewActivity directly.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.address.AddressNewActivity;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.List;

public class AddressManagementListViewAdapter extends BaseAdapter {

    /**
     * Used only to start the edit screen; rows are inflated from StaticContext.CONTEXT instead.
     */
    Context context;
    List<Nmr_Address_single> addressList;
    /**
     * Receives default, content and delete clicks; must not be null, since each of those clicks
     * calls it without a check.
     */
    AddressManagementListViewAdapter.onIsDefaultButtonClickListener listener;

    public AddressManagementListViewAdapter(Context context, AddressManagementListViewAdapter.onIsDefaultButtonClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAddressList(List<Nmr_Address_single> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setAddressList supplies a list, so no row is asked for before then.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList == null ? null : addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up and auto-sized once per inflated row and cached in the tag; a
        // recycled row reuses that holder and only rebinds data.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.consignee_address_management_listview_item, null);
            viewHolder.rlAddressManagementTopItems=(AutoRelativeLayout)convertView.findViewById(R.id.rl_address_management_top_items);
            viewHolder.tvConsigneeAddressManagementListviewListName=(TextView)convertView.findViewById(R.id.tv_consignee_address_management_listview_list_name);
            viewHolder.tvConsigneeAddressManagementListviewListPhone=(TextView)convertView.findViewById(R.id.tv_consignee_address_management_listview_list_phone);
            viewHolder.tvConsigneeAddressManagementListviewListAddress=(TextView)convertView.findViewById(R.id.tv_consignee_address_management_listview_list_address);
            viewHolder.cbConsigneeAddressManagementListviewItem=(CheckBox)convertView.findViewById(R.id.cb_consignee_address_management_listview_item);
            viewHolder.tvDeleteConsigneeAddressManagementListviewItem=(TextView)convertView.findViewById(R.id.tv_delete_consignee_address_management_listview_item);
            viewHolder.tvEditConsigneeAddressManagementListviewItem=(TextView)convertView.findViewById(R.id.tv_edit_consignee_address_management_listview_item);
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final Nmr_Address_single address = addressList.get(position);
        if (address != null) {
            viewHolder.tvConsigneeAddressManagementListviewListName.setText(address.getUsername());
            viewHolder.tvConsigneeAddressManagementListviewListPhone.setText(address.getMobPhone());
            viewHolder.tvConsigneeAddressManagementListviewListAddress.setText(address.getAddress());

            if (address.getIsDefault() != null) {
                // isDefault must be a numeric string or parseInt throws; 1 checks the box and 0
                // clears it.
                switch (Integer.parseInt(address.getIsDefault())) {
                    case 0:
                        //非默认地址
                        viewHolder.cbConsigneeAddressManagementListviewItem.setChecked(false);
                        break;
                    case 1:
                        //默认地址
                        viewHolder.cbConsigneeAddressManagementListviewItem.setChecked(true);
                        break;
                }
            } else {
                // A null isDefault clears the box so a recycled row does not keep the previous
                // address's check.
                viewHolder.cbConsigneeAddressManagementListviewItem.setChecked(false);
            }

            //默认地址开关监听
            final ViewHolder holder = viewHolder;
            // The box has already toggled when onClick runs, so only a click that checks it
            // reports the position; unchecking it tells the listener nothing.
            viewHolder.cbConsigneeAddressManagementListviewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cbConsigneeAddressManagementListviewItem.isChecked()) {
                        //设置为默认地址
                        listener.onIsDefaultPosition(position);
                    }
                }
            });

            //点击地址
            viewHolder.rlAddressManagementTopItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContentClick(address);
                }
            });

            //修改地址
            viewHolder.tvEditConsigneeAddressManagementListviewItem.setOnClickListener(v -> {
                // The address must implement Serializable or this cast throws; it is sent under
                // the "data" extra.
                Intent intent=new Intent(context, AddressNewActivity.class);
                intent.putExtra("data",(Serializable) address);
                context.startActivity(intent);
            });

            //删除地址
            viewHolder.tvDeleteConsigneeAddressManagementListviewItem.setOnClickListener(v ->
                    listener.onDeleteClick(address));

        }
        return convertView;
    }

    /**
     * Caches one row's views so recycling skips repeated findViewById lookups.
     */
    class ViewHolder {
        AutoRelativeLayout rlAddressManagementTopItems;
        TextView tvConsigneeAddressManagementListviewListName;
        TextView tvConsigneeAddressManagementListviewListPhone;
        TextView tvConsigneeAddressManagementListviewListAddress;
        CheckBox cbConsigneeAddressManagementListviewItem;
        TextView tvDeleteConsigneeAddressManagementListviewItem;
        TextView tvEditConsigneeAddressManagementListviewItem;
    }

    /**
     * Row callbacks: the position whose box was checked, and the bound address for a tap on the
     * row's top area or on its delete button.
     */
    public interface onIsDefaultButtonClickListener{
        void onIsDefaultPosition(int position);
        void onContentClick(Nmr_Address_single address);
        void onDeleteClick(Nmr_Address_single address);
    }
}
