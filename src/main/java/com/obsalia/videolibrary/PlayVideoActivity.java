package com.obsalia.videolibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obberex.obsalia.R;
import com.obsalia.videolibrary.util.FileUtil;

/**
 * 播放视频: plays the file or URL in the extra "videoPath". With "showDelete" the video may be
 * deleted here; the screen then returns RESULT_OK with an empty "filePath".
 */
public class PlayVideoActivity extends Activity {

    private VideoView mVideoView;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_video);

        videoPath = getIntent().getStringExtra("videoPath");
        boolean showDelete = getIntent().getBooleanExtra("showDelete", false);

        mVideoView = (VideoView) findViewById(R.id.video_view);
        View tvDelete = findViewById(R.id.tv_delete);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(v -> {
            mVideoView.stopPlayback();
            FileUtil.deleteFile(videoPath);
            Intent intent = new Intent();
            intent.putExtra("filePath", "");
            setResult(RESULT_OK, intent);
            finish();
        });

        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoPath(videoPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the video is prepared this asks VideoView to play as soon as it is.
        if (!TextUtils.isEmpty(videoPath) && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Opened without animation, closed the same way.
        overridePendingTransition(0, 0);
    }
}
