/*
 * Shows program comments, one row per entry, each with avatar, name, grade, time and content.
 * onCreateViewHolder inflates item_program_comments and the holder finds its five views once.
 * onBindRecyclerViewHolder hands off to bindTo, which fills them from the entry at the holder's
 * layout position. The comment text goes through EmojiUtil.parseEmo before display. No click
 * listeners are set, so rows send nothing to onItemClickListener.
 */
package com.obsalia.adapter.program;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.EmojiUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

//节目评论Adapter
public class ProgramCommentsAdapter extends RefreshRecyclerViewAdapter<ProgramCommentsAdapter.ProgramCommentsViewHolder> {
    /**
     * Kept by reference as passed in and read by both getItemCount and bindTo.
     */
    private List<BaseProgramComment> mList;

    public ProgramCommentsAdapter(Context mContext, List<BaseProgramComment> mList) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    public ProgramCommentsViewHolder onCreateViewHolder(int viewType) {
        // inflateItem keeps the root layout params of item_program_comments.
        return new ProgramCommentsViewHolder(inflateItem(R.layout.item_program_comments));
    }

    @Override
    public void onBindRecyclerViewHolder(ProgramCommentsViewHolder holder, int position) {
        // The position argument is unused; bindTo takes its index from getLayoutPosition.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // The row count is the stored list's size, so the list must not be null.
        return mList.size();
    }

    //ViewHolder
    public class ProgramCommentsViewHolder extends RecyclerViewHolder {
        //头像
        ImageView imageHeadView;
        //人物名称
        TextView tvName;
        //人物等级
        TextView tvLevel;
        //评论时间
        TextView tvTime;
        //评论内容
        TextView tvContent;

        public ProgramCommentsViewHolder(View itemView) {
            super(itemView);
            // Each view is found once per holder and kept in a field for later binds.
            imageHeadView = (ImageView) itemView.findViewById(R.id.image_head_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        //给ItemView赋值
        public void bindTo() {
            // Every entry must be non-null, because the getter below is called without a check.
            BaseProgramComment programComment = mList.get(getLayoutPosition());

            // When the member has no face image, the bundled placeholder icon is shown. A reused
            // row therefore never keeps the previous member's avatar.
            if (StrUtil.isNotBlank(programComment.getMember_face())) {
                CommonUtil.loadImage2(imageHeadView, programComment.getMember_face());
            } else {
                imageHeadView.setImageResource(R.mipmap.image_lxb_icon);
            }
            tvName.setText(programComment.getMember_name());
            tvLevel.setText(programComment.getMember_grade_name());
            // The time is shown as the ready-made text from the entry, not formatted here.
            tvTime.setText(programComment.getLvlc_create_time_desc());
            //解析评论内容
            tvContent.setText(EmojiUtil.parseEmo(mContext, programComment.getLvlc_comment_content()));
        }
    }
}
