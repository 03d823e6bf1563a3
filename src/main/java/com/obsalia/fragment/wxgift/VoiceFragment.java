/*
 * Lets the user record a voice message to an MP3 file by holding a button, then replay it, switch
 * a play mode or delete it, inside a gift confirmation screen. onCreate picks a timestamped file
 * path, and initView wires the Mp3Player listeners, the press-and-hold button, the play panel and
 * the popup menu. Recording progress drives a VoiceDialog, and the recorder's finish callback
 * swaps the record controls for the play panel. The isPlay flag tracks whether playback runs; a
 * play panel tap, playback finish and onPause all flip it. Deleting through the menu empties
 * fileName, so the next press creates a new path.
 */
package com.obsalia.fragment.wxgift;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.obsalia.activity.gifts.WeChatGiftsNumConfirmActivity;
import com.obsalia.dialogfragment.VoiceDialog;
import com.obsalia.popupwindow.VoiceMenuPpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.VoiceImageView;
import com.zhang.lamemp3.Mp3Player;

import java.io.File;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class VoiceFragment extends Fragment {
    /**
     * 录音相关类
     */
    @BindView(R.id.iv_voice)
    VoiceImageView ivVoice;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which also sets every
     * bound view field to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Full path of the MP3 being recorded or played. It is empty after a delete until the next
     * press on the record button generates a new one.
     */
    private String fileName;
    private View mRootView;
    /**
     * 音频播放器
     */
    private Mp3Player mp3Player;
    /**
     * onCreateView casts getActivity() to this type, so the fragment must be hosted by that
     * activity.
     */
    private WeChatGiftsNumConfirmActivity activity;
    @BindView(R.id.iv_play_voice)
    ImageView ivPlayVoice;
    @BindView(R.id.ll_play)
    RelativeLayout llPlay;
    @BindView(R.id.rl_record_voice)
    RelativeLayout rlRecordVoice;
    @BindView(R.id.tv_paly_hint)
    TextView tvPalyHint;
    @BindView(R.id.tv_play_status)
    TextView tvPlayStatus;

    /**
     * True while playback is running. Every tap on the play panel flips it, and the playback
     * finish callback and onPause flip it back.
     */
    private boolean isPlay;
    private VoiceDialog voiceDialog;
    @BindView(R.id.rl_pop)
    VoiceMenuPpw rlPop;
    private Handler handler;

    public VoiceFragment() {
        // Required empty public constructor
    }


    public String getFileName() {
        return fileName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDUtil.createDIR(Constant.WX_VOICE_VEDIO);
        // The name is the directory constant plus "WX_" and the current epoch milliseconds. For
        // example, a clock reading of 12345 ms gives <dir>WX_12345.mp3.
        fileName = String.format(Constant.WX_VOICE_VEDIO + "%s.mp3", "WX_" + new Date().getTime());
        AppLog.e("fileName = " + fileName);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_wx_voice, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        activity = (WeChatGiftsNumConfirmActivity) getActivity();
        initView();

        return mRootView;
    }

    private void initView() {
        ivVoice.setFragment(this);
        mp3Player = new Mp3Player(getContext(), 44100);
        mp3Player.setFilePath(fileName);
        voiceDialog = VoiceDialog.newInstance();
        mp3Player.setOnAudioStageListener(new Mp3Player.AudioStageListener() {
            @Override
            public void onWellPrepared() {
                AppLog.w("-----mp3Player----onWellPrepared--");
            }
        });
        mp3Player.setOnErrorListener(new Mp3Player.OnErrorListener() {
            @Override
            public void onErrorInfo(String errorInfo) {
                AppToast.showToast(errorInfo);
            }
        });
        mp3Player.setAudioUpdateListener(new Mp3Player.AudioUpdateListener() {
            @Override
            public void AudioUpdate(int db, int time) {
                // Each level update passes the level and the elapsed seconds as text to the
                // dialog; for example, time 3 becomes "3s".
                AppLog.e("db = " + db + " time = " + time + " thread = " + Thread.currentThread().getName());
                if (voiceDialog != null) {
                    voiceDialog.setLevel(db, time + "s");
                }
            }

            @Override
            public void finish() {
                // Guards against the callback arriving after onDestroyView, when unbinding has set
                // the bound view fields to null.
                if (tvHint != null) {
                    tvHint.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.GONE);
                    // Replaces the long-click handler with one that returns false, so a long press
                    // on the hidden button is no longer consumed.
                    ivVoice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    llPlay.setVisibility(View.VISIBLE);
                    tvPlayStatus.setVisibility(View.VISIBLE);
                    setPlayImage(false);
                    tvPalyHint.setText(mp3Player.getTime() + "s");
                    // Saves the duration as text, for example "7s", under the "filetime"
                    // preference key.
                    SharedUtil.setPreferStr("filetime", mp3Player.getTime() + "s");
                    rlPop.setVisibility(View.VISIBLE);
                    if (voiceDialog != null) {
                        voiceDialog.dismiss();
                    }
                }
            }
        });
        mp3Player.setOnListenerStart(time -> tvPalyHint.setText(time + "s"));
        mp3Player.setOnPlayListener(new Mp3Player.AudioPlayerListener() {
            @Override
            public void AudioUpdate(int db, int time) {
            }

            @Override
            public void finish() {

                // Expected to run while isPlay is true; flipping it makes the next tap on the play
                // panel start playback again.
                isPlay = !isPlay;
                mp3Player.stopPlay();
                setPlayImage(false);
                tvPlayStatus.setText("轻触播放");
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
            }
        });
        rlPop.setOnMenuClickListener(
                index -> onHandlerMenu(index));
        // Until a recording exists, the play panel, its status text and the menu stay hidden; the
        // recorder's finish callback reveals them.
        llPlay.setVisibility(View.INVISIBLE);
        tvPlayStatus.setVisibility(View.GONE);
        rlPop.setVisibility(View.INVISIBLE);
        llPlay.setOnClickListener(v -> {
            // Taps alternate between start and stop, and the status text names the action the next
            // tap will take.
            if (!isPlay) {
                tvPlayStatus.setText("轻触暂停");
                rlPop.setVisibility(View.VISIBLE);
                mp3Player.play(fileName);
                setPlayImage(true);
            } else {
                tvPlayStatus.setText("轻触播放");
                rlPop.setVisibility(View.VISIBLE);
                mp3Player.stopPlay();
                setPlayImage(false);
            }

            isPlay = !isPlay;
        });
        ivVoice.setListener(new VoiceImageView.OnUpDownListener() {
            @Override
            public void onDown() {
                // After a delete fileName is empty, so a fresh timestamped path is made and handed
                // to the player before recording starts.
                if (TextUtils.isEmpty(fileName)) {
                    SDUtil.createDIR(Constant.WX_VOICE_VEDIO);
                    fileName = String.format(Constant.WX_VOICE_VEDIO + "%s.mp3", "WX_" + new Date().getTime());
                    mp3Player.setFilePath(fileName);
                }
                mp3Player.start();

                voiceDialog.show(getActivity().getSupportFragmentManager(), VoiceDialog.TAG);
            }

            @Override
            public void onUpOrCancel() {
                // Releasing or cancelling the press stops recording and closes the level dialog.
                mp3Player.stop();
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
            }
        });
    }


    /**
     * Menu index 1 sets the player's play mode to true and index 2 sets it to false. Index 3
     * deletes the recording and restores the record controls, and any other index is ignored.
     */
    private void onHandlerMenu(int index) {
        switch (index) {
            case 1:
                mp3Player.setPlayMode(true);
                break;
            case 2:
                mp3Player.setPlayMode(false);
                break;
            case 3:
                // 删除语音
                if (!TextUtils.isEmpty(fileName)) {
                    // A missing file is skipped and a failed delete is only logged; the UI is
                    // reset either way.
                    File file = new File(fileName);
                    if (file.exists()) {
                        boolean delete = file.delete();
                        if (delete) {
                            AppLog.e("删除成功");
                        } else {
                            AppLog.e("删除失败");
                        }
                    }
                }
                llPlay.setVisibility(View.INVISIBLE);
                tvPlayStatus.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                ivVoice.setVisibility(View.VISIBLE);
                rlPop.setVisibility(View.INVISIBLE);
                // Emptying the name makes the next press on the record button create a new file
                // path.
                fileName = "";
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses, but only if it is running and the play panel is
        // shown. The flag is flipped so the next tap restarts it.
        if (isPlay && llPlay.getVisibility() == View.VISIBLE) {
            tvPlayStatus.setText("轻触播放");
            mp3Player.stopPlay();
            setPlayImage(false);
            isPlay = !isPlay;

        }
    }

    /**
     * The parameter shadows the field. It only picks the playing or paused icon and leaves the
     * field untouched.
     */
    private void setPlayImage(boolean isPlay) {
        if (isPlay) {
            ivPlayVoice.setImageResource(R.mipmap.yuyinbofang);
        } else {
            ivPlayVoice.setImageResource(R.mipmap.yuyinzantin);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran, so no player was created.
        if (mp3Player != null) {
            mp3Player.stop();
            mp3Player = null;
        }
    }


    /**
     * Returns true below Android M, where permissions are granted at install. On M and later it
     * requests the permission if it is missing. The answer arrives later through
     * onRequestPermissionsResult, so the second check returns false unless the permission is
     * already granted at that moment.
     */
    public boolean checkPermission(Fragment fragment, String permission, int permissionCode) {
        boolean result = true;
        String title = getString(R.string.dialog_audio_permission_title);
        String message = getString(R.string.dialog_audio_permission_desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(StaticContext.CONTEXT, permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{permission}, permissionCode);
            }
            if (ContextCompat.checkSelfPermission(StaticContext.CONTEXT, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 录音权限请求
            case 301:
                // Only a non-empty, denied result shows the toast; an empty result array from an
                // interrupted request is ignored.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AppToast.showToast("请开启录音权限");
                    return;
                }
                break;
            default:
                break;
        }
    }
}
