/*
 * Registers existing image and mp4 files with the media store, then broadcasts a media scan for
 * each file so gallery apps pick them up.
 */
package com.obsalia.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把本地图片、视频加入系统相册
 */
public class SaveARImgVideoUtil {

    /**
     * 把图片文件加入相册
     *
     * @param fileName 相册中显示的名称
     */
    public static void saveARImg(Context context, File file, String fileName) {
        try {
            // fileName becomes the stored title; the description is left empty.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            AppLog.e("saveARImg: " + e.getMessage());
            // When the file cannot be read, no scan broadcast is sent.
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 把mp4视频加入相册（文件留在原处，由媒体库登记）
     */
    public static void saveARVideo(Context context, String videoPath) {
        File file = new File(videoPath);
        if (!file.exists()) {
            // A missing path means nothing is inserted or broadcast.
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        // DATA points the entry at the file's current path, so the file stays where it is.
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // The returned URI is not used; the broadcast follows whatever the insert returns.
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
