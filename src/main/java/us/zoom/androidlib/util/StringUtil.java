/*
 * True for null or zero length; a whitespace-only string is not empty.
 */
package us.zoom.androidlib.util;

public class StringUtil {

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0;
    }
}
