/*
 * Runs a two-slot screen that shows either the home circle feed or the project feed in one frame,
 * switched by the radio_group buttons, and follows the member's home circle setup state. On
 * creation it picks the starting slot from the "isLxb" extra, shows a one-time prompt for that
 * slot and fetches circle info when a member id is set; onStart fetches again after a login or
 * when the "refresh_home_circle_info" flag is set. Each circle info reply lands in mInfo, and
 * resetCircleInfo then shows or closes the setup dialog, while onSetNow, onConfirmSet and
 * onSeeAgain drive address setting, circle creation, joining or closing. The right-hand icon opens
 * a menu for the current slot, leading to topic posting through permission and media picking steps
 * whose results return in onRequestPermissionsResult and onActivityResult. A weak handler enables
 * the bottom bar 2 seconds after each start and disables it on stop.
 */
package com.obsalia.activity.lxb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.DistributionBufferZoneActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.activity.home.HomeCircleCreateActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.home.HomeMyCircleActivity2;
import com.obsalia.activity.home.HomeNearbyCircleActivity;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.HomeCircleSetDialogFragment;
import com.obsalia.dialogfragment.LxbPublishPromptDialogFragment;
import com.obsalia.dialogfragment.NewAddressSelectStayingDialogFragment;
import com.obsalia.dialogfragment.TopicPublishPromptDialogFragment;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.Nmr_ChooseStaying;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.entity.Nmr_HomeCircleList;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.fragment.home.HomeBaseFragment;
import com.obsalia.fragment.home.HomeTownCircleFragment;
import com.obsalia.fragment.lxb.LxbFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.popupwindow.HomeCircleMorePpw;
import com.obsalia.popupwindow.LxbMorePpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DoubleClickExitHelper;
import com.obsalia.util.FragmentManagerUtil2;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.videocrop.activity.VideoPreviewActivity;
import com.obsalia.view.CustomDialog1;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs in one frame: slot 0 is HomeTownCircleFragment with the home circle actions, slot 1 is
 * LxbFragment2 with the project actions. The bottom bar does not switch tabs here; it records an
 * index and closes this screen.
 */
public class HomeLxbActivity extends HomeBaseActivity implements HomeTownCircleFragment.ToStartATopicListener, HandlerUtils.OnReceiveMessageListener {

