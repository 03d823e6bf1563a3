/*
 * Stand-in for the NetEase live capture SDK's lsMediaCapture (not served by any registry here).
 * Camera capture and RTMP push to the NetEase live cloud are a device and a host that do not exist
 * here: the preview and encoder calls do nothing and no picture is sent. The stream's life is
 * reported to the handler as the SDK does, on the main thread: initLiveStream accepts an rtmp://
 * push address (another gives message 41, bad push url), startLiveStreaming reports 24 (pushing
 * started) and stopLiveStreaming 25 (pushing stopped). The parameter classes only hold the values
 * the live screen sets.
 */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.LSMediaCapture.view.NeteaseSurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class lsMediaCapture {

    public static class LsMediaCapturePara {
        public Context Context;
        public lsMessageHandler lsMessageHandler;
        public int videoPreviewWidth;
        public int videoPreviewHeight;
        public boolean useFilter;
        public lsLogUtil.LogLevel logLevel;
        public boolean uploadLog;
    }

    public class LSLiveStreamingParaCtx {
        public HardWareEncEnable eHaraWareEncType;
        public OutputFormatType eOutFormatType;
        public OutputStreamType eOutStreamType;
        public LSAudioParaCtx sLSAudioParaCtx;
        public LSVideoParaCtx sLSVideoParaCtx;
        public LSQoSParaCtx sLSQoSParaCtx;

        public class HardWareEncEnable {
            public boolean hardWareEncEnable;
        }

        public class OutputFormatType {
            public int outputFormatType;
            public String outputFormatFileName;
        }

        public class OutputStreamType {
            public int outputStreamType;
        }

        public class LSAudioParaCtx {
            public int samplerate;
            public int bitrate;
            public int frameSize;
            public int audioEncoding;
            public int channelConfig;
            public LSAudioCodecType codec;

            public class LSAudioCodecType {
                public int audioCODECType;
            }
        }

        public class LSVideoParaCtx {
            public int fps;
            public int bitrate;
            public int width;
            public int height;
            public LSVideoCodecType codec;
            public CameraPosition cameraPosition;

            public class LSVideoCodecType {
                public int videoCODECType;
            }

            public class CameraPosition {
                public int cameraPosition;
            }
        }

        public class LSQoSParaCtx {
            public int qosType;
        }
    }

    private final LsMediaCapturePara para;
    private final String liveStreamingUrl;
    private GPUImageFilter filter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean streaming;

    public lsMediaCapture(LsMediaCapturePara para, String liveStreamingUrl) {
        this.para = para;
        this.liveStreamingUrl = liveStreamingUrl;
    }

    public void setFilterType(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** No camera here, so no zoom. */
    public int getCameraMaxZoomValue() {
        return 0;
    }

    public int getCameraZoomValue() {
        return 0;
    }

    public void startVideoPreview(NeteaseSurfaceView view, int cameraPosition) {
    }

    public void stopVideoPreview() {
    }

    public void destroyVideoPreview() {
    }

    public void switchCamera() {
    }

    public void setCameraFlashPara(boolean on) {
    }

    /** Accepts an rtmp:// push address; any other is reported as message 41. */
    public boolean initLiveStream(LSLiveStreamingParaCtx paraCtx) {
        if (liveStreamingUrl == null || !liveStreamingUrl.startsWith("rtmp://")) {
            report(41, liveStreamingUrl);
            return false;
        }
        return true;
    }

    public void startLiveStreaming() {
        streaming = true;
        report(24, null);
    }

    public void stopLiveStreaming() {
        if (streaming) {
            streaming = false;
            report(25, null);
        }
    }

    private void report(int msg, Object param) {
        mainHandler.post(() -> para.lsMessageHandler.handleMessage(msg, param));
    }

    public void resumeVideoEncode() {
    }

    public void resumeAudioEncode() {
    }

    public void backgroundVideoEncode() {
    }

    public void pauseAudioLiveStream() {
    }

    public void resumeAudioLiveStream() {
    }

    public void enableScreenShot() {
    }

    public void uninitLsMediaCapture(boolean releaseAll) {
    }
}
