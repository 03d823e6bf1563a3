/*
 * Shows the detail screen for one AR entry: a cover with an optional video, a like count, a
 * horizontal strip of AR images and a horizontal strip of linked goods. All of these are filled
 * from one detail request, sent on every onStart. The reply reaches update, which stores the
 * detail and calls setCoverValue, setDistinguishValue and setBottomValue; setCoverValue also
 * refreshes the ar field that the like toggle reads and rewrites. Video playback depends on three
 * network flags kept current by a broadcast receiver, so playVideoNotice asks before playing on
 * mobile data. A rotation swaps between the portrait and landscape layouts and re-binds the views,
 * and a bottom menu saves or shares the AR images.
 */
package com.obberex.obsalia.activity.v2.ar;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_ArDetail;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.player.NEMediaController;
import com.obsalia.player.NEVideoView;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.receiver.NetworkChangedReceiver;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DownloadPhotoUtil;
import com.obsalia.util.NetWorkUtil;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog4;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Expects an "ar_id" string extra. When onConfigurationChanged is delivered, it rebuilds the
 * layout itself rather than relying on recreation.
 */
public class ArDetailActivity extends HomeBaseActivity {


    private static final String TAG = ArDetailActivity.class.getSimpleName();
    private AutoRelativeLayout arlAr;
    private ImageView ivCover;
    private ImageView ivRight;
    private ImageView ivIcon;
    private TextView tvTitle;
    private AutoLinearLayout all;
    private ImageView ivReward;
    private TextView tvNumber;
    private AutoRelativeLayout arlIntroduce;
    private TextView tvDescription;
    /**
     * Read from the launching intent and sent unchanged as the ar_id parameter of every detail
     * request.
     */
    private String ar_id;
    /**
     * Replaced by setCoverValue from detail; the like toggle changes its is_agree and agree_num in
     * place.
     */
    private Nmr_ArDetail.ArBean ar;
    /**
     * Null until the first GET_AR_DETAIL_MESSAGE reply arrives. playVideo, sharePicturesToWeiXin
     * and downloadImage check for null; the three set*Value methods run only after it is set.
     */
    private Nmr_ArDetail detail;
    private AutoLinearLayout layoutArScrollView;
    private TextView tvAr;
    private HorizontalScrollView arScrollView;
    private LayoutInflater mInflater;
    private AutoRelativeLayout arlArProduct;
    private AutoLinearLayout layoutInnerScrollView;
    private TextView tvArProduct;
    private HorizontalScrollView reboundScrollView;

    private NEMediaController mMediaController;
    /**
     * Set by the first playVideo call even when there is no video path; onDestroy releases the
     * player only when it is true.
     */
    private boolean isPlay = false;
    /**
     * These three values go to the player as they are: the media type with each new path, the
     * scaling mode to the controller constructor and the hardware flag to the video view.
     */
    protected String mMediaType = "videoondemand";
    protected int mVideoScalingMode = 1;
    protected boolean mHardware = false;
    protected String mVideoPath;
    /**
     * Toggled only by orientationReverse; true means landscape was last requested, and
     * onBackPressed then rotates back instead of closing.
     */
    protected boolean isFullScreen;
    /**
     * The network receiver updates the three network flags only while this is false; onPrepared
     * clears it.
     */
    protected boolean isComplete;
    private View mLoadingView;
    private NEVideoView mVideoView;
    private TextView tvEnd;
    private NetworkChangedReceiver mNetworkChangedReceiver;
    private Button btnRefreshAgain;
    /**
     * isWifi and isMobileData mirror the last connection type seen. canPlay says whether playback
     * may start without asking; it becomes true on Wi-Fi or after the user confirms the
     * mobile-data dialog.
     */
    private boolean isWifi;
    private boolean canPlay;
    private boolean isMobileData;
    /**
     * True between onPause and the next onResume. It is also passed to setPauseInBackground
     * whenever the player is set up, and it is false at the first setup from onCreate.
     */
    private boolean pauseInBackgroud;
    /**
     * Flips on each noNetworkHint call, so the error panel appears on every second call; the retry
     * button resets it so that its own call shows the panel.
     */
    private boolean isShowErrorDialog;
    /**
     * Playback position stored by orientationReverse before a rotation; playVideo seeks the
     * controller to it whenever it is positive.
     */
    private long newPosition;
    private boolean bPermission;
    /**
     * Request codes that onRequestPermissionsResult uses to choose between saving images and
     * opening the scanner.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    private final int SCAN_REQUEST_CODE = 101;
    private TextView tvArHint;
    private Button btnOpenAr;


    /**
     * Starts the screen from the shared context held in StaticContext rather than from an
     * activity, passing the id as the "ar_id" extra.
     */
    public static void actionStart(String ar_id) {
        Intent intent = new Intent(StaticContext.CONTEXT, ArDetailActivity.class);
        intent.putExtra("ar_id", ar_id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_detail);
        // A missing extra leaves ar_id null, and loadData sends it as it is.
        ar_id = getIntent().getStringExtra("ar_id");
        // The connection is sampled once here; after this only the network receiver changes these
        // flags. Only Wi-Fi allows playback without asking, so canPlay starts equal to isWifi.
        isWifi = NetWorkUtil.isWifiConnected(this); //标记网络状态
        canPlay = NetWorkUtil.isWifiConnected(this); //标记网络状态
        isMobileData = NetWorkUtil.isMobileConnected(this); //标记网络状态
        initView();
    }

