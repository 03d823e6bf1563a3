/*
 * Shows the pictures of one evaluation, taken from a serialized comment record, in a swipeable
 * full-screen pager with a "current/total" title. initComponent binds the views, hides the bottom
 * bar and wires the back button, then calls loadData. loadData reads three intent extras: "data"
 * (the record), "position" (which evaluation) and "id" (the 1-based picture to open first). It
 * builds one page view per picture and starts the pager on that picture. onPageSelected keeps the
 * title in step as the user swipes.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.adapter.ViewPagerAdapter;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_My_Comments;
import com.obsalia.entity.Nmr_My_Comments_Item;
import com.obsalia.entity.Nmr_My_Comments_Item_Image;
import com.obsalia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCommentPictureViewPagerActivity extends BaseNoLoadingActivity implements ViewPager.OnPageChangeListener {

    private RelativeLayout rlTop;
    private ImageView ivBack;
    private TextView tvCenterTitle;
    private ViewPager vpZoomPicture;
    /**
     * One inflated page per picture, in picture order; handed to ViewPagerAdapter once they are
     * all built.
     */
    private List<View> views = new ArrayList<View>();
    private LayoutInflater inflater;
    private ViewPagerAdapter adapter;
    private List<Nmr_My_Comments_Item_Image> list;
    private Nmr_My_Comments mclist;
    /**
     * Index into the record's evaluation list, read from the "position" extra.
     */
    private int position;
    /**
     * 1-based number of the picture to open first. It is used as-is for the title and minus one
     * for the pager item.
     */
    private Integer id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zoom_picture_view_pager);
        initComponent();
    }

    public void initComponent() {
        inflater = LayoutInflater.from(this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ivBack = (ImageView) findViewById(R.id.img_back);
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        vpZoomPicture = (ViewPager) findViewById(R.id.vp_zoom_picture);
        ivBack.setOnClickListener(v -> finish());
        loadData();
    }


    private void loadData() {
        Intent intent = getIntent();
        mclist  = (Nmr_My_Comments) intent.getSerializableExtra("data");

        position = intent.getIntExtra("position", -1);
        id = intent.getIntExtra("id", -1);

        list = mclist.getEvaList().get(position).getImgList();
        if (position != -1 && list.size() > 0) {
            // The title starts from id rather than from the pager. For example, id 2 with five
            // pictures shows "2/5" and opens pager item 1.
            tvCenterTitle.setText(id + "/" + list.size());
            views.clear();
            for (int i = 0; i < list.size(); i++) {
                Nmr_My_Comments_Item_Image item = list.get(i);
                // Inflated without a parent; the adapter is left to attach each page to the pager.
                View view = inflater.inflate(R.layout.common_view_pager_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_product_image);
                CommonUtil.loadImage2(imageView,item.getGevalImage(), R.drawable.img_default_page);
                views.add(view);
            }
            adapter = new ViewPagerAdapter(views);
            vpZoomPicture.setAdapter(adapter);
            vpZoomPicture.addOnPageChangeListener(this);
            // The listener is added before this call, so if the page changes here, onPageSelected
            // rewrites the title with the same value.
            vpZoomPicture.setCurrentItem(id - 1);
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress does not affect the title.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Evaluates left to right, so the int sum comes first: on the third page, position 2 gives
        // 3, then "3/5".
        tvCenterTitle.setText(position + 1 + "/" + list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
