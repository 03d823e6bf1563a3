package com.obsalia.videolibrary.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * 删除文件: true when the file existed and is gone now.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
