/*
 * Edits the nickname passed in as the "mobile" extra. On save, the trimmed text must be non-empty.
 * It is then posted with the stored token while the loading dialog shows. Status "1" returns
 * RESULT_OK and closes the screen, "-1" opens login and closes it, and any other status only shows
 * the server's info message.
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
 * 修改昵称（昵称由设置页以 mobile 传入）
 */
@ContentView(R.layout.activity_edit_name)
public class EditNameActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.et_name)
    private EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields from the layout named by @ContentView and binds the @Event
        // handler. The fields are null before this call.
        x.view().inject(this);
        tv_title.setText("修改昵称");
        tv_right.setVisibility(View.GONE);
        et_name.setText(getIntent().getStringExtra("mobile"));
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.tv_save})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_save:
                // Because the text is trimmed, input of only spaces counts as empty and is not
                // sent.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    MyToast("请输入昵称");
                } else {
                    saveName(et_name.getText().toString().trim());
                }
                break;
        }
    }

    //保存昵称
    private void saveName(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("person_name", name);
        showDialog();
        XUtil.Post("https://www.app-server.example/Api/Member/myName", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // optString turns a numeric JSON status into text, so both 1 and "1" match
                    // here.
                    if ("1".equals(status)) {
                        MyToast(jsonObject.optString("info"));
                        // Lets a caller that used startActivityForResult know that the name was
                        // saved.
                        setResult(RESULT_OK);
                        finish();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(EditNameActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged. The dialog still closes in
                    // onFinished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The dialog shown before the post is closed here, at the end of the request, so
                // no branch of onSuccess has to close it itself.
                closeDialog();
            }
        });
    }
}
