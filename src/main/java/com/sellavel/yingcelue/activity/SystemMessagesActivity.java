/*
 * Shows one system message's title, time and text from the intent extras set by the list screen.
 * For a message whose "type" extra is not "1", it also sends the message id to the message-detail
 * endpoint. Only the reply's status is checked: "-1" opens the login screen, and any value other
 * than "1" toasts the server's info text. Nothing from the reply is drawn on the screen. The back
 * area closes this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMessagesActivity extends BaseActivity {

    @ViewInject(R.id.rl_left)
    private RelativeLayout rl_left;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_sys_title)
    private TextView tv_sys_title;
    @ViewInject(R.id.tv_sys_time)
    private TextView tv_sys_time;
    @ViewInject(R.id.tv_sys_txt)
    private TextView tv_sys_txt;
    private String id;
    private String title;
    private String mes;
    private String time;
    private String typee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before inject because this class has no @ContentView, and the injected
        // views are looked up in the content set here.
        setContentView(R.layout.activity_system_messages);
        x.view().inject(this);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        mes = getIntent().getStringExtra("mes");
        time = getIntent().getStringExtra("time");
        typee = getIntent().getStringExtra("type");
        // A null or empty extra gives an empty text instead of leaving the layout's default.
        if (!TextUtils.isEmpty(title)){
            tv_sys_title.setText(title);
        }else {
            tv_sys_title.setText("");
        }
        if (!TextUtils.isEmpty(mes)){
            tv_sys_txt.setText(mes);
        }else {
            tv_sys_txt.setText("");
        }
        if (!TextUtils.isEmpty(time)){
            tv_sys_time.setText(time);
        }else {
            tv_sys_time.setText("");
        }
        // already read messages need no detail request
        if (!"1".equals(typee)){
            if (!TextUtils.isEmpty(id)) {
                getdata(id);
            }else {
                // Without an id no request is sent; the field is only set to an empty string.
                id = "";
            }
        }
        tv_title.setText("消息详情");
        tv_right.setVisibility(View.GONE);
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getdata(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // The body holds the stored session token and the message id from the list screen.
        params.put("message_id", id);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // the session token is not written to the log
            if ("token".equals(key)) {
                continue;
            }
            // Only message_id is logged, with its value.
            LogUtil.e("==系统详情==："+key + ":" + params.get(key));
        }
        XUtil.Post("https://www.app-backend.example/Api/Member/messageDetail", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==系统详情==："+result);
                try {
                    JSONObject jsoko = new JSONObject(result);
                    String status = jsoko.getString("status");
                    if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(SystemMessagesActivity.this,LoginActivity.class));
                        finish();
                    }else if (!"1".equals(status)) {
                        // getString throws when info is missing; the catch below then prints the
                        // error and no toast appears.
                        MyToast(jsoko.getString("info"));
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, and the message stays on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