    /**
     * Binds every view of the current layout and wires the listeners. onConfigurationChanged calls
     * it again after setting the portrait layout, because the old references belong to the
     * replaced view hierarchy.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenter = (TextView) findViewById(R.id.tv_center_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right_title);

        tvCenter.setText(getString(R.string.ar_list_detail));
        ivRight = (ImageView) findViewById(R.id.img_right_icon);
        ivRight.setImageResource(R.mipmap.btn_moreblack);
        ivRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);

        ivCover = (ImageView) findViewById(R.id.iv_cover);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        all = (AutoLinearLayout) findViewById(R.id.all);
        ivReward = (ImageView) findViewById(R.id.iv_reward);
        tvNumber = (TextView) findViewById(R.id.tv_number);

        arlAr = (AutoRelativeLayout) findViewById(R.id.arl_ar);
        tvAr = (TextView) findViewById(R.id.tv_ar);
        arScrollView = (HorizontalScrollView) findViewById(R.id.ar_scroll_view);
        layoutArScrollView = (AutoLinearLayout) findViewById(R.id.layout_ar_scroll_view);

        arlIntroduce = (AutoRelativeLayout) findViewById(R.id.arl_introduce);
        tvDescription = (TextView) findViewById(R.id.tv_description);

        arlArProduct = (AutoRelativeLayout) findViewById(R.id.arl_ar_product);
        tvArProduct = (TextView) findViewById(R.id.tv_ar_product);
        reboundScrollView = (HorizontalScrollView) findViewById(R.id.rebound_scroll_view);
        layoutInnerScrollView = (AutoLinearLayout) findViewById(R.id.layout_inner_scroll_view);

        OverScrollDecoratorHelper.setUpOverScroll(reboundScrollView);
        OverScrollDecoratorHelper.setUpOverScroll(arScrollView); //横向滑到两端拖动会有回弹动画

        tvArHint = (TextView) findViewById(R.id.tv_ar_hint);
        btnOpenAr = (Button) findViewById(R.id.btn_open_ar);

        // initVideo builds a new controller and re-registers the receiver on each run;
        // initListener needs ivRight, btnOpenAr, ivCover and all, which are bound above.
        initVideo();
        initListener();
    }


    /**
     * Finds only the video-related views, so it can run on its own after the landscape layout is
     * set as well as from initView.
     */
    private void initVideo() {


        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        tvEnd = (TextView) findViewById(R.id.tv_end);

        btnRefreshAgain = (Button) findViewById(R.id.btn_refresh_again);

        mMediaController = new NEMediaController(this,
                mVideoScalingMode, isFullScreen);

        mLoadingView = findViewById(R.id.buffering_prompt);
        mVideoView.setBufferStrategy(0);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);

        // When playback completes, the cover and play icon show again, so the next tap on the
        // cover goes through playVideoNotice.
        mMediaController.setOnPlayCompleteListener(() -> {
            ivIcon.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
        });

        // Redraws the video view each time the controller shows.
        mMediaController.setOnShownListener(() -> mVideoView.invalidate());

        mMediaController.setOnHiddenListener(() -> {
        });

