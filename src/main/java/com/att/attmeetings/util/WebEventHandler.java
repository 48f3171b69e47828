/*
 * Turns web event type 8 into a message: arg1 2 gives the last login error, 3 the app's login
 * error string, and any other value an empty string. Every other type returns null.
 */
package com.att.attmeetings.util;

import com.att.attmeetings.R;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.IWebEventHandler;

public class WebEventHandler implements IWebEventHandler {

	@Override
	public String onEvent(int type, long arg1) {

		String message = null;
		switch (type) {
			case 8:
				if (2L == arg1) {
					message = PTApp.getInstance().getLastLoginError4AttMeetings();
				}else if (3L == arg1) {
					message = VideoBoxApplication.getInstance().getString(R.string.zm_att_login_err);
				}else {
					message = "";
				}
				break;
		}
		return message;
	}
}
