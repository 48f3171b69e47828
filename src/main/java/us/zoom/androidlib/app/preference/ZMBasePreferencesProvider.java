/*
 * Exposes the default SharedPreferences as a content provider, where a URI with one path segment
 * under the subclass's authority names a key. query returns the key's value in one column, insert
 * and update write it with a type chosen from the value, and delete removes it. Any other URI
 * matches nothing and gives null or 0.
 */
package us.zoom.androidlib.app.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Serves the app's SharedPreferences: content://{authority}/{key}, one column "value".
 */
public abstract class ZMBasePreferencesProvider extends ContentProvider {

    public static final String COLUMN_VALUE = "value";

    private UriMatcher mMatcher;

    public abstract String getAuthorities();

    @Override
    public boolean onCreate() {
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mMatcher.addURI(getAuthorities(), "*", 1);
        return true;
    }

    /** The preference key of a URI under this provider's authority, else null. */
    private String getKey(Uri uri) {
        return mMatcher.match(uri) == 1 ? uri.getLastPathSegment() : null;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String key = getKey(uri);
        if (key == null)
            return null;
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_VALUE});
        // An absent key gives a cursor with no rows rather than null.
        if (getPreferences().contains(key))
            cursor.addRow(new Object[] {getPreferences().getAll().get(key)});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert is an update; the URI comes back only when its key matched.
        return update(uri, values, null, null) == 1 ? uri : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String key = getKey(uri);
        if (key == null)
            return 0;
        Object value = values.get(COLUMN_VALUE);
        SharedPreferences.Editor editor = getPreferences().edit();
        // Boolean, Integer, Long and Float keep their type. Anything else, such as a Double, is
        // stored as its string. A missing value becomes putString with null, which
        // SharedPreferences treats as a removal.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else
            editor.putString(key, value == null ? null : value.toString());
        editor.commit();
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String key = getKey(uri);
        if (key == null || !getPreferences().contains(key))
            return 0;
        getPreferences().edit().remove(key).commit();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
