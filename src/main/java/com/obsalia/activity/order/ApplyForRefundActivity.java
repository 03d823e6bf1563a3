/*
 * Collects a refund or return request for one ordered item and submits it in two network steps.
 * The item arrives as a serialized extra and fills the header views. It also seeds the quantity
 * stepper and the refund amount, which stay linked through previousPrice and max. The user
 * attaches up to three images or one recorded video; the files gather in list, and filtType
 * records which kind was chosen. On submit the files are uploaded first, the returned URLs go into
 * a JSON refund request, and update() opens the refund status screen and closes this one once that
 * request succeeds.
 */
package com.obsalia.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.R;
import com.obsalia.activity.gifts.WxGiftRecordVideoActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.entity.Nmr_ToRetGoods;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.videolibrary.PlayVideoActivity;
import com.obsalia.videolibrary.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyForRefundActivity extends BaseNoLoadingActivity {
    /**
     * Item being refunded, read from the "data" extra in initComponent. Every later step reads the
     * order number, prices and counts from it, so it must be set before the prepare and setValue
     * calls run.
     */
    Nmr_ToRetGoods goods;
    private ImageView ivImageSuggestions;
    private CommonBottomPpw mCommonBottomPpw2;
    private TextView tvOrderSn;
    private ImageView ivProductImage;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private TextView tvProductNum;
    private RadioButton rbRefund;
    private TextView tvMaxRefundAmount;
    private TextView tvMaxProductAmount;
    private RadioButton rbReturn;
    private RadioGroup rgChooseType;
    private ImageView imgMinus;
    private EditText etSpecNum;
    private RelativeLayout rlMaxRefundAmount;
    private ImageView imgPlus;
    private EditText etRefundAmount;
    private EditText etProblemDescription;
    private Button btnSubmit;
    /**
     * 1-based slot the next attached image goes into. addImage advances it and onDelete steps it
     * back, so with two images shown it holds 3.
     */
    private int imgCount = 1;
    private ImageView ivImageSuggestions1;
    private ImageView ivImageSuggestions2;
    private ImageView ivImageSuggestions3;
    /**
     * Slot (1 to 3) the user last tapped, read by the delete listener to know which image and
     * which list entry to drop.
     */
    private int imgNumber = 0;
    private SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;
    /**
     * Files to upload, kept in the same order as the visible image slots so that index 0 matches
     * slot 1. The video file is appended here only at submit time.
     */
    private ArrayList<File> list = new ArrayList<>();
    /**
     * Formatted ceiling for the refund amount, used by the focus listener to cap what the user
     * types. It is recomputed whenever the quantity changes.
     */
    private String max;
    /**
     * Checked together before recording video, since the recorder needs camera, microphone and
     * storage access.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission
            .RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_RECORD_CODE = 0x1001;
    private final int PERMISSION_REQUEST_VIDEO = 0x8888;
    private LinearLayout mLlPhotos3;
    private LinearLayout mLlPlayVideoLayout;
    private LinearLayout mLlDeleteVideo;
    private LinearLayout mLlPlayAgain;
    private ImageView mIvPlayVideo;
    /**
     * Last valid refund amount, restored into the amount field when the user leaves it blank or
     * non-numeric.
     */
    private double previousPrice;
    private String videoPath = "";
    /**
     * 0 until a choice is made, 1 for images, 2 for video. It is sent as infoType and decides
     * whether picInfo or videoInfo is filled.
     */
    private int filtType = 0;//区分图片或者视频
    private Bitmap videoThumbnail;
    private ImageView mIvVideoBitmap;
    private CommonBottomPpw mCommonBottomPpw3;

    /**
     * Starts the screen from the app-wide context rather than from an activity, passing the item
     * as a serializable extra under "data".
     */
    public static void actionStart(Nmr_ToRetGoods toRetGoods) {
        Intent intent = new Intent(StaticContext.CONTEXT, ApplyForRefundActivity.class);
        intent.putExtra("data", toRetGoods);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_refund);

        initComponent();
    }

    /**
     * Reads the item and binds views before any listener setup, because each prepare step and
     * setValue dereferences goods and the bound views. setValue attaches the submit handler last.
     */
    public void initComponent() {
        goods = (Nmr_ToRetGoods) getIntent().getSerializableExtra("data");
        tvOrderSn = (TextView) findViewById(R.id.tv_order_sn);
        ivProductImage = (ImageView) findViewById(R.id.iv_product_image);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvProductNum = (TextView) findViewById(R.id.tv_product_num);
        rbRefund = (RadioButton) findViewById(R.id.rb_refund);
        tvMaxRefundAmount = (TextView) findViewById(R.id.tv_max_refund_amount);
        tvMaxProductAmount = (TextView) findViewById(R.id.tv_max_product_amount);
        rbReturn = (RadioButton) findViewById(R.id.rb_return);
        rgChooseType = (RadioGroup) findViewById(R.id.rg_choose_type);
        imgMinus = (ImageView) findViewById(R.id.img_minus);
        etSpecNum = (EditText) findViewById(R.id.et_product_spec_num);
        rlMaxRefundAmount = (RelativeLayout) findViewById(R.id.rl_Max_refund_amount);
        imgPlus = (ImageView) findViewById(R.id.img_plus);
        etRefundAmount = (EditText) findViewById(R.id.et_refund_amount);
        etProblemDescription = (EditText) findViewById(R.id.et_problem_description);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        mLlPhotos3 = (LinearLayout) findViewById(R.id.ll_3_photos);
        mLlPlayVideoLayout = (LinearLayout) findViewById(R.id.ll_refund_play_video);
        mLlPlayAgain = (LinearLayout) findViewById(R.id.ll_record_again);
        mLlDeleteVideo = (LinearLayout) findViewById(R.id.ll_delete_video);

        initListener();
        preparePlusAndMinus();
        prepareMaxRefundAmount();
        setValue();
    }

    private void initListener() {
        ivImageSuggestions1 = (ImageView) findViewById(R.id.iv_image_suggestions1);
        ivImageSuggestions = (ImageView) findViewById(R.id.iv_image_suggestions);
        ivImageSuggestions2 = (ImageView) findViewById(R.id.iv_image_suggestions2);
        ivImageSuggestions3 = (ImageView) findViewById(R.id.iv_image_suggestions3);
        mIvVideoBitmap = (ImageView) findViewById(R.id.iv_video_bitmap);
        mIvPlayVideo = (ImageView) findViewById(R.id.iv_video_play);

        suggestionDialogDeleteImageFragment = new SuggestionDialogDeleteImageFragment();
        // Keeps the visible images packed from the left: drawables after the deleted slot shift
        // one place down, the last shown slot is hidden, and the matching list entry is removed so
        // indexes still line up. Example: with three images and slot 1 deleted, slot 1 takes slot
        // 2's picture and slot 2 takes slot 3's. Slot 3 then hides, the add button returns, and
        // list.remove(0) shifts the files the same way.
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
                        } else {
                            ivImageSuggestions2.setVisibility(View.GONE);
                        }
                        list.remove(1);
                        break;
                    case 3:
                        ivImageSuggestions3.setVisibility(View.GONE);
                        ivImageSuggestions.setVisibility(View.VISIBLE);
                        list.remove(2);
                        break;
                    default:
                        break;
                }
                // Frees a slot so the next addImage fills the first hidden one; for example, three
                // images means 4, which drops back to 3.
                imgCount--;
            }
        });

        // Video is offered only while no image is attached. An empty list opens the three-choice
        // menu that includes recording; otherwise the two-choice menu offers only camera and
        // gallery.
        ivImageSuggestions.setOnClickListener((v) -> {
            if (list.size() > 0) {
                showBottomDialog2();
            } else {
                showBottomDialog3();
            }
        });

        ivImageSuggestions1.setOnClickListener((v) -> {
            imgNumber = 1;
            openDeleteDialog();
        });

        ivImageSuggestions2.setOnClickListener((v) -> {
            imgNumber = 2;
            openDeleteDialog();
        });

        ivImageSuggestions3.setOnClickListener((v) -> {
            imgNumber = 3;
            openDeleteDialog();
        });
    }

    /**
     * Menu shown when nothing is attached: position 0 takes a photo, 1 records video and 2 picks
     * from the gallery. Each action runs only if its permission is already granted. Otherwise
     * onRequestPermissionsResult repeats it under the same request code (163,
     * PERMISSION_REQUEST_VIDEO or 164) once access is given. The popup is built once and reused.
     */
    private void showBottomDialog3() {
        if (mCommonBottomPpw3 == null) {
            mCommonBottomPpw3 = new CommonBottomPpw(this, tvOrderSn, getResources()
                    .getStringArray(R.array.refund_choose_array), new CommonBottomPpw
                    .OnItemPositionListener() {
                @Override
                public void onItemPosition(int position) {
                    switch (position) {
                        case 0:
                            if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)) {
                                filtType = 1;
                                CommonUtil.startCameraForActivity(ApplyForRefundActivity.this, 161);
                            }
                            break;
                        case 1:
                            if (CommonUtil.checkPermission(permissions, PERMISSION_REQUEST_VIDEO)) {
                                filtType = 2;
                                startRecordVideo();
                            }
                            break;
                        case 2:
                            if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
                                filtType = 1;
                                startPicPicking();
                            }
                            break;
                    }
                }
            });
        }
        mCommonBottomPpw3.showBottom();
    }

    /**
     * Same as the three-choice menu but without video, used once images exist: position 0 is the
     * camera and 1 the gallery.
     */
    private void showBottomDialog2() {
        if (mCommonBottomPpw2 == null) {
            mCommonBottomPpw2 = new CommonBottomPpw(this, tvOrderSn, getResources()
                    .getStringArray(R.array.circle_head_view), new CommonBottomPpw
                    .OnItemPositionListener() {
                @Override
                public void onItemPosition(int position) {
                    switch (position) {
                        case 0:
                            if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)) {
                                filtType = 1;
                                CommonUtil.startCameraForActivity(ApplyForRefundActivity.this, 161);
                            }
                            break;
                        case 1:
                            if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
                                filtType = 1;
                                startPicPicking();
                            }
                            break;
                    }
                }
            });
        }
        mCommonBottomPpw2.showBottom();
    }

    /**
     * Shows the shared delete dialog only when no fragment with its tag is already attached, so
     * quick repeated taps don't stack dialogs.
     */
    private void openDeleteDialog() {
        SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment = this
                .suggestionDialogDeleteImageFragment;
        if (!CommonUtil.checkFragmentExist("SuggestionDialogDeleteImageFragment", ApplyForRefundActivity.this)) {
            CommonUtil.initDialogFragment(this.suggestionDialogDeleteImageFragment, "SuggestionDialogDeleteImageFragment",
                    ApplyForRefundActivity.this);
        }
    }

    private void setValue() {
        // The item count in the limit text comes from the nested goods record. The stepper's upper
        // bound in preparePlusAndMinus comes from goods.getNum().
        tvOrderSn.setText(getString(R.string.order_number) + goods.getOrderSn());
        tvMaxProductAmount.setText("您最多可以提交的数量为" + goods.getGoods().getGoodsNum() + "个");
        CommonUtil.loadImage2(ivProductImage, goods.getGoods().getGoodsImage());
        tvProductName.setText(goods.getGoods().getGoodsName());
        tvProductPrice.setText(DataFormatter.formatString(String.valueOf(goods.getGoods().getGoodsPrice())));
        tvProductNum.setText(getString(R.string.product_quantity) + goods.getGoods().getGoodsNum());
        tvMaxRefundAmount.setText(getString(R.string.max_refund_amount) + DataFormatter.formatString(String.valueOf
                (goods.getPayPrice())));

        // The upload runs first with all attached files, and only its callback builds the refund
        // request. Any exception there, including a failed cast or an empty URL list, ends in the
        // retry toast instead of a crash.
        btnSubmit.setOnClickListener(v -> {
            if (checkData()) {
                //首先判断是图片还是视频
                if (filtType == 2) {
                    //video
                    File file = new File(videoPath);
                    // Appended at submit time rather than when recording, so re-recording or
                    // deleting only has to clear the list; the re-record and delete handlers rely
                    // on this.
                    list.add(file);
                }

                // The upload URL template is filled with a per-member "users/<name>/refund" path.
                // Files go under the multipart field "file" with no extra form fields.
                AsyncInstance.getInstance().sendFilePost(ApplyForRefundActivity.this, UrlUtil.COMMON_UPLOAD_FILE_WHAT, String.format(UrlUtil
                        .getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "users/" + Constant.MEMBERNAME + "/refund"), Nmr_urlList.class, "file", list,
                        new HashMap<>(), (feed) -> {
                            try {
                                toRefundApply(feed);
                            } catch (Exception e) {
                                AppToast.showToast("上传失败，请重试!");
                            }

                        });
            }
        });
    }

    private boolean checkData() {
        boolean result = false;
        // The description is checked before attachments, so only one toast shows. Attachments pass
        // if either an image file or a video path exists.
        if (StrUtil.isBlank(etProblemDescription.getText().toString())) {
            //问题描述不能为空
            AppToast.showToast("问题描述不能为空哦");
        } else if (!CommonUtil.isNotEmpty(list) && TextUtils.isEmpty(videoPath)) {
            //请上传图片或者视频
            AppToast.showToast("需要上传图片或视频信息哦");
        } else {
            result = true;
        }
        return result;
    }

    private void startRecordVideo() {
        Intent intent = new Intent(this, WxGiftRecordVideoActivity.class);
        // Passes 9000 as the "duration" extra to the recorder; the result comes back to
        // onActivityResult under REQUEST_RECORD_CODE.
        intent.putExtra("duration", 9000);
        startActivityForResult(intent, REQUEST_RECORD_CODE);
    }

    private void startPicPicking() {
        // Picking images switches back to the photo grid and disables playback, since a submission
        // carries either images or one video.
        mLlPhotos3.setVisibility(View.VISIBLE);
        mLlPlayVideoLayout.setVisibility(View.GONE);
        mIvPlayVideo.setEnabled(false);
        //清理缓存
        if (videoThumbnail != null) {
            videoThumbnail.recycle();
        }
        // Limits the picker to the free slots; for example, one image already attached leaves room
        // for 2.
        CommonUtil.LoadImageSelector(ApplyForRefundActivity.this, 3 - list.size());
    }

    /**
     * 做输入框判断+加减器
     */
    private void preparePlusAndMinus() {
        // Upper bound for the stepper, and the quantity that caps the refund amount.
        final int sum = goods.getNum();
        // Decrements only while the value is above 1, so the stepper never goes below 1; a blank
        // field is left unchanged.
        imgMinus.setOnClickListener((v) -> {
            if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                if (Integer.parseInt(etSpecNum.getText().toString()) > 1) {
                    int num = Integer.parseInt(etSpecNum.getText().toString());
                    etSpecNum.setText(String.valueOf(num - 1));
                }
            }
        });

        // Increments only below sum; on a blank field it starts at 1 instead.
        imgPlus.setOnClickListener((v) -> {
            if (StrUtil.isNotBlank(etSpecNum.getText().toString())) {
                if (Integer.parseInt(etSpecNum.getText().toString()) < sum) {
                    int num = Integer.parseInt(etSpecNum.getText().toString());
                    etSpecNum.setText(String.valueOf(num + 1));
                }
            } else {
                etSpecNum.setText("1");
            }
        });

        // Puts the caret after the initial text; the watcher below repeats this after every edit.
        etSpecNum.setSelection(etSpecNum.getText().length());
        etSpecNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etSpecNum.setSelection(s.length());

                // Swaps the stepper icons to show which direction is still possible. An entry
                // above sum shows a toast and is replaced by sum, which re-runs this watcher with
                // the clamped text.
                if (StrUtil.isNotBlank(s.toString())) {
                    if (Integer.parseInt(s.toString()) < sum && Integer.parseInt(s.toString()) > 1) {
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (Integer.parseInt(s.toString()) == 1) {
                        imgMinus.setImageResource(R.mipmap.btn_minus_default);
                        imgPlus.setImageResource(R.drawable.button_plus_selector);
                    } else if (Integer.parseInt(s.toString()) > sum) {
                        AppToast.showToast(String.format(getString(R.string.max_refund_quantity), sum));
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        etSpecNum.setText(String.valueOf(sum));
                    } else if (Integer.parseInt(s.toString()) == sum) {
                        imgMinus.setImageResource(R.drawable.button_minus_selector);
                        imgPlus.setImageResource(R.mipmap.btn_plus_default);
                    } else if (Integer.parseInt(s.toString()) == 0) {
                        // The pass run by this setText already sets the amounts for 1; this one,
                        // still reading 0, must not overwrite them.
                        etSpecNum.setText("1");
                        return;
                    }
                }

                // The refund scales with quantity up to sum. Example: a pay price of 12.5 and
                // quantity 3 with sum 5 gives 37.5. An entry over sum falls to the else branch
                // whether s still holds it or already holds sum, so it is capped at 12.5 × 5. A
                // blank field skips the icon checks and fails parseInt here, which resets the
                // field to 1 and the price to one unit.
                try {
                    if (Integer.parseInt(s.toString()) < sum) {
                        previousPrice = goods.getPayPrice() * Integer.parseInt(s.toString());
                    } else {
                        previousPrice = goods.getPayPrice() * sum;
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    etSpecNum.setText("1");
                    previousPrice = goods.getPayPrice() * 1d;
                }

                // The same value becomes the current amount, the new ceiling max and the displayed
                // limit, so editing the quantity always replaces any amount the user typed.
                etRefundAmount.setText(DataFormatter.formatString(String.valueOf(previousPrice)));
                max = DataFormatter.formatString("" + previousPrice);
                tvMaxRefundAmount.setText(getString(R.string.max_refund_amount) + max);
            }
        });
    }


    /**
     * Starts max at one unit's pay price and fills the amount field with it; the quantity watcher
     * later replaces both.
     */
    private void prepareMaxRefundAmount() {
        //最大退款额的数值
        max = DataFormatter.formatString("" + goods.getPayPrice());
        //解决当点击最大退款额的时候 退款额变为可输入
        rlMaxRefundAmount.setOnTouchListener(new View.OnTouchListener() {


            // Tapping the limit row saves the current amount as the fallback, clears the field for
            // typing, focuses it and toggles the keyboard. Returning false leaves the touch
            // unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                previousPrice = Double.valueOf(DataFormatter.formatString(etRefundAmount.getText().toString()));
                etRefundAmount.setText("");
                etRefundAmount.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager
                        .HIDE_NOT_ALWAYS);
                etRefundAmount.setSelection(etRefundAmount.length());

                return false;
            }
        });

        etRefundAmount.setText(DataFormatter.formatString(String.valueOf(goods.getPayPrice())));
        previousPrice = goods.getPayPrice();
        //对退款额的内容控制
        etRefundAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus clears the field, and losing it normalises the text. Example with max
            // worth 37.5: blank or "abc" restores previousPrice, "50" is replaced by max, "20" is
            // reformatted, and a negative entry becomes 0.00.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String s = etRefundAmount.getText().toString();
                    if (StrUtil.isBlank(s) || !isNumeric(s)) {
                        //如果退款额为空，则退款的内容置为previousPrice
                        etRefundAmount.setText(DataFormatter.formatString(String.valueOf(previousPrice)));
                    } else if (Double.valueOf(s) >= 0) {
                        // Compares parsed numbers, not strings, so "9" against a max of 37.5 is
                        // kept.
                        if (Double.valueOf(max) < Double.valueOf(s)) {
                            etRefundAmount.setText(max);
                        } else {
                            etRefundAmount.setText(DataFormatter.formatString(s));
                        }
                    } else {
                        etRefundAmount.setText("0.00");
                    }
                } else {
                    etRefundAmount.setText("");
                }
            }
        });
    }

    /**
     * True for any text Double.valueOf accepts, which includes surrounding spaces and "NaN". NaN
     * then fails the >= 0 check in the focus listener and becomes 0.00.
     */
    private static boolean isNumeric(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 161 is the camera request started from the menus, and its photo is read from
        // Constant.SAMPLE_FILE. 188 is handled as a PictureSelector result, and
        // REQUEST_RECORD_CODE carries the recorded video path. Other codes and non-OK results are
        // ignored.
        switch (requestCode) {
            case 161: {
                switch (resultCode) {
                    case RESULT_OK: {
                        addImage(Constant.SAMPLE_FILE.getAbsolutePath());
                        break;
                    }
                }
                break;
            }
            case 188: {
                switch (resultCode) {
                    case RESULT_OK: {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia item : selectList) {
                                mSelectedImage.add(item.getCompressPath());   //注意此处是压缩后的图片
                            }
                        }

                        for (int i = 0; i < mSelectedImage.size(); i++) {
                            // Paths whose file is missing are skipped, so a missing compressed
                            // file adds no slot.
                            if (new File(mSelectedImage.get(i)).exists()) {
                                addImage(mSelectedImage.get(i));
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case REQUEST_RECORD_CODE:
                System.out.println("===onActivityResult=resultCode==" + resultCode);

                if (resultCode == RESULT_OK) {
                    // The video is kept only when the recorder returns a non-empty "filePath"; a
                    // cancelled recording leaves any earlier video in place.
                    if (data.hasExtra("filePath")) {
                        String filePath = data.getStringExtra("filePath");
                        if (!TextUtils.isEmpty(filePath)) {
                            videoPath = filePath;
                            updateUI();
                        }
                    }
                }
                break;
        }

    }

    /**
     * An empty path falls back to the photo grid with a toast. Otherwise it shows the thumbnail
     * and installs the delete, re-record and play handlers, replacing any set by an earlier
     * recording.
     */
    private void updateUI() {
        if (TextUtils.isEmpty(videoPath)) {
            AppToast.showToast("保存视频失败，请重试！");
            mLlPhotos3.setVisibility(View.VISIBLE);
            mLlPlayVideoLayout.setVisibility(View.GONE);
            mIvPlayVideo.setEnabled(false);
            //清理缓存
            if (videoThumbnail != null) {
                videoThumbnail.recycle();
            }
        } else {
            mLlPhotos3.setVisibility(View.GONE);
            mLlPlayVideoLayout.setVisibility(View.VISIBLE);

            videoThumbnail = CommonUtil.getVideoThumbnail(videoPath);
            mIvVideoBitmap.setImageBitmap(videoThumbnail);
            mIvPlayVideo.setEnabled(true);

            mLlDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除本地视频，隐藏播放控制
                    boolean deleted = FileUtil.deleteFile(videoPath);
                    // The path and list are cleared even if deleting the file fails, so checkData
                    // no longer counts the video. The layout switches back to photos only when the
                    // delete succeeds.
                    videoPath = "";
                    list.clear();
                    if (deleted) {
                        mIvVideoBitmap.setImageBitmap(null);
                        mLlPhotos3.setVisibility(View.VISIBLE);
                        mLlPlayVideoLayout.setVisibility(View.GONE);
                        mIvPlayVideo.setEnabled(false);
                    }

                    //清理缓存
                    if (videoThumbnail != null) {
                        videoThumbnail.recycle();
                        // Nulled here so the null checks in startPicPicking, updateUI and
                        // onDestroy treat the thumbnail as gone.
                        videoThumbnail = null;
                    }
                }
            });

            mLlPlayAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the list drops a video file appended by an earlier submit, so it
                    // isn't uploaded alongside the new recording.
                    startRecordVideo();
                    list.clear();
                }
            });

            mIvPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(videoPath)) {
                        Intent intent = new Intent(ApplyForRefundActivity.this, PlayVideoActivity.class);
                        intent.putExtra("videoPath", videoPath);
                        startActivity(intent);

                        CommonUtil.controlView(mIvPlayVideo);
                    }
                }
            });
        }
    }

    /**
     * Copies the source image into the slot's own directory (suggestion_dir1 to 3) under a
     * Base64-encoded name built from the member id, then shows the stored copy, so list holds the
     * stored files rather than the originals. Example: the first call fills slot 1 and moves
     * imgCount to 2; the third fills slot 3, hides the add button and leaves imgCount at 4.
     */
    private void addImage(String src) {
        if (imgCount < 4) {
            File file;
            switch (imgCount) {
                case 1:
                    file = SDUtil.writeBitmap2SDCard("suggestion_dir1", Base64.encodeToString(String
                            .format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64
                            .DEFAULT), src);
                    list.add(file);
                    ivImageSuggestions1.setVisibility(View.VISIBLE);
                    ivImageSuggestions1.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    break;
                case 2:
                    file = SDUtil.writeBitmap2SDCard("suggestion_dir2", Base64.encodeToString(String
                            .format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64
                            .DEFAULT), src);
                    list.add(file);
                    ivImageSuggestions2.setVisibility(View.VISIBLE);
                    ivImageSuggestions2.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

                    break;
                case 3:
                    file = SDUtil.writeBitmap2SDCard("suggestion_dir3", Base64.encodeToString(String
                            .format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64
                            .DEFAULT), src);
                    list.add(file);
                    ivImageSuggestions3.setVisibility(View.VISIBLE);
                    ivImageSuggestions3.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

                    break;
                default:
                    break;
            }
        }
        if (imgCount >= 3) {
            ivImageSuggestions.setVisibility(View.GONE);
        }

        // Advanced after every call, including when no slot was free.
        ++imgCount;
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null) {
            return;
        }
        switch (what) {
            case UrlUtil.POST_RETGOODS_WHAT://退款申请成功
                if (feed.isFlag()) {
                    RefundStatusQueryActivity.actionStart(goods.getOrderSn(), goods.getGoods().getGoodsId());

                    ApplyForRefundActivity.this.finish();
                }
                break;


        }
    }

    /**
     * Runs in the upload callback and casts the feed to the URL list type, so the upload response
     * must have been parsed as Nmr_urlList. Nothing is sent when the upload flag is false.
     */
    private void toRefundApply(BaseFeed feed) {
        if (feed.isFlag()) {
            Nmr_urlList urlListBean = (Nmr_urlList) feed;
            //退货申请
            HashMap<String, String> map = new HashMap<>();
            // Quantity, amount and description are read as text straight from the fields at
            // callback time.
            map.put("buyerId", Constant.MEMBERID);
            map.put("orderSn", goods.getOrderSn());
            map.put("goodsId", goods.getGoods().getGoodsId());
            map.put("goodsNum", etSpecNum.getText().toString());
            map.put("amount", etRefundAmount.getText().toString());
            map.put("reasonInfo", etProblemDescription.getText().toString());
            // With neither radio button checked, refundType is left out of the request.
            switch (rgChooseType.getCheckedRadioButtonId()) {
                case R.id.rb_refund:   //退款
                    map.put("refundType", "1");
                    break;
                case R.id.rb_return:     //退货退款
                    map.put("refundType", "2");
                    break;
            }

            //是否是视频还是图片
            map.put("infoType", "" + filtType);
            // filtType decides how the URLs are sent. Images become one comma-joined string with a
            // trailing comma, e.g. "u1,u2,"; for video only the first returned URL is used; with 0
            // neither key is added.
            List<Nmr_urlItem> urlList = urlListBean
                    .getUrlList();
            //1 图片 2 视频
            if (filtType == 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Nmr_urlItem item : urlList) {
                    stringBuilder.append(item.getUri() + ",");
                }
                map.put("picInfo", stringBuilder.toString());
            } else if (filtType == 2) {
                //视频只有一个
                map.put("videoInfo", urlList.get(0).getUri());
            }

            AppLog.e("===map=" + map.toString());

            // The response comes back through update() under POST_RETGOODS_WHAT.
            CoreManager.sendJsonPost(UrlUtil.POST_RETGOODS_WHAT, ApplyForRefundActivity.this, UrlUtil.getUrl(UrlUtil.POST_RETGOODS_WHAT), map);
        }

    }


    /**
     * Treats the request as granted only when results are non-empty and every entry is granted; an
     * empty array, as after an interrupted request, shows the permission toast. On success it runs
     * the action the menu could not start, matched by the same request codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean result = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }

        if (result) {
            switch (requestCode) {
                case 163:
                    filtType = 1;
                    CommonUtil.startCameraForActivity(ApplyForRefundActivity.this, 161);
                    break;
                case 164:
                    filtType = 1;
                    startPicPicking();
                    break;
                case PERMISSION_REQUEST_VIDEO:
                    filtType = 2;
                    startRecordVideo();
                    break;

            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }

    }

    @Override
    public void onDestroy() {
        // Recycles the thumbnail before super.onDestroy so its pixel memory is freed along with
        // the screen.
        if (videoThumbnail != null) {
            videoThumbnail.recycle();
        }
        super.onDestroy();
    }
}
