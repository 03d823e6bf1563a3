/*
 * Lets the member submit a real name, an 18-character ID number and photos of both sides of an ID
 * card, and shows the state of an earlier submission. loadData fetches that state, update() stores
 * it in data, and initValue fills the fields, images and tips and locks editing according to the
 * certification status number. Tapping an image records the side in position and opens a
 * camera-or-gallery dialog; the chosen image returns through onActivityResult to addImage, which
 * copies it into frontFile or backFile. Submitting uploads any new files first, then posts the
 * name, ID and a comma-separated path list through sendData.
 */
package com.obsalia.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.entity.Nmr_To_Authentication;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证页面
 *
 */
public class RealNameVerificationActivity extends BaseNoLoadingActivity {

    /**
     * The card side the next chosen image belongs to: 0 is front and 1 is back. It stays -1 until
     * an image view is tapped, and with -1 addImage still writes the copy but assigns it to no
     * slot.
     */
    private int position = -1;
    private EditText etRealName, etId;
    private ImageView ivFront, ivBackSide;
    AccountManagementDialogFragment dialogHeadShotFragment;
    private Button btnBottom;
    /**
     * Local copies of newly chosen photos, set only by addImage. Null means that side still uses
     * the server image held in data.
     */
    File frontFile, backFile;
    private NmrTitleBar2 titleBar;
    private TextView mTipInfo;
    private RelativeLayout tipInfoParent;

