/*
 * Supplies the preference provider authority, read from a string resource, to the base provider.
 */
package com.att.attmeetings;

import us.zoom.androidlib.app.preference.ZMBasePreferencesProvider;

public class ZMPreferencesProvider extends ZMBasePreferencesProvider {

    @Override
    public String getAuthorities() {
    	return getContext().getString(R.string.zm_preference_provider_authorities);
    }
    
}
