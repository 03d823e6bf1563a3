/*
 * Shows the user's own programs: a title bar whose right label opens NewProgramActivity and whose
 * back image closes the screen, above tabs linked to a two-page pager of ProgramMenuFragment and
 * MyProgramFragment.
 */
package com.obsalia.activity.program;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.fragment.program.MyProgramFragment;
import com.obsalia.fragment.program.ProgramMenuFragment;

public class MyProgramActivity extends HomeBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_program);
        // Must run after setContentView, because every findViewById call below needs the inflated
        // layout.
        initComponent();
    }

    private void initComponent() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(getString(R.string.my_program));
        TextView tvRight = (TextView) findViewById(R.id.tv_right_title);
        tvRight.setText(getString(R.string.new_program));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyProgramActivity.this,NewProgramActivity.class));
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Tab titles come from the my_program_value array and are handed to SectionPagerAdapter
        // together with the fragments in the same order.
        String[] values = getResources().getStringArray(R.array.my_program_value);
        Fragment[] fragments = {new ProgramMenuFragment(),new MyProgramFragment()};

        SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, here 2, keeps both pages alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // Called after setAdapter so the tab bar is built from the pager's populated adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
