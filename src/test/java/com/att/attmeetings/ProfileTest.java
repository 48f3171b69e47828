/*
 * Opens the profile screen as a signed-in user would, from the icon through welcome and IM, and
 * checks its buttons. Change info opens the domain's page in a browser, back closes, and sign-out
 * asks first. Confirming sign-out only closes the screen, unless HTTP auth credentials are stored.
 * Then they are cleared, the launcher is restarted as from the home icon, and the process is
 * killed; a shadowed WebViewDatabase makes that case testable.
 */
package com.att.attmeetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.webkit.WebViewDatabase;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

public class ProfileTest extends AppTestBase {

    /**
     * Signing in before the icon launch makes welcome forward to IM.
     */
    private MyProfileActivity openProfile() {
        PTApp.getInstance().loginAttMeetings(0, "alice");
        idle();
        launch(null);
        next(WelcomeActivity.class);
        click(next(IMActivity.class).findViewById(R.id.btnMyProfile));
        return next(MyProfileActivity.class);
    }

    @Test
    public void changeInfoOpensThePageAndBackCloses() {
        MyProfileActivity profile = openProfile();
        click(profile.findViewById(R.id.btnChangeInfo));
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(PTApp.getInstance().getAttmeetingsDomain() + "/"));

        click(profile.findViewById(R.id.btnBack));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void signOutAsksAndThenCloses() {
        MyProfileActivity profile = openProfile();
        click(profile.findViewById(R.id.btnSignout));
        // After the negative button the user is still signed in and the screen stays.
        click(latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(PTApp.getInstance().isWebSignedOn());
        assertFalse(profile.isFinishing());

        click(profile.findViewById(R.id.btnSignout));
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertTrue(profile.isFinishing());
        // With no stored credentials nothing is started and the process lives on.
        assertNull(nextIntent());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A WebView database that holds HTTP auth credentials once they are stored. */
    @Implements(WebViewDatabase.class)
    public static class ShadowStoredHttpAuth {
        /**
         * One static instance, so the database this test writes is the one the profile screen
         * reads.
         */
        private static final WebViewDatabase DATABASE = new WebViewDatabase() {
            private boolean mStored;
            public boolean hasUsernamePassword() { return false; }
            public void clearUsernamePassword() { }
            // Reports whatever the last set or clear left.
            public boolean hasHttpAuthUsernamePassword() { return mStored; }
            public void clearHttpAuthUsernamePassword() { mStored = false; }
            // Only the flag is kept; the arguments are ignored.
            public void setHttpAuthUsernamePassword(String h, String r, String u, String p) { mStored = true; }
            // Nothing can be read back; only the has and clear calls matter here.
            public String[] getHttpAuthUsernamePassword(String host, String realm) { return null; }
            public boolean hasFormData() { return false; }
            public void clearFormData() { }
        };

        @Implementation
        protected static WebViewDatabase getInstance(Context context) {
            return DATABASE;
        }
    }

    @Test
    @Config(shadows = ShadowStoredHttpAuth.class)
    public void signOutWithStoredCredentialsForgetsThemAndRestarts() {
        // With the shadow in place this returns the static database above.
        WebViewDatabase database = WebViewDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.setHttpAuthUsernamePassword("intranet.test", "Staff", "ann", "secret");
        MyProfileActivity profile = openProfile();
        click(profile.findViewById(R.id.btnSignout));
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));

        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertFalse(database.hasHttpAuthUsernamePassword());
        Intent launcher = nextIntent();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        // The launcher category matches the intent built by
        // LauncherActivity.showLauncherActivityAsFromHome.
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        // ShadowProcess records the kill instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
