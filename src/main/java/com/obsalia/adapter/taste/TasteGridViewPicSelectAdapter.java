/*
 * Backs the picture picker of a tasting report. getCount adds a trailing add cell after the
 * pictures until nine are chosen, and getView draws each cell as a picture or as the add button. A
 * tap, long press or delete tap reports the cell's position to the listener, which changes the
 * list and notifies. setContext must be called before the grid is shown, since getView inflates
 * with it.
 */
package com.obsalia.adapter.taste;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.util.CommonUtil;

import java.util.List;

/**
 * 试吃报告：图片选择
 * One cell per picture (server addresses or local paths), then an add cell at position
 * list.size() while fewer than 9 are chosen. The delete mark on each picture shows only when
 * setDeleteVisible(true) was called.
 */
public class TasteGridViewPicSelectAdapter extends BaseAdapter {

    /**
     * Upper bound on pictures; once reached the add cell is no longer counted.
     */
    private static final int MAX_NUM = 9;

    private Context context;
    private List<String> list;
    private onPositionClickListener listener;
    private boolean deleteVisible = false;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference; the report screen adds and removes pictures in place and notifies.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    private int getPictureCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getCount() {
        int size = getPictureCount();
        // Example: 3 pictures give 4 cells with the add cell at position 3; 9 pictures give 9
        // cells and no add cell.
        return size < MAX_NUM ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing item and returns null.
        return position < getPictureCount() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_pic_select, parent, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The layout is shared with other pickers; this one never shows the count text, so it is
        // hidden for every cell.
        viewHolder.tvNum.setVisibility(View.GONE);
        if (position < getPictureCount()) {
            CommonUtil.loadImage2(context, viewHolder.ivImage, list.get(position));
            // Set on both branches because a reused cell may have been a picture with a delete
            // mark before.
            viewHolder.ivDelete.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        } else {
            // The add cell.
            viewHolder.ivImage.setImageResource(R.mipmap.btn_add);
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
        // Listeners are reattached on each bind because they capture this bind's position, and the
        // cell view may be reused at another position.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPosition(position);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClickPosition(position);
            }
            // Returning true consumes the long press, so a plain click is not also sent after it.
            return true;
        });
        // Only pictures show this mark, so in practice only picture positions reach onDeleteClick.
        viewHolder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView ivImage;
        private ImageView ivDelete;
        private TextView tvNum;
    }

    public interface onPositionClickListener {
        /**
         * A tap on a picture, or on the add cell at position list.size().
         */
        void onPosition(int position);

        void onLongClickPosition(int position);

        void onDeleteClick(int position);
    }
}
