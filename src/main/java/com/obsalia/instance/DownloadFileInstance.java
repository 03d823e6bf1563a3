/*
 * Downloads one URL over HTTP GET to a local file in the background while a loading dialog shows
 * percent progress. Two parameters save a video at a path built from Constant.VIDEO_FULL and play
 * it when done. Three save a general file to Constant.COMMON_FILE, show a toast naming the folder
 * and call the listener. setListener and setToast must be called before execute, because the task
 * reads them only in onPostExecute.
 */
package com.obsalia.instance;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.obberex.obsalia.R;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SDUtil;
import com.obsalia.util.StaticContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadFileInstance extends AsyncTask<String, String, String> {

    private CommonLoadingDialogFragment loadingDialogFragment;
    private FragmentActivity activity;
    private String filePath;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in order, so the
     * main thread sees the value.
     */
    private boolean saveOnly = false;
    private boolean isToast = true;

    public void setListener(OnDownloadFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Called only in the save-only mode.
     */
    OnDownloadFinishListener listener;

    public void setToast(boolean toast) {
        isToast = toast;
    }

    public DownloadFileInstance(FragmentActivity activity) {
        this.activity = activity;
    }

    // params: url, file name, and optionally an extension (saves to the common folder instead of playing a video)
    @Override
    protected String doInBackground(String... params) {
        int count;
        try {
            if (params.length > 2) {
                File directory = new File(Constant.COMMON_FILE);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // Name and extension are joined as given; "report" and ".pdf" become
                // <folder>/report.pdf.
                filePath = directory.getAbsolutePath() + "/" + params[1] + params[2];
                saveOnly = true;
            } else {
                filePath = String.format(Constant.VIDEO_FULL, params[1]);

                SDUtil.createDIR(SDUtil.SDRootDir() + "video");
                saveOnly = false;
            }
            URL url = new URL(params[0]);

            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();

            conn.setRequestMethod("GET");
            try {
                conn.connect();
                // Is -1 when the server sends no length; then no progress is published and the
                // dialog text stays as it was.
                int fileOfLength = conn.getContentLength();
                int totalLength = 0;

                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(filePath)) {
                    // A 1 MiB buffer; each read may fill less of it.
                    byte data[] = new byte[1024 * 1024];
                    // read returns -1 at end of stream, which ends the loop.
                    while ((count = in.read(data)) > 0) {
                        totalLength += count;
                        if (fileOfLength > 0) {
                            // The long cast keeps the product from overflowing int: 30,000,000
                            // bytes × 100 exceeds 2,147,483,647. For example, 512 KB of 2 MB gives
                            // "25".
                            String progress = (long) totalLength * 100 / fileOfLength + "";
                            publishProgress(new String[]{progress});
                        }
                        out.write(data, 0, count);
                    }

                    out.flush();
                }
            } finally {
                // Runs even when reading or writing throws, so the connection is always released.
                conn.disconnect();
            }
            return filePath;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a failure (network or HTTP error) null is returned. A partial video is removed, as
        // the callers play any file found at its path instead of downloading it again.
        if (!saveOnly) {
            new File(filePath).delete();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (activity != null) {
            // When a dialog with this tag already exists, none is created, loadingDialogFragment
            // stays null, and this task shows no progress and dismisses nothing.
            if (!CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", activity)) {
                loadingDialogFragment = new CommonLoadingDialogFragment();
                CommonUtil.initDialogFragment(loadingDialogFragment, "CommonLoadingDialogFragment", activity);
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (activity != null) {
            if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", activity)) {
                if (loadingDialogFragment != null) {
                    loadingDialogFragment.dismissAllowingStateLoss();
                }
            }
        }
        // s is null when the download failed: then nothing is played or reported saved.
        if (!saveOnly) {
            if (s != null)
                CommonUtil.toPlayVideo(activity, filePath);
            else if (isToast)
                AppToast.showToast(StaticContext.CONTEXT.getString(R.string.save_error));
        } else {
            if (isToast)
                AppToast.showToast(s == null ? StaticContext.CONTEXT.getString(R.string.save_error)
                        : String.format(StaticContext.CONTEXT.getString(R.string.saved_to), filePath.substring(0, filePath.lastIndexOf("/"))));
            if (listener != null)
                listener.onFinish();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (loadingDialogFragment != null) {
            // The value is the bare percent string from doInBackground.
            loadingDialogFragment.setText(values[0]);
        }
    }

    public interface OnDownloadFinishListener {
        void onFinish();
    }
}
