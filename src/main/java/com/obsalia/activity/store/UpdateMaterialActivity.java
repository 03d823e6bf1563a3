/*
 * Collects a material description and images from the camera or the picture picker, copies each
 * image through SDUtil into a "materials" folder, uploads the copies, and then posts the returned
 * URLs with the description and the intent's goods_id. The grid adapter shares the path list with
 * the activity, and addImage fills two parallel lists with the copies. Picker copies run on a
 * background thread while imageProcessing is raised. afterCopies waits for that flag before a
 * preview or an upload, and loading keeps a second wait from starting. A successful post opens the
 * success screen, and onDestroy clears the cache root.
 */
package com.obsalia.activity.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeStartTopicGridViewItemAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.SDUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传图片 素材界面
 */
public class UpdateMaterialActivity extends BaseActivity implements View.OnClickListener {
    private HomeStartTopicGridViewItemAdapter adapter;
    /**
     * Paths shown in the grid, shared with the adapter; picker entries hold the original path,
     * camera entries the copied one.
     */
    private ArrayList<String> list = new ArrayList<>();
    private CategoryGridView gridView;
    private EditText mEtContent;
    private TextView mTvTextNum;
    private ImageView mImgBack;
    private TextView mTvUploadPic;
    private TextView mTvCenterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_material);
        initView();
    }

    /**
     * Raised before afterCopies and lowered on the UI thread in its callback, so repeated taps
     * during a wait are ignored.
     */
    private volatile boolean loading = false;
    /**
     * Raised on the UI thread before the copy thread starts and lowered by that thread after the
     * last copy.
     */
    private volatile boolean imageProcessing = false;
    /**
     * When true, a cancelled camera or picker result closes the activity; every result path that
     * adds images clears it.
     */
    private boolean firstTime = false;
    /**
     * Absolute paths of the copies, index-aligned with files and, once copying ends, with list.
     */
    private ArrayList<String> afterlist = new ArrayList<>();
    /**
     * Copied image files sent as the "file" parts of the upload.
     */
    private ArrayList<File> files = new ArrayList<>();

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mTvUploadPic = (TextView) findViewById(R.id.tv_right_title);
        mTvUploadPic.setText("完成");
        mTvUploadPic.setOnClickListener(this);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvCenterTitle.setText("上传图片");

        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvTextNum = (TextView) findViewById(R.id.tv_text_num);
        // 动态显示已输入字数
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200, e.g. 12 characters display "12/200字"; no
                // limit is enforced here.
                mTvTextNum.setText(editable.length() + "/200字");
            }
        });

        gridView = (CategoryGridView) findViewById(R.id.grid_view);
        adapter = new HomeStartTopicGridViewItemAdapter();
        adapter.setContext(this);
        adapter.setList(list);
        adapter.setTextNumShow(true, 9);
        adapter.setListener(new HomeStartTopicGridViewItemAdapter.onPositionClickListener() {
            @Override
            public void onLongClickPosition(int position) {
            }

            @Override
            public void onDeleteClickPosition(int position) {
                // The cell at index list.size() is the add button, so it cannot be deleted.
                // Deletion waits for copying to end because files and afterlist may still be
                // shorter than list, and removing one index from all three lists keeps them
                // aligned.
                if (position != list.size() && !imageProcessing) {
                    list.remove(position);
                    files.remove(position);
                    afterlist.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPosition(final int position) {
                // Tapping the trailing add cell opens the camera/picker dialog unless
                // checkFragmentExist reports one under that tag.
                if (position == list.size()) {
                    if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", UpdateMaterialActivity.this)) {
                        CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", UpdateMaterialActivity.this);
                    }
                } else {
                    // A preview waits for pending copies so the viewer opens after they finish.
                    if (!loading) {
                        loading = true;
                        afterCopies(() -> {
                            CommonZoomPictureViewPagerActivity.actionStart(list, "", "", position, true);
                            loading = false;
                        });
                    }
                }
            }
        });
        gridView.setAdapter(adapter);
        // The dialog's two choices route to the permission-checking starters, which retry after a
        // grant through onRequestPermissionsResult.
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
    }

    private AccountManagementDialogFragment dialogHeadShotFragment;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right_title:
                uploadData();
                break;
        }
    }


    /**
     * 上传数据
     */
    private void uploadData() {
        // The description is checked before the images, so an empty form reports only the missing
        // description.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            AppToast.showToast("请填写素材描述");
            return;
        }
        if (CommonUtil.isEmpty(list)) {
            AppToast.showToast("请上传图片素材");
            return;
        }
        // A second tap on "完成" while waiting for copies is ignored; loading is cleared as soon as
        // uploadFiles returns.
        if (!loading) {
            loading = true;
            // 图片网络上传
            afterCopies(() -> {
                uploadFiles();
                loading = false;
            });
        }
    }

    /**
     * Runs onUiThread on the UI thread once the image copies are made; the wait runs on its own
     * thread.
     */
    private void afterCopies(Runnable onUiThread) {
        // Polls the flag every 100 ms off the UI thread; an interrupted sleep is printed and the
        // loop goes on. When no copy is running, the callback is posted almost at once.
        new Thread(() -> {
            // 等待图片处理完成
            while (imageProcessing) {
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(onUiThread);
        }).start();
    }

    /**
     * 上传图片
     */
    private void uploadFiles() {
        // The "h5store/material" segment is formatted into URL COMMON_UPLOAD_FILE_WHAT. The
        // response's URL list feeds the second request in sendData.
        AsyncInstance.getInstance().sendFilePost(this,
                UrlUtil.COMMON_UPLOAD_FILE_WHAT,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "h5store/material"),
                Nmr_urlList.class, "file", files, new HashMap<>(),
                feed -> {
                    // The upload is parsed as Nmr_urlList, whose items carry the stored URIs.
                    Nmr_urlList urlList = (Nmr_urlList) feed;
                    sendData(urlList);
                });
    }

    private void sendData(Nmr_urlList urlList) {
        // Joins the URIs with commas, e.g. items "a" and "b" build "a,b," and the trailing comma
        // is then deleted to give "a,b".
        StringBuilder stringBuilder = new StringBuilder();
        for (Nmr_urlItem item : urlList.getUrlList()) {
            stringBuilder.append(item.getUri() + ",");
        }
        ArrayMap<String, String> mapData = new ArrayMap<>();
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        mapData.put("imgUrlArr", stringBuilder.toString());
        mapData.put("desc", mEtContent.getText().toString());
        // goods_id comes from the extras of the intent that started this screen.
        mapData.put("goods_id", getIntent().getStringExtra("goods_id"));
        AsyncInstance.getInstance().sendData2(null, UrlUtil.UPLOAD_DESC_AND_PIC_WHAT,
                BaseFeed.class, UrlUtil.getUrl(UrlUtil.UPLOAD_DESC_AND_PIC_WHAT), mapData,
                feed -> {
                    // Only a flagged success moves on; otherwise the screen and its images stay
                    // for another try.
                    if (feed.isFlag()) {
                        startActivity(new Intent(UpdateMaterialActivity.this, UpdateMaterialSuccessfulActivity.class));
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the camera request code used in startCamera; 188 carries the picker's selection.
        switch (requestCode) {
            case 161:// 跳转去摄影
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        firstTime = false;
                        // The camera shot at Constant.SAMPLE_FILE is copied synchronously on the
                        // UI thread, and list stores the copy's path, so all three lists line up
                        // without raising imageProcessing.
                        list.add(addImage(Constant.SAMPLE_FILE.getAbsolutePath()));
                        adapter.notifyDataSetChanged();
                        break;
                    case Activity.RESULT_CANCELED:
                        if (firstTime)
                            finish();
                        break;
                    case Activity.RESULT_FIRST_USER:
                        break;
                }

                break;

            case 188:// 系统相册
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Passing null makes updateStartTopicView read the paths from the
                        // PictureSelector result.
                        updateStartTopicView(data, null);
                        break;
                    case Activity.RESULT_CANCELED:
                        if (firstTime)
                            finish();
                        break;
                    case Activity.RESULT_FIRST_USER:
                        break;
                }
                break;
        }
    }

    /**
     * 更新图片列表
     */
    private void updateStartTopicView(Intent data, List<String> imgList) {
        firstTime = false;
        final List<String> mSelectedImage = new ArrayList<>();
        if (imgList == null) {
            // The compressed path of each selected item is used, not its original path.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia item : selectList) {
                    mSelectedImage.add(item.getCompressPath());
                }
            }
        } else {
            mSelectedImage.addAll(imgList);
        }
        if (mSelectedImage != null && mSelectedImage.size() > 0) {
            // Loops over a copy so that dropping a missing file from mSelectedImage does not break
            // the iteration; missing files reach neither list nor the copy thread.
            for (String filePath : new ArrayList<>(mSelectedImage)) {
                if (new File(filePath).exists()) {
                    list.add(filePath);
                } else {
                    mSelectedImage.remove(filePath);
                }
            }
            // The grid shows the originals at once, before their copies exist.
            adapter.setList(list);
            adapter.notifyDataSetChanged();

            imageProcessing = true;
            // 开启线程将选中的图片写入本地
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Copies in the same order the paths were appended to list, so files and
                    // afterlist end up index-aligned with list.
                    for (int i = 0; i < mSelectedImage.size(); i++) {
                        addImage(mSelectedImage.get(i));
                    }
                    // imageProcessing is raised before this thread starts and lowered only after
                    // the last copy, so waiters block for the whole batch.
                    imageProcessing = false;
                }
            }).start();
        }
    }

    /**
     * 图片添加到本地
     */
    public String addImage(String url) {
        // The file name is "mymaterial_<MEMBERID>_<millis>.jpg" in Base64, e.g. member 42 at 1000
        // ms encodes "mymaterial_42_1000.jpg", so each call gets its own name.
        File cacheFile = SDUtil.writeBitmap2SDCard("materials", Base64.encodeToString(String.format("mymaterial_%s_%s.jpg",
                Constant.MEMBERID, System.currentTimeMillis()).getBytes(), Base64.DEFAULT), url);
        files.add(cacheFile);
        afterlist.add(cacheFile.getAbsolutePath());
        return cacheFile.getAbsolutePath();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only if there is at least one result and every entry equals 0
        // (PERMISSION_GRANTED); an empty array counts as denied.
        boolean hasPermission = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                hasPermission = false;
            }
        }
        if (hasPermission) {
            switch (requestCode) {
                // 163 and 164 match the request codes passed in startCamera and startPicPicking,
                // so a grant repeats the action that asked.
                case 163:
                    startCamera();
                    break;
                case 164:
                    startPicPicking();
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }

    /**
     * 开启拍照
     */
    private void startCamera() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The camera opens with request 161 only when the check passes; otherwise the grant
        // returns through code 163.
        if (CommonUtil.checkMutiPermission(permissions, 163)) {// 动态权限申请
            CommonUtil.startCameraForActivity(this, 161);
        }
    }

    /**
     * 开启图片选择
     */
    private void startPicPicking() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {// 动态权限申请
            // The picker is offered only the remaining slots, e.g. with 3 images shown it allows 6
            // more.
            CommonUtil.LoadImageSelector(this, 9 - list.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache under SDRootDir, which takes the copied images with it.
        DataCleanManager.cleanCustomCache(this, SDUtil.SDRootDir());
    }
}
