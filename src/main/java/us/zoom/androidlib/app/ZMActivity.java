package us.zoom.androidlib.app;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IUIElement;

/**
 * Base activity: remembers which one is resumed, and runs queued event actions once it is.
 */
public class ZMActivity extends FragmentActivity implements IUIElement {

    private static ZMActivity sFrontActivity;

    private final EventTaskManager mEventTaskManager = new EventTaskManager();

    public static ZMActivity getFrontActivity() {
        return sFrontActivity;
    }

    public EventTaskManager getEventTaskManager() {
        return mEventTaskManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sFrontActivity = this;
        mEventTaskManager.runPending();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sFrontActivity == this)
            sFrontActivity = null;
    }

    /**
     * Runs an action on the activity now when it is resumed, else when it next resumes.
     */
    public class EventTaskManager {
        private final List<EventAction> mPending = new ArrayList<EventAction>();

        public void push(String name, EventAction action) {
            mPending.add(action);
            if (sFrontActivity == ZMActivity.this)
                runPending();
        }

        private void runPending() {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run(ZMActivity.this);
            }
        }
    }
}
