/*
 * Downloads a splash-screen file whose URL arrives in the "path" extra, on the IntentService
 * worker thread. download derives a base name and extension from the URL and hands them to
 * DownloadFileInstance with toasts turned off. Any exception, including a missing extra, is
 * printed and swallowed.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.obsalia.instance.DownloadFileInstance;
import com.obsalia.util.AppLog;


public class SplashDownloadService extends IntentService {
    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        download(intent);
    }

    private void download(Intent intent) {
        try {
            String url = intent.getStringExtra("path");
            AppLog.e("闪屏页面下载地址------>" + url);
            final String[] strs = url.split("[?#]")[0].split("/");
            // A segment without a dot makes the substring below throw, and it is caught.
            final String last = strs[strs.length - 1];
            final int dot = last.lastIndexOf('.');
            final String base = last.substring(0, dot);
            final String ext = last.substring(dot);
            DownloadFileInstance downloadFileInstance = new DownloadFileInstance(null);
            downloadFileInstance.setToast(false);
            downloadFileInstance.setListener(new DownloadFileInstance.
                    OnDownloadFinishListener() {
                @Override
                public void onFinish() {
                    // The service stops itself once the download listener reports completion.
                    stopSelf();
                }
            });
            downloadFileInstance.execute(url, base, ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
