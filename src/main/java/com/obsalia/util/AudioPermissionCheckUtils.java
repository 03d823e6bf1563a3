/*
 * Probes microphone access by starting an AudioRecord with the static settings and reading one
 * 1024-byte buffer. Returns true only if recording starts and the read returns data.
 */
package com.obsalia.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 监测录音权限是否开启
 */
public class AudioPermissionCheckUtils {
    private static final String TAG = "AudioPermissionCheckUtils";
    //录音配置
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Recomputed from getMinBufferSize on every check.
     */
    public static int bufferSizeInBytes = 0;

    /**
     * 监测录音权限是否开启
     */
    public static boolean checkAudioPermission(Context context) {
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        //开始录制音频
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        /**
         * 根据开始录音判断是否有录音权限
         */
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            return false;
        }
        // If the record is still stopped after startRecording, the start did not take effect, and
        // this counts as no permission.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release();
            return false;
        }
        /**
         * 根据读取的音频数据大小判断是否有录音权限
         */
        byte[] bytes = new byte[1024];
        // read waits for data or fails; a zero or negative count, including
        // ERROR_INVALID_OPERATION, counts as no permission.
        int readSize = audioRecord.read(bytes, 0, 1024);
        if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize <= 0) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
