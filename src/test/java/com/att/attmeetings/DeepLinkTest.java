/*
 * Drives links through LauncherActivity and checks where they end. A link token signs its user in
 * via the welcome screen, and a link for another user signs the current one out first. Links
 * without a usable token return to the open call or pass through welcome to IM.
 */
package com.att.attmeetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DeepLinkTest extends AppTestBase {

    private static final String LINK = "attmeetings://client/open";

    /**
     * Signs in directly and drains the main looper so PTUI events reach their listeners.
     */
    private static void signIn(String user) {
        PTApp.getInstance().loginAttMeetings(0, user);
        idle();
    }

    @Test
    public void theTokenOfALinkSignsIn() {
        launch(LINK + "?stype=95&token=bob&uid=bob");
        WelcomeActivity welcome = next(WelcomeActivity.class);
        // Token links reach welcome with auto sign-in off, so welcome runs the token login instead
        // of forwarding.
        assertFalse(welcome.getIntent().getBooleanExtra("autoLogin", true));
        assertEquals("bob", welcome.getIntent().getStringExtra("attAccessToken"));
        assertEquals("bob", PTApp.getInstance().getCurrentUserProfile().getUserID());
        next(IMActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aLinkForAnotherUserSignsOutFirst() {
        signIn("alice");
        launch(LINK + "?stype=95&token=bob&uid=bob");
        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertEquals("bob", nextIntent().getStringExtra("attAccessToken"));

        signIn("bob");
        launch(LINK + "?stype=95&token=bob2&uid=bob");
        assertEquals("bob", PTApp.getInstance().getCurrentUserProfile().getUserID());
        // With the same user again, the new token starts no screen.
        assertNull(nextIntent());
    }

    @Test
    public void aLinkWithoutTokenReturnsToTheCallOrWelcome() {
        Robolectric.buildActivity(ConfActivity.class).setup();
        launch(LINK);
        next(ConfActivity.class);

        PTApp.getInstance().setActiveCall(false);
        signIn("alice");
        launch(LINK + "?stype=95");
        // Finishing at once is WelcomeActivity's auto sign-in forward for a signed-in user.
        assertTrue(next(WelcomeActivity.class).isFinishing());
        next(IMActivity.class);
        launch(LINK + "?stype=x&token=bob");
        assertTrue(next(WelcomeActivity.class).isFinishing());
        next(IMActivity.class);

        launch("attmeetings://client/join?token=bob");
        assertTrue(next(WelcomeActivity.class).getIntent().getBooleanExtra("autoLogin", false));
    }
}
