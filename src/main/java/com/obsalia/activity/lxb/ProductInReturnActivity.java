/*
 * Creates or edits one product-return entry in the shared LxbNewProject product list, chosen by
 * the 1-based "num" extra. When the list already reaches that position, the entry's fields are
 * loaded into the form and a delete action is offered; otherwise a fresh item is started. A
 * picture from the camera or the gallery is compressed, shown and written to storage as mFile. On
 * submit, checkData validates the form, loadData uploads the image unless the item already has a
 * URL, and setItem copies the form into the item. setItem then replaces or appends the item in the
 * list and finishes, first opening the settings screen when firstTime is set.
 */
package com.obsalia.activity.lxb;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.LxbAddressNeededDialogFragment;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.entity.ProductInReturnItem;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.LuBanCompressUtil;
import com.obsalia.util.LxbNewProject;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog2;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：产品回报
 */
public class ProductInReturnActivity extends
        BaseNoLoadingActivity {

    //标题
    private NmrTitleBar2 nmrTitleBar;
    // 捐赠金额
    private EditText etSupportAmount;
    //回报内容
    private EditText etContent;
    //拍照
    private ImageView ivPic;
    // 限制项目回报金额
    private EditText etLimitedAmount;
    // 设置项目回报地址
    private TextView tvAddressNeeded;
    /**
     * Camera-or-gallery chooser, created in initComponent and shown when the picture is tapped.
     */
    private AccountManagementDialogFragment dialogHeadShotFragment;

    /**
     * Created on the first compression, with its success listener registered at that point; later
     * compressions reuse the same instance and listener.
     */
    private LuBanCompressUtil luBanCompressUtil;
    /**
     * Image file to upload. checkData refuses to submit while it is null, so it is set from the
     * stored path when editing and replaced after each compression.
     */
    private File mFile;
    /**
     * Chosen address option, where 0 shows "no need" and 1 shows "need"; setItem stores it on the
     * item.
     */
    private int currentPos = 1;
    /**
     * 1-based list position as a string; it must parse as an integer, since every list access uses
     * Integer.valueOf(num) - 1.
     */
    private String num;
    private ProductInReturnItem item;
    private Button btnBottom;
    private boolean firstTime;


    public static void actionStart(String num, boolean firstTime) {
        Intent intent = new Intent(StaticContext.CONTEXT, ProductInReturnActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("firstTime", firstTime);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxb_product_in_return);
        // 1.关联控件
        assignViews();

        // 2.初始化View
        initComponent();
    }

    private void assignViews() {
        nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        etSupportAmount = (EditText) findViewById(R.id.et_support_amount);
        CommonUtil.isMoney(etSupportAmount, 0.0F);
        etContent = (EditText) findViewById(R.id.et_content);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        etLimitedAmount = (EditText) findViewById(R.id.et_limited_amount);
        tvAddressNeeded = (TextView) findViewById(R.id.tv_address_needed);
        final LxbAddressNeededDialogFragment lxbAddressNeededDialogFragment =
                LxbAddressNeededDialogFragment.newInstance(new LxbAddressNeededDialogFragment.OnPositionClickListener() {

                    @Override
                    public void onPositionClick(int positon) {
                        // Values other than 0 and 1 leave the label unchanged but are still stored
                        // in currentPos.
                        switch (positon) {
                            case 0:
                                tvAddressNeeded.setText(getString(R.string.no_need));
                                break;
                            case 1:
                                tvAddressNeeded.setText(getString(R.string.need));
                                break;
                        }
                        currentPos = positon;
                    }
                }, currentPos);

        findViewById(R.id.ll_address_needed).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks for an existing fragment by tag so that repeated taps never stack a second
                // copy of the dialog.
                if (!CommonUtil.checkFragmentExist("LxbAddressNeededDialogFragment",
                        ProductInReturnActivity.this)) {
                    CommonUtil.initDialogFragment(lxbAddressNeededDialogFragment,
                            "LxbAddressNeededDialogFragment", ProductInReturnActivity.this);
                }
            }
        });
        CommonUtil.isMoney(etLimitedAmount, 0.0F);
    }

    /**
     * 初始化对象
     */
    public void initComponent() {
        num = this.getIntent().getStringExtra("num");
        firstTime = this.getIntent().getBooleanExtra("firstTime", false);
        nmrTitleBar.setText(getString(R.string.pay_back) + num);
        // Editing versus creating: with a list of size 3, num "2" edits index 1, while num "4"
        // starts a new item.
        if (LxbNewProject.newProject().getProductList() != null
                && LxbNewProject.newProject().getProductList().size() >= Integer.valueOf(num).intValue()) {
            item = LxbNewProject.newProject().getProductList().get(Integer.valueOf(num).intValue() - 1);
            // Only the whole part of a stored amount is shown, so "120.50" appears as "120".
            if (item.getSupportMoney().contains(".")) {
                etSupportAmount.setText(item.getSupportMoney().substring(0, item.getSupportMoney().indexOf(".")));
            } else {
                etSupportAmount.setText(item.getSupportMoney());
            }
            etContent.setText(item.getSupportContent());
            CommonUtil.loadImage2(this, ivPic, item.getSupportImg(), R.drawable.img_default_page);
            // Points mFile at the saved image so an unchanged entry passes checkData's picture
            // check.
            mFile = new File(item.getSupportImg());
            etLimitedAmount.setText(item.getSupportLimitedAmount());
            currentPos = item.getVhr_need_send_goods();
            nmrTitleBar.setRightText(getString(R.string.delete));
            nmrTitleBar.setListener2(new OnTitleBarListener2() {
                @Override
                public void onRightClick() {
                    CustomDialog2.Builder builder = new CustomDialog2.Builder(ProductInReturnActivity.this);
                    builder.setTitle(getString(R.string.hint));
                    builder.setContent(getString(R.string.confirm_to_delete));
                    builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Removes index num - 1, which shifts every later entry down one
                            // position.
                            LxbNewProject.newProject().getProductList().remove(Integer.valueOf(num).intValue() - 1);
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            // New entry: the right title text is blanked and no delete listener is set.
            item = new ProductInReturnItem();
            nmrTitleBar.setRightText("");
        }
        // 弹出拍照还是选择相册对话框
        dialogHeadShotFragment = new AccountManagementDialogFragment();
        dialogHeadShotFragment
                .setListener(new AccountManagementDialogFragment.OnPositionClickListener() {
                    @Override
                    public void onCamera() {
//                        开启拍照权限
                        if (CommonUtil.checkPermission(Manifest.permission.CAMERA,
                                163)) {
                            startCamera();
                        }
                    }

                    @Override
                    public void onPick() {
//                        选择相册
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        // The gallery opens only when the write-storage check, request code 164,
                        // passes.
                        if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                164)) {
                            startPicPicking();
                        }
                    }
                });

        // 设置项目封面点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment",
                        ProductInReturnActivity.this))
                    CommonUtil.initDialogFragment(dialogHeadShotFragment,
                            "AccountManagementDialogFragment", ProductInReturnActivity.this);
            }
        };
        // 设置项目封面点击事件
        ivPic.setOnClickListener(listener);

        //提交内容至产品回报列表
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    loadData();
                }
            }
        });
    }

    private boolean checkData() {
        boolean isReady = false;
        // The amount must be non-blank and greater than zero, and it is checked first. After it
        // come blank content, emoji in the content and a missing picture, and only the first
        // failure is shown as a toast.
        if (StrUtil.isNotBlank(etSupportAmount.getText().toString())
                && !(Float.valueOf(etSupportAmount.getText().toString()) <= 0)) {
            if (StrUtil.isBlank(etContent.getText().toString())) {
                AppToast.showToast(getString(R.string.please_fill_product_in_return_content));
            } else if (CommonUtil.hasEmojiString(etContent.getText().toString())) {
                AppToast.showToast("项目回报存在无法识别的特殊字符！");
            } else if (mFile == null) {
                AppToast.showToast(getString(R.string.please_provide_the_picture));
            } else {
                isReady = true;
            }

        } else {
            AppToast.showToast(getString(R.string.support_money_is_not_correct));
        }
        return isReady;
    }

    // 调用拍照功能
    private void startCamera() {
        // Request code 161 is the one onActivityResult handles as a camera result.
        CommonUtil.startCameraForActivity(this, 161);
    }

    // 选择相册
    private void startPicPicking() {
        CommonUtil.LoadImageSelector(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful camera result (161) compresses the shared sample file, and 188 is handled
        // as a gallery result. Any other code returns at once, while both 161 and 188 go on to
        // read picker data.
        switch (requestCode) {
            case 161://调用拍照功能
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        LubanCompress(Constant.SAMPLE_FILE.getAbsolutePath());
                        break;
                }
                break;
            case 188:  //调用选择相册功能
                break;
            default:
                return;
        }
        // 读取相册选择结果
        if (data != null) {
            // Only the first selection is used, through its compressed path, and it is compressed
            // again only if that file exists.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> mSelectedImage = new ArrayList<>();
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia item : selectList) {
                    mSelectedImage.add(item.getCompressPath());
                }
            }
            if (!mSelectedImage.isEmpty() && new File(mSelectedImage.get(0)).exists()) {
                LubanCompress(mSelectedImage.get(0));
            }
        }
    }

    private void LubanCompress(String absolutePath) {
        File mfile = new File(absolutePath);
        if (luBanCompressUtil == null) {
            luBanCompressUtil = new LuBanCompressUtil();
            // 压缩照片完成后在接下来的函数中进行编辑
            luBanCompressUtil.setSuccessListener(new LuBanCompressUtil.CompressSuccessListener() {

                @Override
                public void Success(File file) {
                    CommonUtil.loadImage2(ProductInReturnActivity.this, ivPic, file.getAbsolutePath(), R.drawable.img_default_page);
                    // Clearing the URL makes loadData upload the new picture rather than reuse an
                    // earlier upload.
                    item.setSupportImg(file.getAbsolutePath());
                    item.setSupportImgUrl("");
                    // 将压缩好的图片写入内存卡
                    mFile = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(String.format("user_header_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT),
                            file.getAbsolutePath());
                }
            });
        }
        luBanCompressUtil.LuBanCompress(this, mfile);
    }

    void loadData() {
        ArrayList<File> files = new ArrayList<>();
        // A URL from an earlier upload is reused directly, skipping the network request.
        if (StrUtil.isNotBlank(item.getSupportImgUrl())) {
            setItem(item.getSupportImgUrl());
        } else {
            /*
             * 获取图片文件
             */
            files.add(mFile);

		/*
         * 请求接口
		 */
            AsyncInstance.getInstance().sendFilePost(
                    this, UrlUtil.COMMON_UPLOAD_FILE_WHAT,
                    String.format(
                            UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT),
                            "village/img"), Nmr_urlList.class,
                    "file", files, new HashMap<String, String>(),
                    new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed feed) {
                            Nmr_urlList list = (Nmr_urlList) feed;
                            // Only the first returned URI is kept as the image URL.
                            setItem(list.getUrlList().get(0).getUri());
                        }
                    });
        }


    }

    private void setItem(String url) {
        // 获取上传后的照片地址
        item.setSupportImgUrl(url);
        // 获取填写的项目描述信息
        item.setSupportContent(etContent.getText().toString());
        // 获取是否需要回报地址
        item.setVhr_need_send_goods(currentPos);
        // An empty or zero limit is stored as an empty string: "0" gives "", while "50" stays
        // "50". The limit is a count, so a decimal keeps its whole part: "50.5" gives "50".
        BigDecimal limit = etLimitedAmount.getText().toString().length() == 0 ? BigDecimal.ZERO
                : new BigDecimal(etLimitedAmount.getText().toString()).setScale(0, RoundingMode.DOWN);
        if (limit.signum() == 0) {
            item.setSupportLimitedAmount("");
        } else {
            item.setSupportLimitedAmount(limit.toPlainString());
        }
        // The amount is stored exactly as typed, decimals included; only the form display
        // truncates it.
        item.setSupportMoney(etSupportAmount.getText().toString());
        //添加到产品回报列表中，如果改动项已存在，则进行覆盖
        if (LxbNewProject.newProject().getProductList() != null
                && LxbNewProject.newProject().getProductList().size() >= Integer.valueOf(num).intValue()) {
            LxbNewProject.newProject().getProductList().set(Integer.valueOf(num).intValue() - 1, item);
        } else {
            LxbNewProject.newProject().getProductList().add(item);
        }
        // When firstTime is set, the settings screen opens before this screen closes.
        if (firstTime) {
            startActivity(new Intent(this, ProductInReturnSettingActivity.class));
        }
        finish();
    }

}
