/*
 * A named action that ZMActivity's EventTaskManager runs on a resumed screen.
 */
package us.zoom.androidlib.util;

public abstract class EventAction {

    private final String mName;

    public EventAction(String name) {
        mName = name;
    }

    public abstract void run(IUIElement element);
}
