/*
 * Shows the user's program list, each row with cover, title, start time, a review or live status
 * and a start-now button. bindTo shows the approval label with the button enabled when
 * can_continue_use is "1". Otherwise it checks the review status and, for an approved item, the
 * live status. Those values set the status text and color and whether the button is shown and
 * pressable. The row and the button both report to onItemClickListener, and the listener tells
 * them apart by the view it receives.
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
import com.obsalia.entity.BaseProgramMenu;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class ProgramMenuAdapter extends RefreshRecyclerViewAdapter<ProgramMenuAdapter.ProgramMenuViewHolder>{
    /**
     * Kept as the caller's list, not copied, and read by both getItemCount and bindTo.
     */
    private List<BaseProgramMenu> mList;

    public ProgramMenuAdapter(Context mContext, List<BaseProgramMenu> mList) {
        super(mContext);
        this.mList = mList;
    }

    //创建自定义的ViewHolder
    @Override
    public ProgramMenuViewHolder onCreateViewHolder(int viewType) {
        // Each row is built from item_program_menu through the base class's inflateItem.
        return new ProgramMenuViewHolder(inflateItem(R.layout.item_program_menu));
    }

    //绑定ViewHolder的值
    @Override
    public void onBindRecyclerViewHolder(ProgramMenuViewHolder holder, int position) {
        // The position argument is not used; bindTo reads the holder's layout position.
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list, which must not be null.
        return mList.size();
    }

    //自定义的ViewHolder
    public class ProgramMenuViewHolder extends RecyclerViewHolder{
        //立即直播按钮
        Button btnProgramNow;
        //图片
        ImageView imageView;
        //标题
        TextView tvTitle;
        //审核状态
        TextView tvCheckStatus;
        //开始时间
        TextView tvTime;

        /**
         * Listeners are set once per holder and read the layout position only when clicked.
         * btnProgramNow is assigned before its listener so the lambda passes the button.
         */
        public ProgramMenuViewHolder(View itemView) {
            super(itemView);
            //整个ItemView的点击监听
            itemView.setOnClickListener(view -> {
                onItemClickListener.onItemClick(view, getLayoutPosition());
            });

            //立即直播按钮的点击监听
            btnProgramNow = (Button) itemView.findViewById(R.id.btn_program_now);
            // Passing the button instead of the row lets the handler tell a start-now tap from a
            // row tap.
            btnProgramNow.setOnClickListener(view -> {
                onItemClickListener.onItemClick(btnProgramNow, getLayoutPosition());
            });

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCheckStatus = (TextView) itemView.findViewById(R.id.tv_check_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        //初始化控件数据
        public void bindTo() {
            // A null entry skips binding entirely, so a reused row keeps its old values.
            BaseProgramMenu menu = mList.get(getLayoutPosition());
            if (menu != null) {
                if (StrUtil.isNotBlank(menu.getLvl_live_cover_img())) {
                    CommonUtil.loadImage(imageView, menu.getLvl_live_cover_img());
                } else {
                    imageView.setImageDrawable(null);
                }
                tvTitle.setText(menu.getLvl_live_title());
                // With no start time, tvTime is not touched and a reused row keeps the previous
                // time.
                if (menu.getLvl_live_start_time() != null) {
                    tvTime.setText(DateUtil.formatLong2Tate(menu.getLvl_live_start_time(), "yyyy-MM-dd HH:mm"));
                }

                //可继续使用
                if ("1".equals(menu.getCan_continue_use())) {
                    tvCheckStatus.setText(mContext.getString(R.string.check_pass));
                    tvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Green_00A653));
                    btnProgramNow.setEnabled(true);
                    btnProgramNow.setVisibility(View.VISIBLE);
                } else {
                    // A blank review status, or a value other than "10", "20" or "30", changes
                    // nothing. The status text, its color and the button then keep the state of
                    // the last bind.
                    if (StrUtil.isNotBlank(menu.getLvl_live_check_status())) {
                        //审核状态：10 审核中，20 审核失败，30 审核成功
                        switch (menu.getLvl_live_check_status()){
                            // Under review: the button is hidden as well as disabled.
                            case "10":
                                btnProgramNow.setEnabled(false);
                                btnProgramNow.setVisibility(View.GONE);

                                tvCheckStatus.setText(mContext.getString(R.string.processing));
                                tvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Black_666666));
                                break;
                            case "20":
                                // Rejected: the button stays visible but cannot be pressed.
                                btnProgramNow.setEnabled(false);
                                btnProgramNow.setVisibility(View.VISIBLE);

                                tvCheckStatus.setText(mContext.getString(R.string.fail_to_pass));
                                tvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Red_F02B2B));
                                break;
                            // Approved: what shows next depends on the live status. A blank or
                            // unknown live status leaves the status text and button unchanged.
                            case "30":
                                if (StrUtil.isNotBlank(menu.getLvl_live_status())) {
                                    //直播状态：10 已通过，20 正在直播，30 已结束
                                    switch (menu.getLvl_live_status()) {
                                        // For example, can_use "0" or null gives a visible but
                                        // disabled button with the approval label.
                                        case "10":
                                            tvCheckStatus.setText(mContext.getString(R.string.check_pass));
                                            tvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Green_00A653));

                                            // Starting is offered only when can_use is "1".
                                            // Otherwise the button stays visible but cannot be
                                            // pressed.
                                            btnProgramNow.setEnabled("1".equals(menu.getCan_use()));
                                            btnProgramNow.setVisibility(View.VISIBLE);
                                            break;
                                        // Live now: the button stays visible but cannot be
                                        // pressed.
                                        case "20":
                                            btnProgramNow.setEnabled(false);

                                            tvCheckStatus.setText(mContext.getString(R.string.programming));
                                            btnProgramNow.setVisibility(View.VISIBLE);
                                            tvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Black_666666));
                                            break;
                                        case "30":
                                            // Finished: the button stays visible but cannot be
                                            // pressed.
                                            btnProgramNow.setEnabled(false);
                                            btnProgramNow.setVisibility(View.VISIBLE);

                                            tvCheckStatus.setText(mContext.getString(R.string.program_finish));
                                            tvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Black_666666));
                                            break;
                                    }

                                }
                                // This break ends the outer review-status switch after the inner
                                // live-status switch has run.
                                break;
                        }
                    }
                }
            }
        }
    }
}
