/*
 * The public calls wrap their arguments in a Task, which start adds to the shared TASKS list,
 * announces on the main thread and queues on one worker thread, so requests run one after another
 * in call order. copySamples does the work: it selects the sound and picture tracks, seeks, and
 * streams each sample from the extractor into the muxer with its time shifted so the output starts
 * at zero. cancelTask only sets the task's volatile flag; the copy loop checks it before each
 * sample and throws CancelledException, which start turns into onCancel. Whatever the outcome, the
 * task leaves TASKS, and an output file that was not finished is deleted.
 */
package com.obsalia.videocrop.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obsalia.util.AppLog;
import com.obsalia.videocrop.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频截取和压缩: copies the video and audio samples of an mp4 (all of it, or the part between two
 * times) into a new mp4 in the given folder with MediaExtractor and MediaMuxer, without decoding.
 * Work runs one task at a time off the main thread; the listener hears on the main thread:
 * onStartCompress, onProgress("n%"), then onFinishCompress(new path), onFailure(reason) or
 * onCancel after cancelTask.
 */
public class TrimVideoUtil {

    /**
     * One worker thread, so a second request waits in the queue until the first one ends.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Every listener call is posted here, so listeners run on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Holds each task from start until its work ends, queued ones included, so cancelTask can
     * reach them; every access synchronizes on the list itself.
     */
    private static final List<Task> TASKS = new ArrayList<>();
    /**
     * Smallest sample buffer (1 MiB); copySamples grows it to the largest KEY_MAX_INPUT_SIZE of
     * the kept tracks.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    /**
     * 压缩视频: writes the whole video anew into destDir.
     */
    public static void compressVideo(Context context, String src, String destDir, OnTrimVideoListener listener) {
        // An end of -1 means no end limit, so the whole duration is copied.
        start(new Task(context, src, destDir, 0, -1, listener));
    }

    /**
     * 截取视频: writes the part from startMs to endMs into destDir. The cut starts at the key frame
     * at or before startMs.
     */
    public static void trimVideo(Context context, String src, String destDir, long startMs, long endMs, OnTrimVideoListener listener) {
        // Milliseconds become microseconds here, e.g. 2500 ms becomes 2,500,000 µs, the unit
        // MediaExtractor works in.
        start(new Task(context, src, destDir, startMs * 1000, endMs * 1000, listener));
    }

    /**
     * Stops the tasks started with this context; their listeners hear onCancel.
     */
    public static void cancelTask(Context context) {
        // Tasks are matched by context identity, not equals; a matching task stops at its next
        // sample, not at once.
        synchronized (TASKS) {
            for (Task task : TASKS) {
                if (task.context == context) {
                    task.cancelled = true;
                }
            }
        }
    }

