/*
 * Binds magic bean exchange records to list rows showing order number, product image and name,
 * bean amount and trading time. Rows are recycled through a ViewHolder in the view tag. Tapping a
 * product area reports the row position to the OnPositionListener set with setListener. setList
 * replaces the data and refreshes the list, and a null list shows no rows.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Record;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 魔豆兑换记录适配器
 */
public class MagicBeanExchangeRecordListViewAdapter extends BaseAdapter {
    private List<Nmr_Record> list;
    private OnPositionListener listener;

    public void setList(List<Nmr_Record> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Must be set before a row with goods info is tapped, since the click handler calls it without
     * a null check.
     */
    public void setListener(OnPositionListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(
                    R.layout.exchange_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.ivProductImage = (ImageView) convertView.findViewById(R.id.iv_product_image);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvMagicBeanAmount = (TextView) convertView.findViewById(R.id.tv_magic_bean_amount);
            viewHolder.rlProduct = (RelativeLayout) convertView.findViewById(R.id.rl_product);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
            //利用AutoLayout规定宽高
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_Record record = list.get(position);
        // A record without goods info is shown as an empty row, and its product area has no
        // click handler.
        if (record.getNmrAboGoodsInfo() != null) {
            viewHolder.tvOrderNumber.setText(record.getAboOrderSn());
            //点击商品区域时回调当前位置
            viewHolder.rlProduct.setOnClickListener(v -> listener.onPositionClick(position));
            CommonUtil.loadImage2(viewHolder.ivProductImage, record.getNmrAboGoodsInfo().getAbImgAddr(), R.drawable.img_default_page);
            viewHolder.tvProductName.setText(record.getNmrAboGoodsInfo().getAbgGoodsName());
            // Shows the bean sum followed by the localized magic bean unit string.
            viewHolder.tvMagicBeanAmount.setText(record.getNmrAboGoodsInfo().getAbgBeansSum() + StaticContext.CONTEXT.getString(R.string.magic_bean));
            // The long trading time is rendered with the given pattern and placed after the
            // localized exchange time label.
            viewHolder.tvTime.setText(StaticContext.CONTEXT.getString(R.string.exchange_time) + DateUtil.formatLong2Tate(record.getAboTradingTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            viewHolder.tvOrderNumber.setText("");
            // Every field is reset here because a recycled row would otherwise keep the text,
            // image and click handler of the record it showed before.
            viewHolder.rlProduct.setOnClickListener(null);
            viewHolder.ivProductImage.setImageResource(R.drawable.img_default_page);
            viewHolder.tvProductName.setText("");
            viewHolder.tvMagicBeanAmount.setText("");
            viewHolder.tvTime.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvOrderNumber;
        private ImageView ivProductImage;
        private TextView tvProductName;
        private TextView tvMagicBeanAmount;
        private TextView tvTime;
        private RelativeLayout rlProduct;
    }

    public interface OnPositionListener{
        void onPositionClick(int position);
    }
}
