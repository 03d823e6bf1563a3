/*
 * Shows the exchange screen for one gift coupon: it displays the coupon's image, name and price,
 * loads the member's addresses and fills in the default one, then asks the server whether the
 * coupon can ship there. Replies from the address, exchange and ship-check requests all arrive in
 * update, which branches on the request code. addressId is the shared selection: the ship check
 * and the exchange request read it, and initComponent and onActivityResult write it. Choosing or
 * clearing an address in the address screen updates it and runs the check again. A successful
 * exchange opens the checkout screen and closes this one.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_AddtessList;
import com.obsalia.entity.Nmr_Egif_Exchange;
import com.obsalia.entity.Nmr_Egif_My_Detail;
import com.obsalia.entity.Nmr_LiQuanCanSendGoods;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;

/**
 * 我的礼券商品兑换页面
 */
public class LiQuanConvertActivity extends BaseActivity {

    ImageView iv;
    TextView tvName, tvTelephone, tvAddress, tvProductName, tvProductPrice, tvProductCount;
    /**
     * Starts empty and stays empty when no address is flagged default; it is sent unchanged in the
     * check and exchange requests.
     */
    String addressId = "";
    Nmr_AddtessList nmrAddressList;
    Nmr_Egif_My_Detail mDetail;
    private RelativeLayout rlTipInfo;
    private ImageView ivTipInfo;
    private Button btnSure;

