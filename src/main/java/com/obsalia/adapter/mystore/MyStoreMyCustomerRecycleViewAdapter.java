/*
 * Lists the store's customers, one row each with a round avatar, name, total spent and last order
 * time, plus the ind view under the last row. Each bind reads the entry at its position from the
 * caller's list, and a null list counts as empty. The total is passed through
 * DataFormatter.formatString before it is shown.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_My_Customer_List_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyStoreMyCustomerRecycleViewAdapter extends
        RefreshRecyclerViewAdapter<MyStoreMyCustomerRecycleViewAdapter.MyStoreMyCustomerViewHolder> {
    List<Nmr_My_Customer_List_Item> list;

    public MyStoreMyCustomerRecycleViewAdapter(Context mContext, List<Nmr_My_Customer_List_Item> list) {
        super(mContext);
        this.list = list;
    }

    @Override
    public MyStoreMyCustomerViewHolder onCreateViewHolder(int viewType) {
        return new MyStoreMyCustomerViewHolder(inflateItem(R.layout.list_view_store_my_customer));
    }

    @Override
    public void onBindRecyclerViewHolder(MyStoreMyCustomerViewHolder viewHolder, int position) {
        Nmr_My_Customer_List_Item nmr_my_customer_list_item = list.get(position);
        // A null entry skips the whole bind, including the indicator, so a recycled holder keeps
        // its previous values and ind state.
        if (nmr_my_customer_list_item != null) {
            // With 3 customers only position 2 shows ind; every other row hides it with GONE so it
            // takes no space.
            if (position == list.size() - 1) {
                viewHolder.ind.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ind.setVisibility(View.GONE);
            }
            CommonUtil.loadImageForRound(viewHolder.civFace, nmr_my_customer_list_item.getMember_face());
            viewHolder.tvName.setText(nmr_my_customer_list_item.getMember_truename());
            viewHolder.tvAmount.setText(DataFormatter.formatString(nmr_my_customer_list_item
                    .getDsc_total_money()));
            viewHolder.tvTime.setText(nmr_my_customer_list_item.getGmt_dsc_last_order_time());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches a row's five views by id so that binding only assigns values.
     */
    public class MyStoreMyCustomerViewHolder extends RecyclerViewHolder {
        private final CircleImageView civFace;
        private final TextView tvName;
        private final TextView tvAmount;
        private final TextView tvTime;
        private final View ind;

        public MyStoreMyCustomerViewHolder(View convertView) {
            super(convertView);
            civFace = (CircleImageView) convertView.findViewById(R.id.civ_face);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            ind = convertView.findViewById(R.id.ind);
        }
    }
}
