package com.obsalia.adapter.home;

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
 * 发布动态：图片选择 -- item
 * One cell per picture, then an add cell at position list.size() while fewer than the maximum
 * (9 unless set) are chosen. With the count shown (setTextNumShow) the add cell reads "n/max" and
 * each picture has a delete mark; otherwise pictures are removed through a long press.
 */
public class HomeStartTopicGridViewItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Paths or addresses of the chosen pictures, kept by reference.
     */
    private List<String> list;
    private onPositionClickListener listener;
    private boolean isTextNumShow = false;
    private int maxNum = 9;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(onPositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param show   true shows the "n/max" count on the add cell and a delete mark on each picture
     * @param maxNum the most pictures that can be chosen
     */
    public void setTextNumShow(boolean show, int maxNum) {
        this.isTextNumShow = show;
        this.maxNum = maxNum;
        notifyDataSetChanged();
    }

    private int getPictureCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getCount() {
        int size = getPictureCount();
        return size < maxNum ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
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
        if (position < getPictureCount()) {
            CommonUtil.loadImage2(context, viewHolder.ivImage, list.get(position));
            viewHolder.ivDelete.setVisibility(isTextNumShow ? View.VISIBLE : View.GONE);
            viewHolder.tvNum.setVisibility(View.GONE);
        } else {
            // The add cell.
            viewHolder.ivImage.setImageResource(R.mipmap.btn_add);
            viewHolder.ivDelete.setVisibility(View.GONE);
            if (isTextNumShow) {
                viewHolder.tvNum.setVisibility(View.VISIBLE);
                viewHolder.tvNum.setText(getPictureCount() + "/" + maxNum);
            } else {
                viewHolder.tvNum.setVisibility(View.GONE);
            }
        }
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPosition(position);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClickPosition(position);
            }
            return true;
        });
        viewHolder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClickPosition(position);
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

        void onDeleteClickPosition(int position);

        void onLongClickPosition(int position);
    }
}
