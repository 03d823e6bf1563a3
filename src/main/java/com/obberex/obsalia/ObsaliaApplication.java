package com.obberex.obsalia;

import android.app.Application;

import com.obsalia.util.StaticContext;

/**
 * The application: gives the screens, adapters and Glide calls that read StaticContext.appContext
 * the application context before the first screen starts.
 */
public class ObsaliaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StaticContext.appContext = this;
    }
}
