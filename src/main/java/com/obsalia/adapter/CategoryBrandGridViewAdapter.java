/*
 * Fills a grid with brands, and each category_gridview_item cell shows a brand's name and picture.
 * setBrandList replaces the list and asks the grid to redraw. Until it is called, the count is 0
 * and the grid stays empty. getView reuses recycled cells through a ViewHolder stored as each
 * cell's tag.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Brand;
import com.obsalia.util.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CategoryBrandGridViewAdapter extends BaseAdapter {
    private List<Nmr_Brand> brandList;
    private Context mContext;

    public CategoryBrandGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setBrandList(List<Nmr_Brand> brandList) {
        this.brandList = brandList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brandList == null ? 0 : brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList == null ? null : brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new cell is inflated against the parent without being attached. Its two views are
            // cached in the holder, and AutoUtils.autoSize scales the cell once. A recycled cell
            // skips all of this and only reads its holder back from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_gridview_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_category_grid_view_item);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_category_grid_view_item);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Nmr_Brand brand = brandList.get(position);

        // Only a non-null brand updates the cell. The picture goes to CommonUtil.loadImage2
        // together with the img_default_page drawable id.
        if (brand != null) {
            viewHolder.textView.setText(brand.getBrandName());
            CommonUtil.loadImage2(viewHolder.imageView, brand.getBrandPic(), R.drawable.img_default_page);
        }


        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
