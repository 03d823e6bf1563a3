/*
 * Shows one taste report as a list: a header with author photo, name, time, title and text,
 * followed by one row per report image. initComponent runs from onActivityCreated and adds the
 * header to the ListView. setComponentValue has to run after that, because it writes into the
 * header views and then installs the image adapter.
 */
package com.obsalia.fragment.taste;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.BaseTasteReportDetail;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TasteReportDetailFragment extends ListFragment {

    ImageView imageHeadView;
    TextView tvName;
    TextView tvTime;
    TextView tvReportTitle;
    TextView tvReportContent;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        // Inflated with a null parent, so the header's root layout parameters come from the
        // ListView when it is added.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_taste_report_detail_top, null);
        imageHeadView = headView.findViewById(R.id.image_head_view);
        tvName = headView.findViewById(R.id.tv_name);
        tvTime = headView.findViewById(R.id.tv_time);
        tvReportTitle = headView.findViewById(R.id.tv_report_title);
        tvReportContent = headView.findViewById(R.id.tv_report_content);
        // The header is added here, before any adapter is set, as older ListView versions require.
        getListView().addHeaderView(headView);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.color.White_FFFFFF));
        // 15dp and the 25dp bottom padding below are converted to pixels with DensityUtil.
        getListView().setDividerHeight(DensityUtil.dip2px(15));
        getListView().setPadding(0, 0, 0, DensityUtil.dip2px(25));
        // A transparent selector keeps rows from highlighting when touched.
        getListView().setSelector(android.R.color.transparent);
    }

    public void setComponentValue(BaseTasteReportDetail report) {
        CommonUtil.loadImageForRound(getContext(), imageHeadView, report.getReport().getMember_face());
        tvName.setText(report.getReport().getMember_truename());
        // The report_by format string gets the formatted creation time filled in.
        tvTime.setText(String.format(getString(R.string.report_by), report.getReport().getFmt_feajr_create_time()));
        tvReportTitle.setText(report.getReport().getFeajr_report_title());
        tvReportContent.setText(report.getReport().getFeajr_report_content());

        // With no images, an empty adapter is set, so the list with only the header is shown.
        List<String> imgs = report.getReport().getImgList();
        setListAdapter(new ImageReportAdapter(R.layout.common_item_imageview_8,
                CommonUtil.isNotEmpty(imgs) ? imgs : new ArrayList<String>()));
    }

    class ImageReportViewHolder {
        ImageView imageView;
    }

    class ImageReportAdapter extends ArrayAdapter {

        private int resource;
        private List<String> list;

        public ImageReportAdapter(int resource, List<String> list) {
            super(getActivity(), resource, list);
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageReportViewHolder viewHolder;
            // A new row is inflated and its ImageView cached in a holder tag; reused rows read the
            // holder back instead of looking the view up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(resource, null);
                viewHolder = new ImageReportViewHolder();
                viewHolder.imageView = convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageReportViewHolder) convertView.getTag();
            }

            // Position counts only image rows, because the ListView leaves the header out of the
            // adapter's positions. The image is set on every call, since a reused row still shows
            // an earlier image.
            CommonUtil.loadIntoUseFitWidth2(parent.getContext(), list.get(position), viewHolder.imageView);
            return convertView;
        }
    }
}
