/*
 * Runs a slide-to-verify check: dragging a seek bar shifts a movable image across a background
 * image, and on release the slider position is sent as a percentage to one of two server
 * endpoints, chosen by whether the launching intent carries "from". A success finishes the
 * activity with RESULT_OK and "position_ok" set to "yes". A failure resets the slider, fetches a
 * new image pair through refreshData and, from the second failure on, shows the failed layout and
 * the server message. The field map carries the request parameters from one attempt to the next.
 */
package com.obsalia.activity.wallet;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.UrlUtil;

public class LoginImgVerificationActivity extends BaseActivity {


    private TextView tvInfo;
    private TextView tvPrompt;
    private ImageView imgMove;
    private ImageView imgBg;
    private SeekBar seekBar;
    /**
     * Starts as the Serializable "phone" extra, if any, and is replaced by each successful
     * refreshData response.
     */
    private NmrImgVerificationBean bean;
    private int screenWidth;
    /**
     * Measured size of the background view, set by the pre-draw listener; bgImgWidth stays 0 until
     * the first pre-draw, so any slide before then maps to 0 pixels.
     */
    private int bgImgHeight;
    private int bgImgWidth;
    private RelativeLayout.LayoutParams marginReal;
    /**
     * Last progress reported by the seek bar, read when the finger lifts.
     */
    private int currentProcess;
    private boolean flag = false;
    private LinearLayout llSuccess;
    private LinearLayout llFailed;
    private LinearLayout llProblem;
    private String phoneNumber;
    private String type;
    // 1：带有"from"参数，走银行卡验证接口；0：普通验证码接口
    private int isBlack;
    /**
     * Parameters for every loadData call; "position" is overwritten on each release, and
     * card-branch keys stay in it for later attempts.
     */
    private ArrayMap<String, String> map = new ArrayMap<>();
    private boolean failedBefore = false;


