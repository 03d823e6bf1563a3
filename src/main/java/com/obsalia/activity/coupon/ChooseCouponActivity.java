/*
 * Lets the user pick coupons for an order, showing the usable and unusable coupons returned by the
 * server in two tabs of one pull-to-refresh list. loadData posts the order description received in
 * the "payJson" extra. Each response replaces orderCouponsList and is pushed into whichever tab is
 * selected. Ticking a coupon calls couponIconClickListener, which sends the current selection to
 * the server and reloads, so the state shown after a tick comes from the new response. Each exit
 * path writes the selected ids, their summed price and their count into the launching intent and
 * returns it as RESULT_OK.
 */
package com.obsalia.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.coupon.ChooseCouponAdapter;
import com.obsalia.adapter.coupon.ChooseCouponCanNotAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment7;
import com.obsalia.entity.Nmr_CouponsDTO;
import com.obsalia.entity.Nmr_CouponsList;
import com.obsalia.entity.cart.Order_CouponsList;
import com.obsalia.entity.cart.Order_GetCoupons;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponActivity extends BaseActivity implements ChooseCouponAdapter.CouponClickListener {

    PullToRefreshListView lvMyCoupons;
    RadioGroup rgMyCoupons;
    RadioButton rb1;
    RadioButton rb2;
    NmrDefaultNullView layoutDefaultPage;
    ChooseCouponAdapter adapter;
    ChooseCouponCanNotAdapter canNotAdapter;
    Nmr_CouponsList list;
    Order_CouponsList orderCouponsList;
    Order_GetCoupons orderGetCoupons;
    int canPosition;
    int cannotPosition;
    List<Nmr_CouponsDTO> canuseList = new ArrayList<>();
    List<Nmr_CouponsDTO> cannotList = new ArrayList<>();
    String TYPE_CAN = "can";
    String TYPE_CAN_NOT = "can_not";
    String type = TYPE_CAN;
    boolean firstCan = true;
    boolean firstCanNot = true;
    private StringBuilder stringBuilder;
    /**
     * Summed price of the checked usable coupons, as produced by String.valueOf(double), for
     * example "15.0". It is only current after getCheckedCouponsId has run.
     */
    private String pricecoupons;
    /**
     * Count of checked usable coupons, recomputed on each getCheckedCouponsId call.
     */
    private int number;
    /**
     * Comes from the "isBlackCard" extra. When true, requests also send isBlackMan=1, but only if
     * an order description was supplied.
     */
    private boolean isBlackCard = false;
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBlackCard = getIntent().getBooleanExtra("isBlackCard",false);
        setContentView(R.layout.activity_choose_coupon);
        initView();
        loadData();
    }
    private void loadData() {
        final ArrayMap<String,String> map=new ArrayMap<>();
        // Without a payJson extra the request is sent with an empty parameter map.
        if (orderGetCoupons!=null){
            map.put("payJson", JSON.toJSON(orderGetCoupons).toString());
            if (isBlackCard) {
                map.put("isBlackMan", "1");
            }
        }
        AsyncInstance.getInstance().sendData2(this,UrlUtil.GOODS_GET_COUPONS_LIST,
                Order_CouponsList.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_COUPONS_LIST),map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed baseFeed) {
                        // A null feed leaves the previous list and tab contents as they were.
                        orderCouponsList = (Order_CouponsList)baseFeed;
                        if (orderCouponsList!=null) {
                            setValues();
                        }
                    }
                });
    }

    private void setValues() {
        // setChecked must run first so that each usable coupon's hasChecked mirrors the server's
        // isChecked before the adapter renders it.
        setChecked();
        // Only the visible tab's adapter is refreshed here; the other tab is filled from
        // orderCouponsList when its radio button becomes checked.
        if (rb1.isChecked()) {
            if (CommonUtil.isNotEmpty(orderCouponsList.getAll_can_use_coupons())){
                layoutDefaultPage.setVisibility(View.GONE);
                adapter.setList(orderCouponsList.getAll_can_use_coupons());
            }else {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
        } else if (rb2.isChecked()) {
            if (CommonUtil.isNotEmpty(orderCouponsList.getAll_cannot_use_coupons())) {
                layoutDefaultPage.setVisibility(View.GONE);
                canNotAdapter.setList(orderCouponsList.getAll_cannot_use_coupons());
            }else {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Must run before loadData, because it reads the payJson extra that loadData sends and creates
     * the views and adapters that the response fills.
     */
    private void initView() {

        if (getIntent() != null) {
            orderGetCoupons = (Order_GetCoupons) getIntent().getSerializableExtra("payJson");
        }
        ((TextView) findViewById(R.id.tv_center_title)).setText("使用优惠券");
        TextView tvNotice = (TextView) findViewById(R.id.tv_right_title);
        tvNotice.setText(getResources().getString(R.string.instruction));
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment7",ChooseCouponActivity.this)) {
                    CommonUtil.initDialogFragment(
                            CommonDialogFragment7.newInstance(ChooseCouponActivity.this.getResources().getStringArray(R.array.coupons_notice), R.string.instruction),
                      "CommonDialogFragment7", ChooseCouponActivity.this);
                }
            }
        });
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reusing the launching intent means the result also carries the original extras,
                // such as payJson. getCheckedCouponsId runs inside the first putExtra and
                // refreshes pricecoupons and number before the next two lines read them, so
                // reordering these lines would return stale values.
                Intent intent=getIntent();
                intent.putExtra("checkedId", getCheckedCouponsId());
                intent.putExtra("price",pricecoupons);
                intent.putExtra("number",number);
                setResult(Activity.RESULT_OK,intent);
                ChooseCouponActivity.this.finish();
            }
        });
        rgMyCoupons = (RadioGroup) findViewById(R.id.rg_my_coupons);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        layoutDefaultPage.setVisibility(View.VISIBLE);
        btnSure=(Button)findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same result as the back arrow, so confirming and leaving return the
                // same selection.
                Intent intent=getIntent();
                intent.putExtra("checkedId", getCheckedCouponsId());
                intent.putExtra("price",pricecoupons);
                intent.putExtra("number",number);
                setResult(Activity.RESULT_OK,intent);
                ChooseCouponActivity.this.finish();
            }
        });
        // Only the can-use adapter reports ticks back through couponIconClickListener; no click
        // listener is set on the cannot-use adapter.
        adapter = new ChooseCouponAdapter(this);
        adapter.setCouponClickListener(this);
        canNotAdapter = new ChooseCouponCanNotAdapter(this);
        lvMyCoupons = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        lvMyCoupons.setAdapter(adapter);
        lvMyCoupons.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The refresh indicator is dismissed after a fixed 1500 ms, whether or not the
                // reload has finished.
                lvMyCoupons.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvMyCoupons.onRefreshComplete();
                    }
                }, 1500);
                loadData();
            }
        });
        lvMyCoupons.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        // The button is checked before its listeners are attached, so this initial state fires no
        // callback; the can-use adapter was already set above.
        rb1.setChecked(true);
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lvMyCoupons.setAdapter(adapter);
                    // If no response has arrived yet, the tab just shows the empty view.
                    if (orderCouponsList == null) {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                        return;
                    }
                    adapter.setList(orderCouponsList.getAll_can_use_coupons());
                    if(CommonUtil.isNotEmpty(orderCouponsList.getAll_can_use_coupons())){
                        layoutDefaultPage.setVisibility(View.GONE);
                    }else {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Switching tabs swaps the list's adapter rather than filtering a single list.
                    lvMyCoupons.setAdapter(canNotAdapter);
                    if (orderCouponsList == null) {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                        return;
                    }
                    canNotAdapter.setList(orderCouponsList.getAll_cannot_use_coupons());
                    if(CommonUtil.isNotEmpty(orderCouponsList.getAll_cannot_use_coupons())){
                        layoutDefaultPage.setVisibility(View.GONE);
                    }else {
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @Override
    public void couponIconClickListener() {
        // Storing the ids in the pay cart tells the next request which coupons are chosen. The
        // reply's isChecked then sets hasChecked again through setChecked.
        if (orderGetCoupons != null) {
            orderGetCoupons.getPayCart().setHasChoosedIds(getCheckedCouponsId());
        }
        loadData();

    }

    // Collects the ids of the checked coupons as a comma-separated list and updates their total price and count
    public String getCheckedCouponsId() {
        // Only coupons whose hasChecked is "1" count. For ids 12 and 15 priced "5" and "10", this
        // returns "12,15", sets pricecoupons to "15.0" and sets number to 2. A price string that
        // Double.parseDouble cannot read throws NumberFormatException.
        stringBuilder = new StringBuilder();
        number=0;
        double price = 0;
        if (orderCouponsList!=null&&CommonUtil.isNotEmpty(orderCouponsList.getAll_can_use_coupons())){
            for (Order_CouponsList.AllCanUseCouponsBean allCanUseCouponsBean : orderCouponsList.getAll_can_use_coupons()){
                if(allCanUseCouponsBean.getHasChecked()!=null&&"1".equals(allCanUseCouponsBean.getHasChecked())) {
                    stringBuilder.append(allCanUseCouponsBean.getUsecouponsId() + ",");
                    price += Double.parseDouble(allCanUseCouponsBean.getCouponsPrice());
                    number++;
                }
            }
        }
        // Drops the trailing comma. With nothing checked, the result stays empty, the price is
        // "0.0" and number is 0.
        if (stringBuilder.length()>0)
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        pricecoupons=String.valueOf(price);
        return stringBuilder.toString();
    }
    /**
     * Sets every usable coupon's hasChecked to "1" or "0" from its isChecked, so a missing
     * isChecked counts as unchecked.
     */
    public void setChecked(){
        if (orderCouponsList!=null&&CommonUtil.isNotEmpty(orderCouponsList.getAll_can_use_coupons())) {
            for (Order_CouponsList.AllCanUseCouponsBean allCanUseCouponsBean : orderCouponsList.getAll_can_use_coupons()) {
                if(allCanUseCouponsBean.getIsChecked()!=null&&"1".equals(allCanUseCouponsBean.getIsChecked()))
                    allCanUseCouponsBean.setHasChecked("1");
                else allCanUseCouponsBean.setHasChecked("0");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key event returns the selection as the other exits do, and the event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent=getIntent();
            intent.putExtra("checkedId", getCheckedCouponsId());
            intent.putExtra("price",pricecoupons);
            intent.putExtra("number",number);
            setResult(Activity.RESULT_OK,intent);
            ChooseCouponActivity.this.finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
