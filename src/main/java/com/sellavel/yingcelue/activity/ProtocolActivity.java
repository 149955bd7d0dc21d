/*
 * Displays agreement text fetched from the server. The "type" extra is posted unchanged as soon as
 * the screen is created, with the loading dialog up until the request ends. On status "1" the
 * response's info field is the agreement text itself and fills tv_content. On any other status the
 * same field holds a message that is shown as a toast.
 */
package com.sellavel.yingcelue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 协议：1 注册协议  2 买入协议
 */
@ContentView(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("相关协议");
        tv_right.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        // A missing extra puts null into the request map.
        map.put("type", getIntent().getStringExtra("type"));
        showDialog();
        XUtil.Post("https://www.app-server.example/Api/User/xieyi", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("status"))) {
                        // The text is set in full with no formatting. An empty info leaves the
                        // page blank.
                        tv_content.setText(jsonObject.optString("info"));
                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closed in the end-of-request callback, so a failed request does not leave the
                // dialog showing.
                closeDialog();
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left})
    private void getEvent(View view) {
        finish();
    }
}