    /**
     * Bottom bar (radio_lxb_group), distinct from the radio_group that switches slots;
     * handlerMessage toggles its children.
     */
    private RadioGroup radioGroup;
    private TextView tvCartCount;
    private FragmentManager manager;
    private HomeBaseFragment[] fragments = new HomeBaseFragment[2];  //0、HomeTownCircleFragment；1、LxbFragment2
    /**
     * Index into fragments of the shown slot; it also decides what the head image and the right
     * icon do.
     */
    private int currentPosition;
    /**
     * Topic type sheet, built on first use and then reused; back key and toMainPage close it
     * first.
     */
    private CommonBottomPpw mCommonBottomPpw;
    /**
     * Last circle menu opened by startATopicLoveHome, kept so the back key can close it.
     */
    private HomeCircleMorePpw ppw;
    private DoubleClickExitHelper clickExitHelper;
    /**
     * Setup dialog last created here or found by tag; the dismiss calls assume one was assigned.
     */
    private HomeCircleSetDialogFragment homeCircleSetDialogFragment;
    /**
     * Latest circle info from the server; null until the first reply, so every reader checks it or
     * runs only after a reply.
     */
    private HomeCircleBaseInfo mInfo;
    private ImageView ivRight;
    private HandlerUtils.WeakHandler mWeakHandler;
    /**
     * True from 2 seconds after onStart until onStop; toMainPage requires it.
     */
    private boolean isCanExit;
    private ImageView imageHeadView;
    /**
     * True once circle info has been requested for a logged-in member; false tells onStart to
     * fetch as soon as a member id appears.
     */
    private boolean isFirstLogin = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lxb);
        AppLog.e("---HomeLxbActivity----");
        // Created before initComponent because onStart and onStop post messages to it.
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        initVariable();
        initComponent();
    }

    private void initVariable() {
        manager = getSupportFragmentManager();
        // Any non-null "isLxb" value starts on slot 1; the home fragment is then not created until
        // the home button is checked.
        if (getIntent().getStringExtra("isLxb") != null) {
            currentPosition = 1;
            fragments[currentPosition] = new LxbFragment2();
            // Looked up here, ahead of initComponent, so slot 1 can start with the project icon.
            ivRight = findViewById(R.id.iv_right);
            ivRight.setImageResource(R.mipmap.iv_lxb_more);
            ((RadioButton) findViewById(R.id.radio_lxb)).setChecked(true);
            FragmentManagerUtil2.replaceFragment(manager, fragments[currentPosition], R.id.frame_layout);
        } else {
            HomeTownCircleFragment loveHomeFragment = new HomeTownCircleFragment();
            fragments[0] = loveHomeFragment;
            loveHomeFragment.setToStartATopicListener(this);
            FragmentManagerUtil2.replaceFragment(manager, fragments[0], R.id.frame_layout);
        }
        // With a member id the fetch runs now and isFirstLogin stays true, so the first onStart
        // does not fetch again; without one, isFirstLogin goes false so onStart fetches after a
        // later login.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            notifyData();
        } else {
            isFirstLogin = false;
        }
        clickExitHelper = new DoubleClickExitHelper(this);
    }

    /**
     * Example: a sum of 0 hides the badge, 42 shows "42", 99 shows "99" and 100 or more shows
     * "99+".
     */
    protected void setCartCount() {
        int count = CartInstance.getInstance().getSumCount();
        if (count != 0) {
            if (count < 100) {
                tvCartCount.setText(String.valueOf(count));
            } else {
                tvCartCount.setText("99+");
            }
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
    }

    private void initComponent() {
        imageHeadView = findViewById(R.id.image_head_view);
        // Runs only after checkLogin2 passes; slot 0 opens the member's own detail page with the
        // member id under "focus", slot 1 opens MyProjectActivity.
        imageHeadView.setOnClickListener(v -> {
            if (CommonUtil.checkLogin2()) {
                if (currentPosition == 0) {
                    Intent intent = new Intent(this,HomeCirclePersonalDetailActivity.class);
                    intent.putExtra("focus",Constant.MEMBERID);
                    startActivity(intent);
                }else if (currentPosition == 1) {
                    startActivity(new Intent(this,MyProjectActivity.class));
                }
            }
        });
        // onStart loads the head image again anyway, so this only covers the first frame for a
        // logged-in member.
        if (isFirstLogin) {
            loadHeadView();
        }
        // This screen has no back button.
        findViewById(R.id.img_back).setVisibility(View.GONE);
        tvCartCount = findViewById(R.id.tv_cart_count);
        setCartCount();
        radioGroup = findViewById(R.id.radio_lxb_group);
        // Bottom bar choices do not switch slots here: the index is saved under "mainIndex" and
        // the screen closes without an animation. radio_empty returns first, so nothing is saved;
        // index 2 is never stored, and an unmatched id saves 0.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int index = 0;
            switch (checkedId) {
                case R.id.radio_first_page:
                    index = 0;
                    break;
                case R.id.radio_category:
                    index =  1;
                    break;
                case R.id.radio_empty:
                    return;
                case R.id.radio_shopping_car:
                    index =  3;
                    break;
                case R.id.radio_mine:
                    index =  4;
                    break;
            }
            SharedUtil.setPreferInt("mainIndex", index);
            finish();
            overridePendingTransition(0, 0);

        });
        ivRight = findViewById(R.id.iv_right);
        // Slot 0 opens the circle menu; slot 1 opens the project menu, whose items are picked by
        // parsing the tapped view's tag as an int.
        ivRight.setOnClickListener(v -> {
            if (currentPosition == 0) {
                startATopicLoveHome();
            } else if (currentPosition == 1) {
                LxbMorePpw ppw = new LxbMorePpw(this, ivRight);
                ppw.setOnClickPositionListener(view -> {
                    ppw.dismiss();
                    // Without a member id every menu item opens LoginActivity instead.
                    if (StrUtil.isBlank(Constant.MEMBERID)) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        switch (Integer.parseInt((String) view.getTag())) {
                            case 0:
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("memberId", Constant.MEMBERID);
                                // Item 0 fetches the member's distribution info first, so the next
                                // screen depends on the certification state in the reply.
                                AsyncInstance.getInstance().sendData2(this,
                                        UrlUtil.POST_DISTRIBUTION_INFO_WHAT,
                                        Nmr_Distribute_Info.class,
                                        UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT),
                                        map, feed -> {
                                            // States 0 and 3 open the buffer zone in mode 1, state
                                            // 1 in mode 2, state 2 goes straight to
                                            // StartAProjectLxbActivity, and any other value does
                                            // nothing.
                                            switch (((Nmr_Distribute_Info) feed).getAuthState().getHcmm_pass_certification()) {
                                                case 0:
                                                case 3:
                                                    DistributionBufferZoneActivity.actionStart(1, ((Nmr_Distribute_Info) feed).getAuthState(), getString(R.string.launch_the_project));
                                                    break;
                                                case 1:
                                                    DistributionBufferZoneActivity.actionStart(2, ((Nmr_Distribute_Info) feed).getAuthState(), getString(R.string.launch_the_project));
                                                    break;
                                                case 2:
                                                    startActivity(new Intent(this, StartAProjectLxbActivity.class));
                                                    break;
                                            }
                                        });
                                break;
                            case 1:
                                // Items 1 and 2 open the same list, passing 0 and 1.
                                MyProjectActivity.actionStart(this, 0);
                                break;
                            case 2:
                                MyProjectActivity.actionStart(this, 1);
                                break;
                        }
                    }
                });
                ppw.show();
            }
        });
        // Local name shadows the radioGroup field; this group switches slots and the field holds
        // the bottom bar.
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_home:
                    // Checking the already shown slot does nothing; otherwise the target fragment
                    // is created on first use, the other slot is hidden and the frame is replaced.
                    if (currentPosition != 0) {
                        currentPosition = 0;
                        if (fragments[currentPosition] == null) {
                            // The listener is set only on creation, so the fragment is reused with
                            // it on later switches.
                            HomeTownCircleFragment loveHomeFragment = new HomeTownCircleFragment();
                            fragments[0] = loveHomeFragment;
                            loveHomeFragment.setToStartATopicListener(this);
                        }
                        ivRight.setImageResource(R.mipmap.btn_add);
                        manager.beginTransaction().hide(fragments[1]).commit();
                        FragmentManagerUtil2.replaceFragment(manager, fragments[currentPosition], R.id.frame_layout);
                    }
                    break;
                case R.id.radio_lxb:
                    if (currentPosition != 1) {
                        currentPosition = 1;
                        if (fragments[currentPosition] == null) {
                            fragments[currentPosition] = new LxbFragment2();
                        }
                        // The "publish_project" flag is set before the prompt shows, so it appears
                        // at most once across launches; the tag check also keeps a second copy off
                        // the screen.
                        if (!CommonUtil.checkFragmentExist("LxbPublishPromptDialogFragment", this)) {
                            if (!SharedUtil.getPreferBool("publish_project")) { //提示只弹出一次
                                SharedUtil.setPreferBool("publish_project");
                                CommonUtil.initDialogFragment(new LxbPublishPromptDialogFragment(), "LxbPublishPromptDialogFragment", this);
                            }
                        }
                        ivRight.setImageResource(R.mipmap.iv_lxb_more);
                        manager.beginTransaction().hide(fragments[0]).commit();
                        FragmentManagerUtil2.replaceFragment(manager, fragments[currentPosition], R.id.frame_layout);
                    }
                    break;
            }
        });
        // The one-time prompt matches the starting slot: the topic prompt for the home circle, the
        // project prompt when "isLxb" is present.
        if (getIntent().getStringExtra("isLxb") == null) {
            if (!CommonUtil.checkFragmentExist("TopicPublishPromptDialogFragment", this)) {
                if (!SharedUtil.getPreferBool("publish_topic")) { //提示只弹出一次
                    SharedUtil.setPreferBool("publish_topic");
                    CommonUtil.initDialogFragment(new TopicPublishPromptDialogFragment(), "TopicPublishPromptDialogFragment", this);
                }
            }
        } else {
            if (!CommonUtil.checkFragmentExist("LxbPublishPromptDialogFragment", this)) {
                if (!SharedUtil.getPreferBool("publish_project")) { //提示只弹出一次
                    SharedUtil.setPreferBool("publish_project");
                    CommonUtil.initDialogFragment(new LxbPublishPromptDialogFragment(), "LxbPublishPromptDialogFragment", this);
                }
            }
        }

    }

    private void loadHeadView() {
        // Reads the stored member; with none stored the head image is left as it is.
        Nmr_Member member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
        if (member != null) CommonUtil.loadImageForRound(this,imageHeadView,member.getMemberFace());
    }

    @Override
    protected void onStart() {
        super.onStart();
        {
            // Runs on every start, so a new avatar after login or a profile change shows when the
            // user returns.
            loadHeadView();
            // && binds tighter than ||, so this fetches when (no fetch yet and a member id now
            // exists) or the refresh flag is set; both paths mark the fetch done and clear the
            // flag first.
            if (!isFirstLogin && StrUtil.isNotBlank(Constant.MEMBERID)
                    || SharedUtil.getPreferBool("refresh_home_circle_info")) {
                isFirstLogin = true;
                SharedUtil.setPreferBool("refresh_home_circle_info", false);

                notifyData();
            }
        }
        // Message 0 enables the bottom bar and exit after 2000 ms; a restart within that time
        // keeps them off until it arrives.
        mWeakHandler.sendEmptyMessageDelayed(0, 2000L);
    }

    public boolean isNeedRefresh() {
        // Same as the first half of the onStart check: true when a member has logged in since the
        // last fetch.
        return !isFirstLogin && StrUtil.isNotBlank(Constant.MEMBERID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disables the bottom bar as soon as the screen stops being visible.
        mWeakHandler.sendEmptyMessage(1);

    }

    /**
     * Request POST_HOME_CIRCLE_INFO_WHAT loads the member's circle info. The reply replaces mInfo
     * and re-evaluates the setup dialog.
     */
    public void notifyData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_INFO_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_INFO_WHAT), map, feed -> {
            mInfo = (HomeCircleBaseInfo) feed;
            resetCircleInfo();
        });
    }

    /**
     * States "1", "2" and "3" show the setup dialog with mInfo as its argument, unless one is
     * already shown; any other state closes a shown dialog. A null mInfo changes nothing.
     */
    private void resetCircleInfo() {
        if (mInfo != null) {
            String state = mInfo.getState();
            if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                    homeCircleSetDialogFragment.setArguments(bundle);
                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, this);
                }
            } else {
                if (homeCircleSetDialogFragment != null && CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Takes a View so it fits a click callback; the view is unused.
     */
    public void onSetNow(View view) {
        setHomeCircleAddress();
    }

    /**
     * Opens the address picker unless one is already shown; a pick asks for confirmation first.
     * Yes closes the confirm, sends the address and closes the picker; cancel closes only the
     * confirm, so another pick can be made.
     */
    private void setHomeCircleAddress() {
        if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", this)) {
            NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
            newAddressSelectStayingDialogFragment.setListener(chooseStaying -> {
                CustomDialog1.Builder builder = new CustomDialog1.Builder(this);
                builder.setTitle(getResources().getString(R.string.hint));
                builder.setContent(getResources().getString(R.string.hometown_hint));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        (dialog, which) -> {
                            dialog.dismiss();
                            setHomeCircleAddress(chooseStaying);
                            newAddressSelectStayingDialogFragment.dismiss();
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss());
                builder.create().show();
            });
            CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", this);
        }
    }

    /**
     * Sends province, city and county ids, the county going under "areaId". The reply replaces
     * mInfo and either opens a new setup dialog or passes the new state to the one already shown,
     * found by its tag.
     */
    private void setHomeCircleAddress(Nmr_ChooseStaying staying) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("provinceId", staying.getProvinceid());
        map.put("cityId", staying.getCityid());
        map.put("areaId", staying.getCountyid());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT), map, feed -> {
            mInfo = (HomeCircleBaseInfo) feed;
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
     * Needs mInfo for its home id; onConfirmSet calls it only after checking mInfo. After joining,
     * the dialog closes and notifyData reloads the state, which reopens the dialog only if the
     * state is still 1 to 3.
     */
    private void joinHomeCircle() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("homeId", mInfo.getHomeId());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, feed -> {
            homeCircleSetDialogFragment.dismissAllowingStateLoss();
            notifyData();
        });
    }

    /**
     * Runs only for an all-digit state; for example "2" opens HomeCircleCreateActivity and closes
     * the dialog, while "1" reopens the address picker and leaves the dialog up. Other numbers do
     * nothing.
     */
    public void onConfirmSet(View view) {
        if (mInfo != null && TextUtils.isDigitsOnly(mInfo.getState())) {
            switch (Integer.valueOf(mInfo.getState())) {
                case 1:
                    setHomeCircleAddress();
                    break;

                case 2:
                    startActivity(new Intent(this, HomeCircleCreateActivity.class));
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                    break;

                case 3:
                    joinHomeCircle();
                    break;
            }
        }
    }

    /**
     * Closes the setup dialog without changing state; the next state check can show it again.
     */
    public void onSeeAgain(View view) {
        homeCircleSetDialogFragment.dismissAllowingStateLoss();
    }

    private void toMainPage() {
        // An open sheet is closed first; otherwise the current fragment must allow going back and
        // the 2-second delay must have passed before MainActivity is brought forward with
        // FLAG_ACTIVITY_CLEAR_TOP and this screen closes.
        if (mCommonBottomPpw != null && mCommonBottomPpw.isShowing()) {
            mCommonBottomPpw.dismiss();
        } else {
            if (fragments[currentPosition].canBack() && isCanExit) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open sheet or circle menu takes the back press, so closing it does not count
            // toward the double-press exit.
            if (mCommonBottomPpw != null && mCommonBottomPpw.isShowing()) {
                mCommonBottomPpw.dismiss();
                return false;
            } else if (ppw!=null && ppw.isShowing()) {
                ppw.dismiss();
                return false;
            }
            // Only the first event of a held key goes to the exit helper; repeats fall through to
            // the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return clickExitHelper.onKeyDown(keyCode, event);

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startATopic() {
        startATopicLoveHome();
    }

    /**
     * A new menu is built on every call and replaces ppw. Tags follow the shown cases: 2 posts a
     * topic, 3 opens the member's circles, 4 opens nearby circles.
     */
    public void startATopicLoveHome() {
        ppw = new HomeCircleMorePpw(this, ivRight);
        ppw.setOnClickPositionListener(view -> {
            ppw.dismiss();
            if (StrUtil.isBlank(Constant.MEMBERID)) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                switch (Integer.parseInt((String) view.getTag())) {
                    case 2:
                        // With mInfo still null the post item does nothing; with state 1 to 3 the
                        // setup dialog shows instead, so a topic needs a set-up circle.
                        if (mInfo != null) {
                            String state = mInfo.getState();
                            if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, this)) {
                                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                                    homeCircleSetDialogFragment.setArguments(bundle);
                                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, this);
                                }
                            } else {
                                String[] permissionArray = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // Request code 222 makes onRequestPermissionsResult open the sheet
                                // once all three are granted.
                                if (CommonUtil.checkMutiPermission(permissionArray, 222)) {
                                    showBottomDialog();
                                } else {
                                    AppToast.showToast("请开启相机、录音和存储权限");
                                }
                            }
                        }
                        break;

                    case 3:
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("memberId", Constant.MEMBERID);
                        // Request POST_MEMBER_CIRCLE_LIST_WHAT fetches the member's circle list.
                        // mInfo is passed along as is and may be null.
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT, Nmr_HomeCircleList.class, UrlUtil.getUrl(UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT), map, feed -> {
                            Intent intent = new Intent(this, HomeMyCircleActivity2.class);
                            intent.putExtra(HomeCircleBaseInfo.class.getSimpleName(), (Parcelable) mInfo);
                            intent.putParcelableArrayListExtra(Nmr_HomeCircleList.class.getSimpleName(), ((Nmr_HomeCircleList) feed).getHomeList());
                            startActivity(intent);
                        });
                        break;

                    case 4:
                        startActivity(new Intent(this, HomeNearbyCircleActivity.class));
                        break;
                }
            }
        });
        ppw.show();
    }

    private void showBottomDialog() {
        if (mCommonBottomPpw == null) {
            // Items 0 and 1 open the topic screen with 15 and 11; item 2 goes on to media picking.
            mCommonBottomPpw = new CommonBottomPpw(this, ivRight, getResources().getStringArray(R.array.my_circle_topic2), position -> {
                switch (position) {
                    case 0:
                        HomeStartTopicActivity.actionStart("", 15);
                        break;
                    case 1:
                        HomeStartTopicActivity.actionStart("", 11);
                        break;
                    case 2:
                        startPicPicking();
                        break;
                }

            });
        }
        mCommonBottomPpw.showBottom();
    }

    private void startPicPicking() {
        // Request code 164 reruns this method from onRequestPermissionsResult after the grant.
        if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 164)) {
            // Passes 9 to the selector; its result comes back through onActivityResult under code
            // 188.
            CommonUtil.LoadImageSelectorWithVideo(this, 9);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Code 188 reads the picked media with PictureSelector; any result other than
            // RESULT_OK is ignored.
            case 188:
                switch (resultCode) {
                    case RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // A single video goes to the preview by its path; any other pick, such as
                        // 3 images, sends the compressed path of each item, 3 paths here, to the
                        // topic screen.
                        if (selectList.size() == 1 && PictureMimeType.isVideo(selectList.get(0).getPictureType())) {
                            String videoPath = selectList.get(0).getPath();
                            AppLog.e("videoPath" + videoPath);
                            VideoPreviewActivity.actionStart(videoPath);
                        } else {
                            ArrayList<String> filePaths = new ArrayList<>();
                            for (LocalMedia item : selectList) {
                                filePaths.add(item.getCompressPath());
                            }
                            for (String filePath : filePaths) {
                                AppLog.e("filePath" + filePath);
                            }
                            HomeStartTopicActivity.actionStart("", "", filePaths);
                        }
                        break;

                }

                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every entry must be granted for the follow-up to run; an empty array does not. Codes
        // 222 and 164 come from the permission checks above.
        boolean b = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                b = false;
            }
        }
        if (b) {
            switch (requestCode) {
                case 222:
                    showBottomDialog();
                    break;

                case 164:
                    startPicPicking();
                    break;
            }
        } else {
            // A denial shows a toast for either request code, and the follow-up step is not run.
            AppToast.showToast(getString(R.string.need_permission));
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 0 comes 2 seconds after onStart and enables exit and the bottom bar; message 1
        // comes from onStop and turns both off.
        if (msg.what == 0) {
            isCanExit = true;
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(true);
            }
        } else if (msg.what == 1) {
            isCanExit = false;
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
        }
    }
}
