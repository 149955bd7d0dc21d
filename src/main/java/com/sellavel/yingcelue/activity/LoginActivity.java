/*
 * Runs the phone-and-password login screen. Optional "phone" and "pwd" extras prefill the fields.
 * The login button is enabled only when afterTextChanged sees a valid mobile number and a password
 * of at least six characters, or when a password was prefilled. Pressing login posts both values.
 * On status "1" the returned token is stored in Prefer and MainActivity replaces this screen;
 * other statuses show the server's info text. A third-party login fragment fills its container on
 * create, and the back key schedules an app exit that also blanks the stored token.
 */
package com.sellavel.yingcelue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.MyApplication;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.fragment.ThridLoginFragment;
import com.sellavel.yingcelue.utils.ConfirmUtils;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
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

/*
 * 登录
 * */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.iv_show_pas)
    private ImageView iv_show_pas;
    @ViewInject(R.id.tv_login)
    private TextView tv_login;// 登陆按钮
    /**
     * Starts true to match the masked password field, and each tap on the eye icon flips it.
     */
    private boolean isHidden = true;// 密码当前是否隐藏
    /**
     * Hold the field contents read when login is tapped, used only for the emptiness checks.
     */
    private String inputPhone, inputPwd;
    /**
     * Prefill values from the launching intent; null when absent.
     */
    private String phone, pwd;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        // The button starts disabled. Only a non-empty pwd extra enables it here, so a prefilled
        // password enables it even when the phone is empty.
        tv_login.setFocusable(false);
        tv_login.setEnabled(false);
        if (!TextUtils.isEmpty(phone))
            et_phone.setText(phone);
        if (!TextUtils.isEmpty(pwd)) {
            et_password.setText(pwd);
            tv_login.setTextColor(getResources().getColor(R.color.white));
            tv_login.setBackground(getResources().getDrawable(R.drawable.radius_20_red));
            tv_login.setEnabled(true);
        }
        // Watchers are attached after the prefills, so the setText calls above do not trigger
        // afterTextChanged; the next edit re-evaluates the button.
        et_phone.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        initThridLoginFragment();
        et_password.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog still showing when the screen resumes; exceptions from
        // closeDialog are only logged.
        try {
            closeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*第三方授权*/
    private void initThridLoginFragment() {
        ThridLoginFragment thridLoginFragment = ThridLoginFragment.newInstance();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace puts the fragment into the lay_thrid_login container, removing any fragment
        // already there.
        transaction.replace(R.id.lay_thrid_login, thridLoginFragment);

        transaction.commit();// 提交修改
    }

    @Event(value = {R.id.tv_foget, R.id.tv_login, R.id.iv_show_pas, R.id.iv_clear,
            R.id.tv_zhuche, R.id.tv_zhuche, R.id.rl_zhuce},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_foget:
                // Opens the forgot-password flow with type "3"; the intent is started after the
                // switch.
                intent = new Intent(this, ForgetActivity.class).putExtra("type", "3");
                break;
            case R.id.iv_clear:// 清除账号
                et_phone.setText("");
                break;
            case R.id.iv_show_pas:
                // 切换密码框结果
                if (isHidden) {
                    // While isHidden is true the field is masked, so this tap reveals the text
                    // with HideReturnsTransformationMethod and shows the open-eye icon.
                    iv_show_pas.setImageResource(R.drawable.eye_zheng);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_show_pas.setImageResource(R.drawable.eye_bi);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 修改反转布尔值
                isHidden = !isHidden;
                // 切换后将EditText光标置于末尾
                et_password.postInvalidate();
                // Selection works on a Spannable; an EditText's text is an Editable, which is one,
                // so the cursor can be moved to the end.
                CharSequence charSequence = et_password.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_login:
                inputPhone = et_phone.getText().toString();
                inputPwd = et_password.getText().toString();
                // Because a prefilled password alone can enable the button, both fields are
                // checked again. An empty phone shows the phone toast first, and the password
                // toast appears only when the phone is filled.
                if (!TextUtils.isEmpty(inputPhone) && !TextUtils.isEmpty(inputPwd))
                    upSign();
                else if (TextUtils.isEmpty(inputPhone))
                    MyToast(getString(R.string.toast_input_phone));
                else if (TextUtils.isEmpty(inputPwd))
                    MyToast(getString(R.string.toast_input_pwds));
                break;
            case R.id.tv_zhuche:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    private void upSign() {
        Map<String, Object> params = new HashMap<>();
        // Values are read from the fields again; at this point they match inputPhone and inputPwd.
        params.put("telephone", et_phone.getText().toString());
        params.put("password", et_password.getText().toString());
        String http = "https://api.service.example/Api/User/login";
        // Logs each parameter, printing "***" in place of the password value.
        Set<String> set = params.keySet();
        if (set != null) {
            // 使用迭代器取出键
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                // 取出键值，根据键取出元素
                Object key = it.next();
                Object value = params.get(key);
                Log.e("--登陆参数--" + key, ("password".equals(key) ? "***" : value) + "\n");
            }
        }

        // The dialog is closed in onFinished and again in onError.
        showDialog();

        XUtil.Post(http, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    Log.e("===登陆==", jsonobject.optString("status") + " " + jsonobject.optString("info"));
                    String status = jsonobject.optString("status");
                    String info = jsonobject.optString("info");
                    // Only status "1" stores the token, and it is saved before MainActivity starts
                    // so the next screen can read it.
                    if ("1".equals(status)) {//登陆成功
                        MyToast(info);
                        String token = jsonobject.optString("token");
                        Prefer.getInstance().setToken(token);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else
                        MyToast(info);

                } catch (JSONException e) {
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
                LogUtil.e("==登录错误信息==" + ex.getMessage());
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit in either field, since this activity watches both. Values are trimmed
     * first, so "12345 " with a trailing space counts as five characters and keeps the button
     * disabled, while "123456" with a valid phone enables it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // 手机号有效且密码不少于6位时启用登录按钮
        if (ConfirmUtils.isMobileNO(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim())
                && et_password.getText().toString().trim().length() > 5 && !TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            tv_login.setBackground(getResources().getDrawable(R.drawable.radius_20_red));
            tv_login.setTextColor(getResources().getColor(R.color.white));
            tv_login.setEnabled(true);
            tv_login.setFocusable(true);

        } else {
            // Restores the gray, disabled, unfocusable state that onCreate starts with.
            tv_login.setBackground(getResources().getDrawable(R.drawable.radius_20));
            tv_login.setTextColor(getResources().getColor(R.color.text99));
            tv_login.setEnabled(false);
            tv_login.setFocusable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press and runs the handling after a 200 ms delay instead of the
        // default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay, the app-wide exit is called, this screen finishes, and the
                    // stored token is set to empty.
                    MyApplication.getInstance().exit(activity);
                    finish();
                    Prefer.getInstance().setToken("");
                }
            }, 200);
            // Returning true stops super.onKeyDown from also handling this back press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
