/*
 * Downloads images over HTTP into local files on one background thread per instance and reports
 * results on the main thread. savePicture counts each call in mPending and sends one combined
 * callback to the constructor's listener when the count returns to zero. savePictures2 takes its
 * own listener and reports progress after each file. Both methods share the single-thread
 * executor, so their downloads run strictly in submission order. The private download method
 * creates the target directory, writes the body only for HTTP 200, and deletes the file on an I/O
 * error.
 */
package com.obsalia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载图片到本地目录
 * <p>
 * Downloads run one after another on a background thread of this instance; the listener is
 * called on the main thread. Several savePicture calls on one instance form one batch:
 * DownloadSuccess (or DownloadFailure if any of them failed) comes once, after the last of them
 * has finished.
 */
public class DownloadPhotoUtil {

    private static final int TIMEOUT = 15000;

    /**
     * One worker thread, so downloads from both methods never overlap.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DownloadImgListener mListener;

    /**
     * savePicture批次中还未完成的数量和是否有失败，只在主线程读写
     */
    private int mPending;
    private boolean mBatchFailed;

    public interface DownloadImgListener {
        /**
         * 每下载完一张
         *
         * @param size             总数
         * @param numberDownloaded 已下载的数量
         */
        void DownloadSuccessNum(int size, int numberDownloaded);

        void DownloadSuccess();

        void DownloadFailure();
    }

    public DownloadPhotoUtil() {
    }

    /**
     * @param listener savePicture的结果回调，可以为null
     */
    public DownloadPhotoUtil(DownloadImgListener listener) {
        mListener = listener;
    }

    /**
     * 下载一张图片，保存为dir/fileName（目录不存在时创建，已存在的文件被覆盖）
     */
    public void savePicture(Context context, final String dir, final String fileName, final String url) {
        // The count goes up on the caller's thread, before the download is queued, so savePicture
        // has to be called on the main thread.
        mPending++;
        mExecutor.execute(() -> {
            final boolean ok = download(url, new File(dir, fileName));
            mMainHandler.post(() -> {
                mPending--;
                if (!ok) {
                    mBatchFailed = true;
                }
                // Three quick calls raise the count to 3, and the single callback comes after the
                // third one finishes. If the count reaches zero between calls, each group gets its
                // own callback.
                if (mPending == 0) {
                    boolean failed = mBatchFailed;
                    // The flag is cleared before the listener runs, so the next batch starts with
                    // no failure carried over.
                    mBatchFailed = false;
                    if (mListener != null) {
                        if (failed) {
                            mListener.DownloadFailure();
                        } else {
                            mListener.DownloadSuccess();
                        }
                    }
                }
            });
        });
    }

    /**
     * 依次下载urls到dir，文件名取url最后一段。每下载完一张回调DownloadSuccessNum，全部完成后回调
     * DownloadSuccess；有一张失败即停止并回调DownloadFailure
     */
    public void savePictures2(Context context, final String dir, List<String> urls, final DownloadImgListener listener) {
        // Copying keeps later changes to the caller's list out of the loop; a null list gives an
        // empty loop and an immediate DownloadSuccess. The listener must not be null, because a
        // method reference on null throws NullPointerException.
        final List<String> list = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        mExecutor.execute(() -> {
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                // "…/img/a.jpg" is saved as "a.jpg"; any query string stays in the file name.
                String[] split = url.split("/");
                if (!download(url, new File(dir, split[split.length - 1]))) {
                    mMainHandler.post(listener::DownloadFailure);
                    return;
                }
                // Three URLs produce the progress calls (3, 1), (3, 2) and (3, 3).
                final int done = i + 1;
                mMainHandler.post(() -> listener.DownloadSuccessNum(list.size(), done));
            }
            mMainHandler.post(listener::DownloadSuccess);
        });
    }

    /**
     * Returns true only after the whole body has been written to the file.
     */
    private boolean download(String url, File file) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only 200 counts as success, so 204 also returns false; returning here leaves any
            // file already at that path untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            AppLog.e("DownloadPhotoUtil " + url + ": " + e.getMessage());
            // Removes a partly written file; an error before writing starts also deletes any older
            // file with that name.
            file.delete();
            return false;
        } finally {
            // Both streams are closed whatever happened, and the connection is released after
            // them.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
