/*
 * Downloads a file from a URL into Constant.APK_LOCATION inside a non-cancelable dialog that shows
 * a progress bar and a percentage with two decimals. onCreateView starts an AsyncTask: it streams
 * the data on a background thread, publishes float percentages to the UI thread, and on completion
 * calls onInstallAppListener.onInstall only when the whole body was read, then dismisses. A
 * malformed URL dismisses at once without starting the task.
 */
package com.obsalia.dialogfragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseDialogFragment;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 带进度条的dialogFragment，用于文件下载
 */
public class CommonDialogFragment5 extends BaseDialogFragment {
    public static final String TAG = "CommonDialogFragment5";
    /**
     * Set through newInstance and kept only in a field, not the arguments bundle.
     */
    private String url;
    private TextView tvProgress;
    private ProgressBar progressBar;
    /**
     * Written by the background thread and read there for the percentage; it is -1 when the server
     * sends no content length.
     */
    private long fileLength;
    private onInstallAppListener onInstallAppListener;

    public void setUrl(String url){
        this.url = url;
    }

    public void setOnInstallAppListener(onInstallAppListener onInstallAppListener) {
        this.onInstallAppListener = onInstallAppListener;
    }

    public static CommonDialogFragment5 newInstance(String url,onInstallAppListener onInstallAppListener){
        CommonDialogFragment5 fragment5 = new CommonDialogFragment5();
        fragment5.setUrl(url);
        fragment5.setOnInstallAppListener(onInstallAppListener);
        return fragment5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        setCancelable(false);

        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.common_dialog_fragment_layout_5,null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(StaticContext.CONTEXT.getString(R.string.downloading));

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);

        // Starts the download every time the view is created.
        loadData();
        return view;
    }

    /*下载文件*/
    private void loadData(){
        try {
            DownloadTask downloadTask=new DownloadTask();
            downloadTask.execute(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dismiss();
        }
    }
    
    public interface onInstallAppListener{
        void onInstall();
    }
    
    
    class DownloadTask extends AsyncTask<URL, Float, Void> {
        private boolean completed;

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(URL... params) {
            try {
                // Any IOException while connecting, reading or writing leaves completed false, so
                // the dialog closes without calling onInstall.
                URLConnection conn= params[0].openConnection();
                long readLength=0;
                try (InputStream is= conn.getInputStream();
                     FileOutputStream fos=new FileOutputStream(new File(Constant.APK_LOCATION))) {
                    fileLength = conn.getContentLength();
                    byte[] buffer=new byte[1024];
                    int len=0;

                    while((len=is.read(buffer))!=-1){
                        fos.write(buffer, 0, len);
                        readLength += len;
                        // The cast to float avoids integer division. For example, 2048 of 4096
                        // bytes gives 0.5 * 100 = 50.0. With an unknown length of -1, the value
                        // comes out negative.
                        this.publishProgress(((float)readLength / fileLength) * 100);
                    }
                    fos.flush();
                }
                // A stream that ends early with a known length counts as incomplete. An unknown
                // length counts as complete once the stream ends.
                completed = fileLength < 0 || readLength == fileLength;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            if (completed) {
                // Called only after a full download; the file is already flushed and closed by
                // this point.
                onInstallAppListener.onInstall();
            }
            dismiss();
        }
        @Override
        protected void onProgressUpdate(Float... values) {
            // Shows two decimal places, for example 50.00%, while the bar takes the truncated
            // whole number.
            tvProgress.setText(DataFormatter.f(2,values[0])+"%");
            progressBar.setProgress(values[0].intValue());
        }
    }

}
