/*
 * Shows a thumbnail of the video named by the "videoPath" extra, under a black title bar with an
 * empty title and no right-hand title. Back closes the screen and the play icon opens the video
 * for playback. The crop button opens the trimming screen with the same path and closes this one.
 * An empty or missing path makes the screen call finish during creation.
 */
package com.obsalia.videocrop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

public class VideoPreviewActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.video_thumb_view)
    ImageView videoThumbView;
    @BindView(R.id.video_thumb_play)
    ImageView videoThumbPlay;
    @BindView(R.id.video_crop_btn)
    TextView videoCropBtn;

    private String videoPath;

    public static void actionStart(String videoPath){
        Intent intent = new Intent(StaticContext.CONTEXT, VideoPreviewActivity.class);
        // This key differs from the "path" key the trimming screen reads, because each screen
        // reads its own key.
        intent.putExtra("videoPath",videoPath);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop_preview_layout);
        ButterKnife.bind(this);
        initComponent();
    }

    private void initComponent(){
        videoPath = getIntent().getStringExtra("videoPath");;
        if (TextUtils.isEmpty(videoPath)){
            finish();
        }
        findViewById(R.id.title_bar).setBackgroundResource(R.color.Black_000000);
        tvRightTitle.setVisibility(View.GONE);
        tvCenterTitle.setText("");

        // The thumbnail is taken from the file at videoPath via CommonUtil and set on the preview
        // image.
        Bitmap bitmap = CommonUtil.getVideoThumbnail(videoPath);
        videoThumbView.setImageBitmap(bitmap);


    }

    @OnClick({R.id.img_back, R.id.video_thumb_play, R.id.video_crop_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.video_thumb_play:
                CommonUtil.toPlayVideo(this,videoPath);
                break;
            case R.id.video_crop_btn:
                VideoCropActivity.actionStart(videoPath);
                // Finishing right after launching the cropper drops this preview from the back
                // stack, so leaving the cropper skips it.
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
