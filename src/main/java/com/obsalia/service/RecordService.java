/*
 * Records the screen and microphone to an MP4 file. A bound client gets the service through
 * RecordBinder and hands it a MediaProjection with setMediaProject. It may set size and density
 * with setConfig, then calls startRecord and stopRecord. startRecord configures the MediaRecorder,
 * mirrors the screen into the recorder's surface through a VirtualDisplay, and starts recording.
 * The running flag refuses a second start and a stop while idle.
 */
package com.obsalia.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;

import java.io.File;
import java.io.IOException;

public class RecordService extends Service {

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean running;
    private String videoPath = "";

    private int width = 720;
    private int height = 1280;
    /**
     * Zero means createVirtualDisplay uses the device's own density.
     */
    private int dpi;

    @Override
    public IBinder onBind(Intent intent) {
        AppLog.e("------------------------onBind-----------------------------");
        return new RecordBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.e("------------------------onStartCommand-----------------------------");
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = false;
        mediaRecorder = new MediaRecorder();
        AppLog.e("------------------------onCreate-----------------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The display and projection are open, and so released, only while recording on API 21 or
        // later. The recorder created in onCreate is released in every case.
        if (running && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            running = false;
            virtualDisplay.release();
            mediaProjection.stop();
        }
        mediaRecorder.release();
        AppLog.e("------------------------onDestroy-----------------------------");
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean startRecord() {
        // A projection must be set first, and a start while already recording is refused.
        if (mediaProjection == null || running) {
            return false;
        }
        if (!initRecorder()) {
            return false;
        }
        // The order is prepare (inside initRecorder), then create the display on the recorder's
        // surface, then start, because getSurface is valid only after prepare.
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
        AppLog.e("------------------------录制开始-----------------------------");
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        // The recorder is reset rather than released, so the next startRecord can configure the
        // same instance again.
        mediaRecorder.stop();
        mediaRecorder.reset();
        virtualDisplay.release();
        mediaProjection.stop();
        AppLog.e("------------------------录制结束-----------------------------");
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createVirtualDisplay() {
        // For example, setConfig(720, 1280, 0) leaves dpi at 0, so the display metrics' densityDpi
        // is used.
        int densityDpi = dpi > 0 ? dpi : getResources().getDisplayMetrics().densityDpi;
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    private boolean initRecorder() {
        // MediaRecorder needs the sources set before the output format, and the format before the
        // output file, size and encoders; this sequence follows that order.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        String saveDirectory = getSaveDirectory();
        if (saveDirectory == null) {
            // On failure the recorder is reset, so the sources already set do not carry into the
            // next attempt.
            mediaRecorder.reset();
            return false;
        }
        // Each recording gets a new file named by System.currentTimeMillis(), so successive
        // recordings do not overwrite one another unless started in the same millisecond.
        videoPath = saveDirectory + System.currentTimeMillis() + ".mp4";
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncodingBitRate(2000000);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.reset();
            return false;
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Returns Constant.AR_VIDEO with a trailing slash, creating the directory if needed. Returns
     * null when external storage is not mounted or the directory cannot be created.
     */
    public String getSaveDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String rootDir = Constant.AR_VIDEO + "/";
            File file = new File(rootDir);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
            return rootDir;
        } else {
            return null;
        }
    }

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

}
