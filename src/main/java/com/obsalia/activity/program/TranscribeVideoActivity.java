/*
 * Full-screen recording screen that drives the VideoFragment2 found by tag through start, stop,
 * re-record and return. A WeakHandler message with what 0 arrives once a second in handlerMessage,
 * which counts second, updates the time label and schedules the next tick. The loop ends when
 * stopping removes pending messages, or when the count reaches 180 and the stop button is clicked
 * in code. ibStopRecord being visible marks a recording in progress, which onPause relies on.
 * Saving returns the fragment's file name as "filePath" with RESULT_OK.
 */
package com.obsalia.activity.program;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.fragment.v2.camera.VideoFragment2;
import com.obsalia.activity.R;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.StatusBarUtil;

public class TranscribeVideoActivity extends AppCompatActivity implements HandlerUtils.OnReceiveMessageListener {

	private TextView tvRecordTime;//录制计时
	private LinearLayout layoutRecord;//录制时显示的布局
	private Button btnStartRecord;//开始录制
	private ImageButton ibStopRecord;//停止录制
	private ImageButton ibSwitchCamera;//切换前后置摄像头
	private ImageView ivBack;//录制视频返回键
	private RelativeLayout layoutRecordSuccess;//录制完成显示的布局
	private ImageView ivThumbnail;//视频缩略图
	private Button btnRecordAgain;//重新录制
	private Button btnUpload;//保存视频
	private int second = 0;//记录秒数
	private HandlerUtils.WeakHandler mWeakHandler;//处理计时

	private VideoFragment2 fragment;//录制视频fragment

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setFullScreen(this);
		setContentView(R.layout.activity_transcribe_video);
		initComponent();
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		mWeakHandler = new HandlerUtils.WeakHandler(this);
		// The layout must have added the fragment under this tag before this runs, since every
		// button handler calls it without a null check.
		fragment = (VideoFragment2) getFragmentManager().findFragmentByTag(VideoFragment2.class.getSimpleName());

		ibSwitchCamera = (ImageButton) findViewById(R.id.ib_switch_camera);

		ivBack = (ImageView) findViewById(R.id.iv_record_back);
		ivBack.setOnClickListener(view -> onBackPressed());

		tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
		layoutRecord = (LinearLayout) findViewById(R.id.layout_record);
		btnStartRecord = (Button) findViewById(R.id.btn_start_record);
		ibStopRecord = (ImageButton) findViewById(R.id.ib_stop_record);

		layoutRecordSuccess = (RelativeLayout) findViewById(R.id.layout_record_success);
		ivThumbnail = (ImageView) findViewById(R.id.iv_thumbnail);
		btnRecordAgain = (Button) findViewById(R.id.btn_record_again);
		btnUpload = (Button) findViewById(R.id.btn_upload);

		initListener();
	}

	private void initListener() {
		ibSwitchCamera.setOnClickListener(view -> {
			fragment.switchForntOrBackCamera();
			CommonUtil.controlView(view);
		});

		//开始录制
		btnStartRecord.setOnClickListener(view -> {
			fragment.startPlayVideo();

			CommonUtil.controlView(view);

			layoutRecord.setVisibility(View.VISIBLE);
			ibStopRecord.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.GONE);
			ibSwitchCamera.setVisibility(View.GONE);
			layoutRecordSuccess.setVisibility(View.GONE);
			ivThumbnail.setVisibility(View.GONE);
			btnStartRecord.setVisibility(View.GONE);

			tvRecordTime.setText("00:00:00");
			// The first tick comes one second after the start; each later tick is scheduled by
			// handlerMessage itself.
			mWeakHandler.postDelayed(() -> mWeakHandler.sendEmptyMessage(0), 1000);
		});

		//结束录制
		ibStopRecord.setOnClickListener(view -> {
			//录制超过1秒才能停止
			if (second > 1) {
				fragment.endPlayVideo();

				// Clears both the pending tick and, within the first second, the posted runnable,
				// so the label freezes at the final time.
				mWeakHandler.removeCallbacksAndMessages(null);

				CommonUtil.controlView(view);
				layoutRecord.setVisibility(View.GONE);
				ibStopRecord.setVisibility(View.GONE);
				ivBack.setVisibility(View.VISIBLE);
				layoutRecordSuccess.setVisibility(View.VISIBLE);
				ivThumbnail.setVisibility(View.VISIBLE);
			}
		});

		btnRecordAgain.setOnClickListener(view -> {
			// second and the label are reset by showStartLayout, so the next recording counts from
			// zero.
			fragment.initCamera();
			fragment.reOpenCamera();
			showStartLayout();
		});

		btnUpload.setOnClickListener(view -> {
			Intent intent = new Intent();
			intent.putExtra("filePath", fragment.getFileName());
			setResult(RESULT_OK, intent);
			finish();
		});
	}

	/**
	 * Puts the screen back to its state before recording.
	 */
	private void showStartLayout() {
		layoutRecord.setVisibility(View.GONE);
		ibStopRecord.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		ibSwitchCamera.setVisibility(View.VISIBLE);
		layoutRecordSuccess.setVisibility(View.GONE);
		ivThumbnail.setVisibility(View.GONE);
		btnStartRecord.setVisibility(View.VISIBLE);

		second = 0;
		tvRecordTime.setText("00:00:00");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops a running recording: one past the stop button's minimum through
		// the stop path, a shorter one is dropped and the screen goes back to its start.
		if (ibStopRecord.getVisibility() == View.VISIBLE) {
			if (second > 1) {
				// Reuses the stop handler so the same fragment, handler and layout steps run.
				ibStopRecord.performClick();
			} else {
				// A recording of one second or less cannot pass the stop button's check, so it is
				// ended here directly.
				fragment.endPlayVideo();
				mWeakHandler.removeCallbacksAndMessages(null);
				showStartLayout();
			}
		}
	}

	@Override
	public void handlerMessage(Message msg) {

		second++;
		// Only one minute digit is written, which is enough up to the 180-second cap: 75 gives
		// "00:01:15", 5 gives "00:00:05", and 180 gives "00:03:00".
		StringBuffer stringBuffer = new StringBuffer("00:0");
		if (second >= 60) {
			stringBuffer.append(second / 60);
		} else {
			stringBuffer.append("0");
		}

		stringBuffer.append(":").append(second % 60 > 9 ? second % 60 : "0" + second % 60);
		tvRecordTime.setText(stringBuffer);

		if (second >= 180) {//3min
			// second is well above 1 here, so the click passes the stop check and removes pending
			// messages; no further tick is scheduled.
			ibStopRecord.performClick();
		} else {
			mWeakHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a queued tick so handlerMessage does not touch views after the screen is
		// destroyed.
		if (mWeakHandler.hasMessages(0)) {
			mWeakHandler.removeMessages(0);
		}
	}
}
