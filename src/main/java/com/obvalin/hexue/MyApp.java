/*
 * Stores the running Application in the static instance when onCreate runs; before that, instance
 * is null.
 */
package com.obvalin.hexue;

import android.app.Application;

public class MyApp extends Application {
    public static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
