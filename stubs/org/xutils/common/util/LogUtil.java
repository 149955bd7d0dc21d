/* Stand-in for xUtils3's LogUtil (org.xutils, not served): logs under the tag "xUtils". */
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "xUtils";

    /**
     * Logs every call under one fixed tag, while xUtils logs only in debug mode and builds the tag
     * from the caller.
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
