/*
 * Shows the user's journeys on two tabbed pages, MyJourneyDoingFragment first and
 * MyJourneyEndFragment second, in a ViewPager whose tab titles come from the string array
 * my_journey_station. actionStart launches the screen through StaticContext.CONTEXT with a
 * junpFrom extra, which initView copies into the field. The back image and the back key both
 * finish the activity, and onDestroy clears both fragment slots.
 */
package com.obsalia.activity.travel;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.fragment.travel.MyJourneyDoingFragment;
import com.obsalia.fragment.travel.MyJourneyEndFragment;
import com.obsalia.util.AppLog;
import com.obsalia.util.StaticContext;

public class MyJourneyActivity extends HomeBaseActivity {

    private TextView centerTitle;
    private ImageView imageBack;
    private TabLayout tabTitle;
    private ViewPager viewPager;

    /**
     * Stays -1 when the intent has no junpFrom extra, as when TravelHomeActivity opens this screen
     * from its right title.
     */
    private int junpFrom = -1;

    private Fragment[] fragments;

    /**
     * 启动入口方法
     */
    public static void actionStart(int junpFrom) {
        Intent intent = new Intent(StaticContext.CONTEXT, MyJourneyActivity.class);
        intent.putExtra("junpFrom", junpFrom);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journey);
        initView();
    }

    private void initView() {
        if (getIntent() != null && getIntent().hasExtra("junpFrom")) {
            junpFrom = getIntent().getIntExtra("junpFrom", -1);
        }

        centerTitle = (TextView) findViewById(R.id.tv_center_title);
        centerTitle.setText(getString(R.string.travel_home_right));
        imageBack = (ImageView) findViewById(R.id.img_back);

        tabTitle = (TabLayout) findViewById(R.id.tab_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        String[] values = getResources().getStringArray(R.array.my_journey_station);
        // The titles in values pair with these fragments by index, so the first title of
        // my_journey_station must name the Doing page and the second the End page.
        fragments = new Fragment[]{new MyJourneyDoingFragment(), new MyJourneyEndFragment()};
        SectionPagerAdapter adapter =
                new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);

        viewPager.setAdapter(adapter);
        // A limit equal to the fragment count, here 2, keeps both pages alive so switching tabs
        // does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragments.length);

        // The tabs are built from the pager, so they follow the adapter's pages and their order.
        tabTitle.setupWithViewPager(viewPager);

        initLisenner();
    }

    private void initLisenner(){
        imageBack.setOnClickListener((View.OnClickListener) view -> finish());


    }

    //监听back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 makes only the first press act, not the repeats while
        // the key is held down.
        if (keyCode ==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        AppLog.e("===MyJourneyActivity====onDestroy");
        super.onDestroy();
        if (fragments != null){
            // Indexes 1 and 0 match the two-element array built in initView.
            fragments[1] =null;
            fragments[0] =null;
        }
    }
}
