package us.zoom.androidlib.util;

/**
 * A screen that an {@link EventAction} runs on.
 */
public interface IUIElement {
}
