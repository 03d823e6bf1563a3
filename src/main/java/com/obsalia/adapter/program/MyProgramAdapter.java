/*
 * Lists programs in a RecyclerView with the signed-in member's avatar and name on every row. The
 * member is read once, in the constructor, from SharedUtil under "NMR_MEMBER". Each row shows a
 * type label and start time chosen by the program type, plus the cover image and title. Item
 * clicks are forwarded to the base class's onItemClickListener with the row's layout position.
 * Entries of the BaseProgramIndex list are read as BaseProgram when bound.
 */
package com.obsalia.adapter.program;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseProgram;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class MyProgramAdapter extends RefreshRecyclerViewAdapter<MyProgramAdapter.MyProgramViewHolder> {

    private List<BaseProgramIndex> mList;

    /**
     * Read only at construction, so a member saved later is not shown until a new adapter is
     * created; if it is null, the avatar and name are left as they are.
     */
    private Nmr_Member member;

    public MyProgramAdapter(Context mContext, List<BaseProgramIndex> mList) {
        super(mContext);
        this.mList = mList;
        member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
    }

    @Override
    public MyProgramViewHolder onCreateViewHolder(int viewType) {
        return new MyProgramViewHolder(inflateItem(R.layout.item_my_program));
    }

    @Override
    public void onBindRecyclerViewHolder(MyProgramViewHolder holder, int position) {
        // The position argument is not passed on; bindTo looks up its entry with getLayoutPosition
        // instead.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyProgramViewHolder extends RecyclerViewHolder {
        TextView tvType;
        ImageView imageView;
        TextView tvTitle;
        ImageView imageHeadView;
        TextView tvName;
        TextView tvTime;

        public MyProgramViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            imageView = itemView.findViewById(R.id.image_view);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imageHeadView = itemView.findViewById(R.id.image_head_view);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);

            // onItemClickListener comes from the base adapter and must be set before the first
            // click.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
        }

        public void bindTo() {
            BaseProgram baseProgram = mList.get(getLayoutPosition());
            if (baseProgram != null) {
                // Type "0" shows the review label with a plain date in grey, and type "2" shows
                // the notice label with the date inside the wait_program format in red. Any other
                // type sets neither the label nor the time.
                if ("0".equals(baseProgram.getType())) {
                    tvType.setText(mContext.getString(R.string.review));
                    if (baseProgram.getStart_time() != null) {
                        // The pattern gives year, month and day with Chinese unit characters, then
                        // hour:minute; with a null start time the text is not changed.
                        tvTime.setText(DateUtil.formatLong2Tate(baseProgram.getStart_time(), "yyyy年MM月dd日HH:mm"));
                    }
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.Black_666666));
                } else if ("2".equals(baseProgram.getType())) {
                    tvType.setText(mContext.getString(R.string.notice1));
                    if (baseProgram.getStart_time() != null) {
                        tvTime.setText(String.format(mContext.getString(R.string.wait_program), DateUtil.formatLong2Tate(baseProgram.getStart_time(), "yyyy年MM月dd日HH:mm")));
                    }
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.Red_F02B2B));
                }

                if (StrUtil.isNotBlank(baseProgram.getCover_img())) {
                    CommonUtil.loadImage(imageView, baseProgram.getCover_img());
                } else {
                    // Clearing the drawable stops a recycled holder from showing another program's
                    // cover.
                    imageView.setImageDrawable(null);
                }
                tvTitle.setText(baseProgram.getLive_title());

                if (member != null) {
                    CommonUtil.loadImageForRound(mContext, imageHeadView, member.getMemberFace());
                    tvName.setText(member.getMemberTruename());
                }
            }
        }
    }

}
