/*
 * Starts OpenMainActivity with the target URL in the "url" extra. Before that, it copies any
 * supplied key/value params into a JSON string and saves it under "channelParam" in MemoryStorage.
 * If building the JSON throws, a long toast is shown and the activity is not started.
 */
package com.jalvirex.mobile.account.base;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.ui.OpenMainActivity;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IfassPluginManager {


    public static void call(Context activityContext, String targetUrl, HashMap<String, String> params) {
        try {
        // With null params this call writes nothing to MemoryStorage and only starts the activity.
        if (params != null) {
            MemoryStorage mMemoryStorage = new MemoryStorage();
            JSONObject obj = new JSONObject();
            Set<String> sets = params.keySet();
            for (String set : sets) {
                obj.put(set, params.get(set));
            }
            mMemoryStorage.saveData("channelParam", obj.toString());
        }
        Intent intent = new Intent();
        intent.putExtra("url",targetUrl);
        intent.setClass(activityContext, OpenMainActivity.class);
        activityContext.startActivity(intent);
    }catch (JSONException e) {
            Toast.makeText(activityContext, "参数异常，启动开户失败！", Toast.LENGTH_LONG).show();
        e.printStackTrace();
    }
    }
}
