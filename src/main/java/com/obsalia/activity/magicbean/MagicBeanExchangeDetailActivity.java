/*
 * Shows one magic-bean exchange order, named by the order number that actionStart puts in the
 * intent under "data". onCreate inflates the layout and binds the views, then every onStart posts
 * a details request built from the member constants and that order number. The reply reaches
 * update, which stores a flagged result in list and calls initValue. initValue fills the address,
 * goods, price and order views and sets up the logistics button. That button reads the logistics
 * field, which initValue fills only when the order has an express code.
 */
package com.obsalia.activity.magicbean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_Nongdou_Get_Details;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/*魔法豆兑换详情页*/
public class MagicBeanExchangeDetailActivity extends BaseNoLoadingActivity {


    /*标题栏*/
    NmrTitleBar1 titleBar;
    /*订单信息*/
    private View pullToRefreshView;
    /*收货地址信息*/
    private TextView tvConsigneeFragmentShoppingCarConfirmOrder;
    private TextView tvName;
    private TextView tvTelephone;
    private TextView tvConsigneeAddressFragmentShoppingCarConfirmOrder;
    private TextView tvAddress;
    private ImageView ivProductImageFragmentShoppingCarConfirmOrderItemChildren;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;
    private TextView tvProductAmount;
    /*兑换详情*/
    private TextView tvPayType;
    private TextView tvOrderDetailExpressFee;
    private TextView tvOrderDetailExpressFeeNumber;
    private TextView tvOrderDetailDiscountAmount;
    private TextView tvOrderDetailDiscountAmountNumber;
    private TextView orderDetailActuallyPayAmount;
    /*編號信息*/
    private TextView tvOrderNumber;
    private TextView tvOrderCreateTime;
    private Button btnOrderDetailLogisticStatus;
    /*魔法豆汇总*/
    private AutoRelativeLayout rlFragmentShoppingCarBottom;
    private Button btn1;
    private LinearLayout viewLine;
    /*标题栏*/
    private NmrTitleBar1 nmrTitleBar;
    /*订单信息列表实体类*/
    Nmr_Nongdou_Get_Details list;
    /*物流实体类*/
    Nmr_Logistics logistics;

    /**
     * The order number goes in as the "data" extra, and loadData reads it back from getIntent. The
     * activity is started from the shared StaticContext.CONTEXT, so callers need no activity of
     * their own.
     */
    public static void actionStart(String string) {
        Intent intent = new Intent(StaticContext.CONTEXT, MagicBeanExchangeDetailActivity.class);
        intent.putExtra("data", string);
        StaticContext.CONTEXT.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        // initComponent has to run after setContentView, because findViewById searches only the
        // inflated layout. Before that, every lookup would return null.
        initComponent();
    }


    /**
     * Caches view references so that initValue can fill them once a reply arrives. Only the title
     * text is set here, from a fixed string resource; the other views stay empty until the details
     * response comes in.
     */
    public void initComponent() {
        this.titleBar = (NmrTitleBar1) this.findViewById(R.id.nmr_title_bar);
        this.titleBar.setText(getString(R.string.exchange_detail));
        this.rlFragmentShoppingCarBottom = (AutoRelativeLayout) this.findViewById(R.id.rl_fragment_shopping_car_bottom);
        this.viewLine = (LinearLayout) this.findViewById(R.id.view_line);
        this.btnOrderDetailLogisticStatus = (Button) this.findViewById(R.id.btn_order_detail_logistic_status);
        this.btn1 = (Button) this.findViewById(R.id.btn_1);
        this.pullToRefreshView = this.findViewById(R.id.pull_to_refresh_view);
        this.tvConsigneeFragmentShoppingCarConfirmOrder = (TextView) this.findViewById(R.id.tv_consignee_fragment_shopping_car_confirm_order);
        this.tvName = (TextView) this.findViewById(R.id.tv_name);
        this.tvTelephone = (TextView) this.findViewById(R.id.tv_telephone);
        this.tvConsigneeAddressFragmentShoppingCarConfirmOrder = (TextView) this.findViewById(R.id.tv_consignee_address_fragment_shopping_car_confirm_order);
        this.tvAddress = (TextView) this.findViewById(R.id.tv_address);
        this.ivProductImageFragmentShoppingCarConfirmOrderItemChildren = (ImageView) this.findViewById(R.id.iv_item_children);

        this.tvGoodsName = (TextView) this.findViewById(R.id.tv_goods_name);
        this.tvGoodsPrice = (TextView) this.findViewById(R.id.tv_goods_price);
        this.tvProductAmount = (TextView) this.findViewById(R.id.tv_product_amount);
        this.tvPayType = (TextView) this.findViewById(R.id.tv_pay_type);
        this.tvOrderDetailExpressFee = (TextView) this.findViewById(R.id.tv_order_detail_express_fee);
        this.tvOrderDetailExpressFeeNumber = (TextView) this.findViewById(R.id.tv_order_detail_express_fee_number);
        this.tvOrderDetailDiscountAmount = (TextView) this.findViewById(R.id.tv_order_detail_discount_amount);
        this.tvOrderDetailDiscountAmountNumber = (TextView) this.findViewById(R.id.tv_order_detail_discount_amount_number);
        this.orderDetailActuallyPayAmount = (TextView) this.findViewById(R.id.order_detail_actually_pay_amount);
        this.tvOrderNumber = (TextView) this.findViewById(R.id.tv_order_number);
        this.tvOrderCreateTime = (TextView) this.findViewById(R.id.tv_order_create_time);

    }


