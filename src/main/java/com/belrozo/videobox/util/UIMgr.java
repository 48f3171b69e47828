package com.belrozo.videobox.util;

import android.content.Context;

import us.zoom.androidlib.util.UIUtil;

public class UIMgr {

    /** Tablet-sized screens; phones are narrower than 500dp. */
    public static boolean isLargeMode(Context context) {
        return UIUtil.getDisplayMinWidthInDip(context) >= 500;
    }
}
