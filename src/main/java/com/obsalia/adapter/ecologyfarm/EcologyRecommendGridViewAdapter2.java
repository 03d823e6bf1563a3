/*
 * Binds a project's video entries to grid cells that show a preview image, the farm address, the
 * video name and a type label. The list is fixed at construction; the ViewHolder looks up all cell
 * views once and is kept as the view's tag for reuse.
 */
package com.obsalia.adapter.ecologyfarm;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.EcologyFarmInfoBean;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class EcologyRecommendGridViewAdapter2 extends BaseAdapter {

    private List<EcologyFarmInfoBean.ProjectBean.EcoVideoListBean> items;

    /**
     * Stores the given list itself; there is no setter, so showing a different list needs a new
     * adapter.
     */
    public EcologyRecommendGridViewAdapter2(List<EcologyFarmInfoBean.ProjectBean.EcoVideoListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EcologyFarmInfoBean.ProjectBean.EcoVideoListBean getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecology_recommend_grid_item_layout2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getView is called only for positions below getCount, which is zero when no list is set,
        // so items is non-null whenever this line runs.
        EcologyFarmInfoBean.ProjectBean.EcoVideoListBean mData = items.get(position);
        CommonUtil.loadImage2(viewHolder.mEcologyRecommendImg, mData.getEpva_preview_img());
        viewHolder.mEcologyRecommendAddress.setText(mData.getEpva_farm_addr_desc());
        viewHolder.mEcologyRecommendTitle.setText(mData.getEpva_video_name());
        // Type 1 selects the first label and the first background colour; every other value,
        // including 0, selects the second pair, so the label and colour always agree.
        viewHolder.mEcologyRecommendState.setText(mData.getEpva_video_type() == 1 ? "实时监控" : "视频录制");
        // 视频类型(1:实时监控;其他:视频录制)
        viewHolder.mEcologyRecommendState.setBackgroundColor(mData.getEpva_video_type() == 1 ? Color.parseColor("#45BE7F") : Color.parseColor("#fb6a2a"));
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its constructor finds each cell view once
     * from the inflated root.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView mEcologyRecommendImg;
        public ImageView mEcologyRecommendImgTag;
        public TextView mEcologyRecommendTitle;
        public TextView mEcologyRecommendState;
        public TextView mEcologyRecommendAddress;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mEcologyRecommendImg = (ImageView) rootView.findViewById(R.id.ecology_recommend_img);
            this.mEcologyRecommendImgTag = (ImageView) rootView.findViewById(R.id.ecology_recommend_img_tag);
            this.mEcologyRecommendTitle = (TextView) rootView.findViewById(R.id.ecology_recommend_title);
            this.mEcologyRecommendState = (TextView) rootView.findViewById(R.id.ecology_recommend_state);
            this.mEcologyRecommendAddress = (TextView) rootView.findViewById(R.id.ecology_recommend_address);

        }

    }
}
