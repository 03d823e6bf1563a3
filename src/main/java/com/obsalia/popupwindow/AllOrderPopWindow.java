/*
 * Drops down a full-width, focusable popup under an anchor view with two grids of order
 * categories: common orders and other orders. Each grid shares its list with its adapter and its
 * click handler, so a tapped position indexes the same entry the grid shows. A click reports the
 * entry's order type, and for common orders its description as well, to an optional listener and
 * then closes the popup. If the other-orders list is empty, six built-in categories are added to
 * it first.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.NormalOrderAdapter;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.entity.AllOrderTypeBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;

import java.util.List;

public class AllOrderPopWindow extends BasePopupWindow {

    private List<AllOrderTypeBean.CommonOrderListBean> mNormalOrderList;
    private List<AllOrderTypeBean.OtherOrderListBean> mOtherOrderList;

    /**
     * The two lists are kept as given, not copied, so filling in the defaults later changes the
     * caller's other-orders list in place.
     */
    public AllOrderPopWindow(Context mContext, View anchor, List<AllOrderTypeBean.CommonOrderListBean> normalOrderList,
                             List<AllOrderTypeBean.OtherOrderListBean> otherOrderList) {
        super(mContext, anchor);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        this.mNormalOrderList = normalOrderList;
        this.mOtherOrderList = otherOrderList;
        initView();
    }

    @Override
    protected void initView() {
        contentView = mLayoutInflater.inflate(R.layout.popwindow_all_order, null);
        setContentView(contentView);

        // The fallback entries each pair a display label with a type code such as "ecofarm" or
        // "collage", the string later passed to onOtherItemClick.
        if (CommonUtil.isEmpty(mOtherOrderList)) {
            mOtherOrderList.add(new AllOrderTypeBean.OtherOrderListBean("生态农场","ecofarm"));
            mOtherOrderList.add(new AllOrderTypeBean.OtherOrderListBean("抢先试吃","freeeat"));
            mOtherOrderList.add(new AllOrderTypeBean.OtherOrderListBean("产地旅游","tourism"));
            mOtherOrderList.add(new AllOrderTypeBean.OtherOrderListBean("老乡帮订单","villagehelp"));
            mOtherOrderList.add(new AllOrderTypeBean.OtherOrderListBean("礼券订单","giftCard"));
            mOtherOrderList.add(new AllOrderTypeBean.OtherOrderListBean("拼团订单","collage"));
        }

        // The last argument tells the shared NormalOrderAdapter which list it shows: 1 for common
        // orders and 2 for other orders.
        final NormalOrderAdapter normalOrderAdapter = new NormalOrderAdapter(mContext, mNormalOrderList,
                1);
        final NormalOrderAdapter otherOrderAdapter = new NormalOrderAdapter(mContext, mOtherOrderList,
                2);
        GridView gridViewNormalOrder = contentView.findViewById(R.id.grid_view_normal_order);
        GridView gridViewOtherOrder = contentView.findViewById(R.id.grid_view_other_order);
        gridViewNormalOrder.setAdapter(normalOrderAdapter);
        gridViewOtherOrder.setAdapter(otherOrderAdapter);
        gridViewNormalOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read when the click happens, so a listener set after
                // construction still receives clicks; with none set, the click only closes the
                // popup.
                if (orderItemClickListener != null) {
                    // Position comes straight from the grid, which is backed by mNormalOrderList,
                    // so it is always a valid index into that list.
                    orderItemClickListener.onNormalItemClick(view, position,
                            mNormalOrderList.get(position).getOrderType(),
                            mNormalOrderList.get(position).getOrderDesc());
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        gridViewOtherOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (orderItemClickListener != null) {
                    // Other-order clicks report only the type, since this callback takes no
                    // description.
                    orderItemClickListener.onOtherItemClick(view, position, mOtherOrderList.get(position).getOrderType());
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }


    @Override
    public void show() {
        // Placed directly under the anchor, shifted down by 10 dp converted to pixels.
        showAsDropDown(anchor, 0, DensityUtil.dip2px(10));
    }

    public interface OnOrderItemClickListener {
        void onNormalItemClick(View view, int position, String mOrderType, String orderDesc);
        void onOtherItemClick(View view, int position, String mOrderType);
    }
    /**
     * Package-private and null until set; both grid handlers check it before calling.
     */
    OnOrderItemClickListener orderItemClickListener;
    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.orderItemClickListener = listener;
    }
}
