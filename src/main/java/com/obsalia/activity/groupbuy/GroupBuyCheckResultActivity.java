/*
 * Shows the outcome of verifying a group-buy order and links to the store's pickup list. Callers
 * start it through one of two actionStart overloads: one passes a request url, the other passes
 * order_sn and store_id extras. With a url, initView takes the store id from the url's query, and
 * loadData sends the url itself, switching the icon and text to success or failure according to
 * the reply. Without a url, only the title, back arrow and details link are set up. The store id
 * resolved in initView is what the details link sends to MyGroupBuyStoreActivity under "storeId".
 */
package com.obsalia.activity.groupbuy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;

/**
 * @ClassName: GroupBuyCheckResultActivity
 * describe:一起拼核销展示界面
 */

public class GroupBuyCheckResultActivity extends BaseActivity {

    private ImageView mIvResult;
    private TextView mTvCheckResult;
    private TextView mTvSeeCheckDetails;

    /**
     * This route leaves "url" unset, so no verification request is sent and only the store_id
     * extra is used.
     */
    public static void actionStart(Activity activity, String orderSn, String storeId) {
        Intent intent = new Intent(activity, GroupBuyCheckResultActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("store_id", storeId);
        activity.startActivity(intent);
    }
    /**
     * The url is the exact address requested, and it must carry store_id in its query for the
     * details link to receive a store id.
     */
    public static void actionStart(Activity activity,String url) {
        Intent intent = new Intent(activity, GroupBuyCheckResultActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_check_result);
        initView();
    }

    /**
     * Uses the "url" extra. The store id comes from its query string, e.g. "...?store_id=12"
     * gives "12"; without that parameter it is null. Without a url, the "store_id" extra is used
     * and nothing is requested.
     */
    private void initView() {
        String url = getIntent().getStringExtra("url");
        AppLog.e("------一起拼核销-----url:::"+url);
        String storeId = url != null ? Uri.parse(url).getQueryParameter("store_id")
                : getIntent().getStringExtra("store_id");
        TextView textView = (TextView) findViewById(R.id.tv_center_title);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        textView.setText("核销反馈");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvResult = (ImageView) findViewById(R.id.iv_result);
        mTvCheckResult = (TextView) findViewById(R.id.tv_check_result);
        mTvSeeCheckDetails = (TextView) findViewById(R.id.tv_see_check_details);
        mTvSeeCheckDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupBuyCheckResultActivity.this, MyGroupBuyStoreActivity.class);
                // storeId may be null here, for example when the url has no store_id; it is passed
                // on unchanged.
                intent.putExtra("storeId",storeId);
                startActivity(intent);

            }
        });

        if (url != null) {
            loadData(url);
        }
    }

    private void loadData(String url) {
        // Only a logged-in user sends the request; otherwise the icon and text set in onSuccess
        // and onFail are never applied.
        if (CommonUtil.checkLogin2()){
            // The url is sent as given, with request code 0 and no parameter map; the success or
            // failure callback picks the icon and string.
            AsyncInstance.getInstance().sendDataNew(this, 0, BaseFeed.class, url, null, new AsyncInstance.OnServerDataListener1() {
                @Override
                public void onSuccess(BaseFeed feed) {
                    CommonUtil.loadImageRootForHomeIcon(mIvResult,R.mipmap.hexiao_yes_icon,null);
                    mTvCheckResult.setText(R.string.groupbuy_success);
                }

                @Override
                public void onFail(BaseFeed feed) {
                    CommonUtil.loadImageRootForHomeIcon(mIvResult,R.mipmap.hexiao_no_icon,null);
                    mTvCheckResult.setText(R.string.groupbuy_failed);
                }
            });

        }
    }


}
