/*
 * Binds a phone number after a third-party sign-in. The user requests an SMS code with codetype
 * "3", and status "1" starts a 60-second countdown on the button. "Next" checks only that the
 * number passes isMobileNO and that the code is non-empty. It then passes both to RegistActivity
 * as inputPhone and inputCode and closes this screen.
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
 * 第三方登录绑定手机号
 */
@ContentView(R.layout.activity_three_login_bound)
public class ThreeLoginBoundActivity extends BaseActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("绑定手机号");
        tv_right.setVisibility(View.GONE);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.tv_yanzhengma, R.id.tv_xiayibu})
    private void getEvent(View view) {
        // Phone and code are both read on every click, including back, where neither is used.
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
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
            case R.id.tv_xiayibu://下一步：设置密码和邀请人
                if (!ConfirmUtils.isMobileNO(phone)) {
                    MyToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    MyToast("请输入验证码");
                } else {
                    // No server check of the code happens on this screen; the entered code travels
                    // on as an extra. Finishing keeps Back from returning here.
                    startActivity(new Intent(this, RegistActivity.class)
                            .putExtra("inputPhone", phone).putExtra("inputCode", code));
                    finish();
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
        // ForgetActivity sends "2" to the same endpoint, so the server can tell binding codes
        // apart from password codes.
        map.put("codetype", "3");
        XUtil.Post("https://www.app-server.example/Api/User/getMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    MyToast(jsonObject.optString("info"));
                    if ("1".equals(jsonObject.optString("status"))) {
                        // 60000 ms in 1000 ms ticks, the same 60-step countdown as the password
                        // screen.
                        new CountDownTimerUtils(tv_yanzhengma, 60000L, 1000L).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
