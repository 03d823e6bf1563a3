/*
 * Shows one of three prompts about distribution access, chosen by an integer type passed with a
 * Nmr_Distribute_Info_Item and a title. Type 0 shows the invite count and threshold and asks the
 * server for an invite code. Types 1 and 2 send the user to RealNameVerificationActivity and close
 * this screen. The invite-code reply arrives through update, which opens InviteFriendsActivity
 * with the code and finishes this activity.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsalia.R;
import com.obsalia.activity.invite.InviteFriendsActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrInviteCode;
import com.obsalia.entity.Nmr_Distribute_Info_Item;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.HashMap;
import java.util.Map;

public class DistributionBufferZoneActivity extends BaseNoLoadingActivity {
    private NmrTitleBar1 titleBar;
    private TextView tvMemberInvitedNum;
    private TextView tvContent;
    private Button btnGoVerified;
    /**
     * Passed as the "data" extra; only type 0 reads it.
     */
    private Nmr_Distribute_Info_Item item;
    private Integer type;

    /**
     * infoItem is read back with getSerializableExtra and cast in initComponent, so it must travel
     * as a Serializable extra.
     */
    public static void actionStart(int type, Nmr_Distribute_Info_Item infoItem, String title) {
        Intent intent = new Intent(StaticContext.CONTEXT, DistributionBufferZoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", infoItem);
        intent.putExtra("title", title);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_buffer_zone);
        initComponent();
    }

    public void initComponent() {
        titleBar = findViewById(R.id.nmr_title_bar);
        titleBar.setText(getIntent().getStringExtra("title"));
        tvMemberInvitedNum = findViewById(R.id.tv_member_invited_num);
        tvContent = findViewById(R.id.tv_content);
        btnGoVerified = findViewById(R.id.btn_go_verified);

        // A missing type gives -1. Any value other than 0, 1 or 2 matches no case, which leaves
        // the layout's default texts and no click listener on the button.
        type = getIntent().getIntExtra("type", -1);
        item = (Nmr_Distribute_Info_Item) getIntent().getSerializableExtra("data");
        switch (type) {
            case 0:
                tvMemberInvitedNum.setVisibility(View.VISIBLE);
                // Both lines place a number from item between two string resources: an invite
                // count of 3 lands between have_invited and friends.
                tvMemberInvitedNum.setText(getString(R.string.have_invited) + item.getInviteNum() + getString(R.string.friends));
                tvContent.setText(getString(R.string.invite_front_part) + item.getMinInviteNum() + getString(R.string.invite_back_part));
                btnGoVerified.setText(getString(R.string.invite_now));
                btnGoVerified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the member name from Constant.MEMBERNAME and invite type "1"; the
                        // reply comes back later through update, not here.
                        Map<String, String> map = new HashMap<>();
                        map.put("memberName", Constant.MEMBERNAME);
                        map.put("inviteTypeTemp", "1");//邀请类型
                        // Request code POST_GET_INVITE_CODE must match the case in update(), which
                        // opens the invite screen with the returned code.
                        CoreManager.sendStringPost(UrlUtil.POST_GET_INVITE_CODE, DistributionBufferZoneActivity.this,
                                UrlUtil.getUrl(UrlUtil.POST_GET_INVITE_CODE), map);
                    }
                });
                break;
            // Types 1 and 2 differ only in text: 1 asks the user to verify and 2 says the check is
            // under way. Both open the same verification screen and finish, so pressing back does
            // not return here.
            case 1:
                tvMemberInvitedNum.setVisibility(View.GONE);
                tvContent.setText(getString(R.string.one_step_to_success));
                btnGoVerified.setText(getString(R.string.go_verified));
                btnGoVerified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DistributionBufferZoneActivity.this, RealNameVerificationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 2:
                tvMemberInvitedNum.setVisibility(View.GONE);
                tvContent.setText(getString(R.string.under_checking));
                btnGoVerified.setText(getString(R.string.go_check));
                btnGoVerified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DistributionBufferZoneActivity.this, RealNameVerificationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void update(int what, BaseFeed baseFeed) {
        // A null feed carries no usable result, so nothing opens and the screen stays.
        if (baseFeed == null) {
            return;
        }
        switch (what) {
            case UrlUtil.POST_GET_INVITE_CODE:
                // The result for request POST_GET_INVITE_CODE is cast to NmrInviteCode, so that
                // request must return that type.
                NmrInviteCode nmrInviteCode = (NmrInviteCode) baseFeed;
                // Finishing after opening the invite screen removes this screen from the back
                // stack.
                InviteFriendsActivity.actionStart(nmrInviteCode);
                finish();
                break;
        }

    }

}
