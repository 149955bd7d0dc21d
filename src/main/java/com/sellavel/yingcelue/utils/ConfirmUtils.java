/*
 * Regex checks for mobile number, password and ID number; each returns false for null or empty
 * input.
 */
package com.sellavel.yingcelue.utils;

import android.text.TextUtils;

/**
 * 输入校验：手机号、密码、身份证号
 */
public class ConfirmUtils {

    //11位手机号
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    //6-20位字母和数字组合
    public static boolean isPassword(String password) {
        // The lookaheads need at least one digit and one letter, so "abcdef" fails and "abc123"
        // passes.
        return !TextUtils.isEmpty(password) && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,20}$");
    }

    //15位或18位身份证号
    public static boolean isIDCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && idCard.matches("^(\\d{15}|\\d{17}[0-9Xx])$");
    }
}
