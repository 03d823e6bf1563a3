/*
 * Shows the receivers, store and goods of a gift order as read-only text and images. onCreateView
 * inflates the layout into mView, and onActivityCreated then calls initComponent. initComponent
 * looks up the views in mView and fills them from the order held by the hosting
 * GiftsOrderInfoActivity, so the view must exist before the data is bound.
 */
package com.obsalia.fragment.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.NmrGift;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrGiftReceiver;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.Nmr_Store;
import com.obsalia.util.CommonUtil;

import java.math.BigDecimal;

public class GiftNoPayFragment extends BaseFragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_gift_no_pay_info, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        TextView tvName = (TextView) mView.findViewById(R.id.tv_name);
        TextView tvStoreName = (TextView) mView.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);

        ImageView imageGoodIcon = (ImageView) mView.findViewById(R.id.iv_item_children);
        TextView tvGoodName = (TextView) mView.findViewById(R.id.tv_goods_name);
        TextView tvGoodCount = (TextView) mView.findViewById(R.id.tv_goods_count);
        TextView tvGoodPrice = (TextView) mView.findViewById(R.id.tv_goods_price);

        // The host activity is cast directly, so this fragment works only inside
        // GiftsOrderInfoActivity; any other host throws ClassCastException here.
        NmrGiftOrderInfo giftOrderInfo = ((GiftsOrderInfoActivity) getActivity()).getGift();
        NmrGift gift = giftOrderInfo.getGift();
        // Receiver names are joined with commas and their gift numbers summed with BigDecimal; for
        // receivers A with 2 and B with 3 the views show "A,B" and "x5".
        if (gift != null && CommonUtil.isNotEmpty(gift.getRecList())) {
            BigDecimal num = new BigDecimal("0");
            StringBuffer stringBuffer = new StringBuffer();
            for (NmrGiftReceiver receiver : gift.getRecList()) {
                stringBuffer.append(receiver.getGr_name()).append(",");
                num = num.add(new BigDecimal(receiver.getGr_gift_number()));
            }
            // Removes the trailing comma; the non-empty check above guarantees at least one
            // receiver, so the buffer is never empty here.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);

            tvName.setText(stringBuffer.toString());
            tvGoodCount.setText("x" + num);
            // For order type "11" the placeholder text replaces the joined names, while the summed
            // count set above stays shown.
            if ("11".equals(giftOrderInfo.getOrderType())) {
                tvName.setText("暂无收货人信息");
            }
        } else {
            tvName.setText("暂无收货人信息");
        }

        // 店铺
        Nmr_Store store = giftOrderInfo.getStore();
        if (store != null) {
            tvStoreName.setText(store.getStoreName());
        }

        // 商品
        Nmr_Goods goods = giftOrderInfo.getGoods();
        if (goods != null) {
            CommonUtil.loadImage(imageGoodIcon, goods.getGoodsImage());
            tvGoodName.setText(goods.getGoodsName());
            tvGoodPrice.setText(CommonUtil.toFormatString(goods.getGoodsPrice().toString()));
        }
    }
}
