/*
 * Stand-in for lamemp3's Mp3Player (not served by any registry here). Recording is a device
 * (microphone plus MP3 encoder) that does not exist here: start() records nothing, stop() leaves
 * an empty file at the file path (where the callers read the recording) and reports the end of a
 * zero-second recording to the AudioUpdateListener. Playback is plain android.media.MediaPlayer:
 * play() tells the start listener the length in seconds and the play listener when it ends; a
 * file that cannot be played goes to the error listener and ends at once. The play mode chooses
 * the loudspeaker (true) or the earpiece (false).
 */
package com.zhang.lamemp3;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class Mp3Player {

    public interface AudioStageListener {
        void onWellPrepared();
    }

    public interface OnErrorListener {
        void onErrorInfo(String errorInfo);
    }

    public interface AudioUpdateListener {
        void AudioUpdate(int db, int time);

        void finish();
    }

    public interface AudioPlayerListener {
        void AudioUpdate(int db, int time);

        void finish();
    }

    /** Told the length, in seconds, of what starts playing. */
    public interface OnListenerStart {
        void onStart(int time);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int sampleRate;
    private String filePath;
    private boolean speakerMode = true;
    private int time;
    private MediaPlayer mediaPlayer;

    private AudioStageListener stageListener;
    private OnErrorListener errorListener;
    private AudioUpdateListener updateListener;
    private AudioPlayerListener playerListener;
    private OnListenerStart startListener;

    public Mp3Player(Context context, int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        stageListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setAudioUpdateListener(AudioUpdateListener listener) {
        updateListener = listener;
    }

    public void setOnPlayListener(AudioPlayerListener listener) {
        playerListener = listener;
    }

    public void setOnListenerStart(OnListenerStart listener) {
        startListener = listener;
    }

    /** true: loudspeaker, false: earpiece; used by the next play(). */
    public void setPlayMode(boolean speakerMode) {
        this.speakerMode = speakerMode;
    }

    /** Length of the last recording in seconds; nothing is recorded here, so 0. */
    public int getTime() {
        return time;
    }

    /** Starts a recording: there is no microphone here, so nothing is captured. */
    public void start() {
        time = 0;
        if (stageListener != null) {
            stageListener.onWellPrepared();
        }
    }

    /** Ends the recording: the file is left empty and the end is reported. */
    public void stop() {
        if (filePath != null) {
            File file = new File(filePath);
            try {
                File dir = file.getParentFile();
                if ((dir == null || dir.isDirectory() || dir.mkdirs()) && !file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                reportError("cannot write " + filePath);
            }
        }
        if (updateListener != null) {
            final AudioUpdateListener listener = updateListener;
            handler.post(listener::finish);
        }
    }

    public void play(String path) {
        stopPlay();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(speakerMode ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
        player.setOnPreparedListener(mp -> {
            if (startListener != null) {
                startListener.onStart(Math.round(mp.getDuration() / 1000f));
            }
            mp.start();
        });
        player.setOnCompletionListener(mp -> finishPlay());
        player.setOnErrorListener((mp, what, extra) -> {
            reportError("cannot play " + path);
            finishPlay();
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            reportError("cannot play " + path);
            handler.post(this::finishPlay);
        }
    }

    private void finishPlay() {
        if (playerListener != null) {
            playerListener.finish();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not started yet; releasing is enough.
            }
            player.release();
        }
    }

    private void reportError(String info) {
        if (errorListener != null) {
            errorListener.onErrorInfo(info);
        }
    }
}
