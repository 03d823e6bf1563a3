/*
 * Collects a feedback text of up to 200 characters and up to three images, then posts them as one
 * form to the feedback endpoint. Images come from the camera (request 161, compressed by
 * LuBanCompressUtil) or from the picker (request 188). addImage fills the next of three thumbnail
 * slots, saves each image into its own suggestion_dir folder and appends the file to list.
 * imgCount and list must change together: addImage increments and appends, while the delete dialog
 * decrements, removes and shifts the remaining thumbnails left so that slot order matches list
 * order. The server reply returns through update under the same request id.
 */
package com.obsalia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.net.CoreManager;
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

public class SuggestionsActivity extends BaseNoLoadingActivity {
    private TextView tvSummaryNumber; //字数描述
    private EditText etSuggestions; //编辑意见
    private LuBanCompressUtil mLuBanCompressUtil;
    /**
     * Number of the next free thumbnail slot, from 1 to 4, so it is always one more than the
     * images shown; 4 means all three slots are full.
     */
    private int imgCount = 1;   //图片个数
    /**
     * Slot (1 to 3) of the thumbnail last tapped; the delete dialog's onDelete reads it to know
     * which image to remove, so it must be set before the dialog opens.
     */
    private int imgNumber = 0;

    private ImageView ivImageSuggestions; //点击添加图片按钮
    private ImageView ivImageSuggestions1;  //第一张图片
    private ImageView ivImageSuggestions2;  //第二张图片
    private ImageView ivImageSuggestions3;  //第三张图片
    private TextView tvThreeMost; //最多三张图片文字描述

