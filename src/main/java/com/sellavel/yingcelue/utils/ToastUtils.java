/*
 * Shows a short toast through the application context. It does nothing for a null context or for a
 * null or empty message.
 */
package com.sellavel.yingcelue.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
