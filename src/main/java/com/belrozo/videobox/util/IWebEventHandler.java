package com.belrozo.videobox.util;

/**
 * Gives the text to show for a web event, or null for none.
 */
public interface IWebEventHandler {
    String onEvent(int type, long arg1);
}
