/*
 * Reads this app's version name from the package manager and returns an empty string if the
 * package lookup fails.
 */
package com.sellavel.yingcelue.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本号
 */
public class vesionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
