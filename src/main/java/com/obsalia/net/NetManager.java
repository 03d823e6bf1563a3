package com.obsalia.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obsalia.util.StaticContext;

/**
 * The one Volley request queue of the app, with an image loader that keeps decoded bitmaps in
 * memory. The queue is built on first use from the application context
 * (StaticContext.appContext, or the application of StaticContext.CONTEXT while appContext is not
 * set).
 */
public class NetManager {

    public static final String TAG = NetManager.class.getSimpleName();

    private static NetManager sInstance;

    private final RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private NetManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized NetManager getInstance() {
        if (sInstance == null) {
            Context context = StaticContext.appContext != null ? StaticContext.appContext
                    : StaticContext.CONTEXT.getApplicationContext();
            sInstance = new NetManager(context);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 加入请求队列，tag为空时使用默认TAG
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        mRequestQueue.add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }

    /**
     * Cancels the queued requests added under this tag. Tags are compared by value: each request
     * gets a tag string of its own, and RequestQueue.cancelAll(tag) compares by identity.
     */
    public void cancelPendingRequests(String tag) {
        mRequestQueue.cancelAll(request -> tag.equals(request.getTag()));
    }

    /**
     * Bitmaps stay in a memory cache sized to one eighth of the heap.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
            mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
