/*
 * Lists a store's red packet promotions. The overridden onCreateViewHolder inflates each row
 * through inflateItem, and onBindRecyclerViewHolder hands the item at that position to the
 * holder's updateView, which fills all fields. Taps go to the inherited onItemClickListener.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.mystore.RedPacketItemInfo;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 我的红包推广
 * Each row shows one red packet promotion: picture, title, total amount and count, what is left,
 * and when it was created. A tap reports the list index.
 */
public class RedPocketsListAdapter extends RefreshRecyclerViewAdapter<RedPocketsListAdapter.RedPocketsViewHolder> {

    /**
     * The screen's own list, kept by reference.
     */
    private List<RedPacketItemInfo> mList;

    public RedPocketsListAdapter(Context context, List<RedPacketItemInfo> list) {
        super(context);
        this.mList = list;
    }

    @Override
    public RedPocketsViewHolder onCreateViewHolder(int viewType) {
        // The view type is ignored; every row uses the same layout.
        return new RedPocketsViewHolder(inflateItem(R.layout.item_red_pockets_list));
    }

    @Override
    public void onBindRecyclerViewHolder(RedPocketsViewHolder holder, int position) {
        holder.updateView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class RedPocketsViewHolder extends RecyclerViewHolder {
        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvAmount;
        private TextView tvRest;
        private TextView tvTime;

        public RedPocketsViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvRest = (TextView) itemView.findViewById(R.id.tv_rest);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            // The listener is attached once per holder, but the field is read and
            // getLayoutPosition taken at tap time, so both a listener set later and rows that have
            // moved are handled.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getLayoutPosition());
                }
            });
        }

        public void updateView(RedPacketItemInfo info) {
            // The default red packet picture is passed to loadImage2 together with the picture
            // address.
            CommonUtil.loadImage2(ivImage, info.getDppi_img_path(), R.mipmap.image_default_red_packet);
            tvTitle.setText(info.getDppi_red_title());
            // e.g. "100.00元/20个"
            tvAmount.setText(CommonUtil.toFormatString(info.getDpp_red_pack_amount()) + "元/"
                    + (StrUtil.isBlank(info.getDpp_red_pack_num()) ? "0" : info.getDpp_red_pack_num()) + "个");
            // Same shape as the total line: remaining money, then remaining count, with a blank
            // count shown as "0".
            tvRest.setText(CommonUtil.toFormatString(info.getRestMoney()) + "元/"
                    + (StrUtil.isBlank(info.getRestNum()) ? "0" : info.getRestNum()) + "个");
            // A create time of zero or below shows nothing; otherwise it is formatted with the
            // year-month-day hour-minute pattern.
            tvTime.setText(info.getDpp_create_time() > 0
                    ? DateUtil.formatLong2Tate(info.getDpp_create_time(), DateUtil.FORMAT_YYYY_MM_DD_HH_MM) : "");
        }
    }
}
