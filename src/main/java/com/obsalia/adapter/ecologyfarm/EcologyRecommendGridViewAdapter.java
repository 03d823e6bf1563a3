/*
 * Binds recommended farm projects to grid cells, each showing a title, an image and a tag image.
 * Cells reuse their views through a ViewHolder, and setItems replaces the list and triggers a
 * redraw.
 */
package com.obsalia.adapter.ecologyfarm;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;

import java.util.Date;
import java.util.List;

public class EcologyRecommendGridViewAdapter extends BaseAdapter {

    private List<EcologyFarmProjectBean.RecommendListBean> items;

    public EcologyRecommendGridViewAdapter(List<EcologyFarmProjectBean.RecommendListBean> items) {
        this.items = items;
    }

    public void setItems(List<EcologyFarmProjectBean.RecommendListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<EcologyFarmProjectBean.RecommendListBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EcologyFarmProjectBean.RecommendListBean getItem(int position) {
        // Returns null when no list is set; otherwise an out-of-range position throws, as List.get
        // does.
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
            // Inflating against parent without attaching it keeps the layout params declared on
            // the cell's root element.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecology_recommend_grid_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titletv = (TextView) convertView.findViewById(R.id.ecology_recommend_title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ecology_recommend_img);
            viewHolder.tag = (ImageView) convertView.findViewById(R.id.ecology_recommend_img_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EcologyFarmProjectBean.RecommendListBean mData = items.get(position);
        if (mData != null) {
            // A null or empty name becomes an empty string, so a recycled cell never keeps a
            // previous title.
            viewHolder.titletv.setText(TextUtils.isEmpty(mData.getEfp_name()) ? "" : mData.getEfp_name());
            CommonUtil.loadImageRoot(StaticContext.CONTEXT, viewHolder.imageView, mData.getEfpi_img_path());
            // The tag is hidden first and shown only when the current time is later than the
            // project's end time, which is parsed with the pattern yyyy-MM-dd HH:mm:ss. A project
            // whose end time lies before now shows the tag; one that ends later does not. The
            // reset matters because a recycled cell may still show the tag from an earlier
            // project.
            long current = new Date().getTime();
            long end = DateUtil.formatString2Long(mData.getEfp_end_time_f(), "yyyy-MM-dd HH:mm:ss");
            viewHolder.tag.setVisibility(View.GONE);
            if (current > end) {
                viewHolder.tag.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView titletv;
        ImageView tag;
    }
}
