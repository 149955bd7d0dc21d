/*
 * Sets a new password for the phone number passed in the Intent. The "type" extra picks the title.
 * Both password fields share one TextWatcher, and its afterTextChanged validates the first field
 * and styles and enables the next button. A click on that button checks that both fields are
 * non-blank and equal, then calls getdata. getdata posts telephone, password and repassword and
 * shows the server's info text. On status "1" it also closes the screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.ConfirmUtils;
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
 * 找回密码，修改密码
 */
@ContentView(R.layout.activity_que_ding_password)
public class QueDingPasswordActivity extends BaseActivity implements TextWatcher {


    @ViewInject(R.id.et_newpassword)
    private EditText et_newpassword;
    @ViewInject(R.id.ed_password)
    private EditText ed_password;
    @ViewInject(R.id.iv_clean)
    private ImageView iv_clean;
    @ViewInject(R.id.tv_xiayibu)
    private TextView tv_xiayibu;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_yanzhengma)
    private TextView tv_yanzhengma;
    //    手机号
    private String inputPhone;
    private String type;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        type = getIntent().getStringExtra("type");

        // With a null or empty type the title keeps whatever the layout sets. Only "3" gives the
        // forgot-password title, and every other value gives the change-password title.
        if (!TextUtils.isEmpty(type)) {
            if ("3".equals(type)) {
                tv_title.setText("忘记密码");
            } else {
                tv_title.setText("修改密码");
            }
        }
        tv_right.setVisibility(View.GONE);

        // Both fields report to this same watcher, so an edit in either one reruns
        // afterTextChanged against the current contents of both.
        ed_password.addTextChangedListener(this);
        et_newpassword.addTextChangedListener(this);

        phone = getIntent().getStringExtra("phone");

        // The button starts disabled and stays that way until afterTextChanged reaches its
        // enabling branch.
        tv_xiayibu.setEnabled(false);
        tv_xiayibu.setFocusable(false);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left
            , R.id.iv_clean
            , R.id.tv_xiayibu})
    private void getEvent(View view) {
        boolean goOn = false;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing both fields fires afterTextChanged twice. Each time the empty first
                // field hits the length branch and shows its toast.
                ed_password.setText("");
                et_newpassword.setText("");
                break;

            case R.id.tv_xiayibu:
                if (TextUtils.isEmpty(ed_password.getText().toString().trim()) ||
                        TextUtils.isEmpty(et_newpassword.getText().toString().trim())) {
                    MyToast("请输入密码");
                } else {

                    // Equality is tested on trimmed text. The two trimmed strings are then both
                    // sent, so password and repassword always match in the request.
                    if (ed_password.getText().toString().trim().
                            equals(et_newpassword.getText().toString().trim())) {
                        getdata(ed_password.getText().toString().trim(),
                                et_newpassword.getText().toString().trim());
                    } else {
                        MyToast("两次密码不一样");
                    }
                }
                break;
            case R.id.rl_left:
                finish();
            default:
                break;
        }
        if (goOn) {
            startActivity(intent);
        }
    }

    /**
     * 确认找回密码
     */
    private void getdata(String pwd1, String pwd2) {

        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("password", pwd1);
        map.put("repassword", pwd2);

        XUtil.Post("https://www.app-server.example/Api/User/retrievePassword", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "status" or "info" is missing. The catch
                    // only prints it, so the user sees no message.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        MyToast(jsonObject.getString("info"));
                        finish();
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // No dialog is shown for this request, so these overrides do nothing beyond the base
            // class.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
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
     * 对密码进行判断
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Length is measured on the untrimmed text. For example, "abc" (3 characters) toasts here,
        // and "abcdef" moves on to the isPassword check on the trimmed text. Only the last two
        // branches change the button. The toast branches leave its enabled state and style as they
        // were.
        if (ed_password.getText().length() < 6) {
            Toast.makeText(QueDingPasswordActivity.this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
        } else if (!ConfirmUtils.isPassword(ed_password.getText().toString().trim())) {
            Toast.makeText(QueDingPasswordActivity.this, "请输入6-20位字母和数字组合的密码", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(ed_password.getText().toString().trim()) && !TextUtils.isEmpty(et_newpassword.getText().toString().trim())) {
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20_red));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.white));
            tv_xiayibu.setEnabled(true);
        } else {
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.text99));
            tv_xiayibu.setEnabled(false);
        }
    }
}
