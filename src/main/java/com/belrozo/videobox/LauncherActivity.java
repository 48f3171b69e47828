/*
 * Entry screen with no UI of its own. It reads the launch intent's data and lets the client URI
 * handler act on a link, falling back to the welcome screen with auto sign-in, and then finishes
 * at once. The static helpers restart it from outside: one as a plain new task, one as a tap on
 * the home icon would.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.att.attmeetings.util.AttClientUriHandler;
import com.belrozo.videobox.util.IClientUriHandler;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The app's entry: hands a link to the client URI handler, else shows the welcome screen.
 */
public class LauncherActivity extends ZMActivity {

    private final IClientUriHandler mClientUriHandler = new AttClientUriHandler();

    public static void showLauncherActivity(Context context) {
        context.startActivity(new Intent(context, LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showLauncherActivityAsFromHome(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // With no data the handler is never asked; a link the handler declines also reaches
        // welcome.
        if (uri == null || !mClientUriHandler.handleUri(this, uri))
            WelcomeActivity.show(this, false, true);
        finish();
    }
}
