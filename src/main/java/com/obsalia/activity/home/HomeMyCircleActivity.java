/*
 * Shows one home circle and lets the user join it, browse its topics and invite others. onCreate
 * reads circleId from the intent, starts an asynchronous circle-info request and builds five
 * HomeMyCircleFragment pages in a ViewPager that is kept in step with a RadioGroup. When the
 * response arrives, initVariable fills the header and sets the join checkbox and title bar from
 * the owner and join states, and the resulting isMine flag is pushed into whichever fragment is
 * current. The invite flow needs onInvite to store nmrInviteCode first, because onInvitePlatform
 * and toInvite read its title, content and address.
 */
package com.obsalia.activity.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.listener.OnActionBarListener;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.HomeCircleInviteMemberDialogFragment;
import com.obsalia.entity.NmrInviteCode;
import com.obsalia.entity.Nmr_HomeCircleInfo;
import com.obsalia.entity.Nmr_HomeCircleInfo2;
import com.obsalia.entity.Nmr_InviteCount;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.fragment.home.circle.HomeMyCircleFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.popupwindow.CommonBottomPpw;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrActionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 我的圈子详情页面
 */
public class HomeMyCircleActivity extends HomeBaseActivity {

    /**
     * Pages indexed 0 to 4, matching pager positions and radio_0 to radio_4. The array of nulls
     * set here is replaced in initComponent, and instantiateItem then overwrites each entry with
     * the instance the FragmentManager actually attached.
     */
    private HomeMyCircleFragment[] fragments = new HomeMyCircleFragment[5];
    private RadioGroup radioGroup;
    private ViewPager pager;
    private NmrActionBar nmrTitleBar3;
    private String circleId;
    /**
     * Index of the selected page, starting at 0. onPageSelected updates it; the join callback,
     * initVariable and onBackPressed use it to reach the visible fragment.
     */
    private int currentPosition;
    /**
     * True when the server reports the user as owner or member, or after a join request succeeds;
     * pushed into fragments on every page or radio change.
     */
    private boolean isMine;
    /**
     * Whole index response; its join and owner states count as set only when they equal "1".
     */
    private Nmr_HomeCircleInfo2 mInfo2;
    private Nmr_HomeCircleInfo mCircleInfo;
    /**
     * Filled by onInvite; stays null until that request succeeds.
     */
    private NmrInviteCode nmrInviteCode;
    private CommonBottomPpw mCommonBottomPpw;

    /**
     * Returns the circle from the last successful index load, or null before any load has
     * succeeded.
     */
    public Nmr_HomeCircleInfo getmCircleInfo() {
        return mCircleInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_my_circle);

