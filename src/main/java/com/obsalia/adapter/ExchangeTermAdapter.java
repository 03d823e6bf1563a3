/*
 * Lists text terms from a String array, one TextView row per element, and reuses rows through a
 * ViewHolder tag. The array is fixed at construction. The count follows the array's length, or is
 * 0 when the array is null.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

public class ExchangeTermAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference, and getView indexes it directly by position.
     */
    String[] strings;

    public ExchangeTermAdapter(String[] strings) {
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings == null ? null : strings[position];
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
            // Rows inflate exchange_product_info_notification_item through StaticContext.CONTEXT,
            // because the adapter keeps no context of its own. The text view is found once and
            // cached in the holder.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.exchange_product_info_notification_item, null);
            viewHolder.tvTermContent = (TextView) convertView.findViewById(R.id.tv_term_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String term = strings[position];
        // A null or blank term shows an empty row.
        if (StrUtil.isNotBlank(term)){
            viewHolder.tvTermContent.setText(term);
        } else {
            viewHolder.tvTermContent.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTermContent;
    }
}
