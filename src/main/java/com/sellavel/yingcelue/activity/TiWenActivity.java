/*
 * Form for asking another user a question. The "uid" extra names the recipient, "did" is sent
 * alongside it, and "personname" fills the title. Submitting posts the token, uid, did and trimmed
 * text to Url.UCENTER_QUESTION. The server's info message is toasted for every status. "1" closes
 * the screen, and "-1" opens login and closes it.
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
 * 向用户提问 did为空是新问题
 */
@ContentView(R.layout.activity_ping_lun)
public class TiWenActivity extends BaseActivity {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_input)
    private EditText et_input;
    /**
     * Both come straight from the intent and may be null. They are put into the request unchanged.
     */
    private String uid, did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        uid = getIntent().getStringExtra("uid");
        did = getIntent().getStringExtra("did");
        // A missing personname extra is concatenated as the text "null".
        tv_title.setText("向" + getIntent().getStringExtra("personname") + "提问");
        tv_right.setText("提交");
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.tv_right})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    MyToast("请输入内容");
                    // Returning here stops the click before tiwen, so blank or whitespace-only
                    // text is never posted.
                    return;
                }
                tiwen();
                break;
        }
    }

    private void tiwen() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("uid", uid);
        map.put("content", et_input.getText().toString().trim());
        // A null did is still placed in the map. Per the class note, it marks a new question.
        map.put("did", did);
        showDialog();
        XUtil.Post(Url.UCENTER_QUESTION, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    // Toasted before the status check, so failures other than "-1" keep the typed
                    // text on screen for a retry.
                    MyToast(object.optString("info"));
                    if ("1".equals(status)) {
                        finish();
                    } else if ("-1".equals(status)) {
                        startActivity(new Intent(TiWenActivity.this, LoginActivity.class));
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
