/*
 * The tests drive the login screen's WebView client through Robolectric: the sign-in page it
 * loads, redirects that carry a token or an error, core events sent through PTUI, page errors, the
 * back button and HTTP auth requests. Every test but the offline one first calls openLogin, which
 * fills the shared fields mLogin, mWebView and mClient. Results are read from the latest alert's
 * text, the next started activity and PTApp's signed-in state.
 */
package com.att.attmeetings.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.att.attmeetings.AppTestBase;
import com.att.attmeetings.R;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

public class SignInTest extends AppTestBase {

    private ATTLoginActivity mLogin;
    private WebView mWebView;
    private WebViewClient mClient;

    /**
     * Launches the app, taps the welcome screen's login button and takes the opened login
     * activity, its WebView and the client registered on that WebView's shadow.
     */
    private void openLogin() {
        launch(null);
        click(next(WelcomeActivity.class).findViewById(R.id.btnLogin));
        mLogin = next(ATTLoginActivity.class);
        mWebView = (WebView) mLogin.findViewById(R.id.webview);
        mClient = shadowOf(mWebView).getWebViewClient();
    }

    @Test
    public void signsInWithTheTokenOfTheRedirect() {
        openLogin();
        ShadowWebView web = shadowOf(mWebView);
        // The expected URL joins the domain, app key and SP code with the URL-encoded redirect
        // URL.
        assertEquals(PTApp.getInstance().getAttMeetingsAuthURL4LatestUserType(), web.getLastLoadedUrl());
        Locale locale = Locale.getDefault();
        // The header is built from the default locale, for example "en" and "US" give "en-US".
        assertEquals(locale.getLanguage() + "-" + locale.getCountry(),
                web.getLastAdditionalHttpHeaders().get("Accept-Language"));

        String redirect = PTApp.getInstance().getAttmeetingsRedirectUrl();
        // True means the client takes the redirect itself instead of loading it; the test then
        // expects the token "alice" to become the signed-in user ID.
        assertTrue(mClient.shouldOverrideUrlLoading(mWebView, redirect + "?token=alice"));
        // The result waits while the screen is paused, and goes on when it resumes.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Pausing before the looper runs makes the sign-in result arrive while the screen is
        // paused: the user is signed in and the connecting dialog is gone, but no activity starts
        // yet.
        instrumentation.callActivityOnPause(mLogin);
        idle();
        assertEquals("alice", PTApp.getInstance().getCurrentUserProfile().getUserID());
        assertFalse(mLogin.isConnecting());
        assertNull(nextIntent());
        // Resuming delivers the held result, so the main IM screen opens and the login screen
        // finishes.
        instrumentation.callActivityOnResume(mLogin);
        next(IMActivity.class);
        assertTrue(mLogin.isFinishing());
    }

    @Test
    public void theConnectingDialogHidesRightAfterItShows() {
        openLogin();
        mLogin.showConnecting(true);
        mLogin.showConnecting(false);
        // Both calls happen before the looper runs, so a hide that comes right after a show must
        // still leave no dialog.
        idle();
        assertFalse(mLogin.isConnecting());
    }

    @Test
    public void withoutNetworkTheLoginScreenDoesNotOpen() {
        launch(null);
        WelcomeActivity welcome = next(WelcomeActivity.class);
        ShadowConnectivityManager connectivity = shadowOf(welcome.getSystemService(
                android.net.ConnectivityManager.class));
        // A null active network means offline, so show returns false, alerts and starts nothing.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(ATTLoginActivity.show(welcome));
        assertEquals(string(R.string.zm_alert_network_disconnected), alertMessage());
        assertNull(nextIntent());
    }

    @Test
    public void showsTheErrorsOfTheRedirectAndTheCore() {
        openLogin();
        String redirect = PTApp.getInstance().getAttmeetingsRedirectUrl();
        // The redirect's error value is shown word for word, and nobody is signed in.
        assertTrue(mClient.shouldOverrideUrlLoading(mWebView, redirect + "?error=access_denied"));
        assertEquals("access_denied", alertMessage());
        assertFalse(PTApp.getInstance().isWebSignedOn());

        // Codes pair with messages by index: 1001 and 1002 share one text, as do 2025 and 2026,
        // and 1500 expects the generic text with the number filled in.
        long[] codes = {1001, 1002, 1006, 1019, 2025, 2026, 1500};
        String[] messages = {string(R.string.zm_alert_auth_zoom_failed_msg),
                string(R.string.zm_alert_auth_zoom_failed_msg),
                string(R.string.zm_alert_auth_token_failed_msg), string(R.string.zm_alert_account_locked),
                string(R.string.zm_alert_login_disable_19086), string(R.string.zm_alert_login_disable_19086),
                string(R.string.zm_alert_auth_error_code_msg, 1500)};
        for (int i = 0; i < codes.length; i++) {
            // Event 0 is the one PTApp's sign-in sends with result 0; here it carries failure
            // codes instead.
            PTUI.getInstance().dispatchPTAppEvent(0, codes[i]);
            idle();
            assertEquals(messages[i], alertMessage());
        }
        assertNull(nextIntent());
    }

