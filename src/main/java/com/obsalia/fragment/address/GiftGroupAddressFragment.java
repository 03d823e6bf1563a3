/*
 * Lists the gift's addresses with checkboxes and caps how many may be checked at the product
 * stock, parsed from the storage string. At start, rows beyond the stock count are unchecked. Row
 * taps and checkbox changes both compare checkedCount with the cap and show a toast when it would
 * be passed. Checked flags are set on the list items obtained from getAddresses. A blank storage
 * string means no cap; a non-blank, non-numeric one makes parseInt throw.
 */
package com.obsalia.fragment.address;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.gifts.GiftGroupAddressActivity;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.util.AppToast;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 礼物群组地址
 */
public class GiftGroupAddressFragment extends ListFragment {

    private List<NmrGroupAddress> addressesList;
    private GiftGroupAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final NmrGiftInfo nmrGiftInfo = ((GiftGroupAddressActivity) getActivity()).getNmrGiftInfo();
        addressesList = nmrGiftInfo.getAddresses();

        // 库存
        if (StrUtil.isNotBlank(nmrGiftInfo.getProductStorage()) && Integer.parseInt(nmrGiftInfo.getProductStorage()) < addressesList.size()) {
            for (int i = Integer.parseInt(nmrGiftInfo.getProductStorage()); i < addressesList.size(); i++) {
                addressesList.get(i).setChecked(false);
            }
        }

        // Rows are inflated with StaticContext.CONTEXT rather than the host activity.
        mAdapter = new GiftGroupAdapter(StaticContext.CONTEXT, addressesList);
        // Row taps act only when storage is set; with blank storage a tap does nothing, though the
        // checkbox still toggles. Example: storage 3 with two checked, tapping an unchecked row
        // gives num 3, not over 3, so it is checked; a further tap gives 4 and the toast.
        getListView().setOnItemClickListener((parent, view, position, id) -> {
            // 库存限制
            if (StrUtil.isNotBlank(nmrGiftInfo.getProductStorage())) {
                int num = checkedCount();

                if (!addressesList.get(position).isChecked()) {
                    num ++;
                    if (num > Integer.parseInt(nmrGiftInfo.getProductStorage())) {
                        AppToast.showToast(getString(R.string.storage_not_enough));
                    } else {
                        addressesList.get(position).setChecked(true);
                    }
                } else {
                    addressesList.get(position).setChecked(false);
                }
                // Redraws all rows so the checkboxes match the flags just changed.
                mAdapter.notifyDataSetChanged();
            }
        });
        getListView().setDividerHeight(0);
        setListAdapter(mAdapter);
    }

    /**
     * Counts the addresses checked now, for the stock limit in the row click and the checkbox.
     */
    private int checkedCount() {
        int num = 0;
        for (NmrGroupAddress address : addressesList) {
            if (address.isChecked()) {
                num ++;
            }
        }
        return num;
    }

    /**
     * Binds each address to a reused row and wires its checkbox to that address.
     */
    class GiftGroupAdapter extends ArrayAdapter<NmrGroupAddress> {

        Context mContext;

        public GiftGroupAdapter(Context context, List<NmrGroupAddress> objects) {
            super(context, R.layout.item_gifts_group_address, objects);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AddressViewHolder viewHolder;

            // A new row is inflated and its views cached in a holder; recycled rows reuse the
            // holder from the tag.
            if (convertView == null) {
                viewHolder = new AddressViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_gifts_group_address, parent, false);
                viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_item_address);
                viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_item_address_name);
                viewHolder.tvMobPhone = (TextView) convertView.findViewById(R.id.tv_item_mobile_phone);
                viewHolder.tvAddressDetail = (TextView) convertView.findViewById(R.id.tv_item_address_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AddressViewHolder) convertView.getTag();
            }

            final NmrGroupAddress addressBean = addressesList.get(position);
            viewHolder.tvUserName.setText(addressBean.getUsername());
            viewHolder.tvMobPhone.setText(addressBean.getMobPhone());
            viewHolder.tvAddressDetail.setText(addressBean.getAddress());

            // 复用的视图不能把勾选状态写回上一条数据
            viewHolder.checkbox.setOnCheckedChangeListener(null);
            // The listener is cleared above, so setting the checkbox here does not run the stock
            // check or write back.
            if (addressBean.isChecked()) {
                viewHolder.checkbox.setChecked(true);
            } else {
                viewHolder.checkbox.setChecked(false);
            }

            // Writes the checkbox state onto this row's own item, within the stock limit.
            viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stock is read fresh from the activity on each change.
                    String storage = ((GiftGroupAddressActivity) getActivity()).getNmrGiftInfo().getProductStorage();
                    if (b && StrUtil.isNotBlank(storage)) {
                        // The current row is not counted yet, so with storage 2 and two checked, a
                        // third check is refused. The setChecked(false) call runs this listener
                        // again with b false, which stores false on this address.
                        if (checkedCount() >= Integer.parseInt(storage)) {
                            AppToast.showToast(getString(R.string.storage_not_enough));
                            compoundButton.setChecked(false);
                            return;
                        }
                    }
                    addressBean.setChecked(b);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's views so getView skips findViewById on recycled rows.
     */
    class AddressViewHolder {
        CheckBox checkbox;
        TextView tvUserName;
        TextView tvMobPhone;
        TextView tvAddressDetail;
    }

}
