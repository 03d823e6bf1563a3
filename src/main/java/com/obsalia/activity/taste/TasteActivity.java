/*
 * Hosts three taste sections (index, show and my taste) in a ViewPager that is kept in step with a
 * bottom RadioGroup and a center title taken from the taste_title array. A radio selection moves
 * the pager, and a swipe checks the matching radio, which re-enters the radio listener. Both paths
 * gate the third section on a login check. The launching intent supplies the first page index and
 * a detail type, which becomes the third fragment's "detail" argument. mIndex is the state the two
 * listeners share.
 */
package com.obsalia.activity.taste;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.fragment.taste.MyTasteFragment;
import com.obsalia.fragment.taste.TasteIndexFragment;
import com.obsalia.fragment.taste.TasteReportFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

/**
 * 名家品味界面
 */
public class TasteActivity extends HomeBaseActivity {
    /**
     * Titles indexed like the pages and radio children (0, 1, 2), so the array needs at least
     * three entries; it is also handed to the pager adapter as page titles.
     */
    private String[] values;
    /**
     * detailType is -1 when the intent has no "detail_type" extra; both 0 and -1 mean the third
     * fragment gets no arguments.
     */
    private int type, detailType;
    private Fragment[] fragments;
    /**
     * Last page index accepted by the radio listener; when a login is refused, the radio at this
     * index is checked again so the selection falls back to it.
     */
    private int mIndex;

    /**
     * 页面跳转入口方法
     *
     * @param type       初始显示的页面下标
     * @param detailType 传给“我的品味”的详情类型
     */
    public static void actionStart(Context context, int type, int detailType) {
        // onCreate reads the "index" and "detail_type" keys back; for example,
        // TastePaySuccessActivity passes 2 and 1 to open my taste with detail 1.
        Intent intent = new Intent(context, TasteActivity.class);
        intent.putExtra("index", type);
        intent.putExtra("detail_type", detailType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste);
        values = getResources().getStringArray(R.array.taste_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        final TextView tvRight = (TextView) findViewById(R.id.tv_right_title);
        // The title starts at the first entry whatever page is requested; onPageSelected replaces
        // it when the pager moves.
        tvTitle.setText(values[0]);
        tvRight.setText("");
        if (getIntent() != null) {
            detailType = getIntent().getIntExtra("detail_type", -1);
        }
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        /**
         * 底部RadioGroup
         */
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_taste_index:
                        mIndex = 0;
                        break;
                    case R.id.radio_taste_show:
                        // “品鉴秀” RadioButton点击事件
                        mIndex = 1;
                        break;
                    case R.id.radio_my_taste:
                        // If the check fails, the radio at mIndex is checked again, which fires
                        // this listener with that radio's id, and mIndex keeps its old value, so
                        // the pager and title stay on the previous page.
                        boolean isLogin = CommonUtil.checkLogin2();
                        if(isLogin){
                            // 跳转“我的品味”
                            mIndex = 2;
                        }else {
                            RadioButton radioButton;
                            // Child order in the RadioGroup must match page order, because child
                            // mIndex is taken to be the button for page mIndex.
                            radioButton = (RadioButton) radioGroup.getChildAt(mIndex);
                            radioButton.setChecked(true);
                        }
                        break;
                }
                // Runs after every case, including a refused login, so the pager always ends on
                // mIndex.
                viewPager.setCurrentItem(mIndex);
                tvTitle.setText(values[mIndex]);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton;
                // A non-blank member id counts as logged in here, and the radio for the selected
                // page is checked directly; for page 2 the radio listener still runs its own login
                // check.
                if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    radioButton = (RadioButton) radioGroup.getChildAt(position);
                    radioButton.setChecked(true);
                    tvTitle.setText(values[position]);
                } else {
                    // With no member id, a swipe to page 2 checks radio 1 instead. The radio
                    // listener then sets mIndex to 1 and calls setCurrentItem(1), so the pager
                    // moves back to the show page.
                    if (position == 2) {
                        //未登陆跳转到品鉴秀
                        radioButton = (RadioButton) radioGroup.getChildAt(1);
                        radioButton.setChecked(true);
                        tvTitle.setText(values[1]);
                        boolean isLogin = CommonUtil.checkLogin2();
                        if(isLogin){

                        } else {
                            return;
                        }
                    } else {
                        radioButton = (RadioButton) radioGroup.getChildAt(position);
                        radioButton.setChecked(true);
                        tvTitle.setText(values[position]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built ahead of the array so its arguments can be attached; for example, detailType 1
        // gives the bundle "detail" = 1.
        MyTasteFragment tasteFragment = new MyTasteFragment();
        if (detailType != 0 && detailType != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("detail", detailType);
            tasteFragment.setArguments(bundle);
        }
        // This order fixes page indices 0, 1 and 2, and it must match values and the radio
        // children.
        fragments = new Fragment[]{
                new TasteIndexFragment(),//名家品味首页
                new TasteReportFragment(),//品味秀
                tasteFragment,//我的品味
        };

        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
        viewPager.setAdapter(sectionPagerAdapter);
        // A limit equal to the page count keeps all three fragments alive, so switching pages does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // Without an "index" extra the pager stays on page 0; an index other than the current page
        // triggers onPageSelected, which syncs the radio and title.
        if (getIntent().hasExtra("index")) {
            viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        }
    }
}
