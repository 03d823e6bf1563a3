/*
 * Binds the love circle topic feed to a RecyclerView built on RefreshRecyclerViewAdapter. The
 * adapter fills that base class's onCreateViewHolder and onBindRecyclerViewHolder hooks. Each
 * holder wires its data binding and click handlers once, when it is created. The handlers look up
 * the row with getLayoutPosition when the event fires and pass it to the OnCircleItemClickListener
 * or to the base class's onItemClickListener. updateView then writes one topic into the holder on
 * every bind. The like CheckBox never toggles itself: it only shows the state and count carried by
 * the topic, and taps go to the listener, or to the login screen when Constant.MEMBERID is blank.
 */
package com.obsalia.adapter.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.databinding.ItemHomeCircleBinding;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.listener.OnCircleItemClickListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 描述:爱心圈动态列表
 * One row per topic, bound through ItemHomeCircleBinding (nickname, time, content, location and
 * comment count); the rest is set here: face, certification, circle name, labelled title, likes
 * and up to three pictures. Positions are list indexes, since this adapter has no header row.
 */
public class HomeCircleAdapter extends RefreshRecyclerViewAdapter<HomeCircleAdapter.HomeCircleViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear once the adapter is
     * notified.
     */
    private List<Nmr_HomeTopic> mList;
    /**
     * Must be set: the holder's handlers call it without a null check.
     */
    private OnCircleItemClickListener listener;

    public HomeCircleAdapter(FragmentActivity activity, List<Nmr_HomeTopic> list, OnCircleItemClickListener listener) {
        super(activity);
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public HomeCircleViewHolder onCreateViewHolder(int viewType) {
        ItemHomeCircleBinding binding = ItemHomeCircleBinding.inflate(mLayoutInflater, null, false);
        // Inflated without a parent, so the row gets its full width here.
        binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeCircleViewHolder(binding);
    }

    @Override
    public void onBindRecyclerViewHolder(HomeCircleViewHolder holder, int position) {
        // The same position both selects the topic and becomes the row index that the picture
        // click handlers report back.
        holder.updateView(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Rows exist only when CommonUtil.isNotEmpty accepts the list; otherwise the count is
        // zero.
        return CommonUtil.isNotEmpty(mList) ? mList.size() : 0;
    }

    public class HomeCircleViewHolder extends RecyclerViewHolder {

        /**
         * Kept so that updateView can hand each topic to the generated binding, which fills the
         * fields wired in the layout.
         */
        private ItemHomeCircleBinding binding;
        TextView tvHcName;//圈子名称
        TextView tvCircleTitle;//标题
        TextView tvLocation;//定位
        CheckBox checkbox;//赞
        RelativeLayout layoutImages1;
        ImageView imageView;//一张图
        ImageView imagePlayVideo;//播放图标
        LinearLayout layoutImages2;
        ImageView imageView1;
        ImageView imageView2;
        RelativeLayout layoutImages3;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        TextView tvCount;

        public HomeCircleViewHolder(ItemHomeCircleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View rootView = binding.getRoot();
            tvHcName = binding.tvHcName;
            tvCircleTitle = binding.tvCircleTitle;
            tvLocation = binding.tvLocation;
            checkbox = binding.checkbox;
            // The picture views sit in the included item_home_circle_image_4 layout.
            layoutImages1 = (RelativeLayout) rootView.findViewById(R.id.layout_images_1);
            imageView = (ImageView) rootView.findViewById(R.id.image_view);
            imagePlayVideo = (ImageView) rootView.findViewById(R.id.image_play_video);
            layoutImages2 = (LinearLayout) rootView.findViewById(R.id.layout_images_2);
            imageView1 = (ImageView) rootView.findViewById(R.id.image_view1);
            imageView2 = (ImageView) rootView.findViewById(R.id.image_view2);
            layoutImages3 = (RelativeLayout) rootView.findViewById(R.id.layout_images_3);
            imageView3 = (ImageView) rootView.findViewById(R.id.image_view3);
            imageView4 = (ImageView) rootView.findViewById(R.id.image_view4);
            imageView5 = (ImageView) rootView.findViewById(R.id.image_view5);
            tvCount = (TextView) rootView.findViewById(R.id.tv_count);

            // These handlers are created once per holder and read getLayoutPosition when the event
            // fires, so they stay correct after the holder is rebound to another row.
            binding.imageHeadView.setOnClickListener(v -> listener.onImageHeadViewClick(getLayoutPosition()));//头像
            tvLocation.setOnClickListener(v -> listener.onLocationClick(getLayoutPosition()));//定位
            binding.layoutMore.setOnClickListener(v -> listener.onItemMoreClick(getLayoutPosition()));//更多
            checkbox.setOnTouchListener((v, event) -> {
                // Consuming ACTION_DOWN stops the CheckBox from toggling itself; its state changes
                // only through the listener. Without a member id the login screen opens instead.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (StrUtil.isBlank(Constant.MEMBERID)) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        listener.onItemZanClick(checkbox, getLayoutPosition());
                    }
                    return true;
                }
                // Events other than ACTION_DOWN are left to the CheckBox's own handling.
                return false;
            });
            //整个圈子点击
            rootView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getLayoutPosition());
                }
            });
        }

        /*
         * hcmm_pass_certification 是否是官方认证的,为2就是认证的
         */
        public void updateView(Nmr_HomeTopic topic, int position) {
            // executePendingBindings applies the new topic immediately instead of on the next
            // frame, so the row is complete before it is measured and drawn.
            binding.setMTopic(topic);
            binding.executePendingBindings();

            CommonUtil.loadImage(binding.imageHeadView, topic.getMember_face());
            binding.ivBigv.setVisibility("2".equals(topic.getHcmm_pass_certification()) ? View.VISIBLE : View.GONE);
            tvHcName.setText(topic.getHc_name());

            // The combined original-and-essence label is tested first so it takes precedence over
            // the two single labels.
            SpannableStringBuilder ss = SpannableUtil.newInstance().setTextValue(topic.getHct_title());
            if ("1".equals(topic.getHct_is_original()) && "11".equals(topic.getHct_leverl())) {//是否原创和是否精华
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                ss = SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_original_essence_label);
            } else if ("1".equals(topic.getHct_is_original())) {
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                ss = SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_circle_original_label);
            } else if ("11".equals(topic.getHct_leverl())) {
                SpannableUtil.newInstance().getSpannable().insert(0, "\b\b", 0, 2);
                ss = SpannableUtil.newInstance().setDrawable(mContext, R.mipmap.image_circle_essence_label);
            }
            // When none of the labels applies, ss is still the plain title built first.
            tvCircleTitle.setText(ss);

            // Only an agree state of 10 shows as liked.
            checkbox.setChecked(topic.getAgreeState() != null && topic.getAgreeState() == 10);
            // A missing like count shows as 0; the null check avoids unboxing a null Integer.
            checkbox.setText(topic.getHct_agree_num() == null ? "0" : Integer.toString(topic.getHct_agree_num()));//赞的个数

            // More than three pictures show the first three plus the total count.
            int size = topic.getImgList() == null ? 0 : topic.getImgList().size();
            // Example: 7 pictures give length 3 and isShow true, 2 pictures give length 2 and
            // isShow false, and none give length 0, which hides every picture layout.
            addView(topic, position, Math.min(size, 3), size > 3);
        }

        /**
         * Holders are recycled, so every branch sets the visibility of all three picture layouts
         * and rebinds their click listeners.
         */
        private void addView(Nmr_HomeTopic topic, final int p, int length, boolean isShow) {
            // imgList is non-null whenever length is 1 or more, because length was derived from
            // its size.
            List<String> imgList = topic.getImgList();
            switch (length) {
                case 1:
                    //显示一张图
                    layoutImages1.setVisibility(View.VISIBLE);
                    layoutImages2.setVisibility(View.GONE);
                    layoutImages3.setVisibility(View.GONE);
                    // In the single-picture case the whole layout takes the tap, not just the
                    // image, and it reports picture 0.
                    layoutImages1.setOnClickListener(v -> listener.onImageItemClick(p, 0));
                    // A video topic loads its cover (the address plus ".jpg") and shows the play
                    // mark.
                    if ("20".equals(topic.getHct_material_type())) {//圈子的动态视频
                        imagePlayVideo.setVisibility(View.VISIBLE);
                        CommonUtil.loadImage2(imageView, imgList.get(0) + ".jpg");
                    } else {
                        imagePlayVideo.setVisibility(View.GONE);
                        CommonUtil.loadImage2(imageView, imgList.get(0));
                    }
                    break;
                case 2:
                    layoutImages2.setVisibility(View.VISIBLE);
                    layoutImages1.setVisibility(View.GONE);
                    layoutImages3.setVisibility(View.GONE);
                    // Each picture reports its own index within the topic, together with the row
                    // position p passed in at bind time.
                    imageView1.setOnClickListener(v -> listener.onImageItemClick(p, 0));
                    imageView2.setOnClickListener(v -> listener.onImageItemClick(p, 1));
                    CommonUtil.loadImage2(imageView1, imgList.get(0));
                    CommonUtil.loadImage2(imageView2, imgList.get(1));
                    break;
                case 3:
                    layoutImages3.setVisibility(View.VISIBLE);
                    layoutImages1.setVisibility(View.GONE);
                    layoutImages2.setVisibility(View.GONE);
                    imageView3.setOnClickListener(v -> listener.onImageItemClick(p, 0));
                    imageView4.setOnClickListener(v -> listener.onImageItemClick(p, 1));
                    imageView5.setOnClickListener(v -> listener.onImageItemClick(p, 2));
                    CommonUtil.loadImage2(imageView3, imgList.get(0));
                    CommonUtil.loadImage2(imageView4, imgList.get(1));
                    CommonUtil.loadImage2(imageView5, imgList.get(2));
                    // The count shows the full number of pictures, e.g. 7 while three are drawn.
                    tvCount.setText(String.format(mContext.getResources().getString(R.string.total_count), "" + imgList.size()));
                    // isShow is false when there are exactly three pictures, so the total shows
                    // only when some pictures are not drawn.
                    tvCount.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
                default:
                    //没有图片时隐藏复用的图片布局
                    layoutImages1.setVisibility(View.GONE);
                    layoutImages2.setVisibility(View.GONE);
                    layoutImages3.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
