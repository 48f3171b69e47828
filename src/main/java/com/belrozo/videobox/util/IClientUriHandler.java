package com.belrozo.videobox.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Handles a link that opened the app; false when the link is not its own.
 */
public interface IClientUriHandler {
    boolean handleUri(Activity activity, Uri uri);
}
