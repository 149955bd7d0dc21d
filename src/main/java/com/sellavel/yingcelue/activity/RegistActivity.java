/*
 * Finishes registration after an earlier step has supplied the phone number and verification code
 * as Intent extras. The user enters a password and an inviter's phone number. checkInput validates
 * these and calls upSign only when the phone, password and inviter number all pass. upSign
 * Base64-encodes the phone, password and invite number, adds the raw code, a fixed reg_tye and
 * profile fields stored in Prefer, and posts the request. On status "1" it opens LoginActivity
 * with the phone and password and closes itself.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.Base64Util;
import com.sellavel.yingcelue.utils.ConfirmUtils;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.tv_yanzhengma)
    private TextView tv_yanzhengma;
    @ViewInject(R.id.et_yaqingma)
    private EditText et_yaqingma;
    @ViewInject(R.id.iv_clear)
    private ImageView iv_clear;
    @ViewInject(R.id.tv_xiayibu)
    private TextView tv_xiayibu;
    @ViewInject(R.id.rl_caidan)
    private RelativeLayout rl_caidan;
    //    手机号
    private String inputPhone;
    //    验证码
    private String inputCode;

    private String inputPwd;
    private String yaqingma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no @ContentView on this class, so the layout is set by hand. That must happen
        // before inject, so the @ViewInject ids can be found in the view tree.
        setContentView(R.layout.activity_regist);
        x.view().inject(this);


        // Phone and code come only from these extras; this screen has no field to edit them.
        inputPhone = getIntent().getStringExtra("inputPhone");
        inputCode = getIntent().getStringExtra("inputCode");
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_xiayibu
            , R.id.iv_clear
            , R.id.tv_yanzhengma
            , R.id.rl_caidan})
    private void getEvent(View view) {
        boolean goOn = false;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_xiayibu:
                checkInput();
                break;
            case R.id.rl_caidan:
                finish();
                break;

        }
        if (goOn) {
            startActivity(intent);
        }
    }

    /**
     * 对输入框进行判断
     */
    private void checkInput() {
        // Unlike the other screens, these values are not trimmed, so surrounding spaces count
        // toward length and the pattern check.
        inputPwd = et_password.getText().toString();
        yaqingma = et_yaqingma.getText().toString();

        // The inviter field is checked with the same mobile-number test as the phone. When the
        // first condition fails, the branches run in order and only the first failing one toasts.
        // For example, a 5-character password shows the length message even if the invite number
        // is also wrong.
        if (ConfirmUtils.isMobileNO(inputPhone) && ConfirmUtils.isPassword(inputPwd)
                && ConfirmUtils.isMobileNO(yaqingma)) {
            upSign();
        } else if (inputPwd.length() < 6) {
            Toast.makeText(RegistActivity.this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
        } else if (!ConfirmUtils.isPassword(inputPwd)) {
            Toast.makeText(RegistActivity.this, "请输入6-20位字母和数字组合的密码", Toast.LENGTH_SHORT).show();
        } else if (!ConfirmUtils.isMobileNO(yaqingma)) {
            Toast.makeText(RegistActivity.this, "请输入正确邀请人手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始注册
     */
    private void upSign() {

        Map<String, Object> map = new HashMap<>();
        // Mobile, password and invite go out Base64-encoded, while the verification code is sent
        // as received.
        map.put("mobile", Base64Util.encodedString(inputPhone));
        map.put("password", Base64Util.encodedString(et_password.getText().toString()));
        map.put("invite", Base64Util.encodedString(et_yaqingma.getText().toString()));
        map.put("code", inputCode);

        // reg_tye is put as the Integer 2, not a string.
        map.put("reg_tye", 2);
        // These four values are taken from Prefer rather than from this screen.
        map.put("imgurl", Prefer.getInstance().getImage());
        map.put("nickname", Prefer.getInstance().getNickname());
        map.put("type", Prefer.getInstance().getRegType());
        map.put("openid", Prefer.getInstance().getOpenId());

        Set<String> strings = map.keySet();
        if (strings != null) {
            for (String string : strings) {
                // The password entry is skipped when logging, even though it is already encoded.
                if ("password".equals(string)) {
                    continue;
                }
                Object o = map.get(string);
                Log.e("--注册参数--" + string, o + "\n");
            }
        }


        showDialog();

        XUtil.Post("https://www.app-server.example/Api/User/register", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    Log.e("===注册==", object.toString());

                    String status = object.optString("status");
                    String info = object.optString("info");

                    if ("1".equals(status)) {
                        MyToast(info);
                        Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
                        // LoginActivity receives the phone and the unencoded password as the
                        // "phone" and "pwd" extras.
                        intent.putExtra("phone", inputPhone);
                        intent.putExtra("pwd", inputPwd);
                        startActivity(intent);
                        finish();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed. The dialog is still closed by
                    // onFinished.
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
