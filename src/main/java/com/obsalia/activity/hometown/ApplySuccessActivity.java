/*
 * Shows either an apply-success page or a consultation page, chosen by the int extra "code". Code
 * 1, also the default, puts ApplyCommitSuccessFragment into fl_apply_or_detail and hides the
 * recommendation block. Code 2 loads the extra "url" in CommonWebViewFragment. When that page
 * finishes loading, showCommand reveals the recommendation block, fetches a recommended product
 * and makes its image open that product's page.
 */
package com.obsalia.activity.hometown;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_CommendGoods;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.fragment.applycommitsuccess.ApplyCommitSuccessFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.LocationUtil;
import com.obsalia.util.UrlUtil;

public class ApplySuccessActivity extends BaseActivity {


    private CommonWebViewFragment commonWebViewFragment;
    private ApplyCommitSuccessFragment applyCommitFragment;
    private LocationUtil locationUtil;
    private String locationStr;
    private String url;
    private TextView tvTitleCommend;
    private ImageView ivImage;
    private RelativeLayout rlRecommend;
    /**
     * Recommended product from the latest successful response. It stays null until then, and the
     * image click checks for that.
     */
    private Nmr_CommendGoods goods;
    private View indInnerline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        initComponent();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.product_detail));

        tvTitleCommend = (TextView) findViewById(R.id.tv_title);
        ivImage = (ImageView) findViewById(R.id.iv_recommend_product_image);

        rlRecommend = (RelativeLayout) findViewById(R.id.rl_recommend);

        indInnerline = findViewById(R.id.ind_innerline);

        // One transaction carries whichever fragment the code picks. With a code other than 1 or 2
        // it is committed empty and the container stays blank.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        int code = getIntent().getIntExtra("code", 1);
        if (code == 1) {
            tvTitleCommend.setVisibility(View.GONE);

            rlRecommend.setVisibility(View.GONE);

            indInnerline.setVisibility(View.GONE);

            applyCommitFragment = new ApplyCommitSuccessFragment();
            transaction.replace(R.id.fl_apply_or_detail, applyCommitFragment);
        }

        //咨询
        if (code == 2) {
            url = getIntent().getStringExtra("url");
            AppLog.e("url = " + url);
            // The listener fires on each finished page load, so showCommand may run more than
            // once. Each run sends a new request and replaces the image's click listener.
            commonWebViewFragment = CommonWebViewFragment.newInstance(url, new CommonWebViewFragment.OnPageFinishedListener() {
                @Override
                public void onPageFinished(String url) {
                    showCommand();
                }
            });
            transaction.replace(R.id.fl_apply_or_detail, commonWebViewFragment);
        }

        transaction.commit();

    }

    //页面加载完成后显示推荐商品并请求商品数据
    private void showCommand() {
        // Makes visible the three views that code 1 hides in initComponent.
        tvTitleCommend.setVisibility(View.VISIBLE);

        rlRecommend.setVisibility(View.VISIBLE);

        indInnerline.setVisibility(View.VISIBLE);

        ArrayMap<String, String> param = new ArrayMap<>();
        // POST_HOMETOWN_TASTE_COMMEND_JSON is both the request id and the key for its URL. The
        // parameter map is sent empty.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOMETOWN_TASTE_COMMEND_JSON, Nmr_CommendGoods.class, UrlUtil.getUrl(UrlUtil.POST_HOMETOWN_TASTE_COMMEND_JSON), param, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                // Each response overwrites goods. The click listener reads the field at click
                // time, so a click uses whichever product arrived last.
                goods = (Nmr_CommendGoods) feed;
                //加载推荐商品图片
                CommonUtil.loadImage2(ivImage, goods.getGoods().getGoods_effectimage());
            }
        });

        // The listener is set right away, before the response arrives. Until goods is filled, a
        // click does nothing.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods != null) {
                    ProductInfoActivity.actionStart(goods.getGoods().getGoods_id() + "");
                }
            }
        });

    }

}
