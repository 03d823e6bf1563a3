/*
 * Routes the user to a view of their home circles, based on data passed in the launching Intent.
 * If the circle list is non-empty, a HomeMyCircleFragment1 is built from it; otherwise the
 * circle's state decides what happens. State "2" opens HomeCircleCreateActivity, and state "3"
 * shows the home address on the existing HomeNoMyCircleFragment. The button handler either picks
 * an address (state "1") or joins the circle (state "3"); each server reply feeds back into those
 * same routing methods. A "JoinKey" preference set elsewhere makes onStart reload the list once.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_HomeCircleInfo;
import com.obsalia.entity.Nmr_HomeCircleList;
import com.obsalia.fragment.home.circle.HomeMyCircleFragment1;
import com.obsalia.fragment.home.circle.HomeNoMyCircleFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMyCircleActivity2 extends HomeBaseActivity {

    /**
     * Circle list from the Intent or the latest server reply; null when the Intent carried no such
     * extra.
     */
    private List<Nmr_HomeCircleInfo> mInfoList;
    /**
     * Found by tag rather than created here, so it exists only if the layout or an earlier
     * transaction added it under that tag.
     */
    private HomeNoMyCircleFragment fragment;
    /**
     * Base info whose state string drives initVariable and onButtonSet; replaced by each address
     * or join reply.
     */
    private HomeCircleBaseInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_my_circle2);
        initComponent();
    }

    private void initComponent() {
        // Extra keys are the simple class names, so the launching code must use the same keys.
        mInfo = getIntent().getParcelableExtra(HomeCircleBaseInfo.class.getSimpleName());
        mInfoList = getIntent().getParcelableArrayListExtra(Nmr_HomeCircleList.class.getSimpleName());

        fragment = (HomeNoMyCircleFragment) fragmentManager.findFragmentByTag(HomeNoMyCircleFragment.class.getSimpleName());

        // A null or empty list falls through to the state-based routing.
        if (CommonUtil.isNotEmpty(mInfoList)) {
            initFragment();
        } else {
            initVariable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared right after the request is sent, so one set flag causes exactly one
        // reload.
        if (SharedUtil.getPreferBool("JoinKey")) {
            loadInfoData();
            SharedUtil.setPreferBool("JoinKey", false);
        }
    }

    private void loadInfoData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);

        // Passes null where the other requests pass this as the first argument.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT, Nmr_HomeCircleList.class, UrlUtil.getUrl(UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed result) {
                mInfoList = ((Nmr_HomeCircleList) result).getHomeList();
                if (CommonUtil.isNotEmpty(mInfoList)) {
                    initFragment();
                } else {
                    initVariable();
                }
            }
        });
    }

    private void initVariable() {
        if (mInfo != null) {
            String state = mInfo.getState();
            // Only states "2" and "3" act here; state "1" does nothing until the button is
            // pressed.
            if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                if ("2".equals(state)) {
                    startActivity(new Intent(this, HomeCircleCreateActivity.class));
                    finish();
                } else if ("3".equals(state)) {
                    fragment.setText(mInfo.getHomeAddr());
                }
            }
        }
    }

    private void initFragment() {
        // Example: for [A(level "10"), B, C], info1 is [A] and info2 is [B, C]; if A has another
        // level, info1 is empty and info2 holds all three.
        ArrayList<Nmr_HomeCircleInfo> info1 = new ArrayList<>();
        ArrayList<Nmr_HomeCircleInfo> info2 = new ArrayList<>();
        info2.addAll(mInfoList);

        // A level-10 circle at the head of the list is shown separately
        if ("10".equals(mInfoList.get(0).getHcm_circle_level())) {
            info1.add(mInfoList.get(0));
            info2.remove(0);
        }

        HomeMyCircleFragment1 fragment = new HomeMyCircleFragment1();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("info1", info1);
        bundle.putParcelableArrayList("info2", info2);
        fragment.setArguments(bundle);
        FragmentManagerUtil.replaceFragment(fragmentManager, fragment, R.id.frame_layout, false);
    }

    private void setHomeCircleAddress() {
        // Uses the dialog's tag to avoid showing a second copy while one is already shown.
        if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
            final NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
            newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                @Override
                public void onItemPosition(Nmr_ChooseStaying chooseStaying) {
                    // Sends the chosen location first, then closes the dialog.
                    setHomeCircleAddress(chooseStaying);
                    newAddressSelectStayingDialogFragment.dismiss();
                }
            });
            CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", this);
        }
    }

    private void setHomeCircleAddress(Nmr_ChooseStaying staying) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("provinceId", staying.getProvinceid());
        // The county id is sent as the areaId parameter.
        map.put("cityId", staying.getCityid());
        map.put("areaId", staying.getCountyid());

        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed result) {
                // The reply becomes the new base info, so initVariable routes on the state the
                // server now reports.
                mInfo = ((HomeCircleBaseInfo) result);
                initVariable();
            }
        });
    }

    private void joinHomeCircle() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        // Needs mInfo to be non-null; the only caller checks this first.
        map.put("homeId", mInfo.getHomeId());

        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed result) {
                mInfo = ((HomeCircleBaseInfo) result);
                // After joining, the list is fetched again so the circles fragment replaces the
                // current view.
                loadMyCircleData();
            }
        });
    }

    private void loadMyCircleData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);

        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT, Nmr_HomeCircleList.class, UrlUtil.getUrl(UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed result) {
                mInfoList = ((Nmr_HomeCircleList) result).getHomeList();
                initFragment();
            }
        });
    }

    /**
     * The View argument is not used. Only states "1" and "3" trigger a request; a null mInfo or
     * any other state does nothing.
     */
    public void onButtonSet(View view) {

        if (mInfo != null) {
            String state = mInfo.getState();
            if ("1".equals(state) || "3".equals(state)) {
                if ("1".equals(state)) {
                    setHomeCircleAddress();
                } else if ("3".equals(state)) {
                    joinHomeCircle();
                }
            }
        }
    }
}
