package com.obsalia.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * Results of ScanManager, called on the main thread.
 */
public interface ScanListener {

    /**
     * 扫描成功. For a scanned picture the bundle holds its "path".
     */
    void scanResult(Result rawResult, Bundle bundle);

    /**
     * 扫描失败: the camera could not be used, or a picture held no code.
     */
    void scanError(Exception e);
}
