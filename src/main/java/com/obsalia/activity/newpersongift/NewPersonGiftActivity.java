/*
 * Runs the new-member gift screen: a grid of new-member coupons, a list of goods, and one button
 * that either claims the gift or, once claimed, opens the coupon list. initView requests coupons
 * and goods once, and each fills a list shared with its adapter. onResume tries to claim whenever
 * a member id is set. The claim responses set mIsGetGift, which drives both the button text and
 * what a button click does.
 */
package com.obsalia.activity.newpersongift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.MyCouponsActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.main_page.NewPersonCoupon;
import com.obsalia.entity.main_page.NewPersonGoods;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewPersonGiftActivity extends BaseActivity {

    public static final int RESULT_CODE = 0x100;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_get)
    Button btnGet;

    /**
     * This is the same list instance given to adapter, so setGoodsValue fills it in place and then
     * notifies the adapter.
     */
    private ArrayList<NewPersonGoods.DataBean> goodsBeans;

    private NewPersonGoodsAdapter adapter;
    @BindView(R.id.grid_view_new_coupon)
    CategoryGridView gridViewNewCoupon;

    /**
     * This list is shared with newCouponAdapter, and loadCouponData clears and refills it in
     * place, so it must not be reassigned.
     */
    private List<NewPersonCoupon.CouponsListBean> mCouponsList = new ArrayList<>();

    private NewCouponAdapter newCouponAdapter;
    private NewPersonCoupon newPersonCoupon;
    /**
     * 判断是否已经领取过新人红包
     */
    private boolean mIsGetGift = false;

    /**
     * Opens this screen for a result, passing on the caller's requestCode.
     */
    public static void actionStart(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NewPersonGiftActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_gift);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        goodsBeans = new ArrayList<>();
        adapter = new NewPersonGoodsAdapter(this, goodsBeans);
        newCouponAdapter = new NewCouponAdapter(this, mCouponsList);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        gridViewNewCoupon.setAdapter(newCouponAdapter);
        // Coupons and goods are requested only here, while claiming happens in onResume and on
        // button clicks.
        loadCouponData();
        loadGoodsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The claim request runs on every resume while a member id is set, so coming back to this
        // screen sends it again. The button text changes only through the claim responses.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            getGift();
        }
    }

    /**
     * 加载新人红包数据
     */
    private void loadCouponData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        AsyncInstance.getInstance().sendData2(this, UrlUtil.NEW_PERSON_COUPON_WHAT, NewPersonCoupon.class,
                UrlUtil.getUrl(UrlUtil.NEW_PERSON_COUPON_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // The list is cleared before it is filled, so a repeated response replaces
                        // the old coupons. The adapter is notified even when the new list is
                        // empty, which empties the grid.
                        mCouponsList.clear();
                        newPersonCoupon = (NewPersonCoupon) feed;
                        if (CommonUtil.isNotEmpty(newPersonCoupon.getCouponsList())) {
                            mCouponsList.addAll(newPersonCoupon.getCouponsList());
                        }
                        if (newCouponAdapter != null) {
                            newCouponAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 获取新人红包
     */
    private void getGift() {
        ArrayMap<String, String> map = new ArrayMap<>();
        AsyncInstance.getInstance().sendDataNew(this, UrlUtil.NEW_PERSON_GIFT, Object.class, UrlUtil.getUrl(
                UrlUtil.NEW_PERSON_GIFT), map,
                new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed baseFeed) {
                        ToastShow(baseFeed);
                        // A successful claim shows the server message and then switches the button
                        // to viewing coupons.
                        mIsGetGift = true;
                        setGiftBtn();
                    }

                    @Override
                    public void onFail(BaseFeed feed) {
                        // Only this exact info text, the server's already-claimed message, counts
                        // as claimed. Any other failure leaves mIsGetGift false, so the button
                        // still offers to claim.
                        if (feed.getInfo().equals("您已经领取过了")) {
                            mIsGetGift = true;
                            setGiftBtn();
                        }
                    }
                });
    }

    /**
     * 判断设置Button
     */
    private void setGiftBtn() {
        // While the flag is false the button offers to claim; once it is true the button offers to
        // view coupons.
        if (mIsGetGift) {
            btnGet.setText(getResources().getString(R.string.see_gift_coupon));
        } else {
            btnGet.setText(getResources().getString(R.string.get_new_person_gift_coupon));
        }
    }

    private void loadGoodsInfo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        AsyncInstance.getInstance().sendData2(this, UrlUtil.NEW_PERSON_GIFT_GOODS, NewPersonGoods.class,
                UrlUtil.getUrl(UrlUtil.NEW_PERSON_GIFT_GOODS), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        setGoodsValue(feed);
                    }
                });
    }

    private void ToastShow(BaseFeed feed) {
        // Uses the application context rather than this activity to show the server's info text.
        Toast.makeText(this.getApplication(),feed.getInfo(), Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.img_back, R.id.img_right, R.id.btn_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                break;
            case R.id.btn_get:
                // Once the gift is claimed, the button opens MyCouponsActivity and closes this
                // screen; before that it sends the claim again.
                if (mIsGetGift) {
                    startActivity(new Intent(this, MyCouponsActivity.class));
                    finish();
                } else {
                    getGift();
                }
                break;
        }
    }

    private void setGoodsValue(BaseFeed goodsValue) {

        if (goodsValue != null) {
            NewPersonGoods newGoods = (NewPersonGoods) goodsValue;
            List<NewPersonGoods.DataBean> list = newGoods.getData();
            if (!CommonUtil.isEmpty(list)) {
                // Goods are appended rather than replaced, which matches loadGoodsInfo being
                // called only once from initView.
                goodsBeans.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity, and the key event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
