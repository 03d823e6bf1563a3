/*
 * Shows one picture or video whose location comes from the intent extra "path" (a local file or an
 * "http" address), restoring it after recreation. onCreate and onRestoreInstanceState both end in
 * setBitmapValue, which loads the preview and binds the tap actions. A tap on a remote video goes
 * through downloadVideo and playOrDownload. Those check storage permission, then play a copy
 * already stored under Constant.VIDEO_FULL or start a DownloadFileInstance. The optional delete
 * action removes the file at path and returns RESULT_OK.
 */
package com.obsalia.activity.program;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.videolibrary.util.FileUtil;

public class ProgramPreviewActivity extends BaseActivity {

	private String path;//图片/视频路径
	private ImageView imageView, imagePlayVideo;
	private DownloadFileInstance instance;//下载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_preview);
		// The extra may be absent, leaving path null; setBitmapValue then draws nothing and binds
		// no tap actions.
		path = getIntent().getStringExtra("path");
		initComponent();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-empty path is saved, so after a delete has cleared it there is nothing to
		// restore.
		if (!TextUtils.isEmpty(path))
			outState.putString("path", path);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The path read from the intent is kept unless a non-empty one was saved; views already
		// exist here because onCreate has run.
		if (!TextUtils.isEmpty( savedInstanceState.getString("path"))){
			path = savedInstanceState.getString("path");
		}
		setBitmapValue();
	}

	private void initComponent() {

		TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
		tvTitle.setText(getString(R.string.new_program));

		TextView tvRight = (TextView) findViewById(R.id.tv_right_title);
		// Defaults to true, so the delete action shows unless the caller passes false.
		boolean canDelete = getIntent().getBooleanExtra("canDelete", true);
		if (canDelete) {
			tvRight.setText(getString(R.string.delete));
			tvRight.setTextColor(ContextCompat.getColor(this, R.color.Black_333333));
			tvRight.setOnClickListener(view -> {
				FileUtil.deleteFile(path);
				// Cleared before finishing so onSaveInstanceState does not store the deleted
				// file's path.
				path = "";
				setResult(RESULT_OK);
				finish();
			});
		} else {
			tvRight.setText(null);
		}

		findViewById(R.id.img_back).setOnClickListener(view -> finish());

		imageView = (ImageView) findViewById(R.id.image_view);
		imagePlayVideo = (ImageView) findViewById(R.id.image_play_video);

		setBitmapValue();
	}

	private void setBitmapValue() {

		if (StrUtil.isNotBlank(path)) {
			if (path.contains(".mp4")) {//播放视频
				imagePlayVideo.setVisibility(View.VISIBLE);

				if (path.startsWith("http")) {
					CommonUtil.loadImage2(this, imageView, path);

					// The lambdas read the field path at click time, so they follow any later
					// change to it.
					imageView.setOnClickListener(view -> downloadVideo(path));
					imagePlayVideo.setOnClickListener(view -> downloadVideo(path));
				} else {

					imageView.setImageBitmap(CommonUtil.getVideoThumbnail(path));
					imageView.setOnClickListener(view -> CommonUtil.toPlayVideo(this, path));
					imagePlayVideo.setOnClickListener(view -> CommonUtil.toPlayVideo(this, path));
				}
			} else {
				if (path.startsWith("http")){
					CommonUtil.loadImage2(this,imageView,path);
				}else{
					imageView.setImageBitmap(CommonUtil.compressImageFromFile(path));
				}
			}
		}
	}

	private void downloadVideo(String path) {
		if (CommonUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 9)) {
			playOrDownload(path);
		} else {
			AppToast.showToast("请开启存储权限");
		}
	}

	/**
	 * Plays the video if it is already on disk, otherwise downloads it. Needs storage access.
	 */
	private void playOrDownload(String path) {
		String[] strs = path.split("/");
		String name = strs[strs.length - 1].split("\\.")[0];
		// The local copy is found by name alone, so two addresses ending in the same file name
		// share one stored video.
		if (SDUtil.checkFileExists(String.format(Constant.VIDEO_FULL, name))) {//文件已存在播放
			CommonUtil.toPlayVideo(this, String.format(Constant.VIDEO_FULL, name));
		} else {
			instance = new DownloadFileInstance(this);
			instance.execute(path.split("\\.jpg")[0], name);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 9 matches the request in downloadVideo, which goes on here once storage access is
		// granted.
		if (requestCode == 9) {//下载
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Uses the field path, the same value the tap handlers passed to downloadVideo.
				playOrDownload(path);
			} else {
				AppToast.showToast("请开启存储权限");
			}
		}
	}
}
