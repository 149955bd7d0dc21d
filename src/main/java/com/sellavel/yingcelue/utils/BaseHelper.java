/*
 * Small helpers: Gson serialization, lenient JSON parsing and a one-button alert.
 */
package com.sellavel.yingcelue.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 支付用的JSON和提示框
 */
public class BaseHelper {

    public static String toJSONString(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * Never throws: bad or null input is logged and yields an empty JSONObject, so callers cannot
     * tell a parse failure from an empty object.
     */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * The null click listener lets the button simply close the alert.
     */
    public static void showDialog(Context context, String title, String msg, int icon) {
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
