/*
 * Shows the program home feed: each BaseProgramIndex becomes a row with cover, title, host,
 * location and a status line. The type string picks the label, the time text and its color.
 * has_remind picks either a remind button or a read count. The row and the remind button both
 * report to onItemClickListener, and the listener tells them apart by the view it receives.
 * Listeners are set once in the holder constructor and read the layout position at click time.
 * bindTo only sets values.
 */
package com.obsalia.adapter.program;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

//节目首页Adapter
public class ProgramIndexAdapter extends RefreshRecyclerViewAdapter<ProgramIndexAdapter.ProgramIndexViewHolder> {

    /**
     * Stored without copying and read by both getItemCount and bindTo.
     */
    private List<BaseProgramIndex> mList;

    public ProgramIndexAdapter(Context mContext, List<BaseProgramIndex> mList) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    public ProgramIndexViewHolder onCreateViewHolder(int viewType) {
        // Each row is built from item_program_index through the base class's inflateItem.
        return new ProgramIndexViewHolder(inflateItem(R.layout.item_program_index));
    }

    @Override
    public void onBindRecyclerViewHolder(ProgramIndexViewHolder holder, int position) {
        // bindTo ignores the position argument and uses the holder's layout position.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list, which must not be null.
        return mList.size();
    }

    //ViewHolder
    public class ProgramIndexViewHolder extends RecyclerViewHolder {
        //重播 or  直播中 or 待播
        TextView tvType;
        //所在省市
        TextView tvLocation;
        //重播、直播中、待播的图片
        ImageView imageView;
        //重播、直播中、待播的标题
        TextView tvTitle;
        //头像
        ImageView imageHeadView;
        //人物姓名
        TextView tvName;
        //开始时间 or 已播时间
        TextView tvTime;

        //提醒我
        Button btnRemind;
        //阅读量
        TextView tvReadAmount;

        /**
         * itemView is final so the row listener below can pass it as the clicked view.
         */
        public ProgramIndexViewHolder(final View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            imageHeadView = (ImageView) itemView.findViewById(R.id.image_head_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            btnRemind = (Button) itemView.findViewById(R.id.btn_remind);
            tvReadAmount = (TextView) itemView.findViewById(R.id.tv_read_amount);

            //点击每个item
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(itemView, getLayoutPosition()));
            // Passing btnRemind rather than the row lets the click handler tell a remind tap from
            // a row tap.
            btnRemind.setOnClickListener(v -> onItemClickListener.onItemClick(btnRemind, getLayoutPosition()));
        }

        //给ItemView赋值
        public void bindTo() {
            // A null entry skips all binding, so a reused row keeps the previous item's content.
            BaseProgramIndex index = mList.get(getLayoutPosition());
            if (index != null) {
                //节目类型
                tvType.setText("");
                // Both texts are cleared first because holders are reused. A type other than "0",
                // "1", "2" or "4" leaves them empty and does not reset the time color.
                tvTime.setText("");
                // Types "0" and "4" both show the replay label with the absolute start time, using
                // year, month, day and 24-hour minutes.
                if ("0".equals(index.getType()) || "4".equals(index.getType())) {
                    tvType.setText(mContext.getString(R.string.review));
                    if (index.getStart_time() != null) {
                        tvTime.setText(DateUtil.formatLong2Tate(index.getStart_time(), "yyyy年MM月dd日HH:mm"));
                    }
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.Black_666666));
                } else if ("1".equals(index.getType())) {
                    tvType.setText(mContext.getString(R.string.programming));
                    if (index.getLive_has_pass_time() != null) {
                        tvTime.setText(String.format(mContext.getString(R.string.have_program_time), DateUtil.formatDiffSpecialTime(index.getLive_has_pass_time())));
                    }
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.Black_666666));
                } else if ("2".equals(index.getType())) {
                    tvType.setText(mContext.getString(R.string.notice1));
                    if (index.getStart_time() != null) {
                        tvTime.setText(String.format(mContext.getString(R.string.wait_program), DateUtil.formatLong2Tate(index.getStart_time(), "yyyy年MM月dd日HH:mm")));
                    }
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.Red_F02B2B));
                }

                //封面图
                if (StrUtil.isNotBlank(index.getCover_img())) {
                    CommonUtil.loadImage(imageView, index.getCover_img());
                } else {
                    // With no cover, the image is cleared so a reused row shows no old cover.
                    imageView.setImageDrawable(null);
                }
                //标题
                tvTitle.setText(index.getLive_title());

                //头像
                if (StrUtil.isNotBlank(index.getMember_face())) {
                    // The avatar is loaded as a rounded image. A blank face URL shows the bundled
                    // placeholder instead.
                    CommonUtil.loadImageForRound(mContext, imageHeadView, index.getMember_face());
                } else {
                    imageHeadView.setImageResource(R.mipmap.image_lxb_icon);
                }
                //人物姓名
                tvName.setText(index.getMember_name());
                // These defaults are set on every bind, and only the last branch of the has_remind
                // check swaps them.
                btnRemind.setVisibility(View.VISIBLE);
                tvReadAmount.setVisibility(View.GONE);
                //阅读量
                tvReadAmount.setText(index.getClick_times());
                // "0" gives an active remind button and "1" a disabled reminded label. Any other
                // value, including null, hides the button and shows the read count. For example,
                // has_remind null fails both equals checks and reaches the else branch.
                if ("0".equals(index.getHas_remind())) {
                    btnRemind.setText(mContext.getString(R.string.remind_me));
                    btnRemind.setEnabled(true);
                } else if ("1".equals(index.getHas_remind())) {
                    btnRemind.setText(mContext.getString(R.string.reminded));
                    btnRemind.setEnabled(false);
                } else {
                    tvReadAmount.setVisibility(View.VISIBLE);
                    btnRemind.setVisibility(View.GONE);
                }
                // Null province or city becomes empty text, joined by one space. A null province
                // with a set city therefore shows the city after a leading space.
                tvLocation.setText((index.getProvince_name() == null ? "" : index.getProvince_name()) + " " + (index.getCity_name() == null ? "" : index.getCity_name()));
            }
        }
    }
}
