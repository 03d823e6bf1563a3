/*
 * Hosts the home-circle screen: it fetches the signed-in member's home-circle info, keeps it in
 * mInfo, and passes it to HomeCircleFragment. The title-bar menu switches the topic type or opens
 * related screens. The numeric state in mInfo decides whether a setup dialog is shown. That
 * dialog's buttons lead to choosing an address, creating a circle or joining one, and each
 * finished request replaces mInfo and refreshes the dialog or the fragment.
 */
package com.obsalia.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.listener.OnActionBarListener;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.HomeCircleSetDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_HomeCircleList;
import com.obsalia.fragment.home.circle.HomeCircleFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.HomeCircleMorePpw;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog1;
import com.obsalia.view.titlebar.NmrActionBar;

/**
 * 此为新版爱家园
 */
public class LoveHomeActivity2 extends HomeBaseActivity {
    private HomeCircleFragment homeCircleFragment;
    private NmrActionBar nmrTitleBar7;
    /**
     * Latest home-circle info, taken from the launching intent or from requests
     * POST_HOME_CIRCLE_INFO_WHAT and POST_HOME_CIRCLE_SET_ADDRESS_WHAT. It is null until one of
     * them supplies it.
     */
    private HomeCircleBaseInfo mInfo;
    private HomeCircleSetDialogFragment homeCircleSetDialogFragment;

