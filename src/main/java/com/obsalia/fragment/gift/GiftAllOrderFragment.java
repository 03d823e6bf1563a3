/*
 * Shows one gift order as a list with a row per receiver, each row carrying the receiver's
 * details, the order's single product and up to three action buttons chosen by that receiver's
 * receive state. The host activity supplies the order data in onActivityCreated and receives every
 * button click through OnGiftAllOrderListener, so it must both implement that interface and be a
 * GiftsOrderInfoActivity. When the order has no receivers yet but the WeChat-send flag is "1",
 * placeholder receivers are built and written back into the gift before the adapter is attached.
 * The adapter reads the same receiver list both through its own field and through giftOrderInfo,
 * and it also masks receiver fields in place while binding.
 */
package com.obsalia.fragment.gift;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.base.BaseFragment;
import com.obsalia.entity.NmrGift;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrGiftReceiver;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.view.NmrListView;

import java.util.ArrayList;
import java.util.List;

public class GiftAllOrderFragment extends BaseFragment {
    /**
     * The fragment's entire view; it stays empty until onActivityCreated sets the adapter.
     */
    private NmrListView nmrListView;
    /**
     * Order taken from the host activity; the adapter reads the goods, the flags and the receiver
     * list from it on every bind.
     */
    private NmrGiftOrderInfo giftOrderInfo;
    /**
     * Stays null when the order has no receivers and the WeChat-send flag is not "1", so the list
     * then gets a null adapter.
     */
    private GiftOrderAdapter1 mAdapter;
    /**
     * The host activity, cast once the instanceof check passes; all three row buttons report to
     * it.
     */
    private OnGiftAllOrderListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the list view is created here, because the data it shows comes from the activity,
        // which is read later in onActivityCreated.
        nmrListView = new NmrListView(StaticContext.CONTEXT);


        return nmrListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check runs before any cast, so a host without the listener fails here with a clear
        // message rather than with a ClassCastException further down.
        if (!(getActivity() instanceof OnGiftAllOrderListener)) {
            throw new RuntimeException("Your Activity must implements OnGiftAllOrderListener");
        }
        mListener = (OnGiftAllOrderListener) getActivity();
        // This second cast also requires the host to be a GiftsOrderInfoActivity, not just a
        // listener.
        giftOrderInfo = ((GiftsOrderInfoActivity)getActivity()).getGift();

