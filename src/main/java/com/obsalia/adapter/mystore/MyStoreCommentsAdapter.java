/*
 * Shows store comments in a RecyclerView. Each row gets the commenter's face, name, time,
 * emoji-parsed text and like count from an Nmr_MyStoreComment.ListBean. The last row also carries
 * the list footer, which is a loading view while more comments are expected and a finished view
 * once setLoadFinish(true) has been called. Like taps go out through OnClickItemListener with the
 * row position and its RadioButton, so the caller can update the like state.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.entity.Nmr_MyStoreComment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.StrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyStoreCommentsAdapter extends RecyclerViewAdapter<MyStoreCommentsAdapter.MyStoreCommentViewHolder>  {

    private Context mContext;
    private ArrayList<Nmr_MyStoreComment.ListBean> mList;
    /**
     * Decides which footer the last row shows. Setting it redraws nothing by itself, so the last
     * row keeps its old footer until it is bound again.
     */
    private boolean isLoadFinish;
    private OnClickItemListener listener;

    public void setLoadFinish(boolean loadFinish) {
        isLoadFinish = loadFinish;
    }

    public MyStoreCommentsAdapter(Context context, ArrayList<Nmr_MyStoreComment.ListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MyStoreCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyStoreCommentViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.mystore_recyclerview_comments, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(MyStoreCommentViewHolder holder, int position) {
        // A null entry returns before any view is touched.
        if(mList.get(position) == null) return;
        Nmr_MyStoreComment.ListBean item = mList.get(position);
        if (item != null) {
            // A blank face URL falls back to the default placeholder, so a recycled row never
            // keeps another member's picture.
            if (StrUtil.isNotBlank(item.getMember_face()))
                CommonUtil.loadImage2OriginalPic(mContext, null ,holder.memFace, item.getMember_face(), R.drawable.img_default_page);
            else
                holder.memFace.setImageResource(R.drawable.img_default_page);
            // Only an agree state of exactly 1 shows as checked, and any other value clears the
            // button.
            holder.ibReward.setChecked(item.getAgreeState() == 1);
            if (StrUtil.isNotBlank(item.getMember_truename()))
                holder.tvName.setText(item.getMember_truename());
            else
                holder.tvName.setText("");
            if (StrUtil.isNotBlank(item.getDsc_comment_content()))
                holder.tvContent.setText(EmojiUtil.parseEmo(mContext, item.getDsc_comment_content()));
            else
                holder.tvContent.setText("");
            if (StrUtil.isNotBlank(item.getFmt_dsc_comment_time()))
                holder.tvTime.setText(item.getFmt_dsc_comment_time());
            else
                holder.tvTime.setText("");
            // Joining the count with an empty string makes it a String, so setText shows it as
            // text whatever numeric type the getter returns.
            holder.tvRewardNum.setText(item.getAgreeNum()+"");
            // Both footers depend on this being the last row. With 10 comments and isLoadFinish
            // false, position 9 shows ll_foot and hides llLoadingFinish, and once loading has
            // finished it is the other way round. Positions 0 to 8 hide both footers.
            if(position == mList.size() -1 && !isLoadFinish){
                holder.ll_foot.setVisibility(View.VISIBLE);
            }else{
                holder.ll_foot.setVisibility(View.GONE);
            }
            if(isLoadFinish && position == mList.size()-1 ){
                holder.llLoadingFinish.setVisibility(View.VISIBLE);
            }else{
                holder.llLoadingFinish.setVisibility(View.GONE);
            }
            // The lambda captures this bind's position and the holder's RadioButton, so OnLike
            // gets the mList index directly. A listener set after binding only reaches a row when
            // that row is next bound.
            if (listener != null)
                holder.llAgree.setOnClickListener(v -> listener.OnLike(position, holder.ibReward));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface OnClickItemListener {
        /**
         * position is the mList index of the tapped row, and ibReward is that row's like button.
         */
        void OnLike(int position, RadioButton ibReward);
    }

    public class MyStoreCommentViewHolder extends RecyclerViewHolder {
        private  View itemView;
        private final CircleImageView memFace;
        public  final RadioButton ibReward;
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvContent;
        private final TextView tvRewardNum;
        private final LinearLayout llAgree;
        private final LinearLayout ll_foot;
        private final RelativeLayout llLoadingFinish;

        public MyStoreCommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            memFace = (CircleImageView) itemView.findViewById(R.id.civ_member_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_member_name);
            // The comment time is shown in the view with id tv_floor.
            tvTime = (TextView) itemView.findViewById(R.id.tv_floor);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvRewardNum = (TextView) itemView.findViewById(R.id.tv_reward_num);
            llAgree = (LinearLayout) itemView.findViewById(R.id.ll_agree);
            ll_foot =  (LinearLayout) itemView.findViewById(R.id.ll_foot);
            ibReward = (RadioButton) itemView.findViewById(R.id.iv_reward);
            llLoadingFinish = (RelativeLayout) itemView.findViewById(R.id.ll_loading_finish);
        }
    }
}
