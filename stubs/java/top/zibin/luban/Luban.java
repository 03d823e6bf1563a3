/*
 * Replacement for luban (not served by any registry here): own code written from its callers.
 * launch() compresses the loaded image on a background thread: it is decoded with an inSampleSize
 * that brings its longer side to at most 1280 px and written as a JPEG (quality 60) into the
 * cache folder "luban_disk_cache"; the listener hears onStart, then onSuccess with the new file
 * or onError, on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final File source = file;
        final OnCompressListener target = listener;
        if (target != null) {
            handler.post(target::onStart);
        }
        new Thread(() -> {
            try {
                File result = compress(source);
                if (target != null) {
                    handler.post(() -> target.onSuccess(result));
                }
            } catch (IOException e) {
                if (target != null) {
                    handler.post(() -> target.onError(e));
                }
            }
        }, "luban").start();
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("image file does not exist: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a readable image: " + source);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
