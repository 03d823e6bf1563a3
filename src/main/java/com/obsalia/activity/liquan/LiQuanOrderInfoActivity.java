/*
 * Inflates an order detail layout and caches references to its receiver, goods, price, time,
 * message and payment views, plus three table rows and a pull-to-refresh scroll view, in fields.
 */
package com.obsalia.activity.liquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.view.NmrPullToRefreshScrollView;

public class LiQuanOrderInfoActivity extends BaseActivity {

	private TextView tvName;//收货人姓名
	private TextView tvTelephone;//收货人手机号码
	private TextView tvAddress;//收货人地址
	private TextView tvReceipt;//发票信息
	private TextView tvFreight;//运费
	private TextView tvBenefit;//优惠金额
	private TextView tvActualPrice;//实付金额
	private TextView tvOrderNumber;//订单编号
	private TextView tvPayType;//实付方式
	private TextView tvGoodName;//商品名称
	private TextView tvGoodCount;//商品数量
	private TextView tvGoodPrice;//商品价格
	private TextView tvProductTotalPrice;//商品总价格
	private ImageView imageGoodIcon;//商品图标
	private TextView tvCreateTime;//下单时间
	private TextView tvPayTime;//付款时间
	private TextView tvClearTime;//完成时间
	private TextView tvBuyerMsg;//买家留言
	private TableRow trPayType;
	private TableRow trPayTime;
	private TableRow trClearTime;
	private NmrPullToRefreshScrollView mPullToRefreshView;//滚动View


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_li_quan_order_info);
		// Must follow setContentView, since findViewById searches the inflated layout and returns
		// null before it exists.
		initComponent();
	}

	private void initComponent(){
		// Each cast assumes the layout declares that id with the matching view type; a different
		// type throws ClassCastException here, while a missing id leaves the field null.
		tvName= (TextView) findViewById(R.id.tv_name);
		tvTelephone= (TextView) findViewById(R.id.tv_telephone);
		tvAddress= (TextView) findViewById(R.id.tv_address);
		imageGoodIcon= (ImageView) findViewById(R.id.iv_item_children);
		// This id comes from the shopping-car confirm-order item naming, so it must still be
		// present in activity_paper_li_quan_order_info for the lookup to succeed.
		tvGoodCount= (TextView) findViewById(R.id.tv_fragment_shopping_car_confirm_order_linearlayout_item_children_pieces);
		tvGoodPrice= (TextView) findViewById(R.id.tv_goods_price);
		tvGoodName= (TextView) findViewById(R.id.tv_goods_name);
		tvReceipt= (TextView) findViewById(R.id.tv_receipt);
		tvFreight= (TextView) findViewById(R.id.tv_order_detail_express_fee_number);
		tvBenefit= (TextView) findViewById(R.id.tv_order_detail_discount_amount_number);
		tvProductTotalPrice= (TextView) findViewById(R.id.tv_goods_total_price);
		tvActualPrice= (TextView) findViewById(R.id.order_detail_actually_pay_amount);
		tvOrderNumber= (TextView) findViewById(R.id.tv_order_number);
		tvPayType= (TextView) findViewById(R.id.tv_actual_pay_type);
		tvCreateTime= (TextView) findViewById(R.id.tv_order_create_time);
		tvPayTime= (TextView) findViewById(R.id.tv_order_pay_time);
		tvClearTime= (TextView) findViewById(R.id.tv_order_clear_time);
		trPayType= (TableRow) findViewById(R.id.tr_pay_type);
		trPayTime= (TableRow) findViewById(R.id.tr_pay_time);
		tvBuyerMsg= (TextView) findViewById(R.id.tv_buyer_msg);
		trClearTime= (TableRow) findViewById(R.id.tr_clear_time);
		mPullToRefreshView= (NmrPullToRefreshScrollView) findViewById(R.id.pull_to_refresh_view);
	}

	public void onPay(View view){

	}

	public void onCancelOrder(View view){

	}
}
