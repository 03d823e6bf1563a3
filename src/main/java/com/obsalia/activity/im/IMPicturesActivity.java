/*
 * Shows a swipeable gallery of the image URLs passed in the launch Intent, starting at a given
 * page. onCreate finishes at once when no list was passed. Otherwise initView inflates one page
 * view per URL, loads each image into it, and hands the prebuilt views to ImageAdapter, which only
 * adds and removes them from the pager.
 */
package com.obsalia.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class IMPicturesActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * One prebuilt page per entry of imageLists, in the same order, so one position indexes both.
     */
    private List<View> views;
    private ArrayList<String> imageLists;
    private int index;

    public static void actionStart(Activity activity, ArrayList<String> imageList, int index){
        Intent intent = new Intent(activity, IMPicturesActivity.class);
        intent.putStringArrayListExtra("imageList",imageList);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impictures);
        ButterKnife.bind(this);
        boolean hasImageList = getIntent().hasExtra("imageList");
        if(!hasImageList){
            finish();
            return;
        }
        imageLists = getIntent().getStringArrayListExtra("imageList");
        // -1 when no index was passed, which leaves the pager on its first page.
        index = getIntent().getIntExtra("index", -1);
        initView();
    }

    private void initView() {
        // Keeps every page attached so none is removed and re-added while swiping; all images are
        // loaded up front anyway.
        viewPager.setOffscreenPageLimit(imageLists.size());
        views = new ArrayList<>();
        for (int i = 0; i < imageLists.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_image, null, false);
            views.add(itemView);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            CommonUtil.loadIntoUseFitWidth2(this, imageLists.get(i), imageView);
        }

        viewPager.setAdapter(new ImageAdapter());
        if(index != -1){
            viewPager.setCurrentItem(index);
        }
    }

    class ImageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Zero for an empty list, so the pager shows no pages.
            return CommonUtil.isEmpty(imageLists) ? 0 : imageLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
