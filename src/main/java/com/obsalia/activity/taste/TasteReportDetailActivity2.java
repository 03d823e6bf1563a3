/*
 * Shows one taste report fetched by id and lets the user share it. actionStart puts the id in the
 * "id" extra; onCreate inflates the layout, and initComponent binds the views, wires the back and
 * share buttons, reads the id and calls loadData. On success, loadData stores the parsed report in
 * mReport, fills the header, title and content views, and appends one inflated item view per image
 * to layoutImages. The share popup is built on the first tap, and its callbacks route to toShare,
 * which reads mReport, so sharing before the response arrives does nothing. onBackPressed closes
 * the popup first when it is showing.
 */
package com.obsalia.activity.taste;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.BaseTasteReportDetail;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.popupwindow.CommonSharePpw2;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class TasteReportDetailActivity2 extends HomeBaseActivity {
    /**
     * These view fields stay null until initComponent runs in onCreate; the success callback in
     * loadData writes into them.
     */
    ImageView imageHeadView;
    TextView tvName;
    TextView tvTime;
    TextView tvReportTitle;
    TextView tvReportContent;
    LinearLayout layoutImages;

    /**
     * Report id taken from the "id" extra and sent to the server under the key "feajr_id".
     */
    private String id;
    /**
     * Null until the request succeeds; toShare checks it before reading any share data.
     */
    private BaseTasteReportDetail mReport;
    /**
     * Created lazily on the first tap of the share icon and then reused; onBackPressed dismisses
     * it if it is showing.
     */
    private CommonSharePpw2 commonSharePpw;

    /**
     * The "id" key must match the one initComponent reads back with getStringExtra.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, TasteReportDetailActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initComponent, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_taste_report_detail);

        initComponent();
    }

    private void initComponent() {
        imageHeadView = findViewById(R.id.image_head_view);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvReportTitle = findViewById(R.id.tv_report_title);
        tvReportContent = findViewById(R.id.tv_report_content);
        layoutImages = findViewById(R.id.layout_images);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.taste_report));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.Black_333333));

        // Declared final so the click listener can pass it to the popup as its anchor view.
        final ImageView imageRight = findViewById(R.id.img_right_icon);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setImageResource(R.mipmap.btn_fenxiang_press);
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once and anchored to the share icon; each of its five
                // callbacks maps to one SHARE_MEDIA constant passed to toShare.
                if (commonSharePpw == null) {
                    commonSharePpw = new CommonSharePpw2(
                            TasteReportDetailActivity2.this, imageRight, new OnShareTypeSelectListener() {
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
                // Prevents a second show call while the popup is already visible.
                if (!commonSharePpw.isShowing()) {
                    commonSharePpw.show();
                }
            }
        });

        // The id is read only after every view is bound, so the request is sent with views ready
        // for its callback.
        id = getIntent().getStringExtra("id");
        loadData();
    }

    /**
     * Does nothing until a report has loaded. The first entry of the report's image list becomes
     * the share thumbnail, or the app icon when the report has no images.
     */
    private void toShare(SHARE_MEDIA platform) {
        if (mReport != null) {
            UMImage umImage = CommonUtil.isNotEmpty(mReport.getReport().getImgList())
                    ? new UMImage(this, mReport.getReport().getImgList().get(0))
                    : new UMImage(this, getApplicationInfo().icon);
            UMShareInstance.getInstance().share(
                    this,
                    platform,
                    mReport.getShareTitle(),
                    mReport.getShareContent(),
                    umImage,
                    mReport.getShareUrl()
            );
        }
    }

    /**
     * layoutImages is appended to and never cleared, so each call adds another set of image views;
     * initComponent makes the only call.
     */
    private void loadData() {
        ArrayMap<String, String> data = new  ArrayMap<String, String>();
        data.put("feajr_id", id);
        // The same number, QUERY_TASTE_REPORT_DETAIL, serves as the request code and as the key
        // UrlUtil uses to look up the endpoint.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.QUERY_TASTE_REPORT_DETAIL,
                BaseTasteReportDetail.class, UrlUtil.getUrl(UrlUtil.QUERY_TASTE_REPORT_DETAIL), data,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // The cast relies on the response having been parsed into
                        // BaseTasteReportDetail, the class passed to sendData2.
                        mReport = (BaseTasteReportDetail) feed;
                        CommonUtil.loadImageForRound(
                                TasteReportDetailActivity2.this,
                                imageHeadView,
                                mReport.getReport().getMember_face());
                        tvName.setText(mReport.getReport().getMember_truename());
                        // report_by is a format pattern, and the formatted creation time fills its
                        // placeholder.
                        tvTime.setText(String.format(
                                getString(R.string.report_by),
                                mReport.getReport().getFmt_feajr_create_time()));
                        tvReportTitle.setText(mReport.getReport().getFeajr_report_title());
                        tvReportContent.setText(mReport.getReport().getFeajr_report_content());
                        // A null or empty image list adds nothing; a list of three URLs adds three
                        // item views, in list order.
                        if (mReport.getReport().getImgList() != null
                                && mReport.getReport().getImgList().size() > 0) {
                            for (int i = 0; i < mReport.getReport().getImgList().size(); i++) {
                                View imgView = getLayoutInflater().inflate(
                                        R.layout.listview_item_topic_info, null);
                                ImageView iv = imgView.findViewById(R.id.iv_image);
                                CommonUtil.loadImageForFitX(iv,
                                        mReport.getReport().getImgList().get(i));
                                layoutImages.addView(imgView);
                            }
                        }
                    }
                });
    }

    /**
     * Back first closes an open share popup; only when none is showing does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (commonSharePpw != null && commonSharePpw.isShowing()) {
            commonSharePpw.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
