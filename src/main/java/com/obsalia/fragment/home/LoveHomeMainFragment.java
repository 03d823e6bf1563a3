/*
 * A two-tab home screen that shows either the home-circle feed (HomeTownCircleFragment) or the Lxb
 * project feed (LxbFragment2) in one container. The "isLxb" argument picks the first tab, and the
 * radio group switches between them later. When a member id is present, notifyData fetches the
 * member's home-circle info into mInfo. resetCircleInfo then opens or closes
 * HomeCircleSetDialogFragment by its state, and that dialog's buttons lead to address selection,
 * circle creation or joining. Publishing a topic runs from a popup through a permission check and
 * a bottom menu, either to capture screens or to the picture picker, whose result comes back
 * through onActivityResult.
 */
package com.obsalia.fragment.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.R;
import com.obberex.obsalia.fragment.v2.MainBaseFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.activity.DistributionBufferZoneActivity;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.home.HomeCircleCreateActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.home.HomeMyCircleActivity2;
import com.obsalia.activity.home.HomeNearbyCircleActivity;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.activity.lxb.MyProjectActivity;
import com.obsalia.activity.lxb.StartAProjectLxbActivity;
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
import com.obsalia.fragment.lxb.LxbFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.popupwindow.HomeCircleMorePpw;
import com.obsalia.popupwindow.LxbMorePpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.FragmentManagerUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.videocrop.activity.VideoPreviewActivity;
import com.obsalia.view.CustomDialog1;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the child fragment's start-topic callback so a request from inside the home-circle
 * feed opens the same popup as the right-hand icon.
 */
public class LoveHomeMainFragment extends MainBaseFragment implements HomeTownCircleFragment.ToStartATopicListener {

