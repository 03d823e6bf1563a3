/*
 * Shows a confirmation screen for redeeming magic beans for one goods item, and sends the exchange
 * once an address is chosen and confirmed. The screen is filled from the first order and the first
 * default address in the list carried by the launching Intent. onCreate binds the views in
 * initComponent, which calls loadData; loadData reads the extra and closes the screen when there
 * is no order, then initValue fills the goods fields and wires the clicks. addressId is the shared
 * state: loadData sets it from the default address, onActivityResult replaces or clears it from
 * the address picker, and confirmExchange sends it. The server reply arrives in update, which
 * opens the counter screen with the result and finishes this one.
 */
package com.obsalia.activity.magicbean;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.adapter.GainMagicBeanAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_DefaultAddress;
import com.obsalia.entity.Nmr_PointsOrder;
import com.obsalia.entity.Nmr_PointsOrderList;
import com.obsalia.entity.Nmr_QRDH;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirmation screen for exchanging magic beans for one goods item. The user must pick a shipping
 * address first, and the order is sent as request POST_QRDH_WHAT.
 */
public class MagicBeanExchangeConfirmActivity extends BaseNoLoadingActivity {

    private NmrTitleBar1 titleBar;
    private Button btnBottom; // 底布局
    private TextView tvConsigneeFragmentShoppingCarConfirmOrder; // 收货人
    private TextView tvName; // 姓名
    private TextView tvTelephone; // 电话
    private TextView tvConsigneeAddressFragmentShoppingCarConfirmOrder; // 收货地址
    private TextView tvAddress; // 地址

    private TextView tvGoodsName; // 产品名称
    private TextView tvGoodsPrice; // 产品价格
    private TextView tvPayType;// 支付方式
    private TextView tvOrderDetailExpressFee; // 运费
    private TextView tvOrderDetailExpressFeeNumber; // 运费数量
    private TextView tvOrderDetailDiscountAmount; // 兑换数量
    private TextView tvOrderDetailDiscountAmountNumber; // 兑换数量
    private TextView tvOrderDetailActuallyPayAmount; // 实付金额

    private ImageView ivProductImageFragmentShoppingCarConfirmOrderItemChildren;// 产品图片

    ListView lv;
    GainMagicBeanAdapter adapter;

    private Nmr_PointsOrderList pointsOrderList;
    private Nmr_PointsOrder pointsOrder;
    private Nmr_DefaultAddress address; // 地址实体

    private Nmr_QRDH nmrQrdh;

