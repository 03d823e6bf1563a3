/*
 * Shows a list of image URLs as a swipeable, zoomable pager that opens at a given index, with a
 * bottom bar of name and text, a button to reload the current page's image at original size, and a
 * download button. actionStart packs the list, name, text, start index and an optional noShow flag
 * into the intent. onCreate inflates the layout, and initComponent binds the views and calls
 * loadData, which reads those extras and builds one page per URL. onPageSelected keeps the
 * "n/size" title and the original-image button in step with the visible page, using the positions
 * recorded in integers. A download that waits for storage permission is finished in
 * onRequestPermissionsResult, using the url and instance fields set by the download click.
 */
package com.obsalia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.CustomerViewPager;
import com.obsalia.view.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：通用的图片显示列表
 * 使用：通过CommonZoomPictureViewPagerActivity.actionStart传URL参数
 */

public class CommonZoomPictureViewPagerActivity extends BaseNoLoadingActivity implements ViewPager.OnPageChangeListener {
    private RelativeLayout rlTop;
    private ImageView ivBack;
    private ImageView ivRight;
    private LinearLayout llBottom;
    private TextView tvUsername;
    private TextView tvOriginal;
    private ViewPagerAdapter adapter;
    private List<View> views = new ArrayList<>();
    private LayoutInflater inflater;
    private CustomerViewPager vpZoomPicture;
    private TextView tvCenterTitle;
    private TextView tvComments;
    /**
     * URLs shown one per page, read from the "imgList" extra; their indexes match the pager
     * positions and the entries of views.
     */
    ArrayList<String> imgList;
    ArrayList<String> imgPathList;
    Integer id;
    String name;
    String content;
    /**
     * URL of the image last chosen for download, kept so the permission callback can start the
     * same download.
     */
    private String url;


    /**
     * Pager positions whose image has already been reloaded at original size; onPageSelected hides
     * the original button on these pages.
     */
    private ArrayList<Integer> integers = new ArrayList<>();
    boolean noShow = false;//默认显示下栏

    /**
     * Number of pages, used as the denominator of the "n/size" title.
     */
    int size = 0;

