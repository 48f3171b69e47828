/*
 * Decides what to do with a client URI whose path is "/open" and returns false for any other path.
 * With stype 95 and a token, it keeps the session only if the web service is reachable and uid
 * equals the signed-in user ID. Otherwise it logs out any existing session and opens the welcome
 * screen with the token. Without them it returns to a running call, or else opens the plain
 * welcome screen.
 */
package com.att.attmeetings.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.IClientUriHandler;

/**
 * This class contains methods handling corporate brand specific client URI.
 */
public class AttClientUriHandler implements IClientUriHandler {

	private static final String ACCESS_TOKEN = "token";

	private static final String STYPE = "stype";

	private static final String UID = "uid";

	@Override
	public boolean handleUri(Activity activity, Uri data) {

		boolean bRet = true;
		String token = data.getQueryParameter(ACCESS_TOKEN);
		String stype = data.getQueryParameter(STYPE);
		String uid = data.getQueryParameter(UID);

		if ("/open".equals(data.getPath())) {
			// A non-numeric stype parses to -1, so it is handled the same as a missing one and
			// falls to the branches below.
			if (!TextUtils.isEmpty(stype) && 95 == parseInt(stype, -1) && !TextUtils.isEmpty(token)) {
				PTUserProfile userProfile = PTApp.getInstance()
						.getCurrentUserProfile();
				String myUserId = userProfile.getUserID();

				if (!PTApp.getInstance().canAccessZoomWebservice() || TextUtils.isEmpty(uid) || !uid.equals(myUserId)) {
					if (PTApp.getInstance().canAccessZoomWebservice() && !TextUtils.isEmpty(myUserId)) {
						// Logout runs only when a session with a user ID exists, so a mismatched
						// uid ends the old sign-in before the token is used.
						PTApp.getInstance().logout(1);
					}
					showWelcomeUI(activity, token);
				}
			}
			else if (PTApp.getInstance().hasActiveCall()) {
				ConfActivity.returnToConf(activity);
			}
			else {
				showWelcomeUI(activity, null);
			}
		}
		else {
			bRet = false;
		}
		return bRet;
	}

	private static int parseInt(String value, int defValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	private void showWelcomeUI(Activity activity, String token) {
		if (TextUtils.isEmpty(token)) {
			WelcomeActivity.show(activity, true, true, null, null);
		}
		else {
			Intent intent = new Intent(activity, WelcomeActivity.class);
			intent.putExtra("autoLogin", false);
			intent.putExtra("attAccessToken", token);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Clearing the task means the welcome screen replaces everything in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
		activity.overridePendingTransition(0, 0);
	}
}