    private static void start(final Task task) {
        synchronized (TASKS) {
            TASKS.add(task);
        }
        // Posted before the work is queued, so onStartCompress reaches the main thread ahead of
        // any progress or result.
        MAIN_HANDLER.post(() -> task.listener.onStartCompress());
        EXECUTOR.execute(() -> {
            try {
                final String dest = copySamples(task);
                MAIN_HANDLER.post(() -> task.listener.onFinishCompress(dest));
            } catch (CancelledException e) {
                // CancelledException is a RuntimeException, so this catch must stay before the
                // general one or a cancel would be reported as a failure.
                MAIN_HANDLER.post(() -> task.listener.onCancel());
            } catch (Exception e) {
                AppLog.e("TrimVideoUtil: " + e);
                // Some exceptions have no message; their toString still names the exception type.
                final String reason = e.getMessage() == null ? e.toString() : e.getMessage();
                MAIN_HANDLER.post(() -> task.listener.onFailure(reason));
            } finally {
                // Removal by identity, through the iterator, so only this task leaves the list.
                synchronized (TASKS) {
                    Iterator<Task> iterator = TASKS.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next() == task) {
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the new file's path; a missing source or a folder that cannot be made throws
     * IOException, and extractor or muxer failures propagate as they are.
     */
    private static String copySamples(Task task) throws IOException {
        if (TextUtils.isEmpty(task.src) || !new File(task.src).isFile()) {
            throw new IOException("no video file: " + task.src);
        }
        File dir = new File(task.destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + task.destDir);
        }
        File dest = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");

        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        // Becomes true only after muxer.stop succeeds; the finally block deletes the output while
        // it is false.
        boolean finished = false;
        try {
            extractor.setDataSource(task.src);
            muxer = new MediaMuxer(dest.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track index to its muxer track index, or -1 for a track that is
            // not copied.
            int[] trackMap = new int[trackCount];
            int bufferSize = DEFAULT_BUFFER_SIZE;
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only picture and sound are kept.
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    // Only selected tracks are returned by readSampleData below.
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        // The shared buffer must hold the largest sample of any kept track.
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The longest kept track sets the duration; it stays 0 when no track
                        // reports one.
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                } else {
                    trackMap[i] = -1;
                }
            }
            // MediaMuxer takes the orientation hint only before start, so the source rotation is
            // copied here.
            muxer.setOrientationHint(getRotation(task.src));

            long startUs = Math.max(0, task.startUs);
            // For a cut, the asked end is clipped to the known duration, e.g. 15,000,000 µs
            // against 12,000,000 µs gives 12,000,000; for a whole copy it is the duration, and 0
            // (unknown) means no end and no progress reports.
            long endUs = task.endUs > 0 ? Math.min(task.endUs, durationUs > 0 ? durationUs : task.endUs) : durationUs;
            // A cut keeps its asked length even though it starts at the earlier key frame.
            long lengthUs = task.endUs > 0 ? task.endUs - startUs : -1;
            if (startUs > 0) {
                // Seeking to the previous sync sample makes the output begin with a key frame.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }

            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The time of the first sample read; every written time is shifted back by it, and -1
            // means nothing has been read yet.
            long baseUs = -1;
            // Holds the last reported percent so each value is posted once.
            int lastPercent = -1;
            // start must follow every addTrack and the orientation hint.
            muxer.start();
            while (true) {
                if (task.cancelled) {
                    throw new CancelledException();
                }
                // A negative size means no selected track has a sample left, including once every
                // track has been unselected.
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                long timeUs = extractor.getSampleTime();
                // Samples past the end are dropped by unselecting their track, which also ends the
                // loop once all tracks are past it.
                if (endUs > 0 && timeUs > endUs) {
                    // This track is done; the others may still have samples up to the end.
                    extractor.unselectTrack(track);
                    continue;
                }
                if (baseUs < 0) {
                    baseUs = timeUs;
                    if (lengthUs > 0) {
                        // Example: a cut from 3,000,000 to 8,000,000 µs has lengthUs 5,000,000; if
                        // the key frame found is at 2,400,000, the end moves to 7,400,000.
                        endUs = Math.min(endUs, baseUs + lengthUs);
                    }
                }
                // A sample dated before the base would get a negative output time, so it is
                // dropped.
                if (timeUs >= baseUs && trackMap[track] >= 0) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = timeUs - baseUs;
                    // The extractor's sync flag is turned into the muxer's key-frame flag so the
                    // output keeps its key frames.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(trackMap[track], buffer, info);
                }
                if (endUs > baseUs) {
                    // Example: base 2,400,000, end 7,400,000, sample at 4,900,000 gives 2,500,000
                    // × 100 / 5,000,000 = 50%, capped at 100.
                    final int percent = (int) Math.min(100, (timeUs - baseUs) * 100 / (endUs - baseUs));
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        MAIN_HANDLER.post(() -> task.listener.onProgress(percent + "%"));
                    }
                }
                extractor.advance();
            }
            // stop finishes the mp4; if it throws, finished stays false and the file is deleted.
            muxer.stop();
            finished = true;
            return dest.getAbsolutePath();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // A release failure is only logged, so the deletion below still runs and any
                    // exception already in flight is the one thrown.
                    muxer.release();
                } catch (RuntimeException e) {
                    AppLog.e("TrimVideoUtil release: " + e);
                }
            }
            if (!finished) {
                dest.delete();
            }
        }
    }

    /**
     * Rotation in degrees from the file's metadata; 0 when it is missing or cannot be read.
     */
    private static int getRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A value that is not a number throws NumberFormatException, caught below as 0.
            return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                AppLog.e("TrimVideoUtil retriever: " + e);
            }
        }
    }

    /**
     * One request; its times are in microseconds.
     */
    private static class Task {
        final Context context;
        final String src;
        final String destDir;
        final long startUs;
        /**
         * -1: to the end of the video.
         */
        final long endUs;
        final OnTrimVideoListener listener;
        /**
         * Written by cancelTask on the caller's thread and read by the worker thread, so it is
         * volatile.
         */
        volatile boolean cancelled;

        Task(Context context, String src, String destDir, long startUs, long endUs, OnTrimVideoListener listener) {
            this.context = context;
            this.src = src;
            this.destDir = destDir;
            this.startUs = startUs;
            this.endUs = endUs;
            this.listener = listener;
        }
    }

    /**
     * Unchecked, so it can leave copySamples past its IOException-only throws clause.
     */
    private static class CancelledException extends RuntimeException {
    }
}
