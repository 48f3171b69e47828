/*
 * Declares permission and permission-group names as string constants in nested classes, so other
 * code can refer to them by field instead of repeating the literal strings.
 */
package com.att.attmeetings;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.att.attmeetings.permission.C2D_MESSAGE";
        public static final String CHANGE_CONFIG = "com.att.attmeetings.permission.CHANGE_CONFIG";
        public static final String READ_CONFIG = "com.att.attmeetings.permission.READ_CONFIG";
        public static final String attmeetings = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.att.attmeetings";
    }
    public static final class permission_group {
        public static final String ZOOM_TOOLS = "com.att.attmeetings.permission-group.ZOOM_TOOLS";
    }
}
