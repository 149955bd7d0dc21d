/*
 * Stand-in for the LianLian pay SDK's MobileSecurePayer (not served). It is a billing service, so
 * the stand-in takes no payment: payAuth answers through the caller's Handler, with the caller's
 * message code, that the order is unpaid. Only a test's own call to setAnswerPaid(true) makes it
 * answer paid.
 */
package com.sellavel.yingcelue.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {
    private static volatile boolean answerPaid;

    /** For tests only: whether payAuth answers paid (true) or unpaid (false, the default). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public boolean payAuth(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        JSONObject answer = new JSONObject();
        try {
            if (answerPaid) {
                answer.put("ret_code", "0000");
                answer.put("ret_msg", "交易成功");
            } else {
                answer.put("ret_code", "1001");
                answer.put("ret_msg", "未支付：此处不能付款");
            }
        } catch (JSONException e) {
            return false;
        }
        handler.obtainMessage(what, answer.toString()).sendToTarget();
        return true;
    }
}
