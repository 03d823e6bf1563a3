/*
 * Binds Nmr_HomeTopic entries to rows of item_home_circle_topic_2, showing an essence badge,
 * title, nickname, time, cover image and a type caption. Positions map straight to mList indices
 * in binding, clicks and long clicks, with no offset. Long presses go to the OnLongClickListener
 * passed to the constructor, which receives only the position.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class HomeCircleTopicManageAdapter extends RefreshRecyclerViewAdapter<HomeCircleTopicManageAdapter.HomeCircleTopicManageViewHolder> {

    private List<Nmr_HomeTopic> mList;
    /**
     * Receives the layout position of each long-pressed row.
     */
    private OnLongClickListener onLongClickListener;

    public HomeCircleTopicManageAdapter(Context mContext, List<Nmr_HomeTopic> list, OnLongClickListener listener) {
        super(mContext);
        this.mList = list;
        this.onLongClickListener = listener;
    }

    @Override
    public HomeCircleTopicManageViewHolder onCreateViewHolder(int viewType) {
        View itemView = inflateItem(R.layout.item_home_circle_topic_2);
        HomeCircleTopicManageViewHolder holder = new HomeCircleTopicManageViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindRecyclerViewHolder(HomeCircleTopicManageViewHolder holder, int position) {
        holder.updateView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows unless CommonUtil.isNotEmpty accepts the list.
        return CommonUtil.isNotEmpty(mList) ? mList.size() : 0;
    }

    public class HomeCircleTopicManageViewHolder extends RecyclerViewHolder{

        private ImageView ivGoods;
        private ImageView ivPlayVideo;
        private TextView tvIsEssence;
        private TextView tvTopicTitle;
        private TextView tvTopicType;
        private TextView tvNickName;
        private TextView tvTime;
        public HomeCircleTopicManageViewHolder(View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.image_topic_pic);
            ivPlayVideo = itemView.findViewById(R.id.image_play_video);
            tvIsEssence = itemView.findViewById(R.id.tv_is_essence);
            tvTopicTitle = itemView.findViewById(R.id.tv_item_topic_title);
            tvTopicType = itemView.findViewById(R.id.tv_topic_type);
            tvNickName = itemView.findViewById(R.id.tv_item_nick_name);
            tvTime = itemView.findViewById(R.id.tv_item_fmt_create_time);
            itemView.setOnClickListener(view -> onItemClickListener.onItemClick(itemView,getLayoutPosition()));
            // Returning true marks the long press as consumed, so Android does not also deliver a
            // click for the same gesture.
            itemView.setOnLongClickListener(view -> {
                onLongClickListener.onLongClick(getLayoutPosition());
                return true;
            });
        }

        public void updateView(Nmr_HomeTopic homeTopic){
            // The level must be a numeric string, since Integer.parseInt throws
            // NumberFormatException otherwise; 11 shows the essence badge and any other number,
            // such as 10, hides it.
            if(Integer.parseInt(homeTopic.getHct_leverl()) == 11){
                tvIsEssence.setVisibility(View.VISIBLE);
            }else {
                tvIsEssence.setVisibility(View.GONE);
            }
            tvTopicTitle.setText(homeTopic.getHct_title());
            tvNickName.setText(homeTopic.getHcmm_nickname());
            tvTime.setText(homeTopic.getFmtCreatTime());
            // Type "20" shows the play icon and appends ".jpg" to the first image URL; index 0 of
            // getImgList is read in both branches.
            if("20".equals(homeTopic.getHct_material_type())){
                ivPlayVideo.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(ivGoods,homeTopic.getImgList().get(0)+".jpg");
            }else {
                ivPlayVideo.setVisibility(View.GONE);
                CommonUtil.loadImage2(ivGoods,homeTopic.getImgList().get(0));
            }
            // Starts empty so an unknown type such as "13" still formats home_circle_place, with
            // an empty type name.
            String typeTitle = "";
            if("10".equals(homeTopic.getHct_type())){
                typeTitle = mContext.getString(R.string.beautiful_scenery);
            }else if("11".equals(homeTopic.getHct_type())){
                typeTitle = mContext.getString(R.string.delicious_food);
            }else if("12".equals(homeTopic.getHct_type())){
                typeTitle = mContext.getString(R.string.record_thing);
            }
            tvTopicType.setText(String.format(mContext.getString(R.string.home_circle_place),typeTitle));
        }
    }

    /**
     * Carries only the layout position, not the topic itself.
     */
    public interface OnLongClickListener{
        void onLongClick(int position);
    }
}
