/*
 * Rejects empty input and anything but 15 to 19 digits, then applies the Luhn sum.
 */
package com.sellavel.yingcelue.utils;

import android.text.TextUtils;

/**
 * 银行卡号校验（Luhn校验）
 */
public class BankCheckUtils {

    public static boolean checkBankCard(String cardId) {
        if (TextUtils.isEmpty(cardId) || !cardId.matches("^\\d{15,19}$")) {
            return false;
        }
        //从右往左，偶数位乘2，大于9减9，总和能被10整除
        int sum = 0;
        for (int i = 0; i < cardId.length(); i++) {
            int n = cardId.charAt(cardId.length() - 1 - i) - '0';
            // i counts from the rightmost digit at 0, so odd i is every second digit from the
            // right. For 4111111111111111 the doubled ones give 7×2 plus 4×2=8, the undoubled ones
            // give 8, total 30, which passes.
            if (i % 2 == 1) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
        }
        return sum % 10 == 0;
    }
}