    /**
     * Set from the status reply. The submit handler and initValue read its certification status
     * and card image list.
     */
    Nmr_To_Authentication data;
    /**
     * Set by initValue for status 1 or 2. Once set, both image listeners ignore taps, and
     * initValue has already made the text fields unfocusable.
     */
    boolean noChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_name_verification);

        initComponent();
        loadData();
    }

    /**
     * 初始化布局文件
     */
    public void initComponent() {

        titleBar = findViewById(R.id.nmr_title_bar);

        tipInfoParent = findViewById(R.id.tip_info_parent_layout);
        mTipInfo = findViewById(R.id.tip_info_view);

        titleBar.setRightText(getString(R.string.declaration));

        // The title bar's right action opens a web page whose address comes from
        // CommonUtil.getUrlValue, with a built-in default address.
        titleBar.setListener2(new OnTitleBarListener2(){
            @Override
            public void onRightClick() {
                //实名认证声明
                CommonWebViewActivity.actionStart(getString(R.string.real_name_verification_notification),
                        CommonUtil.getUrlValue(RealNameVerificationActivity.this, 71,
                                "http://h5.farmshop.example/static/authentication_info.html"));
            }
        });
        etRealName = (EditText) findViewById(R.id.et_real_name);
        etId = (EditText) findViewById(R.id.et_id);
        ivFront = (ImageView) findViewById(R.id.iv_front);
        ivBackSide = (ImageView) findViewById(R.id.iv_back_side);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        //提交
        btnBottom.setOnClickListener(view -> {
            //submit.
            if (data.getHcmm_pass_certification() == 0 || data.getHcmm_pass_certification() == 3) {

                if (checkdata()) {
                    // This branch is reached only in status 3, because checkdata demands both new
                    // files otherwise. Both server images are resent, each cut to start at its
                    // first "user" segment, so an address ending in user/cardImg/a.jpg contributes
                    // "user/cardImg/a.jpg,".
                    if (frontFile == null && backFile == null) {
                        String paths = data.getCardImgList().get(0).substring
                                (data.getCardImgList().get(0).indexOf("user"))
                                + ",";
                        paths += data.getCardImgList().get(1).substring
                                (data.getCardImgList().get(1).indexOf("user"))
                                + ",";
                        sendData(paths);
                    } else {
                        // Only newly chosen photos are uploaded, with the front added before the
                        // back; the success handler below reads the returned URIs by that order.
                        ArrayList<File> files = new ArrayList<>();
                        if (frontFile != null) {
                            files.add(frontFile);
                        }
                        if (backFile != null) {
                            files.add(backFile);
                        }
                        AsyncInstance.getInstance().sendFilePost(RealNameVerificationActivity.this,
                                UrlUtil.COMMON_UPLOAD_FILE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT),
                                        "user/cardImg"), Nmr_urlList.class, "file", files, new HashMap<String, String>(), new AsyncInstance.OnServerDataListener() {
                                    @Override
                                    public void onSuccess(BaseFeed feed) {
                                        Nmr_urlList urls = (Nmr_urlList) feed;
                                        StringBuilder paths = new StringBuilder();
                                        // Rebuilds the two-entry list in front-then-back order.
                                        // With a single upload, its URI fills the changed side and
                                        // the other side keeps its trimmed server path. With both
                                        // uploads, every returned URI is appended in turn, giving
                                        // for example "f,b,".
                                        if (frontFile != null && backFile == null) {
                                            paths.append(urls.getUrlList().get(0).getUri() + ",");
                                            paths.append(data.getCardImgList().get(1).substring
                                                    (data.getCardImgList().get(1).indexOf("user"))
                                                    + ",");
                                        } else if (frontFile == null && backFile != null) {
                                            paths.append(data.getCardImgList().get(0).substring
                                                    (data.getCardImgList().get(0).indexOf("user"))
                                                    + ",");
                                            paths.append(urls.getUrlList().get(0).getUri() + ",");
                                        } else if (frontFile != null && backFile != null) {
                                            for (Nmr_urlItem item : urls.getUrlList()) {
                                                paths.append(item.getUri() + ",");
                                            }
                                        }

                                        sendData(paths.toString());
                                    }
                                });
                    }
                }
            }
        });

        // One dialog fragment serves both images. Its callbacks never read position themselves;
        // the side is applied later, when addImage runs after the camera or picker returns.
        dialogHeadShotFragment = new AccountManagementDialogFragment();
        dialogHeadShotFragment.setListener(new AccountManagementDialogFragment.OnPositionClickListener() {
            @Override
            public void onCamera() {
                startCamera();
            }

            @Override
            public void onPick() {
                startPicPicking();
            }
        });

        ivFront.setOnClickListener(v -> {
            if (!noChange) {
                // The tag check stops a repeated tap from stacking another copy of the dialog.
                // position is still updated, so the latest tap decides the side.
                if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", RealNameVerificationActivity.this)) {
                    CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", RealNameVerificationActivity.this);
                }
                position = 0;
            }
        });

        ivBackSide.setOnClickListener(v -> {
            if (!noChange) {
                if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", RealNameVerificationActivity.this)) {
                    CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", RealNameVerificationActivity.this);
                }
                position = 1;
            }
        });
    }

    /**
     * Validation stops at the first problem and shows its toast: a blank name, then an ID not
     * exactly 18 characters, then, unless the status is 3, a missing new front or back photo.
     * Status 3 needs no new photos because the server ones can be resent.
     */
    private boolean checkdata() {
        if (StrUtil.isBlank(etRealName.getText().toString())) {
            AppToast.showToast(getString(R.string.please_input_your_real_name));
        } else if (StrUtil.isBlank(etId.getText().toString()) || etId.getText().toString().length() != 18) {
            AppToast.showToast(getString(R.string.please_check_identification_card_number));
        } else if (data == null || (data != null && data.getHcmm_pass_certification() != 3)) {
            if (frontFile == null) {
                AppToast.showToast(getString(R.string.please_load_front_side));
            } else if (backFile == null) {
                AppToast.showToast(getString(R.string.please_load_back_side));
            }else {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * 初始化data
     */
    private void loadData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberId", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_TO_AUTHENTICATION_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_TO_AUTHENTICATION_WHAT), mapData);
    }

    /**
     * picPath is the comma-separated list built by the submit handler, and every entry, including
     * the last, ends with a comma.
     */
    private void sendData(String path) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("name", etRealName.getText().toString());
        mapData.put("cid", etId.getText().toString());
        mapData.put("memberId", Constant.MEMBERID);
        mapData.put("picPath", path);
        CoreManager.sendStringPost(UrlUtil.POST_AUTHENTICATION_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_AUTHENTICATION_WHAT), mapData);
    }


    /**
     * 开启相机
     */
    private void startCamera() {
        // The camera starts only when checkPermission returns true; 161 is the request code that
        // onActivityResult handles for the photo.
        if (CommonUtil.checkPermission(Manifest.permission.CAMERA,
                163)) {
            CommonUtil.startCameraForActivity(RealNameVerificationActivity.this,
                    161);
        }
    }

    /**
     * 启动图片选择程序
     */
    private void startPicPicking() {
        String[] permissionPhoto = new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE};

        // Only the write-storage permission is checked before the image selector opens.
        if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                164)) {
            CommonUtil.LoadImageSelector(RealNameVerificationActivity.this,
                    1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera result is read from Constant.SAMPLE_FILE, not from the returned intent.
            case 161: {
                switch (resultCode) {
                    case RESULT_OK: {
                        //将照相的图片显示在界面上
                        addImage(Constant.SAMPLE_FILE.getAbsolutePath());
                    }
                    break;
                }
            }
            break;
            // Gallery results come back under 188 and are read with PictureSelector. Each
            // compressed path is used only if its file exists, and each goes through addImage with
            // the same position, so with several picks the last one ends up shown and stored.
            case 188: {
                switch (resultCode) {
                    case RESULT_OK: {
                        //获取图片选择器传递过来的图片
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia p : selectList) {
                                mSelectedImage.add(p.getCompressPath());
                            }
                        }

                        for (int i = 0; i < mSelectedImage.size(); i++) {
                            File f = new File((mSelectedImage.get(i)));
                            if (f.exists()) {
                                addImage(mSelectedImage.get(i));
                            }
                        }
                    }
                    break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 将获取的图片处理
     *
     * @param pathName path of the image to copy and show
     */
    public void addImage(String pathName) {

        // Copies the image under "icon" with a Base64 name built from the member id and position.
        // Front and back therefore get separate names, and a new pick for the same side produces
        // that side's name again.
        File dFile = SDUtil.writeBitmap2SDCard(
                "icon",
                Base64.encodeToString(String.format("home_circle_topic_%s_%s.jpg",
                        Constant.MEMBERID, position).getBytes(), Base64.DEFAULT),
                pathName);
        // The copy is kept only if the write returned an existing file; otherwise the slot keeps
        // its previous image and file.
        switch (position) {
            case 0:
                if (dFile != null) {
                    if (dFile.exists()) {
                        ivFront.setImageBitmap(BitmapFactory
                                .decodeFile(dFile.getAbsolutePath()));
                        frontFile = dFile;
                    }
                }
                break;
            case 1:
                if (dFile != null) {
                    if (dFile.exists()) {
                        ivBackSide.setImageBitmap(BitmapFactory
                                .decodeFile(dFile.getAbsolutePath()));
                        backFile = dFile;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听回调
     */
    @Override
    public void update(int what, BaseFeed mFeed) {
        if (mFeed != null) {
            // A submit reply always shows the server's message, and a success flag also closes the
            // page.
            if (what == UrlUtil.POST_AUTHENTICATION_WHAT) {
                 if(mFeed.isFlag()){
                     finish();
                 }
                 AppToast.showToast(mFeed.getInfo());
            } else if (what == UrlUtil.POST_TO_AUTHENTICATION_WHAT) {
                // A status reply without the success flag is ignored, so initValue does not run
                // and data keeps its previous value.
                if (mFeed.isFlag()) {
                    data = (Nmr_To_Authentication) mFeed;
                    initValue();
                }
            }
        }
    }

    /**
     * 初始化data数据
     */
    private void initValue() {
        if (data != null) {
            btnBottom.setVisibility(View.VISIBLE);
            // Status 0 leaves the form empty for a first entry; any other status shows the stored
            // name, ID and card images.
            if (data.getHcmm_pass_certification() != 0) {
                etRealName.setText(data.getHcmm_realname());
                etRealName.setSelection(data.getHcmm_realname().length());
                etId.setText(data.getHcmm_id_number());
                if (data.getCardImgList() != null && data.getCardImgList().size() > 0) {
                    // Both indexes are read whenever the list is non-empty, with entry 0 shown in
                    // the front view and entry 1 in the back view.
                    CommonUtil.loadImage2(ivFront, data.getCardImgList().get(0));
                    CommonUtil.loadImage2(ivBackSide, data.getCardImgList().get(1));
                }
                if (data.getHcmm_pass_certification() == 2) {
                    findViewById(R.id.iv_front_checked).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_back_checked).setVisibility(View.VISIBLE);
                }
                // Statuses 1 and 2 make the form read-only: the submit button is hidden, the text
                // fields lose focus, and noChange blocks image picking.
                if (data.getHcmm_pass_certification() == 1 || data != null && data.getHcmm_pass_certification() == 2) {
                    btnBottom.setVisibility(View.GONE);

                    etId.setFocusable(false);
                    etRealName.setFocusable(false);
                    noChange = true;
                }
                // Status 3 is also the one status where resubmitting without new photos is
                // allowed. Here it adds a button that opens a dialog with the server's reason
                // text.
                if (data != null && data.getHcmm_pass_certification() == 3) {
                    findViewById(R.id.btn_check_reason).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_check_reason).setOnClickListener(v -> {
                        CustomDialog3.Builder builder = new CustomDialog3.Builder(
                                RealNameVerificationActivity.this);
                        builder.setTitle(getResources().getString(R.string.hint));
                        builder.setContent(data.getHcmm_not_pass_reason());
                        //设置你的操作事项
                        builder.setButton(getResources().getString(R.string.noticed),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    });

                }
            }

            // Tips are shown for every status and joined with newlines, with no newline after the
            // last one, so [a, b] becomes a, newline, b. With no tips, the tip area keeps its
            // layout visibility.
            List<String> mTipList = data.getTipInfo();

            if (mTipList != null && mTipList.size() > 0) {
                StringBuffer mSbTipInfo = new StringBuffer();
                tipInfoParent.setVisibility(View.VISIBLE);
                for (int i = 0; i < mTipList.size(); i++) {
                    if (i == mTipList.size() - 1) {
                        mSbTipInfo.append(mTipList.get(i));
                    } else {
                        mSbTipInfo.append(mTipList.get(i) + "\n");
                    }
                }
                mTipInfo.setText(mSbTipInfo.toString());
            }
        }
    }
}
