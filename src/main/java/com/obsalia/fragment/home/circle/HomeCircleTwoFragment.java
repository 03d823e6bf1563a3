/*
 * Lets the user choose a head image for a new circle by camera or gallery, previews it and uploads
 * it to the server. A tap on the image opens a bottom menu; each choice first passes a permission
 * check (codes 163 and 164) and then starts the camera (result code 161) or the image picker. The
 * chosen image comes back through onActivityResult or backFromImagePicking, and both feed
 * setImage, which fills the shared mBitmap, mFile and base64File fields and re-enables the upload
 * button. The upload button sends mFile through loadFile and, on success, stores the returned URL
 * in the host activity and locks the button.
 */
package com.obsalia.fragment.home.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.home.HomeCircleCreateActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.listener.NetObserver;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The image fields outlive the view, so a bitmap chosen earlier is shown again when onCreateView
 * rebuilds the layout.
 */
public class HomeCircleTwoFragment extends HomeBaseCircleFragment implements NetObserver {
    private ImageView imageHeadView;
    private Button btnUpload;

    /**
     * Base64 text of the current bitmap, set in setImage; it is only tested for blankness to
     * decide whether uploading is allowed, while the upload itself sends mFile.
     */
    private String base64File;
    private Bitmap mBitmap;
    /**
     * JPEG written to storage by setImage; loadFile uploads this file.
     */
    private File mFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //头像View
        View view = inflater.inflate(R.layout.fragment_home_two_circle, container, false);
        imageHeadView = (ImageView) view.findViewById(R.id.image_head_view);
        // The first flag is true only when the host already holds an uploaded head image URL;
        // setImage clears it for a new unsent image and a successful upload sets it again.
        if(TextUtils.isEmpty(homeCircleCreateActivity.getHeadImg())) {
            homeCircleCreateActivity.setTitleBarValue(false, true);
        } else {
            homeCircleCreateActivity.setTitleBarValue(true, true);
        }

        // Restores the preview when the view is recreated while the fragment still keeps its
        // bitmap.
        if (mBitmap != null) {
            imageHeadView.setImageBitmap(mBitmap);
        }

        imageHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonBottomPpw ppw = new CommonBottomPpw(homeCircleCreateActivity, imageHeadView,
                        getResources().getStringArray(R.array.circle_head_view),
                        new CommonBottomPpw.OnItemPositionListener() {
                            @Override
                            public void onItemPosition(int position) {
                                switch (position) {
                                    case 0://拍照
                                        // When checkPermission returns false, the action is not
                                        // lost: onRequestPermissionsResult receives 163 and starts
                                        // the camera after the grant.
                                        if (CommonUtil.checkPermission(HomeCircleTwoFragment.this, Manifest.permission.CAMERA,
                                                163)) {
                                            startCamera();
                                        }
                                        break;
                                    case 1://从相册选择
                                        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                        // The gallery branch checks only the write permission
                                        // under code 164, which onRequestPermissionsResult maps
                                        // back to startPicPicking.
                                        if (CommonUtil.checkPermission(HomeCircleTwoFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                164)) {
                                            startPicPicking();
                                        }
                                        break;
                                }

                            }
                        });
                ppw.showBottom();
            }
        });

        btnUpload = (Button) view.findViewById(R.id.btn_upload_head_icon);
        btnUpload.findViewById(R.id.btn_upload_head_icon)
                 .setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        // A missing image only shows a toast; a blank base64File means setImage
                        // has not run with a bitmap yet.
                        if(StrUtil.isNotBlank(base64File)) {
                            loadFile();
                        } else {
                            AppToast.showToast(homeCircleCreateActivity.getString(R.string.home_circle_no_pic));
                        }
                     }
                 });

        // Hides the host window's soft keyboard each time this view is built.
        InputMethodManager manager
                = ((InputMethodManager) homeCircleCreateActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(homeCircleCreateActivity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        return view;
    }

    private void startCamera() {
        // The result returns to onActivityResult with code 161, which reads the photo from
        // Constant.SAMPLE_FILE.
        CommonUtil.startCameraForActivity(getActivity(), 161);
    }

    private void startPicPicking() {
        CommonUtil.LoadImageSelectorForEdit(getActivity());
    }

    /**
     * Wraps the single mFile in a list and posts it as multipart field "file" to the upload URL
     * formatted with the "home/head" directory, with no extra form fields.
     */
    private void loadFile() {
        List<File> lists = new ArrayList<>();
        lists.add(mFile);

        AsyncInstance.getInstance().sendFilePost(homeCircleCreateActivity, UrlUtil.COMMON_UPLOAD_FILE_WHAT,
                String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "home/head"), Nmr_urlList.class, "file",
                lists, new HashMap<String, String>(), new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // Only the first URL in the list is used; an empty list or blank URI
                        // changes nothing, so the button stays enabled for another try.
                        Nmr_urlList uploadItem = (Nmr_urlList) feed;
                        if (CommonUtil.isNotEmpty(uploadItem.getUrlList())) {
                            String headImg = uploadItem.getUrlList().get(0).getUri();
                            if(StrUtil.isNotBlank(headImg)) {
                                homeCircleCreateActivity.setHeadImg(headImg);
                                homeCircleCreateActivity.setTitleBarValue(true, true);
                                btnUpload.setEnabled(false);
                                btnUpload.setText(homeCircleCreateActivity.getString(R.string.upload_finish));
                            }
                        }
                    }
        });
    }

    /**
     * Uploads the same image as Base64 text in form parameters with a directory and "jpg" type
     * instead of as a file; success is handled exactly like loadFile.
     */
    private void updateImagePic(String base64) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("filePath", "home/head");
        params.put("fileType", "jpg");
        params.put("file", base64);

        AsyncInstance.getInstance().sendData2(homeCircleCreateActivity, UrlUtil.POST_UPLOAD_BYTE_ARR_FILE_WHAT,
                Nmr_urlList.class, UrlUtil.getUrl(UrlUtil.POST_UPLOAD_BYTE_ARR_FILE_WHAT),
                params, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_urlList uploadItem = (Nmr_urlList) feed;
                        if (CommonUtil.isNotEmpty(uploadItem.getUrlList())) {
                            String headImg = uploadItem.getUrlList().get(0).getUri();
                            if(StrUtil.isNotBlank(headImg)) {
                                homeCircleCreateActivity.setHeadImg(headImg);
                                homeCircleCreateActivity.setTitleBarValue(true, true);
                                btnUpload.setEnabled(false);
                                btnUpload.setText(homeCircleCreateActivity.getString(R.string.upload_finish));
                            }
                        }
                    }
                });
    }

    @Override
    public void update(int what, BaseFeed baseFeed) {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HomeCircleCreateActivity activity = homeCircleCreateActivity;
        // Only a successful camera capture is handled; the picker's result arrives through
        // backFromImagePicking instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            switch (requestCode) {
                case 161:
                    // If compression yields null, setImage does nothing and the previous image and
                    // button state remain.
                    mBitmap = CommonUtil.compressImageFromFile(Constant.SAMPLE_FILE.getAbsolutePath());
                    break;
                default:
                    break;

            }
            setImage();
        }
    }
    // 开启图片选择器后返回，获取选好的图片的本地路径，加载选中的图片并处理
    public void backFromImagePicking(int requestCode,int resultCode,Intent data){
        if (data != null) {
            List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
            List<String> mSelectedImage = new ArrayList<>();
            if (select != null && select.size() > 0) {
                mSelectedImage.add(select.get(0).getCompressPath());
                File f = new File(mSelectedImage.get(0));
                if (f.exists()) {
                    mBitmap = CommonUtil.compressImageFromFile(mSelectedImage.get(0));
                    setImage();
                }
            }
        }
    }

    /**
     * Runs after any new bitmap: shows it, saves it as the upload file, keeps its Base64 text, and
     * resets the button and title bar because the new image is not uploaded yet.
     */
    void setImage() {
        if (mBitmap != null) {
            imageHeadView.setImageBitmap(mBitmap);
            // The file name is the Base64 encoding of a member-specific name, so with MEMBERID 42
            // the string "home_circle_42.jpg" is encoded and each member gets one reused file in
            // the "icon" folder.
            mFile = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(
                      String.format("home_circle_%s.jpg", Constant.MEMBERID).getBytes(), Base64.DEFAULT), mBitmap);
            base64File = CommonUtil.getBase64String(mBitmap);
            btnUpload.setEnabled(true);
            // Re-enabling matters after an earlier upload, which disabled the button and changed
            // its label to finished.
            btnUpload.setText(homeCircleCreateActivity.getString(R.string.upload_head_icon));
            homeCircleCreateActivity.setTitleBarValue(false, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for a non-empty result, so a dismissed dialog with no results counts as
        // denied; for results {GRANTED, DENIED} the loop sets false and a toast is shown.
        boolean hasGranted = grantResults.length > 0;
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                hasGranted = false;
                break;
            }
        }
        if (hasGranted) {
            // The codes match those passed to checkPermission in the menu, so the interrupted
            // action resumes without another tap.
            switch (requestCode) {
                case 163:
                    startCamera();
                    break;
                case 164:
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
