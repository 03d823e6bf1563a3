/*
 * Shows a list of marks, one cell each with its logo and name, and hands the whole tapped MarkBean
 * to the listener. The list is held by reference and a null list yields no cells. Taps are ignored
 * until a listener is set.
 */
package com.obsalia.activity.customgift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.util.CommonUtil;

import java.util.List;

/**
 * 定制礼品：分类标签
 * One cell per mark with its logo and name; a tap reports the mark.
 */
public class CustomGiftTitleAdapter extends RecyclerView.Adapter<CustomGiftTitleAdapter.ViewHolder> {

    private Context mContext;
    private List<TitleBean.MarkBean> mList;
    private OnItemClickListener onItemClickListener;

    public CustomGiftTitleAdapter(Context context, List<TitleBean.MarkBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_gift_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TitleBean.MarkBean bean = mList.get(position);
        // Unlike the goods grid, loadImage2 is called here without a placeholder resource.
        CommonUtil.loadImage2(holder.ivLogo, bean.getGm_logo());
        holder.tvName.setText(bean.getGm_name());
        // The listener is read when the cell is tapped, not when it is bound. The lambda keeps the
        // bean bound at this position, so a recycled cell reports the mark it last showed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so the adapter can be attached before any marks are
        // loaded.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TitleBean.MarkBean bean);
    }
}
