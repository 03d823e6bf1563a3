/*
 * Binds a list of Nmr_HomeTopic entries to rows inflated from item_home_circle_topic, each showing
 * a cover image, a title with an optional label drawable, content, time and read and comment
 * counts. The holder reads its topic from the adapter's mList at its layout position minus one,
 * and reports clicks with the same shifted index, so layout position 1 maps to mList.get(0).
 * onBindRecyclerViewHolder ignores its position argument and leaves the lookup to updateView.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SpannableUtil;

import java.util.List;

@SuppressWarnings("all")
public class HomeCircleTopicAdapter3 extends RefreshRecyclerViewAdapter<HomeCircleTopicAdapter3.HomeCircleTopicHolder> {

    /**
     * Held by reference; getItemCount reports its size, so an empty list produces no topic rows.
     */
    private List<Nmr_HomeTopic> mList;

    public HomeCircleTopicAdapter3(Context mContext, List<Nmr_HomeTopic> mList) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    public HomeCircleTopicHolder onCreateViewHolder(int viewType) {
        View itemView = inflateItem(R.layout.item_home_circle_topic);
        HomeCircleTopicHolder holder = new HomeCircleTopicHolder(itemView);
        return holder;
    }

    @Override
    public void onBindRecyclerViewHolder(HomeCircleTopicHolder holder, int position) {
        holder.updateView();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class HomeCircleTopicHolder extends RecyclerViewHolder{
        private ImageView imageHeaderView;
        private TextView tvTopicTitle;
        private TextView tvTopicContent;
        private TextView tvTime;
        private TextView tvReadCount;
        private TextView tvCommentsCount;
        private ImageView imagePlayVideo;
        public HomeCircleTopicHolder(View itemView) {
            super(itemView);
            imageHeaderView = itemView.findViewById(R.id.image_topic_pic);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            tvTopicContent = itemView.findViewById(R.id.tv_topic_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReadCount = itemView.findViewById(R.id.tv_read_count);
            tvCommentsCount = itemView.findViewById(R.id.tv_comments_count);
            imagePlayVideo = itemView.findViewById(R.id.image_play_video);
            // Subtracts one so the index given to the listener matches the mList index read in
            // updateView.
            itemView.setOnClickListener(view -> onItemClickListener.onItemClick(itemView, getLayoutPosition()-1));
        }

        public void updateView(){
            // The first topic row sits at layout position 1 and reads index 0.
            Nmr_HomeTopic homeTopic = mList.get(getLayoutPosition()-1);
            // Material type "20" shows the play overlay and loads the first image with ".jpg"
            // appended; any other type hides the overlay and loads the first image unchanged.
            // Index 0 of getImgList is read in both cases, so each topic needs at least one image.
            if("20".equals(homeTopic.getHct_material_type())){
                imagePlayVideo.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(imageHeaderView,homeTopic.getImgList().get(0)+".jpg");
            }else {
                imagePlayVideo.setVisibility(View.GONE);
                CommonUtil.loadImage2(imageHeaderView,homeTopic.getImgList().get(0));
            }
            SpannableStringBuilder builder = SpannableUtil.newInstance().setTextValue(homeTopic.getHct_title());
            // Two placeholder characters at the start are replaced by the label drawable
            if("1".equals(homeTopic.getHct_is_original())&&"11".equals(homeTopic.getHct_leverl())){
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                builder = SpannableUtil.newInstance().setDrawable(mContext,R.mipmap.image_original_essence_label);
            }else if("1".equals(homeTopic.getHct_is_original())){
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                builder = SpannableUtil.newInstance().setDrawable(mContext,R.mipmap.image_circle_original_label);
            }else if("11".equals(homeTopic.getHct_leverl())){
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                builder = SpannableUtil.newInstance().setDrawable(mContext,R.mipmap.image_circle_essence_label);
            }
            tvTopicTitle.setText(builder);
            tvTopicContent.setText(homeTopic.getHct_content());
            tvTime.setText(homeTopic.getFmtCreatTime());
            // Integer.toString gives plain digits, so 1234 shows as 1234.
            tvReadCount.setText(Integer.toString(homeTopic.getHct_read_num()));
            tvCommentsCount.setText(Integer.toString(homeTopic.getHct_evaluate_num()));
        }

    }

}
