/*
 * Lets the user post a reply to a comment. onCreate reads the reply target from Intent extras and
 * shows a publish button in the header. A tap on that button with non-blank input calls
 * fabupinglun, which posts the session token, those extras and the trimmed text. The response
 * status decides the next step: "1" closes the screen, "-1" sends the user to login, and any other
 * value shows the server's info text. A progress dialog is shown before the request and closed
 * when it finishes or fails.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 回复评论
 */
@ContentView(R.layout.activity_ping_lun)
public class PingLunActivity extends BaseActivity {

    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.et_input)
    private EditText et_input;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * The Intent fields are read once in onCreate and sent unchanged with every reply. Any of them
     * is null when the launcher did not supply that extra.
     */
    private String personname, did, dis_type, type_id, group, content;

    private String dids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personname = getIntent().getStringExtra("personname");
        did = getIntent().getStringExtra("did");
        dis_type = getIntent().getStringExtra("dis_type");
        type_id = getIntent().getStringExtra("type_id");
        group = getIntent().getStringExtra("group");
        // Injection fills the @ViewInject fields, so the view calls below must stay after this
        // line or they would hit null fields.
        x.view().inject(this);

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发布");
        tv_title.setText(personname);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left,
            R.id.tv_right})
    private void getEvent(View view) {
        boolean goOn = false;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                // The text is trimmed before the check, so whitespace-only input gets the toast
                // and sends no request. The same trimmed text is what fabupinglun sends.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    MyToast("请输入内容");
                    return;
                }
                fabupinglun();
                break;
        }
        if (goOn) {
            startActivity(intent);
        }
    }


    /**
     * 回复评论接口
     */
    private void fabupinglun() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        map.put("dis_type", dis_type);
        map.put("type_id", type_id);
        map.put("content", et_input.getText().toString().trim());
        map.put("group", group);

        // Logs every parameter except the token. HashMap gives no fixed order, so the log order
        // may differ between runs.
        Set<String> strings = map.keySet();
        if (strings != null) {
            for (String string : strings) {
                if ("token".equals(string)) {
                    continue;
                }
                Object o = map.get(string);
                Log.e("--回复评论--" + string, o + "\n");
            }
        }
        // The dialog shown here is closed by onFinished or onError, so every path out of the
        // request dismisses it.
        showDialog();

        XUtil.Post("https://www.app-server.example/Api/Dynamic/discuss", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("===回复评论==", result);

                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns an empty string when "status" is missing. That case falls
                    // to the last branch and toasts whatever "info" holds, possibly an empty
                    // string.
                    String status = object.optString("status");
                    if ("1".equals(status)) {
                        MyToast("评论成功");
                        finish();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        // A "-1" status is treated as a lost session: the login screen opens and
                        // this screen closes.
                        startActivity(new Intent(PingLunActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        String info = object.optString("info");
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed. No toast appears, but onFinished
                    // still closes the dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }


}
