/*
 * Screen for composing and publishing a post. The "type" and "good_id" extras are read once and
 * sent unchanged, together with the token and the trimmed title and content, to
 * Url.Dynamic_addDynamic. The server's info message is shown for every status. "1" closes the
 * screen, "-1" opens login and closes it, and any other status keeps the draft on screen so the
 * user can retry.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.Url;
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
 * 发布帖子 type=1 股票下的帖子(good_id) type=2 社区帖子
 */
@ContentView(R.layout.activity_fa_bu)
public class FaBuActivity extends BaseActivity {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_input)
    private EditText et_input;
    /**
     * Either value may be null, for example good_id when type is "2". Each is put into the request
     * map as read.
     */
    private String type, good_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        type = getIntent().getStringExtra("type");
        good_id = getIntent().getStringExtra("good_id");
        tv_title.setText("发帖");
        tv_right.setText("发布");
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.tv_right})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                // The title is checked before the content, so when both are empty only the title
                // prompt appears.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    MyToast("请输入标题");
                } else if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    MyToast("请输入内容");
                } else {
                    fabu();
                }
                break;
        }
    }

    private void fabu() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        map.put("good_id", good_id);
        map.put("title", et_title.getText().toString().trim());
        map.put("content", et_input.getText().toString().trim());
        showDialog();
        XUtil.Post(Url.Dynamic_addDynamic, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    // Shown before the status check, so success also toasts the server's message.
                    MyToast(object.optString("info"));
                    if ("1".equals(status)) {
                        finish();
                    } else if ("-1".equals(status)) {
                        startActivity(new Intent(FaBuActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }
        });
    }
}
