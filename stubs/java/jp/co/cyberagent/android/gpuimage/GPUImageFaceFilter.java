/*
 * Stand-in for the face (beauty) filter that came with the live capture SDK's GPUImage (not served
 * by any registry here): a GPUImageFilter the capture is set to; it renders nothing.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFaceFilter extends GPUImageFilter {

    public GPUImageFaceFilter() {
    }
}
