/*
 * Runs a Luban compression on one image file and forwards its start, success and error events to
 * three optional listeners that are set beforehand through the setters.
 */
package com.obsalia.util;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>Title:LuBanCompressUtil</p>
 */

public class LuBanCompressUtil {

    public interface CompressStartListener {
        void start();
    }

    public interface CompressSuccessListener {
        void Success(File compressFile);
    }

    public interface CompressErrorListener {
        void Error();
    }

    /**
     * Each listener may stay null. The callbacks below read the field when they fire, so a
     * listener set after launch still receives later events.
     */
    private CompressStartListener mStartListener;
    private CompressSuccessListener mSuccessListener;
    private CompressErrorListener mErrorListener;

    public void setStartListener(CompressStartListener mStartListener) {
        this.mStartListener = mStartListener;
    }

    public void setSuccessListener(CompressSuccessListener mSuccessListener) {
        this.mSuccessListener = mSuccessListener;
    }

    public void setErrorListener(CompressErrorListener mErrorListener) {
        this.mErrorListener = mErrorListener;
    }

    /**
     * A null or missing file returns at once with no callback at all, not even to the error
     * listener.
     */
    public void LuBanCompress(Context context, File file) {
        if (file != null && file.exists()) {
            Luban.with(context)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (mStartListener != null) {
                                mStartListener.start();
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (mSuccessListener != null) {
                                mSuccessListener.Success(file);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The Throwable is not passed on, so the error listener learns only
                            // that compression failed.
                            if (mErrorListener != null) {
                                mErrorListener.Error();
                            }
                        }
                    }).launch();
        }
    }


}
