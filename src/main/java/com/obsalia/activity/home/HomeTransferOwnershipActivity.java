/*
 * Loads the members of one home and lets the current user hand ownership to another member.
 * initComponent reads homeId, sends POST_HOME_MEMBER_LIST_WHAT, and wires a row tap that opens a
 * yes/cancel dialog. Only "yes" sends the transfer request. update keeps the member feed in
 * memberList for later taps, and it closes the screen with a toast once the transfer succeeds.
 * Both the row tap and the dialog read memberList, so they rely on the list response having
 * arrived first.
 */
package com.obsalia.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeTransferOwnershipListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Home_Member_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog1;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the members of the home given by homeId. After confirmation, ownership is transferred to
 * the tapped member through request POST_GIVE_HOME_TO_OTHER_WHAT.
 */
public class HomeTransferOwnershipActivity extends BaseNoLoadingActivity {
    /**
     * Target home; sent with both the member-list request and the transfer request.
     */
    String homeId;
    private ListView listView;
    HomeTransferOwnershipListViewItemAdapter adapter;
    /**
     * Last successful member response; the row tap and the confirm handler both index its row
     * list.
     */
    Nmr_Home_Member_List memberList;

    public static void actionStart(String homeId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeTransferOwnershipActivity.class);
        intent.putExtra("homeId", homeId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_transfer_ownership);
        initComponent();
    }

    public void initComponent() {
        homeId = getIntent().getStringExtra("homeId");
        listView = (ListView) findViewById(R.id.lv_list_view);
        adapter = new HomeTransferOwnershipListViewItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping your own row does nothing; only another member opens the confirm dialog.
                // The plain ListView has no header row, so position indexes the row list directly.
                // Rows exist only after request POST_HOME_MEMBER_LIST_WHAT has set memberList.
                if (!Constant.MEMBERID.equals(memberList.getRowList().get(position).getMember_id())) {
                    CustomDialog1.Builder builder = new CustomDialog1.Builder(HomeTransferOwnershipActivity.this);
                    builder.setTitle(getResources().getString(R.string.transfer_ownership_to_other));
                    builder.setContent(getResources().getString(R.string.you_will_no_longer_be_the_circle_owner));
                    builder.setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Map<String, String> mapData = new HashMap<>();
                                    mapData.put("homeId", homeId);
                                    mapData.put("memberId", Constant.MEMBERID); //登录人的编号
                                    // The target is read from memberList when the user confirms,
                                    // using the captured position, which is why position is
                                    // declared final.
                                    mapData.put("targetId", memberList.getRowList().get(position).getMember_id()); //转让人的编号
                                    CoreManager.sendStringPost(UrlUtil.POST_GIVE_HOME_TO_OTHER_WHAT, HomeTransferOwnershipActivity.this, UrlUtil.getUrl(UrlUtil.POST_GIVE_HOME_TO_OTHER_WHAT), mapData);
                                }
                            });

                    builder.setNegativeButton(getResources().getString(R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog; no request is sent.
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        });
        loadCircleListData();
    }

    private void loadCircleListData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("homeId", homeId); //农子圈的Id
        mapData.put("psize", "");
        CoreManager.sendStringPost(UrlUtil.POST_HOME_MEMBER_LIST_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_HOME_MEMBER_LIST_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            if (what == UrlUtil.POST_HOME_MEMBER_LIST_WHAT) { //圈成员（属主）
                if (feed.isFlag()) {
                    memberList = (Nmr_Home_Member_List) feed;
                    if (memberList != null) {
                        // The adapter shows the feed's rows as they come; a failed flag keeps the
                        // previous list.
                        adapter.setList(memberList.getRowList());
                    }
                }
            } else if (what == UrlUtil.POST_GIVE_HOME_TO_OTHER_WHAT) {
                // Success shows a toast and closes the screen; a failed flag leaves the member
                // list open.
                if (feed.isFlag()) {
                    AppToast.showToast(getString(R.string.transfer_successfully));
                    finish();
                }
            }
        }
    }
}
