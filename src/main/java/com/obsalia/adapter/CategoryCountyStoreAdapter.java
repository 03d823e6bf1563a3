/*
 * Fills a grid with stores, each cell showing the store name and an image taken from the store's
 * label value. It uses the same category_gridview_item layout as the brand grid. setStoreList
 * swaps the list and redraws, and before that call the count is 0. Cells are recycled, with a
 * ViewHolder kept in each cell's tag.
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
import com.obsalia.entity.Nmr_Store;
import com.obsalia.util.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CategoryCountyStoreAdapter extends BaseAdapter{
    private List<Nmr_Store> storeList;
    private Context mContext;

    public CategoryCountyStoreAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setStoreList(List<Nmr_Store> storeList) {
        this.storeList = storeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeList == null ? 0 : storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList == null ? null : storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // A new cell is inflated against the parent without being attached. Its views are
            // cached in the holder, and AutoUtils.autoSize scales it once. A recycled cell only
            // reads its holder back.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_gridview_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_category_grid_view_item);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_category_grid_view_item);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_Store store = storeList.get(position);
        // Only a non-null store updates the cell. The image source given to CommonUtil.loadImage2
        // is getStoreLabel, and img_default_page is passed as the drawable argument.
        if (store != null){
            viewHolder.textView.setText(store.getStoreName());
            CommonUtil.loadImage2(viewHolder.imageView, store.getStoreLabel(), R.drawable.img_default_page);
        }


        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