    /**
     * The list travels as the "data" extra, which loadData reads back with getSerializableExtra,
     * so both sides must use the same key.
     */
    public static void actionStart(Nmr_PointsOrderList pointsOrderList) {
        Intent intent = new Intent(StaticContext.CONTEXT, MagicBeanExchangeConfirmActivity.class);
        intent.putExtra("data", pointsOrderList);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_exchange);
        initComponent();
    }

    /**
     * Binds every view before calling loadData, because loadData writes the address labels and
     * initValue writes the goods labels; loadData may also finish the activity.
     */
    public void initComponent() {
        titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar.setText(getString(R.string.your_exchange_info));

        btnBottom = (Button) findViewById(R.id.btn_bottom);

        tvConsigneeFragmentShoppingCarConfirmOrder = (TextView) findViewById(R.id.tv_consignee_fragment_shopping_car_confirm_order);

        tvName = (TextView) findViewById(R.id.tv_name);

        tvTelephone = (TextView) findViewById(R.id.tv_telephone);

        tvConsigneeAddressFragmentShoppingCarConfirmOrder = (TextView) findViewById(R.id.tv_consignee_address_fragment_shopping_car_confirm_order);

        tvAddress = (TextView) findViewById(R.id.tv_address);

        ivProductImageFragmentShoppingCarConfirmOrderItemChildren = (ImageView) findViewById(R.id.iv_item_children);

        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);

        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);

        tvPayType = (TextView) findViewById(R.id.tv_pay_type);

        tvOrderDetailExpressFee = (TextView) findViewById(R.id.tv_order_detail_express_fee);

        tvOrderDetailExpressFeeNumber = (TextView) findViewById(R.id.tv_order_detail_express_fee_number);

        tvOrderDetailDiscountAmount = (TextView) findViewById(R.id.tv_order_detail_discount_amount);

        tvOrderDetailDiscountAmountNumber = (TextView) findViewById(R.id.tv_order_detail_discount_amount_number);

        tvOrderDetailActuallyPayAmount = (TextView) findViewById(R.id.tv_order_detail_actually_pay_amount);

        loadData();
    }

    /**
     * Only reached from loadData after pointsOrder has been checked for null, so pointsOrder is
     * dereferenced here without a check.
     */
    protected void initValue() {
        CommonUtil.loadImage2(ivProductImageFragmentShoppingCarConfirmOrderItemChildren, pointsOrder.getAbImgAddr(), R.drawable.img_default_page);
        tvGoodsName.setText(pointsOrder.getAbgGoodsName());

        // The price is the bean count followed by the magic_bean text, so a count of 200 shows as
        // 200 and then that unit text.
        tvGoodsPrice.setText(pointsOrder.getAbgBeansSum() + getString(R.string.magic_bean));

        tvOrderDetailExpressFeeNumber.setText("￥" + pointsOrder.getGoodsFreight());

        tvOrderDetailActuallyPayAmount.setText(pointsOrder.getActualPayment());

        // addressId is read when the button is clicked, not when the listener is set, so an
        // address picked later through onActivityResult is honoured. A blank id only shows a toast
        // and sends nothing.
        btnBottom.setOnClickListener(v -> {
            if (StrUtil.isNotBlank(addressId)) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                // The dialog title joins the sure_to_use text, the bean count and the
                // pieces_magic_bean_exchange text into one sentence.
                builder.setTitle(getResources().getString(R.string.sure_to_use) + pointsOrder.getAbgBeansSum().toString() + getResources().getString(R.string.pieces_magic_bean_exchange));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The request only starts here; its reply comes back asynchronously
                        // through update.
                        dialog.dismiss();
                        // 确认兑换
                        confirmExchange();
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            } else
                AppToast.showToast(getString(R.string.please_select_address));
        });

        // Request code 3 must match the case in onActivityResult. The id passed comes from the
        // field address, which only loadData sets, so it stays the default address's id even after
        // another address has been picked.
        findViewById(R.id.rl_address).setOnClickListener(v -> {
            // 选择地址
            Intent intent = new Intent(this, AddressManagementActivity.class);
            intent.putExtra("select", true);
            // 添加上次默认地址的id
            if (address != null && StrUtil.isNotBlank(address.getAddressId()))
                intent.putExtra("addressId", address.getAddressId());
            startActivityForResult(intent, 3);
        });

    }


    private void loadData() {


        pointsOrderList = (Nmr_PointsOrderList) getIntent().getSerializableExtra("data");
        // Only the first order in the list is used; any others are ignored.
        if (CommonUtil.isNotEmpty(pointsOrderList.getPointsOrderList())) {
            pointsOrder = pointsOrderList.getPointsOrderList().get(0);
        }
        // An empty list or a null first element leaves pointsOrder null. The screen then closes,
        // and the return skips initValue, which would dereference it.
        if (pointsOrder == null) {
            finish();
            return;
        }
        // 默认地址
        if (CommonUtil.isNotEmpty(pointsOrderList.getDefaultAddress())) {
            address = pointsOrderList.getDefaultAddress().get(0);
            if (address == null) {
                AppToast.showToast(getString(R.string.please_select_address));
            } else {
                addressId = address.getAddressId();
                tvName.setText(address.getUsername());
                tvTelephone.setText(address.getMobPhone());
                tvAddress.setText(address.getAddress());
            }
        }
        initValue();
    }

    /**
     * An empty or blank value means no address has been chosen; the bottom button tests it with
     * isNotBlank. The initializer runs before onCreate, so the field is "" before loadData can set
     * it.
     */
    private String addressId = "";

    // 确认兑换
    private void confirmExchange() {
        // Builds the form from the member name and id in Constant, the goods id and addressId. The
        // goods id is left out when pointsOrder is null.
        Map<String, String> mapData = new HashMap();
        mapData.put("memberName", Constant.MEMBERNAME);
        mapData.put("aboMemberId", Constant.MEMBERID);
        if (pointsOrder != null)
            mapData.put("abgBeansGoodsId", pointsOrder.getAbgBeansGoodsId()); // 魔豆商品id
        mapData.put("addressId", addressId); // 收货地址
        // Request id POST_QRDH_WHAT must match case POST_QRDH_WHAT in update, which handles the
        // reply.
        CoreManager.sendStringPost(UrlUtil.POST_QRDH_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_QRDH_WHAT), mapData);
    }

    /**
     * Only RESULT_OK replies to request 3 are handled, and data is assumed non-null for them.
     * super is still called for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3: { // 选择地址
                    if (data.hasExtra("data")) { // 选中的地址
                        // This local variable shadows the field, so the field keeps the default
                        // address that loadData set.
                        Nmr_Address_single address = (Nmr_Address_single) data.getSerializableExtra("data");
                        if (address != null) {
                            addressId = address.getAddressId();
                            tvName.setText(address.getUsername());
                            tvTelephone.setText(address.getMobPhone());
                            tvAddress.setText(address.getAddress());
                        }
                    }
                    // Checked after the "data" extra, so when both extras are present the clear
                    // wins: addressId goes back to "" and the labels return to their placeholder
                    // texts.
                    if (data.hasExtra("isAddress")) {
                        addressId = "";
                        tvName.setText(getString(R.string.name));
                        tvTelephone.setText(getString(R.string.connect_phone_number));
                        tvAddress.setText(getString(R.string.please_share_us_your_address));
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null)
            switch (what) {
                case UrlUtil.POST_QRDH_WHAT: // 确认兑换
                    if (feed instanceof Nmr_QRDH) {
                        nmrQrdh = (Nmr_QRDH) feed;
                        if (nmrQrdh != null) {
                            // Finishing after starting the counter screen removes this
                            // confirmation from the back stack, so pressing back does not return
                            // to an order that has already been sent.
                            MagicBeanExchangeCounterActivity.actionStart(nmrQrdh);
                            finish();
                        }
                    }
            }
    }

}