    private View mView;
    private RadioButton mRadioHome, mRadioLxb;
    /**
     * Index 0 holds the home-circle fragment and index 1 the Lxb fragment. Each is created lazily
     * the first time its tab is shown, so the slot for the tab not yet visited stays null.
     */
    private Fragment[] fragmentsArr = new Fragment[2];
    private RadioGroup mRadioGroup;
    private View mViewStatusBar;
    private ImageView mIvRight;
    /**
     * 0 means the home-circle tab and 1 the Lxb tab. It decides what the head image and right icon
     * do, and it stops the radio listener from reloading the tab already shown.
     */
    private int currentPosition;
    /**
     * A null or empty value starts on the home-circle tab; any other text starts on the Lxb tab.
     */
    private String mIsLxb;
    private CircleImageView mImageHeadView;
    /**
     * Last home-circle info received from the server. It stays null until the first fetch or
     * address update succeeds, and while it is null the write-topic item does nothing.
     */
    private HomeCircleBaseInfo mInfo;
    /**
     * Starts true and stays true if a member id exists when the view is built. If the user is
     * logged out, it is set to false so that onStart can detect a later login and fetch the circle
     * info exactly once.
     */
    private boolean isFirstLogin = true;
    /**
     * The setup dialog currently in use. It is replaced whenever a new one is shown, and every new
     * instance needs setHomeCircleSetDialogListener called on it.
     */
    private HomeCircleSetDialogFragment homeCircleSetDialogFragment;
    /**
     * Holds the most recent home-circle popup. Its click handler dismisses whatever this field
     * refers to at the moment of the click.
     */
    private HomeCircleMorePpw ppw;
    /**
     * Built on the first call to showBottomDialog and reused after that, so its item listener is
     * attached only once.
     */
    private CommonBottomPpw mCommonBottomPpw;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated before initView, because every findViewById call there reads
        // from mView.
        mView = inflater.inflate(R.layout.fragment_main_love_hometown, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // With no arguments, mIsLxb stays null, which TextUtils.isEmpty treats like "" and so
        // selects the home-circle tab.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsLxb = arguments.getString("isLxb", "");
        }
        AppLog.e("====LoveHomeMainFragment====onCreateView---mIsLxb=" + mIsLxb);
        mViewStatusBar = mView.findViewById(R.id.view_status_top_bar);
        mImageHeadView = (CircleImageView) mView.findViewById(R.id.image_head_view);
        mRadioHome = (RadioButton) mView.findViewById(R.id.radio_home);
        mRadioLxb = (RadioButton) mView.findViewById(R.id.radio_lxb);
        mRadioGroup = (RadioGroup) mView.findViewById(R.id.radio_group_home);
        mIvRight = (ImageView) mView.findViewById(R.id.iv_right);
        // On these devices and on API 23 or higher, the spacer view is sized to the status-bar
        // height so the content starts below the status bar.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || (Build.VERSION.SDK_INT >= 23)) {
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
            mViewStatusBar.setLayoutParams(layoutParams);
        }
        //接收点击项目跳转到项目界面的action值
        if (TextUtils.isEmpty(mIsLxb)) {
            // The home-circle tab is the default. Registering this fragment as the listener lets
            // the child's start-topic action reach startATopicLoveHome.
            HomeTownCircleFragment homeTownCircleFragment = new HomeTownCircleFragment();
            fragmentsArr[0] = homeTownCircleFragment;
            homeTownCircleFragment.setToStartATopicListener(this);
            FragmentManagerUtil.replaceFragment(fragmentManager, fragmentsArr[0], R.id.frame_layout_love_home);
            //弹出家乡圈提示框
            if (!CommonUtil.checkFragmentExist("TopicPublishPromptDialogFragment", mainActivity) &&
                    !SharedUtil.getPreferBool("publish_topic")) {
                // The preference is set before the prompt is shown, so the prompt appears only
                // once for as long as the preference is kept. The tag check also prevents a second
                // copy while one is still attached.
                SharedUtil.setPreferBool("publish_topic");
                CommonUtil.initDialogFragment(new TopicPublishPromptDialogFragment(), "TopicPublishPromptDialogFragment", mainActivity);
            }
        } else {
            // Lxb is the starting tab: position 1, the "more" icon, and a checked Lxb radio
            // button.
            currentPosition = 1;
            fragmentsArr[1] = new LxbFragment2();
            mIvRight.setImageResource(R.mipmap.iv_lxb_more);
            // This runs before initListener attaches the change listener, so checking the button
            // here does not fire onCheckedChanged or replace the fragment a second time.
            mRadioLxb.setChecked(true);
            FragmentManagerUtil.replaceFragment(fragmentManager, fragmentsArr[1], R.id.frame_layout_love_home);
            //弹出篮享帮提示框
            if (!CommonUtil.checkFragmentExist("LxbPublishPromptDialogFragment", mainActivity) &&
                    !SharedUtil.getPreferBool("publish_project")) {
                SharedUtil.setPreferBool("publish_project");
                CommonUtil.initDialogFragment(new LxbPublishPromptDialogFragment(), "LxbPublishPromptDialogFragment", mainActivity);
            }
        }
        // If the user is logged in, the circle info is fetched now. If not, isFirstLogin is
        // cleared so that onStart fetches it once a login has happened.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {//判断是否登录
            notifyData();
        } else {
            isFirstLogin = false;
        }
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.e("====LoveHomeMainFragment====onActivityCreated");
        // The avatar is loaded only when the fragment was built while logged in, so a logged-out
        // start shows no stale avatar.
        if (isFirstLogin) {
            loadHeadView();
        }
    }

    private void initListener() {
        mImageHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin2 gates the click. On the home tab it opens the member's own detail
                // page keyed by Constant.MEMBERID; on the Lxb tab it opens the project list.
                if (CommonUtil.checkLogin2()) {
                    if (currentPosition == 0) {
                        Intent intent = new Intent(getActivity(), HomeCirclePersonalDetailActivity.class);
                        intent.putExtra("focus", Constant.MEMBERID);
                        startActivity(intent);
                    } else if (currentPosition == 1) {
                        startActivity(new Intent(getActivity(), MyProjectActivity.class));
                    }
                }
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the home tab the icon opens the topic popup. On the Lxb tab it builds a fresh
                // LxbMorePpw anchored to the icon for every click.
                if (currentPosition == 0) {
                    startATopicLoveHome();
                } else if (currentPosition == 1) {
                    final LxbMorePpw ppw = new LxbMorePpw(mainActivity, mIvRight);
                    ppw.setOnClickPositionListener(new LxbMorePpw.OnClickPositionListener() {
                        @Override
                        public void onClickPosition(View view) {
                            ppw.dismiss();
                            // The popup is dismissed first. A logged-out user is then sent to
                            // login instead of to any item.
                            if (StrUtil.isBlank(Constant.MEMBERID)) {
                                startActivity(new Intent(mainActivity, LoginActivity.class));
                            } else {
                                // Each popup item carries its index as a String tag, which is
                                // parsed here. Tags outside 0 to 2 fall through with no action.
                                switch (Integer.parseInt((String) view.getTag())) {
                                    case 0://- 0：启动项目
                                        ArrayMap<String, String> map = new ArrayMap<String, String>();
                                        map.put("memberId", Constant.MEMBERID);
                                        AsyncInstance.getInstance().sendData2(mainActivity, UrlUtil.POST_DISTRIBUTION_INFO_WHAT, Nmr_Distribute_Info.class, UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), map,
                                                new AsyncInstance.OnServerDataListener() {
                                                    @Override
                                                    public void onSuccess(BaseFeed feed) {
                                                        // The route follows the certification value in the
                                                        // response: 1 opens the buffer-zone screen in mode
                                                        // 2, 0 and 3 open it in mode 1, and 2 opens project
                                                        // creation directly. Any other value does nothing.
                                                        switch (((Nmr_Distribute_Info) feed).getAuthState().getHcmm_pass_certification()) {
                                                            case 1:
                                                                DistributionBufferZoneActivity.actionStart(2, ((Nmr_Distribute_Info) feed).getAuthState(), getString(R.string.launch_the_project));
                                                                break;
                                                            case 0:
                                                            case 3:
                                                                DistributionBufferZoneActivity.actionStart(1, ((Nmr_Distribute_Info) feed).getAuthState(), getString(R.string.launch_the_project));
                                                                break;
                                                            case 2:
                                                                startActivity(new Intent(mainActivity, StartAProjectLxbActivity.class));
                                                                break;
                                                        }
                                                    }
                                                });
                                        break;

                                    case 1://- 1：个人项目
                                        MyProjectActivity.actionStart(mainActivity, 0);
                                        break;

                                    case 2://- 2：公司项目
                                        MyProjectActivity.actionStart(mainActivity, 1);
                                        break;
                                }
                            }
                        }
                    });
                    ppw.show();
                }
            }
        });
        // Switching hides the tab being left and then replaces the container with the chosen tab.
        // The currentPosition check turns a re-select of the same tab into a no-op.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_home:
                        //家乡圈
                        if (currentPosition != 0) {
                            currentPosition = 0;
                            // Only the tab being switched to can still be null. The tab being left
                            // is always the one already shown, so the hide call below always has a
                            // fragment.
                            if (fragmentsArr[0] == null) {
                                HomeTownCircleFragment homeTownCircleFragment = new HomeTownCircleFragment();
                                fragmentsArr[0] = homeTownCircleFragment;
                                homeTownCircleFragment.setToStartATopicListener(LoveHomeMainFragment.this);
                            }
                            mIvRight.setImageResource(R.mipmap.btn_add);
                            // For example, going from Lxb (position 1) to home hides
                            // fragmentsArr[1], loads fragmentsArr[0] and shows the add icon; going
                            // back reverses this with the "more" icon.
                            fragmentManager.beginTransaction().hide(fragmentsArr[1]).commit();
                            FragmentManagerUtil.replaceFragment(fragmentManager, fragmentsArr[0], R.id.frame_layout_love_home);
                        }
                        break;
                    case R.id.radio_lxb:
                        //篮享帮
                        if (currentPosition != 1) {
                            currentPosition = 1;
                            if (fragmentsArr[1] == null) {
                                fragmentsArr[1] = new LxbFragment2();
                            }
                            //首次切换弹出篮享帮的提示框
                            if (!CommonUtil.checkFragmentExist("LxbPublishPromptDialogFragment", mainActivity) &&
                                    !SharedUtil.getPreferBool("publish_project")) {
                                SharedUtil.setPreferBool("publish_project");
                                CommonUtil.initDialogFragment(new LxbPublishPromptDialogFragment(), "LxbPublishPromptDialogFragment", mainActivity);
                            }
                            mIvRight.setImageResource(R.mipmap.iv_lxb_more);
                            fragmentManager.beginTransaction().hide(fragmentsArr[0]).commit();
                            FragmentManagerUtil.replaceFragment(fragmentManager, fragmentsArr[1], R.id.frame_layout_love_home);
                        }
                        break;
                }
            }
        });
    }

    private void loadHeadView() {
        // The avatar comes from the member object stored in shared preferences under "NMR_MEMBER".
        // If nothing is stored, the head view keeps its current image.
        Nmr_Member nmrMember = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
        if (nmrMember != null) {
            CommonUtil.loadImageForRound(mainActivity, mImageHeadView, nmrMember.getMemberFace());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadHeadView();
        // A refresh runs when a login happened after a logged-out start, or when another screen
        // set "refresh_home_circle_info". For example, if the user opens the tab logged out,
        // isFirstLogin is false; after logging in and returning, the member id is non-blank, so
        // the info is fetched once and the flag is set back to true. The preference is cleared so
        // the forced refresh also runs only once.
        if ((!isFirstLogin && StrUtil.isNotBlank(Constant.MEMBERID)) || SharedUtil.getPreferBool("refresh_home_circle_info")) {
            isFirstLogin = true;
            SharedUtil.setPreferBool("refresh_home_circle_info", false);
            notifyData();
        }
    }

    @Override
    public void notifyData() {
        super.notifyData();
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("memberId", Constant.MEMBERID);

        // Posts the member id and, on success, keeps the response as mInfo and lets
        // resetCircleInfo decide whether the setup dialog should be shown or closed. Failures
        // leave mInfo unchanged.
        AsyncInstance.getInstance().sendData2(mainActivity, UrlUtil.POST_HOME_CIRCLE_INFO_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_INFO_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                mInfo = (HomeCircleBaseInfo) feed;
                resetCircleInfo();
            }
        });
    }

    private void setHomeCircleSetDialogListener() {
        // Does nothing while no dialog has been created. The three buttons route to address
        // selection, the state-based confirm action, or a plain dismiss.
        if (homeCircleSetDialogFragment != null) {
            //设置点击事件监听器
            homeCircleSetDialogFragment.setClickListener(new HomeCircleSetDialogFragment.OnDialogButtonClickListener() {
                @Override
                public void onSetNowClick() {
                    setHomeCircleAddress();
                }

                /**
                 * 确认设置/创建/加入
                 */
                @Override
                public void onConfirmSetClick() {
                    onConfirmSet();
                }

                @Override
                public void onFirstSeeClick() {
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                }
            });
        }
    }

    private void resetCircleInfo() {
        //判断家乡圈是否设置、创建、加入
        //根据状态弹出设置家乡圈弹窗
        //未设置
        if (mInfo != null) {
            // States "1", "2" and "3" mean the circle is not set, not created or not joined, and
            // each opens the setup dialog unless one is already attached. Any other state,
            // including null, closes an open dialog. A null mInfo skips all of this.
            String state = mInfo.getState();
            if ("1".equals(state)
                    //未创建
                    || "2".equals(state)
                    //未加入
                    || "3".equals(state)) {
                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, mainActivity)) {
                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                    homeCircleSetDialogFragment.setArguments(bundle);
                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, mainActivity);
                }
            } else {
                // The listener is still reattached after this branch, so a dialog instance kept
                // from an earlier call always has its buttons wired.
                if (homeCircleSetDialogFragment != null && CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, mainActivity)) {
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                }
            }
            //设置点击监听器
            setHomeCircleSetDialogListener();
        }
    }

    @Override
    public void startATopic() {
        startATopicLoveHome();
    }

    /**
     * 开启主题
     */
    public void startATopicLoveHome() {
        // Tags 2, 3 and 4 are handled; any other tag only closes the popup. A logged-out user is
        // sent to login before any tag is read.
        ppw = new HomeCircleMorePpw(mainActivity, mIvRight);
        ppw.setOnClickPositionListener(new HomeCircleMorePpw.OnClickPositionListener() {
            @Override
            public void onClickPosition(View v) {
                //点击后关闭ppw
                ppw.dismiss();
                //点击后，若未登录去登录
                if (StrUtil.isBlank(Constant.MEMBERID)) {
                    startActivity(new Intent(mainActivity, LoginActivity.class));
                    return;
                }

                switch (Integer.parseInt((String) v.getTag())) {
                    case 2://- 2：用户写
                        //弹窗逻辑，1 未设置，2：未创建家乡圈，3：未加入家乡圈
                        if (mInfo != null) {
                            // Writing a topic needs a finished circle setup. States 1 to 3 show
                            // the setup dialog instead, and a null mInfo leaves the click with no
                            // effect.
                            String state = mInfo.getState();
                            if ("1".equals(state)
                                    //未创建
                                    || "2".equals(state)
                                    //未加入
                                    || "3".equals(state)) {
                                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, mainActivity)) {
                                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                                    homeCircleSetDialogFragment.setArguments(bundle);
                                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, mainActivity);
                                    // The new dialog instance has no button listener until this
                                    // call.
                                    setHomeCircleSetDialogListener();
                                }
                            } else {
                                //去新开项
                                String[] mPermissionTmp = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // The bottom menu opens only when camera, audio and storage are
                                // all held. Otherwise a toast is shown, and a later grant under
                                // request code 222 opens the menu from onRequestPermissionsResult.
                                if (CommonUtil.checkPermissions(LoveHomeMainFragment.this, mPermissionTmp, 222)) {
                                    showBottomDialog();
                                } else {
                                    AppToast.showToast("请开启相机、录音和存储权限");
                                }
                            }
                        }
                        break;

                    case 3://- 3：我的
                        ArrayMap<String, String> map = new ArrayMap<String, String>();
                        map.put("memberId", Constant.MEMBERID);
                        // The member's circle list is fetched first. The current mInfo and the
                        // returned list are then passed together to the my-circle screen, so
                        // nothing opens if the request fails.
                        AsyncInstance.getInstance().sendData2(mainActivity, UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT, Nmr_HomeCircleList.class, UrlUtil.getUrl(UrlUtil.POST_MEMBER_CIRCLE_LIST_WHAT), map,
                                new AsyncInstance.OnServerDataListener() {
                                    @Override
                                    public void onSuccess(BaseFeed feed) {
                                        Intent intent = new Intent(mainActivity, HomeMyCircleActivity2.class);
                                        intent.putExtra(HomeCircleBaseInfo.class.getSimpleName(), (Parcelable) mInfo);
                                        intent.putParcelableArrayListExtra(Nmr_HomeCircleList.class.getSimpleName(), ((Nmr_HomeCircleList) feed).getHomeList());
                                        startActivity(intent);
                                    }
                                });
                        break;

                    case 4:
                        startActivity(new Intent(mainActivity, HomeNearbyCircleActivity.class));
                        break;

                }
            }
        });
        ppw.show();
    }

    /**
     * 显示弹窗
     */
    private void showBottomDialog() {
        // The menu labels come from the my_circle_topic2 string array, so each position here must
        // match the order of that array.
        if (mCommonBottomPpw == null) {
            mCommonBottomPpw = new CommonBottomPpw(mainActivity, mIvRight, getResources().getStringArray(R.array.my_circle_topic2),
                    new CommonBottomPpw.OnItemPositionListener() {
                        @Override
                        public void onItemPosition(int position) {
                            // Positions 0 and 1 start the topic screen with an empty first
                            // argument and the values 15 and 11. Position 2 goes through the
                            // storage check before opening the picker.
                            switch (position) {
                                case 0://拍摄--直接跳转到详情页
                                    HomeStartTopicActivity.actionStart("", 15);
                                    break;
                                case 1://录制音频
                                    HomeStartTopicActivity.actionStart("", 11);
                                    break;
                                case 2://从相册选取
                                    startPicPicking();
                                    break;
                            }
                        }
                    });
        }
        mCommonBottomPpw.showBottom();
    }

    /**
     * 选择图片
     */
    private void startPicPicking() {
        // When storage is not yet granted, the picker is not opened here; a grant that arrives
        // under code 164 calls this method again.
        if (CommonUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 164)) {
            CommonUtil.LoadImageSelectorWithVideoForFragment(LoveHomeMainFragment.this, 9);
        }
    }


    private void setHomeCircleAddress() {
        // Only one address picker can be attached at a time. Picking an area first asks for
        // confirmation in a second dialog.
        if (!CommonUtil.checkFragmentExist("NewAddressSelectStayingDialogFragment", mainActivity)) {
            final NewAddressSelectStayingDialogFragment newAddressSelectStayingDialogFragment = new NewAddressSelectStayingDialogFragment();
            newAddressSelectStayingDialogFragment.setListener(new NewAddressSelectStayingDialogFragment.OnItemPositionClickListener() {
                @Override
                public void onItemPosition(final Nmr_ChooseStaying chooseStaying) {
                    CustomDialog1.Builder builder = new CustomDialog1.Builder(mainActivity);
                    builder.setTitle(getResources().getString(R.string.hint));
                    builder.setContent(getResources().getString(R.string.hometown_hint));
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // After the user confirms, the address is sent and then the
                                    // picker is closed.
                                    setHomeCircleAddress(chooseStaying);
                                    newAddressSelectStayingDialogFragment.dismiss();
                                }
                            });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling closes only the confirmation, so the picker stays
                                    // open for another choice.
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
            CommonUtil.initDialogFragment(newAddressSelectStayingDialogFragment, "NewAddressSelectStayingDialogFragment", mainActivity);
        }
    }

    private void setHomeCircleAddress(Nmr_ChooseStaying info) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("memberId", Constant.MEMBERID);
        // The picker's county id is sent as the server's "areaId".
        map.put("provinceId", info.getProvinceid());
        map.put("cityId", info.getCityid());
        map.put("areaId", info.getCountyid());

        AsyncInstance.getInstance().sendData2(mainActivity, UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT, HomeCircleBaseInfo.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_SET_ADDRESS_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                mInfo = (HomeCircleBaseInfo) feed;
                // The response becomes the new mInfo. If no setup dialog is attached, a new one is
                // created with that info; otherwise the attached one is looked up by tag and
                // updated in place. In both cases the listener is reattached afterwards, because
                // the instance may have changed.
                if (!CommonUtil.checkFragmentExist(HomeCircleSetDialogFragment.TAG, mainActivity)) {
                    homeCircleSetDialogFragment = new HomeCircleSetDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(HomeCircleBaseInfo.class.getSimpleName(), mInfo);
                    homeCircleSetDialogFragment.setArguments(bundle);
                    CommonUtil.initDialogFragment(homeCircleSetDialogFragment, HomeCircleSetDialogFragment.TAG, mainActivity);
                } else {

                    homeCircleSetDialogFragment = (HomeCircleSetDialogFragment) fragmentManager.findFragmentByTag(HomeCircleSetDialogFragment.TAG);

                    homeCircleSetDialogFragment.setState(mInfo);
                }
                //设置点击监听器
                setHomeCircleSetDialogListener();
            }
        });
    }

    public void onConfirmSet() {
        // Only a non-null mInfo whose state passes isDigitsOnly is acted on. State 1 reopens the
        // address picker, 2 opens creation, 3 joins, and any other number does nothing.
        if (mInfo != null && TextUtils.isDigitsOnly(mInfo.getState())) {
            //判断触发行为
            switch (Integer.valueOf(mInfo.getState())) {
                case 1:
                    //设置家乡圈
                    setHomeCircleAddress();
                    break;
                case 2:
                    //创建家乡圈
                    startActivity(new Intent(mainActivity, HomeCircleCreateActivity.class));
                    // This relies on homeCircleSetDialogFragment being the dialog that raised the
                    // confirm click, which holds because the listener is attached to that
                    // instance.
                    homeCircleSetDialogFragment.dismissAllowingStateLoss();
                    break;
                case 3:
                    //加入家乡圈
                    joinHomeCircle();
                    break;
            }
        }
    }

    private void joinHomeCircle() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("memberId", Constant.MEMBERID);
        // Joins the circle whose id the last info response carried, so mInfo must be non-null
        // here; onConfirmSet checks that before calling.
        map.put("homeId", mInfo.getHomeId());
        AsyncInstance.getInstance().sendData2(mainActivity, UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                // After a successful join, the dialog is closed and the info is fetched again, so
                // resetCircleInfo sees the new state.
                homeCircleSetDialogFragment.dismissAllowingStateLoss();
                notifyData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.w("======LoveHomeMainFragment====onActivityResult==" + requestCode + "----" + resultCode);
        // Only request code 188 with RESULT_OK is handled. Any other code, or a cancelled pick,
        // does nothing.
        switch (requestCode) {
            case 188: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // 图片选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // A single video goes to the preview screen with its path. Any other
                        // selection, for example three images, passes the compressed paths of all
                        // items, in order, to the topic screen.
                        if (selectList.size() == 1 && PictureMimeType.isVideo(selectList.get(0).getPictureType())) {
                            //去剪裁
                            String videoPath = selectList.get(0).getPath();
                            AppLog.e("videoPath" + videoPath);
                            VideoPreviewActivity.actionStart(videoPath);
                        } else {
                            ArrayList<String> filePaths = new ArrayList<String>();
                            for (LocalMedia localMedia : selectList) {
                                // The compressed path is used, not the raw path, so each item is
                                // expected to have gone through the picker's compression.
                                String filePath = localMedia.getCompressPath();
                                filePaths.add(filePath);
                            }
                            for (String filePath : filePaths) {
                                AppLog.e("filePath" + filePath);
                            }
                            //去发布话题页面
                            HomeStartTopicActivity.actionStart("", "", filePaths);
                        }
                        break;
                }
            }
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every entry must be granted. An empty grantResults array (an interrupted request) is
        // not.
        boolean isCecked = grantResults.length > 0;
        for (int grand : grantResults) {
            if (grand != PackageManager.PERMISSION_GRANTED) {
                isCecked = false;
            }
        }
        // Once every permission is granted, the step that asked for it is resumed: 164 reopens the
        // picker and 222 opens the bottom menu. Other codes are ignored.
        if (isCecked) {//通过
            switch (requestCode) {
                case 164://写内存卡
                    startPicPicking();
                    break;
                case 222://开启发表话题弹窗
                    showBottomDialog();//展示下窗口
                    break;
                default:
                    break;
            }
        } else {
            // Any refusal, or an empty result, shows the same toast for every request code.
            AppToast.showToast(getString(R.string.need_permission));
        }
    }
}
