package com.obberex.obsalia;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.obsalia.util.StaticContext;

/**
 * The application: gives the screens, adapters and Glide calls that read StaticContext.appContext
 * (and CONTEXT, until a screen sets itself there) the application context before the first screen
 * starts.
 */
public class ObsaliaApplication extends Application {

    static {
        // Data-binding layouts keep their root tag, so Glide keeps its request under an id of its
        // own (set once, before the first request).
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StaticContext.appContext = this;
        StaticContext.CONTEXT = this;
    }
}
