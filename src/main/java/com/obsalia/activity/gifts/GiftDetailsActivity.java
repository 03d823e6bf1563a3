/*
 * Shows a received gift message as text, a voice recording or a video, picked by the "msgType"
 * intent extra, and sets up the playback controls for the voice and video cases. initView reads
 * the intent extras once, builds the Mp3Player on the "etMessage" content and attaches every
 * listener. The isPlay flag is shared by the play button, the player's finish callback and
 * onPause, which keeps the status text and icon in step with playback. onDestroy stops the player
 * and drops it.
 */
package com.obsalia.activity.gifts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.videolibrary.PlayVideoActivity;
import com.zhang.lamemp3.Mp3Player;
import com.zhy.autolayout.AutoRelativeLayout;

public class GiftDetailsActivity extends BaseActivity {

    /**
     * Holds the text itself for type "0" and a file path otherwise; the same value goes to the
     * text view, the audio player and the video screen.
     */
    private String mWordsFileContent;// 消息内容：文字或文件路径
    private String mMsgType;// 消息类型 0:文字，1：语音，2：视频
    private ImageView ivPlayVoice;
    private AutoRelativeLayout llPlay;// 播放按钮
    private TextView tvPlayStatus, tvVoiceOut, tvVoiceIn, tvPalyHint;
    /**
     * Flipped after every start or stop; the click handler, the finish callback and onPause each
     * flip it, so they must stay in step or the next tap does the opposite action.
     */
    private boolean isPlay;// 是否正在播放，默认为不播放
    private Mp3Player mp3Player;
    private AutoRelativeLayout rlGiftVoise, rlGiftVideo;
    private ImageView ivGiftVideo,ivVideoPlay;
    private TextView tvGiftText;//文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_details);
        initView();
    }

    private void initView() {
        mMsgType = getIntent().getStringExtra("msgType");
        mWordsFileContent = getIntent().getStringExtra("etMessage");

        // The player is always created with the message content as its path, even for text
        // messages; nothing plays until the play button is tapped.
        mp3Player = new Mp3Player(this, 44100);//设置音频采样频率
        mp3Player.setFilePath(mWordsFileContent);

        // The thumbnail comes from the separate "localVideoPath" extra, while the video play
        // button sends mWordsFileContent to PlayVideoActivity.
        String videoPath = getIntent().getStringExtra("localVideoPath");
        Bitmap videoThumbnail = CommonUtil.getVideoThumbnail(videoPath);

        tvGiftText = (TextView) findViewById(R.id.tv_gift_text);
        ivPlayVoice = (ImageView) findViewById(R.id.iv_play_voice);
        tvPalyHint = (TextView) findViewById(R.id.tv_paly_hint);
        // The hint starts with the string saved under "filetime" and is replaced with "<n>s" once
        // the player reports a start time.
        tvPalyHint.setText(SharedUtil.getPreferStr("filetime"));
        llPlay = (AutoRelativeLayout) findViewById(R.id.ll_play);
        tvPlayStatus = (TextView) findViewById(R.id.tv_play_status);
        tvVoiceOut = (TextView) findViewById(R.id.tv_voice_out);
        tvVoiceIn = (TextView) findViewById(R.id.tv_voice_in);
        rlGiftVoise = (AutoRelativeLayout) findViewById(R.id.rl_gift_voise);
        rlGiftVideo = (AutoRelativeLayout) findViewById(R.id.rl_gift_video);
        ivGiftVideo = (ImageView) findViewById(R.id.iv_gift_video);
        ivGiftVideo.setImageBitmap(videoThumbnail);
        ivVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
        ivVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftDetailsActivity.this, PlayVideoActivity.class);
                intent.putExtra("videoPath", mWordsFileContent);
                startActivity(intent);
                overridePendingTransition(0, 0);
                CommonUtil.controlView(ivVideoPlay);
            }
        });

        // Exactly one of the three panels is left visible for types "0", "1" and "2"; any other
        // value leaves the layout's default visibility.
        switch (mMsgType) {
            case "0"://文字
                tvGiftText.setVisibility(View.VISIBLE);
                rlGiftVideo.setVisibility(View.GONE);
                rlGiftVoise.setVisibility(View.GONE);
                tvGiftText.setText(mWordsFileContent);
                break;
            case "1"://语音
                tvGiftText.setVisibility(View.GONE);
                rlGiftVideo.setVisibility(View.GONE);
                rlGiftVoise.setVisibility(View.VISIBLE);
                break;
            case "2"://视频
                tvGiftText.setVisibility(View.GONE);
                rlGiftVideo.setVisibility(View.VISIBLE);
                rlGiftVoise.setVisibility(View.GONE);
                break;
        }

        // The two buttons work as a pair: the tapped one turns the darker gray and the other the
        // lighter, and setPlayMode gets true for tvVoiceOut and false for tvVoiceIn.
        tvVoiceOut.setOnClickListener((v) -> {
            tvVoiceIn.setBackgroundResource(R.color.Gray_F2F2F2);
            tvVoiceOut.setBackgroundResource(R.color.Gray_CCCCCC);
            mp3Player.setPlayMode(true);
        });
        tvVoiceIn.setOnClickListener(v -> {
            tvVoiceOut.setBackgroundResource(R.color.Gray_F2F2F2);
            tvVoiceIn.setBackgroundResource(R.color.Gray_CCCCCC);
            mp3Player.setPlayMode(false);
        });

        // Level and time updates are ignored here; only the play listener below reacts to the end
        // of playback.
        mp3Player.setAudioUpdateListener(new Mp3Player.AudioUpdateListener() {
            @Override
            public void finish() {
            }

            @Override
            public void AudioUpdate(int level, int time) {
            }
        });

        // For example, a reported time of 12 shows "12s" in the hint.
        mp3Player.setOnListenerStart(time -> {
            tvPalyHint.setText(String.valueOf(time + "s"));
        });

        // Runs when playback ends by itself: it resets the button the way a manual stop does and
        // flips isPlay back to false.
        mp3Player.setOnPlayListener(new Mp3Player.AudioPlayerListener() {
            @Override
            public void finish() {
                isPlay = !isPlay;
                mp3Player.stopPlay();
                setPlayImage(false);
                tvPlayStatus.setText("轻触播放");
            }

            @Override
            public void AudioUpdate(int level, int time) {
            }
        });
        // When idle, a tap plays mWordsFileContent and shows the pause icon and text; otherwise it
        // stops. isPlay is flipped after either branch.
        llPlay.setOnClickListener((v) -> {
            if (!isPlay) {//未播放，开始
                tvPlayStatus.setText("轻触暂停");
                mp3Player.play(mWordsFileContent);
                setPlayImage(true);
            } else {//播放中，停止
                tvPlayStatus.setText("轻触播放");
                mp3Player.stopPlay();
                setPlayImage(false);
            }
            isPlay = !isPlay;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the screen is left, and flips isPlay so the next tap starts playback
        // again.
        if (isPlay) {//播放页面离开时候自动暂停音频
            tvPlayStatus.setText("轻触播放");
            mp3Player.stopPlay();
            setPlayImage(false);
            isPlay = !isPlay;
        }
    }

    //设置播放音频的图片
    private void setPlayImage(boolean isPlay) {
        // The parameter shadows the field: true shows the pause image and false the play image,
        // and the field itself is not changed.
        if (isPlay) {
            ivPlayVoice.setImageResource(R.mipmap.qingchuzanting);
        } else {
            ivPlayVoice.setImageResource(R.mipmap.qingchubofang);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player and clears the reference once the screen is destroyed.
        if (mp3Player != null) {
            mp3Player.stop();
            mp3Player = null;
        }
    }
}
