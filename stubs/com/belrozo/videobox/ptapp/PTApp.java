/*
 * Stand-in for the native meeting core's app object, which cannot be had here. It keeps the
 * signed-in state in memory and delivers the core's events through PTUI. Its settings are JVM
 * system properties (attmeetings.domain, .appKey, .redirectUrl, .spCode), on this machine by
 * default.
 */
package com.belrozo.videobox.ptapp;

import android.net.Uri;

import com.belrozo.cmmlib.CmmProxySettings;
import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.UIUtil;

public class PTApp {

    private static final PTApp sInstance = new PTApp();

    private String mUserId = "";
    private String mRecentJid = "";
    private boolean mActiveCall;

    public static PTApp getInstance() {
        return sInstance;
    }

    private static String getSetting(String name, String defaultValue) {
        return System.getProperty("attmeetings." + name, defaultValue);
    }

    public String getAttmeetingsDomain() {
        return getSetting("domain", "http://localhost:8080");
    }

    public String getAttmeetingsAppKey() {
        return getSetting("appKey", "meetings-android");
    }

    public String getAttmeetingsRedirectUrl() {
        return getSetting("redirectUrl", getAttmeetingsDomain() + "/pso/oauth/client");
    }

    public String getAttmeetingsSPCode() {
        return getSetting("spCode", "1");
    }

    public String getAttMeetingsAuthURL4LatestUserType() {
        return getAttmeetingsDomain() + "/signin?client_id=" + getAttmeetingsAppKey() + "&sp_code="
                + getAttmeetingsSPCode() + "&redirect_uri=" + Uri.encode(getAttmeetingsRedirectUrl());
    }

    /**
     * Signs in the token's user (the token stands for the user ID here) with login type 101, then
     * delivers event 0 with result 0. False, and nothing else, for an empty token.
     */
    public boolean loginAttMeetings(int userType, String token) {
        if (token == null || token.isEmpty())
            return false;
        mUserId = token;
        PTUI.getInstance().dispatchPTAppEvent(0, 0);
        return true;
    }

    public void logout(int reason) {
        mUserId = "";
        PTUI.getInstance().dispatchPTAppEvent(1, reason);
    }

    public boolean isWebSignedOn() {
        return !mUserId.isEmpty();
    }

    public boolean canAccessZoomWebservice() {
        return isWebSignedOn();
    }

    public int getPTLoginType() {
        return isWebSignedOn() ? 101 : -1;
    }

    public PTUserProfile getCurrentUserProfile() {
        return new PTUserProfile(mUserId);
    }

    public void setRencentJid(String jid) {
        mRecentJid = jid;
    }

    /** This stand-in keeps no error text from the sign-in service. */
    public String getLastLoginError4AttMeetings() {
        return "";
    }

    /**
     * 1 with the JVM's proxy user and password for the configured proxy, else 0.
     */
    public int getAuthInfo(int type, String host, int port, String[] user, String[] password) {
        if (!CmmProxySettings.isProxyServer(host, port))
            return 0;
        user[0] = System.getProperty("http.proxyUser");
        password[0] = System.getProperty("http.proxyPassword");
        return 1;
    }

    public void openAttChangeInfo() {
        UIUtil.openURL(VideoBoxApplication.getInstance(), getAttmeetingsDomain() + "/profile/changeinfo");
    }

    public boolean hasActiveCall() {
        return mActiveCall;
    }

    /** Called by the ConfActivity stand-in while it is open. */
    public void setActiveCall(boolean activeCall) {
        mActiveCall = activeCall;
    }
}
