/*
 * Stores itself as the process-wide instance on creation, so getInstance returns null before that,
 * then builds and initializes the shared Mainboard; exit kills the process outright.
 */
package com.belrozo.videobox;

import android.app.Application;
import android.os.Process;

import com.belrozo.videobox.mainboard.Mainboard;

public class VideoBoxApplication extends Application {

    private static VideoBoxApplication sInstance;

    public static VideoBoxApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        new Mainboard().initialize();
    }

    /**
     * Ends the app's process.
     */
    public void exit() {
        Process.killProcess(Process.myPid());
    }
}
