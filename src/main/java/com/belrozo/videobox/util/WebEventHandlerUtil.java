/*
 * Static front for one shared WebEventHandler: each call forwards the type and argument and
 * returns its text.
 */
package com.belrozo.videobox.util;

import com.att.attmeetings.util.WebEventHandler;

public class WebEventHandlerUtil {

    private static final IWebEventHandler sHandler = new WebEventHandler();

    public static String onEvent(int type, long arg1) {
        return sHandler.onEvent(type, arg1);
    }
}
