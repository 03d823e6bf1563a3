/*
 * Binds BaseTasteReport entries to rows that show a reporter's avatar, name and time, an optional
 * essence badge, a title, the content and up to three images. When a row is bound, updateView
 * reads its report from the shared mList by layout position, picks an image count and hands it to
 * addView. addView shows one of three prebuilt image layouts, for one, two or three images, and
 * hides the other two, so a recycled row keeps no layout from an earlier report. When a report has
 * more than three images, only the first three are shown and a label with the total count is
 * added.
 */
package com.obsalia.adapter.taste;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BaseTasteReport;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class TasteReportAdapter extends RefreshRecyclerViewAdapter<TasteReportAdapter.TasteReportViewHolder> {

    /**
     * List assigned by reference; updateView and addView both index it by the holder's layout
     * position.
     */
    private List<BaseTasteReport> mList;

    public TasteReportAdapter(Context mContext, List<BaseTasteReport> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    public TasteReportViewHolder onCreateViewHolder(int viewType) {
        return new TasteReportViewHolder(inflateItem(R.layout.item_toast_report));
    }

    @Override
    public void onBindRecyclerViewHolder(TasteReportViewHolder holder, int position) {
        // The holder reads its report by layout position, so the position argument is not
        // forwarded.
        holder.updateView();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class TasteReportViewHolder extends RecyclerViewHolder {

        ImageView imageHeadView;
        TextView tvName,tvTime;
        ImageView imageReportEssence;
        TextView tvReportTitle,tvReportContent;

        /**
         * Paired in addView: layoutImages1 is shown for one image in imageView, layoutImages2 for
         * two images in imageView1 and imageView2, and layoutImages3 for three images in
         * imageView3 to imageView5.
         */
        RelativeLayout layoutImages1,layoutImages3;
        LinearLayout layoutImages2;

        ImageView imageView,imageView1,imageView2,imageView3,imageView4,imageView5;
        TextView tvCount;

        public TasteReportViewHolder(View itemView) {
            super(itemView);
            // Taps on the whole row go to the base class's onItemClickListener with the current
            // layout position.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
            imageHeadView = (ImageView) itemView.findViewById(R.id.image_head_view);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            imageReportEssence = (ImageView) itemView.findViewById(R.id.iv_report_essence);
            tvReportTitle = (TextView) itemView.findViewById(R.id.tv_report_title);
            tvReportContent = (TextView) itemView.findViewById(R.id.tv_report_content);

            layoutImages1 = (RelativeLayout) itemView.findViewById(R.id.layout_images_1);
            layoutImages2= (LinearLayout) itemView.findViewById(R.id.layout_images_2);
            layoutImages3 = (RelativeLayout) itemView.findViewById(R.id.layout_images_3);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            imageView1 = (ImageView) itemView.findViewById(R.id.image_view1);
            imageView2 = (ImageView) itemView.findViewById(R.id.image_view2);
            imageView3 = (ImageView) itemView.findViewById(R.id.image_view3);
            imageView4 = (ImageView) itemView.findViewById(R.id.image_view4);
            imageView5 = (ImageView) itemView.findViewById(R.id.image_view5);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);

        }

        public void updateView() {
            BaseTasteReport report = mList.get(getLayoutPosition());
            CommonUtil.loadImageForRound(mContext, imageHeadView, report.getMember_face());
            tvName.setText(report.getMember_truename());
            // report_by is used as a format string, with the formatted creation time as its only
            // argument.
            tvTime.setText(String.format(mContext.getString(R.string.report_by), report.getFmt_feajr_create_time()));
            // Only the exact string "1" shows the essence badge; any other value, null included,
            // hides it with INVISIBLE, which keeps its space in the row.
            if ("1".equals(report.getFeajr_report_level())) {
                imageReportEssence.setVisibility(View.VISIBLE);
            } else {
                imageReportEssence.setVisibility(View.INVISIBLE);
            }
            tvReportTitle.setText(report.getFeajr_report_title());
            tvReportContent.setText(report.getFeajr_report_content());

            // A null or empty image list hides all the image layouts.
            if (CommonUtil.isNotEmpty(report.getImgList())) {
                int count = report.getImgList().size();
                // Caps the layout at three images, e.g. five images reach addView with count 3 and
                // showCount true, while two images reach it with count 2 and showCount false.
                if (count > 3) {
                    addView(getLayoutPosition(), 3, true);
                } else {
                    addView(getLayoutPosition(), count, false);
                }
            } else {
                layoutImages1.setVisibility(View.GONE);
                layoutImages2.setVisibility(View.GONE);
                layoutImages3.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the image layout matching the number of images (at most 3).
         * @param position
         * @param count
         * @param showCount whether to show the total image count when there are more than 3 images
         */
        private void addView(int position, int count, boolean showCount) {
            // Each case makes one layout VISIBLE and the other two GONE; a count outside 1 to 3
            // matches no case and leaves all three layouts as they were.
            switch (count) {
                case 1:
                    layoutImages1.setVisibility(View.VISIBLE);
                    layoutImages2.setVisibility(View.GONE);
                    layoutImages3.setVisibility(View.GONE);
                    // The placeholder is set before loading, so a recycled view does not keep an
                    // earlier row's picture while the new one loads.
                    imageView.setImageResource(R.drawable.img_default_page);
                    CommonUtil.loadImage2(mContext,imageView, mList.get(position).getImgList().get(0));
                    break;
                case 2:
                    layoutImages2.setVisibility(View.VISIBLE);
                    layoutImages1.setVisibility(View.GONE);
                    layoutImages3.setVisibility(View.GONE);
                    imageView1.setImageResource(R.drawable.img_default_page);
                    imageView2.setImageResource(R.drawable.img_default_page);
                    CommonUtil.loadImage2(mContext,imageView1, mList.get(position).getImgList().get(0));
                    CommonUtil.loadImage2(mContext,imageView2, mList.get(position).getImgList().get(1));
                    break;
                case 3:
                    layoutImages3.setVisibility(View.VISIBLE);
                    layoutImages2.setVisibility(View.GONE);
                    layoutImages1.setVisibility(View.GONE);
                    imageView3.setImageResource(R.drawable.img_default_page);
                    imageView4.setImageResource(R.drawable.img_default_page);
                    imageView5.setImageResource(R.drawable.img_default_page);
                    CommonUtil.loadImage2(mContext,imageView3, mList.get(position).getImgList().get(0));
                    CommonUtil.loadImage2(mContext,imageView4, mList.get(position).getImgList().get(1));
                    CommonUtil.loadImage2(mContext,imageView5, mList.get(position).getImgList().get(2));

                    // The label always gets the full list size, e.g. seven images give total_count
                    // formatted with "7", even though only three images are displayed.
                    tvCount.setText((String.format(mContext.getResources().getString(R.string.total_count), Integer.toString(mList.get(position).getImgList().size()))));
                    // Reset to GONE first, so a recycled row that showed a count loses it when
                    // this report has exactly three images and showCount is false.
                    tvCount.setVisibility(View.GONE);
                    if (showCount) {
                        tvCount.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
