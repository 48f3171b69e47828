/*
 * Stand-in for the single sign-on service's client: signing out forgets the WebView's stored HTTP
 * auth credentials and cookies.
 */
package com.belrozo.sso;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

public class SSO {

    public void logout(Context context) {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
        CookieManager.getInstance().removeAllCookies(null);
    }
}
