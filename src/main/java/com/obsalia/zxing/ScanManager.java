/*
 * Opens the back camera once both the host is resumed and the preview surface exists, and closes
 * it when either goes away. Frames are asked for one at a time with a one-shot preview callback.
 * Each frame is handed to a background thread for decoding, and the outcome is posted back to the
 * main thread. A found code ends scanning, and a miss asks for the next frame. Picture decoding
 * shares that same background thread, and isScanning is the flag that lets late results be dropped
 * after a pause or a finished scan.
 */
package com.obsalia.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码: shows the back camera in the preview, moves the scan line down the crop frame and decodes
 * the part of each preview frame under the crop frame until a code is found. scanningImage decodes
 * a picture file instead. The host forwards onResume/onPause/onDestroy.
 */
public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    //条形码
    public static final int BARCODE_MODE = 0X100;
    //二维码
    public static final int QRCODE_MODE = 0X200;
    //全部
    public static final int ALL_MODE = 0X300;

    /**
     * Pictures are subsampled by powers of two until their longer side is at most this many
     * pixels.
     */
    private static final int MAX_IMAGE_SIZE = 1024;
    /**
     * Preview sizes wider than this are skipped by getBestPreviewSize.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final View scanContainer;
    private final View scanCropView;
    private final ImageView scanLine;
    private final ScanListener listener;

    /**
     * Two readers keep frame hints and picture hints apart; both are used only inside tasks run on
     * the decode thread.
     */
    private final MultiFormatReader frameReader = new MultiFormatReader();
    private final MultiFormatReader imageReader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> imageHints;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread decodeThread = new HandlerThread("ScanDecode");
    private final Handler decodeHandler;

    private Camera camera;
    private int cameraRotation;
    /**
     * The camera opens only when hasSurface and isResumed are both true; whichever of onResume and
     * surfaceCreated comes second triggers openCamera.
     */
    private boolean hasSurface;
    private boolean isResumed;
    /**
     * Set true only by openCamera; cleared on pause, destroy and a found code, so decode results
     * still in flight are dropped and no further frame is requested.
     */
    private volatile boolean isScanning;
    private TranslateAnimation scanAnimation;

    /**
     * @param scanMode QRCODE_MODE, BARCODE_MODE or ALL_MODE
     */
    public ScanManager(Activity activity, SurfaceView scanPreview, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.listener = listener;

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats(scanMode));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        frameReader.setHints(hints);
        // The picture hints copy the frame hints and add TRY_HARDER, so single pictures get the
        // slower, more thorough search while live frames stay quick.
        imageHints = new EnumMap<>(hints);
        imageHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        // The thread must be started before getLooper can supply its looper to the handler.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        scanPreview.getHolder().addCallback(this);
    }

    /**
     * scanMode is read as bit flags: ALL_MODE 0x300 carries both the 0x100 and 0x200 bits and gets
     * every format. A value with neither bit, such as 0, falls back to QR only.
     */
    private List<BarcodeFormat> getFormats(int scanMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((scanMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((scanMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.ITF);
        }
        if (formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        return formats;
    }

    public boolean isScanning() {
        return isScanning;
    }

    public void onResume() {
        isResumed = true;
        startScanLine();
        if (hasSurface) {
            openCamera();
        }
    }

    /**
     * isScanning is cleared before the camera closes, so a pending decode result posted afterwards
     * is ignored.
     */
    public void onPause() {
        isResumed = false;
        isScanning = false;
        closeCamera();
        scanLine.clearAnimation();
    }

    public void onDestroy() {
        isScanning = false;
        closeCamera();
        // Removing the callback stops later surface events from reopening the camera.
        scanPreview.getHolder().removeCallback(this);
        decodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (isResumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the preview has nowhere to draw, so the camera is released; it reopens
        // on the next surfaceCreated while resumed.
        hasSurface = false;
        closeCamera();
    }

    private void startScanLine() {
        if (scanAnimation == null) {
            // Moves the line from where it sits down by 0.9 of its parent's height every 3
            // seconds, jumping back to the start each time. It is built once and reused on every
            // resume.
            scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
            scanAnimation.setDuration(3000);
            scanAnimation.setRepeatCount(Animation.INFINITE);
            scanAnimation.setRepeatMode(Animation.RESTART);
        }
        scanLine.startAnimation(scanAnimation);
    }

    private void openCamera() {
        // Guards against a second open when both onResume and surfaceCreated reach here.
        if (camera != null) {
            return;
        }
        try {
            int cameraId = getBackCameraId();
            camera = Camera.open(cameraId);
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            // Used both to turn the on-screen preview and to turn each frame upright before
            // decoding.
            cameraRotation = getCameraRotation(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = getBestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only where the camera lists it; otherwise its
            // default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(cameraRotation);
            camera.setPreviewDisplay(scanPreview.getHolder());
            camera.startPreview();
            // isScanning must be true first, because requestFrame checks it.
            isScanning = true;
            requestFrame();
        } catch (Exception e) {
            // Any failure part-way releases the partly opened camera and reports the exception.
            closeCamera();
            listener.scanError(e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Detaches the one-shot callback before preview stops and the camera is released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * openCamera asks for the first frame, and each decode that finds nothing asks for the next.
     */
    private void requestFrame() {
        if (camera != null && isScanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        // Ignores frames arriving after the camera was closed or scanning ended.
        if (camera == null || !isScanning || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        final int rotation = cameraRotation;
        // The crop frame in preview-frame coordinates, read from the views here on the main thread.
        boolean turned = rotation == 90 || rotation == 270;
        // The crop is computed against the upright frame: a 1280×720 preview at 90 degrees is
        // measured as 720×1280.
        final Rect crop = getCropRect(turned ? height : width, turned ? width : height);
        decodeHandler.post(() -> {
            Result result = decodeFrame(data, width, height, rotation, crop);
            mainHandler.post(() -> {
                // Checked again here because a pause or a picture result may have ended scanning
                // while this frame was decoding.
                if (!isScanning) {
                    return;
                }
                if (result != null) {
                    // Stops frame requests; the preview keeps running until onPause closes the
                    // camera.
                    isScanning = false;
                    scanLine.clearAnimation();
                    listener.scanResult(result, new Bundle());
                } else {
                    requestFrame();
                }
            });
        });
    }

    /**
     * Decodes the luminance (Y) plane of an NV21 frame, turned upright first, inside the crop.
     */
    private Result decodeFrame(byte[] data, int width, int height, int rotation, Rect crop) {
        byte[] frame = data;
        int frameWidth = width;
        int frameHeight = height;
        // Only the Y plane, the first width×height bytes, is copied. At 90 degrees pixel (x, y)
        // goes to row x, column height−1−y of a height-wide image; at 270 it goes to row
        // width−1−x, column y. Example: a 4×2 frame at 90 puts (0,0) at index 1. Frames at 0 or
        // 180 are decoded as delivered.
        if (rotation == 90 || rotation == 270) {
            frame = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    frame[rotation == 90 ? x * height + height - 1 - y : (width - 1 - x) * height + y] = data[y * width + x];
                }
            }
            frameWidth = height;
            frameHeight = width;
        }
        // The crop must lie inside the frame; getCropRect clamps it.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, frameWidth, frameHeight,
                crop.left, crop.top, crop.width(), crop.height(), false);
        try {
            return frameReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears reader state between frames.
            frameReader.reset();
        }
    }

    /**
     * Where the crop view lies over the container, scaled to a frame of the given size; the whole
     * frame before the views are laid out.
     */
    private Rect getCropRect(int frameWidth, int frameHeight) {
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Before layout there are no sizes to scale, so the whole frame is searched.
        if (containerWidth == 0 || containerHeight == 0 || scanCropView.getWidth() == 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        int[] cropLocation = new int[2];
        int[] containerLocation = new int[2];
        scanCropView.getLocationInWindow(cropLocation);
        scanContainer.getLocationInWindow(containerLocation);
        // Example: container 1080 wide, crop view at x 180 and 720 wide, frame 720 wide gives left
        // 180×720/1080 = 120 and right 120 + 480 = 600.
        int left = (cropLocation[0] - containerLocation[0]) * frameWidth / containerWidth;
        int top = (cropLocation[1] - containerLocation[1]) * frameHeight / containerHeight;
        int right = left + scanCropView.getWidth() * frameWidth / containerWidth;
        int bottom = top + scanCropView.getHeight() * frameHeight / containerHeight;
        // Clamps to the frame; a crop lying wholly outside it falls back to the whole frame.
        Rect rect = new Rect(Math.max(0, left), Math.max(0, top), Math.min(frameWidth, right), Math.min(frameHeight, bottom));
        if (rect.width() <= 0 || rect.height() <= 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        return rect;
    }

    /**
     * 扫描本地图片: decodes the code in the picture file on the decode thread. The text goes to
     * scanResult, with the path in the bundle; no code, or no readable picture, goes to scanError.
     */
    public void scanningImage(final String path) {
        // Queued behind any frame decode already waiting on the same thread.
        decodeHandler.post(() -> {
            Result result = null;
            Exception error = null;
            try {
                result = decodeImage(path);
            } catch (Exception e) {
                error = e;
            }
            final Result found = result;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (found != null) {
                    // A picture result also stops live scanning, like a frame result.
                    isScanning = false;
                    scanLine.clearAnimation();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    listener.scanResult(found, bundle);
                } else {
                    listener.scanError(failure);
                }
            });
        });
    }

    private Result decodeImage(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the picture's size, without pixels, to choose the sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 4000×3000 gives 4000 at 1, 2000 at 2 and 1000 at 4, so sampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap means the file could not be decoded as a picture.
        if (bitmap == null) {
            throw new FileNotFoundException(path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Pixels are copied out first, so the bitmap can be freed before the decode.
        bitmap.recycle();
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return imageReader.decode(new BinaryBitmap(new HybridBinarizer(source)), imageHints);
        } catch (NotFoundException e) {
            // A second try with the other binarizer finds codes in flat, low-contrast pictures.
            return imageReader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), imageHints);
        } finally {
            // Runs after either attempt, success or failure.
            imageReader.reset();
        }
    }

    /**
     * Takes the first back-facing camera and falls back to id 0 when none is found.
     */
    private int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private int getCameraRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Example: sensor orientation 90 gives 90 at ROTATION_0, 0 at ROTATION_90 and
        // (90−270+360)%360 = 180 at ROTATION_270.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The preview size whose shape is nearest the container's, the largest of those up to 1920.
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Orientation is ignored and only the long-to-short ratio is compared; before layout 16:9
        // is assumed.
        int longSide = Math.max(scanContainer.getWidth(), scanContainer.getHeight());
        int shortSide = Math.min(scanContainer.getWidth(), scanContainer.getHeight());
        float targetRatio = shortSide == 0 ? 16f / 9f : (float) longSide / shortSide;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > MAX_PREVIEW_WIDTH) {
                continue;
            }
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - targetRatio);
            // Differences within 0.01 count as a tie, and the wider size wins. For a 1920×1080
            // container, 1280×720 and 1920×1080 tie at ratio 1.778 and 1920 wins, while 1440×1080
            // at 1.333 loses.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        // When every size is wider than the limit, the first listed size is used.
        return best == null ? sizes.get(0) : best;
    }
}
