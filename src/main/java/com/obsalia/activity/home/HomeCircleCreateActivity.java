/*
 * Runs a multi-step circle creation flow inside R.id.frame_layout. It starts on a
 * HomeNoCircleFragment, and the title bar's right button moves a HomeCircleOneFragment on to a
 * HomeCircleTwoFragment, then to a HomeCircleThreeFragment, and from that last step posts the
 * collected name, description and head image. Those three values are held in this activity and
 * filled through its public setters; whatever they hold when the last step submits is what gets
 * sent. The left button steps back through the fragment back stack and closes the activity once
 * the stack is empty. Image-picker results with request code 188 are handed on to the
 * HomeCircleTwoFragment.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.obberex.obsalia.listener.OnTitleBarListener1;
import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.fragment.home.circle.HomeBaseCircleFragment;
import com.obsalia.fragment.home.circle.HomeCircleOneFragment;
import com.obsalia.fragment.home.circle.HomeCircleThreeFragment;
import com.obsalia.fragment.home.circle.HomeCircleTwoFragment;
import com.obsalia.fragment.home.circle.HomeNoCircleFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

/**
 * 圈子管理
 */

public class HomeCircleCreateActivity extends HomeBaseActivity {

    /**
     * Title bar whose two buttons drive step navigation; its text, colours and right button are
     * restyled through setTitleBarValue and setRightTitleBarValue.
     */
    private NmrTitleBar2 mNmrTitleBar;

    private String homeName;
    private String desc;
    private String headImg;

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Kept so onActivityResult can reach the second step; it is only assigned when that step is
     * created here or found again on a result, so it can be null after the activity is recreated.
     */
    private HomeCircleTwoFragment mfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_group);

        initView();

        // The fragment manager restores its own fragments on recreation, so the first fragment is
        // added only on a fresh start, which avoids a duplicate in the frame; it is added without
        // a back stack entry, so going back from it finishes the activity.
        if (savedInstanceState == null) {
            FragmentManagerUtil.addFragment(fragmentManager, new HomeNoCircleFragment(), R.id.frame_layout, false);
        }
    }

    private void initView() {
        mNmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar_address_group);
        mNmrTitleBar.setText(getString(R.string.home_circle2));

        mNmrTitleBar.setListener1(new OnTitleBarListener1() {
            @Override
            public void onLeftClick() {
                // Each forward step is added with the back stack flag true, so popping returns to
                // the previous step; with no entries left, as on the first screen, the activity
                // closes.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        });

        mNmrTitleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {

                // The fragment currently in the frame decides the action; one of none of the three
                // step types gets no action from this button.
                HomeBaseCircleFragment fragment = (HomeBaseCircleFragment) fragmentManager.findFragmentById(R.id.frame_layout);

                if (fragment instanceof HomeCircleOneFragment) {

                    // The new instance is stored in mfragment so later image-picker results can be
                    // routed to it.
                    mfragment = new HomeCircleTwoFragment();
                    FragmentManagerUtil.replaceFragment(fragmentManager, mfragment, R.id.frame_layout, true);

                } else if (fragment instanceof HomeCircleTwoFragment) {

                    FragmentManagerUtil.replaceFragment(fragmentManager, new HomeCircleThreeFragment(), R.id.frame_layout, true);

                } else if (fragment instanceof HomeCircleThreeFragment) {

                    // Values come from the setters; any one that was never set goes into the
                    // request as null.
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("memberId", Constant.MEMBERID);
                    map.put("homeName", homeName);
                    map.put("headImg", headImg);
                    map.put("desc", desc);

                    // Request POST_CREATE_HOME_CIRCLE_WHAT creates the circle from the values
                    // gathered in the steps.
                    AsyncInstance.getInstance().sendData2(HomeCircleCreateActivity.this,
                            UrlUtil.POST_CREATE_HOME_CIRCLE_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_CREATE_HOME_CIRCLE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                                @Override
                                public void onSuccess(BaseFeed feed) {

                                    // Sets the refresh_home_circle_info preference flag before
                                    // leaving the flow.
                                    SharedUtil.setPreferBool("refresh_home_circle_info");

                                    //跳转详情
                                    Intent intent = new Intent(HomeCircleCreateActivity.this, HomeMyCircleActivity.class);
                                    // The feed is cast to HomeCircleBaseInfo, the class passed to
                                    // sendData2, and its home id becomes the circleId extra.
                                    intent.putExtra("circleId", ((HomeCircleBaseInfo) feed).getHomeId());
                                    startActivity(intent);

                                    // Closing here drops the finished creation steps, so back from
                                    // the detail screen does not return to them.
                                    finish();

                                }
                            });

                }

            }


        });

    }


    /**
     * isEnable sets both the colour and whether the right text view responds: true gives
     * Black_333333, false gives Green_5EC391; isVisibility only shows or hides the right side.
     */
    public void setTitleBarValue(boolean isEnable, boolean isVisibility) {
        mNmrTitleBar.setRightVisible(isVisibility);
        if (isEnable) {
            mNmrTitleBar.setTextColor(getResources().getColor(R.color.Black_333333));
        } else {
            mNmrTitleBar.setTextColor(getResources().getColor(R.color.Green_5EC391));
        }
        mNmrTitleBar.setRightTextViewEnable(isEnable);
    }

    /**
     * Replaces both the centre title and the right-button label in one call.
     */
    public void setTitleBarValue(String centerText, String rightText) {
        mNmrTitleBar.setText(centerText);
        mNmrTitleBar.setRightText(rightText);
    }

    public void setRightTitleBarValue(String rightText) {
        mNmrTitleBar.setRightText(rightText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If mfragment is null, as after recreation, the fragment in the frame is used when it is
        // a HomeCircleTwoFragment; otherwise the result is dropped.
        if (requestCode == 188) {
            if (mfragment == null && fragmentManager.findFragmentById(R.id.frame_layout) instanceof HomeCircleTwoFragment) {
                mfragment = (HomeCircleTwoFragment) fragmentManager.findFragmentById(R.id.frame_layout);
            }
            if (mfragment != null) {
                mfragment.backFromImagePicking(requestCode, resultCode, data);
            }
        }
    }
}
