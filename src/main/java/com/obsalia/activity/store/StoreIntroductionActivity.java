/*
 * Shows a store's introduction page from a Nmr_StoreIndex passed as a serializable intent extra:
 * logo, name, follower count, goods and activity counts, description, opening date, hours, phone
 * numbers and address. initVariable runs once from onCreate, finds the views, and fills and wires
 * them only when the extra is present. initListener links the count rows to product and activity
 * lists for the store. Following sends a request through CoreManager, and update handles the reply
 * under the same request code, then locks the box and raises the shown count. Calls go through a
 * confirm dialog, and onRequestPermissionsResult reuses the number saved in phone.
 */
package com.obsalia.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_StoreIndex;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

/**
 * 店铺简介页
 */

public class StoreIntroductionActivity extends BaseNoLoadingActivity {

    /**
     * Read from the intent extra and null when the extra is absent; update also writes the follow
     * state back into it after a successful follow.
     */
    private Nmr_StoreIndex nmrStoreIndex;
    ImageView imgStoreLogo;                        //店铺logo
    TextView tvStoreName;                        //店铺名称
    ImageView ivStoreIcon;                        //入驻标志
    TextView tvStoreConcern;                    //关注数
    CheckBox cbStoreConcern;                    //是否关注
    private AutoLinearLayout llAllGoods;                    //全部商品
    private AutoLinearLayout llNewGoods;                    //新品
    private AutoLinearLayout llHotGoods;                    //热卖
    private AutoLinearLayout allStoreActivity;            //全部活动
    TextView tvGoodsCount;                        //全部商品数
    TextView tvNewsGoods;                        //新品数
    TextView tvHotGoods;                        //热卖数
    TextView tvStoreActivity;                    //活动数
    TextView tvStoreIntroduction;                //店铺简介
    TextView tvStoreOpenTime;                    //开业时间
    TextView tvStoreWorkingTime;                //营业时间
    TextView tvStorePhone;                        //卖方手机
    TextView tvStoreAddress;                    //店铺地址
    TextView tvWiredPhone;                        //卖方有线电话
    /**
     * Taken from the store index and sent as the storeId field of the follow request.
     */
    private String storeId;
    /**
     * Number picked in the last confirmed call dialog, so that the permission callback can dial
     * the same number.
     */
    private String phone;

