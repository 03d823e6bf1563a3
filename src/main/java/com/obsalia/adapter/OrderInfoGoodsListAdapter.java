/*
 * Shows one order's goods as list rows with image, name, unit price, quantity, an optional
 * wholesale badge, an optional group-buy block and a refund entry. The list is fixed at
 * construction. setBigPurchaser and setGroupBuy change flags read by every row; they do not call
 * notifyDataSetChanged, so they show on the next getView pass. Rows with a refund state get a
 * click handler that hands that row's goods item to the QueryRefundListener, if one was set.
 */
package com.obsalia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Order_Info_Store_Good;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情去商品列表
 *
 */
public class OrderInfoGoodsListAdapter extends BaseAdapter{
	/**
	 * When true, every row shows the wholesale badge in the image slot held as ivGiftsImage.
	 */
	private  boolean bigPurchaser= false;// 是否是大宗买家订单
	private boolean isGroupBuy = false;// 是否是拼团订单
	/**
	 * Only consulted when isGroupBuy is true; "30" or "40" shows the group-buy block, and any
	 * other value, null included, hides it.
	 */
	private String type;// 拼团类型
	private List<Nmr_Order_Info_Store_Good> goodsList;
	private QueryRefundListener mQueryRefundListener;

    /**
     * The list is kept as given; a null list yields zero rows.
     */
    public OrderInfoGoodsListAdapter(List<Nmr_Order_Info_Store_Good> goodsList){
        this.goodsList = goodsList;
    }

    /**
     * Optional; while null, taps on the refund layout do nothing.
     */
    public void setQueryRefundListener(QueryRefundListener queryRefundListener){
          mQueryRefundListener=queryRefundListener;
    }

	public void setBigPurchaser(boolean bigPurchaser) {
		this.bigPurchaser = bigPurchaser;
	}

	/**
	 *
	 * @param isGroupBuy 是否是拼团订单
	 * @param type 拼团类型
	 */
	public void setGroupBuy(boolean isGroupBuy,String type) {
		this.isGroupBuy = isGroupBuy;
		this.type= type;
	}

    @Override
	public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

	@Override
	public Object getItem(int position) {
        return goodsList != null ? goodsList.get(position) : null;
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			
			//加载要显示的布局的视图
			convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.shopping_car_confirm_order_linearlayout_item_children, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_children);//商品图片
			viewHolder.ivGiftsImage = (ImageView) convertView.findViewById(R.id.iv_gifts_image);//赠品图片
			viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);//商品名称
			viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);//商品单价
			viewHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_fragment_shopping_car_confirm_order_linearlayout_item_children_pieces);//商品数量
			viewHolder.refundLayout=(LinearLayout) convertView.findViewById(R.id.order_refund_parent_layout);//退款按钮
			viewHolder.refundStateView=(TextView) convertView.findViewById(R.id.order_refund_state_view);
			viewHolder.bottomView=(LinearLayout) convertView.findViewById(R.id.order_refund_bottom_view);
			viewHolder.tvGroupbuyPrice =(TextView)convertView.findViewById(R.id.tv_groupbuy_price);//拼团价格
			viewHolder.tvGroubuyDetailsBtn = (TextView)convertView.findViewById(R.id.tv_groubuy_details);// 拼团详情按钮
			viewHolder.arlGroupbuyLayout= (AutoRelativeLayout)convertView.findViewById(R.id.arl_groupbuy_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		Nmr_Order_Info_Store_Good orderGoods = goodsList.get(position);
	  if(orderGoods != null)
	  {
		CommonUtil.loadImage2(viewHolder.imageView, orderGoods.getGoodsImage());
		viewHolder.tvGoodsName.setText(orderGoods.getGoodsName());
		viewHolder.tvGoodsPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(orderGoods.getPrice())));
		viewHolder.tvGoodsNum.setText("X " + orderGoods.getGoodsNum());

		// 大宗买家订单显示批发角标
		if(bigPurchaser){
			viewHolder.ivGiftsImage.setVisibility(View.VISIBLE);
			viewHolder.ivGiftsImage.setImageResource(R.mipmap.pifajiaobiao);
		} else {
			viewHolder.ivGiftsImage.setVisibility(View.GONE);
		}
		//显示拼团模块 及拼团价
		if(isGroupBuy){
			if("30".equals(type)||"40".equals(type)) {
				viewHolder.arlGroupbuyLayout.setVisibility(View.VISIBLE);
				// A new listener is set on each bind; it only shows a toast.
				viewHolder.tvGroubuyDetailsBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppToast.showToast("拼团详情");
					}
				});
				// Unlike the unit price above, this uses the price through String.valueOf with no
				// DataFormatter step.
				viewHolder.tvGroupbuyPrice.setText("拼团价：￥" + String.valueOf(orderGoods.getPrice()));
			}else {
				viewHolder.arlGroupbuyLayout.setVisibility(View.GONE);
			}
		}else {
			viewHolder.arlGroupbuyLayout.setVisibility(View.GONE);
		}

		//显示退款布局
		if((!TextUtils.isEmpty(orderGoods.getRefundApplyState()) && "10".equals(orderGoods.getRefundApplyState()) )){
			viewHolder.refundLayout.setVisibility(View.VISIBLE);
			viewHolder.refundStateView.setText("退款中");
		}else if(!TextUtils.isEmpty(orderGoods.getRefundApplyState()) && "20".equals(orderGoods.getRefundApplyState())){
			viewHolder.refundLayout.setVisibility(View.VISIBLE);
			viewHolder.refundStateView.setText("已退款");
		}else{
			viewHolder.refundLayout.setVisibility(View.GONE);
		}
		
		// Decided from the visibility just set. Among refund rows the bottom view is hidden on the
		// last row only: with 3 goods, position 2 equals size minus 1 and hides it, while
		// positions 0 and 1 show it.
		if(viewHolder.refundLayout.getVisibility() == View.VISIBLE){
			if(goodsList != null && goodsList.size() > 0 && position == (goodsList.size() - 1)){
				viewHolder.bottomView.setVisibility(View.GONE);
			}else{
				viewHolder.bottomView.setVisibility(View.VISIBLE);
			}
			
			//退款按钮事件
			MyClickListener mClickListener = new MyClickListener(orderGoods);
			viewHolder.refundLayout.setOnClickListener(mClickListener);
		}
	  }
		return convertView;
	}
 //item中的子类
	class ViewHolder{
		ImageView imageView;//商品图片
		ImageView ivGiftsImage;//赠品图片
		TextView tvGoodsName;//商品名称
		TextView tvGoodsPrice;//商品单价
		TextView tvGoodsNum;//商品数量
		LinearLayout refundLayout;//退款按钮
		TextView refundStateView;
		LinearLayout bottomView;
		TextView tvGroupbuyPrice;// 拼团价
		TextView tvGroubuyDetailsBtn;// 拼团详情按钮
		AutoRelativeLayout arlGroupbuyLayout;// 拼团模块布局
	}
	
	//退款按钮事件
		 private class MyClickListener implements View.OnClickListener{
			 Nmr_Order_Info_Store_Good good;
			 public MyClickListener(Nmr_Order_Info_Store_Good data) {
				 good=data;
			}

			@Override
			public void onClick(View view) {
				 // Checked at click time, so a listener set after binding is still used.
				 if(mQueryRefundListener != null){
					 mQueryRefundListener.QueryRefund(good);
				 }
			}  
		 }

		 /**
		  * Receives the goods item whose refund layout was tapped; called only from
		  * MyClickListener.
		  */
		 public interface QueryRefundListener{
			 void QueryRefund(Nmr_Order_Info_Store_Good good);
		 }
}
