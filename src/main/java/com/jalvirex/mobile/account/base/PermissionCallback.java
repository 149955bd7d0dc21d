/*
 * Declares two callbacks, one for a granted and one for a refused camera permission.
 */
package com.jalvirex.mobile.account.base;

public interface PermissionCallback {
    void onCameraGranted();
    void onCameraRefuse();
}