    /**
     * The intent is built and started from StaticContext.CONTEXT rather than a caller's activity,
     * and the index travels under the key "storeIndex".
     */
    public static void actionStart(Nmr_StoreIndex nmrStoreIndex) {
        Intent intent = new Intent(StaticContext.CONTEXT, StoreIntroductionActivity.class);
        intent.putExtra("storeIndex", nmrStoreIndex);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_introduction);
        // Views can only be found after setContentView has inflated the layout.
        initVariable();
    }

    private void initVariable() {
        imgStoreLogo = (ImageView) findViewById(R.id.iv_store_introduction_store_logo);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        ivStoreIcon = (ImageView) findViewById(R.id.iv_store_icon);
        tvStoreConcern = (TextView) findViewById(R.id.tv_store_concern);
        cbStoreConcern = (CheckBox) findViewById(R.id.cb_store_info_concern);

        tvGoodsCount = (TextView) findViewById(R.id.tv_store_info_goods_count);
        tvNewsGoods = (TextView) findViewById(R.id.tv_store_info_new_goods);
        tvHotGoods = (TextView) findViewById(R.id.tv_store_info_hot_goods);
        tvStoreActivity = (TextView) findViewById(R.id.tv_store_info_activity);

        tvStoreIntroduction = (TextView) findViewById(R.id.tv_store_introduction);
        tvStoreOpenTime = (TextView) findViewById(R.id.tv_store_open_time);
        tvStoreWorkingTime = (TextView) findViewById(R.id.tv_business_hour);
        tvStorePhone = (TextView) findViewById(R.id.tv_store_phone);
        tvStoreAddress = (TextView) findViewById(R.id.tv_store_address);
        tvWiredPhone = (TextView) findViewById(R.id.tv_store_wired_phone);

        llAllGoods = (AutoLinearLayout) findViewById(R.id.ll_all_goods);
        llNewGoods = (AutoLinearLayout) findViewById(R.id.ll_new_goods);
        llHotGoods = (AutoLinearLayout) findViewById(R.id.ll_hot_goods);
        allStoreActivity = (AutoLinearLayout) findViewById(R.id.all_store_activity);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(this.getString(R.string.store_simple_introduction));

        // Without the extra, nmrStoreIndex stays null and the whole block below is skipped, so
        // only the back button and title are set.
        if (getIntent() != null && getIntent().hasExtra("storeIndex")) {
            nmrStoreIndex = (Nmr_StoreIndex) getIntent().getSerializableExtra("storeIndex");
        }

        if (nmrStoreIndex != null) {
            CommonUtil.loadImage2(imgStoreLogo, nmrStoreIndex.getStoreLabel());
            tvStoreName.setText(nmrStoreIndex.getStoreName());
            // Each count is a nullable Integer shown as 0 when null; e.g. a null follower count
            // shows "0" followed by the concern string.
            int sumConcern = nmrStoreIndex.getSumConcern() != null ? nmrStoreIndex.getSumConcern() : 0;
            tvStoreConcern.setText(sumConcern + getString(R.string.concern));

            int allGoods = nmrStoreIndex.getSumAllGoods() != null ? nmrStoreIndex.getSumAllGoods() : 0;
            tvGoodsCount.setText(String.valueOf(allGoods));
            int newGoods = nmrStoreIndex.getSumNewGoods() != null ? nmrStoreIndex.getSumNewGoods() : 0;
            tvNewsGoods.setText(String.valueOf(newGoods));
            int hotGoods = nmrStoreIndex.getHotGoods() != null ? nmrStoreIndex.getHotGoods() : 0;
            tvHotGoods.setText(String.valueOf(hotGoods));
            int activity = nmrStoreIndex.getAllActivity() != null ? nmrStoreIndex.getAllActivity() : 0;
            tvStoreActivity.setText(String.valueOf(activity));

            if (nmrStoreIndex.getIsConcern() != null && nmrStoreIndex.getIsConcern() == 1) {
                cbStoreConcern.setChecked(true);
                cbStoreConcern.setClickable(false);
            }

            storeId = nmrStoreIndex.getStoreId();

            // A store that is already followed (isConcern equal to 1) starts checked and
            // unclickable. Otherwise the listener runs after the CheckBox has toggled itself, so
            // isChecked being true means the user just ticked it.
            if (nmrStoreIndex.getIsConcern() != null && nmrStoreIndex.getIsConcern() == 1) {
                cbStoreConcern.setChecked(true);
                cbStoreConcern.setClickable(false);
            } else {
                cbStoreConcern.setOnClickListener(v -> {
                    CheckBox c = (CheckBox) v;
                    if (c.isChecked()) {
                        // stays unchecked until the server confirms the follow in update()
                        c.setChecked(false);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("memberId", Constant.MEMBERID);
                        map.put("storeId", storeId);
                        map.put("memberName", Constant.MEMBERNAME);
                        // Request code GET_STORE_CONCERN_WHAT must match the case handled in
                        // update(), which receives the server's answer.
                        CoreManager.sendJsonPost(UrlUtil.GET_STORE_CONCERN_WHAT, StoreIntroductionActivity.this,
                                UrlUtil.getUrl(UrlUtil.GET_STORE_CONCERN_WHAT), map);
                    }
                });
            }

            // Returning false lets the touch continue to the CheckBox's own handling; the toast
            // only tells the user the store is already followed when the box is checked.
            cbStoreConcern.setOnTouchListener((View v, MotionEvent event) -> {
                CheckBox c = (CheckBox) v;
                if (c.isChecked()) {
                    AppToast.showToast(getString(R.string.concerned));
                }
                return false;
            });

            //初始化简介
            tvStoreIntroduction.setText(nmrStoreIndex.getStoreZy());

            if (StrUtil.isNotBlank(nmrStoreIndex.getStoreTime())) {
                // The stored time string is parsed as a long and shown as yyyy-MM-dd; a
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                String time = DateUtil.formatLong2Tate(Long.parseLong(nmrStoreIndex.getStoreTime()), "yyyy-MM-dd");
                tvStoreOpenTime.setText(time);
            } else {
                // Opening date and business hours fall back to fixed placeholder text when blank.
                tvStoreOpenTime.setText("暂无");
            }
            if (StrUtil.isNotBlank(nmrStoreIndex.getStoreWorkingTime())) {
                tvStoreWorkingTime.setText(nmrStoreIndex.getStoreWorkingTime());
            } else {
                tvStoreWorkingTime.setText("暂无");
            }
            // Mobile, wired phone and address keep the layout's default text when the value is
            // blank.
            if (StrUtil.isNotBlank(nmrStoreIndex.getStoreMobile())) {
                tvStorePhone.setText(nmrStoreIndex.getStoreMobile());
            }
            if (StrUtil.isNotBlank(nmrStoreIndex.getStorePhone())) {
                tvWiredPhone.setText(nmrStoreIndex.getStorePhone());
            }
            if (StrUtil.isNotBlank(nmrStoreIndex.getStoreAddress())) {
                tvStoreAddress.setText(nmrStoreIndex.getStoreAddress());
            }

            // Tapping the wired-phone row asks for confirmation before calling the store's
            // landline.
            findViewById(R.id.ll_store_wire_phone).setOnClickListener(v -> {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.confirm_to_call_store_office_phone));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // phone is saved before dialing so that onRequestPermissionsResult
                                // can place the same call once permission is granted.
                                phone = nmrStoreIndex.getStorePhone();
                                CommonUtil.callPhone(nmrStoreIndex.getStorePhone());
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            });

            // Tapping the seller row asks for confirmation before calling the store's mobile
            // number.
            findViewById(R.id.ll_seller_phone).setOnClickListener(v -> {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.confirm_to_call_store_mobile));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Same saving step as for the landline, so that the permission
                                // callback dials the mobile number.
                                phone = nmrStoreIndex.getStoreMobile();
                                CommonUtil.callPhone(nmrStoreIndex.getStoreMobile());
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            });

            // The row listeners are attached only here, so the goods and activity rows do nothing
            // when no store index was passed.
            initListener();
        }

    }

    /**
     * Each goods row opens StoreProductListActivity2 for this store with a list kind of "all",
     * "new" or "hot", and a tap is ignored while the store id is null.
     */
    private void initListener() {
        llAllGoods.setOnClickListener(v -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null)
                StoreProductListActivity2.actionStart(nmrStoreIndex.getStoreId(), "all");
        });

        llNewGoods.setOnClickListener(v -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null)
                StoreProductListActivity2.actionStart(nmrStoreIndex.getStoreId(), "new");
        });

        llHotGoods.setOnClickListener(v -> {
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null)
                StoreProductListActivity2.actionStart(nmrStoreIndex.getStoreId(), "hot");
        });

        allStoreActivity.setOnClickListener(v -> {
            // The activity count goes through as a string, with null sent as "0", together with
            // the store id.
            if (nmrStoreIndex != null && nmrStoreIndex.getStoreId() != null)
                StoreNewsActivity.actionStart(
                        String.valueOf(nmrStoreIndex.getAllActivity() != null ? nmrStoreIndex.getAllActivity() : 0),
                        nmrStoreIndex.getStoreId());
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 7 is handled, and the call goes ahead only when at least one result
        // came back and the first one is granted.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.callPhone(phone);
            }
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, so the follow box stays unchecked and can be tapped again.
        if (feed == null) {
            return;
        }

        switch (what) {
            case UrlUtil.GET_STORE_CONCERN_WHAT:
                // On a failed reply nothing changes and the box stays unchecked as the click
                // listener left it, so the user may retry.
                if (feed.isFlag()) {
                    cbStoreConcern.setChecked(true);
                    cbStoreConcern.setClickable(false);
                    // The follow state is saved in the model so it matches the locked checkbox.
                    nmrStoreIndex.setIsConcern(1);

                    // The displayed count is raised locally instead of reloaded; e.g. 41 becomes
                    // 42, and a null count becomes 1.
                    int sumConcern = nmrStoreIndex.getSumConcern() != null ?
                            nmrStoreIndex.getSumConcern() + 1 : 1;
                    tvStoreConcern.setText(sumConcern + getString(R.string.concern));

                    // Shows the server's message from the reply.
                    AppToast.showToast(feed.getInfo());
                }
                break;
        }
    }
}
