/*
 * Shows one member's detail page as a RecyclerView on RefreshRecyclerViewAdapter: a header row
 * built from the member info, then that member's topics. getItemViewType gives the header type to
 * position 0 only, and onCreateViewHolder inflates the matching layout. onBindRecyclerViewHolder
 * shifts topic positions down by one, so row 4 binds list index 3. Clicks from both holders go
 * through the base class's onItemClickListener. The header uses negative positions so they never
 * clash with topic indexes.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_HomeCircleMemberInfo;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 个人详情：成员信息头 + 该成员的动态
 * Row 0 is the member header with the hometown and the circle; tapping them reports positions -2
 * and -1. Rows from 1 are the topics; a tap reports the list index (layout position - 1) and a
 * long press reports the layout position itself.
 */
public class HomeCircleTopicAdapter2 extends RefreshRecyclerViewAdapter<RecyclerViewHolder> {

    /**
     * View type ids; only position 0 gets TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TOPIC = 1;

    /**
     * May be null, in which case the header keeps whatever its layout shows.
     */
    private Nmr_HomeCircleMemberInfo member;
    /**
     * The caller's list, kept by reference.
     */
    private List<Nmr_HomeTopic> mList;

    /**
     * The list may be null; getItemCount then still yields the header row.
     */
    public HomeCircleTopicAdapter2(Context mContext, Nmr_HomeCircleMemberInfo member, List<Nmr_HomeTopic> list) {
        super(mContext);
        this.member = member;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_TOPIC;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflateItem(R.layout.item_circle_personal_detail_header));
        }
        return new HomeCircleTopicHolder(inflateItem(R.layout.item_home_circle_topic));
    }

    @Override
    public void onBindRecyclerViewHolder(RecyclerViewHolder holder, int position) {
        // Dispatch goes by holder class, which follows from the view type chosen in
        // getItemViewType.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).updateView();
        } else {
            ((HomeCircleTopicHolder) holder).updateView(mList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The header is always there, even before any topic has loaded.
        return (mList == null ? 0 : mList.size()) + 1;
    }

    public class HeaderViewHolder extends RecyclerViewHolder {
        private TextView tvHometown;
        private TextView tvCircleName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Gives the header full width and content height.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvHometown = (TextView) itemView.findViewById(R.id.tv_hometown);
            tvCircleName = (TextView) itemView.findViewById(R.id.tv_circle_name);
            // -2 asks to show the member's hometown on the map, -1 to open the member's circle.
            tvHometown.setOnClickListener(v -> onItemClickListener.onItemClick(v, -2));
            tvCircleName.setOnClickListener(v -> onItemClickListener.onItemClick(v, -1));
        }

        public void updateView() {
            if (member == null) {
                return;
            }
            // Province, city and area are joined without separators, skipping blank parts.
            StringBuilder hometown = new StringBuilder();
            if (StrUtil.isNotBlank(member.getProvinceName())) {
                hometown.append(member.getProvinceName());
            }
            if (StrUtil.isNotBlank(member.getCityName())) {
                hometown.append(member.getCityName());
            }
            if (StrUtil.isNotBlank(member.getAreaName())) {
                hometown.append(member.getAreaName());
            }
            tvHometown.setText(hometown.toString());
            // The circle name is set as it comes, with no blank check.
            tvCircleName.setText(member.getHc_name());
        }
    }

    public class HomeCircleTopicHolder extends RecyclerViewHolder {
        private ImageView imageHeaderView;
        private TextView tvTopicTitle;
        private TextView tvTopicContent;
        private TextView tvTime;
        private TextView tvReadCount;
        private TextView tvCommentsCount;
        private ImageView imagePlayVideo;

        public HomeCircleTopicHolder(View itemView) {
            super(itemView);
            // This view shows the topic's picture or video cover, not a member face.
            imageHeaderView = itemView.findViewById(R.id.image_topic_pic);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            tvTopicContent = itemView.findViewById(R.id.tv_topic_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReadCount = itemView.findViewById(R.id.tv_read_count);
            tvCommentsCount = itemView.findViewById(R.id.tv_comments_count);
            imagePlayVideo = itemView.findViewById(R.id.image_play_video);
            // The click reports the list index, the long press the layout position; the screen
            // takes one off for the delete.
            itemView.setOnClickListener(view -> onItemClickListener.onItemClick(itemView, getLayoutPosition() - 1));
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener(view -> {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.onLongItemClick(itemView, getLayoutPosition());
                }
                return true;
            });
        }

        public void updateView(Nmr_HomeTopic homeTopic) {
            // Material type "20" shows the play overlay and loads the cover, the first entry with
            // ".jpg" appended. A topic without pictures leaves the picture empty.
            List<String> imgList = homeTopic.getImgList();
            // Rows are recycled, so the empty case clears the picture and hides the overlay;
            // otherwise the previous topic's picture would remain.
            if (CommonUtil.isEmpty(imgList)) {
                imagePlayVideo.setVisibility(View.GONE);
                imageHeaderView.setImageDrawable(null);
            } else if ("20".equals(homeTopic.getHct_material_type())) {
                imagePlayVideo.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(imageHeaderView, imgList.get(0) + ".jpg");
            } else {
                imagePlayVideo.setVisibility(View.GONE);
                CommonUtil.loadImage2(imageHeaderView, imgList.get(0));
            }
            SpannableStringBuilder builder = SpannableUtil.newInstance().setTextValue(homeTopic.getHct_title());
            // Same precedence as in the circle feed: the combined label first, then original, then
            // essence. With none of them, the plain title stays.
            if ("1".equals(homeTopic.getHct_is_original()) && "11".equals(homeTopic.getHct_leverl())) {
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                builder = SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_original_essence_label);
            } else if ("1".equals(homeTopic.getHct_is_original())) {
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                builder = SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_circle_original_label);
            } else if ("11".equals(homeTopic.getHct_leverl())) {
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                builder = SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_circle_essence_label);
            }
            tvTopicTitle.setText(builder);
            tvTopicContent.setText(homeTopic.getHct_content());
            tvTime.setText(homeTopic.getFmtCreatTime());
            // Null counts show as 0; the checks avoid unboxing a null Integer.
            tvReadCount.setText(homeTopic.getHct_read_num() == null ? "0" : Integer.toString(homeTopic.getHct_read_num()));
            tvCommentsCount.setText(homeTopic.getHct_evaluate_num() == null ? "0" : Integer.toString(homeTopic.getHct_evaluate_num()));
        }
    }
}
