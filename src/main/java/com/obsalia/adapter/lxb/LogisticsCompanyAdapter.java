/*
 * Shows a list of KuaidiInfo entries with two kinds of row: letter header rows and company rows.
 * Each item's current type picks its kind. getItemViewType hands that type to onCreateViewHolder,
 * which inflates the matching layout. onBindViewHolder switches on the same type again to cast the
 * holder and fill it. Header rows show the item's first letter and company rows show its EName,
 * and only company rows pass taps to the inherited item click listener.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.KuaidiInfo;

import java.util.List;

public class LogisticsCompanyAdapter extends RecyclerViewAdapter<RecyclerViewHolder> {
    /**
     * Holds header and company items mixed in one list, indexed by adapter position, and the view
     * type of each position is read from here.
     */
    private List<KuaidiInfo> mList;
    private LayoutInflater mInflater;

    public LogisticsCompanyAdapter(Context mContext, List<KuaidiInfo> mList){
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder = null;
        // viewType is the raw current type from getItemViewType, so only -1 and 1 produce a holder
        // here, and these cases must stay in step with the ones in onBindViewHolder.
        switch (viewType) {
            // letter header
            case -1:
                viewHolder = new ContractHeaderViewHolder(mInflater.inflate(R.layout.item_address_new_member_title, parent, false));
                break;

            // company entry
            case 1:
                viewHolder = new ContractViewHolder(mInflater.inflate(R.layout.item_logistics_company, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        KuaidiInfo info = mList.get(position);
        // Switches on the item's type rather than the holder's class, so each cast matches the
        // holder that onCreateViewHolder built for that same type.
        switch (info.getCurrentType()) {
            case -1:
                ((ContractHeaderViewHolder)holder).bindTo(info.getFirstLetter());
                break;

            case 1:
                ((ContractViewHolder)holder).bindTo();
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }



    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getCurrentType();
    }

    public class ContractHeaderViewHolder extends RecyclerViewHolder{
        TextView tvName;

        public ContractHeaderViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_member_name_title);
        }

        public void bindTo(String name){
            tvName.setText(name);
        }
    }

    public class ContractViewHolder extends RecyclerViewHolder{
        TextView tvName;

        public ContractViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_kuaidi_name);
            // getLayoutPosition is read at tap time, so a recycled holder reports the row it shows
            // now.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
        }

        public void bindTo(){
            KuaidiInfo kuaidiInfo = mList.get(getLayoutPosition());
            tvName.setText(kuaidiInfo.getEName());
        }
    }
}
