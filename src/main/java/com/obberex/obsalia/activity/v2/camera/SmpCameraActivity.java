/*
 * Captures a business-card picture, either from the SurfaceFragment camera preview behind a
 * shutter animation or from a gallery pick. It then shows the picture, compresses it in two stages
 * and uploads it for recognition. The JSON reply is parsed into a name, a telephone and an
 * address, which open AddressNewActivity, or else the preview comes back with a failure toast. The
 * isUpload flag is shared by every path and blocks new captures while a reply is pending. filePath
 * must be set by onSnapShot before updateView starts the upload.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.camera.SurfaceFragment;
import com.obsalia.activity.address.AddressNewActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.net.CoreManager;
import com.obsalia.net.listener.NetJsonObserver;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.LuBanCompressUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmpCameraActivity extends BaseActivity implements SurfaceFragment.OnSnapShotCallBack, NetJsonObserver {
    private ImageView imageView, imageSmp;
    private FrameLayout frameLayout;
    private ImageView imageShutterUp, imageShutterDown;
    private LinearLayout layoutAnim;

    /**
     * Path of the current picture, written only by onSnapShot and read by the upload step and when
     * handing the result to AddressNewActivity.
     */
    private String filePath;
    private SurfaceFragment surfaceFragment;
    /**
     * Created on first use, and its success listener is registered only then, so every later
     * compression reuses the same listener.
     */
    private LuBanCompressUtil mLuBanCompressUtil;
    /**
     * True from updatePic until update receives the upload reply or the gallery import throws;
     * while it is true, onGallery and onSnapShots only show a toast.
     */
    private boolean isUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smp_camera);

        initComponent();
    }
    private void initComponent(){
        imageView = (ImageView) findViewById(R.id.image_view);
        imageSmp = (ImageView) findViewById(R.id.image_smp);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_smp);
        imageSmp.startAnimation(animation);

        layoutAnim = (LinearLayout) findViewById(R.id.layout_anim);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        imageShutterUp = (ImageView) findViewById(R.id.img_shutter_up);
        imageShutterDown = (ImageView) findViewById(R.id.img_shutter_down);

        surfaceFragment = new SurfaceFragment();
        // The camera preview lives in frameLayout, so toggling that view's visibility hides or
        // restores the live preview.
        FragmentManagerUtil.addFragment(fragmentManager,surfaceFragment,R.id.frame_layout,false);

    }

    public void onGallery(View view){
        if (isUpload){
            AppToast.showToast(getString(R.string.smping));
        }else {
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            /* 取得相片后返回本画面 */
            startActivityForResult(intent, 3);
        }

    }
    public void onSnapShots(View view){
        if (!isUpload){
            // Shows the shutter overlay in place of the preview before the two closing animations
            // run.
            layoutAnim.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_shutter_up_in);
            imageShutterUp.startAnimation(animation);
            Animation animation2 = AnimationUtils.loadAnimation(this,R.anim.anim_shutter_down_in);
            imageShutterDown.startAnimation(animation2);
            // Only the lower shutter's animation gets a listener; both start together, so its
            // callbacks stand for the pair.
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The capture is triggered as the shutters begin to close, so the picture is
                    // taken while the overlay covers the preview.
                    surfaceFragment.onSnapClick();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Keeps the shutters closed for 500 ms before the opening animations start.
                    layoutAnim.postDelayed(() -> {
                        Animation animation1 = AnimationUtils.loadAnimation(SmpCameraActivity.this,R.anim.anim_shutter_up_out);
                        imageShutterUp.startAnimation(animation1);
                        Animation animation3 = AnimationUtils.loadAnimation(SmpCameraActivity.this,R.anim.anim_shutter_down_out);
                        imageShutterDown.startAnimation(animation3);
                        animation3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Shows the picture and starts the upload as the shutters open;
                                // this relies on onSnapShot having already stored filePath.
                                updateView();
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layoutAnim.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }, 500L);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }else {
            AppToast.showToast(getString(R.string.smping));
        }
    }

    @Override
    public void onSnapShot(String mFilePath) {
        this.filePath = mFilePath;
        // Only a scaled bitmap is decoded for display, while the file at filePath is what gets
        // uploaded.
        Bitmap bitmap = CommonUtil.compressImageFromFile(this.filePath);
        imageView.setImageBitmap(bitmap);
    }

    private void updateView(){
        // Restores the overlay image that showScanFailed fades to fully transparent.
        imageSmp.setAlpha(1.0F);
        imageView.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        updatePic();
    }

    @Override
    public void onShutter() {
        AppLog.w("onShutter");
    }

    private void updatePic(){
        // Set before compressing so taps during compression and upload are already refused.
        isUpload = true;
        // CommonUtil.compressFile produces the first reduced file; LuBanCompressUtil compresses it
        // again and hands the final file to the success listener.
        File file = CommonUtil.compressFile(filePath);
        LubanCompress(file);
    }
    private void LubanCompress(File mfile){
        if (mLuBanCompressUtil == null){
            mLuBanCompressUtil = new LuBanCompressUtil();
            mLuBanCompressUtil.setSuccessListener(file -> {
                AppLog.w(filePath);
                Map<String,String> mapData = new HashMap<>();
                StringBuffer sb = new StringBuffer();
                // The query carries the device IMEI from CommonUtil, the account fields, the
                // compressed file's size in bytes and the lang and json flags; the file itself
                // goes as multipart field "upfile" with an empty form map.
                sb.append("https://bcr.intsig.net/BCRService/BCR_VCF2")
                        .append("?PIN=").append(CommonUtil.getPhoneIMEI())
                        .append("&user=").append("card.scanner@mail.example")
                        .append("&pass=").append("YOUR_BCR_PASSWORD")
                        .append("&size=").append(file.length())
                        .append("&lang=").append(7)
                        .append("&json=").append(1);
                // UPLOAD_SMP_PICTURE_WHAT: request code for the business card recognition upload
                CoreManager.sendFilePost(UrlUtil.UPLOAD_SMP_PICTURE_WHAT, this, sb.toString(), mapData, file, "upfile");
            });
        }
        mLuBanCompressUtil.LuBanCompress(this,mfile);
    }

    @Override
    public void update(int method, String s) {
        // Replies for any other request code are ignored.
        if (method == UrlUtil.UPLOAD_SMP_PICTURE_WHAT){
            // Cleared before parsing, so a new capture is allowed whatever the outcome.
            isUpload = false;
            String address = "",name = "",telephone = "";
            JSONObject jo = null;
            try {
                jo = new JSONObject(s);
                // Takes the first entry whose item has locality (street appended with no
                // separator) or street alone; entries with neither are skipped. Example: items
                // [{street:"A"},{locality:"B",street:"C"}] give "A", because the first entry
                // already matches.
                if (jo.has("address")){
                    JSONArray ja = jo.getJSONArray("address");
                    if (ja.length()>0){
                        for (int i = 0 ; i< ja.length();i++){
                            JSONObject jo2 = ja.getJSONObject(i);
                            if (jo2.has("item")){
                                JSONObject jo3 = jo2.getJSONObject("item");
                                if (jo3.has("locality")){
                                    address = jo3.getString("locality");
                                    if (jo3.has("street")){
                                        address+= jo3.getString("street");
                                    }
                                    break;
                                }else if (jo3.has("street")){
                                    address= jo3.getString("street");
                                    break;
                                }
                            }
                        }
                    }
                }

                // formatted_name wins whenever present; name is read only when it is absent, so an
                // empty formatted_name array leaves name blank even if name exists.
                if (jo.has("formatted_name")){
                    JSONArray ja = jo.getJSONArray("formatted_name");
                    if (ja.length()>0){
                        JSONObject jo2 = ja.getJSONObject(0);
                        if (jo2.has("item")){
                            name= jo2.getString("item");
                        }
                    }
                }else if (jo.has("name")){
                    JSONArray ja = jo.getJSONArray("name");
                    if (ja.length()>0){
                        JSONObject jo2 = ja.getJSONObject(0);
                        if (jo2.has("item")){
                            JSONObject jo3 = jo2.getJSONObject("item");
                            if (jo3.has("family_name")){
                                // Family and given names are joined with no space; a given name
                                // without a family name is appended to the empty string.
                                name= jo3.getString("family_name");
                            }
                            if (jo3.has("given_name")){
                                name+= jo3.getString("given_name");
                            }
                        }
                    }
                }

                // The first entry's number is the fallback; the loop then keeps the first number
                // whose first or second character is '1'. Example: "0201234" then "13800" sets the
                // fallback to "0201234", then replaces it with "13800" and stops. If the first
                // entry lacks a number, the fallback stays empty.
                if (jo.has("telephone")){
                    JSONArray ja = jo.getJSONArray("telephone");
                    if (ja.length()>0){
                        for (int i = 0 ; i< ja.length();i++){
                            JSONObject jo2 = ja.getJSONObject(i);
                            if (jo2.has("item")){
                                JSONObject jo3 = jo2.getJSONObject("item");
                                if (jo3.has("number")){
                                    if (i == 0){
                                        telephone = jo3.getString("number");
                                    }
                                    String num = jo3.getString("number");
                                    // The length check guards the charAt(1) read.
                                    if (num.length()>2&&(num.charAt(0)=='1'||num.charAt(1)=='1')){
                                        telephone = num;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // All three fields must be non-blank; a partial result counts as a failed scan.
                if (!StrUtil.isBlank(address)&&!StrUtil.isBlank(name)&&!StrUtil.isBlank(telephone)){
                    Intent intent = null;
                    // When the isGift extra is true, the incoming intent is reused so its extras
                    // travel on to AddressNewActivity.
                    if (getIntent().getBooleanExtra("isGift",false)){
                        intent = getIntent();
                    }else {
                        intent = new Intent();
                    }
                    intent.setClass(this, AddressNewActivity.class);
                    // Passes the parsed fields and the picture path, then this activity finishes.
                    AddressNewActivity.actionStart(intent,name,telephone,address,filePath);
                    finish();
                }else {
                    showScanFailed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showScanFailed();
            }


        }
    }

    /**
     * Toasts smp_fail, clears imageSmp, hides imageView and shows frameLayout again.
     */
    private void showScanFailed() {
        AppToast.showToast(getString(R.string.smp_fail));
        imageSmp.setAlpha(0.0F);
        imageView.setVisibility(View.GONE);
        // Bringing the preview back lets the user retake or pick another picture.
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 3:
                    try {
                        // A null data intent throws inside this block and is caught below; the
                        // content Uri is resolved to a file path for onSnapShot.
                        Uri uri = data.getData();
                        onSnapShot(CommonUtil.getImageAbsolutePath(this, uri));
                        // Same order as the camera path: filePath is set before updateView starts
                        // the upload. Any exception also clears isUpload, since updatePic may
                        // already have set it.
                        updateView();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isUpload = false;
                        showScanFailed();
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling shows this toast for any request code.
            AppToast.showToast(getString(R.string.canceled));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back finishes the activity; repeated key events go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
