/*
 * Shows a circle's head image, owner and short description, and lets the user replace the head
 * image from the camera or the gallery. On creation the circle is loaded by homeId through a
 * POST_TO_HOME_INDEX_WHAT request, and update fills the views from the reply. Tapping the change
 * icon opens a dialog whose two callbacks check a permission and then start the camera or the
 * picture selector. The chosen images come back in onActivityResult, are stored in mSelectedImage
 * and uploaded one per request by addImage. update then shows the first local image once the
 * server confirms. Permission replies are routed back to the same starters by request code.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.entity.Nmr_Circle_Detail;
import com.obsalia.entity.Nmr_Circle_Detail_Item;
import com.obsalia.entity.Nmr_Home_Member_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeEditCircleInfoActivity extends BaseNoLoadingActivity {
    /**
     * Camera or gallery chooser, created once in initComponent and reused on every tap of the
     * change icon.
     */
    AccountManagementDialogFragment dialogHeadShotFragment;
    Nmr_Circle_Detail circleDetail;
    Nmr_Circle_Detail_Item circleDetailItem;
    Nmr_Home_Member_List memberList;
    Bitmap bitmap;
    String homeId;
    /**
     * Local paths of the last camera shot or gallery pick; update reads its first entry after a
     * successful upload.
     */
    List<String> mSelectedImage;

    public static void actionStart(String homeId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeEditCircleInfoActivity.class);
        intent.putExtra("homeId", homeId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    private ImageView ivChange;
    private ImageView ivCirclePhoto;
    private CircleImageView civMemberPhoto;
    private TextView tvCircleOwnerName;
    private TextView tvCircleDescription;
    LinearLayout llCircleOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_circle_info);
        initComponent();
    }

    public void initComponent() {
        homeId = getIntent().getStringExtra("homeId");

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivCirclePhoto = findViewById(R.id.iv_circle_photo);
        ivChange = findViewById(R.id.iv_change);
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
        ivChange.setOnClickListener(v -> {
            // The tag check keeps a second copy of the chooser from being shown while one is
            // already attached.
            if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment", this)) {
                CommonUtil.initDialogFragment(dialogHeadShotFragment, "AccountManagementDialogFragment", this);
            }
        });

        civMemberPhoto = findViewById(R.id.civ_member_photo);
        tvCircleOwnerName = findViewById(R.id.tv_circle_owner_name);
        tvCircleDescription = findViewById(R.id.tv_circle_description);
        llCircleOwner = findViewById(R.id.ll_circle_owner);
        //查看圈主信息
        llCircleOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the detail response has arrived are ignored here and in the
                // description handler below.
                if (circleDetailItem == null) return;
                Intent intent = new Intent(HomeEditCircleInfoActivity.this, HomeCirclePersonalDetailActivity.class);
                // circleDetailItem is assigned only by a successful POST_TO_HOME_INDEX_WHAT
                // response in update.
                intent.putExtra("focus", circleDetailItem.getHcp_member_id());
                startActivity(intent);
            }
        });

        tvCircleDescription.setOnClickListener(v -> {
            //圈子详情
            if (circleDetailItem == null) return;
            HomeCircleDescriptionActivity.actionStart(circleDetailItem.getHc_simple_desc(), homeId);
        });
        loadCircleDetailData();
    }

    private void startCamera() {
        // Request code 163 ties a permission reply back to the camera in
        // onRequestPermissionsResult, and 161 ties the captured result to the camera branch of
        // onActivityResult.
        if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)) {
            CommonUtil.startCameraForActivity(this, 161);
        }
    }

    private void startPicPicking() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Only the write permission is checked; code 164 retries picking after it is granted.
        if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
            CommonUtil.LoadImageSelectorForEdit(this);
        }
    }

    private void loadCircleDetailData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("homeId", homeId);
        // The current member id comes from the global Constant.MEMBERID and goes along with the
        // circle id.
        mapData.put("memberId", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_TO_HOME_INDEX_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_TO_HOME_INDEX_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null) return;
        // POST_TO_HOME_INDEX_WHAT: circle detail, POST_HOME_EDITOR_WHAT: circle head image uploaded
        if (what == UrlUtil.POST_TO_HOME_INDEX_WHAT) {
            if (feed.isFlag()) {
                circleDetail = (Nmr_Circle_Detail) feed;
                circleDetailItem = circleDetail.getHome();
                initDetailValue();
            }
        } else if (what == UrlUtil.POST_HOME_EDITOR_WHAT) {
            if (feed.isFlag()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.img_default_page);
                options.centerCrop();
                // After the server accepts the upload, the image is shown from the first local
                // path rather than reloaded from the server. mSelectedImage is always set in
                // onActivityResult before addImage sends POST_HOME_EDITOR_WHAT.
                Glide.with(this)
                        .load(mSelectedImage.get(0))
                        .apply(options)
                        .into(ivCirclePhoto);
            }
        }
    }

    /**
     * Only the head image is guarded against null; the owner's face, nickname and description are
     * passed on as they come from the server.
     */
    private void initDetailValue() {
        //加载图片
        if (circleDetailItem.getHc_head_img() != null)
            CommonUtil.loadImage2(ivCirclePhoto, circleDetailItem.getHc_head_img());
        CommonUtil.loadImage2(civMemberPhoto, circleDetailItem.getMember_face());
        tvCircleOwnerName.setText(circleDetailItem.getHcmm_nickname());
        tvCircleDescription.setText(circleDetailItem.getHc_simple_desc());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161: camera, 188: picture selector
        switch (requestCode) {
            case 161:
                switch (resultCode) {
                    case RESULT_OK:
                        mSelectedImage = new ArrayList<>();
                        // The camera branch takes the captured image from the path of
                        // Constant.SAMPLE_FILE and uploads that single path.
                        mSelectedImage.add(Constant.SAMPLE_FILE.getAbsolutePath());
                        this.addImage(Constant.SAMPLE_FILE.getAbsolutePath());
                        break;
                    default:
                        break;
                }
                break;
            case 188:
                switch (resultCode) {
                    case RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> pic = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia item : selectList) {
                                // Compressed paths are used, so each upload sends the selector's
                                // compressed copy rather than the original file.
                                pic.add(item.getCompressPath());
                            }
                        }
                        mSelectedImage = pic;
                        // Each selected image is uploaded as its own POST_HOME_EDITOR_WHAT request.
                        // An empty selection sends nothing.
                        for (int i = 0; i < mSelectedImage.size(); i++) {
                            this.addImage(mSelectedImage.get(i));
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void addImage(String imagePath) {
        // Writes the image under the "icon" folder with a Base64-encoded name built from the
        // member id and a fixed 1, for example "home_circle_topic_42_1.jpg" for member 42 before
        // encoding. That file is then read back as Base64 into hc_head_img.
        File file = SDUtil.writeBitmap2SDCard("icon", Base64.encodeToString(String.format("home_circle_topic_%s_%s.jpg", Constant.MEMBERID, 1).getBytes(), Base64.DEFAULT), imagePath);

        HashMap<String, String> map = new HashMap<>();
        map.put("hc_id", homeId);
        map.put("hc_creator_member_id", Constant.MEMBERID);
        map.put("hc_head_img", CommonUtil.getBase64String(file));
        CoreManager.sendStringPost(UrlUtil.POST_HOME_EDITOR_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_HOME_EDITOR_WHAT), map);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as a denial, and so does any single denied entry;
        // either case shows the need-permission toast.
        boolean getPermission = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                getPermission = false;
            }
        }
        if (getPermission) {
            // Re-entering startCamera or startPicPicking checks the permission again before the
            // action is taken.
            switch (requestCode) {
                case 163:
                    this.startCamera();
                    break;
                case 164:
                    this.startPicPicking();
                    break;
                default:
                    break;
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }
}
