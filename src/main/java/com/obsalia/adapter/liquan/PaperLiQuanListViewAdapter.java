/*
 * Shows a list of paper coupon orders, one row per item, with its price, name, bought quantity and
 * image. setList replaces the data and refreshes the list, and a null list counts as zero rows.
 * getView reuses rows through a ViewHolder kept as the view's tag. The detail text opens
 * PaperLiQuanDetailActivity for that order's id.
 */
package com.obsalia.adapter.liquan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.liquan.PaperLiQuanDetailActivity;
import com.obsalia.entity.Nmr_PaperLiQuanList_item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class PaperLiQuanListViewAdapter extends BaseAdapter {
    private List<Nmr_PaperLiQuanList_item> list;
    Context context;

    public PaperLiQuanListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the new list and asks the list view to bind its rows again.
     */
    public void setList(List<Nmr_PaperLiQuanList_item> list) {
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
        ViewHolder viewHolder;
        // Inflates and caches the child views only when there is no row to reuse; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.paper_liquan_list_view_item, null);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_product_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Nmr_PaperLiQuanList_item item = list.get(position);
        if (item != null) {
            // Appending "" turns the price into a String for CommonUtil.toFormatDouble, and the
            // result is shown after the "￥" sign.
            viewHolder.tvPrice.setText("￥" + CommonUtil.toFormatDouble(item.getEgc_price() + ""));
            viewHolder.tvProductName.setText(item.getEgc_name());
            // The quantity is prefixed with "x", so a quantity of 3 shows as "x3".
            viewHolder.tvCount.setText("x" + item.getEgcpo_buy_qty());

            CommonUtil.loadImage2(context, viewHolder.imageView, item.getEgc_img());
            // The listener is set again on every bind, so a reused row opens the detail for its
            // current item; appending "" turns the id into the String that actionStart takes.
            viewHolder.tvDetail.setOnClickListener(v -> {
                PaperLiQuanDetailActivity.actionStart(item.getEgcpo_id() + "");
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that each one is looked up only once per inflated row.
     */
    class ViewHolder {
        private TextView tvProductName, tvPrice, tvDetail, tvCount;
        private ImageView imageView;
    }
}
