/*
 * Lets the user choose how to send a gift: to one address, through WeChat, by scanning a card, or
 * to a saved group. Each choice takes the Intent this screen was started with, points it at the
 * next activity and launches it, so incoming extras carry forward. The group choice sends a POST,
 * and the reply arrives in update(), which opens the group screen. The scan choice first checks
 * camera and storage permissions; if they are not yet granted, onRequestPermissionsResult finishes
 * the launch. A receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.obsalia.activity.gifts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.obberex.obsalia.activity.v2.camera.ScanCameraActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.address.AddressGroupActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrGroupInfoList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.NmrReceiversUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择赠送多人还是单人
 */
public class GiftsSingleOrMultiActivity extends BaseActivity {

    /**
     * Passed to CommonUtil.checkPermission and compared again in onRequestPermissionsResult, so
     * both places must see the same value.
     */
    private int SCAN_REQUEST_CODE = 333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_receiver_type);

        initComponent();

        NmrReceiversUtil.registerReceiver(this);
    }

    public void initComponent() {
        AutoRelativeLayout rlSendToSingle = findViewById(R.id.rl_single);
        AutoRelativeLayout rlWechatSendGift = findViewById(R.id.rl_weichat);
        AutoRelativeLayout rlScanCard = findViewById(R.id.rl_card);
        AutoRelativeLayout rlSendManyPeople = findViewById(R.id.rl_many_people);

        rlSendToSingle.setOnClickListener(view -> {
            // getIntent() returns the same Intent object on every click, so extras put here, such
            // as "from", remain on it for any later launch from this screen.
            Intent intent = getIntent();
            intent.setClass(this, AddressManagementActivity.class);
            intent.putExtra("from", AddressManagementActivity.FROMGSOM);
            startActivity(intent);
        });

        rlWechatSendGift.setOnClickListener((View.OnClickListener) view -> {
            Intent intent = getIntent();
            intent.setClass(this, WeChatGiftsNumConfirmActivity.class);
            startActivity(intent);
        });

        rlScanCard.setOnClickListener(view -> {
            String[] perArray = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // Only a true result launches the scanner here; the same launch, with the same extras,
            // is repeated in onRequestPermissionsResult for this request code.
            if (CommonUtil.checkPermission(perArray, SCAN_REQUEST_CODE)) {
                Intent intent = getIntent();
                intent.setClass(this, ScanCameraActivity.class);
                intent.putExtra("isGift", true);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // When the stored "secondKillGift" flag is true, the many-people option is hidden, so its
        // click handler cannot run.
        boolean isSecondKillGift = SharedUtil.getPreferBool("secondKillGift");
        if (isSecondKillGift) {
            rlSendManyPeople.setVisibility(View.GONE);
        } else {
            rlSendManyPeople.setVisibility(View.VISIBLE);
        }
        rlSendManyPeople.setOnClickListener(view -> {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("agMemberId", Constant.MEMBERID);
            // Request id GET_QUERY_GROUP_WHAT must match the id checked in update(), where the
            // reply opens the group screen.
            CoreManager.sendStringPost(UrlUtil.GET_QUERY_GROUP_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_QUERY_GROUP_WHAT), mapData);
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (what == UrlUtil.GET_QUERY_GROUP_WHAT && feed != null && feed instanceof NmrGroupInfoList) {
            NmrGroupInfoList nmrGroupInfoList = (NmrGroupInfoList) feed;
            Intent intent = getIntent();
            intent.setClass(this, AddressGroupActivity.class);
            // removeExtra is needed because the Intent is reused: an empty reply would otherwise
            // still carry a group list from an earlier reply.
            if (CommonUtil.isNotEmpty(nmrGroupInfoList.getInfoList())) {
                intent.putParcelableArrayListExtra("groupInfos", nmrGroupInfoList.getInfoList());
            } else {
                intent.removeExtra("groupInfos");
            }
            intent.putExtra("GroupGift", true);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SCAN_REQUEST_CODE) {
            // An empty result array counts as not granted, and any single denial clears the flag;
            // for example, [GRANTED, DENIED] gives false and shows the toast.
            boolean grant = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    grant = false;
                }
            }
            if (grant) {
                Intent intent = getIntent();
                intent.setClass(this, ScanCameraActivity.class);
                intent.putExtra("isGift", true);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                AppToast.showToast("请开启相关权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the base class tears the activity
        // down.
        NmrReceiversUtil.unregisterReceiver(this);
        super.onDestroy();
        AppLog.e("======GiftsSingleOrMultiActivity==onDestroy");
    }
}