    @Test
    public void webEventsShowTheirTextAndCloseTheScreen() {
        openLogin();
        // For event 8, result 3 expects the login error text and result 7 the generic text with 7
        // filled in.
        PTUI.getInstance().dispatchPTAppEvent(8, 3);
        idle();
        assertEquals(string(R.string.zm_att_login_err), alertMessage());
        PTUI.getInstance().dispatchPTAppEvent(8, 7);
        idle();
        assertEquals(string(R.string.zm_alert_auth_error_code_msg, 7), alertMessage());

        // Dismissing the alert returns to the welcome screen and finishes the login screen.
        latestAlert().dismiss();
        idle();
        next(WelcomeActivity.class);
        assertTrue(mLogin.isFinishing());
    }

    @Test
    public void aPageErrorHidesThePageAndReturnsToWelcome() {
        openLogin();
        // -10 is the unsupported-scheme error and shows no alert; the host-lookup error -2, once
        // the page finishes, hides the WebView and shows the network alert.
        mClient.onReceivedError(mWebView, -10, "unsupported scheme", "x:y");
        assertNull(latestAlert());
        mClient.onReceivedError(mWebView, -2, "host lookup", "http://localhost/");
        mClient.onPageFinished(mWebView, "http://localhost/");
        assertEquals(View.INVISIBLE, mWebView.getVisibility());
        assertEquals(string(R.string.zm_alert_network_disconnected), alertMessage());
        latestAlert().dismiss();
        idle();
        next(WelcomeActivity.class);
    }

    @Test
    public void backReturnsToWelcome() {
        openLogin();
        click(mLogin.findViewById(R.id.btnBack));
        next(WelcomeActivity.class);
        assertTrue(mLogin.isFinishing());
    }

    /**
     * Records how the activity answered: "user:password" for proceed, "cancel" for cancel.
     */
    private static class AuthHandler extends HttpAuthHandler {
        String mAnswer;

        @Override
        public void proceed(String username, String password) {
            mAnswer = username + ":" + password;
        }

        @Override
        public void cancel() {
            mAnswer = "cancel";
        }
    }

    /**
     * Sends a request for the realm "Staff" and idles so that any dialog it opens is showing
     * before the handler returns.
     */
    private AuthHandler requestAuth(String host) {
        AuthHandler handler = new AuthHandler();
        mClient.onReceivedHttpAuthRequest(mWebView, handler, host, "Staff");
        idle();
        return handler;
    }

    @Test
    public void answersHttpAuthRequests() {
        // With these set, PTApp.getAuthInfo matches host proxy.test on port 3128 and returns pu
        // and pp.
        System.setProperty("http.proxyHost", "proxy.test");
        System.setProperty("http.proxyPort", "3128");
        System.setProperty("http.proxyUser", "pu");
        System.setProperty("http.proxyPassword", "pp");
        try {
            openLogin();
            // The host string is split into host and port; a match is answered without a dialog,
            // while the non-numeric port and the two-colon host are cancelled.
            assertEquals("pu:pp", requestAuth("proxy.test:3128").mAnswer);
            assertEquals("cancel", requestAuth("proxy.test:x").mAnswer);
            assertEquals("cancel", requestAuth("a:1:2").mAnswer);

            // A host that is not the proxy gets a dialog, and its positive button passes the typed
            // name and password.
            AuthHandler handler = requestAuth("intranet.test");
            AlertDialog dialog = latestAlert();
            ((EditText) dialog.findViewById(R.id.edtUserName)).setText("ann");
            ((EditText) dialog.findViewById(R.id.edtPassword)).setText("secret");
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals("ann:secret", handler.mAnswer);

            // With no proxy user set, a dialog is expected even for the proxy, and its negative
            // button cancels.
            System.clearProperty("http.proxyUser");
            handler = requestAuth("proxy.test:3128");
            click(latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE));
            assertEquals("cancel", handler.mAnswer);
        } finally {
            // Clears all four properties so later tests in the same JVM see no proxy.
            for (String key : new String[] {"Host", "Port", "User", "Password"})
                System.clearProperty("http.proxy" + key);
        }
    }
}
