/*
 * Lets a user rate one ordered item with a grade from a radio group, a text comment of up to 200
 * characters and up to three photos taken by camera or picked from the gallery. Photos come back
 * through onActivityResult (camera shots are compressed first) into addImage, which writes each
 * into a file in list and shows it in the next free thumbnail, with imgCount naming that slot. The
 * delete dialog shifts thumbnails left and removes the matching file. On submit, checkData must
 * pass, then initVariable takes one of two paths: when the intent's isWxGift extra is "1", the
 * files are uploaded first and their returned paths are sent with the comment; otherwise the
 * photos go Base64-encoded in the same form as the comment and update handles the reply.
 */
package com.obsalia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.R;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.LuBanCompressUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单品评价
 */
public class SingleProductCommentActivity extends BaseNoLoadingActivity {

    /**
     * Number of the next thumbnail slot to fill, starting at 1; addImage fills only slots 1 to 3
     * and treats 4 as full. startPicPicking asks for 4 - imgCount images, so with one photo shown
     * (imgCount 2) the picker allows two more.
     */
    private int imgCount = 1;
    private TextView tvThreeMost;
    private ImageView ivImageSuggestions1;
    private ImageView ivImageSuggestions2;
    private ImageView ivImageSuggestions3;
    private ImageView ivImageSuggestions;
    private ImageView ivProductCommentProductImage;
    private RadioGroup rgSingleProductComment;
    private EditText etSuggestions;
    private RatingBar rbDescription;    // 描述相符
    private RatingBar rbLogistic;       // 物流服务
    private RatingBar rbCsAttitude;     //卖家的服务态度
    /**
     * Set by the submit listener just before initVariable: "3", "2" or "1" for the three radio
     * buttons, "0" when none of them is checked; sent as scores or gevalScores.
     */
    private String rateGrade;
    private String goodsId; //订单商品编号
    private String goodsImage;  //订单商品的图片
    private String goodsName;   //订单商品的名称
    private String orderSN; //订单编号
    private LuBanCompressUtil luBanCompressUtil;
    private AccountManagementDialogFragment dialogHeadShotFragment;
    private SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;
    /**
     * 1-based slot of the thumbnail the user tapped, set by the thumbnail click listeners before
     * the delete dialog opens and read by onDelete.
     */
    private int imgNumber = 0;
    /**
     * Files added by addImage, in the order added; onDelete removes by slot minus one, and
     * initVariable or upLoadImgs send them in this order.
     */
    private ArrayList<File> list = new ArrayList<>();
    /**
     * Server paths from the upload, each followed by a comma, e.g. "a,b,"; stays empty when there
     * are no photos, so imgArr is then sent as an empty string.
     */
    private String imgPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        initComponent();
    }

    public void initComponent() {
        // The caller must put a Nmr_Wait_Eva_Goods under "data"; every getter below is called on
        // it without a null check.
        Nmr_Wait_Eva_Goods nmr = (Nmr_Wait_Eva_Goods) getIntent().getSerializableExtra("data");
        goodsImage = nmr.getGoodsImage();
        goodsName = nmr.getGoodsName();
        goodsId = nmr.getGoodsId();
        orderSN = nmr.getOrderSn();
        ivProductCommentProductImage = (ImageView) findViewById(R.id.iv_product_comment_product_image);
        rgSingleProductComment = (RadioGroup) findViewById(R.id.rg_single_product_comment);
        rbDescription = (RatingBar) findViewById(R.id.rb_description);
        rbLogistic = (RatingBar) findViewById(R.id.rb_logistic);
        rbCsAttitude = (RatingBar) findViewById(R.id.rb_cs_attitude);

        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getResources().getString(R.string.single_product_comment));

        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        tvRightTitle.setText(getResources().getString(R.string.submit));
        CommonUtil.loadImage2(ivProductCommentProductImage, goodsImage, R.mipmap.img_110x110);
        TextView tvProductName = (TextView) findViewById(R.id.tv_product_name);//商品名称
        tvProductName.setText(goodsName);

        // Submit: nothing is sent unless checkData passes; the grade is read from the radio group
        // at tap time, so changing the selection before tapping is what counts.
        tvRightTitle.setOnClickListener(v -> {
            if (checkData()) {
                switch (rgSingleProductComment.getCheckedRadioButtonId()) {
                    case R.id.rb_1://好评
                        rateGrade = "3";
                        break;
                    case R.id.rb_2://中评
                        rateGrade = "2";
                        break;
                    case R.id.rb_3://差评
                        rateGrade = "1";
                        break;
                    default:    //默认评价
                        rateGrade = "0";
                        break;
                }
                initVariable();
            }
        });

        etSuggestions = (EditText) findViewById(R.id.et_comments);
        etSuggestions.addTextChangedListener(new TextWatcher() {
            private final int charMaxNum = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editEnd = etSuggestions.getSelectionEnd();
                // The characters past the cap of 200 are cut just before the selection end. The
                // cursor is then put where the cut was. Calling setText runs this watcher again,
                // but the text is then within the cap, so it does not loop.
                if (s.length() > charMaxNum) {
                    int excess = s.length() - charMaxNum;
                    // Example: length 203 with the cursor at 203 gives excess 3 and cuts 200..203.
                    // Pasting ten extra characters with the cursor at 50 gives cutStart 40 and
                    // removes 40..50, the text just entered. Math.max keeps the start at 0 when
                    // the cursor is nearer the start than the excess.
                    int cutStart = Math.max(0, editEnd - excess);
                    s.delete(cutStart, cutStart + excess);
                    etSuggestions.setText(s);
                    etSuggestions.setSelection(cutStart);
                }
            }
        });

        ivImageSuggestions1 = (ImageView) findViewById(R.id.iv_image_suggestions1);
        ivImageSuggestions = (ImageView) findViewById(R.id.iv_image_suggestions);
        ivImageSuggestions2 = (ImageView) findViewById(R.id.iv_image_suggestions2);
        ivImageSuggestions3 = (ImageView) findViewById(R.id.iv_image_suggestions3);
        tvThreeMost = (TextView) findViewById(R.id.tv_three_most);
        dialogHeadShotFragment = new AccountManagementDialogFragment();
        // When checkPermission returns true the camera or gallery opens at once; otherwise the
        // request codes 163 and 164 let onRequestPermissionsResult open it after the grant.
        dialogHeadShotFragment.setListener(new AccountManagementDialogFragment.OnPositionClickListener() {

            @Override
            public void onCamera() {
                if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)) {
                    startCamera();
                }
            }

            @Override
            public void onPick() {
                String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
                    startPicPicking();
                }
            }
        });

        suggestionDialogDeleteImageFragment = new SuggestionDialogDeleteImageFragment();
        // Closes the gap left by a deleted photo: drawables from later visible slots move one slot
        // left and the last visible slot is hidden. Deleting slot 1 of three copies slot 2 into 1
        // and slot 3 into 2, hides 3 and removes list index 0. Freeing the third slot shows the
        // add button and hint again, and imgCount drops so the next photo fills the freed slot.
        suggestionDialogDeleteImageFragment.setListener(new SuggestionDialogDeleteImageFragment.OnImageDeleteListener() {
            @Override
            public void onDelete() {
                switch (imgNumber) {
                    case 1:
                        if (ivImageSuggestions3.getVisibility() == View.VISIBLE) {
                            ivImageSuggestions1.setImageDrawable(ivImageSuggestions2.getDrawable());
                            ivImageSuggestions2.setImageDrawable(ivImageSuggestions3.getDrawable());
                            ivImageSuggestions3.setVisibility(View.GONE);
                            ivImageSuggestions.setVisibility(View.VISIBLE);
                            tvThreeMost.setVisibility(View.VISIBLE);
                        } else if (ivImageSuggestions2.getVisibility() == View.VISIBLE) {
                            ivImageSuggestions1.setImageDrawable(ivImageSuggestions2.getDrawable());
                            ivImageSuggestions2.setVisibility(View.GONE);
                        } else {
                            ivImageSuggestions1.setVisibility(View.GONE);
                        }
                        list.remove(0);
                        break;
                    case 2:
                        if (ivImageSuggestions3.getVisibility() == View.VISIBLE) {
                            ivImageSuggestions2.setImageDrawable(ivImageSuggestions3.getDrawable());
                            ivImageSuggestions3.setVisibility(View.GONE);
                            ivImageSuggestions.setVisibility(View.VISIBLE);
                            tvThreeMost.setVisibility(View.VISIBLE);
                        } else {
                            ivImageSuggestions2.setVisibility(View.GONE);
                        }
                        list.remove(1);
                        break;
                    case 3:
                        ivImageSuggestions3.setVisibility(View.GONE);
                        ivImageSuggestions.setVisibility(View.VISIBLE);
                        tvThreeMost.setVisibility(View.VISIBLE);
                        list.remove(2);
                        break;
                }
                imgCount--;
            }
        });

        // Opens the camera/gallery chooser only if no fragment with that tag is already shown, so
        // repeated taps do not stack dialogs.
        ivImageSuggestions.setOnClickListener(v -> {
            if(!CommonUtil.checkFragmentExist("AccountManagementDialogFragment",this)){
                CommonUtil.initDialogFragment(dialogHeadShotFragment,"AccountManagementDialogFragment",this);
            }
        });
        // Each thumbnail records its own slot number before opening the shared delete dialog.
        ivImageSuggestions1.setOnClickListener(v -> {
            imgNumber = 1;
            openDeleteDialog();
        });
        ivImageSuggestions2.setOnClickListener(v -> {
            imgNumber = 2;
            openDeleteDialog();
        });
        ivImageSuggestions3.setOnClickListener(v -> {
            imgNumber = 3;
            openDeleteDialog();
        });

        //点击返回按钮
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 检查各项数据是否填写
     */
    public boolean checkData() {
        // Only the comment text is required; an unchecked grade passes and is sent as "0".
        boolean isOrNot = true;
        if (StrUtil.isBlank(etSuggestions.getText().toString())) {
            AppToast.showToast(getResources().getString(R.string.comments_can_not_be_blank));
            isOrNot = false;
        }
        return isOrNot;
    }

    /**
     * 上传图片
     */
    private void upLoadImgs() {
        // Submission waits for the upload reply, because submitEvaluate is called from its
        // callback; with no files it is called directly.
        if (list.size() != 0) {
            AsyncInstance.getInstance()
                    .sendFilePost(this, UrlUtil.COMMON_UPLOAD_FILE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "wxgifts/shows"), Nmr_urlList.class, "file", list, new HashMap<>(), feed -> {
                        Nmr_urlList nmr_urlList = (Nmr_urlList) feed;
                        StringBuilder sb = new StringBuilder();
                        // A null reply or an empty path list leaves sb empty, so imgArr is sent as
                        // "".
                        if (nmr_urlList != null && nmr_urlList.getUrlList() != null && nmr_urlList.getUrlList().size() > 0) {
                            for (Nmr_urlItem nmr_urlList1 : ((Nmr_urlList) feed).getUrlList()
                            ) {

                                sb.append(nmr_urlList1.getPath() + ",");

                            }
                        }
                        imgPath = sb.toString();
                        submitEvaluate();
                    });
        } else {
            submitEvaluate();
        }
    }

    /**
     * 提交商品评价
     */
    private void submitEvaluate() {
        // Form for the endpoint used when isWxGift is "1"; isanonymous is fixed at "0".
        ArrayMap<String, String> mapp = new ArrayMap<>();
        mapp.put("orderSn", orderSN);
        mapp.put("msg", etSuggestions.getText().toString());
        mapp.put("grId", goodsId);
        mapp.put("scores", rateGrade);
        mapp.put("isanonymous", "0");
        mapp.put("imgArr", imgPath);
        // The reply callback does not read the feed: it sets RESULT_OK for the caller and closes
        // the screen.
        AsyncInstance.getInstance().sendData2(SingleProductCommentActivity.this, UrlUtil.WX_GIFTS_EVALUATE, BaseFeed.class, UrlUtil.getUrl(UrlUtil.WX_GIFTS_EVALUATE), mapp, feed -> {
            Intent intent = new Intent(SingleProductCommentActivity.this, GiftsOrderInfoActivity.class);
            setResult(RESULT_OK, intent);

            finish();
        });

    }

    /**
     * 提交评价
     */
    private void initVariable() {
        // Takes the upload-first path only when the isWxGift extra exists and equals "1"; any
        // other value or no extra uses the Base64 form below.
        if (getIntent().hasExtra("isWxGift") && "1".equals(getIntent().getStringExtra("isWxGift"))) {
            upLoadImgs();
        } else {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("gevalOrderNo", orderSN);
            map.put("gevalGoodsId", goodsId);
            map.put("gevalScores", rateGrade);
            map.put("gevalContent", etSuggestions.getText().toString());
            map.put("gevalFrommemberid", Constant.MEMBERID);
            map.put("gevalFrommembername", Constant.MEMBERNAME);
            // Files at list index 0, 1 and 2 go under the keys one, two and three; a list longer
            // than three would run past strList.
            String[] strList = {"one", "two", "three"};
            for (int i = 0; i < list.size(); i++) {
                map.put(strList[i], CommonUtil.getBase64String(list.get(i)));
            }
            // The reply goes to update with this request's what value, which is the only case
            // update acts on.
            AsyncInstance.getInstance().sendData2(SingleProductCommentActivity.this, UrlUtil.POST_INSERT_EVALUATION_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_INSERT_EVALUATION_WHAT), map, feed -> update(UrlUtil.POST_INSERT_EVALUATION_WHAT, feed));
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored; on success the server's info message is shown and the screen
        // closes without setResult, unlike the gift path; otherwise a failure toast leaves the
        // form open for another try.
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_INSERT_EVALUATION_WHAT:
                    if (feed.isFlag()) {
                        AppToast.showToast(feed.getInfo());
                        finish();
                    } else {
                        AppToast.showToast(getResources().getString(R.string.submit_fail));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Same guard as the add button: the delete dialog is shown only if no fragment with that tag
     * exists.
     */
    private void openDeleteDialog() {
        if (!CommonUtil.checkFragmentExist("SuggestionDialogDeleteImageFragment", this)){
            CommonUtil.initDialogFragment(suggestionDialogDeleteImageFragment,
                    "SuggestionDialogDeleteImageFragment",
                    this);
        }
    }

    // 根据选择的图片给按钮设置图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 161 is the camera started by startCamera, whose photo is read from
        // Constant.SAMPLE_FILE and compressed before addImage. Results under 188 are read with
        // PictureSelector.obtainMultipleResult. A result other than RESULT_OK, such as a cancel,
        // adds nothing.
        switch (requestCode) {
            case 161:
                switch (resultCode) {
                    case RESULT_OK:
                        LubanCompress(Constant.SAMPLE_FILE.getAbsolutePath());
                        break;
                }
                break;
            case 188:
                switch (resultCode) {
                    case RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia media : selectList
                                    ) {
                                // The compressed path of each picked item is used, and only paths
                                // that exist on disk reach addImage.
                                mSelectedImage.add(media.getCompressPath());
                            }
                        }
                        for (int i = 0; i < mSelectedImage.size(); i++) {
                            if (new File(mSelectedImage.get(i)).exists()) {
                                addImage(mSelectedImage.get(i));
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The compression helper is built once with a listener that passes the output to addImage;
     * later camera shots reuse it. The local imgPath in the listener is not the field of the same
     * name.
     */
    private void LubanCompress(String imagePath) {
        File mfile = new File(imagePath);
        if (luBanCompressUtil == null) {
            luBanCompressUtil = new LuBanCompressUtil();
            luBanCompressUtil.setSuccessListener(file -> {
                String imgPath = file.getAbsolutePath();
                addImage(imgPath);
            });
        }
        luBanCompressUtil.LuBanCompress(this, mfile);
    }

    /**
     * Each slot writes to its own directory under the same file name, the Base64 of
     * "user_header_<member id>.jpg", so the three files stay apart only by directory. The
     * thumbnail is decoded from the written file, not from imagePath.
     */
    private void addImage(String imagePath) {
        if (imgCount < 4) {
            switch (imgCount) {
                case 1:
                    File file1 = SDUtil.writeBitmap2SDCard("suggestion_dir1",
                            Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT),
                            imagePath);
                    list.add(file1);
                    ivImageSuggestions1.setVisibility(View.VISIBLE);
                    ivImageSuggestions1.setImageBitmap(BitmapFactory.decodeFile(file1.getAbsolutePath()));
                    break;
                case 2:
                    File file2 = SDUtil.writeBitmap2SDCard("suggestion_dir2",
                            Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT),
                            imagePath);
                    list.add(file2);
                    ivImageSuggestions2.setVisibility(View.VISIBLE);
                    ivImageSuggestions2.setImageBitmap(BitmapFactory.decodeFile(file2.getAbsolutePath()));
                    break;
                case 3:
                    File file3 = SDUtil.writeBitmap2SDCard("suggestion_dir3",
                            Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT),
                            imagePath);
                    list.add(file3);
                    ivImageSuggestions3.setVisibility(View.VISIBLE);
                    ivImageSuggestions3.setImageBitmap(BitmapFactory.decodeFile(file3.getAbsolutePath()));
                    break;
            }
        }
        // Checked before the increment: filling the third slot (imgCount 3) hides the add button
        // and hint, then imgCount becomes 4 and no later call fills a slot.
        if (imgCount >= 3) {
            ivImageSuggestions.setVisibility(View.GONE);
            tvThreeMost.setVisibility(View.GONE);
        }
        imgCount++;
        // Closes the camera/gallery chooser once a photo has been added.
        dialogHeadShotFragment.dismiss();
    }

    // 打开相机
    private void startCamera() {
        CommonUtil.startCameraForActivity(this, 161);
    }

    // 打开相册
    private void startPicPicking() {
        // Limits the picker to the free slots: 3 with none added, 1 when two are shown.
        CommonUtil.LoadImageSelector(this, 4 - imgCount);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermisson = grantResults.length > 0;
        // Every requested permission must be granted. An empty grantResults leaves hasPermisson
        // false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                hasPermisson = false;
            }
        }
        // Resumes the action that asked: 163 opens the camera, 164 the gallery; any denial only
        // shows a toast, so the user must tap again after granting.
        if (hasPermisson) {
            switch (requestCode) {
                case 163:   //获取相机权限
                    startCamera();
                    break;
                case 164:   //获取读写文件的权限
                    startPicPicking();
                    break;
                default:
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }
}
