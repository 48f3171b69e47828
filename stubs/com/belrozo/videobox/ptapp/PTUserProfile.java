/*
 * Stand-in for the native meeting core's profile of the signed-in user; the user ID is empty when
 * nobody is signed in.
 */
package com.belrozo.videobox.ptapp;

public class PTUserProfile {

    private final String mUserId;

    PTUserProfile(String userId) {
        mUserId = userId;
    }

    public String getUserID() {
        return mUserId;
    }
}
