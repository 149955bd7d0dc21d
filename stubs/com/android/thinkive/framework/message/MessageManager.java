/*
 * Stand-in for the thinkive framework's MessageManager (com.android.thinkive.framework, not
 * served): builds the answer a page reads, a JSON object with the code (error_no), the message
 * (error_info) and the results (results), each left out when it is null.
 */
package com.android.thinkive.framework.message;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("error_no", errorNo);
            answer.putOpt("error_info", errorInfo);
            answer.putOpt("results", results);
            return answer.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