    /**
     * This runs only from update after a successful POST_GO_DETAILS_WHAT response, so list is set
     * here. A logistics object is built only when the order has an express code. Without one it
     * stays null and the button shows a dialog instead.
     */
    private void initValue() {
        if (StrUtil.isNotBlank(list.geteCode())) {
            logistics = new Nmr_Logistics();
            logistics.seteCode(list.geteCode());
            logistics.seteName(list.geteName());
            logistics.setShippingCode(list.getAboExpressNum());
        }
        // The listener is set again on each reply. The lambda reads logistics when it is tapped,
        // not when it is created, so a tap uses whatever initValue last built.
        btnOrderDetailLogisticStatus.setOnClickListener(v -> {
            if (logistics != null) {
                // The built logistics object and this order's number from the reply are passed on
                // to the logistics page.
                LogisiticsActivity.actionStart(logistics, list.getAboOrderSn(), "5");
            } else {
                // The tag lookup keeps repeated taps from stacking a second copy of the
                // no-logistics dialog while one tagged "CommonDialogFragment6" is still attached.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", MagicBeanExchangeDetailActivity.this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(MagicBeanExchangeDetailActivity.this.getString(R.string.no_logistics_message)),
                            "CommonDialogFragment6", MagicBeanExchangeDetailActivity.this);
                }
            }
        });

        /*信息列表*/
        tvName.setText(list.getAbriReceiveName());
        tvTelephone.setText(list.getAbriReceivePhone());
        tvAddress.setText(list.getAbriReceiveAddr());
        // The image, name, price and count all come from the nested goods-info object, so a reply
        // without it would throw here before the later fields are set.
        CommonUtil.loadImage2(ivProductImageFragmentShoppingCarConfirmOrderItemChildren, list.getNmrAboGoodsInfo().getAbImgAddr(), R.drawable.img_default_page);
        tvGoodsName.setText(list.getNmrAboGoodsInfo().getAbgGoodsName());
        // The price is the bean sum followed by the magic_bean label. A sum of 120 shows "120" and
        // then that label, and an exchange count of 2 shows "x2" on the next line.
        tvGoodsPrice.setText(list.getNmrAboGoodsInfo().getAbgBeansSum() + getString(R.string.magic_bean));
        tvProductAmount.setText("x" + list.getNmrAboGoodsInfo().getExchangeNum());
        // The trading time is formatted with the 24-hour pattern yyyy-MM-dd HH:mm:ss rather than
        // shown raw.
        tvOrderCreateTime.setText(DateUtil.formatLong2Tate(list.getAboTradingTime(), "yyyy-MM-dd HH:mm:ss"));
        tvOrderNumber.setText(list.getAboOrderSn());
        // Actual payment and freight are shown as the reply gives them, with no bean label added,
        // unlike the goods price above.
        orderDetailActuallyPayAmount.setText(list.getActualPayment());
        tvOrderDetailExpressFeeNumber.setText(list.getGoodsFreight());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the details each time the page comes
        // back to the foreground, for example after returning from the logistics page. Each reply
        // then runs initValue again.
        loadData();
    }

    private void loadData() {
        // The keys memberName, aboMemberId and aboOrderSn are the request's parameter names. The
        // member values come from the static Constant fields and are not taken from the intent.
        Map map = new HashMap();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("aboMemberId", Constant.MEMBERID);
        map.put("aboOrderSn", getIntent().getStringExtra("data"));
        // The request code POST_GO_DETAILS_WHAT must match the case in update, or the response is
        // dropped.
        CoreManager.sendStringPost(UrlUtil.POST_GO_DETAILS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_DETAILS_WHAT), map);
    }

    @Override
    public void update(int what, BaseFeed data) {

        // A null or unflagged reply is ignored, and the views keep what they showed before. The
        // cast assumes that a POST_GO_DETAILS_WHAT reply is always a Nmr_Nongdou_Get_Details.
        if (data != null && data.isFlag()) {
            switch (what) {
                case UrlUtil.POST_GO_DETAILS_WHAT:
                    list = (Nmr_Nongdou_Get_Details) data;
                    initValue();
                    break;
            }
        }

    }

}