    /**
     * Starts the screen from StaticContext.CONTEXT instead of a caller activity; the detail goes
     * in as a Serializable extra under "mDetail", which initValue reads back.
     */
    public static void actionStart(Nmr_Egif_My_Detail egif_my_detail) {
        Intent intent = new Intent(StaticContext.CONTEXT, LiQuanConvertActivity.class);
        intent.putExtra("mDetail", egif_my_detail);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_quan_convert);
        initValue();
    }

    private void initValue() {
        rlTipInfo = (RelativeLayout) findViewById(R.id.tip_info_parent_layout);
        ivTipInfo = (ImageView) findViewById(R.id.tip_info_right_icon);
        btnSure = (Button) findViewById(R.id.btn_sure);
        //设置默认不显示
        rlTipInfo.setVisibility(View.GONE);

        //关闭提示信息
        ivTipInfo.setOnClickListener(v -> {
            rlTipInfo.setVisibility(View.GONE);
        });

        // Must be the extra set by actionStart; the lines below use it without a null check.
        mDetail = (Nmr_Egif_My_Detail) getIntent().getSerializableExtra("mDetail");
        findViewById(R.id.layout_address).setOnClickListener(v -> {
            Intent intent = new Intent(LiQuanConvertActivity.this, AddressManagementActivity.class);
            intent.putExtra("select", true);
            // Only a non-blank id is forwarded; request code 3 is the one onActivityResult
            // matches.
            if (StrUtil.isNotBlank(addressId)) intent.putExtra("addressId", addressId);
            startActivityForResult(intent, 3);
        });
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvProductCount = (TextView) findViewById(R.id.tv_product_count);

        iv = (ImageView) findViewById(R.id.image_view);

        // Only the first card image is shown, so getCardImgs must hold at least one entry.
        CommonUtil.originalloadImageRoot(this, null, iv, mDetail.getCardImgs().get(0).getEgci_img_path(), R.drawable.img_default_page, false, false);
        tvProductName.setText(mDetail.getEgc_name());
        tvProductPrice.setText("￥ " + mDetail.getEgc_price());
        // The address reply leads to initComponent and then checkedAddress, so the first ship
        // check uses the default address if one was found.
        loadData();
    }

    /**
     * 确认兑换
     */
    public void onConvert(View view) {
        // Sends whatever addressId holds, including an empty one; the confirm button is disabled
        // while the last check answered "0".
        sendData();
    }

    /**
     * 初始化地址页面
     */
    private void loadData() {
        // The address list is looked up by member name; the reply reaches update under
        // GET_ALL_ADDRESS_WHAT.
        HashMap<String, String> params = new HashMap<>();
        params.put("memberName", Constant.MEMBERNAME);
        CoreManager.sendJsonPost(UrlUtil.GET_ALL_ADDRESS_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_ALL_ADDRESS_WHAT), params);
    }

    /**
     * 发送兑换请求
     */
    private void sendData() {
        // The reply reaches update under POST_EGIF_DUIHUAN_WHAT.
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", Constant.MEMBERID);
        params.put("egck_id", mDetail.getEgck_id());
        params.put("addressId", addressId);
        CoreManager.sendJsonPost(UrlUtil.POST_EGIF_DUIHUAN_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_EGIF_DUIHUAN_WHAT), params);
    }

    //判断账户是否可以提交兑换(是否有地址)
    private void checkedAddress() {
        // Asks whether the coupon can ship to the current address. The reply goes through update
        // with code EGIT_CHECK_ADDRESS_WHAT, like the other responses.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", Constant.MEMBERID);
        params.put("egck_id", mDetail.getEgck_id());
        params.put("addressId", addressId);
        AsyncInstance.getInstance().sendData2(null, UrlUtil.EGIT_CHECK_ADDRESS_WHAT, Nmr_LiQuanCanSendGoods.class, UrlUtil.getUrl(UrlUtil.EGIT_CHECK_ADDRESS_WHAT), params, feed -> update(UrlUtil.EGIT_CHECK_ADDRESS_WHAT, feed));
    }


    @Override
    public void update(int what, BaseFeed feed) {
        // Codes GET_ALL_ADDRESS_WHAT and POST_EGIF_DUIHUAN_WHAT are acted on only when the feed is
        // flagged successful. EGIT_CHECK_ADDRESS_WHAT is handled whatever the flag.
        if (feed != null) {
            // A successful address list fills in the default address first, so the check that
            // follows sends that address id.
            if (what == UrlUtil.GET_ALL_ADDRESS_WHAT && feed.isFlag()) {// 设置界面数据
                nmrAddressList = (Nmr_AddtessList) feed;
                initComponent();
                checkedAddress();
            } else if (what == UrlUtil.POST_EGIF_DUIHUAN_WHAT && feed.isFlag()) {
                // 跳到确认订单页面
                LiQuanCheckOutCenterActivity.actionStart((Nmr_Egif_Exchange) feed);
                finish();
            } else if (what == UrlUtil.EGIT_CHECK_ADDRESS_WHAT) {
                // The cast relies on the Nmr_LiQuanCanSendGoods class requested in checkedAddress;
                // any value other than "0" or "1" leaves the tip and button as they were.
                Nmr_LiQuanCanSendGoods nmrLiQuanCanSendGoods = (Nmr_LiQuanCanSendGoods) feed;
                if (TextUtils.equals("0", nmrLiQuanCanSendGoods.getCanSendGoods())) {
                    //显示提示信息
                    rlTipInfo.setVisibility(View.VISIBLE);
                    //禁用提交按钮
                    btnSure.setEnabled(false);
                    btnSure.setBackgroundColor(getResources().getColor(R.color.Black_A2A2A2));
                } else if (TextUtils.equals("1", nmrLiQuanCanSendGoods.getCanSendGoods())) {
                    //不显示提示信息
                    rlTipInfo.setVisibility(View.GONE);
                    //启用提交按钮
                    btnSure.setEnabled(true);
                    btnSure.setBackgroundColor(getResources().getColor(R.color.Green_00A653));
                }
            }
        }
    }

    private void initComponent() {
        // If several addresses are flagged "1", the last one in the list wins; getIsDefault must
        // not be null because equals is called on it.
        for (Nmr_Address_single address : nmrAddressList.getAddtessList()) {
            if (address.getIsDefault().equals("1")) {
                addressId = address.getAddressId();
                tvName.setText(address.getUsername());
                tvTelephone.setText(address.getMobPhone());
                tvAddress.setText(address.getAddress());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies to request code 3 are handled; the super call runs in every case.
        if (RESULT_OK == resultCode) {
            if (requestCode == 3) {
                // "data" carries the chosen Nmr_Address_single, which replaces addressId and the
                // shown fields before a new check.
                if (data.hasExtra("data")) {
                    Nmr_Address_single single = (Nmr_Address_single) data.getSerializableExtra("data");
                    if (single != null) {
                        addressId = single.getAddressId();
                        tvName.setText(single.getUsername());
                        tvTelephone.setText(single.getMobPhone());
                        tvAddress.setText(single.getAddress());
                        checkedAddress();
                    }
                }
                // Runs after the "data" branch, so when both extras are present the selection ends
                // up cleared. A new check is sent after clearing.
                if (data.hasExtra("isAddress")) {
                    addressId = "";
                    tvName.setText("");
                    tvTelephone.setText("");
                    tvAddress.setText("");
                    checkedAddress();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
