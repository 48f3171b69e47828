/*
 * Signs the user in through a web page in a WebView. onCreate clears cookies and loads an
 * authorization URL from PTApp, and SSOWebViewClient checks each navigation for the result URL. A
 * token found there goes to PTApp.loginAttMeetings while a connecting dialog shows, and the
 * outcome comes back later through onPTAppEvent, which either opens IMActivity or shows an alert.
 * The activity registers as a PTUI listener when it sets up the page and unregisters in onDestroy.
 * HTTP auth challenges are answered from stored proxy credentials or by a name/password dialog.
 */
package com.att.attmeetings.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.att.attmeetings.R;
import com.belrozo.cmmlib.CmmProxySettings;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.fragment.ServerNamePasswordDialog;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.UIMgr;
import com.belrozo.videobox.util.WebEventHandlerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ATTLoginActivity extends ZMActivity implements View.OnClickListener, PTUI.IPTUIListener {

    private static final String TAG = ATTLoginActivity.class.getSimpleName();
    
    /**
     * Any URL that contains this path, anywhere in it, counts as the end of the sign-in flow (see
     * isResultUrl).
     */
    private static final String RESULT_URL_KEY = "pso/oauth/client";
    /**
     * These are the query parameter names read from the result URL: the access token, or an error
     * text that is shown to the user as it is.
     */
    private static final String PARAM_CODE = "token";
    private static final String PARAM_ERROR = "error";
    /**
     * These three values are read from PTApp once, when the class is initialized, and they are
     * used only by buildLoginURL.
     */
    private static final String REDIRECT_URL_KEY = PTApp.getInstance().getAttmeetingsRedirectUrl();
    private static final String ATT_MC_APP_KEY = PTApp.getInstance().getAttmeetingsAppKey();
    private static final String ATT_SP_CODE = PTApp.getInstance().getAttmeetingsSPCode();
    
    private Button mBtnBack;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * This is the start URL loaded by setUpWebView; onCreate takes it from PTApp rather than from
     * buildLoginURL.
     */
    private String mUrl;
    
    /**
     * Only onWebViewClientError sets this, and nothing in this class resets it, so after a counted
     * error every later finished page stays hidden.
     */
    private boolean mWebViewClientError = false;

    /**
     * Routes WebView callbacks back into the activity: the spinner on page start and finish, error
     * alerts, HTTP auth, and capture of the result URL.
     */
    private class SSOWebViewClient extends WebViewClient {
        @Override  
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ATTLoginActivity.this.onWebViewClientError(view, errorCode, description, failingUrl);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL was handled here, so new-window links and
            // result URLs never load in the page, and only other URLs get default handling.
            boolean result = true;
            // Links carrying this fragment open outside the login page through UIUtil.openURL.
            if (url.contains("#new_window=true")) {
                UIUtil.openURL(ATTLoginActivity.this, url);
            } else {
                if (isResultUrl(url)) {
                    // Values come from the query string: for example
                    // ".../pso/oauth/client?token=abc" gives code "abc". A token wins over an
                    // error, and a result URL with neither is swallowed without any message.
                    Uri uri = Uri.parse(url);
                    String code = uri.getQueryParameter(PARAM_CODE);
                    String error = uri.getQueryParameter(PARAM_ERROR);
                    
                    if (!StringUtil.isEmptyOrNull(code)) {
                        handleSuccessUrl(code);
                    } else if (!StringUtil.isEmptyOrNull(error)) {
                        handleAuthError(error);
                    }
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return result;
        }
        
        @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ATTLoginActivity.this.showSpinner();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ATTLoginActivity.this.dismissSpinner();
            // The page stays hidden while loading (see setUpWebView) and is revealed only if no
            // error has been recorded.
            if(!mWebViewClientError) {
                mWebView.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            ATTLoginActivity.this.handleHttpAuthRequest(view, handler, host, realm);
        }
    };

    /**
     * With a null context this returns false at once. With no data network it shows an alert in
     * that context and returns false. Otherwise it starts the login screen and returns true.
     */
    public static boolean show(Context context) {
        if (context == null)
            return false;

        if (!NetworkUtil.hasDataNetwork(context)) {
            String msg = context.getResources().getString(R.string.zm_alert_network_disconnected);
            showAlertDialog(context, msg, false);
        } else {
            Intent intent = new Intent(context, ATTLoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(
                        R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
            }

            return true;
        }
        return false;
    }

    /**
     * Percent-encodes a value for a query parameter, so ':' and '/' become %3A and %2F; if UTF-8
     * were unsupported, the input would come back unchanged.
     */
    private static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

    /**
     * Closes without any transition, skipping the slide that finish() sets.
     */
    public void finishNoAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Mainboard app = Mainboard.getMainboard();
        if (app != null && app.isInitialized()) {
            float displayMinWidth = UIUtil.getDisplayMinWidthInDip(this);
            // Screens whose shortest side is under 500 dp are locked to portrait.
            if (displayMinWidth < 500) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // An existing web session skips the page and goes straight to IMActivity.
            if(PTApp.getInstance().isWebSignedOn()) {
                IMActivity.show(this);
                finish();
            } else {
                setContentView(R.layout.zm_web_login);
                
                mBtnBack = (Button) findViewById(R.id.btnBack);
                mWebView = (WebView) findViewById(R.id.webview);
                mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
                
                mBtnBack.setOnClickListener(this);

                // The spinner starts hidden, and onPageStarted shows it once loading begins.
                dismissSpinner();
                
                mUrl = PTApp.getInstance().getAttMeetingsAuthURL4LatestUserType();

                // Registering here lets onPTAppEvent receive the login result, and onDestroy
                // removes the listener again.
                PTUI ptui = PTUI.getInstance();
                ptui.addPTUIListener(this);

                // Cookies are removed before the first load, so cookies from an earlier session
                // don't carry into this sign-in.
                cleanLoginCookie(this);
                setUpWebView();
            }
        } else {
            LauncherActivity.showLauncherActivity(this);
            finish();
        }
    }

    @Override
	public void onDestroy() {
		super.onDestroy();

		PTUI ptui = PTUI.getInstance();
		ptui.removePTUIListener(this);
	}

    /**
     * Joins the domain from getServerApiSite with the authorization path and asks for a token
     * response. Only the redirect URI is URL-encoded; the app key and SP code are inserted as they
     * are.
     */
    private String buildLoginURL() {
        String url = "/rest/auth/oauth2/authorization?response_type=token" + "&client_id="
                + ATT_MC_APP_KEY + "&redirect_uri=" + encodeUrl(REDIRECT_URL_KEY)
                + "&scope=read,zoom&sp_code=" + ATT_SP_CODE;
        
        return getServerApiSite() + url;
    }

    private String getServerApiSite() {
        return PTApp.getInstance().getAttmeetingsDomain();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void setUpWebView() {
        // Accept-Language is built as language-country from the default locale, for example
        // "fr-CA", and "en-US" is used only when there is no locale.
        Locale locale = Locale.getDefault();
        String lang = "en-US";
        if(locale != null) {
            lang = locale.getLanguage() + "-" + locale.getCountry();
        }
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Accept-Language", lang);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new SSOWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Initial scale 1, together with a wide viewport and overview mode, fits the page to the
        // screen width while pinch zoom stays allowed.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        
        // setDisplayZoomControls exists only from API 11, so it is called only there, and it hides
        // the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setDisplayZoomControls(false);
        }
         
        mWebView.loadUrl(mUrl, extraHeaders);
        // The view is hidden right after the load starts, and onPageFinished shows it again only
        // when no error was recorded.
        mWebView.setVisibility(View.INVISIBLE);
        
        webSettings.setSavePassword(false);
    }
    
    private void showSpinner() {
    	mProgressBar.setVisibility(View.VISIBLE);
    }

    private void dismissSpinner() {
    	mProgressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
        	onBackPressed();
        }
    }
    
    /**
     * Back, whether from the key or from the on-screen button, goes to WelcomeActivity rather than
     * to the previous screen.
     */
    @Override
    public void onBackPressed()  {
        WelcomeActivity.show(this, true, false);
        finish();
    }
    private void cancel() {
        WelcomeActivity.show(this, true, false);
        finish();
    }
    
    private void onWebViewClientError(WebView view, int errorCode, String description, String failingUrl) {
        // An unsupported scheme (-10) is ignored. Any other error marks the page failed and keeps it
        // hidden, and dismissing the alert closes this screen.
        if(errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
            mWebViewClientError = true;
            String msg = getResources().getString(R.string.zm_alert_network_disconnected);
            showAlertDialog(this, msg, true);
        }
    }
    
    /**
     * This is a plain substring test, so the key may appear in the path or the query, and a null
     * URL never matches.
     */
    private boolean isResultUrl(String url) {
        boolean ret = false;
        if(url != null) {
            int i = url.indexOf(RESULT_URL_KEY);
            ret = (i != -1);
        }
        
        return ret;
    }
    
    /**
     * Shows the connecting dialog while PTApp logs in with the token. A false return hides the
     * dialog and shows the network alert while this screen stays open; on true, the outcome
     * arrives later through onPTAppEvent.
     */
    private void handleSuccessUrl(String accessToken) {
        showConnecting(true);
        if(!PTApp.getInstance().loginAttMeetings(0, accessToken)) {
            showConnecting(false);
            String msg = getResources().getString(R.string.zm_alert_network_disconnected);
            showAlertDialog(this, msg, false);
        }
    }

    private void handleAuthError(String error) {
        showAlertDialog(this, error, false);
    }

    /**
     * Builds a login-failed alert whose OK button only dismisses it. A non-Activity context has no
     * window token, so the dialog window type becomes TYPE_TOAST. With finishActivityOnDismiss,
     * dismissing sends this activity back to WelcomeActivity through cancel(), or finishes any
     * other Activity. Exceptions from show() are printed and go no further.
     */
    private static void showAlertDialog(final Context context, String msg, final boolean finishActivityOnDismiss) {
        String title = context.getResources().getString(R.string.zm_alert_login_failed);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        final ZMAlertDialog dlg = builder.create();
        if (!(context instanceof Activity)) {
            Window dialogWindow = dlg.getWindow();
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        
        if(finishActivityOnDismiss) {
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(context instanceof Activity) {
                        if(context instanceof ATTLoginActivity) {
                            ((ATTLoginActivity)context).cancel();
                        } else {
                            ((Activity)context).finish();
                        }
                    }
                }
            });
        }

        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Splits the challenged host into a name and a port: "myproxy:8080" gives port 8080 and
     * "myproxy" defaults to 80. More than one colon, or a port that isn't a number, cancels the
     * request.
     */
    private void handleHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        String []ary = host.split(":");
        if(ary.length > 2) {
            handler.cancel();
            return;
        }
        String dmHost = ary[0];
        int port = 80;
        if(ary.length == 2) {
            try {
                port = Integer.parseInt(ary[1]);
            } catch (NumberFormatException e) {
                handler.cancel();
                return;
            }
        }
        
        // For a known proxy, credentials stored in PTApp are used without asking when the lookup
        // returns 1 and fills both name and password; in every other case the name/password dialog
        // takes over the handler.
        boolean found = CmmProxySettings.isProxyServer(dmHost, port);
        if(found) {
            String []user = new String[1];
            String []password = new String[1];
            int authInfo = PTApp.getInstance().getAuthInfo(1, dmHost, port, user, password);
            if (authInfo == 1) {
                if(user[0] != null && password[0] != null) {
                    handler.proceed(user[0], password[0]);
                    return;
                }
            }
        }
        
        ServerNamePasswordDialog dlg = ServerNamePasswordDialog.newInstance (
                dmHost,
                port,
                found,
                false,
                host,
                realm,
                webView,
                handler);

        dlg.show (this.getSupportFragmentManager(), ServerNamePasswordDialog.class.getName());
    }

    /**
     * Event 0 carries the login result in lParam and passes it to sinkWebLogin. For event 8, a
     * null message from WebEventHandlerUtil means nothing is done, while an empty one falls back
     * to the text for lParam, and that alert closes this screen when dismissed.
     */
    @Override
    public void onPTAppEvent(int eventId, long lParam) {
        switch(eventId) {
        case 0:
            showConnecting(false);
            sinkWebLogin(lParam);
            break;
        case 8:
            String message = WebEventHandlerUtil.onEvent(eventId, lParam);
            if (message != null) {
                showConnecting(false);
                if (StringUtil.isEmptyOrNull(message))
                    message = getLoginErrorMessage(lParam);
                if (!StringUtil.isEmptyOrNull(message))
                    showAlertDialog(this, message, true);
            }
            break;
        }
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }

    /**
     * Queues onWebLogin on the activity's event task manager under the name "sinkWebLogin" rather
     * than calling it directly.
     */
    public void sinkWebLogin(final long lResult) {
        getEventTaskManager().push("sinkWebLogin", new EventAction("sinkWebLogin") {

            @Override
            public void run(IUIElement element) {
                onWebLogin(lResult);
            }

        });
    }
    
    /**
     * A result of 0 opens IMActivity. Any other code clears the recent JID, logs out and shows the
     * code's message, and this screen stays open.
     */
    public void onWebLogin(long lResult)
    {
        if(lResult == 0 ) {
            showIMActivity();
        } else {
            PTApp.getInstance().setRencentJid("");
            PTApp.getInstance().logout(0);
            String message = getLoginErrorMessage(lResult);
            showAlertDialog(this, message, false);
        }
    }

    /**
     * Maps a login result code to a string resource, with some codes sharing one message. Any code
     * not listed is formatted into zm_alert_auth_error_code_msg, so 1234 would appear inside that
     * generic text.
     */
    private String getLoginErrorMessage (long lResult) {
        String message;
        switch ((int)lResult) {
        case 1001:
        case 1002:
            message = getResources().getString(R.string.zm_alert_auth_zoom_failed_msg);
            break;
        case 1006:
            message = getResources().getString(R.string.zm_alert_auth_token_failed_msg);
            break;
        case 1019:
            message =  getResources().getString(R.string.zm_alert_account_locked);
            break;
        case 2025:
        case 2026:
            message = getResources().getString (R.string.zm_alert_login_disable_19086);
            break;
        default:
            message = getResources().getString(R.string.zm_alert_auth_error_code_msg, lResult);
        }
        return message;
    }

    /**
     * Reports whether the waiting dialog tagged "ConnectingDialog" is attached, which is the state
     * showConnecting compares against.
     */
    public boolean isConnecting() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null)
            return false;

        WaitingDialog dlg = (WaitingDialog) fm
                .findFragmentByTag("ConnectingDialog");
        return dlg != null;
    }

    /**
     * Does nothing when the dialog is already in the requested state, so repeated show or hide
     * calls have no further effect.
     */
    public void showConnecting(boolean bShow) {
        boolean isConnecting = isConnecting();
        if (isConnecting == bShow)
            return;

        FragmentManager fm = getSupportFragmentManager();
        if (fm == null)
            return;

        if (bShow) {
            WaitingDialog dlg = new WaitingDialog(
                    R.string.zm_msg_connecting, !UIMgr.isLargeMode(this));
            dlg.show(fm, "ConnectingDialog");
            // Runs the pending show transaction now, so an isConnecting() call right afterwards
            // already finds the dialog.
            fm.executePendingTransactions();
        } else {
            WaitingDialog dlg = (WaitingDialog) fm
                    .findFragmentByTag("ConnectingDialog");
            if (dlg != null) {
                dlg.dismiss();
            }
        }
    }

    /**
     * Calling overridePendingTransition after finish() replaces the backward slide that finish()
     * sets with a forward slide into IMActivity.
     */
    private void showIMActivity() {
        IMActivity.show(this);
        finish();
        overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    /**
     * Starts a CookieSyncManager for this activity before removing every cookie from the shared
     * CookieManager.
     */
    private void cleanLoginCookie(Activity activity) {
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().startSync();
        
        CookieManager.getInstance().removeAllCookie();
    }
}
