/*
 * Shows order types as text cells in a grid. The constructor fixes both the list and a type flag,
 * and getView takes the description only when the element's class matches that flag.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.AllOrderTypeBean;

import java.util.List;

/**
 * 全部订单弹窗中的订单类型
 * One cell per order type showing its description. The type says which bean the list holds:
 * 1 for the normal order types, 2 for the other order types.
 */
public class NormalOrderAdapter extends BaseAdapter {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_OTHER = 2;

    private Context mContext;
    /**
     * A wildcard list, since it holds either CommonOrderListBean or OtherOrderListBean depending
     * on mType.
     */
    private List<?> mList;
    /**
     * TYPE_NORMAL or TYPE_OTHER; any other value makes every cell empty.
     */
    private int mType;

    public NormalOrderAdapter(Context context, List<?> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated into the parent without attaching; recycled cells keep their view and only
            // the text is reset.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_order_type, parent, false);
        }
        TextView tvOrderType = (TextView) convertView.findViewById(R.id.tv_order_type);
        Object item = mList.get(position);
        String desc = null;
        // The flag and the element's class must agree: with TYPE_NORMAL and an OtherOrderListBean
        // neither branch runs, desc stays null and the cell shows "".
        if (mType == TYPE_NORMAL && item instanceof AllOrderTypeBean.CommonOrderListBean) {
            desc = ((AllOrderTypeBean.CommonOrderListBean) item).getOrderDesc();
        } else if (mType == TYPE_OTHER && item instanceof AllOrderTypeBean.OtherOrderListBean) {
            desc = ((AllOrderTypeBean.OtherOrderListBean) item).getOrderDesc();
        }
        tvOrderType.setText(desc == null ? "" : desc);
        return convertView;
    }
}
