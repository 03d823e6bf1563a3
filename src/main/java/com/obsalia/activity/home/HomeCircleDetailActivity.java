/*
 * Shows one circle's detail screen, identified by the homeId extra. Each onStart sends two posts,
 * one for the circle detail and one for a five-member avatar preview. Both replies come back to
 * update() keyed by request code, which stores them in circleDetail, circleDetailItem and
 * memberList and then fills the views. The join, quit and transfer actions depend on the join and
 * owner states from the latest detail reply, so they only work once that reply has arrived. Back
 * navigation returns to HomeMyCircleActivity for the same circle.
 */
package com.obsalia.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Circle_Detail;
import com.obsalia.entity.Nmr_Circle_Detail_Item;
import com.obsalia.entity.Nmr_Home_Member_Item;
import com.obsalia.entity.Nmr_Home_Member_List;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog1;
import com.obsalia.view.titlebar.NmrTitleBar1;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCircleDetailActivity extends BaseNoLoadingActivity {
    private NmrTitleBar1 nmrTitleBar;
    private TextView tvCircleName, tvCircleTopic, tvCircleAttention, tvCircleMaster, tvCircleLevel, tvCircleDescription, tvCircleMemeber;
    private CheckBox cbJoin;
    private TextView tvTopicManagement, tvTopicUpdateAmount, tvEdit, tvBottom;
    private LinearLayout llEditCircle;
    private ImageView imageHeadView;
    private String homeId;
    private CircleImageView ivMember1, ivMember2, ivMember3, ivMember4, ivMember5, ivAdd;
    private RelativeLayout rlCircleMemberList;
    Nmr_Circle_Detail circleDetail;
    Nmr_Home_Member_List memberList;
    Nmr_Circle_Detail_Item circleDetailItem;

    /**
     * Puts homeId into the intent extras; initComponent reads it back under the same key, and
     * every request from this screen uses it.
     */
    public static void actionStart(String homeId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeCircleDetailActivity.class);
        intent.putExtra("homeId", homeId);
        StaticContext.CONTEXT.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        initComponent();
    }

    /**
     * After super finishes this screen, starts HomeMyCircleActivity with circleId set to homeId.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears the activities above
     * it, so no second copy is stacked.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeMyCircleActivity.class);
        intent.putExtra("circleId", homeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void initComponent() {
        homeId = getIntent().getStringExtra("homeId");
        nmrTitleBar = findViewById(R.id.nmr_title_bar);
        nmrTitleBar.setListener(() -> HomeCircleDetailActivity.this.onBackPressed());
        imageHeadView = findViewById(R.id.image_head_view);
        tvCircleName = findViewById(R.id.tv_circle_name);
        tvCircleTopic = findViewById(R.id.tv_circle_topic);
        tvCircleAttention = findViewById(R.id.tv_circle_attention);
        tvCircleMaster = findViewById(R.id.tv_circle_master);
        tvCircleLevel = findViewById(R.id.tv_circle_level);
        cbJoin = findViewById(R.id.cb_join);
        // The listener returns true for every event, so the CheckBox never toggles itself and its
        // state changes only in code. Only ACTION_DOWN acts: a logged-out user goes to login. A
        // join request is sent only when the detail has loaded and joinState is null or anything
        // but 1.
        cbJoin.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (StrUtil.isBlank(Constant.MEMBERID)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (circleDetail != null && (circleDetail.getJoinState() == null || circleDetail.getJoinState() != 1)) {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("memberId", Constant.MEMBERID);
                        map.put("homeId", homeId);
                        // The request code POST_JOIN_HOME_CIRCLE_WHAT picks the URL and also tags
                        // the request.
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT, BaseFeed.class,
                                UrlUtil.getUrl(UrlUtil.POST_JOIN_HOME_CIRCLE_WHAT), map, data -> {
                                    // On success the box is locked as joined so a second tap
                                    // cannot send another join request.
                                    cbJoin.setText(getString(R.string.joined));
                                    cbJoin.setChecked(true);
                                    cbJoin.setEnabled(false);

                                    // Bumps the shown follower count locally instead of reloading
                                    // it: a focusNum of "12" shows 13, and a blank one shows 1.
                                    // The server's figure returns on the next onStart.
                                    tvCircleAttention.setText(String.format(getString(R.string.concern_count3), ((StrUtil.isNotBlank(circleDetailItem.getFocusNum())) ? Integer.parseInt(circleDetailItem.getFocusNum()) + 1 : 1)));
                                });
                    }
                }
            }
            return true;
        });

        tvCircleDescription = findViewById(R.id.tv_circle_description);
        tvCircleMemeber = findViewById(R.id.tv_circle_memeber);
        tvTopicManagement = findViewById(R.id.tv_topic_management);
        rlCircleMemberList = findViewById(R.id.rl_circle_member_list);
        rlCircleMemberList.setOnClickListener(v -> HomeCircleMemberListActivity.actionStart(homeId));
        tvTopicUpdateAmount = findViewById(R.id.tv_topic_update_amount);
        ivMember1 = findViewById(R.id.iv_member1);
        ivMember2 = findViewById(R.id.iv_member2);
        ivMember3 = findViewById(R.id.iv_member3);
        ivMember4 = findViewById(R.id.iv_member4);
        ivMember5 = findViewById(R.id.iv_member5);
        ivAdd = findViewById(R.id.iv_add);
        tvEdit = findViewById(R.id.tv_edit);
        tvBottom = findViewById(R.id.tv_bottom);
        llEditCircle = findViewById(R.id.ll_edit_circle);

        tvBottom.setOnClickListener(v -> {
            // Uses ownerState from the last detail reply. A value of 0 (plain member) asks for
            // confirmation before quitting, 1 (owner) opens the ownership transfer screen, and any
            // other value does nothing.
            switch (circleDetail.getOwnerState()) {
                case 0:
                    CustomDialog1.Builder builder = new CustomDialog1.Builder(HomeCircleDetailActivity.this);
                    builder.setTitle(getResources().getString(R.string.confirm_to_quit_the_circle));
                    builder.setContent("");
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Map<String, String> mapData = new HashMap<>();
                            mapData.put("hcm_hc_id", homeId);
                            mapData.put("member_id", Constant.MEMBERID);

                            // The reply comes back to update() with
                            // what == POST_HOME_CIRCLE_EXIT_WHAT.
                            CoreManager.sendStringPost(UrlUtil.POST_HOME_CIRCLE_EXIT_WHAT, HomeCircleDetailActivity.this, UrlUtil.getUrl(UrlUtil.POST_HOME_CIRCLE_EXIT_WHAT), mapData);
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    break;
                case 1:
                    HomeTransferOwnershipActivity.actionStart(homeId);
                    break;
                default:
                    break;
            }


        });
    }

    /**
     * memberId is added only for a logged-in user, so an anonymous viewer sends just homeId.
     */
    private void loadCircleDetailData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("homeId", homeId);
        if (StrUtil.isNotBlank(Constant.MEMBERID))
            mapData.put("memberId", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_TO_HOME_INDEX_WHAT, HomeCircleDetailActivity.this, UrlUtil.getUrl(UrlUtil.POST_TO_HOME_INDEX_WHAT), mapData);
    }

    private void loadCircleListData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("homeId", homeId);
        // Asks for five rows, matching the five avatar slots that initListValue fills.
        mapData.put("psize", "5");
        CoreManager.sendStringPost(UrlUtil.POST_HOME_MEMBER_LIST_WHAT, HomeCircleDetailActivity.this, UrlUtil.getUrl(UrlUtil.POST_HOME_MEMBER_LIST_WHAT), mapData);
    }

    /**
     * Dispatches on the request code. A null feed or a reply whose flag is false is ignored, which
     * keeps the previously stored data and views. Each cast assumes the feed class that goes with
     * that request code.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            if (what == UrlUtil.POST_TO_HOME_INDEX_WHAT) {
                if (feed.isFlag()) {
                    circleDetail = (Nmr_Circle_Detail) feed;
                    circleDetailItem = circleDetail.getHome();
                    initDetailValue();
                }
            } else if (what == UrlUtil.POST_HOME_MEMBER_LIST_WHAT) {
                if (feed.isFlag()) {
                    memberList = (Nmr_Home_Member_List) feed;
                    initListValue();

                }
            } else if (what == UrlUtil.POST_HOME_CIRCLE_EXIT_WHAT && feed.isFlag()) {
                // A successful reply to the quit request sets JoinKey and closes this screen.
                SharedUtil.setPreferBool("JoinKey");
                this.finish();
            }
        }

    }

    /**
     * Copies circleDetailItem into the views and chooses the layout from two states. A joinState
     * of null or 0 counts as not joined: the bottom bar is hidden and the title is the circle
     * name. Otherwise the title reads as the user's circle and the bottom bar shows. An ownerState
     * of 0 is a plain member; any other value is treated as the owner.
     */
    private void initDetailValue() {
        CommonUtil.loadImage2(imageHeadView, circleDetailItem.getHc_head_img());
        tvCircleName.setText(circleDetailItem.getHc_name());
        tvCircleTopic.setText(getString(R.string.topic_com) + circleDetailItem.getTopicNum());
        tvCircleAttention.setText(getString(R.string.follower_com) + circleDetailItem.getFocusNum());
        tvCircleMaster.setText(getString(R.string.circle_owned_com) + circleDetailItem.getHcmm_nickname());
        tvCircleLevel.setText(circleDetailItem.getHcm_cache_grade_name());
        tvCircleMemeber.setText(getString(R.string.circle_member_list) + circleDetailItem.getFocusNum() + getString(R.string.end_of_a_bracket));
        if (circleDetail.getJoinState() == null || circleDetail.getJoinState() == 0) {
            cbJoin.setChecked(false);
            cbJoin.setText(getString(R.string.join));
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            nmrTitleBar.setText(circleDetailItem.getHc_name());
        } else {
            cbJoin.setChecked(true);
            cbJoin.setText(getString(R.string.joined));
            nmrTitleBar.setText(getString(R.string.my_circle));
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        }
        tvCircleDescription.setText(circleDetailItem.getHc_simple_desc());


        // Owner-only listeners are attached only in the else branch, so a plain member's
        // description, edit and topic views stay inert.
        if (circleDetail.getOwnerState() == 0) {
            //is a normal user
            llEditCircle.setVisibility(View.GONE);
            tvBottom.setText(getString(R.string.quit_circle));
        } else {
            //is master
            cbJoin.setVisibility(View.GONE);
            llEditCircle.setVisibility(View.VISIBLE);

            tvCircleDescription.setOnClickListener(v -> HomeCircleDescriptionActivity.actionStart(circleDetailItem.getHc_simple_desc(), homeId));
            tvEdit.setOnClickListener(v -> HomeEditCircleInfoActivity.actionStart(homeId));
            tvTopicManagement.setOnClickListener(v -> {
                Intent intent = new Intent(this, HomeCircleTopicManageActivity.class);
                intent.putExtra("circleId", homeId);
                startActivity(intent);
            });
            // topicNum must be numeric text when not blank. "3" shows the badge with 3, while "0"
            // or blank hides it.
            if (StrUtil.isNotBlank(circleDetailItem.getTopicNum()) && Integer.valueOf(circleDetailItem.getTopicNum()) > 0) {
                tvTopicUpdateAmount.setText(circleDetailItem.getTopicNum());
                tvTopicUpdateAmount.setVisibility(View.VISIBLE);
            } else {
                tvTopicUpdateAmount.setVisibility(View.GONE);
            }
            tvBottom.setText(getString(R.string.transfer_circle_to_other));


        }

    }

    /**
     * Hides all five avatars first, so after a refresh with fewer members the old faces do not
     * stay visible.
     */
    private void initListValue() {
        List<Nmr_Home_Member_Item> rowList = memberList.getRowList();
        ivMember1.setVisibility(View.GONE);
        ivMember2.setVisibility(View.GONE);
        ivMember3.setVisibility(View.GONE);
        ivMember4.setVisibility(View.GONE);
        ivMember5.setVisibility(View.GONE);
        // cases fall through so every avatar up to the list size is shown
        switch (rowList.size()) {
            case 5:
                ivMember5.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(ivMember5, rowList.get(4).getMember_face());
            case 4:
                ivMember4.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(ivMember4, rowList.get(3).getMember_face());
            case 3:
                ivMember3.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(ivMember3, rowList.get(2).getMember_face());
            case 2:
                ivMember2.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(ivMember2, rowList.get(1).getMember_face());
            case 1:
                ivMember1.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(ivMember1, rowList.get(0).getMember_face());
                break;
            default:
                break;
        }

    }

    /**
     * Reloads in onStart rather than onCreate, so coming back from the edit, description, transfer
     * or member screens shows fresh data.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadCircleDetailData();
        loadCircleListData();
    }
}
