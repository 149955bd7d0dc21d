/*
 * Encodes a string's UTF-8 bytes as Base64 on one line with no line breaks, and turns null into an
 * empty string.
 */
package com.sellavel.yingcelue.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64编码
 */
public class Base64Util {

    public static String encodedString(String str) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
