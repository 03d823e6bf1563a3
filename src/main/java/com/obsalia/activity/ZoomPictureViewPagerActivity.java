/*
 * Shows a full-screen, swipeable gallery of review images passed in through the Intent, with a
 * page counter, the reviewer's name and the review text. loadData reads the extras once, picks one
 * of two modes, inflates one page per image and hands the pages to the pager. onPageSelected then
 * keeps the counter current and, in the all-reviews mode, also the name and text. imgList is
 * filled in page order so the save button can map the current page to its image URL and pass it to
 * DownloadFileInstance.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Comments_Image;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_Evaluate_Goods;
import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.view.CustomerViewPager;
import com.obsalia.view.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * * ================================================
 * 1)ViewPager实现图片切换
 * ================================================
 */
public class ZoomPictureViewPagerActivity extends BaseNoLoadingActivity implements ViewPager.OnPageChangeListener {

    // 上一级传进来的数据
    private Nmr_EvaluateList nmrEvaluateList;// 集合
    /**
     * Index of the review whose images are shown in single-review mode; the value -2 selects the
     * mode that gathers images from all reviews.
     */
    private int position;
    /**
     * Starting page: 1-based in single-review mode and 0-based in all-reviews mode; getIntExtra
     * supplies -1 when the extra is missing, so it is never null.
     */
    private Integer id;
    /**
     * Maps each page index in all-reviews mode to the index of the review that owns that image;
     * this is used to pick the caption.
     */
    private ArrayList<Integer> intList;
    /**
     * Images shown, one per pager page, in page order.
     */
    private List<Nmr_Comments_Image> list;

    private RelativeLayout rlTop;
    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tvCenterTitle;
    private CustomerViewPager vpZoomPicture;
    private TextView tvUsername;
    private TextView tvComments;
    private LinearLayout llBottom;

    private LayoutInflater inflater;
    private List<View> views = new ArrayList<>();// ViewPage单元素集合

    private ViewPagerAdapter adapter; // ViewPage适配器

    private String url;
    private DownloadFileInstance instance;
    /**
     * Set in loadData; true selects single-review mode and stops onPageSelected from changing the
     * name and text.
     */
    private boolean isFromListView = false;

    /**
     * Image URLs kept parallel to views: entry i is the URL of page i, which the save button
     * reads.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zoom_picture_view_pager);
        initComponent();
    }

    /**
     * 初始化组件
     */
    public void initComponent() {
        inflater = LayoutInflater.from(this); // 加载器实例化

        rlTop = findViewById(R.id.rl_top);
        ivBack = findViewById(R.id.img_back); // 返回按钮
        ivRight = findViewById(R.id.img_right);
        llBottom = findViewById(R.id.ll_bottom);
        tvUsername = findViewById(R.id.tv_username);
        tvCenterTitle = findViewById(R.id.tv_center_title); // 标题
        tvComments = findViewById(R.id.tv_comments);
        vpZoomPicture = findViewById(R.id.vp_zoom_picture);

        // 返回
        ivBack.setOnClickListener(v -> finish());

        // 保存
        ivRight.setOnClickListener(v -> {
            // The current pager item indexes imgList directly because both lists were filled in
            // the same loop.
            url = imgList.get(vpZoomPicture.getCurrentItem());

            // 启动异步下载任务
            instance = new DownloadFileInstance(this);
            // The download starts only when the storage permission check passes; otherwise nothing
            // is saved on this tap, though the URL is still logged.
            if (CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 9)) {
                // The file name is the text after the last slash, so a URL ending in /a/b.jpg is
                // saved as b.jpg.
                instance.execute(url, "nmr", url.substring(url.lastIndexOf("/") + 1));
            }
            AppLog.e("保存 ： " + url);

        });

        // 加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // 初始化ViewPage集合
        Intent intent = getIntent();
        nmrEvaluateList = (Nmr_EvaluateList) intent.getSerializableExtra("data");
        position = intent.getIntExtra("position", -1);
        id = intent.getIntExtra("id", -1);
        intList = intent.getIntegerArrayListExtra("intList");

        // Single-review mode needs an id other than the -1 default and a position other than -2;
        // for example, id 3 with position 5 means page 3 of review 5's images.
        if ((id != null) && (id != -1) && (position != -2)) {
            isFromListView = true;
        }

        // 单评多组图
        if (isFromListView) {
            list = nmrEvaluateList.getEvaluate_list().get(position).getImgList();
        } else { // 多评多组图

            // All-reviews mode flattens every review's images into one list in review order, so
            // page numbers run on across reviews.
            list = new ArrayList<>();
            for (Nmr_Evaluate_Goods item : nmrEvaluateList.getEvaluate_list()) {
                for (Nmr_Comments_Image imageItem : item.getImgList()) {
                    list.add(imageItem);
                }
            }
        }

