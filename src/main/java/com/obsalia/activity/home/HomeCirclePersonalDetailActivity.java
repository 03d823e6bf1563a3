/*
 * Shows a circle member's profile page. onCreate sets up a header under a translucent status bar
 * and requests the member's info. When the response arrives, initVariable fills in the counts,
 * avatar, nickname, age and sex badge, signature and follow state. Click handlers read the shared
 * member and owned fields, which are set only in initVariable, so they depend on that response
 * having arrived. Follow toggles through a request and adjusts the shown follower count locally;
 * the store button fetches store details and opens the store screen with a type chosen from
 * ownership and the response.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_HomeCircleMember;
import com.obsalia.entity.Nmr_HomeCircleMemberInfo;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.fragment.home.circle.HomeCirclePersonalDetailFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圈子人的个人详情页
 */
public class HomeCirclePersonalDetailActivity extends HomeBaseActivity {

    /**
     * Whole member-info response; its state "1" means the current user already follows this
     * member, and the follow toggle rewrites it locally.
     */
    private Nmr_HomeCircleMember mCircleMember;
    private AppBarLayout appBarLayout;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvMyStore;
    /**
     * Null until initVariable runs; the click handlers and onLeaveMessage read it, and only the
     * rl_fans and rl_focus handlers check it for null.
     */
    Nmr_HomeCircleMemberInfo member;
    /**
     * True when the profile shown is the signed-in user's own; set in initVariable and read at
     * click time by the fans/focus lists and the store-type choice.
     */
    private boolean owned = false;
    /**
     * Holds the nickname only after initVariable; until then the offset listener leaves the title
     * alpha untouched.
     */
    private String hcmm_nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar on these two vendors or on API 23 and above; viewTop below is
        // then sized to the status bar height so content starts under it.
        if (StatusBarUtil.isMeizu() || StatusBarUtil.isXiaomi() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setActivityTranslucent(this);
        }
        setContentView(R.layout.activity_circle_personal_detail_activity3);
        // The member null check keeps taps before the info response from failing; the same numbers
        // 1045 and 1046 are passed by layout_fans and layout_attention later.
        findViewById(R.id.rl_fans).setOnClickListener(v -> { if (member != null) HomeFansAndInterestedListActivity.actionStart(1045,owned,member.getHcmm_member_id()); });
        findViewById(R.id.rl_focus).setOnClickListener(v -> { if (member != null) HomeFansAndInterestedListActivity.actionStart(1046,owned,member.getHcmm_member_id()); });
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bat_layout);
        RelativeLayout toolBar = (RelativeLayout) findViewById(R.id.rl_top_toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvMyStore = (TextView) findViewById(R.id.tv_toolbar_my_store);
        View viewTop = findViewById(R.id.view_top);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,StatusBarUtil.getStatusBarHeight(this));
        viewTop.setLayoutParams(layoutParams);
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("memberId",Constant.MEMBERID);
        // The caller's "focus" extra is forwarded as given; a missing extra puts a null value in
        // the map.
        map.put("focus",getIntent().getStringExtra("focus"));
        // Request POST_CIRCLE_MEMBER_INFO_WHAT fills the page; the callback stores the result and
        // then builds every member view in initVariable.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_CIRCLE_MEMBER_INFO_WHAT,
                Nmr_HomeCircleMember.class,
                UrlUtil.getUrl(UrlUtil.POST_CIRCLE_MEMBER_INFO_WHAT),
                map, feed -> {
                    mCircleMember = (Nmr_HomeCircleMember) feed;
                    initVariable();
                });
        // Listeners are attached right after the request is sent, so they exist before the
        // response and read member and owned only when clicked.
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvMyStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before request POST_ENTER_MY_STORE_WHAT so the store screen can read the
                // owner id.
                SharedUtil.setPreferStr("my_store_member_id",member.getHcmm_member_id());
                // Runs only when tvMyStore is clickable; initVariable hides it unless the member's
                // certification is "2".
                ArrayMap<String,String> map = new ArrayMap<>();
                map.put("ds_shop_owner",member.getHcmm_member_id());
                map.put("memberId",Constant.MEMBERID);
                AsyncInstance.getInstance().sendData2(HomeCirclePersonalDetailActivity.this, UrlUtil.POST_ENTER_MY_STORE_WHAT,
                        Nmr_MyStoreDetail.class,
                        UrlUtil.getUrl(UrlUtil.POST_ENTER_MY_STORE_WHAT),
                        map, feed -> {
                            Intent intent = new Intent(HomeCirclePersonalDetailActivity.this, MyStoreManageActivity.class);
                            // Cleared before each entry so a detail cached for an earlier store
                            // can't leak into this one; it is set again below only when the
                            // response lists a store.
                            SharedUtil.remove("my_store_detail");
                            if (tvMyStore.getVisibility() == View.VISIBLE){
                                SharedUtil.setPreferStr("my_store_title", tvMyStore.getText().toString());
                            }
                            // A feed type of "900" takes the no-store branch; every other type
                            // counts as having a store, and the four screen types come from that
                            // times owned.
                            if (!feed.getType().equals("900")){
                                if (owned){
                                    intent.putExtra("type",MyStoreManageActivity.FOR_MINE_HAS_STORE);
                                }else {
                                    intent.putExtra("type",MyStoreManageActivity.FOR_OTHER_HAS_STORE);
                                }
                                intent.putExtra("detail",(Parcelable) feed);
                                Nmr_MyStoreDetail mStoreDetail = (Nmr_MyStoreDetail)feed;
                                // Only the first entry of getMyStore is cached, and only when the
                                // list is non-empty.
                                if (mStoreDetail != null && CommonUtil.isNotEmpty(mStoreDetail.getMyStore())){
                                    SharedUtil.setObj("my_store_detail",mStoreDetail.getMyStore().get(0));
                                }
                            }else {
                                if (owned){
                                    intent.putExtra("type",MyStoreManageActivity.FOR_MINE_NO_STORE);
                                }else {
                                    intent.putExtra("type",MyStoreManageActivity.FOR_OTHER_NO_STORE);
                                }
                            }
                            startActivity(intent);
                        });
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!TextUtils.isEmpty(hcmm_nickname)){
                    // Alpha grows with the collapse: offset -150 over a scroll range of 300 gives
                    // 0.5, and a fully collapsed bar gives 1, fading the title in as the header
                    // hides.
                    tvTitle.setAlpha(Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                }
            }
        });
    }

    /**
     * Fills every member view from mCircleMember once the info response arrives; returns early,
     * leaving the layout defaults, when the response or its member is null.
     */
    private void initVariable() {
        if (null == mCircleMember) {
            return;
        }

        member = mCircleMember.getMember();
        if (null == member) {
            return;
        }

        // The follower and focus counts each appear in two views, and the follow toggle below
        // updates both follower views together.
        TextView tvFans = (TextView) findViewById(R.id.tv_fans_count);
        tvFans.setText(member.getFollowerNum());

        TextView tvFans3 = (TextView) findViewById(R.id.tv_fans);
        tvFans3.setText(member.getFollowerNum());
        TextView tvAttention = (TextView) findViewById(R.id.tv_attention);
        TextView tvAttention3 = (TextView) findViewById(R.id.tv_concern);

        tvAttention.setText(member.getFocusNum());
        tvAttention3.setText(member.getFocusNum());

        CircleImageView ivHead = (CircleImageView) findViewById(R.id.image_head_view);
        CommonUtil.loadImageForRound(this, ivHead, member.getMember_face());


        ImageView ivv = (ImageView) findViewById(R.id.image_personal_v);
        // Certification "2" shows the V badge and the store button; otherwise the store button is
        // hidden and the badge keeps its layout visibility.
        if ("2".equals(member.getHcmm_pass_certification())) {
            ivv.setVisibility(View.VISIBLE);
            tvMyStore.setVisibility(View.VISIBLE);
        }else {
            tvMyStore.setVisibility(View.GONE);
        }

        TextView tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvNickname.setText(member.getHcmm_nickname());

        tvTitle.setText(member.getHcmm_nickname());
        hcmm_nickname = member.getHcmm_nickname();
        // Title starts invisible; the AppBar offset listener raises it as the header collapses.
        tvTitle.setAlpha(0);

        TextView tvSexAge = (TextView) findViewById(R.id.tv_sex_year);
        //计算年龄
        if (StrUtil.isNotBlank(member.getMember_birthday())) {
            String str = String.format(getString(R.string.circle_member_year), DateUtil.getAgeByTime(member.getMember_birthday()));
            if (!"0".equals(str))
                tvSexAge.setText(str);
        }

        // Sex "1" gets the female icon and background, any value other than "1" or "2" clears the
        // icon, and "2" keeps the layout's defaults.
        if ("1".equals(member.getMember_sex())) {
            //女
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.image_female);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvSexAge.setCompoundDrawables(drawable, null, null, null);
            tvSexAge.setBackgroundResource(R.drawable.textview_circle_female);
        } else if (!"1".equals(member.getMember_sex()) && !"2".equals(member.getMember_sex())) {
            tvSexAge.setCompoundDrawables(null, null, null, null);
        }

        // The badge hides only when there is neither a birthday nor a known sex, as it would then
        // show nothing.
        if (StrUtil.isBlank(member.getMember_birthday()) && !"1".equals(member.getMember_sex()) && !"2".equals(member.getMember_sex())) {
            tvSexAge.setVisibility(View.GONE);
        }

        TextView tvSign = (TextView) findViewById(R.id.tv_intro);
        // The regex strips all whitespace, so "hi there\n" becomes "hithere"; a null signature
        // would throw here.
        tvSign.setText(member.getHcmm_signature().replaceAll("\\s*", ""));

        //0取消关注，1关注
        TextView tvConcernState = (TextView) findViewById(R.id.tv_attention2);
        if ("1".equals(mCircleMember.getState())) {
            tvConcernState.setBackgroundResource(R.drawable.shape_white_corner_5);
            tvConcernState.setTextColor(ContextCompat.getColor(this, R.color.White_FFFFFF));
            tvConcernState.setText(getString(R.string.concerned));
        } else {
            tvConcernState.setText(getString(R.string.no_concern));
        }

        tvConcernState.setOnClickListener(v -> {
            // A blank member id means no one is signed in, so the login screen opens instead of a
            // request.
            if (StrUtil.isBlank(Constant.MEMBERID)) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                final ArrayMap<String, String> map = new ArrayMap<>();
                map.put("hcmf_focus_person", Constant.MEMBERID);
                map.put("hcmf_be_focus_person", member.getHcmm_member_id());
                // Current state picks the call: POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER_WHAT
                // unfollows, POST_CONCERN_HOME_CIRCLE_MEMBER_WHAT follows.
                AsyncInstance.getInstance().sendData2(
                        HomeCirclePersonalDetailActivity.this,
                        "1".equals(mCircleMember.getState()) ? UrlUtil.POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER_WHAT : UrlUtil.POST_CONCERN_HOME_CIRCLE_MEMBER_WHAT,
                        BaseFeed.class,
                        "1".equals(mCircleMember.getState()) ? UrlUtil.getUrl(UrlUtil.POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER_WHAT) : UrlUtil.getUrl(UrlUtil.POST_CONCERN_HOME_CIRCLE_MEMBER_WHAT),
                        map,
                        feed -> {
                            // State is read again when the response arrives and flipped locally;
                            // the count is parsed and adjusted, so an unfollow turns "12" into
                            // "11" with no reload.
                            if ("1".equals(mCircleMember.getState())) {
                                tvConcernState.setBackgroundResource(R.drawable.shape_white_corner_6);
                                tvConcernState.setTextColor(ContextCompat.getColor(this, R.color.Black_333333));
                                tvConcernState.setText(getString(R.string.no_concern));
                                mCircleMember.setState("0");
                                member.setFollowerNum(String.valueOf(Integer.parseInt(member.getFollowerNum()) - 1));
                            } else {
                                tvConcernState.setText(getString(R.string.concerned));
                                tvConcernState.setBackgroundResource(R.drawable.shape_white_corner_5);
                                tvConcernState.setTextColor(ContextCompat.getColor(this, R.color.White_FFFFFF));
                                mCircleMember.setState("1");
                                member.setFollowerNum(String.valueOf(Integer.parseInt(member.getFollowerNum()) + 1));
                            }
                            //刷新粉丝数量
                            tvFans.setText(member.getFollowerNum());
                            tvFans3.setText(member.getFollowerNum());
                        });
            }
        });

        // These two lists open the same screens as rl_fans and rl_focus, but without a null check,
        // since member is already set here.
        LinearLayout layoutFans = (LinearLayout) findViewById(R.id.layout_fans);
        layoutFans.setOnClickListener(v -> HomeFansAndInterestedListActivity.actionStart(1045,owned,member.getHcmm_member_id()));

        LinearLayout layoutAttention = (LinearLayout) findViewById(R.id.layout_attention);
        layoutAttention.setOnClickListener(v -> HomeFansAndInterestedListActivity.actionStart(1046,owned,member.getHcmm_member_id()));

        LinearLayout layoutAttentionMessage = (LinearLayout) findViewById(R.id.layout_attention_message);//关注用户的留言板
        LinearLayout layoutFansAttention = (LinearLayout) findViewById(R.id.layout_fans_attention);//粉丝和关注

        //查看自己的个人详情时，隐藏关注，留言按钮
        owned = member.getHcmm_member_id().equals(Constant.MEMBERID);
        if (member.getHcmm_member_id().equals(Constant.MEMBERID)) {
            layoutFansAttention.setVisibility(View.VISIBLE);
        } else {
            // Sex picks the store label wording: "2", "1" or any other value each use a different
            // string.
            if ("2".equals(member.getMember_sex())) {
                tvMyStore.setText(getString(R.string.him_store2));
            } else if ("1".equals(member.getMember_sex())) {
                tvMyStore.setText(getString(R.string.him_store3));
            } else{
                tvMyStore.setText(getString(R.string.him_store));
            }
            layoutFans.setVisibility(View.VISIBLE);
            layoutAttention.setVisibility(View.VISIBLE);
            layoutAttentionMessage.setVisibility(View.VISIBLE);
        }

        // The fragment is found by its simple class-name tag; if it isn't attached yet it never
        // gets the member from this response.
        HomeCirclePersonalDetailFragment fragment = (HomeCirclePersonalDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(HomeCirclePersonalDetailFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.initComponent(member);
        }
    }

    /**
     * Signed-in state is judged by MEMBERNAME here, not MEMBERID as in the follow button.
     */
    public void onLeaveMessage(View view) {
        if (StrUtil.isNotBlank(Constant.MEMBERNAME)){
            // Caches nickname, avatar and verified flag under keys built from the member id, e.g.
            // id "42" gives "user_42_nick", "user_42_avatar" and "user_42_isv", before the chat
            // screen opens.
            String key = "user_"+member.getHcmm_member_id();
            SharedUtil.setPreferStr(String.format("%s_nick",key),member.getHcmm_nickname());
            SharedUtil.setPreferStr(String.format("%s_avatar", key), member.getMember_face());
            if ("2".equals(member.getHcmm_pass_certification())){
                SharedUtil.setPreferBool(String.format("%s_isv",key),true);
            }else{
                SharedUtil.setPreferBool(String.format("%s_isv",key),false);
            }
            IMChatActivity.actionStartToUser(this,member.getHcmm_member_id(),member.getHcmm_nickname());
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
