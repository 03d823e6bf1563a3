/*
 * Stand-in for GPUImage's GPUImageFilter (not served by any registry here in the form the live
 * capture stand-in takes): a camera filter handed to lsMediaCapture.setFilterType. It renders
 * nothing; there is no camera or GL renderer here.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
