/*
 * Binds the list of successful tasting applicants to rows that show a round avatar, a formatted
 * name and a creation time split into a day part and a time part. When bound, each holder reads
 * its entry from the shared mList by layout position. Row taps go to the base class's
 * onItemClickListener with that position.
 */
package com.obsalia.adapter.taste;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.NmrTasteSuccessList;
import com.obsalia.util.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TasteSuccessNumAdapter extends RefreshRecyclerViewAdapter<TasteSuccessNumAdapter.TasteSuccessViewHolder> {

    private List<NmrTasteSuccessList.ListBean> mList;

    public TasteSuccessNumAdapter(Context mContext, List<NmrTasteSuccessList.ListBean> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    public TasteSuccessViewHolder onCreateViewHolder(int viewType) {
        return new TasteSuccessViewHolder(inflateItem(R.layout.item_taste_success_num));
    }

    @Override
    public void onBindRecyclerViewHolder(TasteSuccessViewHolder holder, int position) {
            // The holder looks up its own entry by layout position, so the position argument is
            // not passed on.
            holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class TasteSuccessViewHolder extends RecyclerViewHolder {

        CircleImageView imageView;
        TextView tvName, tvTimeDay, tvTimeHour;

        public TasteSuccessViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.circle_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTimeDay = (TextView) itemView.findViewById(R.id.tv_time_day);
            tvTimeHour = (TextView) itemView.findViewById(R.id.tv_time_hour);
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
        }

        public void bindTo() {
            NmrTasteSuccessList.ListBean listBean = mList.get(getLayoutPosition());
            CommonUtil.loadImage(imageView,listBean.getMember_face());
            String name = listBean.getMember_truename();
            tvName.setText(CommonUtil.toFormatName(name));
            // creation time is "day time"; show the two parts separately
            String time = listBean.getFmt_feaj_create_time();
            // The time must be non-null and contain a space, or trim throws or split[1] is out of
            // range; a double space inside gives an empty second part, e.g. "a  b" splits into
            // "a", "" and "b".
            String[] split = time.trim().split(" ");
            tvTimeDay.setText(split[0]);
            tvTimeHour.setText(split[1]);
        }
    }
}