    /**
     * 改版滑动验证（silding validation）
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_img_verification4);

        //初始化界面
        initView();
        //获取数据
        getVerrficationData();
        // A request with position "0" goes out from onCreate before any drag; if it fails, that
        // first failure is silent and only triggers the first image refresh.
        map.put("position", "0");
        if (getIntent().hasExtra("from")) {
            isBlack = 1;
            loadData(isBlack);
        }else {
            isBlack = 0;
            loadData(isBlack);
        }
    }
    /**
     * Sends the shared map to one of two endpoints and handles the outcome the same way in both.
     * With isBlack 1 it adds the card number extra, Constant.MEMBERNAME as phone and type "71",
     * and posts to the card endpoint. Otherwise it uses the ordinary code endpoint.
     */
    private void loadData(int isBlack) {
        if (isBlack == 1){
            map.put("bc_card_number",getIntent().getStringExtra("bc_card_number"));
            map.put("phone", Constant.MEMBERNAME);
            map.put("type","71");
            AsyncInstance.getInstance().sendDataNew(this, UrlUtil.POST_COMMON_GET_CODE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_COMMON_GET_CODE_WHAT),
                    map, new AsyncInstance.OnServerDataListener1() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            tvInfo.setVisibility(View.GONE);
                            llSuccess.setVisibility(View.VISIBLE);
                            llFailed.setVisibility(View.GONE);
                            llProblem.setVisibility(View.GONE);
                            Intent data = new Intent();
                            data.putExtra("position_ok", "yes");
                            setResult(RESULT_OK, data);
                            finish();
                        }
                        @Override
                        public void onFail(BaseFeed feed) {
                            //首次失败之后再次失败，显示错误视图部分xml
                            if (failedBefore) {
                                tvInfo.setVisibility(View.GONE);
                                llSuccess.setVisibility(View.GONE);
                                llFailed.setVisibility(View.VISIBLE);
                                llProblem.setVisibility(View.GONE);
                            }
                            // The first failure only reloads the image. Every later failure also
                            // swaps in the failed layout. Neither failedBefore nor flag is ever
                            // reset, so this holds for the activity's lifetime.
                            failedBefore = true;
                            //第二次失败就弹窗提示
                            // The server message is toasted from the second failure on. The first
                            // failure is silent.
                            if (flag) {
                                AppLog.e("POST_COMMON_GET_CODE_WHAT");
                                AppToast.showToast(feed.getInfo());
                            } else {
                                flag = true;
                            }
                            refreshData();
                            // setProgress(0) fires onProgressChanged, which hides tvPrompt and
                            // moves the image back to 0, so the prompt must be made visible after
                            // this call or it would be hidden again.
                            seekBar.setProgress(0);
                            tvPrompt.setVisibility(View.VISIBLE);
                        }
                    });
            return;
        }

        // phoneNumber and type fill the URL template in that order; both are null unless the
        // intent had a "phoneNumber" extra.
        AsyncInstance.getInstance().sendDataNew(this, UrlUtil.GET_SMSS_CODE_WHAT,
                BaseFeed.class, String.format(UrlUtil.getUrl(UrlUtil.GET_SMSS_CODE_WHAT), phoneNumber, type),
                map, new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        tvInfo.setVisibility(View.GONE);
                        llSuccess.setVisibility(View.VISIBLE);
                        llFailed.setVisibility(View.GONE);
                        llProblem.setVisibility(View.GONE);
                        Intent data = new Intent();
                        data.putExtra("position_ok", "yes");
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFail(BaseFeed feed) {
                        //首次失败之后再次失败，显示错误视图部分xml
                        if (failedBefore) {
                            tvInfo.setVisibility(View.GONE);
                            llSuccess.setVisibility(View.GONE);
                            llFailed.setVisibility(View.VISIBLE);
                            llProblem.setVisibility(View.GONE);
                        }
                        failedBefore = true;
                        //第二次失败就弹窗提示
                        if (flag) {
                            AppLog.e("GET_SMSS_CODE_WHAT");
                            AppToast.showToast(feed.getInfo());
                        } else {
                            flag = true;
                        }
                        refreshData();
                        seekBar.setProgress(0);
                        tvPrompt.setVisibility(View.VISIBLE);
                    }
                });

    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_center_title);
        tvTitle.setText(R.string.safety_check);
        // type is read only alongside phoneNumber, so an intent with "type" but no "phoneNumber"
        // leaves both null.
        if (getIntent() != null && getIntent().hasExtra("phoneNumber")) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            type = getIntent().getStringExtra("type");
        }

        tvInfo = findViewById(R.id.tv_info);
        // 第一次和第二次失败和显示成功的布局
        llSuccess = findViewById(R.id.ll_success);
        llFailed = findViewById(R.id.ll_failed);
        llProblem = findViewById(R.id.ll_problem);
        tvPrompt = findViewById(R.id.tv_prompt);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgMove = (ImageView) findViewById(R.id.img_move);
        imgBg = (ImageView) findViewById(R.id.img_bg);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        //屏幕宽度
        screenWidth = ScreenUtil.getScreenWidth();
        //获取初始滑动块的位置参数
        marginReal = new RelativeLayout.LayoutParams(imgMove.getLayoutParams());

        //背景图绘制前记录其测量宽高
        ViewTreeObserver vto = imgBg.getViewTreeObserver();
        // The listener stays registered and runs before every draw, so the sizes follow any
        // relayout; returning true lets the draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bgImgWidth = imgBg.getMeasuredWidth();
                bgImgHeight = imgBg.getMeasuredHeight();
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            /**
             * @param seekBar 滚动条
             * @param progress 滑块进度整数10000(屏幕百分百)
             * @param fromUser 是否由用户滑动
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPrompt.setVisibility(View.GONE);
                currentProcess = progress;

                // Float division keeps fractions: progress 5000 with bgImgWidth 600 gives 0.5 ×
                // 600 = 300 px, whereas int division would give 0 for any progress below 10000.
                int sildePosition = (int) ((progress / 10000F) * bgImgWidth);

                showTran(sildePosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the percentage as text, e.g. progress 5000 becomes 50.0f and the string
                // "50.0".
                map.put("position", currentProcess / 100F + "");
                loadData(isBlack);
            }
        });
    }


    /**
     * A new Matrix is built on each call, so the offset is absolute from the left edge rather than
     * added to the previous one; only x is shifted. An ImageView applies the image matrix only
     * when its scale type is MATRIX.
     */
    private void showTran(int sildePosition) {
        //Matrix通过矩阵变换图片
        Matrix matrix = new Matrix();
        matrix.postTranslate(sildePosition, 0);//平移用
        //设置HintImage根据matrix进行平移处理
        imgMove.setImageMatrix(matrix);
    }


    /**
     * Reads the bean passed under the "phone" extra; the images are not loaded from it here.
     */
    private void getVerrficationData() {
        if (getIntent() != null && getIntent().hasExtra("phone")) {
            bean = (NmrImgVerificationBean) getIntent().getSerializableExtra("phone");
        }
    }


    /**
     * 刷新图片
     */
    private void refreshData() {
        // This local map shadows the field and holds only phone, so the refresh request carries no
        // position.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phoneNumber);

        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class,
                UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // Shows the info text again and hides the success, failed and problem
                        // layouts, undoing the failed view set on a repeated failure.
                        tvInfo.setVisibility(View.VISIBLE);
                        llSuccess.setVisibility(View.GONE);
                        llFailed.setVisibility(View.GONE);
                        llProblem.setVisibility(View.GONE);
                        bean = (NmrImgVerificationBean) feed;
                        CommonUtil.loadImage2(LoginImgVerificationActivity.this, imgMove, bean.getMoveImg());
                        CommonUtil.loadImage2(LoginImgVerificationActivity.this, imgBg, bean.getBackground());
                        // Puts the movable image back at the left edge to match the new pair.
                        showTran(0);
                    }
                });

    }


}
