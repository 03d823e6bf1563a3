/*
 * Shows the pictures attached to product comments in a grid, one cell per address. setList keeps
 * the list and refreshes. getView reuses cells when it can and loads each address into the cell's
 * image.
 */
package com.obsalia.adapter.product.comments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 评价：仅看图片
 * One cell per picture address of the comments, in the order given.
 */
public class ProductCommentsGridViewAdapter extends BaseAdapter {

    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The adapter holds no context of its own, so the shared StaticContext.CONTEXT is used
            // to inflate.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.gridview_item_comments_picture, parent, false);
        }
        // There is no view holder, so the image view is looked up again on every bind.
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        // img_110x110 is passed to loadImage2 along with the address.
        CommonUtil.loadImage2(ivImage, list.get(position), R.mipmap.img_110x110);
        return convertView;
    }
}
