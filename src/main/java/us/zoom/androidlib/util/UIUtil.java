/*
 * Screen-size and browser helpers that work from any context.
 */
package us.zoom.androidlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

public class UIUtil {

    public static float getDisplayMinWidthInDip(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Smaller side over density, so orientation doesn't matter: 1080x1920 at density 3 gives
        // 360, below UIMgr's 500 threshold.
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
    }

    /**
     * Opens the URL in the browser.
     */
    public static void openURL(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-activity context needs a new task to start the browser.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
