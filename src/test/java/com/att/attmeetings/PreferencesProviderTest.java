/*
 * Runs one key through the app's preferences provider by content resolver: insert, query, update
 * with another type, delete twice, query the removed key, and a nested URI that must not match.
 */
package com.att.attmeetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PreferencesProviderTest extends AppTestBase {

    /**
     * An Integer goes in as an int; any other value must be a String or null.
     */
    private static ContentValues value(Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Integer)
            values.put("value", (Integer) value);
        else
            values.put("value", (String) value);
        return values;
    }

    @Test
    public void storesReadsUpdatesAndDeletesPreferences() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + string(R.string.zm_preference_provider_authorities) + "/lastUser");
        assertEquals(uri, resolver.insert(uri, value("alice")));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("alice", cursor.getString(0));
        }
        // Replacing the string with an int is allowed, and the Integer branch stores it with
        // putInt.
        assertEquals(1, resolver.update(uri, value(7), null, null));
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getInt("lastUser", 0));
        assertEquals(1, resolver.delete(uri, null, null));
        // The second delete finds no key and reports 0.
        assertEquals(0, resolver.delete(uri, null, null));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
        Uri nested = Uri.withAppendedPath(uri, "x");
        // Two path segments fail the single-segment match, so update gives 0 and insert gives
        // null.
        assertNull(resolver.insert(nested, value("bob")));
    }
}