        // Null if the launching intent carried no "circleId" extra, in which case a null homeId is
        // posted and passed to every fragment.
        circleId = getIntent().getStringExtra("circleId");
        // Returns at once; the response is handled later in the listener, and initVariable then
        // relies on nmrTitleBar3 and the fragments array that initComponent sets.
        loadData();
        initComponent();
    }


    /**
     * Posts homeId and the current member id. On success it keeps the whole response and its home
     * object, then rebinds the views through initVariable; a null feed leaves the earlier state
     * untouched.
     */
    private void loadData() {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("homeId", circleId);
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_HOME_CIRCLE_INDEX_WHAT,
                Nmr_HomeCircleInfo2.class, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_INDEX_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        mInfo2 = (Nmr_HomeCircleInfo2) feed;
                        if (mInfo2 != null) {
                            mCircleInfo = mInfo2.getHome();
                            initVariable();
                        }
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so while the "JoinKey" preference is true,
        // opening the page sends the index request twice and each response rebinds the views.
        if (SharedUtil.getPreferBool("JoinKey"))
            loadData();
    }

    /**
     * Does nothing until mCircleInfo is loaded. Each call installs a new touch listener on the
     * checkbox, which replaces the previous one.
     */
    private void initVariable() {
        if (mCircleInfo != null) {
            ImageView imageHeadView = (ImageView) findViewById(R.id.image_head_view);
            CommonUtil.loadImage2(imageHeadView, mCircleInfo.getHc_head_img());

            TextView tvCircleName = (TextView) findViewById(R.id.tv_circle_name);
            tvCircleName.setText(mCircleInfo.getHc_name());

            TextView tvCircleTopic = (TextView) findViewById(R.id.tv_circle_topic);
            // The topic count goes into the topic_count format string; the attention line below
            // uses concern_count2 with the focus count.
            tvCircleTopic.setText(String.format(getString(R.string.topic_count),
                    mCircleInfo.getTopicNum()));

            // Final because the join callback captures it to show the raised count.
            final TextView tvConcernCount = (TextView) findViewById(R.id.tv_circle_attention);
            tvConcernCount.setText(String.format(getString(R.string.concern_count2), mCircleInfo.getFocusNum()));

            TextView tvCircleMaster = (TextView) findViewById(R.id.tv_circle_master);
            tvCircleMaster.setText(String.format(getString(R.string.circle_master),
                    mCircleInfo.getHcmm_nickname()));

            TextView tvCircleLevel = (TextView) findViewById(R.id.tv_circle_level);
            tvCircleLevel.setText(mCircleInfo.getHcm_cache_grade_name());

            final CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
            // Acts only on ACTION_DOWN and returns true for every event, so the checkbox never
            // toggles by touch; its checked state changes only in the join success callback or in
            // initVariable.
            checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A blank member id means nobody is logged in, so the login screen opens
                        // instead of sending a join request.
                        if (StrUtil.isBlank(Constant.MEMBERID)) {
                            startActivity(new Intent(HomeMyCircleActivity.this,
                                    LoginActivity.class));
                        } else {
                            // 没有加入时发送加入圈子请求
                            if (StrUtil.isBlank(mInfo2.getJoinState()) ||
                                    !"1".equals(mInfo2.getJoinState())) {
                                // Sent only while the join state is blank or not "1"; touching an
                                // already joined circle does nothing.
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("memberId", Constant.MEMBERID);
                                map.put("homeId", circleId);
                                AsyncInstance.getInstance().sendData2(HomeMyCircleActivity.this,
                                        UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, BaseFeed.class,
                                        UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, new AsyncInstance.OnServerDataListener() {
                                            @Override
                                            public void onSuccess(BaseFeed feed) {
                                                // On success the checkbox is locked as joined, the
                                                // right-hand title bar icons appear, and the current
                                                // fragment learns the user is now a member.
                                                checkBox.setText(getString(R.string.joined));
                                                checkBox.setChecked(true);
                                                checkBox.setEnabled(false);
                                                nmrTitleBar3.setShowRightImages(true);
                                                isMine = true;
                                                fragments[currentPosition].setMine(isMine);
                                                // 人数也要改
                                                tvConcernCount.setText(String.format(getString(R.string.concern_count3),
                                                        StrUtil.isNotBlank(mCircleInfo.getFocusNum()) ? Integer.parseInt(mCircleInfo.getFocusNum()) + 1 : 1));
                                            }
                                        });
                            }
                        }
                    }
                    return true;
                }
            });
            // 不显示右侧 ; 或者已加入显示已加入; 如果是群主不显示
            if ("1".equals(mInfo2.getOwnerState()) || ("1".equals(mInfo2.getJoinState()))) {
                isMine = true;
                fragments[currentPosition].setMine(isMine);
                // 已加入不能点击; 没加入可点击
                if ("1".equals(mInfo2.getJoinState())) {
                    checkBox.setText(getString(R.string.joined));
                    checkBox.setChecked(true);
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setText(getString(R.string.no_join));
                }

                if ("1".equals(mInfo2.getOwnerState())) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-member: the circle name goes into the centre title, the checkbox is reset to
                // an enabled, unchecked "join" state, and the right-hand icons are hidden so
                // topics cannot be started.
                nmrTitleBar3.setCenterTitle(mCircleInfo.getHc_name());
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setText(getString(R.string.no_join));
                checkBox.setEnabled(true);
                checkBox.setChecked(false);
                nmrTitleBar3.setShowRightImages(false);
            }
        }
    }

    private void initComponent() {
        // Order fixes the page index: the values -1, 0, 10, 11 and 12 go to pages 0 to 4 in turn,
        // each with the same circleId.
        fragments = new HomeMyCircleFragment[]{HomeMyCircleFragment.newInstance(-1, circleId),
                HomeMyCircleFragment.newInstance(0, circleId),
                HomeMyCircleFragment.newInstance(10, circleId),
                HomeMyCircleFragment.newInstance(11, circleId),
                HomeMyCircleFragment.newInstance(12, circleId)};

        nmrTitleBar3 = (NmrActionBar) findViewById(R.id.nmr_title_bar);
        nmrTitleBar3.setActionBarListenter(new OnActionBarListener() {
            @Override
            public void onLeftBackClick() {
                finish();
            }

            @Override
            public void onRightTextViewClick() {

            }

            @Override
            public void onRightIcon1Click() {
                // The bottom popup lists R.array.my_circle_topic2. Positions 0, 1 and 2 start
                // HomeStartTopicActivity for this circle with types 15, 11 and 3.
                mCommonBottomPpw = new CommonBottomPpw(HomeMyCircleActivity.this, nmrTitleBar3, getResources()
                        .getStringArray(R.array.my_circle_topic2), new CommonBottomPpw.OnItemPositionListener() {
                    @Override
                    public void onItemPosition(int position) {
                        switch (position) {
                            case 0:
                                // Type 15 needs both camera (request 11) and audio (request 18).
                                // The && skips the audio check when the camera check fails, and
                                // onRequestPermissionsResult handles both request codes.
                                if (CommonUtil.checkPermission(Manifest.permission.CAMERA, 11) &&
                                        CommonUtil.checkPermission(Manifest.permission.RECORD_AUDIO, 18))
                                    HomeStartTopicActivity.actionStart(circleId, 15);
                                break;
                            case 1:
                                HomeStartTopicActivity.actionStart(circleId, 11);
                                break;
                            case 2:
                                HomeStartTopicActivity.actionStart(circleId, 3);
                                break;
                        }
                    }
                });
                mCommonBottomPpw.showBottom();
            }
        });

        // Tapping the header area opens the circle detail screen for the same circleId.
        findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeCircleDetailActivity.actionStart(circleId);
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // Each radio id moves the pager to the page with the same index and pushes isMine into
        // that page's fragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
                    case R.id.radio_0:
                        pager.setCurrentItem(0);
                        fragments[0].setMine(isMine);
                        break;
                    case R.id.radio_1:
                        pager.setCurrentItem(1);
                        fragments[1].setMine(isMine);
                        break;
                    case R.id.radio_2:
                        pager.setCurrentItem(2);
                        fragments[2].setMine(isMine);
                        break;
                    case R.id.radio_3:
                        pager.setCurrentItem(3);
                        fragments[3].setMine(isMine);
                        break;
                    case R.id.radio_4:
                        pager.setCurrentItem(4);
                        fragments[4].setMine(isMine);
                        break;
                }
            }
        });

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter reads the fragments field on every call, so it must be filled before this
        // line runs.
        pager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
                currentPosition = position;
                fragments[position].setMine(isMine);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity's topic popup first, then the current fragment's popup, and
        // only then leaves the screen.
        if (mCommonBottomPpw != null && mCommonBottomPpw.isShowing()) {
            mCommonBottomPpw.dismiss();
        } else if (fragments[currentPosition].ppw != null && fragments[currentPosition].ppw.isShowing()) {
            fragments[currentPosition].ppw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called by the FragmentManager only when it holds no fragment for this position yet.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After recreation the manager may return a restored fragment rather than the one
            // built in initComponent. Storing it here lets setMine and the ppw check reach the
            // fragment on screen.
            fragments[position] = (HomeMyCircleFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            // Always 5, the length of the array built in initComponent.
            return fragments.length;
        }
    }


    /************************************** 邀请加入圈子 *************************************/

    /**
     * 邀请加入圈子1 获取内容
     */
    public void onInvite(View view) {
        // Requests invite text for this circle with inviteTypeTemp "2" and the member name. On
        // success it stores the code and shows the invite dialog unless one with the same tag is
        // already attached.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("inviteTypeTemp", "2");
        map.put("homeId", circleId);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GET_INVITE_CODE, NmrInviteCode.class,
                UrlUtil.getUrl(UrlUtil.POST_GET_INVITE_CODE), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        nmrInviteCode = (NmrInviteCode) feed;
                        if (!CommonUtil.checkFragmentExist(HomeCircleInviteMemberDialogFragment.TAG,
                                HomeMyCircleActivity.this)) {
                            CommonUtil.initDialogFragment(new HomeCircleInviteMemberDialogFragment(),
                                    HomeCircleInviteMemberDialogFragment.TAG, HomeMyCircleActivity.this);
                        }
                    }
                });
    }

    /**
     * 邀请加入圈子 点击一个平台时候的操作
     * 1.微信 2.朋友圈 3.微博 4.QQ  5。Qzone, 6.复制链接
     */
    public void onInvitePlatform(View view) {
        // Matches the clicked view's tag against the localized platform names, so tags must equal
        // these strings exactly. A tag that matches none does nothing.
        if (view.getTag().equals(getString(R.string.wechat_friend))) {
            toInvite(SHARE_MEDIA.WEIXIN);
        } else if (view.getTag().equals(getString(R.string.wechat_friends))) {
            toInvite(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (view.getTag().equals(getString(R.string.weibo))) {
            toInvite(SHARE_MEDIA.SINA);
        } else if (view.getTag().equals(getString(R.string.qq))) {
            toInvite(SHARE_MEDIA.QQ);
        } else if (view.getTag().equals(getString(R.string.QZone))) {
            toInvite(SHARE_MEDIA.QZONE);
        } else if (view.getTag().equals(getString(R.string.copy_link))) {
            // Copy link shows the toast and then puts the stored invite address on the clipboard;
            // this needs onInvite to have succeeded first.
            AppToast.showToast(getString(R.string.copy_to_open));
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, nmrInviteCode.getAddress()));
        }
    }

    /**
     * Queries the member's invite count before sharing. The share image is the bundled icon, or
     * the circle's head image URL if that bitmap cannot be decoded.
     */
    private void toInvite(final SHARE_MEDIA share_media) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_QUERY_INVITE_COUNT_WHAT, Nmr_InviteCount.class,
                UrlUtil.getUrl(UrlUtil.POST_QUERY_INVITE_COUNT_WHAT), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        Nmr_InviteCount count = (Nmr_InviteCount) feed;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.invitefriendsicon);
                        UMImage umImage;
                        if (bitmap == null) {
                            umImage = new UMImage(HomeMyCircleActivity.this, mCircleInfo.getHc_head_img());
                        } else {
                            umImage = new UMImage(HomeMyCircleActivity.this, bitmap);
                        }
                        String memberName;
                        // An exception in this block, such as a missing stored member or a name
                        // too short to mask, is logged and does not stop the share.
                        try {
                            Nmr_Member nmr_member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                            if (StrUtil.isNotBlank(nmr_member.getMemberTruename())) {
                                memberName = nmr_member.getMemberTruename();
                            } else {
                                // Keeps the first three and the characters from index 7 on, for
                                // example "abcdefghijk" becomes "abc****hijk"; names shorter than
                                // 7 characters throw and end up in the catch.
                                memberName = Constant.MEMBERNAME.substring(0, 3) + "****" +
                                        Constant.MEMBERNAME.substring(7);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // Shares to the chosen platform with the title, content and address from
                        // the stored invite code.
                        UMShareInstance.getInstance().share(HomeMyCircleActivity.this, share_media,
                                nmrInviteCode.getTitle(), nmrInviteCode.getContent(),
                                umImage, nmrInviteCode.getAddress());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read. When camera (11) is granted, the audio check still
        // has to pass, and the reverse for audio (18); the topic screen opens with type 15 only
        // when both pass.
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    CommonUtil.checkPermission(Manifest.permission.RECORD_AUDIO, 18))
                HomeStartTopicActivity.actionStart(circleId, 15);
        } else if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    CommonUtil.checkPermission(Manifest.permission.CAMERA, 11))
                HomeStartTopicActivity.actionStart(circleId, 15);
        }
    }
}