    private AccountManagementDialogFragment dialogHeadShotFragment;
    private SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        initComponent();
    }

    public void initComponent() {

        TextView tv = findViewById(R.id.tv_center_title);
        tv.setText(getResources().getString(R.string.suggestion));
        // Unless UrlUtil.UrlRoot is the production root, each tap alternates it between two test
        // roots. The toast asks for a restart because requests already built keep the old root.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非正式环境下，点击标题在测试服务器之间切换
                if(!UrlUtil.UrlRoot.equals("http://i.agri-app.example/AppInterface/interface")){

                    if(!UrlUtil.UrlRoot.equals("http://test.agri-app.example:9080/interface")){
                        UrlUtil.UrlRoot = "http://test.agri-app.example:9080/interface";
                        AppToast.showToast("test,请重启应用");
                    }else
                    {
                        UrlUtil.UrlRoot = "http://192.168.1.254:8080/AppInterface/interface";
                        AppToast.showToast("254,请重启应用");
                    }
                }

            }
        });
        TextView titleRightBtn = findViewById(R.id.tv_right_title);
        titleRightBtn.setText(getResources().getString(R.string.submit));
        titleRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Images are sent as Base64 strings under the keys one, two and three in list
                // order. list never holds more than three files, because saveImage runs only while
                // imgCount is 1 to 3, so strList stays in range.
                if (checkData()) {
                    //添加图片
                    HashMap<String, String> data = new HashMap<>();
                    data.put("memberId", Constant.MEMBERID);
                    data.put("memberName",Constant.MEMBERNAME);
                    data.put("content", etSuggestions.getText().toString());
                    String[] strList = new String[]{"one", "two", "three"};
                    for (int i = 0; i < list.size(); i++) {
                        data.put(strList[i], CommonUtil.getBase64String(list.get(i)));
                    }


                    // Request id POST_FEEDBACK_WHAT must match the case in update().
                    CoreManager.sendStringPost(UrlUtil.POST_FEEDBACK_WHAT, SuggestionsActivity.this,
                            UrlUtil.getUrl(UrlUtil.POST_FEEDBACK_WHAT), data);
                }
            }
        });
        tvSummaryNumber = findViewById(R.id.tv_summary_number);
        etSuggestions = findViewById(R.id.et_suggestions);
        etSuggestions.addTextChangedListener(new TextWatcher() {

            // The counter label and the trimming below both use this limit, so changing it changes
            // both.
            private final int charMaxNum = 200;

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvSummaryNumber.setText(s.length() + "/" + charMaxNum);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editEnd = etSuggestions.getSelectionEnd();
                // When the text exceeds the limit, the characters past it are cut just before the
                // selection end.
                if (temp.length() > charMaxNum) {
                    // Characters past the limit are removed just before the cursor, which drops
                    // the newest input. For example, typing 5 characters at position 50 of a
                    // 200-character text gives 205, excess 5 and cutStart 45, which deletes
                    // positions 45 to 50. Math.max keeps cutStart from going negative when the
                    // cursor is near the start.
                    int excess = s.length() - charMaxNum;
                    int cutStart = Math.max(0, editEnd - excess);
                    s.delete(cutStart, cutStart + excess);
                    // setText moves the cursor, so it is put back where the cut was.
                    etSuggestions.setText(s);
                    etSuggestions.setSelection(cutStart);
                }
            }
        });


        ivImageSuggestions1 = findViewById(R.id.iv_image_suggestions1);
        ivImageSuggestions = findViewById(R.id.iv_image_suggestions);
        ivImageSuggestions2 = findViewById(R.id.iv_image_suggestions2);
        ivImageSuggestions3 = findViewById(R.id.iv_image_suggestions3);
        tvThreeMost = findViewById(R.id.tv_three_most);

        dialogHeadShotFragment = new AccountManagementDialogFragment();
        dialogHeadShotFragment.setListener(new AccountManagementDialogFragment.OnPositionClickListener() {
            @Override
            public void onCamera() {
                // 163 is the request code that onRequestPermissionsResult maps back to startCamera
                // once the user grants the permission.
                if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)) {
                    startCamera();
                }
            }

            @Override
            public void onPick() {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                // Only the write permission is checked here. Request code 164 sends a granted
                // result on to startPicPicking.
                if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
                    startPicPicking();
                }

            }
        });

        suggestionDialogDeleteImageFragment = new SuggestionDialogDeleteImageFragment();
        suggestionDialogDeleteImageFragment.setListener(new SuggestionDialogDeleteImageFragment.OnImageDeleteListener() {
            @Override
            public void onDelete() {
                // Deleting slot n shifts the drawables of the later visible slots one place left
                // and hides the last visible slot. list.remove(n-1) then keeps the file order in
                // step with the thumbnails. Any deletion frees a slot, so the add button and the
                // three-image hint are shown again when slot 3 was in use.
                switch (imgNumber) {
                    case 1:
                        if(ivImageSuggestions3.getVisibility()==View.VISIBLE){ //删除图片1 但是 图片3是显示的情况，由于图片1和图片2在一
                            //起的，因此需要将图片3删除掉，然后把3和2的资源放到2和1中
                            ivImageSuggestions1.setImageDrawable(ivImageSuggestions2.getDrawable());
                            ivImageSuggestions2.setImageDrawable(ivImageSuggestions3.getDrawable());
                            ivImageSuggestions3.setVisibility(View.GONE);
                            ivImageSuggestions.setVisibility(View.VISIBLE);
                            tvThreeMost.setVisibility(View.VISIBLE);
                        }else if(ivImageSuggestions2.getVisibility()==View.VISIBLE){ //如果图片2是显示的状态，
                            //那么直接把2的资源放到1中，并隐藏2.
                            ivImageSuggestions1.setImageDrawable(ivImageSuggestions2.getDrawable());
                            ivImageSuggestions2.setVisibility(View.GONE);
                        }else{
                            ivImageSuggestions1.setVisibility(View.GONE);
                        }

                        // Removing index 0 shifts the remaining files down, matching the drawables
                        // just moved from slots 2 and 3 into 1 and 2.
                        list.remove(0);
                        break;
                    case 2:
                        if(ivImageSuggestions3.getVisibility()==View.VISIBLE){ //如果图片3是显示的状态，
                            //那么直接把3的资源放到2中，并隐藏3.
                            ivImageSuggestions2.setImageDrawable(ivImageSuggestions3.getDrawable());
                            ivImageSuggestions3.setVisibility(View.GONE);
                            ivImageSuggestions.setVisibility(View.VISIBLE);
                            tvThreeMost.setVisibility(View.VISIBLE);
                        }else{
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
                // Runs for every deletion, so imgCount keeps pointing at the first empty slot once
                // the others have shifted left.
                imgCount--;
            }
        });


        ivImageSuggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag check stops a second copy of the dialog from being added while one is
                // already showing.
                if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", SuggestionsActivity.this)) {
                    CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", SuggestionsActivity.this);
                }
            }

        });
        ivImageSuggestions1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNumber = 1;
                openDeleteDialog();
            }
        });
        ivImageSuggestions2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNumber = 2;
                openDeleteDialog();
            }
        });
        ivImageSuggestions3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNumber = 3;
                openDeleteDialog();
            }
        });
        ImageView imageView = findViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the text is required; a submission without images passes.
     */
    public boolean checkData() {
        if (StrUtil.isBlank(etSuggestions.getText().toString())) {
            AppToast.showToast(getResources().getString(R.string.please_input_your_suggestion));
            return false;
        }
        return true;
    }

    private void initVariable() {
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_FEEDBACK_WHAT:
                    if (feed.isFlag()) {
                        AppToast.showToast("感谢您宝贵的意见，我们会努力做得更好。");
                        finish();
                    }
                    break;
            }
        }
    }

    private void openDeleteDialog() {
        if (!CommonUtil.checkFragmentExist("SuggestionDialogDeleteImageFragment", SuggestionsActivity.this)) {
            CommonUtil.initDialogFragment(suggestionDialogDeleteImageFragment, "SuggestionDialogDeleteImageFragment", SuggestionsActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 161:
                switch (resultCode) {
                    case RESULT_OK:
                        // The camera writes its photo to Constant.SAMPLE_FILE. It is compressed
                        // first, and the success listener in LubanCompress then calls addImage.
                        LubanCompress(new File(Constant.SAMPLE_FILE.getAbsolutePath()));
                        break;
                }
                break;
            case 188:
                switch (resultCode) {
                    case RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia media : selectList) {
                                // The picker's compressed paths are used, so picker images skip
                                // LubanCompress.
                                mSelectedImage.add(media.getCompressPath());
                            }
                        }
                        for (int i = 0; i < mSelectedImage.size(); i++) {
                            addImage(mSelectedImage.get(i));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 用于存放图片文件的集合
     */
    private ArrayList<File> list = new ArrayList<>();

    private void addImage(String imagePath) {
        // Beyond three images nothing is shown or saved, but imgCount is still incremented below.
        if (imgCount < 4) {
            switch (imgCount) {
                case 1:
                    //显示第一张图片
                    File file1 = saveImage(imagePath);

                    ivImageSuggestions1.setVisibility(View.VISIBLE);
                    ivImageSuggestions1.setImageBitmap(BitmapFactory.decodeFile(file1.getAbsolutePath()));
                    break;
                case 2:
                    //显示第二张图片
                    File file2 = saveImage(imagePath);

                    ivImageSuggestions2.setVisibility(View.VISIBLE);
                    ivImageSuggestions2.setImageBitmap(BitmapFactory.decodeFile(file2.getAbsolutePath()));
                    break;
                case 3:
                    //显示第三张图片
                    File file3 = saveImage(imagePath);

                    ivImageSuggestions3.setVisibility(View.VISIBLE);
                    ivImageSuggestions3.setImageBitmap(BitmapFactory.decodeFile(file3.getAbsolutePath()));
                    break;
            }
        }

        // The check happens before the increment, so adding the third image (imgCount 3) hides the
        // add button and hint.
        if (imgCount >= 3) {
            ivImageSuggestions.setVisibility(View.GONE);
            tvThreeMost.setVisibility(View.GONE);
        }
        imgCount++;
        // The source dialog is closed after each image; with several picked images this runs once
        // per image.
        dialogHeadShotFragment.dismiss();
    }

    /**
     * Writes the image into a free suggestion_dir slot and adds the file to list.
     */
    private File saveImage(String imagePath) {
        // Every image gets the same file name, Base64 of user_header_ plus the member id, so only
        // the folder from freeSuggestionDir keeps the three files apart.
        File file = SDUtil.writeBitmap2SDCard(freeSuggestionDir(), Base64.encodeToString(String.format("user_header_%s.jpg", (Constant.MEMBERID)).getBytes(), Base64.DEFAULT), imagePath);
        list.add(file);
        return file;
    }

    private String freeSuggestionDir() {
        // Returns the lowest-numbered folder that no file in list already uses. For example, with
        // files in suggestion_dir1 and suggestion_dir3, it returns suggestion_dir2.
        for (int i = 1; i <= 3; i++) {
            boolean used = false;
            for (File f : list) {
                if (f.getAbsolutePath().contains("suggestion_dir" + i)) {
                    used = true;
                }
            }
            if (!used) {
                return "suggestion_dir" + i;
            }
        }
        // Reached only when all three folders are in use.
        return "suggestion_dir" + imgCount;
    }

    private void LubanCompress(File mfile) {
        // The compressor and its listener are created once and reused for every camera photo.
        if (mLuBanCompressUtil == null) {
            mLuBanCompressUtil = new LuBanCompressUtil();
            mLuBanCompressUtil.setSuccessListener(new LuBanCompressUtil.CompressSuccessListener() {
                @Override
                public void Success(File file) {
                    String imgPath = file.getAbsolutePath();
                    addImage(imgPath);
                }
            });
        }
        mLuBanCompressUtil.LuBanCompress(this, mfile);
    }

    private void startCamera() {
        CommonUtil.startCameraForActivity(this, 161);
    }

    private void startPicPicking() {
        // Limits the picker to the slots still free; with one image shown, imgCount is 2, so up to
        // 2 more can be picked.
        CommonUtil.LoadImageSelector(this, 4 - imgCount);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, counts as a denial.
        boolean isGrant = grantResults.length > 0;
        for (int grandResult : grantResults) {
            if (grandResult != PackageManager.PERMISSION_GRANTED) {
                isGrant = false;
            }
        }
        if (isGrant) {
            switch (requestCode) {
                case 163: {//允许
                    startCamera();
                }
                break;
                case 164:{
                    startPicPicking();
                }
                break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }
}
