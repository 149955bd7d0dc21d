/*
 * Runs the phone-number registration screen: the user requests an SMS code, fills in phone, code,
 * password and an inviter's phone number, and submits. Text and checkbox listeners restyle the
 * next button and enable it only while the required fields have text and the agreement box is
 * checked. Pressing the button runs checkInput, which validates in a fixed order and calls upSign
 * to post the form only when every check passes. A successful reply opens LoginActivity with the
 * entered phone and password and closes this screen. A successful code request starts a 60-second
 * countdown on the code button.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.Base64Util;
import com.sellavel.yingcelue.utils.ConfirmUtils;
import com.sellavel.yingcelue.utils.CountDownTimerUtils;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements TextWatcher,CompoundButton.OnCheckedChangeListener{

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_yaqingma)
    private EditText et_yaqingma;
    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;
    @ViewInject(R.id.tv_xiayibu)
    private TextView tv_xiayibu;
    @ViewInject(R.id.tv_yanzhengma)
    private TextView tv_yanzhengma;
    @ViewInject(R.id.iv_show_pas)
    private ImageView iv_show_pas;
    // 邀请人手机号
    private String yaqingma;
    /**
     * Set by the code-button handler and by checkInput. upSign hands the values stored by
     * checkInput on to LoginActivity.
     */
    private String inputPhone;
    private String inputCode;
    private String inputPwd;
    /**
     * True while the password is masked. Each eye tap flips it after swapping the transformation
     * and the icon.
     */
    private boolean isHidden = true;//密文隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The box is checked before the checked-change listener is attached below, so this initial
        // state does not run onCheckedChanged. The next button stays disabled until the first edit
        // or toggle.
        checkbox.setChecked(true);
        tv_xiayibu.setEnabled(false);
        tv_xiayibu.setFocusable(false);
        // One TextWatcher serves all four fields. afterTextChanged rereads every field instead of
        // using the edited text, so it makes no difference which field changed.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_yaqingma.addTextChangedListener(this);
        checkbox.setOnCheckedChangeListener(this);
    }

    @Event(type = View.OnClickListener.class,value = {R.id.tv_yanzhengma, R.id.tv_xiayibu, R.id.iv_show_pas, R.id.iv_clear, R.id.rl_close,
            R.id.rl_close, R.id.rl_zhuce, R.id.checkbox, R.id.tv_xieyi})
    private void getEvent(View view) {
        // intent stays null unless a case sets jump, so the startActivity call after the switch
        // runs only for the protocol link.
        Intent intent = null;
        boolean jump = false;
        switch (view.getId()) {
            case R.id.checkbox: //选择框
                if (checkbox.isChecked()) {
                    checkbox.setChecked(true);
                }else {
                    checkbox.setChecked(false);
                }
                break;
            case R.id.tv_yanzhengma://验证码
                inputPhone = et_phone.getText().toString();
                // The phone number is checked locally first, so a malformed number sends no
                // request. The countdown starts only after the server answers with status 1.
                if (!ConfirmUtils.isMobileNO(inputPhone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // 请求数据
                    uploadYanZheng(inputPhone);
                }
                break;
            case R.id.rl_close:
                finish();
                break;

            case R.id.tv_xiayibu://下一步
                checkInput();
                break;
            case  R.id.iv_clear://清除手机号
                et_phone.setText("");
                break;
            case  R.id.iv_show_pas:
                if (isHidden) {
                    //设置EditText文本为可见的
                    iv_show_pas.setImageResource(R.drawable.eye_zheng);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    iv_show_pas.setImageResource(R.drawable.eye_bi);
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // The flag is flipped after the branch, so the branch reads the state before the
                // tap: hidden becomes shown with eye_zheng, and shown becomes hidden with eye_bi.
                isHidden = !isHidden;
                et_password.postInvalidate();
                // The cursor is moved to the end of the password after the transformation change.
                // For example, an 8-character password leaves the cursor at offset 8.
                CharSequence charSequence = et_password.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_xieyi: //协议

                intent = new Intent(this, ProtocolActivity.class).putExtra("type","1");
                jump = true;
                break;
        }
        if (jump) {
            startActivity(intent);
        }
    }

    /**
     检测输入信息
     */
    private void checkInput() {

        inputPhone = et_phone.getText().toString();
        inputCode = et_code.getText().toString();
        inputPwd = et_password.getText().toString();
        yaqingma= et_yaqingma.getText().toString();

         // The outer test decides whether to submit, and the inner chain picks one message in the
         // order phone, code, password length, password rule, inviter. Every case that fails the
         // outer test matches exactly one of these. Example: a valid phone, code "1234" and
         // password "abc" give the 6-16 message, while a 7-character password that isPassword
         // rejects gives the letters-and-digits message.
         if (TextUtils.isEmpty(inputCode)
                || !ConfirmUtils.isMobileNO(inputPhone)
                || !ConfirmUtils.isPassword(inputPwd)
                || !ConfirmUtils.isMobileNO(yaqingma)) {

             if (!ConfirmUtils.isMobileNO(inputPhone)) {
                 Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
             } else if ("".equals(inputCode)) {
                 Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

             } else if (inputPwd.length() < 6) {
                 Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
             } else if (!ConfirmUtils.isPassword(inputPwd)) {
                 Toast.makeText(this, "请输入6-20位字母和数字组合的密码", Toast.LENGTH_SHORT).show();
             }else if (!ConfirmUtils.isMobileNO(yaqingma)) {
                 Toast.makeText(this, "请输入正确邀请人手机号", Toast.LENGTH_SHORT).show();
             }

        } else {
           upSign();
        }
    }

    /*
    提交注册
     */
    private void upSign() {
        // Phone, password and inviter are Base64Util-encoded before sending, while the SMS code is
        // sent as typed and reg_tye is the fixed integer 1. All four strings are read again from
        // the fields, not from the values checkInput stored.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", Base64Util.encodedString(et_phone.getText().toString()));
        map.put("password", Base64Util.encodedString(et_password.getText().toString()));
        map.put("invite", Base64Util.encodedString(et_yaqingma.getText().toString()));
        map.put("code", et_code.getText().toString());
        map.put("reg_tye", 1);
        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                Object value = map.get(key);

                // Every parameter is logged, except that the password value is replaced by ***.
                Log.e("--注册参数--" + key, ("password".equals(key) ? "***" : value) +"\n");
            }
        }

        // The progress dialog shown here is closed in onFinished, and also in onError.
        showDialog();
        XUtil.Post("https://www.app-server.example/Api/User/register", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===注册==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String results = jsonObject.optString("status");
                    String res = jsonObject.optString("info");
                    // Only status "1" counts as success. Any other status, or a missing one
                    // (optString returns an empty string), shows the server's info text and keeps
                    // the screen open.
                    if ("1".equals(results)) {
                        MyToast(res);

                        Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);

                        // inputPhone and inputPwd are the values that checkInput stored just
                        // before upSign ran.
                        intent.putExtra("phone", inputPhone);
                        intent.putExtra("pwd",inputPwd);

                        startActivity(intent);
                        finish();

                    }else {
                        MyToast(res);
                    }

                } catch (JSONException e) {
                    // A reply that is not a JSON object only prints the stack trace. The dialog is
                    // still closed by onFinished.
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
        /**
         * 获取验证码
         * @param inputPhone
         */
        private void uploadYanZheng(String inputPhone) {
            // The phone number is sent unencoded here, unlike in upSign, with codetype 1. No
            // progress dialog is shown for this request.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("telephone",inputPhone);
            map.put("codetype",1);

            XUtil.Post("https://www.app-server.example/Api/User/getMessage", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("==验证码=",result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Log.e("===验证码==",jsonObject.toString());
                        String results =jsonObject.optString("status");
                        String res =jsonObject.optString("info");
                        if ("1".equals(results)){
                            MyToast("验证码已发送");

                            // A new timer drives tv_yanzhengma for 60000 ms with a tick every 1000
                            // ms, giving 60 ticks.
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_yanzhengma, 60000L, 1000L);
                            mCountDownTimerUtils.start();

                        }else {
                           MyToast(res);
                        }

                    } catch (JSONException e) {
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
                    ex.printStackTrace();
                }
            });
        }

    /**
     * Only afterTextChanged does any work; the other two TextWatcher callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled when phone, password and code are non-blank after trimming and the
        // box is checked. The inviter field is not part of this test, so an empty inviter still
        // enables the button after an edit, and checkInput then rejects it.
        if( !TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim())
                && !TextUtils.isEmpty(et_code.getText().toString().trim())  && checkbox.isChecked()){
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20_red));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.white));
            tv_xiayibu.setEnabled(true);
        }else {
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.text99));
            tv_xiayibu.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.e("onCheckedChanged" +isChecked);
        // Same styling as afterTextChanged, but here the inviter field must also be non-blank.
        // Unticking always disables the button, and ticking enables it only when all four fields
        // have text.
        if( !TextUtils.isEmpty(et_yaqingma.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim())
                && !TextUtils.isEmpty(et_password.getText().toString().trim())
                && !TextUtils.isEmpty(et_code.getText().toString().trim())  && checkbox.isChecked()){
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20_red));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.white));
            tv_xiayibu.setEnabled(true);
        }else {
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.text99));
            tv_xiayibu.setEnabled(false);
        }
    }
}
