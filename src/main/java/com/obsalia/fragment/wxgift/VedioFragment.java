/*
 * Records a short video, then shows its thumbnail with controls to play, delete or record again,
 * and exposes the stored path through getFilePath. Tapping the record image first checks camera,
 * audio and storage permissions. If any is missing, a dialog asks before requesting them, and
 * recording starts from onRequestPermissionsResult once all are granted. The recorder and player
 * both return a path through onActivityResult, which feeds updateUI. updateUI shows either the
 * thumbnail row or the record prompt, depending on whether filePath is empty. filePath and
 * videoThumbnail are the shared state. The bitmap is recycled in restoreUI and onDestroy.
 */
package com.obsalia.fragment.wxgift;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.activity.gifts.WxGiftRecordVideoActivity;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.videolibrary.PlayVideoActivity;
import com.obsalia.videolibrary.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信礼物之视频
 */

public class VedioFragment extends Fragment {
    @BindView(R.id.iv_vedio)
    ImageView ivVedio;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_vedio_bitmap)
    ImageView ivVedioBitmap;
    @BindView(R.id.ll_delete_video)
    LinearLayout llDeleteVideo;
    @BindView(R.id.ll_record_again)
    LinearLayout llRecordAgain;
    @BindView(R.id.rl_play)
    LinearLayout rlPlay;
    Unbinder unbinder;
    /**
     * Separate request codes let onActivityResult tell recorder results from player results.
     */
    public static final int REQUEST_RECORD_CODE = 0x101;
    public static final int REQUEST_PLAY_CODE = 0x102;
    private View mRootView;
    private AppCompatActivity activity;
    /**
     * An empty string means no video is held. updateUI and the host, through getFilePath, both
     * rely on that.
     */
    private String filePath = "";
    /**
     * Kept so restoreUI and onDestroy can recycle the bitmap's memory.
     */
    private Bitmap videoThumbnail;

    /**
     * Arguments stay empty; the fragment needs no inputs.
     */
    public static VedioFragment newInstance() {
        Bundle args = new Bundle();
        VedioFragment fragment = new VedioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_wx_vedio, container, false);
        activity = (AppCompatActivity) getActivity();
        // Binding fills the @BindView fields and must precede initData, which uses them. The
        // binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        initData();
        return mRootView;
    }

    /**
     * Starting state: the record prompt and hint are visible and the playback row is hidden.
     */
    private void initData() {
        ivVedio.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        rlPlay.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_vedio, R.id.iv_play})

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_vedio:
                // A false result also covers the case where the permission dialog has just been
                // shown. Recording then begins from onRequestPermissionsResult instead of here.
                if (checkMutiPermission(permissions, VEDIO_PERMISSION_REQ_CODE)) {
                    intent = new Intent(activity, WxGiftRecordVideoActivity.class);
                    startActivityForResult(intent, REQUEST_RECORD_CODE);
                    CommonUtil.controlView(ivVedio);
                } else {
                    AppToast.showToast("请开启相关权限");
                }
                break;
            case R.id.iv_play:
                // The player gets the current path and a delete option. It may hand back a
                // different path under REQUEST_PLAY_CODE.
                intent = new Intent(activity, PlayVideoActivity.class);
                intent.putExtra("showDelete", true);
                intent.putExtra("videoPath", filePath);
                startActivityForResult(intent, REQUEST_PLAY_CODE);
                CommonUtil.controlView(ivVedio);
                break;
        }

    }

    public String getFilePath() {
        return filePath;
    }

    private void updateUI() {
        // An empty path restores the prompt instead of building a thumbnail.
        if (TextUtils.isEmpty(filePath)) {
            restoreUI();
        } else {
            videoThumbnail = CommonUtil.getVideoThumbnail(filePath);
            ivVedio.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            rlPlay.setVisibility(View.VISIBLE);
            ivVedioBitmap.setImageBitmap(videoThumbnail);

            // Listeners are reattached on each update. Delete removes the file, clears the path so
            // getFilePath reports no video, and restores the prompt.
            llDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtil.deleteFile(filePath);
                    filePath = "";
                    restoreUI();
                }
            });
            // Recording again reuses REQUEST_RECORD_CODE, so a new non-blank path replaces the old
            // one in onActivityResult.
            llRecordAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WxGiftRecordVideoActivity.class);
                    startActivityForResult(intent, REQUEST_RECORD_CODE);
                    CommonUtil.controlView(ivVedio);
                }
            });
        }
    }

    private void restoreUI() {
        tvHint.setVisibility(View.VISIBLE);
        ivVedio.setVisibility(View.VISIBLE);
        rlPlay.setVisibility(View.GONE);
        // Recycling frees the bitmap memory, and nulling it keeps a later restore or onDestroy
        // from recycling it twice.
        if (videoThumbnail != null) {
            videoThumbnail.recycle();
            videoThumbnail = null;
        }
    }


    /**
     * Ties requestPermissions to the matching case in onRequestPermissionsResult.
     */
    private final int VEDIO_PERMISSION_REQ_CODE = 0x12e;
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public boolean checkMutiPermission(String[] permissions, int permissionCode) {
        String title = "\"农牧人商城\"需要访问您的相机、录音、存储权限";
        String content = "农牧人商城需要访问您的相机、录音、存储权限,以便您正常使用录制视频、直播、AR等功能";
        // This is a one-element array so the dialog listeners can write it. The method returns
        // right after show(), so the returned value reflects only the grant check, not any button
        // press.
        final boolean[] result = {true};

        // >=6.0才去动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions not yet granted. For example, if only the camera is
            // granted, this list holds the audio and storage permissions.
            final List<String> tmpList = new ArrayList<>();
            // 将未获取的权限放入到tmpList中
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    tmpList.add(permission);
                    result[0] = false;
                }
            }
            // The dialog appears only when at least one permission is missing. Before Android M,
            // the method returns true without checking.
            if (!result[0]) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(title);
                builder.setMessage(content);

                // 拒绝
                builder.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result[0] = false;
                        dialog.dismiss();
                    }
                });


                builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the missing permissions are requested. The answer arrives in
                        // onRequestPermissionsResult with permissionCode.
                        requestPermissions(tmpList.toArray(new String[tmpList.size()]), permissionCode);
                    }
                });


                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        return result[0];
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case VEDIO_PERMISSION_REQ_CODE:
                // An empty result array, as when the request is interrupted, counts as refused.
                // For example, results {GRANTED, DENIED} also give false.
                boolean flag = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                    }
                }
                if (flag) {
                    Intent intent = new Intent(activity, WxGiftRecordVideoActivity.class);
                    startActivityForResult(intent, REQUEST_RECORD_CODE);
                    CommonUtil.controlView(ivVedio);
                } else {   // 权限拒绝
                    AppToast.showToast(getString(R.string.need_permission));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A recorder result must carry a non-blank filePath extra to replace the current path; a
        // blank one is ignored.
        if (requestCode == REQUEST_RECORD_CODE && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("filePath")) {
                String filePath = data.getStringExtra("filePath");
                if (StrUtil.isNotBlank(filePath)) {
                    this.filePath = filePath;
                    updateUI();
                }
            }
        }
        // The player's path is taken as it is, so an empty value reaches updateUI and brings back
        // the record prompt.
        if (requestCode == REQUEST_PLAY_CODE && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("filePath")) {
                this.filePath = data.getStringExtra("filePath");
                updateUI();
            }
        }
    }


    @Override
    public void onDestroy() {
        // The thumbnail is released when the fragment is destroyed, in case one is still held.
        if (videoThumbnail != null) {
            videoThumbnail.recycle();
        }
        super.onDestroy();
    }
}
