/*
 * Static helpers that ask the system for the camera or external-storage write permission through
 * ActivityCompat.requestPermissions. The answer arrives later in the activity's
 * onRequestPermissionsResult, tagged with the request code used here. Neither method checks
 * whether the permission is already held.
 */
package com.jalvirex.mobile.account.base;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class PermissionManager {
    public static final String TAG = "Permission";
    /**
     * Request codes passed to requestPermissions; the activity's result handler compares against 0
     * for camera and 1 for storage to tell the two requests apart.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_SDCARD = 1;
    public static void requestCameraPermission(Activity mActivity) {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        // Both branches send the same camera request with REQUEST_CAMERA; the rationale check only
        // picks the log line, and no explanation is shown to the user here.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        } else {
            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        }
    }
    /**
     * Both branches send the same request with REQUEST_SDCARD (1), so the rationale check only
     * changes what gets logged.
     */
    public static void requestFilePermission(Activity mActivity) {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_SDCARD);
        } else {
            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_SDCARD);
        }
    }
}
