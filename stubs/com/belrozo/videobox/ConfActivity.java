/*
 * Stand-in for the meeting screen of the native meeting core: while it is open there is an active
 * call.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

public class ConfActivity extends ZMActivity {

    public static void returnToConf(Activity activity) {
        activity.startActivity(new Intent(activity, ConfActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PTApp.getInstance().setActiveCall(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PTApp.getInstance().setActiveCall(false);
    }
}