    /**
     * Both overloads start the activity from the application-wide StaticContext, and id is the
     * zero-based page to open first. This one sends no noShow extra, so loadData falls back to
     * false and shows the bottom bar.
     */
    public static void actionStart(ArrayList<String> imgList, String name, String content, int id) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonZoomPictureViewPagerActivity.class);
        intent.putExtra("imgList", imgList);
        intent.putExtra("name", name);
        intent.putExtra("content", content);
        intent.putExtra("id", id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    public static void actionStart(ArrayList<String> imgList, String name, String content, int id, boolean noShow) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonZoomPictureViewPagerActivity.class);
        intent.putExtra("imgList", imgList);
        intent.putExtra("noShow", noShow);
        intent.putExtra("name", name);
        intent.putExtra("content", content);
        intent.putExtra("id", id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zoom_picture_view_pager);
        initComponent();
    }

    public void initComponent() {
        inflater = LayoutInflater.from(this);
        rlTop = findViewById(R.id.rl_top);
        ivBack = findViewById(R.id.img_back);
        ivRight = findViewById(R.id.img_right);
        llBottom = findViewById(R.id.ll_bottom);
        tvUsername = findViewById(R.id.tv_username);
        tvOriginal = findViewById(R.id.tv_original);
        tvCenterTitle = findViewById(R.id.tv_center_title);
        tvComments = findViewById(R.id.tv_comments);
        vpZoomPicture = findViewById(R.id.vp_zoom_picture);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //操作数据
        loadData();
    }

    /**
     * 操作的数据
     */
    private void loadData() {
        // Reads the extras, fills the bottom bar, builds one inflated page per URL for
        // ViewPagerAdapter, then wires the original-image and download buttons; a missing imgList
        // extra would fail at imgList.size().
        Intent intent = getIntent();
        imgList = (ArrayList<String>) intent.getSerializableExtra("imgList");
        imgPathList = (ArrayList<String>) intent.getSerializableExtra("imgPathList");
        noShow = intent.getBooleanExtra("noShow", false);
        name = intent.getStringExtra("name");
        content = intent.getStringExtra("content");
        // A missing "id" extra gives -1.
        id = intent.getIntExtra("id", -1);
        //对第一张图片显示标题赋值
        tvUsername.setText(name);
        tvComments.setText(content);

        size = imgList.size();
        // The title is one-based: id 2 with 5 images reads "3/5".
        tvCenterTitle.setText((id + 1) + "/" + size);

        views.clear();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.common_view_pager_image, null);
            ZoomableImageView imageView = view.findViewById(R.id.iv_product_image);
            // The pager gets true from onFullDrag and false from onUnfullDrag, so whether it can
            // swipe follows the drag state the image reports.
            imageView.setListener(new ZoomableImageView.onStateDrag() {
                @Override
                public void onFullDrag() {//如果是在最大区域
                    vpZoomPicture.setScanScroll(true);
                }

                @Override
                public void onUnfullDrag() {//如果是在非最大区域
                    vpZoomPicture.setScanScroll(false);
                }
            });

            CommonUtil.loadImageFitCenter2(this, imageView, imgList.get(i));//大图显示
            views.add(view);
        }
        adapter = new ViewPagerAdapter(views);
        vpZoomPicture.setAdapter(adapter);
        vpZoomPicture.addOnPageChangeListener(this);//对页面进行操作
        vpZoomPicture.setCurrentItem(id);

        tvOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the current page's URL again through loadImage2OriginalPic into that
                // page's image view and resets its zoom. It then records the position, so the
                // button stays hidden when the user comes back to this page, and hides it now.
                String url = imgList.get(vpZoomPicture.getCurrentItem());
                CommonUtil.loadImage2OriginalPic(CommonZoomPictureViewPagerActivity.this, null, views.get(vpZoomPicture.getCurrentItem()).
                        findViewById(R.id.iv_product_image), url, null);
                ZoomableImageView v = views.get(vpZoomPicture.getCurrentItem()).findViewById(R.id.iv_product_image);
                v.reset();
                integers.add(vpZoomPicture.getCurrentItem());
                tvOriginal.setVisibility(View.GONE);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name is the text after the last "/": ".../img/a.jpg" gives "a.jpg", and
                // a URL without "/" is used whole because lastIndexOf returns -1.
                url = imgList.get(vpZoomPicture.getCurrentItem());
                instance = new DownloadFileInstance(CommonZoomPictureViewPagerActivity.this);
                // The 9 matches case 9 in onRequestPermissionsResult, which runs the same download
                // with the same arguments once the grant arrives; here execute runs only when
                // checkPermission returns true.
                if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
                    instance.execute(url, "nmr", url.substring(url.lastIndexOf("/") + 1));
                }
            }
        });
        if (noShow) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    private DownloadFileInstance instance;


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Name and text are the same for every page, so only the counter changes: position 0 with
        // size 4 gives "1/4".
        tvCenterTitle.setText((position + 1) + "/" + size);
        tvUsername.setText(name);
        tvComments.setText(content);
        //在views选中的Item上进行选择
        if (integers.contains(position)) {
            tvOriginal.setVisibility(View.GONE);
        } else {
            tvOriginal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap. A NinePatchDrawable is drawn at its intrinsic size
     * into a new bitmap, ARGB_8888 when not opaque and RGB_565 when opaque. Any other drawable
     * type returns null.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9:
                // An empty grantResults array counts as denied and shows the toast asking for
                // storage permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    instance.execute(url, "nmr", url.substring(url.lastIndexOf("/") + 1));
                } else {
                    AppToast.showToast("请开启存储权限");
                }
                break;
        }
    }

}
