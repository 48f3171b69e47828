/*
 * Checks the icon launch: signed out, it stops on welcome with the login button; signed in,
 * welcome forwards straight to IM.
 */
package com.att.attmeetings;

import static org.junit.Assert.assertNotNull;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

    @Test
    public void startsOnWelcomeOrOnIMWhenSignedIn() {
        launch(null);
        assertNotNull(next(WelcomeActivity.class).findViewById(R.id.btnLogin));

        // Signs in outside any screen; idle then delivers the posted events.
        PTApp.getInstance().loginAttMeetings(0, "alice");
        idle();
        launch(null);
        next(WelcomeActivity.class);
        next(IMActivity.class);
    }
}
