/*
 * Welcome screen that does one of two things. Asked to auto sign in, it forwards a signed-in user
 * to IM. Otherwise it shows the sign-in button and, given an access token, starts a token sign-in
 * itself. It listens to PTUI for the core's event and, for the sign-in it started, moves on to IM
 * on success; the listener is removed in onDestroy.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.att.attmeetings.R;
import com.att.attmeetings.login.ATTLoginActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.StringUtil;

/**
 * Welcome screen with the sign-in button. With autoLogin and a signed-in user it goes to IM; with
 * an attAccessToken extra it signs in with that token.
 */
public class WelcomeActivity extends ZMActivity implements View.OnClickListener, PTUI.IPTUIListener {

    /**
     * True only while a token sign-in started by this screen awaits its event.
     */
    private boolean mTokenLogin;

    public static void show(Context context, boolean clearTop, boolean autoLogin) {
        show(context, clearTop, autoLogin, null, null);
    }

    public static void show(Context context, boolean clearTop, boolean autoLogin, String userName,
            String attAccessToken) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        if (clearTop)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("autoLogin", autoLogin);
        // The three-argument show passes a null token, which onCreate treats as no token.
        intent.putExtra("attAccessToken", attAccessToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Checked before inflating, so a forwarding welcome never shows its layout or registers as
        // a listener.
        if (intent.getBooleanExtra("autoLogin", false) && PTApp.getInstance().isWebSignedOn()) {
            IMActivity.show(this);
            finish();
            return;
        }
        setContentView(R.layout.zm_welcome);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        PTUI.getInstance().addPTUIListener(this);

        String token = intent.getStringExtra("attAccessToken");
        if (!StringUtil.isEmptyOrNull(token))
            mTokenLogin = PTApp.getInstance().loginAttMeetings(0, token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PTUI.getInstance().removePTUIListener(this);
    }

    @Override
    public void onClick(View v) {
        ATTLoginActivity.show(this);
    }

    @Override
    public void onPTAppEvent(int eventId, long lParam) {
        // Only the sign-in that this screen started goes on from here.
        if (eventId == 0 && mTokenLogin) {
            // Cleared before looking at the result, so a later event 0 is ignored even after a
            // failed sign-in.
            mTokenLogin = false;
            // Only lParam 0 moves on to IM; any other value leaves the sign-in button up.
            if (lParam == 0) {
                IMActivity.show(this);
                finish();
            }
        }
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }
}
