/*
 * Shows a web page about the coupon agent program, or in report mode a member's report page,
 * inside a web view fragment, with a share icon and an apply button. actionStart puts a
 * GiftAgentHome and a type into the intent. onCreate then calls initComponent, which reads them
 * back, wires the buttons, picks the URL and adds the fragment. In type 1 it also fetches share
 * content through loadData, and the share icon does nothing until that response has set shareHanQA
 * with a non-empty list. The title-bar back arrow and the hardware back key both step back through
 * web history before the screen closes.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.CommonShareBean;
import com.obsalia.entity.GiftAgentHome;
import com.obsalia.fragment.CommonWebViewFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 礼券代理申请过度界面  跳转到 : {@link ApplyForAgentActivity}
 */
public class CouponAgentHomeActivity extends BaseNoLoadingActivity {
    private GiftAgentHome mBean;
    private CommonWebViewFragment commonWebViewFragment;
    private CommonSharePpw2 commonSharePpw;
    private int mType = 1;
    private Button btnCommit;
    private ImageView imgRight;
    private boolean loadCache = true;


    /**
     * The extra keys "GiftAgentHome" and "TYPE" must match the ones read in initComponent. TYPE 1
     * opens the agent intro and TYPE 2 opens the report page.
     */
    public static void actionStart(GiftAgentHome bean, int TYPE) {
        Intent intent = new Intent(StaticContext.CONTEXT, CouponAgentHomeActivity.class);
        intent.putExtra("GiftAgentHome", bean);
        intent.putExtra("TYPE", TYPE);
        StaticContext.CONTEXT.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_agent_web_view_layout);
        initComponent();

    }


    /**
     * 初始化控件
     */
    public void initComponent() {

        // A missing TYPE defaults to 1, the intro mode.
        mType = getIntent().getIntExtra("TYPE", 1);
        mBean = (GiftAgentHome) getIntent().getSerializableExtra("GiftAgentHome");

        // The back arrow first pops the web view's history, and the screen finishes only when
        // there is no page to go back to.
        findViewById(R.id.img_back).setOnClickListener((View k) -> {
            if (commonWebViewFragment != null && commonWebViewFragment.canGoBack()) {
                commonWebViewFragment.goBack();
                return;
            }
            finish();
        });

        findViewById(R.id.tv_right_title).setVisibility(View.GONE);

        btnCommit = (Button) findViewById(R.id.btn_commit);
        imgRight = (ImageView) findViewById(R.id.img_right_icon);

        imgRight.setImageResource(R.mipmap.share_black);
        imgRight.setVisibility(View.VISIBLE);
        // Taps are ignored until loadData's response has stored a bean whose list is non-empty.
        // This check is what lets toShare read entry 0 without its own bounds test.
        imgRight.setOnClickListener((View v) -> {
            if (shareHanQA != null) {
                if (shareHanQA.getList() != null && CommonUtil.isNotEmpty(shareHanQA.getList())) {
                    share();
                }
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button fetches the agent record again for the current member instead of
                // relying on the bean passed in. It keeps the fresh result in mBean.
                ArrayMap<String, String> mapAgent = new ArrayMap<>();
                mapAgent.put("memberId", Constant.MEMBERID);

                AsyncInstance.getInstance().sendData2(null, UrlUtil.AGENT_INFO, GiftAgentHome.class, UrlUtil.getUrl(UrlUtil.AGENT_INFO), mapAgent,
                        (BaseFeed feed) -> {
                            mBean = (GiftAgentHome) feed;

                            // A null response closes the screen. State 1 is treated as already
                            // being an agent, and any other state opens the application screen
                            // with the fresh bean.
                            if (mBean == null) {
                                finish();
                            } else {
                                if (mBean.getState() != 1) {
                                    ApplyForAgentActivity.startAction(CouponAgentHomeActivity.this, mBean);
                                } else {
                                    AppToast.showToast("你已经是礼券代理");
                                    finish();
                                }
                            }
                        }
                );

            }
        });

        // This reads the same extra as mBean. If that extra is missing or its desc is blank, the
        // method logs and returns before adding the fragment, so the page stays empty, although
        // the buttons are already wired.
        GiftAgentHome home = (GiftAgentHome) getIntent().getSerializableExtra("GiftAgentHome");

        if (home == null || StrUtil.isBlank(home.getDesc())) {
            AppLog.e(this.getClass().getName() + "  home == null ||StrUtil.isBlank( home.getDesc())");
            return;
        }
        String loadUrl = home.getDesc();

        // Report mode hides the share icon and the commit button, turns off caching, and loads the
        // report URL instead of desc. For example, a report value R becomes R?common_member_id=
        // followed by the member id.
        if (mType == 2) {
            ((TextView) findViewById(R.id.tv_center_title)).setText("我的报表");
            imgRight.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            loadCache = false;
            loadUrl = home.getReport() + "?common_member_id=" + Constant.MEMBERID;
        }

        // Only intro mode asks for share content, using code "225", so in report mode shareHanQA
        // stays null.
        if (mType == 1) {
            ((TextView) findViewById(R.id.tv_center_title)).setText("礼券代理");
            loadData("225");
        }


        // loadCache is passed to the fragment and is true in every mode except the report.
        commonWebViewFragment = CommonWebViewFragment.newInstance(loadUrl,
                title -> {
                    if (StrUtil.isNotBlank(title) && title.length() > 10) {
                        title = title.substring(0, 10) + "...";
                    }
                }, loadCache);


        FragmentManagerUtil.addFragment(fragmentManager, commonWebViewFragment, R.id.frame_layout, false);
    }

    private void share() {

        // The popup is built once, anchored to the share icon, and reused on later taps. Each
        // platform option maps to a SHARE_MEDIA constant.
        if (commonSharePpw == null) {

            commonSharePpw = new CommonSharePpw2(this, imgRight, new OnShareTypeSelectListener() {
                @Override
                public void share2QQ() {
                    toShare(SHARE_MEDIA.QQ);
                }

                @Override
                public void share2Qzone() {
                    toShare(SHARE_MEDIA.QZONE);
                }

                @Override
                public void share2Wx() {
                    toShare(SHARE_MEDIA.WEIXIN);
                }

                @Override
                public void share2WxCircle() {
                    toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                @Override
                public void share2Weibo() {
                    toShare(SHARE_MEDIA.SINA);
                }
            });
        }

        // The popup is shown only if it is not already visible, so repeated taps do not show it
        // again.
        if (!commonSharePpw.isShowing()) {
            commonSharePpw.show();
        }
    }


    private void toShare(SHARE_MEDIA share_type) {

        // Both branches share the first list entry's title, content, image and link. The list is
        // known to be non-empty because the share icon checks it before this method is reached.
        if (share_type == SHARE_MEDIA.QZONE || share_type == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (shareHanQA.getList().get(0) != null) {
                UMImage umImage = new UMImage(this, shareHanQA.getList().get(0).getSu_img());
                UMShareInstance.getInstance().share(this, share_type, shareHanQA.getList().get(0).getSu_title(),
                        shareHanQA.getList().get(0).getSu_content(), umImage, shareHanQA.getList().get(0).getSu_url());
            }

        } else {
            if (shareHanQA.getList().get(0) != null) {
                UMImage umImage = new UMImage(this, shareHanQA.getList().get(0).getSu_img());
                UMShareInstance.getInstance().share(this, share_type, shareHanQA.getList().get(0).getSu_title(),
                        shareHanQA.getList().get(0).getSu_content(), umImage, shareHanQA.getList().get(0).getSu_url());
            }
        }
    }

    private CommonShareBean shareHanQA;

    /**
     * The response arrives asynchronously and replaces shareHanQA each time, so this method has no
     * return value.
     */
    private void loadData(String code) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("code", code);

        AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_PUBLIC_SHARE, CommonShareBean.class, UrlUtil.getUrl(UrlUtil.GET_PUBLIC_SHARE), map, (BaseFeed feed) -> {
            shareHanQA = (CommonShareBean) feed;

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title-bar arrow. It consumes the event while the web
        // view has history and otherwise falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && commonWebViewFragment != null && commonWebViewFragment.canGoBack()) {
            commonWebViewFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
