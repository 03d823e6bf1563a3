/*
 * Lets the user compose and post a topic with a type, title, content, optional location, optional
 * related product, and either images or one video. A send tap runs checkData, waits through
 * afterCopies for the background image copies, uploads the files in uploadFiles, then posts the
 * topic in sendData; update() takes the reply and closes the screen. The grid's paths in list and
 * the upload files in files and afterlist must stay index-aligned, and the copyWaiter thread and
 * the imageProcessing flag keep deletes, previews and sends behind the copies. Sub-screens report
 * back through onActivityResult under request codes 1040, 1041, 1042, 15, 161 and 188.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.camera.PlayVideoNewActivity;
import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.CommonZoomPictureViewPagerActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeStartTopicGridViewItemAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.AccountManagementDialogFragment;
import com.obsalia.dialogfragment.SuggestionDialogDeleteImageFragment;
import com.obsalia.entity.Nmr_Get_Home_Goods;
import com.obsalia.entity.Nmr_Get_Home_Goods_Item;
import com.obsalia.entity.Nmr_Location;
import com.obsalia.entity.Nmr_Publish_Topic;
import com.obsalia.entity.Nmr_urlItem;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog2;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeStartTopicActivity extends BaseActivity {
  private NmrTitleBar2 nmrTitleBar;
  private TextView tvChooseType;
  private EditText etTitle, etContent;
  private GridView gridView;
  private RelativeLayout layoutThumbnail;
  private ImageView imageThumbnail;
  private LinearLayout llRelatedProduct;
  private TextView tvLocation;
  private ImageView ivProductImage;
  private TextView tvProductName, tvPrice, tvCurrencySymbol;
  private CheckBox cbRelatedProduct;
  private HomeStartTopicGridViewItemAdapter adapter;
  /**
   * Paths shown in the grid and handed to the zoom viewer; an index here is the grid position of
   * that image.
   */
  private ArrayList<String> list = new ArrayList<>();
  /**
   * Files sent by uploadFiles: the copies made by addImage, or a single recorded video file, which
   * has no entry in list.
   */
  private ArrayList<File> files = new ArrayList<>();
  /**
   * Read by sendData only when positionNoShowing is false, which is the only case the 1042 result
   * leaves it set to a chosen place.
   */
  private Nmr_Location checkedLocation;

  private String videoPath, type;
  /**
   * Sent as hct_hc_id only when it is non-null.
   */
  String hctHcId;
  private static final String REQUEST_TYPE = "requestType";

  /**
   * Stays -1 when the intent carries no request type, as with the video-path starters, so the
   * switch in initComponent starts nothing.
   */
  private int requestType;
  /**
   * Index taken on a long press and read later by the delete dialog's onDelete.
   */
  private int imgNumber;
  private boolean isVideo;

  /**
   * True only while the screen was opened straight into the picker or camera, so a cancel there
   * closes the screen instead of leaving an empty form.
   */
  private boolean firstTime = false;

  private Nmr_Get_Home_Goods_Item goodsItem;

  // 判断位置信息框是否显示
  private boolean positionNoShowing = true;

  /**
   * Written on the UI thread and on the copy thread and polled by the copyWaiter thread, so it is
   * volatile so that each of them sees the latest value.
   */
  private volatile boolean imageProcessing = false;
  /**
   * Kept index-aligned with list and files: appended in addImage and removed by the same index in
   * onDelete.
   */
  private ArrayList<String> afterlist = new ArrayList<>();
  // Waits for the copies one task at a time, so deletes and a send apply in the order tapped.
  private final ExecutorService copyWaiter = Executors.newSingleThreadExecutor();

  /**
   * Set on the UI thread before a task is queued and cleared inside that task's UI-thread step, so
   * taps in between are ignored.
   */
  private boolean loading = false;
  // 是否有相关商品
  private boolean haveRelated = false;

  /**
   * Starts the screen from the app context, which is why FLAG_ACTIVITY_NEW_TASK is set;
   * requestType 15, 3 or 11 opens the recorder, the picker or the camera at once.
   */
  public static void actionStart(String hctHcId, int requestType) {
    Intent intent = new Intent(StaticContext.CONTEXT, HomeStartTopicActivity.class);
    intent.putExtra("hctHcId", hctHcId);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(REQUEST_TYPE, requestType);
    StaticContext.CONTEXT.startActivity(intent);
  }

  public static void actionStart(String hctHcId, String videoPath) {
    Intent intent = new Intent(StaticContext.CONTEXT, HomeStartTopicActivity.class);
    intent.putExtra("hctHcId", hctHcId);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("videoPath", videoPath);
    StaticContext.CONTEXT.startActivity(intent);
  }

  /**
   * imgList is read only when videoPath is blank; its paths are shown and copied like a fresh
   * pick.
   */
  public static void actionStart(String hctHcId, String videoPath, ArrayList<String> imgList) {
    Intent intent = new Intent(StaticContext.CONTEXT, HomeStartTopicActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("hctHcId", hctHcId);
    intent.putExtra("videoPath", videoPath);
    intent.putStringArrayListExtra("imgList", imgList);
    StaticContext.CONTEXT.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start_topic);
    initComponent();
  }

  public void initComponent() {
    // Fired first so haveRelated may be known by the time the user taps send.
    loadRelatedProductInfo();

    Intent intent = getIntent();
    hctHcId = intent.getStringExtra("hctHcId");
    requestType = intent.getIntExtra(REQUEST_TYPE, -1);
    videoPath = intent.getStringExtra("videoPath");

    nmrTitleBar = findViewById(R.id.nmr_title_bar);
    nmrTitleBar.setRightText(getString(R.string.send_comment));
    nmrTitleBar.setListener2(new OnTitleBarListener2() {

      @Override
      public void onRightClick() {
        // When the user has related goods but chose none, asks whether to pick one; "no" posts
        // without a product, "ok" opens the product list and nothing is sent.
        if (haveRelated && goodsItem == null) {
          CustomDialog2.Builder builder = new CustomDialog2.Builder(HomeStartTopicActivity.this);
          builder.setTitle(HomeStartTopicActivity.this.getResources().getString(R.string.hint));
          builder.setContent(HomeStartTopicActivity.this.getResources()
              .getString(R.string.no_related_product_want_to_add));
          builder.setPositiveButton(HomeStartTopicActivity.this.getResources().getString(
              R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              goToRelated();
            }
          });
          builder.setNegativeButton(HomeStartTopicActivity.this.getResources().getString(
              R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              uploadData();
            }
          });
          builder.create().show();
        } else {
          uploadData();
        }
      }
    });
    tvChooseType = findViewById(R.id.tv_choose_type);
    tvChooseType.setOnClickListener(v -> {
      Intent chooseTypeIntent = new Intent(this, HomeChooseTypeActivity.class);
      startActivityForResult(chooseTypeIntent, 1040);
    });
    etTitle = findViewById(R.id.et_title);
    etContent = findViewById(R.id.et_content);
    gridView = findViewById(R.id.grid_view);
    imageThumbnail = findViewById(R.id.image_thumbnail);
    layoutThumbnail = findViewById(R.id.layout_thumbnail);
    tvLocation = findViewById(R.id.tv_location);
    tvLocation.setOnClickListener(v -> {
      Intent chooseLocationIntent = new Intent(this, HomeChooseLocationActivity.class);
      startActivityForResult(chooseLocationIntent, 1042);
    });
    ivProductImage = findViewById(R.id.iv_product_image);
    tvProductName = findViewById(R.id.tv_product_name);
    tvCurrencySymbol = findViewById(R.id.tv_currency_symbol);
    cbRelatedProduct = findViewById(R.id.cb_related_product);
    llRelatedProduct = findViewById(R.id.ll_related_product);
    tvPrice = findViewById(R.id.tv_price);
    cbRelatedProduct.setOnClickListener(v -> {
      if (cbRelatedProduct.isChecked()) {
        goToRelated();
      } else {
        llRelatedProduct.setVisibility(View.GONE);
      }
    });

    adapter = new HomeStartTopicGridViewItemAdapter();
    adapter.setContext(this);
    adapter.setList(list);
    adapter.setListener(new HomeStartTopicGridViewItemAdapter.onPositionClickListener() {
      @Override
      public void onPosition(int position) {
        // A position equal to list.size(), one past the last image, opens the camera/pick dialog;
        // any lower position opens the zoom viewer at that image.
        if (position == list.size()) {
          if (!CommonUtil.checkFragmentExist("AccountManagementDialogFragment",
              HomeStartTopicActivity.this)) {
            CommonUtil.initDialogFragment(dialogHeadShotFragment,
                "AccountManagementDialogFragment", HomeStartTopicActivity.this);
          }
        } else {
          if (!loading) {
            loading = true;
            // The viewer opens only after pending copies and earlier deletes finish, so it gets
            // the list as it will be sent.
            afterCopies(() -> {
              CommonZoomPictureViewPagerActivity.actionStart(list, "", "", position, true);
              loading = false;
            });
          }
        }
      }

      @Override
      public void onDeleteClickPosition(int position) {

      }

      @Override
      public void onLongClickPosition(int position) {
        // The cell one past the last image has nothing to delete, so a long press there does
        // nothing.
        if (position != list.size()) {
          if (!CommonUtil.checkFragmentExist("SuggestionDialogDeleteImageFragment",
              HomeStartTopicActivity.this)) {
            CommonUtil.initDialogFragment(suggestionDialogDeleteImageFragment,
                "SuggestionDialogDeleteImageFragment", HomeStartTopicActivity.this);
            // Stored after the dialog is shown; onDelete reads it only when the user confirms.
            imgNumber = position;
          }
        }
      }
    });
    gridView.setAdapter(adapter);

    dialogHeadShotFragment = new AccountManagementDialogFragment();
    dialogHeadShotFragment.setListener(new AccountManagementDialogFragment
        .OnPositionClickListener() {
      @Override
      public void onCamera() {
        startCamera();
      }

      @Override
      public void onPick() {
        startPicPicking();
      }
    });
    suggestionDialogDeleteImageFragment = new SuggestionDialogDeleteImageFragment();
    suggestionDialogDeleteImageFragment.setListener(new SuggestionDialogDeleteImageFragment
        .OnImageDeleteListener() {
      @Override
      public void onDelete() {
        // The same index is removed from list, files and afterlist, so every image must be
        // appended to all three in the same order or a delete drops the wrong file. The grid
        // drops it at once; files and afterlist once the copies are made.
        final int number = imgNumber;
        list.remove(number);
        adapter.notifyDataSetChanged();
        afterCopies(() -> {
          files.remove(number);
          afterlist.remove(number);
        });
      }
    });
    // 15：录制视频，3：相册选图，11：拍照
    switch (requestType) {
      // firstTime is not set here; a cancelled recording closes the screen through the
      // RESULT_CANCELED case of request 15 instead.
      case 15:
        isVideo = true;
        startActivityForResult(new Intent(this, PlayVideoNewActivity.class), 15);
        break;
      case 3:
        startPicPicking();
        // Set after the launch; the result only arrives later on the UI thread, so the order does
        // not matter.
        firstTime = true;
        break;
      case 11:
        startCamera();
        firstTime = true;
        break;
    }
    // A video path takes priority; imgList is read only when no video was passed.
    if (StrUtil.isNotBlank(videoPath)) {
      setContentValue();
    } else {
      List<String> imgList = getIntent().getExtras().getStringArrayList("imgList");
      if (imgList != null && imgList.size() > 0) {
        updateStartTopicView(null, imgList);
      }
    }
  }

  /**
   * Switches the form into video mode: the grid is hidden, the thumbnail shown and tapping it
   * plays the video.
   */
  private void setContentValue() {
    isVideo = true;
    File file = new File(videoPath);
    // Added without a matching list entry, so it never takes part in the index-aligned deletes.
    files.add(file);
    gridView.setVisibility(View.GONE);
    layoutThumbnail.setVisibility(View.VISIBLE);
    Bitmap bitmap = CommonUtil.getVideoThumbnail(videoPath);
    imageThumbnail.setImageBitmap(bitmap);
    layoutThumbnail.setOnClickListener(
        v -> CommonUtil.toPlayVideo(HomeStartTopicActivity.this, videoPath));
  }

  /**
   * The checkbox is already checked by the tap that led here, so it is unchecked while no product
   * panel is shown; a successful 1041 result checks it again.
   */
  private void goToRelated() {
    Intent intent1 = new Intent(this, HomeRelatedProductActivity.class);
    startActivityForResult(intent1, 1041);
    if (llRelatedProduct.getVisibility() == View.GONE) {
      cbRelatedProduct.setChecked(false);
    }
  }

  private void uploadFiles() {
    // The two branches differ only in the upload path segment, home/video or home/topic, and in
    // the video branch catching a reply that is not a Nmr_urlList.
    if (isVideo) {
      AsyncInstance.getInstance().sendFilePost(this, UrlUtil.COMMON_UPLOAD_FILE_WHAT,
          String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "home/video"), Nmr_urlList.class, "file", files,
          new HashMap<>(), feed -> {
            try {
              Nmr_urlList urlList = (Nmr_urlList) feed;
              sendData(urlList);
            } catch (ClassCastException e) {
              AppToast.showToast("视频上传失败，请重试!");
            }
          });
    } else {
      AsyncInstance.getInstance().sendFilePost(this, UrlUtil.COMMON_UPLOAD_FILE_WHAT,
          String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "home/topic"), Nmr_urlList.class, "file", files,
          new HashMap<>(), feed -> {
            Nmr_urlList urlList = (Nmr_urlList) feed;
            sendData(urlList);
          });
    }
  }

  /**
   * loading blocks a second send while one is in progress, and nothing starts unless checkData
   * passes. The upload waits for the image copies through afterCopies, after any delete tapped
   * before.
   */
  private void uploadData() {
    if (!loading) {
      if (checkData()) {
        loading = true;
        afterCopies(() -> {
          uploadFiles();
          loading = false;
        });
      }
    }
  }

  /**
   * Runs onUiThread on the UI thread once the image copies are made, after any task queued on
   * copyWaiter before it.
   */
  private void afterCopies(Runnable onUiThread) {
    copyWaiter.execute(() -> {
      while (imageProcessing) {
        try {
          Thread.sleep(100);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      runOnUiThread(onUiThread);
    });
  }

  /**
   * Asks for page 1 of the member's goods only to learn whether any exist; the rows themselves are
   * not kept.
   */
  private void loadRelatedProductInfo() {
    ArrayMap<String, String> mapData = new ArrayMap<>();
    mapData.put("memberId", Constant.MEMBERID);
    mapData.put("pnum", "1");
    AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_GET_HOME_GOODS_WHAT, Nmr_Get_Home_Goods.class,
        UrlUtil.getUrl(UrlUtil.POST_GET_HOME_GOODS_WHAT), mapData, feed -> {
          Nmr_Get_Home_Goods goodsList = (Nmr_Get_Home_Goods) feed;
          if (goodsList.getRowList().size() > 0) {
            haveRelated = true;
          }
        });
  }

  @Override
  public void update(int what, BaseFeed feed) {
    // The topic post and the byte-array upload both come back here; a failed or null feed leaves
    // the screen open with nothing shown.
    if (feed != null) {
      if (what == UrlUtil.POST_SAY_SOMETHING_WHAT) {
        if (feed.isFlag()) {
          if (isVideo) {
            Nmr_Publish_Topic topic = (Nmr_Publish_Topic) feed;
            // After a video topic is stored, the local file named with "tmp" in the VIDEO_FULL
            // pattern is renamed to use the new topic id.
            SDUtil.renameFileName(String.format(Constant.VIDEO_FULL, "tmp"),
                String.format(Constant.VIDEO_FULL, topic.getHct_id()));
          }
          // Flag read elsewhere to reload the topic list; set before finish so it is in place when
          // the previous screen resumes.
          SharedUtil.setPreferBool("refreshTopicList", true);
          AppToast.showToast(getString(R.string.successfully_submit_topic));
          finish();
        }
      } else if (what == UrlUtil.POST_UPLOAD_BYTE_ARR_FILE_WHAT) {
        if (feed.isFlag()) {
          Nmr_urlList urlList = (Nmr_urlList) feed;
          sendData(urlList);
        }
      }
    }
  }

  AccountManagementDialogFragment dialogHeadShotFragment;
  SuggestionDialogDeleteImageFragment suggestionDialogDeleteImageFragment;

  /**
   * Both permission checks use request codes that onRequestPermissionsResult routes back here, so
   * granting one permission retries the whole check.
   */
  private void startCamera() {
    if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 163)
        && CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
      CommonUtil.startCameraForActivity(this, 161);
    }
  }

  private void startPicPicking() {
    String[] permission = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
    if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
      // Caps the pick at what fits in nine: with 3 images already shown, at most 6 more can be
      // chosen.
      CommonUtil.LoadImageSelector(this, 9 - list.size());
    }
  }

  /**
   * Posts the topic (request POST_SAY_SOMETHING_WHAT) with the URIs returned by the file upload;
   * the result arrives in update().
   */
  private void sendData(Nmr_urlList urlList) {
    Map<String, String> mapData = new HashMap<>();
    // hct_id is sent empty for a new topic; update() gets the new id from the reply.
    mapData.put("hct_id", "");
    if (hctHcId != null) {
      mapData.put("hct_hc_id", hctHcId);
    }
    mapData.put("hct_member_id", Constant.MEMBERID);
    mapData.put("hct_title", etTitle.getText().toString());
    mapData.put("hct_content", etContent.getText().toString());
    mapData.put("hct_type", type);
    // Material type 20 marks a video topic and 10 an image topic.
    if (isVideo) {
      mapData.put("hct_material_type", "20");
    } else {
      mapData.put("hct_material_type", "10");
    }
    if (cbRelatedProduct.isChecked() && goodsItem != null) {
      mapData.put("hct_goods_id", "" + goodsItem.getGoodsId());
    }
    if (!positionNoShowing) {
      mapData.put("hct_position", checkedLocation.getLocation());
      mapData.put("hct_position_longitude", "" + checkedLocation.getLongitude());
      mapData.put("hct_position_latitude", "" + checkedLocation.getLatitude());
    }
    StringBuilder stringBuilder = new StringBuilder();
    for (Nmr_urlItem item : urlList.getUrlList()) {
      // Each URI gets a trailing comma, so URIs a and b are sent as "a,b,"; an empty url list
      // sends an empty string.
      stringBuilder.append(item.getUri() + ",");
    }
    mapData.put("imgUriArr", stringBuilder.toString());
    CoreManager.sendStringPost(UrlUtil.POST_SAY_SOMETHING_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_SAY_SOMETHING_WHAT), mapData);
  }

  /**
   * Requires a chosen type, a title of 4 to 25 characters and content of at most 300; "Hi!" (3
   * characters) fails the title rule, and only the first failing rule is shown.
   */
  private boolean checkData() {
    boolean flag = false;
    if (StrUtil.isBlank(type)) {
      AppToast.showToast(getString(R.string.choose_topic_type));
    } else if (etTitle.getText().toString().length() < 4 ||
        etTitle.getText().toString().length() > 25) {
      AppToast.showToast(getString(R.string.title_standard));
    } else if (etContent.getText().toString().length() > 300) {
      AppToast.showToast(getString(R.string.content_standard));
    } else {
      flag = true;
    }
    return flag;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1040:
        switch (resultCode) {
          case RESULT_OK:
            // The type string is stored even when it is not 10 to 13; such a value passes
            // checkData but leaves the label unchanged.
            type = data.getStringExtra("result");
            switch (Integer.valueOf(type)) {
              case 10:
                tvChooseType.setText(getString(R.string.share_picture_with_views));
                break;
              case 11:
                tvChooseType.setText(getString(R.string.share_picture_with_foods));
                break;
              case 12:
                tvChooseType.setText(getString(R.string.people_and_things));
                break;
              case 13:
                tvChooseType.setText(getString(R.string.original_literature));
                break;
            }
            break;
        }
        break;
      case 1041:
        switch (resultCode) {
          case RESULT_OK:
            // A null product clears both the panel and the checkbox, so sendData then sends no
            // goods id.
            goodsItem = (Nmr_Get_Home_Goods_Item) data.getSerializableExtra("result");
            if (goodsItem != null) {
              cbRelatedProduct.setChecked(true);
              llRelatedProduct.setVisibility(View.VISIBLE);
              CommonUtil.loadImage2(this, ivProductImage, goodsItem.getGoodsImage());
              tvProductName.setText(goodsItem.getGoodsName());
              tvPrice.setText(DataFormatter.formatString(goodsItem.getGoodsPrice()));
            } else {
              llRelatedProduct.setVisibility(View.GONE);
              cbRelatedProduct.setChecked(false);
            }
            break;
        }
        break;
      case 1042:
        switch (resultCode) {
          case RESULT_OK:
            checkedLocation = data.getParcelableExtra("result");
            // The "firstItem" extra defaults to true, meaning no location is shown or sent unless
            // the result says otherwise.
            positionNoShowing = data.getBooleanExtra("firstItem", true);
            if (!positionNoShowing) {
              tvLocation.setText(checkedLocation.getLocation());
            } else {
              tvLocation.setText(getString(R.string.no_location_showing));
            }
            break;
        }
        break;
      // 录制视频
      case 15:
        switch (resultCode) {
          case RESULT_OK:
            // Same setup as setContentValue but for a freshly recorded file; a cancelled recording
            // closes the screen.
            String filePath = data.getStringExtra("filePath");
            File file = new File(filePath);
            files.add(file);
            gridView.setVisibility(View.GONE);
            layoutThumbnail.setVisibility(View.VISIBLE);
            Bitmap bitmap = CommonUtil.getVideoThumbnail(filePath);
            imageThumbnail.setImageBitmap(bitmap);
            layoutThumbnail.setOnClickListener(v -> CommonUtil.toPlayVideo(this, filePath));
            break;
          case RESULT_CANCELED:
            finish();
            break;
        }
        break;
      // 拍照
      case 161:
        switch (resultCode) {
          case RESULT_OK:
            firstTime = false;
            // The camera image is copied on the UI thread, and unlike a pick, the grid gets the
            // copy's path rather than the source path.
            list.add(addImage(Constant.SAMPLE_FILE.getAbsolutePath()));
            adapter.notifyDataSetChanged();
            break;
          case RESULT_CANCELED:
            if (firstTime) {
              finish();
            }
            break;
        }
        break;
      // 相册选图
      case 188:
        switch (resultCode) {
          case RESULT_OK:
            updateStartTopicView(data, null);
            break;
          case RESULT_CANCELED:
            if (firstTime) {
              finish();
            }
            break;
        }
        break;
    }
  }

  /**
   * Takes paths either from the PictureSelector result in data or from imgList when that is
   * non-null.
   */
  private void updateStartTopicView(final Intent data, List<String> imgList) {
    firstTime = false;
    final List<String> mSelectedImage = new ArrayList<>();
    if (imgList == null) {
      List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
      if (selectList != null && selectList.size() > 0) {
        for (LocalMedia item : selectList) {
          // The compressed path of each picked item is used, not its original path.
          mSelectedImage.add(item.getCompressPath());
        }
      }
    } else {
      mSelectedImage.addAll(imgList);
    }
    if (mSelectedImage != null && mSelectedImage.size() > 0) {
      for (String filePath : mSelectedImage) {
        // Paths whose file is missing are left out of the grid.
        if (new File(filePath).exists()) {
          list.add(filePath);
        }
      }
      adapter.notifyDataSetChanged();

      // Set before the copy starts, so a send right after the pick waits for the copies.
      imageProcessing = true;
      // Copies each picked path through addImage off the UI thread, in pick order, so files and
      // afterlist grow in the same order as list.
      new Thread(new Runnable() {
        @Override
        public void run() {
          for (int i = 0; i < mSelectedImage.size(); i++) {
            addImage(mSelectedImage.get(i));
            // The flag clears after the last copy, which releases every task waiting in
            // afterCopies.
            if (i == mSelectedImage.size() - 1) {
              imageProcessing = false;
            }
          }
        }
      }).start();
    }
  }

  /**
   * Writes the image under a name made by Base64-encoding
   * "home_circle_topic_<member>_<millis>.jpg", then appends the written file to files and
   * afterlist; each caller must add to list in the same order.
   */
  public String addImage(String imagePath) {
    File file = SDUtil.writeBitmap2SDCard("icon",
        Base64.encodeToString(
            String.format("home_circle_topic_%s_%s.jpg", Constant.MEMBERID,
                System.currentTimeMillis()).getBytes(), Base64.DEFAULT),
        imagePath);
    files.add(file);
    afterlist.add(file.getAbsolutePath());
    return file.getAbsolutePath();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean granted = grantResults.length > 0;
    // Every result must be granted; an empty array (an interrupted request) is not.
    for (int i : grantResults) {
      if (i != PackageManager.PERMISSION_GRANTED) {
        granted = false;
      }
    }
    // Retries only the action whose request code came back: 163 the camera, 164 the picker; any
    // other code that is granted does nothing.
    if (granted) {
      switch (requestCode) {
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // shutdown stops new tasks from being accepted but still runs the ones already queued.
    copyWaiter.shutdown();
    DataCleanManager.cleanCustomCache(this, SDUtil.SDRootDir());
  }
}
