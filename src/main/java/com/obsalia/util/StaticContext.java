/*
 * Holds two mutable static Context references that stay null until something assigns them.
 */
package com.obsalia.util;

import android.content.Context;

public class StaticContext {
    /**
     * Application Context
     */
    public static Context CONTEXT;
    //Application Context
    public static Context appContext;
}
