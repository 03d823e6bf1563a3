/*
 * Shows a product's picture-and-text description as a web page inside a CommonWebViewFragment,
 * with a back button and a share icon in the title bar. actionStart packs the arguments into an
 * Intent, and onCreate registers the share receiver before initComponent reads the extras and
 * builds the views. Tapping share sends a server request, and update turns a successful reply into
 * a CommonSharePpw popup built from the stored shareItem. The receiver registered in onCreate is
 * released in onDestroy, and onActivityResult passes results on to UMShareAPI.
 */
package com.obsalia.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Share_Item;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonSharePpw;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.UMShareAPI;

/**
 * 商品图文详情
 */

public class ProductImageTextDetailsActivity extends BaseActivity {

    private Nmr_Share_Item shareItem;

    /**
     * The mTitle argument is stored under the key "url", and initComponent reads it back as the
     * address the web fragment loads.
     */
    public static void actionStart(String imageUrl,String goodsName,String mTitle, String goodsId,Nmr_Share_Item shareItem) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProductImageTextDetailsActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("url", mTitle);
        intent.putExtra("shareItem",shareItem);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_text_details);
        UMShareInstance.getInstance().registerReceiver(this);
        initComponent();
    }

    private void initComponent() {
        String mTitle = getIntent().getStringExtra("url");
        // Kept in a field so that update, which runs later when the share reply arrives, can fill
        // in and show the same item.
        shareItem = (Nmr_Share_Item) getIntent().getSerializableExtra("shareItem");
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        ImageView ivShare = (ImageView) findViewById(R.id.img_right_icon);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.mipmap.share_black);
        // Sharing takes two steps: this posts request POST_ZND_GET_NUM_WHAT, and the popup opens
        // only in update once the server replies with a successful result.
        ivShare.setOnClickListener(view -> {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("memberId", Constant.MEMBERID);
            params.put("type", "1");
            CoreManager.sendStringPost(UrlUtil.POST_ZND_GET_NUM_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_ZND_GET_NUM_WHAT), params);
        });

        TextView tvCenter = (TextView) findViewById(R.id.tv_center_title);
        tvCenter.setText(getString(R.string.image_and_article));
        FragmentManagerUtil.addFragment(fragmentManager,
                CommonWebViewFragment.newInstance(mTitle), R.id.fragment_content, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so it can finish shares that went through other
        // apps opened from the popup.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void update(int actionType, BaseFeed result) {
        // A missing reply or one whose flag is false is ignored, so no popup appears for that tap.
        if (result == null || !result.isFlag()) {
            return;
        }

        if (actionType == UrlUtil.POST_ZND_GET_NUM_WHAT) {
            // Mutates the stored item in place, so every later share tap reuses this object with
            // the newest type and share source "1".
            shareItem.setMagicBeanShow(result.getType());
            shareItem.setShareFrom("1");
            CommonSharePpw ppw = new CommonSharePpw(this, findViewById(R.id.img_right), shareItem);
            ppw.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        UMShareInstance.getInstance().unRegisterReceiver();
    }
}
