/*
 * Shows a full-screen pager of images whose URLs arrive in the starting intent. actionStart packs
 * the URL list and a start index into the intent, and initView reads them back. initData then
 * builds one zoomable page per URL, passes the pages to a ViewPagerAdapter and moves to the start
 * index. The centre title shows "current/total" and onPageSelected refreshes it on every page
 * change. Each image also reports its drag state back to the pager through setScanScroll.
 */
package com.obberex.obsalia.activity.v2.ar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.CustomerViewPager;
import com.obsalia.view.ZoomableImageView;

import java.util.ArrayList;

public class ArPictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private View titleBar;
    private TextView tvCenterTitle;
    private ArrayList<String> imageList;
    private int position;
    private CustomerViewPager vpPager;
    /**
     * Holds one inflated page per URL, in the same order as imageList, so a pager index maps
     * directly to an image.
     */
    private ArrayList<View> views = new ArrayList<>();
    private ViewPagerAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Starts the activity from the application-wide StaticContext.CONTEXT. The extra keys "data"
     * and "position" must match the ones read back in initView.
     */
    public static void actionStart(ArrayList<String> imageList, int position) {
        Intent intent = new Intent(StaticContext.CONTEXT, ArPictureActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("data", imageList);
        StaticContext.CONTEXT.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_picture);
        initView();
    }

    private void initView() {
        imageList = getIntent().getStringArrayListExtra("data");
        // Falls back to -1 when the caller supplied no "position" extra.
        position = getIntent().getIntExtra("position", -1);
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        findViewById(R.id.img_right).setVisibility(View.GONE);
        titleBar = findViewById(R.id.title_bar);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });
        vpPager = (CustomerViewPager) findViewById(R.id.vp_pager);
        // initData needs tvCenterTitle and vpPager, so it runs only after the views above are
        // bound.
        initData();
    }

    private void initData() {
        inflater = this.getLayoutInflater();
        // With no images there is nothing to page through, so the screen closes. The return stops
        // the loop and adapter setup from running on an empty or null list.
        if (CommonUtil.isEmpty(imageList)) {
            finish();
            return;
        }
        // The title is 1-based. For example, start index 2 with 5 images reads "3/5".
        tvCenterTitle.setText(((position + 1) + "/" + imageList.size()));
        for (String url : imageList) {
            View view = inflater.inflate(R.layout.common_view_pager_image1, null);
            ZoomableImageView imageView = (ZoomableImageView) view.findViewById(R.id.iv_product_image);
            // Each page's image tells the pager about its drag state: a full drag calls
            // setScanScroll(true), and any other drag state calls setScanScroll(false).
            imageView.setListener(new ZoomableImageView.onStateDrag() {
                @Override
                public void onFullDrag() {
                    vpPager.setScanScroll(true);
                }

                @Override
                public void onUnfullDrag() {
                    vpPager.setScanScroll(false);
                }
            });
            CommonUtil.loadImage(imageView, url);
            views.add(view);
        }
        // Every page is built before the adapter is created, so the adapter receives the complete
        // list at once.
        adapter = new ViewPagerAdapter(views);
        vpPager.setAdapter(adapter);
        vpPager.addOnPageChangeListener(this);
        // The title was already set for this index in initData, so it matches the page shown
        // first.
        vpPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same 1-based format as initData. The parameter shadows the field, so the stored
        // start position stays unchanged.
        tvCenterTitle.setText(((position + 1) + "/" + imageList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Toggles the whole title bar between GONE and VISIBLE.
     */
    private void setTitleBarIsHide(boolean isHide) {
        if (isHide) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }
}
