/*
 * Lists the user's tasting applications, one row per BaseTasteJoin, inflated through the base
 * class's inflateItem and bound by the holder's layout position. Each bind first fills the fixed
 * fields. It then switches on the join status to decide which of the status text, the countdown
 * block and the two action buttons are visible and what they say. Row taps go to the inherited
 * item click listener. The two buttons report only the row position to the
 * OnTasteViewClickListener given at construction: left for the logistics button, right for the
 * report button.
 */
package com.obsalia.adapter.taste;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseTasteJoin;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;

import java.util.List;

public class MyTasteAdapter extends RefreshRecyclerViewAdapter<MyTasteAdapter.TasteIndexViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and bindTo both read it, and it must be non-null
     * because the count calls size directly.
     */
    List<BaseTasteJoin> mList;
    /**
     * Receives the two button taps with only the row position, not the status or the label that
     * was showing.
     */
    OnTasteViewClickListener mListener;
    public MyTasteAdapter(Context context, List<BaseTasteJoin> joins,OnTasteViewClickListener listener) {
        super(context);
        mList=joins;
        mListener=listener;
    }

    @Override
    public TasteIndexViewHolder onCreateViewHolder(int viewType) {
        // Uses inflateItem, so the row keeps its root layout_* attributes even though no parent is
        // passed here.
        return new TasteIndexViewHolder(inflateItem(R.layout.item_my_taste));
    }

    @Override
    public void onBindRecyclerViewHolder(TasteIndexViewHolder tasteIndexViewHolder, int position) {
        // The position argument is unused; bindTo reads the entry at the holder's layout position.
        tasteIndexViewHolder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public class TasteIndexViewHolder extends RecyclerViewHolder {

        TextView tvTasteCode;
        ImageView imageView;
        TextView tvNewTaste;
        TextView tvApplyTime;
        TextView tvTasteMargin;
        TextView tvReportStatus;
        TextView tvLogistics;
        TextView tvWriteReport;
        TextView tvRemainTime;
        RelativeLayout layoutRemainTime;
        TextView tvRemainTimeTitle;
        ImageView ivRefund;
        public TasteIndexViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v->{
                // onItemClickListener is not declared in this class; the click forwards the tapped
                // view and its layout position to it.
                onItemClickListener.onItemClick(v,getLayoutPosition());
            });
            tvTasteCode=(TextView)itemView.findViewById(R.id.tv_taste_code);
            imageView=(ImageView)itemView.findViewById(R.id.image_view);
            tvNewTaste=(TextView)itemView.findViewById(R.id.tv_taste_name);
            tvApplyTime=(TextView)itemView.findViewById(R.id.tv_apply_time);
            tvTasteMargin=(TextView)itemView.findViewById(R.id.tv_taste_margin);
            tvReportStatus=(TextView) itemView.findViewById(R.id.tv_report_status);
            tvLogistics=(TextView)itemView.findViewById(R.id.tv_query_Logistics);
            tvWriteReport=(TextView)itemView.findViewById(R.id.tv_write_report);
            tvRemainTime=(TextView)itemView.findViewById(R.id.tv_remain_time);
            layoutRemainTime=(RelativeLayout)itemView.findViewById(R.id.layout_remain_time);
            tvRemainTimeTitle=(TextView)itemView.findViewById(R.id.tv_remain_time_title);
            ivRefund=(ImageView)itemView.findViewById(R.id.iv_refund);
            // Button listeners are tied to views, not labels: the left one always fires
            // onLeftClick, and the right one fires onRightClick whichever label it shows
            // (to_check_out, write_report, read_report or update_report).
            tvLogistics.setOnClickListener(v->{
                mListener.onLeftClick(getLayoutPosition());
            });
            tvWriteReport.setOnClickListener(v->{
                mListener.onRightClick(getLayoutPosition());
            });
        }
        public void bindTo() {
            // Views are recycled, so the five fixed fields are rewritten on every bind, and each
            // handled status below sets the visibility of every toggled view.
            BaseTasteJoin tasteJoin=mList.get(getLayoutPosition());
            tvTasteCode.setText(tasteJoin.getFeaj_join_code());
            CommonUtil.loadImage(imageView,tasteJoin.getImgPath());
            tvNewTaste.setText(tasteJoin.getFea_title());
            tvApplyTime.setText(tasteJoin.getFmt_feaj_apply_time());
            // The deposit goes through String.format with the currency resource as the pattern.
            tvTasteMargin.setText(String.format(mContext.getString(R.string.currency),tasteJoin.getFea_deposit()));
            // Reset first because only status 100 shows the refund icon; without this, a recycled
            // row last bound at 100 would keep the icon.
            ivRefund.setVisibility(View.GONE);
            // With a null status, or a code not listed below, the switch sets nothing, so the
            // status text, countdown and buttons keep the state left by the row's previous bind.
            if(tasteJoin.getFeaj_join_status()!=null)
                switch (tasteJoin.getFeaj_join_status()){
                    case 10:
                        // Status 10 branches on the activity status string. "20" also shows the
                        // right button labelled to_check_out, and any other value gives the same
                        // layout as status 20. equals is called on the activity status, so it must
                        // be non-null here.
                        if(tasteJoin.getFea_activity_status().equals("20")){
                            layoutRemainTime.setVisibility(View.GONE);
                            tvReportStatus.setVisibility(View.VISIBLE);
                            tvReportStatus.setText(mContext.getString(R.string.apply_check));//审核中
                            tvLogistics.setVisibility(View.GONE);
                            tvWriteReport.setVisibility(View.VISIBLE);
                            tvWriteReport.setText(mContext.getString(R.string.to_check_out));//去审核表
                        }else {
                            layoutRemainTime.setVisibility(View.GONE);
                            tvReportStatus.setVisibility(View.VISIBLE);
                            tvReportStatus.setText(mContext.getString(R.string.apply_check));//审核中
                            tvLogistics.setVisibility(View.GONE);
                            tvWriteReport.setVisibility(View.GONE);
                        }
                        break;
                    case 20:
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.apply_check));//审核中
                        tvLogistics.setVisibility(View.GONE);
                        tvWriteReport.setVisibility(View.GONE);
                        break;
                    case 30:
                        // Status 30 shows the countdown block titled pay_remain_time and the right
                        // button labelled to_check_out, while the left button stays hidden.
                        layoutRemainTime.setVisibility(View.VISIBLE);
                        tvReportStatus.setVisibility(View.GONE);
                        tvLogistics.setVisibility(View.GONE);
                        tvWriteReport.setVisibility(View.VISIBLE);
                        tvWriteReport.setText(mContext.getString(R.string.to_check_out));//去审核表
                        tvRemainTimeTitle.setText(mContext.getString(R.string.pay_remain_time));//尾款剩余支付时间
                        // The countdown text is built from last pay time by
                        // DateUtil.formatDiffSpecialTime, with the same fixed arguments the other
                        // countdown statuses use.
                        tvRemainTime.setText(DateUtil.formatDiffSpecialTime(new SpannableStringBuilder(),
                                new StringBuffer(),tasteJoin.getLast_pay_time(), 26, 20, true));
                        break;
                    case 40:
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.wait_send));//已提交订单，等待发货
                        tvLogistics.setVisibility(View.GONE);
                        tvWriteReport.setVisibility(View.GONE);
                        break;
                    case 41:
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.apply_fail_has_refund));//审核失败，已退款
                        tvLogistics.setVisibility(View.GONE);
                        tvWriteReport.setVisibility(View.GONE);
                        break;
                    case 42:
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.apply_fail_try_again));//审核失败，请重新替换
                        tvLogistics.setVisibility(View.GONE);
                        tvWriteReport.setVisibility(View.GONE);
                        break;
                    case 43:
                        // Status 43 renders exactly like 42, with the same apply_fail_try_again
                        // text.
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.apply_fail_try_again));//审核失败，请重新替换
                        tvLogistics.setVisibility(View.GONE);
                        tvWriteReport.setVisibility(View.GONE);
                        break;
                    case 50:
                        // Status 50 is the first case to show both buttons, with write_report on
                        // the right; its countdown runs off last report time rather than last pay
                        // time.
                        layoutRemainTime.setVisibility(View.VISIBLE);
                        tvReportStatus.setVisibility(View.GONE);
                        tvRemainTimeTitle.setText(mContext.getString(R.string.submit_remain_time));
                        tvLogistics.setVisibility(View.VISIBLE);//查询物流
                        tvLogistics.setText(mContext.getString(R.string.query_Logistics));
                        tvWriteReport.setVisibility(View.VISIBLE);//写报告
                        tvWriteReport.setText(mContext.getString(R.string.write_report));

                        tvRemainTime.setText(DateUtil.formatDiffSpecialTime(new SpannableStringBuilder(),
                                new StringBuffer(),tasteJoin.getLast_report_time(), 26, 20, true));
                        break;
                    case 60:
                        // Statuses 60 and 70 show identical buttons, reading query_Logistics and
                        // read_report, and differ only in the status text.
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.report_check));//报告审核中
                        tvLogistics.setVisibility(View.VISIBLE);//查询物流
                        tvLogistics.setText(mContext.getString(R.string.query_Logistics));
                        tvWriteReport.setVisibility(View.VISIBLE);//写报告
                        tvWriteReport.setText(mContext.getString(R.string.read_report));
                        break;
                    case 70:
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.report_checked));//审核报告成功
                        tvLogistics.setVisibility(View.VISIBLE);//查询物流
                        tvLogistics.setText(mContext.getString(R.string.query_Logistics));
                        tvWriteReport.setVisibility(View.VISIBLE);//写报告
                        tvWriteReport.setText(mContext.getString(R.string.read_report));
                        break;
                    case 80:
                        // Status 80 matches 50 in layout and countdown source, but uses the
                        // submit_remain_time2 title and update_report as the right button label.
                        layoutRemainTime.setVisibility(View.VISIBLE);
                        tvReportStatus.setVisibility(View.GONE);
                        tvRemainTimeTitle.setText(mContext.getString(R.string.submit_remain_time2));//报告剩余提交时间
                        tvLogistics.setVisibility(View.VISIBLE);//查询物流
                        tvLogistics.setText(mContext.getString(R.string.query_Logistics));
                        tvWriteReport.setVisibility(View.VISIBLE);//写报告
                        tvWriteReport.setText(mContext.getString(R.string.update_report));
                        tvRemainTime.setText(DateUtil.formatDiffSpecialTime(new SpannableStringBuilder(),
                                new StringBuffer(),tasteJoin.getLast_report_time(), 26, 20, true));
                        break;
                    case 90:
                        // Status 90 hides both buttons and the countdown, leaving only the
                        // report_out_date text.
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.VISIBLE);
                        tvReportStatus.setText(mContext.getString(R.string.report_out_date));//超过了报告的提交时间
                        tvLogistics.setVisibility(View.GONE);//查询物流
                        tvWriteReport.setVisibility(View.GONE);//写报告
                        break;
                    case 100:
                        // Status 100 is the only case that hides the status text yet shows both
                        // buttons, and the only one that shows the refund icon reset above.
                        layoutRemainTime.setVisibility(View.GONE);
                        tvReportStatus.setVisibility(View.GONE);
                        tvLogistics.setVisibility(View.VISIBLE);//查询物流
                        tvLogistics.setText(mContext.getString(R.string.query_Logistics));
                        tvWriteReport.setVisibility(View.VISIBLE);//写报告
                        tvWriteReport.setText(mContext.getString(R.string.read_report));
                        ivRefund.setVisibility(View.VISIBLE);
                        break;
                }

        }
    }

    /**
     * Callback for the two row buttons; posion is the holder's layout position at tap time.
     */
    public interface OnTasteViewClickListener{
        void onLeftClick(int posion);
        void onRightClick(int posion);
    }


}
