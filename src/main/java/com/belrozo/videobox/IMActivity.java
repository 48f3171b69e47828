/*
 * Signed-in home screen. It inflates its layout and sends its one profile button to the profile
 * screen. On every resume it checks the core's sign-in state and leaves for the welcome screen
 * once signed out. show is the way in from any context.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.att.attmeetings.MyProfileActivity;
import com.att.attmeetings.R;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The signed-in home screen, with the way to the profile. Signed out, it returns to welcome.
 */
public class IMActivity extends ZMActivity implements View.OnClickListener {

    public static void show(Context context) {
        Intent intent = new Intent(context, IMActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_im);
        findViewById(R.id.btnMyProfile).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!PTApp.getInstance().isWebSignedOn()) {
            WelcomeActivity.show(this, true, false);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        MyProfileActivity.show(this);
    }
}
