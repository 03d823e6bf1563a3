/*
 * Shows the member's programs in a paged pull-to-refresh list and opens either the
 * live-programming screen or the edit screen when an item is tapped. Pages are fetched from the
 * server by the page number mId and merged into mList, which the adapter displays. A weak handler
 * fires once a minute to count down the start times of approved programs that cannot be used yet,
 * and marks them usable when the count reaches zero. The live screen opens only after storage,
 * camera, microphone and phone-state access are confirmed: on API 23+ through the runtime request
 * and its callback, and below that through probes plus an explanatory dialog.
 */
package com.obsalia.fragment.program;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obberex.obsalia.R;
import com.obsalia.activity.program.NewProgramActivity;
import com.obsalia.activity.program.ProgrammingActivity;
import com.obsalia.adapter.program.ProgramMenuAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.ProgrammingPermissionDialogFragment;
import com.obsalia.entity.BaseProgramMenu;
import com.obsalia.entity.BaseProgramMenuList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.AudioPermissionCheckUtils;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目单页面
 */
public class ProgramMenuFragment extends BaseViewPagerRefreshRecyclerFragment implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Backing list shared with the adapter; loadData clears and appends to it in place so the
     * adapter keeps the same reference, and handlerMessage edits its items directly.
     */
    private List<BaseProgramMenu> mList;
    // 相机以及麦克风权限
    private boolean bPermission = false;
    /**
     * Links the requestPermissions call in checkPublishPermission to the matching case in
     * onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * Rebuilt on each API 23+ check and holds only the permissions not yet granted.
     */
    private List<String> permissions;
    /**
     * 相机
     */
    private boolean cameraCanUse;
    /**
     * 麦克风
     */
    private boolean voicePermission;

    /**
     * Calls back handlerMessage; message 0 drives the one-minute countdown.
     */
    private HandlerUtils.WeakHandler mHandler;

    /**
     * Returns true only when every required permission is held. On API 23+ it raises the system
     * request for the missing ones and returns false, so the user's answer arrives later in
     * onRequestPermissionsResult. Below 23 it stores the camera and audio probe results for the
     * dialog.
     */
    private boolean checkPublishPermission() {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Example: if only CAMERA and RECORD_AUDIO are denied, a two-element array is
            // requested and false is returned.
            if (permissions.size() != 0) {
                this.requestPermissions(permissions.toArray(new String[permissions.size()]),
                        WRITE_PERMISSION_REQ_CODE);
                permission = false;
            }
        } else {  // 6.0以下获取权限区分摄像头和麦克风权限
            cameraCanUse = CommonUtil.isCameraCanUse();
            voicePermission = AudioPermissionCheckUtils.checkAudioPermission(getActivity());
            if (!cameraCanUse || !voicePermission) {
                permission = false;
            }
        }
        return permission;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
        mRootView = inflate;
        // Created here so it exists before any response in loadData posts to it.
        mHandler = new HandlerUtils.WeakHandler(this);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initComponent needs the host activity, so it runs here rather than in onCreateView.
        initComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 when any of the three flags is set. Only new_program is cleared
        // here; the other two are cleared when loadData's response arrives.
        if (SharedUtil.getPreferBool("new_program") || SharedUtil.getPreferBool("delete_program") || SharedUtil.getPreferBool("program_finish")) {
            SharedUtil.setPreferBool("new_program", false);
            mId = 1;
            loadData(activity);
        }
    }

    /**
     * Gives the base class the list and adapter, then clears all three flags so that onStart,
     * which runs after this, does not start a second reload from them.
     */
    private void initComponent() {
        mList = new ArrayList<>();
        super.initComponent(new LinearLayoutManager(activity), new ProgramMenuAdapter(activity, mList));
        tvDefaultView.setText(getString(R.string.program_hint));
        isPrepared = true;
        if (SharedUtil.getPreferBool("new_program")) {
            SharedUtil.setPreferBool("new_program", false);
        }
        if (SharedUtil.getPreferBool("delete_program")) {
            SharedUtil.setPreferBool("delete_program", false);
        }
        if (SharedUtil.getPreferBool("program_finish")) {
            SharedUtil.setPreferBool("program_finish", false);
        }
        onVisible(activity);
    }

    @Override
    public void loadData(FragmentActivity activity) {
        // Parameters are the member id and the 1-based page number mId.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id", Constant.MEMBERID);
        map.put("pnum", String.valueOf(mId));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.QUERY_MY_PROGRAM_LIST_CODE, BaseProgramMenuList.class,
                UrlUtil.getUrl(UrlUtil.QUERY_MY_PROGRAM_LIST_CODE), map, feed -> {
                    BaseProgramMenuList baseProgramList = (BaseProgramMenuList) feed;
                    SharedUtil.setPreferBool("delete_program", false);
                    SharedUtil.setPreferBool("program_finish", false);
                    // Page 1 replaces the content and later pages append to it.
                    if (mId == 1) {
                        mList.clear();
                    }
                    mHasLoadedOnce = true;
                    if (CommonUtil.isNotEmpty(baseProgramList.getData())) {
                        // Appending is skipped only when every item of the page is already
                        // present, so a repeated page request does not duplicate rows.
                        if (!mList.containsAll(baseProgramList.getData())) {
                            mList.addAll(baseProgramList.getData());
                        }
                        // A short last page leaves a remainder. With a PAGE_SIZE of 10, 25 items
                        // give 25 % 10 = 5 and paging ends; 30 items give 0, so one more page,
                        // which comes back empty, is needed to finish.
                        if (mList.size() % PAGE_SIZE != 0) {
                            isLoadFinish = true;
                        }
                    } else {
                        isLoadFinish = true;
                    }
                    mWrapAdapter.notifyDataSetChanged();
                    if (CommonUtil.isNotEmpty(mList)) {
                        if (!isAddFootView) {
                            addFootView2();
                        }
                        mDefaultPage.setVisibility(View.GONE);
                        // Clearing the pending tick before posting keeps a single countdown chain
                        // running after each reload.
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, 60 * 1000L);
                    } else {
                        if (isAddFootView) {
                            mWrapAdapter.notifyItemRemoved(1);
                        }
                        mDefaultPage.setVisibility(View.VISIBLE);
                        // An empty list stops the countdown.
                        if (mHandler.hasMessages(0)) {
                            mHandler.removeMessages(0);
                        }
                    }
                    if (isLoadFinish) {
                        updateFootView();
                    }
                });
    }

    @Override
    protected void onPullDown() {
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // Paging only continues after something is already shown.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A Button inside an item starts the live program; any other click opens the editor with
        // that program's lvl_id.
        if (view instanceof Button) {
            bPermission = checkPublishPermission();
            if (!bPermission) {  // 没有录屏直播权限
                // On API 23+ the system prompt is already showing and onRequestPermissionsResult
                // raises the dialog on denial, so this call only covers older versions.
                if (Build.VERSION.SDK_INT < 23) {
                    showPermissionDialog();
                }
            } else {  // 有录屏直播权限
                BaseProgramMenu menu = mList.get(position);
                Intent intent = new Intent(activity, ProgrammingActivity.class);
                intent.putExtra("menu", menu);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, NewProgramActivity.class);
            intent.putExtra("id", mList.get(position).getLvl_id());
            startActivity(intent);
        }
    }

    /**
     * Sends live_id and the flag to the start/stop endpoint. A success flag opens the live screen.
     * A failure with type "2" shows a toast and reloads page 1 so the statuses shown are
     * refreshed.
     */
    private void startOrEndProgram(final BaseProgramMenu menu, String status) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id", menu.getLvl_id());
        map.put("flag", status);
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.START_STOP_PROGRAM_CODE, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.START_STOP_PROGRAM_CODE), map, feed -> {
                    if (feed != null && feed.isFlag()) {
                        Intent intent = new Intent(activity, ProgrammingActivity.class);
                        intent.putExtra("menu", menu);
                        startActivity(intent);
                    }
                    if (feed != null && !feed.isFlag() && StrUtil.isNotBlank(feed.getType()) && "2".equals(feed.getType())) {
                        AppToast.showToast("当前直播无法开始");
                        mId = 1;
                        loadData(activity);
                    }
                });
    }

    /**
     * The tag check keeps repeated denials from stacking dialogs. Below API 23 the arguments carry
     * the two probe results so the dialog can say which device is blocked.
     */
    private void showPermissionDialog() {
        // 提示获取权限
        if (!CommonUtil.checkFragmentExist("ProgrammingPermissionDialogFragment", getActivity())) {
            ProgrammingPermissionDialogFragment dialogFragment = new ProgrammingPermissionDialogFragment();
            if (Build.VERSION.SDK_INT < 23) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("camera", cameraCanUse);
                bundle.putBoolean("audio", voicePermission);
                dialogFragment.setArguments(bundle);
            }
            CommonUtil.initDialogFragment(dialogFragment, "ProgrammingPermissionDialogFragment", getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:
                // The first denied entry shows the dialog and ends the loop, so the dialog appears
                // at most once per callback.
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) {
                        bPermission = true;
                    } else {
                        showPermissionDialog();
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Only programs with check status "30", live status "10", can_use "0" and a start time are
        // counted down. Example: a start time of 120000 becomes 60000 on the first tick and 0 on
        // the second; the third tick sets can_use to "1" and refreshes the list.
        boolean counting = false;
        for (BaseProgramMenu menu : mList) {  // 遍历集合
            if ("30".equals(menu.getLvl_live_check_status()) && "10".equals(menu.getLvl_live_status()) && "0".equals(menu.getCan_use()) && menu.getStart_live_time() != null) {  // 节目审核通过且暂不可用时，按分钟倒计时
                if (menu.getStart_live_time() > 0) {
                    menu.setStart_live_time(menu.getStart_live_time() - 60 * 1000L);
                    counting = true;
                } else {
                    menu.setCan_use("1");
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
        }
        // The chain ends once no item decreased on this tick; the next non-empty load starts it
        // again.
        if (counting) {
            mHandler.sendEmptyMessageDelayed(0, 60 * 1000L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending tick so the handler does not refresh the list after its view is gone.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
    }
}