    public HomeCircleBaseInfo getmInfo() {
        return mInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_home2);
        // Both fragments are looked up by tag, so instances that the fragment manager restores
        // after recreation are reused rather than duplicated.
        homeCircleFragment = (HomeCircleFragment) getSupportFragmentManager().findFragmentByTag(HomeCircleFragment.class.getSimpleName());
        homeCircleSetDialogFragment = (HomeCircleSetDialogFragment) getSupportFragmentManager().findFragmentByTag(HomeCircleSetDialogFragment.TAG);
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
                HomeCircleMorePpw ppw = new HomeCircleMorePpw(LoveHomeActivity2.this, nmrTitleBar7.getIvRightIcon());
                ppw.setOnClickPositionListener((v) -> {
                    // Each popup item's tag must be a numeric string; the value picks the action.
                    // Items 0 to 2 map to topic types "10", "11" and "12".
                    switch (Integer.parseInt((String) v.getTag())) {
                        case 0:
                            homeCircleFragment.setTopicType("10");
                            break;
                        case 1:
                            homeCircleFragment.setTopicType("11");
                            break;
                        case 2:
                            homeCircleFragment.setTopicType("12");
                            break;
                        case 3:
                            // Returning here skips ppw.dismiss below, so the popup stays open
                            // while the login screen starts.
                            if (StrUtil.isBlank(Constant.MEMBERID)) {
                                startActivity(new Intent(LoveHomeActivity2.this, LoginActivity.class));
                                return;
                            }
                            ArrayMap<String, String> map = new ArrayMap<String, String>();
                            map.put("memberId", Constant.MEMBERID);
                            // The popup closes right away, but the next screen opens only when
                            // request POST_MEMBER_CIRCLE_LIST_WHAT answers, and it receives both
                            // mInfo and the returned circle list.
                            AsyncInstance.getInstance().sendData2(LoveHomeActivity2.this, UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT, Nmr_HomeCircleList.class, UrlUtil.getUrl(UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT), map, feed -> {
                                Intent intent = new Intent(LoveHomeActivity2.this, HomeMyCircleActivity2.class);
                                intent.putExtra(HomeCircleBaseInfo.class.getSimpleName(), (Parcelable) mInfo);
                                intent.putParcelableArrayListExtra(Nmr_HomeCircleList.class.getSimpleName(), ((Nmr_HomeCircleList) feed).getHomeList());
                                startActivity(intent);
                            });
                            break;
                        case 4:
                            if (StrUtil.isBlank(Constant.MEMBERID)) {
                                startActivity(new Intent(LoveHomeActivity2.this, LoginActivity.class));
                                return;
                            }
                            startActivity(new Intent(LoveHomeActivity2.this, HomeNearbyCircleActivity.class));
                            break;
                    }
                    // Reached after every handled item except the two login redirects, and after
                    // any tag outside 0 to 4.
                    ppw.dismiss();
                });
                ppw.show();
            }
        });

        // The request is sent before the intent extra is read, so the intent's info is applied
        // first and the response replaces it once it arrives.
        notifyData();

        if (getIntent().hasExtra(HomeCircleBaseInfo.class.getSimpleName())) {
            mInfo = getIntent().getExtras().getParcelable(HomeCircleBaseInfo.class.getSimpleName());
            initVariable();
        }
    }

    /**
     * Shows the setup dialog for states "1", "2" and "3", and closes it for any other state. For
     * example, state "2" shows it if it is not already added, while state "0" dismisses an
     * existing one. A null mInfo changes nothing.
     */
    private void initVariable() {
        if (mInfo != null) {
            String state = mInfo.getState();
            if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                // The tag check prevents a second copy of the dialog when info arrives twice, once
                // from the intent and once from the request.
                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                    homeCircleSetDialogFragment.setArguments(bundle);
                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, this);
                }
            } else {
                // The field can be null when the dialog was never created or restored, hence the
                // null check before dismissing.
                if (homeCircleSetDialogFragment != null && CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The preference is only read here, not cleared, so every onStart re-fetches while it
        // stays true.
        if (SharedUtil.getPreferBool("refreshTopicList")) {
            notifyData();
        }
    }

    /**
     * Sends Constant.MEMBERID exactly as it is. The callback updates mInfo, re-evaluates the
     * dialog through initVariable, then hands the same info to the fragment.
     */
    public void notifyData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_INFO_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_INFO_WHAT), map, feed -> {
            mInfo = (HomeCircleBaseInfo) feed;
            initVariable();
            homeCircleFragment.notifyData(mInfo);
        });
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE, for the default-page
     * layout.
     */
    public void defaultPageShow(int visibility) {
        findViewById(R.id.layout_default_page).setVisibility(visibility);
    }

    public void onSetNow(View view) {
        setHomeCircleAddress();
    }

    /**
     * 设置我的家乡
     */
    private void setHomeCircleAddress() {
        // The tag check keeps a second picker from opening if the action fires again while one is
        // showing.
        if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
            NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
            //省市县三级联动
            newAddressSelectStayingDialogFragment.setListener((chooseStaying) -> {
                CustomDialog1.Builder builder = new CustomDialog1.Builder(this);
                builder.setTitle(getResources().getString(R.string.hint));
                builder.setContent(getResources().getString(R.string.hometown_hint));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setHomeCircleAddress(chooseStaying);
                                newAddressSelectStayingDialogFragment.dismiss();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new android.content.DialogInterface.OnClickListener() {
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
     * The county id is sent as areaId. The response is a full HomeCircleBaseInfo that becomes the
     * new mInfo.
     */
    private void setHomeCircleAddress(Nmr_ChooseStaying chooseStaying) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("provinceId", chooseStaying.getProvinceid());
        map.put("cityId", chooseStaying.getCityid());
        map.put("areaId", chooseStaying.getCountyid());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT), map, feed -> {
            mInfo = (HomeCircleBaseInfo) feed;
            // If the setup dialog is absent, a new one is built from the fresh info. If it is
            // present, it is fetched again by tag through the inherited fragmentManager and
            // updated in place with setState.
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

    /**
     * Needs a non-null mInfo for homeId and a live setup dialog. Its only caller, onConfirmSet
     * state 3, is reached only with a non-null mInfo. On success it closes the dialog and
     * re-fetches, so the new state reaches the screen.
     */
    private void joinHomeCircle() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("memberId", Constant.MEMBERID);
        map.put("homeId", mInfo.getHomeId());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, feed -> {
            homeCircleSetDialogFragment.dismissAllowingStateLoss();
            notifyData();
        });
    }

    public void onConfirmSet(View view) {
        // The digits check guards Integer.valueOf. Numeric states other than 1, 2 and 3 do
        // nothing. For example, state "3" joins the circle, and state "1" opens the address
        // picker.
        if (mInfo != null && TextUtils.isDigitsOnly(mInfo.getState())) {
            switch (Integer.valueOf(mInfo.getState())) {
                case 1:
                    setHomeCircleAddress();
                    break;
                case 2:
                    startActivity(new Intent(this, HomeCircleCreateActivity.class));
                    // The dialog closes as the creation screen opens. When this screen starts
                    // again, it re-fetches only if the refreshTopicList preference is set.
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                    break;
                case 3:
                    joinHomeCircle();
                    break;
            }
        }
    }

    /**
     * Only closes the setup dialog; mInfo stays unchanged, so the next info refresh can show it
     * again.
     */
    public void onSeeAgain(View view) {
        homeCircleSetDialogFragment.dismissAllowingStateLoss();
    }

    private void toMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and clears
        // activities above it. finish then also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Only the first back event is handled, and repeats from a held key pass to the
        // superclass. A back press first closes the fragment's popup if it is showing. Otherwise
        // it goes to the main page. Returning true stops the default back handling from also
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (homeCircleFragment.getPpw() != null && homeCircleFragment.getPpw().isShowing()) {
                homeCircleFragment.getPpw().dismiss();
            } else {
                toMainPage();
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
