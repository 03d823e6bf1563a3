/*
 * Lists a store's fans in a RecyclerView, with a recommender header row mixed in. getItemViewType
 * reads each item's own viewType, onCreateViewHolder inflates the header or fan layout for that
 * type, and onBindViewHolder branches on the holder's class to fill it. The list is the caller's
 * own and is read on every call. The three listeners are looked up only when a tap happens, so
 * they may be set before or after binding.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.mystore.Nmr_Store_Customer_Follow_Item;
import com.obsalia.util.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的粉丝
 * An item with view type 1 is the recommender header (face, name, fans count and a contact
 * button); every other item is a fan row (face, name, fans count, income and join time). Taps
 * report the item itself to the listener of its kind.
 */
public class CustomerFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared against the item's own viewType value; it is also the RecyclerView view type for
     * header rows.
     */
    private static final int TYPE_HEADER = 1;

    private Context mContext;
    /**
     * The screen's own list, changed in place and followed by notifyDataSetChanged.
     */
    private List<Nmr_Store_Customer_Follow_Item> mList;
    private OnItemListener itemListener;
    private OnItemListener itemHeaderListener;
    private OnItemListener itemPhoneListener;

    public CustomerFollowAdapter(Context context, List<Nmr_Store_Customer_Follow_Item> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * A tap on a fan row.
     */
    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * A tap on the recommender header.
     */
    public void setItemHeaderListener(OnItemListener itemHeaderListener) {
        this.itemHeaderListener = itemHeaderListener;
    }

    /**
     * A tap on the header's contact button.
     */
    public void setItemPhoneListener(OnItemListener itemPhoneListener) {
        this.itemPhoneListener = itemPhoneListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with viewType 1 gets type 1; any other value, such as 0 or 2, gets type
        // 0 and is shown as a fan row.
        return mList.get(position).getViewType() == TYPE_HEADER ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the header layout; every other type gets the fan row layout.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_follow_header, parent, false));
        }
        return new FollowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click lambdas can capture it; taps pass this item to the listener rather
        // than a position.
        final Nmr_Store_Customer_Follow_Item item = mList.get(position);
        // The holder's class follows the view type chosen in getItemViewType, so header items
        // always reach this branch.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            CommonUtil.loadImageForRound(viewHolder.civFace, item.getMember_face());
            viewHolder.tvName.setText(item.getMember_truename());
            // An empty fans count is shown as "0".
            viewHolder.tvFansCount.setText(TextUtils.isEmpty(item.getFansCount()) ? "0" : item.getFansCount());
            // The listener field is read inside the lambda, so a header listener set after binding
            // is still reached.
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemHeaderListener != null) {
                    itemHeaderListener.onItemClick(item);
                }
            });
            viewHolder.tvPhone.setOnClickListener(v -> {
                if (itemPhoneListener != null) {
                    itemPhoneListener.onItemClick(item);
                }
            });
        } else {
            FollowViewHolder viewHolder = (FollowViewHolder) holder;
            CommonUtil.loadImageForRound(viewHolder.civFace, item.getMember_face());
            viewHolder.tvName.setText(item.getMember_truename());
            viewHolder.tvFansCount.setText(TextUtils.isEmpty(item.getFansCount()) ? "0" : item.getFansCount());
            // An empty income shows "0.00"; otherwise CommonUtil.toFormatString formats the value.
            viewHolder.tvIncome.setText(TextUtils.isEmpty(item.getIncome()) ? "0.00" : CommonUtil.toFormatString(item.getIncome()));
            viewHolder.tvTime.setText(item.getDsm_fans_join_time());
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no items, so nothing is bound.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the header's face, name, fans count and contact button views, looked up once when the
     * holder is made.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civFace;
        TextView tvName;
        TextView tvFansCount;
        TextView tvPhone;

        HeaderViewHolder(View itemView) {
            super(itemView);
            civFace = (CircleImageView) itemView.findViewById(R.id.civ_face);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFansCount = (TextView) itemView.findViewById(R.id.tv_fans_count);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    /**
     * Caches the fan row's views; the ids civ_face, tv_name and tv_fans_count are shared with the
     * header layout.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civFace;
        TextView tvName;
        TextView tvFansCount;
        TextView tvIncome;
        TextView tvTime;

        FollowViewHolder(View itemView) {
            super(itemView);
            civFace = (CircleImageView) itemView.findViewById(R.id.civ_face);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFansCount = (TextView) itemView.findViewById(R.id.tv_fans_count);
            tvIncome = (TextView) itemView.findViewById(R.id.tv_income);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Shared by all three listeners: each receives the tapped item itself.
     */
    public interface OnItemListener {
        void onItemClick(Nmr_Store_Customer_Follow_Item item);
    }
}