        // Retry hides the error panel and resets isShowErrorDialog. If the network is still
        // unusable, noNetworkHint then shows the panel again instead of toggling it off.
        btnRefreshAgain.setOnClickListener(v -> {
            tvEnd.setVisibility(View.GONE);
            btnRefreshAgain.setVisibility(View.GONE);
            isShowErrorDialog = false;
            playVideoNotice();
        });

        // registerReceiver unregisters any earlier receiver first, so repeated initVideo calls
        // keep only one registered.
        registerReceiver();
    }


    /**
     * Reads the orientation from the current resources and swaps layouts. Portrait rebinds
     * everything and refills the three sections from the stored detail; landscape rebinds only the
     * video views. Both restart playback, which seeks to the newPosition stored by
     * orientationReverse.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final int mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_ar_detail);
            initView();
            // playVideo runs before the detail null check, so if no detail has arrived yet it only
            // sets isPlay and returns.
            playVideo();
            if (detail == null) return;
            setBottomValue();
            setDistinguishValue();
            setCoverValue();
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_ar_detail_land);
            // For the landscape layout only the video views and their listeners are rebuilt, and
            // the section fill methods are not called.
            initVideo();
            playVideo();
        }
    }

    /**
     * Hides the buffering indicator that playVideo showed and clears isComplete, which lets the
     * receiver keep updating the network flags.
     */
    public void onPrepared() {
        isComplete = false;
        mLoadingView.setVisibility(View.GONE);
    }


    private void initListener() {
        // Pauses the video before opening the bottom menu.
        ivRight.setOnClickListener(v -> {
            mVideoView.pause();
            showMoreDialog();
        });

        // Both camera and storage are required. The same request code is matched in
        // onRequestPermissionsResult, which opens the scanner with the same type once every
        // permission is granted.
        String[] perArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        btnOpenAr.setOnClickListener(v -> {
            if (CommonUtil.checkPermission(perArray, SCAN_REQUEST_CODE)) {
                Intent intent = new Intent(ArDetailActivity.this, ScanCameraActivity.class);
                // The scanner opens with type 2 and this screen finishes, so going back from the
                // scanner does not return here.
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
        });

        ivCover.setOnClickListener(v -> playVideoNotice());

        all.setOnClickListener(v -> {
            // loadAgree disables it once a request is sent, until the like response reaches
            // update(GET_AR_AGREE_MESSAGE), so repeated taps cannot send overlapping toggles.
            loadAgree();
        });
    }


    /**
     * Plays the detail's video from its path. When the view is paused it resumes without resetting
     * the source; otherwise duration, media type and path are set again. A missing detail or ar,
     * or a blank path, makes it return after setting only isPlay.
     */
    protected void playVideo() {

        isPlay = true;
        if (detail == null) return;
        if (detail.getAr() == null) return;
        if (StrUtil.isBlank(detail.getAr().getAr_video_path())) return;
        mVideoPath = detail.getAr().getAr_video_path();

        // Hides the cover and play icon so the video view beneath them shows; completion shows
        // them again.
        if (ivCover != null) {
            ivIcon.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
        }

        if (!mVideoView.isPaused()) {
            mVideoView.setDuration(0);
            mVideoView.setMediaType(mMediaType);
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.requestFocus();
        }

        // newPosition keeps its value after use, so every later start also seeks to the last
        // rotation position.
        if (newPosition > 0) {
            mMediaController.setPlayerPosition(newPosition);
        }
        // The buffering indicator stays visible until onPrepared hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        mVideoView.start();

    }


    /**
     * Opens a bottom popup anchored to ivRight with the ar_detail_menu items. Position 0 saves the
     * AR images, position 1 shares them, and any other position does nothing.
     */
    private void showMoreDialog() {

        String[] stringArray = getResources().getStringArray(R.array.ar_detail_menu);
        CommonBottomPpw mCommonBottomPpw = new CommonBottomPpw(
                this, ivRight, stringArray,
                getString(R.string.ar_more_menu), position -> {
            switch (position) {

                case 0: //下载,保存图片
                    // When the check is false nothing is saved now; onRequestPermissionsResult
                    // calls downloadImage after the grant arrives under WRITE_PERMISSION_REQ_CODE.
                    bPermission = CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_PERMISSION_REQ_CODE);
                    if (bPermission) {
                        downloadImage();
                    }
                    break;

                case 1: //分享到微信好友

                    AppToast.showToast("发送图片给微信好友");
                    sharePicturesToWeiXin();

                    break;

                default:
                    break;
            }

        });
        mCommonBottomPpw.showBottom();


    }

    /**
     * Shares every AR image as a local file. Each file name is the last path segment of its URL,
     * so a URL ending in /a/b.jpg maps to b.jpg inside Constant.AR_PHOTO. Only files not yet on
     * disk are downloaded; the list is shared once the downloader reports success, or at once when
     * nothing is missing.
     */
    private void sharePicturesToWeiXin() {
        if (detail == null) return;
        final List<String> mdownLoad = new ArrayList<>();
        for (final String url : detail.getAriImgList()) {
            if (url == null)
                continue;
            String[] split = url.split("/");
            String photoName = split[split.length - 1];
            File mFile = new File(Constant.AR_PHOTO, photoName);
            if (!mFile.exists()) {
                mdownLoad.add(url);
            }
        }
        // Progress and failure callbacks do nothing, so sharing after a download happens only
        // through DownloadSuccess.
        if (mdownLoad.size() > 0) {
            DownloadPhotoUtil mDownloadPhotoUtil = new DownloadPhotoUtil(new DownloadPhotoUtil.DownloadImgListener() {
                @Override
                public void DownloadSuccessNum(int NumberDownloaded, int size) {

                }

                @Override
                public void DownloadSuccess() {
                    // Rebuilds the file list from all URLs, not only the downloaded ones, so files
                    // already on disk are shared too.
                    List<File> mList = new ArrayList<>();
                    for (final String url : detail.getAriImgList()) {
                        if (url == null)
                            continue;
                        String[] split = url.split("/");
                        String photoName = split[split.length - 1];
                        File mFile = new File(Constant.AR_PHOTO, photoName);
                        mList.add(mFile);
                    }

                    shareImages(ArDetailActivity.this, mList);
                }

                @Override
                public void DownloadFailure() {

                }
            });
            for (String url : mdownLoad) {
                if (url == null)
                    continue;
                String[] split = url.split("/");
                String photoName = split[split.length - 1];
                mDownloadPhotoUtil.savePicture(this, Constant.AR_PHOTO, photoName, url);
            }
        } else {
            // Every file already exists, so the list is built and shared without downloading.
            List<File> mList = new ArrayList<>();
            for (final String url : detail.getAriImgList()) {
                if (url == null)
                    continue;
                String[] split = url.split("/");
                String photoName = split[split.length - 1];
                File mFile = new File(Constant.AR_PHOTO, photoName);
                mList.add(mFile);
            }
            shareImages(this, mList);
        }
    }


    /**
     * Sends all files in one ACTION_SEND_MULTIPLE intent with FLAG_ACTIVITY_NEW_TASK, turning each
     * file into a Uri through CommonUtil.getFileUri. An empty list returns without starting
     * anything. The intent is wrapped in a chooser before it is started.
     */
    public void shareImages(Context context, List<File> mList) {
        if (mList.size() == 0)
            return;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            imageUris.add(CommonUtil.getFileUri(this, mList.get(i))); // 添加需要分享的图片资源,地址
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");

        // Setting the component sends the intent to that one activity of the named package,
        // instead of letting any image receiver handle it.
        ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(mComponentName);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }


    /**
     * Returns true below API 23. From API 23 on, it requests WRITE_EXTERNAL_STORAGE under
     * WRITE_PERMISSION_REQ_CODE and returns false while that permission is not granted.
     */
    private boolean checkPublishPermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            int permission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * 权限回调
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // WRITE_PERMISSION_REQ_CODE saves the images only if every result is granted, and any
        // denial returns without a message. SCAN_REQUEST_CODE opens the scanner when all are
        // granted and shows a toast otherwise. With an empty grantResults array, neither loop
        // finds a denial.
        switch (requestCode) {

            case WRITE_PERMISSION_REQ_CODE:
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                bPermission = true;
                if (bPermission) {
                    downloadImage();
                }

                break;


            case SCAN_REQUEST_CODE:
                boolean openOhters = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        openOhters = false;
                    }
                }
                if (openOhters) {
                    //跳转到扫描页面
                    Intent intent = new Intent(this, ScanCameraActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    ArDetailActivity.this.finish();
                } else {
                    AppToast.showToast("请开启相关权限");
                }

                break;
        }
    }


    /**
     * Starts a save, with no listener, for each non-null image URL into Constant.AR_PHOTO under
     * its last path segment. The saved-to toast shows right away, not after the downloads finish.
     */
    private void downloadImage() {
        if (detail == null) return;
        DownloadPhotoUtil phohoUtil = new DownloadPhotoUtil(null);

        for (final String url : detail.getAriImgList()) {
            if (url == null)
                continue;
            String[] split = url.split("/");
            String photoName = split[split.length - 1];

            phohoUtil.savePicture(this, Constant.AR_PHOTO, photoName, url);
        }
        AppToast.showToast("图片已保存至 " + Constant.AR_PHOTO);
    }

    /**
     * Sends the like toggle only for a logged-in user; otherwise nothing is sent and the button
     * stays enabled. The id is sent as text, so 12 becomes "12".
     */
    private void loadAgree() {
        if (ar == null) return;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ar_id", ar.getAr_id() + "");
        if (CommonUtil.checkLogin2()) {
            map.put("member_id", Constant.MEMBERID);
            all.setEnabled(false);
            AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_AR_AGREE_MESSAGE, BaseFeed.class, UrlUtil.getUrl(UrlUtil.GET_AR_AGREE_MESSAGE), map, feed -> update(UrlUtil.GET_AR_AGREE_MESSAGE, feed));
        }
    }

    /**
     * GET_AR_AGREE_MESSAGE flips the like state locally. For example, 5 likes with is_agree 0
     * become 6 likes with is_agree 1, and the reverse takes one away. It then re-enables the like
     * button. GET_AR_DETAIL_MESSAGE stores the detail and fills the three sections.
     */
    public void update(int what, final BaseFeed feed) {
        // A finishing activity ignores late replies, so the views of a closing screen are not
        // touched.
        if (isFinishing()) return;
        // Re-enables the like button so that a like request with no reply does not leave it
        // disabled.
        if (feed == null) {
            all.setEnabled(true);
            return;
        }
        switch (what) {
            case UrlUtil.GET_AR_AGREE_MESSAGE: //点赞
                // Reads the ar set by setCoverValue. The reply's content is not read here; only
                // the local values flip.
                Integer integer = ar.getAgree_num();
                Integer is_agree = ar.getIs_agree();
                if (is_agree == 0) {
                    is_agree = 1;
                    integer = integer + 1;
                } else {
                    is_agree = 0;
                    integer = integer - 1;
                }
                ar.setIs_agree(is_agree);
                ar.setAgree_num(integer);
                // setCoverValue re-reads ar from detail and redraws the count and icon.
                setCoverValue();
                all.setEnabled(true);
                break;

            case UrlUtil.GET_AR_DETAIL_MESSAGE: //AR详情
                // The cast relies on loadData requesting Nmr_ArDetail.class under this code.
                detail = (Nmr_ArDetail) feed;
                setCoverValue();
                setDistinguishValue();
                setBottomValue();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the goods strip. A null or empty list hides the section; otherwise the old item
     * views are removed and one item is inflated per goods entry, which opens ProductInfoActivity
     * with its arg_goods_id on tap.
     */
    private void setBottomValue() {
        List<Nmr_ArDetail.GoodsListBean> goodsList = detail.getGoodsList();

        if (CommonUtil.isEmpty(goodsList)) {
            AppLog.e(TAG + ":: func setBottomValue()  goodsList == null || goodsList.size() == 0");
            arlArProduct.setVisibility(View.GONE);
        } else {

            arlArProduct.setVisibility(View.VISIBLE);
            layoutInnerScrollView.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                View view;
                view = mInflater.inflate(R.layout.product_info_gridview_item, null);
                ImageView imgPic;
                TextView tvName;
                TextView tvPrice;
                LinearLayout llLayout;
                Nmr_ArDetail.GoodsListBean goods;

                imgPic = (ImageView) view.findViewById(R.id.iv_product_info_pic);
                llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
                tvName = (TextView) view.findViewById(R.id.tv_product_info_name);
                tvPrice = (TextView) view.findViewById(R.id.tv_product_info_price);
                goods = goodsList.get(i);
                CommonUtil.loadImage2(this, imgPic, goods.getGoods_image(), R.drawable.img_default_page);
                tvName.setText(goods.getGoods_name());

                // A null price shows "0".
                tvPrice.setText(goods.getGoods_price() != null ? goods.getGoods_price().toString() : "0");
                view.setOnClickListener(v -> {
                    Intent intent = new Intent(ArDetailActivity.this, ProductInfoActivity.class);
                    intent.putExtra("goodId", String.valueOf(goods.getArg_goods_id()));
                    startActivity(intent);
                });
                // Only the last item gets new layout params, with a top margin of ten times the
                // density cast to int; a density of 2.75 casts to 2 and gives 20 pixels.
                if (i == goodsList.size() - 1) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, ((int) ScreenUtil.getScreenDensity()) * 10, 0, 0);
                    llLayout.setLayoutParams(lp);
                }
                layoutInnerScrollView.addView(view);
            }
        }
    }

    /**
     * Rebuilds the AR image strip and hides the section when the list is null or empty. The list
     * is cast to ArrayList, so the detail must hold an ArrayList instance.
     */
    private void setDistinguishValue() {

        final ArrayList<String> ariImgList = (ArrayList) detail.getAriImgList();
        if (CommonUtil.isEmpty(ariImgList)) {
            AppLog.e(TAG + ":: func setDistinguishValue()  ariImgList == null || ariImgList.size() == 0");
            arlAr.setVisibility(View.GONE);
        } else {
            arlAr.setVisibility(View.VISIBLE);
            layoutArScrollView.removeAllViews(); //Ar图片

            for (int i = 0; i < ariImgList.size(); i++) {
                View view = mInflater.inflate(R.layout.ar_distiguish_item, null);
                ImageView imgPic = (ImageView) view.findViewById(R.id.iv_ar_pic);
                CommonUtil.loadImage2(this, imgPic, ariImgList.get(i), R.drawable.img_default_page);
                // The lambda can only capture an effectively final copy of the loop index. Each
                // thumbnail opens ArPictureActivity with the whole list and its own index, so the
                // third image passes 2.
                final int finalI = i;
                imgPic.setOnClickListener(v -> {
                    ArPictureActivity.actionStart(ariImgList, finalI);
                });
                layoutArScrollView.addView(view);      //ar图片
            }
        }
    }

    /**
     * Refreshes ar from detail. loadAgree and update(GET_AR_AGREE_MESSAGE) read the ar set here.
     * When ar is null the cover keeps its previous values.
     */
    private void setCoverValue() {
        ar = detail.getAr();
        if (ar == null) {
            AppLog.e(TAG + ":: func setCoverValue() ar == null");
            return;
        }
        CommonUtil.loadImage(ivCover, ar.getAr_cover_img());
        tvTitle.setText(StrUtil.isBlank(ar.getAr_title()) ? "" : ar.getAr_title());
        // The count is shown through string concatenation, and the "0" fallback applies only when
        // that text is blank.
        tvNumber.setText(StrUtil.isBlank(ar.getAgree_num() + "") ? "0" : ar.getAgree_num() + "");

        // An is_agree of 0 shows one mipmap, and any other value shows the other.
        if (ar.getIs_agree() == 0) {
            ivReward.setImageResource(R.mipmap.dianzanbai);
        } else {
            ivReward.setImageResource(R.mipmap.dianzanhong);
        }
        // A blank description hides the introduction section.
        if (StrUtil.isBlank(ar.getAr_desc())) {
            arlIntroduce.setVisibility(View.GONE);
        } else {
            arlIntroduce.setVisibility(View.VISIBLE);
            tvDescription.setText(ar.getAr_desc());
        }
    }


    /**
     * Requests the detail only for a logged-in user, sending ar_id and the member id; for a guest
     * nothing is sent and the sections keep their layout defaults. The reply reaches update under
     * GET_AR_DETAIL_MESSAGE.
     */
    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ar_id", ar_id);
        if (CommonUtil.checkLogin2()) {
            map.put("member_id", Constant.MEMBERID);
            AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_AR_DETAIL_MESSAGE, Nmr_ArDetail.class, UrlUtil.getUrl(UrlUtil.GET_AR_DETAIL_MESSAGE), map, feed -> update(UrlUtil.GET_AR_DETAIL_MESSAGE, feed));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so returning from another screen refreshes the counts and lists.
        loadData();
    }


    @Override
    protected void onResume() {
        // After a background pause, playback restarts only when the view is paused and canPlay
        // allows it; pauseInBackgroud is then cleared.
        if (pauseInBackgroud && mVideoView.isPaused() && canPlay)
            mVideoView.start();
        pauseInBackgroud = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Marks the pause as coming from the background so onResume can restart playback.
        pauseInBackgroud = true;
        if (pauseInBackgroud)
            mVideoView.pause();
        super.onPause();
    }

    /**
     * Releases the player, stores the position and requests the other orientation.
     * onConfigurationChanged then rebuilds the layout and restarts playback from newPosition.
     */
    public void orientationReverse(long position) {
        mVideoView.release_resource();
        newPosition = position;
        if (isFullScreen) {
            isFullScreen = false;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullScreen = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            // In full screen, back rotates to portrait and keeps the current position instead of
            // leaving the screen.
            orientationReverse(mMediaController.getPlayerPosition());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initVideo registered; the player is released only if
        // playVideo ran at least once.
        if (mNetworkChangedReceiver != null)
            unregisterReceiver(mNetworkChangedReceiver);
        if (isPlay)
            mVideoView.release_resource();
        super.onDestroy();
    }


    /**
     * 注册网络监听广播
     */
    private void registerReceiver() {
        if (mNetworkChangedReceiver != null)
            unregisterReceiver(mNetworkChangedReceiver);
        // On each broadcast, and only while isComplete is false, Wi-Fi sets canPlay true, while
        // mobile data or no connection sets it false. The Wi-Fi and mobile branches change the
        // flags only on a switch, so a repeated mobile broadcast keeps a canPlay the user granted
        // in the dialog.
        mNetworkChangedReceiver = new NetworkChangedReceiver(() -> {
            if (!isComplete) {
                if (NetWorkUtil.isWifiConnected(this)) {
                    if (!isWifi) {
                        isWifi = true;
                        canPlay = true;
                        isMobileData = false;
                    }
                } else {
                    if (NetWorkUtil.isMobileConnected(this)) {
                        if (!isMobileData) {
                            isWifi = false;
                            isMobileData = true;
                            canPlay = false;
                        }
                    } else {
                        isWifi = false;
                        isMobileData = false;
                        canPlay = false;
                    }
                }
            }
        });
        // Listens for connectivity, Wi-Fi state and Wi-Fi network state changes, so one change can
        // deliver several broadcasts; the switch checks above leave the flags unchanged on
        // repeats.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mNetworkChangedReceiver, filter);
    }

    /**
     * Chooses how to start playback from the network flags. On mobile data without permission, it
     * asks first, and confirming sets canPlay so later taps skip the dialog. With canPlay it plays
     * at once; otherwise, for example with no connection at all, noNetworkHint handles it.
     */
    protected void playVideoNotice() {
        if (!isWifi && isMobileData && !canPlay) {
            CustomDialog4.Builder builder = new CustomDialog4.Builder(ArDetailActivity.this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setContent(getString(R.string.wifi_mobile_data_warn));
            // The cancel label sits on the positive button and only dismisses; the confirm label
            // sits on the negative button below and starts playback.
            builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            canPlay = true;
                            playVideo();
                        }
                    });
            builder.create().show();
        } else if (canPlay) {
            playVideo();
        } else {
            noNetworkHint();
        }
    }


    /**
     * On a showing call, pauses a playing video first; networkError then releases the player and
     * shows the retry panel.
     */
    private void noNetworkHint() { //show提示框
        if (isShowErrorDialog) {
            isShowErrorDialog = false;
        } else {
            isShowErrorDialog = true;
            if (mVideoView.isPlaying())
                mVideoView.pause();
            networkError();
        }
    }


    /**
     * Releases the player rather than only pausing it, so a retry goes back through
     * playVideoNotice and playVideo.
     */
    public void networkError() {

        mLoadingView.setVisibility(View.GONE);
        mVideoView.release_resource();
        tvEnd.setText(getString(R.string.program_network_error));
        btnRefreshAgain.setVisibility(View.VISIBLE);
        tvEnd.setVisibility(View.VISIBLE);
    }



}
