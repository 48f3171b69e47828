package com.belrozo.videobox.mainboard;

/**
 * The app's core, created and initialized once by the application.
 */
public class Mainboard {

    private static Mainboard sMainboard;

    private boolean mInitialized;

    public Mainboard() {
        sMainboard = this;
    }

    public static Mainboard getMainboard() {
        return sMainboard;
    }

    public void initialize() {
        mInitialized = true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
