/*
 * Hosts a five-tab pager of circle feed fragments under a title bar, and drives a set-up dialog
 * from the home-circle info fetched for the current member. onCreate wires the title bar menu,
 * builds the pager and calls notifyData. Each info response replaces mInfo, and initVariable then
 * shows or dismisses the set-up dialog according to its state string. The dialog's buttons call
 * back into onSetNow, onConfirmSet and onSeeAgain, which pick an address, open circle creation,
 * send a join request or close the dialog. A handler message sent two seconds after creation sets
 * isCanExit, and only after that do the back key and back icon return to MainActivity.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.listener.OnActionBarListener;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.HomeCircleSetDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.dialogfragment.TopicPublishPromptDialogFragment;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_HomeCircleList;
import com.obsalia.fragment.home.circle.HomeCircleFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.popupwindow.HomeCircleMorePpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog1;
import com.obsalia.view.titlebar.NmrActionBar;

/**
 * 我的家
 */
public class LoveHomeActivity extends HomeBaseActivity implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Tab titles indexed by pager position; getPageTitle reads indexes 0 to fragments.length - 1,
     * so the array needs at least five entries.
     */
    private String[] values;
    /**
     * One fragment per tab. The adapter overwrites entries with the instances the FragmentManager
     * actually attaches, so after recreation this array holds the restored fragments, not the ones
     * built in onCreate.
     */
    private HomeCircleFragment2[] fragments;
    NmrActionBar nmrTitleBar7;
    /**
     * 登录标识
     */
    private boolean isFirstLogin = true;

    /**
     * Latest home-circle info from the server. It is null until the first response arrives, and
     * menu item 2, initVariable and onConfirmSet all skip their work while it is null.
     */
    HomeCircleBaseInfo mInfo;
    /**
     * Set-up dialog currently shown or last created. onCreate looks it up by tag so that a dialog
     * restored after recreation is still reachable.
     */
    HomeCircleSetDialogFragment homeCircleSetDialogFragment;

    /**
     * Returns the current info, which is null before the first response.
     */
    public HomeCircleBaseInfo getInfo() {
        return mInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_home);
        // Runs after super.onCreate has restored fragments, so a restored dialog is found here;
        // otherwise the field stays null.
        homeCircleSetDialogFragment = (HomeCircleSetDialogFragment) getSupportFragmentManager().findFragmentByTag(HomeCircleSetDialogFragment.TAG);
        AppLog.e("-----LoveHomeActivity2----");
        // Holds the activity weakly. Its single delayed message, sent below, drives
        // handlerMessage.
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        nmrTitleBar7 = (NmrActionBar) findViewById(R.id.nmr_title_bar);
        nmrTitleBar7.setActionBarListenter(new OnActionBarListener() {
            @Override
            public void onLeftBackClick() {
                toMainPage();
            }

            @Override
            public void onRightTextViewClick() {

            }

            @Override
            public void onRightIcon1Click() {
                // Menu popup anchored to the title bar's right icon.
                final HomeCircleMorePpw ppw = new HomeCircleMorePpw(LoveHomeActivity.this, nmrTitleBar7.getIvRightIcon());
                ppw.setOnClickPositionListener(v -> {
                    ppw.dismiss();
                    // With no member ID, every menu item opens login instead of its action.
                    if (StrUtil.isBlank(Constant.MEMBERID)) {
                        startActivity(new Intent(LoveHomeActivity.this, LoginActivity.class));
                    } else {
                        // The clicked view's tag is a string parsed as an int; tags other than 2,
                        // 3 and 4 do nothing.
                        switch (Integer.parseInt((String) v.getTag())) {
                            case 2:
                                if (mInfo != null) {
                                    String state = mInfo.getState();
                                    // States "1", "2" and "3" show the set-up dialog, with the tag
                                    // check keeping it to one instance. Any other non-null state
                                    // opens a bottom sheet of topic types instead.
                                    if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                                        if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, LoveHomeActivity.this)) {
                                            homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                                            homeCircleSetDialogFragment.setArguments(bundle);
                                            CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, LoveHomeActivity.this);
                                        }
                                    } else {
                                        mCommonBottomPpw = new CommonBottomPpw(LoveHomeActivity.this, nmrTitleBar7, getResources().getStringArray(R.array.my_circle_topic2), position -> {
                                            switch (position) {
                                                case 0:
                                                    // Position 0 starts only if both permission checks
                                                    // pass. The audio check runs only after the camera
                                                    // check succeeds.
                                                    if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 11)) {
                                                        if (CommonUtil.checkPermission(Manifest.permission.RECORD_AUDIO, 18)) {
                                                            HomeStartTopicActivity.actionStart("",15);
                                                        }
                                                    }
                                                    break;
                                                case 1:
                                                    HomeStartTopicActivity.actionStart("",11);
                                                    break;
                                                case 2:
                                                    HomeStartTopicActivity.actionStart("",3);
                                                    break;
                                            }
                                        });
                                        mCommonBottomPpw.showBottom();
                                    }
                                }
                                break;
                            case 3:
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("memberId", Constant.MEMBERID);
                                // Fetches the member's circle list, then opens the circle screen
                                // with both the current info and the returned list.
                                AsyncInstance.getInstance().sendData2(LoveHomeActivity.this, UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT, Nmr_HomeCircleList.class, UrlUtil.getUrl(UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT), map, feed -> {
                                    Intent intent = new Intent(LoveHomeActivity.this, HomeMyCircleActivity2.class);
                                    intent.putExtra(HomeCircleBaseInfo.class.getSimpleName(), (Parcelable) mInfo);
                                    intent.putParcelableArrayListExtra(Nmr_HomeCircleList.class.getSimpleName(), ((Nmr_HomeCircleList) feed).getHomeList());
                                    startActivity(intent);
                                });
                                break;
                            case 4:
                                startActivity(new Intent(LoveHomeActivity.this, HomeNearbyCircleActivity.class));
                                break;
                        }
                    }
                });
                ppw.show();
            }
        });
        values = getResources().getStringArray(R.array.love_home_title);
        // Five tabs, each created with a different argument string; the first uses an empty
        // string.
        fragments = new HomeCircleFragment2[]{
                HomeCircleFragment2.newInstance(""),
                HomeCircleFragment2.newInstance("10"),
                HomeCircleFragment2.newInstance("11"),
                HomeCircleFragment2.newInstance("12"),
                HomeCircleFragment2.newInstance("original")
        };
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        // With five pages, a limit of 5 keeps every page attached, so onKeyDown can reach the
        // popup of whichever page is current.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracked for onKeyDown. It starts at 0, which matches the pager's initial page.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Logged out at creation: clearing the flag lets onStart refresh once a member ID appears,
        // for example after returning from login.
        if (StrUtil.isBlank(Constant.MEMBERID)) { //未登录
            isFirstLogin = false;
        }
        // The preference is set before the prompt is shown, so the prompt appears once for as long
        // as the preference persists. The tag check avoids a duplicate on recreation.
        if (!CommonUtil.checkFragmentExist("TopicPublishPromptDialogFragment", this) && !SharedUtil.getPreferBool("publish_topic")) {
            SharedUtil.setPreferBool("publish_topic");
            CommonUtil.initDialogFragment(new TopicPublishPromptDialogFragment(), "TopicPublishPromptDialogFragment", this);
        }

        // After 2000 ms, handlerMessage sets isCanExit; until then toMainPage does nothing.
        mWeakHandler.sendEmptyMessageDelayed(0, 2000);
        notifyData();
    }
    /**
     * Re-evaluates the set-up dialog against mInfo after each info response.
     */
    private void initVariable() {
        if (mInfo != null) {
            String state = mInfo.getState();
            if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                // The tag check prevents stacking a second dialog when a refresh repeats a state
                // from 1 to 3.
                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                    homeCircleSetDialogFragment.setArguments(bundle);
                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, this);
                }
            } else {
                // Other states close a dialog that is still showing. Responses are asynchronous,
                // so allowing state loss lets the dismissal run even after the state has been
                // saved.
                if (homeCircleSetDialogFragment != null && CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                }
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        //是否刷新数据
        if (!isFirstLogin && StrUtil.isNotBlank(Constant.MEMBERID) || SharedUtil.getPreferBool("refreshTopicList")) {
            notifyData();
        }
    }

    private boolean isCanExit;

    /**
     * Serves the fragments array. Titles come from values at the same index.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager has no fragment for this position yet.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation, super returns the restored fragment rather than calling getItem.
            // Storing it keeps fragments pointing at the attached instances.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (HomeCircleFragment2) item;
            return item;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return values[position];
        }
    }

    /**
     * Fetches base info (request POST_HOME_CIRCLE_INFO_WHAT) for the current member, replaces mInfo
     * and re-evaluates the set-up dialog.
     */
    public void notifyData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // A logged-out user sends the blank member ID unchanged.
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_INFO_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_INFO_WHAT), map, feed -> {
            mInfo = (HomeCircleBaseInfo) feed;
            initVariable();
        });
    }

    /**
     * Starts the same address flow as state 1 in onConfirmSet.
     */
    public void onSetNow(View v) {
        setHomeCircleAddress();
    }

    private void setHomeCircleAddress() {
        // The tag check keeps only one address picker open.
        if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
            final NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
            // Choosing an address opens a confirmation. Only Yes sends the request and closes the
            // picker; Cancel closes just the confirmation, so another address can be chosen.
            newAddressSelectStayingDialogFragment.setListener(nmr_chooseStaying -> {
                CustomDialog1.Builder builder = new CustomDialog1.Builder(this);
                builder.setTitle(getResources().getString(R.string.hint));
                builder.setContent(getResources().getString(R.string.hometown_hint));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setHomeCircleAddress(nmr_chooseStaying);
                                newAddressSelectStayingDialogFragment.dismiss();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            });
            CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", this);
        }
    }

    /**
     * Sends the chosen province, city and county IDs as the home-circle address.
     */
    private void setHomeCircleAddress(Nmr_ChooseStaying nmr_chooseStaying) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("provinceId", nmr_chooseStaying.getProvinceid());
        map.put("cityId", nmr_chooseStaying.getCityid());
        // The county ID is sent under the key areaId.
        map.put("areaId", nmr_chooseStaying.getCountyid());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT), map, feed -> {
            mInfo = (HomeCircleBaseInfo) feed;
            // If no set-up dialog is showing, a new one is created from the returned info.
            // Otherwise the existing dialog is found by tag and updated in place through setState.
            if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                homeCircleSetDialogFragment.setArguments(bundle);
                CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, this);
            } else {
                homeCircleSetDialogFragment = (HomeCircleSetDialogFragment) fragmentManager.findFragmentByTag(HomeCircleSetDialogFragment.TAG);
                homeCircleSetDialogFragment.setState(mInfo);
            }
        });
    }

    private HandlerUtils.WeakHandler mWeakHandler;

    /**
     * Reads mInfo without a null check; its only caller, onConfirmSet, has already checked it.
     */
    private void joinHomeCircle() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("homeId", mInfo.getHomeId());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, feed -> {
            // On success it closes the set-up dialog and refetches the info, which makes
            // initVariable decide again whether to show it.
            homeCircleSetDialogFragment.dismissAllowingStateLoss();
            notifyData();
        });
    }

    public void onConfirmSet(View v) {
        // isDigitsOnly lets Integer.valueOf run only on digit strings; a state such as "a" falls
        // through and does nothing.
        if (mInfo != null && TextUtils.isDigitsOnly(mInfo.getState())) {
            switch (Integer.valueOf(mInfo.getState())) {
                case 1:
                    setHomeCircleAddress();
                    break;
                case 2:
                    // State 2 opens circle creation and closes the dialog. State 1 leaves the
                    // dialog open while the address picker shows.
                    startActivity(new Intent(this, HomeCircleCreateActivity.class));
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                    break;
                case 3:
                    joinHomeCircle();
                    break;
                default:
                    break;
            }
        }
    }

    public void onSeeAgain(View v) {
        // Closes the set-up dialog without changing any state; a later refresh with state 1 to 3
        // shows it again.
        homeCircleSetDialogFragment.dismissAllowingStateLoss();
    }

    /**
     * 返回首页
     */
    final void toMainPage() {
        // Does nothing until the delayed message has set isCanExit, so back presses in the first
        // two seconds are ignored.
        if (isCanExit) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity instead of stacking
            // another one, and this activity then finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Bottom sheet from menu item 2. It is kept so that the back key can close it first.
     */
    CommonBottomPpw mCommonBottomPpw;

    /**
     * Index of the selected tab, used to reach that tab's popup.
     */
    private int currentPosition;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first back event, ignoring auto-repeats while the
        // key is held. The order is: close the bottom sheet, then the current tab's popup, then
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mCommonBottomPpw != null && mCommonBottomPpw.isShowing()) {
                mCommonBottomPpw.dismiss();
            } else if (fragments[currentPosition].getPpw() != null && fragments[currentPosition].getPpw().isShowing()) {
                fragments[currentPosition].getPpw().dismiss();
            } else {
                toMainPage();
            }
            // The back key is always consumed here, so the default finish never runs; before
            // isCanExit is set, a back press does nothing visible.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Any message sets the flag; only the one from onCreate is sent.
        isCanExit = true;
    }
}
