/*
 * Takes a video path from the "path" extra and hands it to a trimmer view with a maximum duration
 * of 12, then acts on the trimmer's callbacks. When compression starts, a loading dialog that
 * cannot be cancelled is shown. On finish or failure the dialog is removed. On finish, the output
 * URI goes to the topic-start screen and this screen closes. Cancel destroys the trimmer and
 * closes the screen.
 */
package com.obsalia.videocrop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;
import com.obsalia.activity.home.HomeStartTopicActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.videocrop.interfaces.OnTrimVideoListener;
import com.obsalia.videocrop.view.VideoTrimmerView;

public class VideoCropActivity extends BaseActivity implements OnTrimVideoListener {


    @BindView(R.id.trimmer_view)
    VideoTrimmerView trimmerView;

    private CommonLoadingDialogFragment loadingDialogFragment;

    /**
     * Launches from the shared static context, so callers need no activity reference. The extra
     * key must match the one read in onCreate.
     */
    public static void actionStart(String videoPath){
        Intent intent = new Intent(StaticContext.CONTEXT, VideoCropActivity.class);
        intent.putExtra("path", videoPath);
        StaticContext.CONTEXT.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop_layout);

        ButterKnife.bind(this);

        Bundle bd = getIntent().getExtras();
        // Stays an empty string when the intent carries no extras at all.
        String path = "";
        if (bd != null){
            path = bd.getString("path");
        }

        trimmerView.setMaxDuration(12);
        trimmerView.setOnTrimVideoListener(this);
        trimmerView.setVideoURI(Uri.parse(path));
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The trimmer is released after the superclass teardown. The cancel path calls destroy
        // before finishing, so on that path it runs again here.
        trimmerView.destroy();
    }

    @Override
    public void onStartCompress() {
        loadingDialogFragment = new CommonLoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text","视频处理中...");
        bundle.putBoolean("cancel",false);
        loadingDialogFragment.setArguments(bundle);
        // The dialog is shown only if no fragment with this tag exists, so repeated starts do not
        // stack dialogs. The field still gets the new instance either way.
        if (!CommonUtil.checkFragmentExist("CommonLoadingDialogFragment",this)) {
            CommonUtil.initDialogFragment(loadingDialogFragment,"CommonLoadingDialogFragment",this);
        }
    }

    @Override
    public void onProgress(String progress) {

    }

    @Override
    public void onFinishCompress(String uri) {
        // The dialog is removed only when a tagged fragment exists and this activity created one.
        // commitAllowingStateLoss lets the removal go through even after instance state has been
        // saved.
        if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment",this)
                && loadingDialogFragment != null) {
            try {
                //dismiss弹出框
                fragmentManager.beginTransaction().remove(loadingDialogFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Passes an empty first argument and the compressed output URI to the topic-start screen.
        // Finishing afterwards keeps the trimmer out of the back stack.
        HomeStartTopicActivity.actionStart("",uri);
        finish();
    }

    @Override
    public void onFailure(String failure) {
        // This is the same dismissal as on finish, but the activity stays open on the trimmer.
        if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment",this)
                && loadingDialogFragment != null) {
            try {
                //dismiss弹出框
                fragmentManager.beginTransaction().remove(loadingDialogFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel() {
        trimmerView.destroy();
        finish();
    }


}
