/*
 * Shows the black-card description in a WebView and sets the bottom buttons from the member's card
 * state. loadData runs on every onStart and posts the member id. update stores a successful reply
 * in mDes and calls initValue, which loads the description URL and rewires the buttons each time.
 * When opened with a "describe" extra, as from BlackCardInfoActivity's title bar, the bottom bar
 * and its divider are hidden, but the page still loads.
 */
package com.obsalia.activity.blackcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Black_Card_Des;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

/**
 * 黑卡说明
 */
public class BlackCardNotificationActivity extends BaseActivity {

    private Button btnBottom, btnBottomApply;
    private WebView webView;
    /**
     * Set only when request POST_BLACK_CARD_DESC_NEW_WHAT returns with isFlag. initValue reads it.
     */
    private Nmr_Black_Card_Des mDes;
    private LinearLayout llBottom;
    private View viewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card_notification);
        initComponent();
    }

    @Override
    protected void onStart() {
        // Fetching on every onStart, not only in onCreate, refreshes the buttons when the user
        // returns from the screens they open, such as ApplyForBlackCardActivity.
        loadData();
        super.onStart();
    }

    private void loadData() {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT, Nmr_Black_Card_Des.class, UrlUtil.getUrl(UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT), mapData, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                update(UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT, feed);
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null) return;

        switch (what) {
            case UrlUtil.POST_BLACK_CARD_DESC_NEW_WHAT:
                // When isFlag is false, mDes keeps its previous value and the page and buttons are
                // left as they were.
                if (feed.isFlag()) {
                    mDes = (Nmr_Black_Card_Des) feed;
                    initValue();
                }
                break;
            default:
                break;
        }
    }

    private void initValue() {
        webView.loadUrl(CommonUtil.getUrlValue(this, 78, mDes.getDescUrl()));
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on for the loaded page. A wide viewport with overview mode scales the page
        // to fit the WebView's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // State 0 is the only branch with two buttons. Any other value shows a single button to
        // BlackCardPrefectureActivity.
        if (mDes.getBcstate() == 0) {
            // With no apply record, the main button passes type "1", which hides the get-code link
            // in BlackCardInfoActivity. With a record, it passes no type, so the link stays.
            if (mDes.getApply() == null) {
                btnBottom.setText(getString(R.string.black_member_en));
                btnBottomApply.setText(getString(R.string.black_member));
                btnBottom.setOnClickListener(view -> {
                    // Each state-0 button acts only when CommonUtil.checkLogin2 returns true.
                    if (CommonUtil.checkLogin2()) {
                        Intent intent = new Intent(BlackCardNotificationActivity.this, BlackCardInfoActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                });
            } else {
                btnBottom.setText(getString(R.string.black_member_result_activation));
                btnBottomApply.setText(getString(R.string.black_member_result));
                btnBottom.setOnClickListener(view -> {
                    if (CommonUtil.checkLogin2()) {
                        Intent intent = new Intent(BlackCardNotificationActivity.this, BlackCardInfoActivity.class);
                        startActivity(intent);
                    }
                });
            }
            btnBottomApply.setOnClickListener(view -> {
                if (CommonUtil.checkLogin2()) {
                    Intent intent = new Intent(BlackCardNotificationActivity.this, ApplyForBlackCardActivity.class);
                    // The whole description object goes to the apply screen under "mDesc".
                    intent.putExtra("mDesc", mDes);
                    startActivity(intent);
                }
            });

        } else {
            btnBottom.setText("进入黑卡专区");
            btnBottomApply.setVisibility(View.GONE);
            // This button opens the prefecture screen with no login check.
            btnBottom.setOnClickListener(view -> {
                Intent intent = new Intent(this, BlackCardPrefectureActivity.class);
                startActivity(intent);
            });
        }

    }

    public void initComponent() {
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        btnBottomApply = (Button) findViewById(R.id.btn_bottom_no);
        webView = (WebView) findViewById(R.id.webView);
        viewLine = findViewById(R.id.view_line);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Only the key's presence matters here, and its value is never read. Both branches set the
        // visibility of both views explicitly.
        if (getIntent().hasExtra("describe")) {
            viewLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        }
    }
}