        // Existing receivers are shown as they are; the placeholder branch below runs only when
        // the list is empty and the WeChat-send flag equals "1".
        if(CommonUtil.isNotEmpty(giftOrderInfo.getGift().getRecList())){
            mAdapter = new GiftOrderAdapter1(StaticContext.CONTEXT, giftOrderInfo.getGift().getRecList());

        }else if("1".equals(giftOrderInfo.getShowWxSendGifts())){
            ArrayList<NmrGiftReceiver> nmrGiftReceivers = new ArrayList<>();
            // For a group send every unit becomes its own placeholder row with quantity "1", so a
            // goods count of "3" gives three rows of x1; otherwise one row carries the full count,
            // giving one row of x3.
            if("1".equals(giftOrderInfo.getGift().getGg_is_wx_gift_group_send())){
                // The goods count must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException on anything else.
                for (int i = 0; i <Integer.parseInt(giftOrderInfo.getGift().getGg_goods_num()) ; i++) {
                    NmrGiftReceiver  giftReceiver = new NmrGiftReceiver();
                    giftReceiver.setGr_name("暂无收货人信息");
                    giftReceiver.setGr_receiver_address("暂无收货地址");
                    giftReceiver.setGr_gift_number("1");
                    nmrGiftReceivers.add(giftReceiver);
                }
            }else{
                NmrGiftReceiver  giftReceiver = new NmrGiftReceiver();
                giftReceiver.setGr_name("暂无收货人信息");
                giftReceiver.setGr_receiver_address("暂无收货地址");
                giftReceiver.setGr_gift_number(giftOrderInfo.getGift().getGg_goods_num());
                nmrGiftReceivers.add(giftReceiver);
            }
            // The placeholders are stored back into the gift because getView reads each row's
            // receive state from gift.getRecList(), so both reads must see the same list.
            giftOrderInfo.getGift().setRecList(nmrGiftReceivers);
            mAdapter = new GiftOrderAdapter1(StaticContext.CONTEXT, giftOrderInfo.getGift().getRecList());
        }
        nmrListView.setAdapter(mAdapter);
    }


    /** 全部的Adapter*/
    class GiftOrderAdapter1 extends BaseAdapter {
        private List<NmrGiftReceiver> orderList;
        private Context mContext;


        public GiftOrderAdapter1(Context context, List<NmrGiftReceiver> orderList) {
            this.orderList = orderList;
            mContext = context;

        }

        @Override
        public int getCount() {
            // A null list is treated as empty, giving zero rows.
            return orderList == null ? 0 : orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder;
            // Standard view recycling: child views are looked up once per inflated row and cached
            // in the tag, and recycled rows reuse the holder.
            if (convertView == null) {
                viewHolder = new OrderViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_order, parent, false);
                viewHolder.tvItemGrName = (TextView) convertView.findViewById(R.id.tv_item_gr_name);
                viewHolder.tvItemGrReceiverPhone = (TextView) convertView.findViewById(R.id.tv_item_gr_receiver_phone);
                viewHolder.tvItemGrReceiverAddress = (TextView) convertView.findViewById(R.id.tv_item_gr_receiver_address);
                viewHolder.ivItemGiftGoods = (ImageView) convertView.findViewById(R.id.iv_item_gift_goods);
                viewHolder.tvItemGiftGoodsName = (TextView) convertView.findViewById(R.id.tv_item_gift_goods_name);
                viewHolder.tvItemGiftNumber = (TextView) convertView.findViewById(R.id.tv_item_gift_number);
                viewHolder.tvItemGiftGoodsPrice = (TextView) convertView.findViewById(R.id.tv_item_gift_goods_price);
                viewHolder.tvItemShareToFriends = (TextView) convertView.findViewById(R.id.tv_item_share_to_friends);
                viewHolder.tvLookLogic = (TextView) convertView.findViewById(R.id.tv_look_logic);
                viewHolder.tvItemOrderState = (TextView) convertView.findViewById(R.id.tv_item_order_state);
                viewHolder.tvGiftInfoOrderState = (TextView) convertView.findViewById(R.id.tv_gift_order_info_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrderViewHolder) convertView.getTag();
            }

            NmrGiftReceiver nmrGiftReceiver = orderList.get(position);
            //这个订单下的商品
            Nmr_Goods goods = giftOrderInfo.getGoods();
            if (nmrGiftReceiver!=null) {
                String gr_receiver_address = nmrGiftReceiver.getGr_receiver_address();
                String gr_name = nmrGiftReceiver.getGr_name();
                String phone = nmrGiftReceiver.getGr_receiver_phone();
                // Masking applies only when Constant.MEMBERNAME is set and differs from the
                // receiver's phone; otherwise the fields are shown in full, with nulls replaced by
                // empty strings.
                if(!TextUtils.isEmpty(Constant.MEMBERNAME) && !Constant.MEMBERNAME.equals(nmrGiftReceiver.getGr_receiver_phone())){
                    //地址
                    if(!TextUtils.isEmpty(gr_receiver_address)){
                        // The address is cut after the first district, city or county marker,
                        // tried in that order, and the rest is starred. The masked text is written
                        // back into the receiver, and masking it again gives the same result
                        // because the part before the marker does not change.
                        if (gr_receiver_address.contains("区")) {
                            String[] gr_receiverAddress = gr_receiver_address.split("区");
                            // An address that is only the marker splits into an empty array, so
                            // the length check leaves it unmasked.
                            if(gr_receiverAddress!=null && gr_receiverAddress.length>0){
                                nmrGiftReceiver.setGr_receiver_address(gr_receiverAddress[0]+"区******");
                            }
                        }else if(gr_receiver_address.contains("市")){
                            String[] gr_receiverAddress = gr_receiver_address.split("市");
                            if(gr_receiverAddress!=null && gr_receiverAddress.length>0){
                                nmrGiftReceiver.setGr_receiver_address(gr_receiverAddress[0]+"市******");
                            }
                        }else if(gr_receiver_address.contains("县")){
                            String[] gr_receiverAddress = gr_receiver_address.split("县");
                            if(gr_receiverAddress!=null && gr_receiverAddress.length>0){
                                nmrGiftReceiver.setGr_receiver_address(gr_receiverAddress[0]+"县******");
                            }
                        }
                    }
                    //收货人
                    if(!TextUtils.isEmpty(gr_name)) {
                        // Only the first character is kept: a two-character name becomes its first
                        // character plus "**", and a one-character name simply gains "**".
                        if (gr_name.length() > 1) {
                            String fristGrName = gr_name.substring(0, 1) + "**";
                            nmrGiftReceiver.setGr_name(fristGrName);
                        } else {
                            nmrGiftReceiver.setGr_name(gr_name + "**");
                        }
                    }
                    //手机号
                    if (!TextUtils.isEmpty(phone) && phone.length()>=11) {
                        // The middle four digits of an 11-digit run are starred, so 13812345678
                        // becomes 138****5678; an already masked number no longer matches the
                        // pattern and stays as it is.
                        nmrGiftReceiver.setGr_receiver_phone(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    }else{
                        // Short or empty phones are written back unchanged.
                        nmrGiftReceiver.setGr_receiver_phone(phone);
                    }
                }else{
                    if(TextUtils.isEmpty(gr_receiver_address)){
                        gr_receiver_address = "";
                    }
                    nmrGiftReceiver.setGr_receiver_address(gr_receiver_address);
                    if(TextUtils.isEmpty(phone)){
                        phone="";
                    }
                    nmrGiftReceiver.setGr_receiver_phone(phone);
                    if(TextUtils.isEmpty(gr_name)){
                        gr_name="";
                    }
                    nmrGiftReceiver.setGr_name(gr_name);
                }
                // Empty names and addresses, including the empty strings set just above, fall back
                // to the string resources instead of a blank line.
                if (TextUtils.isEmpty(nmrGiftReceiver.getGr_name())) {
                    viewHolder.tvItemGrName.setText(mContext.getResources().getString(R.string.wx_gift_no_receiver));
                }else{
                    viewHolder.tvItemGrName.setText(nmrGiftReceiver.getGr_name());
                }
                viewHolder.tvItemGrReceiverPhone.setText(nmrGiftReceiver.getGr_receiver_phone());
                if (TextUtils.isEmpty(nmrGiftReceiver.getGr_receiver_address())) {
                    viewHolder.tvItemGrReceiverAddress.setText(mContext.getResources().getString(R.string.wx_gift_no_address));
                }else{
                    viewHolder.tvItemGrReceiverAddress.setText(nmrGiftReceiver.getGr_receiver_address());
                }
                if("0".equals(nmrGiftReceiver.getGr_receive_state())){
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                }else{
                    viewHolder.tvItemOrderState.setVisibility(View.VISIBLE);
                }
                // Quantity is shown with an x prefix, e.g. "x1" for a placeholder row from a group
                // send.
                viewHolder.tvItemGiftNumber.setText("x"+nmrGiftReceiver.getGr_gift_number());
            }
            //商品
            CommonUtil.loadImage2(viewHolder.ivItemGiftGoods, goods.getGoodsImage(), R.drawable.img_default_page);
            viewHolder.tvItemGiftGoodsName.setText(goods.getGoodsName());
            viewHolder.tvItemGiftGoodsPrice.setText(CommonUtil.toFormatString(String.valueOf(goods.getGoodsPrice())));

            //按钮逻辑
            NmrGift gift = giftOrderInfo.getGift();

            // State comes from the gift's list at the same position; a null state becomes "" so
            // that it falls into the final else branch, which hides all three buttons.
            String gr_receive_state = gift.getRecList().get(position).getGr_receive_state();
            if (gr_receive_state == null) {
                gr_receive_state = "";
            }
            String gg_is_wx_gift_group_send = gift.getGg_is_wx_gift_group_send();
            // State "-1" turns the share button into the WeChat-send button, turns the left button
            // into a refund request and hides the right button.
            if (gr_receive_state.equals("-1")) {
                viewHolder.tvItemShareToFriends.setVisibility(View.VISIBLE);
                viewHolder.tvItemShareToFriends.setText("去微信送礼");
                viewHolder.tvItemShareToFriends.setTextColor(getResources().getColor(R.color.Green_00A653));
                viewHolder.tvItemShareToFriends.setBackground(getResources().getDrawable(R.drawable.empty_green_button_selector));
                viewHolder.tvItemOrderState.setVisibility(View.GONE);
                viewHolder.tvLookLogic.setVisibility(View.VISIBLE);
                viewHolder.tvLookLogic.setText("申请退款");
                viewHolder.tvGiftInfoOrderState.setText("待领取");
                viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Green_00A653));
            } else {
                // Because rows are recycled, each branch sets the visibility of the buttons it
                // uses, so a row does not keep buttons from its previous state.
                if (gr_receive_state.equals("0")) {
                    viewHolder.tvItemShareToFriends.setVisibility(View.VISIBLE);
                    viewHolder.tvItemShareToFriends.setText("分享给好友");
                    viewHolder.tvLookLogic.setVisibility(View.GONE);
                    viewHolder.tvLookLogic.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                    viewHolder.tvGiftInfoOrderState.setText("待发货");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));
                } else if (gr_receive_state.equals("1")) {
                    viewHolder.tvItemShareToFriends.setVisibility(View.VISIBLE);
                    viewHolder.tvItemShareToFriends.setText("分享给好友");
                    viewHolder.tvLookLogic.setText("查看物流");
                    viewHolder.tvLookLogic.setVisibility(View.VISIBLE);
                    viewHolder.tvItemOrderState.setText("确认收货");
                    viewHolder.tvItemOrderState.setTextColor(getResources().getColor(R.color.Green_00A653));
                    viewHolder.tvItemOrderState.setBackground(getResources().getDrawable(R.drawable.empty_green_button_selector));
                    viewHolder.tvItemOrderState.setVisibility(View.VISIBLE);
                    viewHolder.tvGiftInfoOrderState.setText("待收货");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));

                } else if (gr_receive_state.equals("2")) {
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvGiftInfoOrderState.setText("已完成");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));
                    viewHolder.tvItemOrderState.setVisibility(View.VISIBLE);
                    viewHolder.tvItemOrderState.setText("再次购买");
                    viewHolder.tvItemOrderState.setTextColor(getResources().getColor(R.color.Green_00A653));
                    viewHolder.tvItemOrderState.setBackground(getResources().getDrawable(R.drawable.empty_green_button_selector));
                    //评价
                    if ("0".equals(giftOrderInfo.getGift().getRecList().get(position).getGr_comment_state())) {
                        viewHolder.tvLookLogic.setVisibility(View.VISIBLE);
                        viewHolder.tvLookLogic.setText("去评价");
                    } else {
                        viewHolder.tvLookLogic.setVisibility(View.GONE);
                    }
                }  else if (gr_receive_state.equals("3")) {
                    viewHolder.tvGiftInfoOrderState.setText("退款中");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));
                    viewHolder.tvLookLogic.setText("进度查询");
                    viewHolder.tvLookLogic.setVisibility(View.VISIBLE);
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                } else if (gr_receive_state.equals("4")) {
                    viewHolder.tvGiftInfoOrderState.setText("退款中");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));
                    viewHolder.tvLookLogic.setText("进度查询");
                    viewHolder.tvLookLogic.setVisibility(View.VISIBLE);
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                }else if (gr_receive_state.equals("5")) {
                    viewHolder.tvLookLogic.setVisibility(View.GONE);
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                    viewHolder.tvGiftInfoOrderState.setText("退款失败");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));
                }else if (gr_receive_state.equals("6")) {
                    viewHolder.tvGiftInfoOrderState.setText("退款失败");
                    viewHolder.tvGiftInfoOrderState.setTextColor(getResources().getColor(R.color.Black_666666));
                    viewHolder.tvLookLogic.setVisibility(View.GONE);
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                }else if(gr_receive_state.equals("7")){
                    viewHolder.tvLookLogic.setText("退款已完成");
                    viewHolder.tvGiftInfoOrderState.setText("");
                    viewHolder.tvLookLogic.setVisibility(View.VISIBLE);
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                }else {
                    viewHolder.tvLookLogic.setVisibility(View.GONE);
                    viewHolder.tvItemShareToFriends.setVisibility(View.GONE);
                    viewHolder.tvItemOrderState.setVisibility(View.GONE);
                }
            }
            // When the WeChat-send flag is not "1", the share button is forced visible with a
            // show-off label after the state branches run, overriding any branch that hid it.
            if(!"1".equals(giftOrderInfo.getShowWxSendGifts())){
                viewHolder.tvItemShareToFriends.setVisibility(View.VISIBLE);
                viewHolder.tvItemShareToFriends.setText("炫耀一下");
            }

            // Clicks pass only the row position, so the listener must look the receiver up in the
            // same gift receiver list.
            viewHolder.tvItemShareToFriends.setOnClickListener(v ->{
                //分享
                if (mListener != null) {
                    mListener.onShareClick(v, position);
                }
            });

            // The left button goes to onLeftClick whichever label the state gave it: refund,
            // logistics, review or progress query.
            viewHolder.tvLookLogic.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onLeftClick(v, position);
                }
            });

            // The right button goes to onRightClick, which in the states that show it means
            // confirm receipt or buy again.
            viewHolder.tvItemOrderState.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRightClick(v, position);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and stored as the row's
     * tag.
     */
    class OrderViewHolder {
        private TextView tvItemGrName, tvItemGrReceiverPhone, tvItemGrReceiverAddress;
        private ImageView ivItemGiftGoods;
        private TextView tvItemGiftGoodsName;
        private TextView tvItemGiftNumber;
        private TextView tvItemGiftGoodsPrice;
        private TextView tvItemShareToFriends;
        private TextView tvLookLogic;
        private TextView tvItemOrderState;
        private TextView tvGiftInfoOrderState;
    }
    /**
     * Implemented by the host activity; each callback receives the clicked view and the row
     * position in the receiver list.
     */
    public interface OnGiftAllOrderListener {
        void onShareClick(View view, int position);

        void onLeftClick(View view, int position);

        void onRightClick(View view, int position);
    }
}
