/*
 * Supplies a grid of farm projects for an AdapterView. Each cell shows a name, an image, a
 * starting price, up to three labels and a progress bar with the invested percentage. getView
 * inflates a cell only when no convertView is offered and caches its child views in a ViewHolder
 * stored as the view's tag. Every non-null item rewrites each child, so recycled cells do not keep
 * older text. getCurrentList and getItems both return the same list given to the constructor.
 */
package com.obsalia.adapter.ecologyfarm;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class EcologyCommonGridViewAdapter extends BaseAdapter {

    private List<EcologyFarmProjectBean.ProjectListBean> items;

    public EcologyCommonGridViewAdapter(List<EcologyFarmProjectBean.ProjectListBean> items) {
        this.items = items;
    }


    public List<EcologyFarmProjectBean.ProjectListBean> getCurrentList() {
        return items;
    }

    public List<EcologyFarmProjectBean.ProjectListBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public EcologyFarmProjectBean.ProjectListBean getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The first time a cell is used, its children are looked up once and cached in the tag.
        // Reused cells read them back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecology_common_grid_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.fpcName = (TextView) convertView.findViewById(R.id.ecology_common_title);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_ef_project_price);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ecology_common_img);
            viewHolder.tag = (ImageView) convertView.findViewById(R.id.ecology_common_img_tag);
            viewHolder.tag1 = (TextView) convertView.findViewById(R.id.ecology_common_tag1);
            viewHolder.tag2 = (TextView) convertView.findViewById(R.id.ecology_common_tag2);
            viewHolder.tag3 = (TextView) convertView.findViewById(R.id.ecology_common_tag3);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.seek_bar);
            viewHolder.progressText = (TextView) convertView.findViewById(R.id.seek_bar_progress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The list is read without a null check. getView is only called for positions below
        // getCount, which is 0 while items is null.
        EcologyFarmProjectBean.ProjectListBean mData = items.get(position);
        if (mData != null) {
            viewHolder.fpcName.setText(TextUtils.isEmpty(mData.getEfp_name()) ? "" : mData.getEfp_name());
            CommonUtil.loadImageRoot(StaticContext.CONTEXT, viewHolder.imageView, mData.getEfpi_img_path());
            setItemTag(mData.getLabelList(), viewHolder.tag1, viewHolder.tag2, viewHolder.tag3);
            // The minimum price is shown followed by "起", for example 99 shows as "99起".
            viewHolder.tvPrice.setText(mData.getMinPrice() + "起");
            // The progress value is truncated: a scale of 37.6 gives progress 37 but the text
            // "已投37.6%". Double.toString keeps a trailing ".0", so 40 shows as "已投40.0%".
            viewHolder.progressBar.setProgress(new Double(mData.getScale().doubleValue()).intValue());
            viewHolder.progressText.setText("已投" + Double.toString(mData.getScale().doubleValue()) + "%");
            // The corner tag image is hidden on every bind, so it never shows in this grid.
            viewHolder.tag.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Fills up to three label views in order. Unused slots are made INVISIBLE, so they still take
     * up layout space, and an empty label name shows "暂无". A list longer than three shows its
     * first three labels.
     */
    public void setItemTag(List<EcologyFarmProjectBean.ProjectListBean.LabelListBean> mLabe, TextView tv1, TextView tv2, TextView tv3) {
        // A null or empty list hides all three slots but keeps their space.
        if (mLabe == null || mLabe.size() == 0) {
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
        } else {
            if (mLabe.size() == 1) {
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(TextUtils.isEmpty(mLabe.get(0).getEfpl_label_name()) ? "暂无" : mLabe.get(0).getEfpl_label_name());
                tv2.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);
            }
            if (mLabe.size() == 2) {
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv1.setText(TextUtils.isEmpty(mLabe.get(0).getEfpl_label_name()) ? "暂无" : mLabe.get(0).getEfpl_label_name());
                tv2.setText(TextUtils.isEmpty(mLabe.get(1).getEfpl_label_name()) ? "暂无" : mLabe.get(1).getEfpl_label_name());
                tv3.setVisibility(View.INVISIBLE);
            }
            if (mLabe.size() >= 3) {
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                tv1.setText(TextUtils.isEmpty(mLabe.get(0).getEfpl_label_name()) ? "暂无" : mLabe.get(0).getEfpl_label_name());
                tv2.setText(TextUtils.isEmpty(mLabe.get(1).getEfpl_label_name()) ? "暂无" : mLabe.get(1).getEfpl_label_name());
                tv3.setText(TextUtils.isEmpty(mLabe.get(2).getEfpl_label_name()) ? "暂无" : mLabe.get(2).getEfpl_label_name());

            }
        }
    }

    /**
     * Cached in the cell's tag so getView can rebind without looking up views again.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView tag;
        TextView fpcName;
        TextView tag1;
        TextView tag2;
        TextView tag3;
        TextView tvPrice;
        ProgressBar progressBar;
        TextView progressText;

    }
}
