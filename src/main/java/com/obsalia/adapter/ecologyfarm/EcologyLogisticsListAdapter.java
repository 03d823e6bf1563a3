/*
 * Lists logistics entries, each with a goods image, an express company name and a tracking number,
 * using the project's RecyclerViewAdapter and RecyclerViewHolder base types. Binding is handed to
 * the holder's bindTo, which reads the list at the holder's layout position. Every row click calls
 * the same no-argument callback, so the listener cannot tell from the call which row was tapped.
 */
package com.obsalia.adapter.ecologyfarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.ecologyfarm.EcologylogisticsBean;
import com.obsalia.util.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EcologyLogisticsListAdapter extends RecyclerViewAdapter<EcologyLogisticsListAdapter.LogisticsListAdapterViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<EcologylogisticsBean.LogisticsBean> mList;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    /**
     * The list is held as given, so changes to it show up only after the adapter is notified.
     */
    public EcologyLogisticsListAdapter(Context context, List<EcologylogisticsBean.LogisticsBean> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.onItemClickListener = listener;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public LogisticsListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsListAdapterViewHolder(mLayoutInflater.inflate(R.layout.logistics_list_item, parent, false));
    }


    @Override
    public void onBindViewHolder(LogisticsListAdapterViewHolder holder, int position) {
        // The position argument is not passed on. bindTo looks up its own layout position instead.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // Counts zero unless CommonUtil.isNotEmpty accepts the list.
        return CommonUtil.isNotEmpty(mList) ? mList.size() : 0;
    }

    public class LogisticsListAdapterViewHolder extends RecyclerViewHolder {
        ImageView imgView;
        TextView tvCompany;
        TextView tvId;

        public LogisticsListAdapterViewHolder(View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.img_logistics_list_item);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_logistics_company_name);
            tvId = (TextView) itemView.findViewById(R.id.tv_logistics_id);
            // The click handler is attached once, when the holder is created, not on each bind. It
            // does nothing when no listener was given.
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.openEcoogyLogisiticsActivity();
                }
            });
            // The auto-layout scaling is applied once to each inflated row.
            AutoUtils.autoSize(itemView);
        }

        public void bindTo() {
            // getLayoutPosition is used to pick the bean, so the row reads from the list as
            // currently laid out.
            EcologylogisticsBean.LogisticsBean dataBean = mList.get(getLayoutPosition());
            if (dataBean != null) {
                CommonUtil.loadImage(imgView, dataBean.getGoodsImg());
                tvCompany.setText(dataBean.getExpressName());
                tvId.setText(dataBean.getExpressNo());
            }
        }
    }

    public interface OnItemClickListener {
        void openEcoogyLogisiticsActivity();
    }
}
