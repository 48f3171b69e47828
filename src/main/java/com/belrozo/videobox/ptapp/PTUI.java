/*
 * Single shared dispatcher: screens add and remove themselves as listeners. Each core event is
 * posted to the main looper and delivered there to every listener present when the post runs.
 */
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the core's events to the screens that listen for them, on the main thread.
 */
public class PTUI {

    public interface IPTUIListener {
        void onPTAppEvent(int eventId, long lParam);

        void onDataNetworkStatusChanged(boolean connected);
    }

    private static final PTUI sInstance = new PTUI();

    /**
     * Copy-on-write, so a listener may remove itself while an event is being delivered without
     * breaking the loop.
     */
    private final List<IPTUIListener> mListeners = new CopyOnWriteArrayList<IPTUIListener>();

    public static PTUI getInstance() {
        return sInstance;
    }

    public void addPTUIListener(IPTUIListener listener) {
        // Skips a listener that is already present, so it never receives an event twice.
        if (!mListeners.contains(listener))
            mListeners.add(listener);
    }

    public void removePTUIListener(IPTUIListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Called by the core from any thread.
     */
    public void dispatchPTAppEvent(final int eventId, final long lParam) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IPTUIListener listener : mListeners)
                    listener.onPTAppEvent(eventId, lParam);
            }
        });
    }
}
