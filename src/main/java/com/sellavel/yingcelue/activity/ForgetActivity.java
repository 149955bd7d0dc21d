/*
 * First step of recovering or changing a password: it proves ownership of a phone number by SMS
 * code. The "type" extra chooses the title and is forwarded. A "phone" extra, if given, fills the
 * phone field and locks it. Sending a code with status "1" starts a 60-second countdown on the
 * button. The next step posts phone and code for checking, and on status "1" opens
 * QueDingPasswordActivity with type and phone, then closes this screen.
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
import com.sellavel.yingcelue.utils.ConfirmUtils;
import com.sellavel.yingcelue.utils.CountDownTimerUtils;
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
 * 忘记密码：短信验证手机号，再去设置新密码
 */
@ContentView(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.tv_yanzhengma)
    private TextView tv_yanzhengma;
    // 3 忘记密码  2 修改密码
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        type = getIntent().getStringExtra("type");
        // Any value other than "3", including a missing extra, gives the change-password title.
        tv_title.setText("3".equals(type) ? "忘记密码" : "修改密码");
        tv_right.setVisibility(View.GONE);
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone);
            // Locking the field keeps the number sent in both requests equal to the one passed in.
            et_phone.setEnabled(false);
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.tv_yanzhengma, R.id.tv_xiayibu})
    private void getEvent(View view) {
        // Read once per click. The back case does not use it.
        String phone = et_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_yanzhengma://获取验证码
                if (!ConfirmUtils.isMobileNO(phone)) {
                    MyToast("请输入正确的手机号");
                } else {
                    uploadYanZheng(phone);
                }
                break;
            case R.id.tv_xiayibu://下一步
                if (!ConfirmUtils.isMobileNO(phone)) {
                    MyToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    MyToast("请输入验证码");
                } else {
                    yanZhengYZM(phone);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void uploadYanZheng(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        // The same codetype is sent again in yanZhengYZM, so both requests name the same kind of
        // code.
        map.put("codetype", "2");
        XUtil.Post("https://www.app-server.example/Api/User/getMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    MyToast(jsonObject.optString("info"));
                    if ("1".equals(jsonObject.optString("status"))) {
                        // 60000 ms with 1000 ms ticks gives a countdown of 60 one-second steps on
                        // the send button. This request shows no loading dialog.
                        new CountDownTimerUtils(tv_yanzhengma, 60000L, 1000L).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 验证验证码，通过后去设置新密码
     */
    private void yanZhengYZM(final String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("codetype", "2");
        map.put("code", et_code.getText().toString().trim());
        showDialog();
        XUtil.Post("https://www.app-server.example/Api/Ucenter/yzxPwdApp", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("status"))) {
                        // Forwarding type and phone lets the next screen keep the mode and
                        // account. Finishing keeps Back from returning to the code step.
                        startActivity(new Intent(ForgetActivity.this, QueDingPasswordActivity.class)
                                .putExtra("type", type).putExtra("phone", phone));
                        finish();
                    } else {
                        // On failure the screen stays, so the user can correct the code and try
                        // again.
                        MyToast(jsonObject.optString("info"));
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
