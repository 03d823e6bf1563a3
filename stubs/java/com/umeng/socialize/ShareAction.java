/*
 * Stand-in for UMeng share's ShareAction (not served by any registry here). open() shows a plain
 * board listing the display platforms; picking one goes to the board callback, or shares to it.
 * share() cannot reach any platform: no share app or UMeng service exists here, so every share is
 * reported to the listeners as failed (onError with a Throwable), on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareContent[] mContentList = new ShareContent[0];
    private final ShareContent mContent = new ShareContent();
    private final List<UMShareListener> mListeners = new ArrayList<>();
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    /** One content per display platform, in the same order. */
    public ShareAction setContentList(ShareContent... list) {
        mContentList = list;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        copy(content, mContent);
        return this;
    }

    public ShareAction withText(String text) {
        mContent.mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mContent.mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mContent.mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mContent.mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListeners.clear();
        if (listener != null) {
            mListeners.add(listener);
        }
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners.clear();
        for (UMShareListener listener : listeners) {
            if (listener != null) {
                mListeners.add(listener);
            }
        }
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Shows the share board: one row per display platform. */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < mDisplayList.length; i++) {
            names[i] = mDisplayList[i].name();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(names, (dialog, which) -> onBoardClick(which))
                .show();
    }

    private void onBoardClick(int which) {
        SHARE_MEDIA platform = mDisplayList[which];
        if (mBoardListener != null) {
            mBoardListener.onclick(new SnsPlatform(platform), platform);
            return;
        }
        if (which < mContentList.length) {
            copy(mContentList[which], mContent);
        }
        setPlatform(platform).share();
    }

    /** No platform can be reached here, so the share is reported as failed. */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final List<UMShareListener> listeners = new ArrayList<>(mListeners);
        final Throwable error = new IllegalStateException(
                "no share platform is available for " + platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UMShareListener listener : listeners) {
                listener.onError(platform, error);
            }
        });
    }

    private static void copy(ShareContent from, ShareContent to) {
        if (from == null) {
            return;
        }
        to.mTitle = from.mTitle;
        to.mText = from.mText;
        to.mTargetUrl = from.mTargetUrl;
        to.mMedia = from.mMedia;
    }
}
