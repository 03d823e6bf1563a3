/*
 * Lists the user's address groups, each row showing a formatted title and a name, and forwards
 * taps and long presses by adapter position. The list is kept by reference. A tap goes to
 * onItemClickListener and a long press to this class's OnLongClickListener; both are optional.
 */
package com.obsalia.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.NmrMyGroupBean;

import java.util.List;

public class GroupAdapter extends RecyclerViewAdapter<GroupAdapter.GroupViewHolder> {
    private Context mContext;
    /**
     * May be null, which shows as an empty list.
     */
    private List<NmrMyGroupBean> nmrMyGroupBeen;

    private OnLongClickListener onLongClickListener;

    public GroupAdapter(Context context, List<NmrMyGroupBean> nmrMyGroupBeen) {
        this.nmrMyGroupBeen = nmrMyGroupBeen;
        mContext = context;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_group_address, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bindTo(nmrMyGroupBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return nmrMyGroupBeen == null ? 0 : nmrMyGroupBeen.size();
    }

    public class GroupViewHolder extends RecyclerViewHolder
    {
        TextView tvTitle;
        TextView tvName;


        public GroupViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_group_title);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_group_name);
            // A tap passes the tapped view and its position at that moment; nothing happens if no
            // item listener is set.
            itemView.setOnClickListener(v -> {
                if (null != onItemClickListener)
                {
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });

            // Returning true consumes the long press even when no listener is set, so a click is
            // not delivered as well.
            itemView.setOnLongClickListener(v -> {
                if (null != onLongClickListener)
                {
                    onLongClickListener.onLongClick(getAdapterPosition());
                }
                return true;
            });
        }
        public void bindTo(NmrMyGroupBean nmrMyGroupBean) {
            // String.format fills the my_group_title resource with the group name and then the
            // item count, so the resource's placeholders have to take those two values in that
            // order.
            tvTitle.setText(String.format(mContext.getResources().getString(R.string.my_group_title), nmrMyGroupBean.getGroupName(), nmrMyGroupBean.getItemCount()));
            tvName.setText(nmrMyGroupBean.getItemName());

        }


    }

    public interface OnLongClickListener
    {
        /**
         * position is the row's adapter position at the time of the press.
         */
        void onLongClick(int position);
    }


}
