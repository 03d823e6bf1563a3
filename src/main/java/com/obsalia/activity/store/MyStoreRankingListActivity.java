/*
 * Shows a two-tab ranking screen: a ranking fragment and an image fragment in a ViewPager, linked
 * to a TabLayout whose titles come from the my_store_income string array. onCreate sets the
 * status-bar style, inflates the layout, binds the annotated fields and then builds the pager. The
 * back image closes the screen.
 */
package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.fragment.store.ImgaeFragment;
import com.obsalia.fragment.store.MyStoreRankingFragment;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.TabUtils;

public class MyStoreRankingListActivity extends AppCompatActivity {
  private static final String TAG = MyStoreRankingListActivity.class.getName();

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.tv_center_title)
  TextView tvCenterTitle;
  @BindView(R.id.tv_right_title)
  TextView tvRightTitle;
  @BindView(R.id.layout_title_bar)
  RelativeLayout layoutTitleBar;
  @BindView(R.id.custom_tab_layout)
  TabLayout customTabLayout;
  @BindView(R.id.custom_view_pager)
  ViewPager customViewPager;
  private String[] values;

  /**
   * The fade transition is applied right after startActivity, so it affects this screen's opening.
   */
  public static void startAction(Activity activity) {
    Intent intent = new Intent(activity, MyStoreRankingListActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The translucent status bar is used only on these device makers or on API 23 and above.
    if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= 23) {
      StatusBarUtil.setStatusBarTranslucent(this, true);
    }
    setContentView(R.layout.activity_my_store_ranking_list);
    // Must follow setContentView, since the bound ids exist only after the layout is inflated.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    tvCenterTitle.setText("\u6392\u884c\u699c");
    tvRightTitle.setVisibility(View.GONE);
    View view = findViewById(R.id.view_status_bar);
    StatusBarUtil.fitNmrAppStatusBar(this,view,false,true);
    values =
        getResources().getStringArray(R.array.my_store_income);
    fragments = new Fragment[2];
    fragments[0] = MyStoreRankingFragment.newInstance();
    fragments[1] = ImgaeFragment.newInstance();
    SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager(), values,
        fragments);
    customViewPager.setAdapter(adapter);
    // A limit equal to the page count keeps both fragments alive when switching tabs.
    customViewPager.setOffscreenPageLimit(fragments.length);
    customTabLayout.setupWithViewPager(customViewPager);
    // set the indicator width once the tab layout has been laid out
    customTabLayout.post(new Runnable() {
      @Override public void run() {
        TabUtils.setIndicator(customTabLayout, 60, 60);
      }
    });
  }

  /**
   * Set in initView; it stays null until onCreate has run.
   */
  private Fragment[] fragments;

  @OnClick(R.id.img_back) public void onViewClicked() {
    finish();
  }
}
