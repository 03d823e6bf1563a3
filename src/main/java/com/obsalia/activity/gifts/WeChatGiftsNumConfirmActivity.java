/*
 * Lets the user choose a gift quantity and a single or multi-recipient mode, attach a text, voice
 * or video message from one of three pager tabs, and pass everything on to
 * WeChatGiftsToPayActivity. The quantity lives in count. The minus and plus buttons and a
 * TextWatcher on etGoodsNum keep it in step with the field, bounded by the product storage read
 * from the "gift" extra. The next button calls upload: a text message goes straight to nextStep,
 * while voice or video must exist as a file, be uploaded, and then reach nextStep with the server
 * path. A shared-preference flag locks the quantity and hides the multi-recipient option.
 */
package com.obsalia.activity.gifts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obsalia.activity.R;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.base.BaseCompatActivity;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.fragment.wxgift.VedioFragment;
import com.obsalia.fragment.wxgift.VoiceFragment;
import com.obsalia.fragment.wxgift.WordsFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.NmrReceiversUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：微信送礼数量确认页
 */

public class WeChatGiftsNumConfirmActivity extends BaseCompatActivity {
    private RelativeLayout rlCbSingle, rlCbMuti;
    private RadioButton cbSingle, cbMuti;
    private EditText etGoodsNum;
    private ImageView ivMins, ivPlus;
    /**
     * Current gift quantity, kept between 1 and productStorageStr by the listeners.
     */
    private int count = 1;
    /**
     * An Integer despite its name: the stock limit parsed from the gift, used as the upper bound
     * for count.
     */
    private Integer productStorageStr;
    private NmrGiftInfo nmrGiftInfo;
    private ViewPager pager;
    private TabLayout tabLayout;
    private int currentItem; // 当前viewpager的index
    /**
     * 0 means single recipient, 1 means multiple; it is sent to the pay screen as a string.
     */
    private int clickStatus = 0;
    private VoiceFragment voiceFragment;
    private VedioFragment vedioFragment;
    private WordsFragment wordsFragment;
    /**
     * Requested together under REQUEST_WX_VIDEO_CODE; the outcome is reported in
     * onRequestPermissionsResult.
     */
    String[] permissionArray = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_WX_VIDEO_CODE = 333;
    public boolean bPermission = false;
    private Nmr_urlList list;
    /**
     * The last video path read in upload; nextStep forwards it as localVideoPath whatever the
     * message type, so it can still hold an earlier video path after switching tabs.
     */
    private String mFilePath;
    private boolean mIsSecondKillGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_gifts_num_confirm);
        // Read before initView because initView disables the quantity controls based on it.
        mIsSecondKillGift = SharedUtil.getPreferBool("secondKillGift");
        initView();
        bPermission = CommonUtil.checkMutiPermission(permissionArray, REQUEST_WX_VIDEO_CODE);
        NmrReceiversUtil.registerReceiver(this);
    }

    private void initView() {
        rlCbSingle = (RelativeLayout) findViewById(R.id.rl_cb_single);
        rlCbMuti = (RelativeLayout) findViewById(R.id.rl_cb_muti);
        cbSingle = (RadioButton) findViewById(R.id.cb_single);
        cbMuti = (RadioButton) findViewById(R.id.cb_muti);
        etGoodsNum = (EditText) findViewById(R.id.et_goods_num);
        ivMins = (ImageView) findViewById(R.id.btn_mins);
        ivPlus = (ImageView) findViewById(R.id.btn_plus);
        // Requires the launching intent to carry a "gift" parcelable, and its storage and amount
        // must parse as integers, or valueOf/parseInt throws.
        nmrGiftInfo = getIntent().getParcelableExtra("gift");
        String productStorage = nmrGiftInfo.getProductStorage();
        productStorageStr = Integer.valueOf(productStorage);
        // Set before initLisener attaches the TextWatcher, so the starting amount is not checked
        // against storage here.
        etGoodsNum.setText(nmrGiftInfo.getProductAmount());
        count = Integer.parseInt(nmrGiftInfo.getProductAmount());
        // Each click sets clickStatus and checks one button while unchecking the other, keeping
        // the pair mutually exclusive.
        cbSingle.setOnClickListener(v -> {
            clickStatus = 0;
            cbSingle.setChecked(true);
            cbMuti.setChecked(false);
        });
        cbMuti.setOnClickListener(v -> {
            clickStatus = 1;
            cbSingle.setChecked(false);
            cbMuti.setChecked(true);
        });

        // 秒杀送礼：隐藏多人选项，不能修改商品数量
        if (mIsSecondKillGift) {
            AppLog.w("====秒杀送礼第一步==mIsSecondKillGift==" + mIsSecondKillGift);
            ivMins.setEnabled(false);
            ivPlus.setEnabled(false);
            etGoodsNum.setEnabled(false);
            rlCbMuti.setVisibility(View.GONE);
        }
        // The result is ignored here; the call only shows a toast if the starting amount is below
        // 1.
        chargeMessage();
        initLisener();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.pager);
        initViewPager();
    }

    private void initViewPager() {
        String[] titles = getResources().getStringArray(R.array.wx_gift_value);
        wordsFragment = new WordsFragment();
        voiceFragment = new VoiceFragment();
        vedioFragment = new VedioFragment();
        Fragment[] fragments = {wordsFragment, voiceFragment, vedioFragment};
        SectionPagerAdapter pagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), titles, fragments);
        pager.setAdapter(pagerAdapter);
        // A limit of three keeps all fragments alive, so upload can read any fragment's state
        // whichever tab is showing.
        pager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(pager);
    }

    private void initLisener() {
        findViewById(R.id.btn_next).setOnClickListener(listener -> {
            upload();
        });
        ivMins.setOnClickListener(view -> {
            // At 1 the click does nothing, so the quantity never goes below 1 through this button.
            if (count > 1) {
                count--;
                etGoodsNum.setSelection((count + "").length() - 1);
                // setText fires afterTextChanged, which parses the text again and assigns count
                // once more.
                etGoodsNum.setText(count + "");
            }
        });

        ivPlus.setOnClickListener(view -> {
            // With storage 5 and count 5, the click only shows the over-stock toast and leaves the
            // count unchanged.
            if (count >= productStorageStr) {
                AppToast.showToast(getString(R.string.we_gift_value_error1));
            } else {
                count++;
                etGoodsNum.setSelection((count + "").length() - 1);
                etGoodsNum.setText(count + "");
            }
        });

        etGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the cursor to the end, overriding the selection set just before setText in
                // the button handlers.
                etGoodsNum.setSelection(editable.length());
                if (TextUtils.isEmpty(etGoodsNum.getText().toString())) {
                    // An emptied field becomes "1". This nested setText re-enters
                    // afterTextChanged, which then parses "1", so the parse below never sees an
                    // empty string.
                    etGoodsNum.setText("1");
                }
                Integer numAimText = Integer.valueOf(etGoodsNum.getText().toString());
                // With storage 5, count 3 and the user typing 9, the text resets to "3" and the
                // over-stock toast shows.
                if (numAimText > productStorageStr) {
                    // The reset happens only when the text differs from count. This avoids an
                    // endless setText loop when count itself exceeds storage, which is possible
                    // because the starting amount is not checked.
                    if (numAimText != count) {
                        etGoodsNum.setText(count + "");
                    }
                    AppToast.showToast(getString(R.string.we_gift_value_error1));
                } else if (numAimText < 1) {
                    AppToast.showToast(getString(R.string.gift_wechat_empty_error));
                    etGoodsNum.setText(count + "");
                } else {
                    count = numAimText;
                }
            }
        });
    }

    private void upload() {
        // The tab index selects the message kind (0 words, 1 voice, 2 video) and is also passed on
        // as messageType.
        currentItem = pager.getCurrentItem();
        if (currentItem == 0) {
            String palyVoiceStr = wordsFragment.getText();
            nextStep(0, palyVoiceStr);
        } else if (currentItem == 1) {
            String voiceFileName = voiceFragment.getFileName();
            isFileExist(1, voiceFileName);
        } else if (currentItem == 2) {
            mFilePath = vedioFragment.getFilePath();
            isFileExist(2, mFilePath);
        }
    }

    /**
     * Wraps the single file in a list and posts it to the upload URL formatted with the
     * "gift/messgae" segment. Only a response with a non-blank first path continues to nextStep;
     * any other response ends silently.
     */
    private void _upLoadFile(int type, String voiceFileName) {
        List<File> files = new ArrayList<File>();
        files.add(new File(voiceFileName));

        AsyncInstance.getInstance().sendFilePost(this, UrlUtil.COMMON_UPLOAD_FILE_WHAT,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "gift/messgae"), Nmr_urlList.class,
                "file", files, new HashMap<>(), feed -> {
                    try {
                        list = (Nmr_urlList) feed;
                        if (list != null && CommonUtil.isNotEmpty(list.getUrlList())) {
                            if (list.getUrlList().get(0) != null
                                    && StrUtil.isNotBlank(list.getUrlList().get(0).getPath())) {
                                nextStep(type, list.getUrlList().get(0).getPath());
                            }
                        }
                    } catch (ClassCastException e) {
                        AppToast.showToast("上传文件失败，请重试!");
                    }
                });
    }

    private void nextStep(int type, String src) {
        if (chargeMessage()) {
            // Reuses the incoming intent so that "gift" and the other original extras carry over
            // to the pay screen.
            Intent intent = getIntent();
            intent.setClass(this, WeChatGiftsToPayActivity.class);
            intent.putExtra("etGoodsNum", etGoodsNum.getText().toString());
            intent.putExtra("clickStatus", String.valueOf(clickStatus));
            intent.putExtra("messageType", String.valueOf(type));
            intent.putExtra("localVideoPath", mFilePath);

            // A blank message, for example empty text on the words tab, is replaced with the hint
            // string.
            if (StrUtil.isNotBlank(src)) {
                intent.putExtra("etMessage", src);
            } else {
                intent.putExtra("etMessage", getResources().getString(R.string.weichat_gift_hint));
            }
            startActivity(intent);
        }
    }

    /**
     * Uploads only when the path is non-blank and the file exists; otherwise shows a type-specific
     * toast. Type 0 never reaches here.
     */
    private boolean isFileExist(int type, String path) {
        boolean bExist;
        if (StrUtil.isBlank(path)) {
            bExist = false;
        } else {
            File file = new File(path);
            bExist = file.exists();
        }
        if (bExist) {
            _upLoadFile(type, path);
        } else {
            switch (type) {
                case 1:
                    AppToast.showToast("亲 您还没有录制语音哦！");
                    break;
                case 2:
                    AppToast.showToast("亲 您还没有录制视频哦！");
                    break;
                default:
                    break;
            }
        }
        return bExist;
    }

    private boolean chargeMessage() {
        boolean bSuccess = true;
        // charge goodsNum;
        int goodsNum = Integer.parseInt(etGoodsNum.getText().toString());
        if (goodsNum < 1) {
            AppToast.showToast(getString(R.string.gift_wechat_empty_error));
            bSuccess = false;
        }
        return bSuccess;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if results exist, so an empty result array, which a cancelled request
        // can produce, counts as denied.
        boolean bAllow = grantResults.length > 0;
        switch (requestCode) {
            case REQUEST_WX_VIDEO_CODE:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        bAllow = false;
                    }
                }
                if (!bAllow) {
                    AppToast.showToast("请开启相关权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        NmrReceiversUtil.unregisterReceiver(this);
        AppLog.e("====WeChatGiftsNumConfirmActivity===onDestroy");
        super.onDestroy();
    }
}
