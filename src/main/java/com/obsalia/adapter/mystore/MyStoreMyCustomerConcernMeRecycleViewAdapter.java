/*
 * Lists the members who follow the store, one row each with a round avatar, name and follow time,
 * and shows the ind view only under the last row. The caller's list is used as given, and a null
 * list counts as empty.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_MyCustomConcernMe;
import com.obsalia.util.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyStoreMyCustomerConcernMeRecycleViewAdapter extends RefreshRecyclerViewAdapter<MyStoreMyCustomerConcernMeRecycleViewAdapter.MyStoreMyCustomerConcernViewHolder> {
    List<Nmr_MyCustomConcernMe.Nmt_list> list;

    public MyStoreMyCustomerConcernMeRecycleViewAdapter(Context mContext, List<Nmr_MyCustomConcernMe.Nmt_list> list) {
        super(mContext);
        this.list = list;
    }

    @Override
    public MyStoreMyCustomerConcernViewHolder onCreateViewHolder(int viewType) {
        return new MyStoreMyCustomerConcernViewHolder(inflateItem(R.layout.list_view_store_my_customer_concern_me));
    }

    @Override
    public void onBindRecyclerViewHolder(MyStoreMyCustomerConcernViewHolder viewHolder, int position) {
        Nmr_MyCustomConcernMe.Nmt_list nmt_list = list.get(position);
        // A null entry leaves the avatar, name and time as the recycled holder last had them,
        // while the indicator below is still updated.
        if (nmt_list != null) {
            CommonUtil.loadImageForRound(viewHolder.civFace, nmt_list.getMember_face());
            viewHolder.tvName.setText(nmt_list.getMember_truename());
            viewHolder.tvTime.setText(nmt_list.getConcern_time());
        }
        //判断是否是最后一条
        if (position == list.size() - 1) {
            viewHolder.ind.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ind.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds one row's views, found by id once when the holder is created.
     */
    public class MyStoreMyCustomerConcernViewHolder extends RecyclerViewHolder {

        private final CircleImageView civFace;
        private final TextView tvName;
        private final TextView tvTime;
        private final View ind;

        public MyStoreMyCustomerConcernViewHolder(View convertView) {
            super(convertView);
            civFace = (CircleImageView) convertView.findViewById(R.id.civ_face);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            ind = convertView.findViewById(R.id.ind);
        }
    }
}
