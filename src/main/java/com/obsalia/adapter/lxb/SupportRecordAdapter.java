/*
 * Backs a RecyclerView of support records, showing each supporter's avatar, name, time, amount and
 * a coloured status label. The status texts come from a string array read once in the constructor
 * and picked by join state while binding. A row tap goes to the inherited onItemClickListener with
 * the holder's layout position at tap time. Binding ignores the position argument and reads the
 * item at the holder's own layout position from the list the constructor stored by reference.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class SupportRecordAdapter extends RefreshRecyclerViewAdapter<SupportRecordAdapter.SupportRecordViewHolder> {

    private List<Nmr_LxbSupportInfo> mList;
    /**
     * Only entries 1 to 3 are read, so the support_record_value array needs at least four entries
     * or binding those states throws ArrayIndexOutOfBoundsException.
     */
    private String[] values;


    public SupportRecordAdapter(Context mContext, List<Nmr_LxbSupportInfo> list) {
        super(mContext);
        mList = list;
        values = mContext.getResources().getStringArray(R.array.support_record_value);
    }

    @Override
    public SupportRecordViewHolder onCreateViewHolder(int viewType) {
        return new SupportRecordViewHolder(inflateItem(R.layout.item_support_record));
    }

    @Override
    public void onBindRecyclerViewHolder(SupportRecordViewHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SupportRecordViewHolder extends RecyclerViewHolder {
        private ImageView imageHeadView;
        private TextView tvName;
        private TextView tvStatus;
        private TextView tvTime;
        private TextView tvMoney;

        public SupportRecordViewHolder(View itemView) {
            super(itemView);
            // The lambda reads the adapter's onItemClickListener when the row is tapped, not when
            // the holder is built, so a listener set after the holders exist is still used.
            itemView.setOnClickListener(v -> SupportRecordAdapter.this.onItemClickListener.onItemClick(v, getLayoutPosition()));
            imageHeadView = (ImageView) itemView.findViewById(R.id.image_head_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }

        public void bindTo() {
            // The holder's layout position is used rather than the position argument of
            // onBindRecyclerViewHolder.
            Nmr_LxbSupportInfo info = mList.get(getLayoutPosition());
            CommonUtil.loadImage(imageHeadView, info.getMember_face());
            tvName.setText(info.getMember_truename());
            tvTime.setText(info.getFmtvhj_support_time());
            // The amount string is shown as is with a plus sign in front, for example "50" becomes
            // "+50".
            tvMoney.setText("+" + info.getVhj_support_money());
            String joinState = info.getVhj_join_state();
            // Only states 20, 40 and 50 set a label and colour. Any other state clears the label.
            if ("20".equals(joinState)) {
                // State 20 maps to entry 1, 40 to entry 2 and 50 to entry 3; entry 0 is never
                // shown by this code.
                tvStatus.setText(values[1]);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Red_E23232));
            } else if ("40".equals(joinState)) {
                tvStatus.setText(values[2]);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Green_00A653));
            } else if ("50".equals(joinState)) {
                tvStatus.setText(values[3]);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Gray_999999));
            } else {
                tvStatus.setText("");
            }
        }
    }
}