        if (isFromListView) {

            if ((position != -1) && (list.size() > 0)) {

                // id is already 1-based here, so the counter shows it unchanged.
                tvCenterTitle.setText(id + "/" + list.size());

                // Names that look like a mobile number are masked: characters 0-2 and everything
                // from index 7 on are kept, and the four in between become ****, so an
                // 11-character number keeps its first three and last four characters.
                if (Constant.isMobileNO(nmrEvaluateList.getEvaluate_list().get(position).getGevalFrommembername())) {
                    String s = nmrEvaluateList.getEvaluate_list().get(position).getGevalFrommembername();
                    String y = s.substring(0, 3) + "****" + s.substring(7);
                    tvUsername.setText(y);
                } else {
                    tvUsername.setText(nmrEvaluateList.getEvaluate_list().get(position).getGevalFrommembername());
                }

                // Text is set only when it is not blank; otherwise the layout's default text
                // stays.
                if (StrUtil.isNotBlank(nmrEvaluateList.getEvaluate_list().get(position).getGevalContent())) {
                    tvComments.setText(nmrEvaluateList.getEvaluate_list().get(position).getGevalContent());
                }

                views.clear();
                imgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    Nmr_Comments_Image item = list.get(i);
                    // 加载布局
                    View view = inflater.inflate(R.layout.common_view_pager_image, null);
                    // 轮播图片
                    ZoomableImageView imageView = view.findViewById(R.id.iv_product_image);
                    // The pager's scroll flag follows the image's drag callbacks: true on a full
                    // drag, false otherwise.
                    imageView.setListener(new ZoomableImageView.onStateDrag() {
                        @Override
                        public void onFullDrag() {
                            vpZoomPicture.setScanScroll(true);
                        }

                        @Override
                        public void onUnfullDrag() {
                            vpZoomPicture.setScanScroll(false);
                        }
                    });
                    // Single-review pages load with a default placeholder drawable; all-reviews
                    // pages use the fit-center loader instead.
                    CommonUtil.loadImage2(this, imageView, item.getGevalImage(), R.drawable.img_default_page);
                    imgList.add(item.getGevalImage());
                    // 添加到ViewPage集合中
                    views.add(view);
                }

                // 实例化ViewPage适配器
                adapter = new ViewPagerAdapter(views);

                // 适配器找到VIewPage并设置Adapter
                vpZoomPicture.setAdapter(adapter);

                // 设置ViewPage监听事件
                vpZoomPicture.addOnPageChangeListener(this);
                // Converts the 1-based id to the pager's 0-based index, so id 3 opens page index
                // 2. The listener is added first so that later swipes refresh the counter.
                vpZoomPicture.setCurrentItem(id - 1);
            }

        } else {

            // 滚动到第 id 页
            if ((position == -2) && (list.size() > 0)) {

                // Here id is 0-based, so it is shown plus one; id 0 displays 1/N.
                tvCenterTitle.setText((id + 1) + "/" + list.size());

                // The caption comes from the review that owns image id, which is found through
                // intList rather than through position.
                if (Constant.isMobileNO(nmrEvaluateList.getEvaluate_list().get(intList.get(id)).getGevalFrommembername())) {
                    String s = nmrEvaluateList.getEvaluate_list().get(intList.get(id)).getGevalFrommembername();
                    String y = s.substring(0, 3) + "****" + s.substring(7);
                    tvUsername.setText(y);
                } else {
                    tvUsername.setText(nmrEvaluateList.getEvaluate_list().get(intList.get(id)).getGevalFrommembername());
                }

                if (StrUtil.isNotBlank(nmrEvaluateList.getEvaluate_list().get(intList.get(id)).getGevalContent())) {
                    tvComments.setText(nmrEvaluateList.getEvaluate_list().get(intList.get(id)).getGevalContent());
                }

                views.clear();
                imgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    Nmr_Comments_Image item = list.get(i);
                    // 加载布局
                    View view = inflater.inflate(R.layout.common_view_pager_image, null);
                    // 轮播图片
                    ZoomableImageView imageView = view.findViewById(R.id.iv_product_image);
                    imageView.setListener(new ZoomableImageView.onStateDrag() {
                        @Override
                        public void onFullDrag() {
                            vpZoomPicture.setScanScroll(true);
                        }

                        @Override
                        public void onUnfullDrag() {
                            vpZoomPicture.setScanScroll(false);
                        }
                    });
                    CommonUtil.loadImageFitCenter2(this, imageView, item.getGevalImage());
                    imgList.add(item.getGevalImage());
                    // 添加到ViewPage集合中
                    views.add(view);
                }

                // 实例化ViewPage适配器
                adapter = new ViewPagerAdapter(views);

                // 适配器找到VIewPage并设置Adapter
                vpZoomPicture.setAdapter(adapter);

                // 设置ViewPage监听事件
                vpZoomPicture.addOnPageChangeListener(this);
                // In this mode id is already a 0-based page index.
                vpZoomPicture.setCurrentItem(id);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The counter is updated in both modes from the 0-based page index.
        tvCenterTitle.setText((position + 1) + "/" + list.size());

        // Only all-reviews mode changes the name and text, because in single-review mode every
        // page belongs to the same review.
        if (!isFromListView) {
            if (Constant.isMobileNO(nmrEvaluateList.getEvaluate_list().get(intList.get(position)).getGevalFrommembername())) {
                String s = nmrEvaluateList.getEvaluate_list().get(intList.get(position)).getGevalFrommembername();
                String y = s.substring(0, 3) + "****" + s.substring(7);
                tvUsername.setText(y);
            } else {
                tvUsername.setText(nmrEvaluateList.getEvaluate_list().get(intList.get(position)).getGevalFrommembername());
            }

            if (StrUtil.isNotBlank(nmrEvaluateList.getEvaluate_list().get(intList.get(position)).getGevalContent())) {
                tvComments.setText(nmrEvaluateList.getEvaluate_list().get(intList.get(position)).getGevalContent());
            } else {
                // Clearing is needed here; without it, a review with blank text would keep showing
                // the previous review's text.
                tvComments.setText("");
            }
        }
    }
}
