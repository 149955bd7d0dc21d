/*
 * Lets a user coming from third-party login set a login password for the phone number and SMS code
 * passed in through createIntent. The layout is inflated and its views are looked up by hand in
 * initView, the extras are read in parseIntent, and the invitation row is always made visible.
 * Tapping next checks the password length and that both entries match. It then shows a progress
 * dialog and assembles the request parameters from the fields and the third-party profile held in
 * Prefer, logging them with both passwords masked. The eye control switches both password fields
 * between masked and plain text.
 */
package com.sellavel.yingcelue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.Prefer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xutils.common.util.LogUtil;

/**
 * 描述：第三方登录设置登录密码界面
 */
public class SetThreeLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_password, et_invite, et_repassword;
    private TextView tv_next;
    private LinearLayout ll_invite;
    private ImageView iv_eyes;
    private boolean isHidden = true;//密文隐藏

    private String telePhone;
    private String code;
    /**
     * Builds the intent with the keys that parseIntent reads back. Starting the activity any other
     * way leaves telePhone and code null, since getStringExtra returns null for a missing key.
     */
    public static Intent createIntent(Context context, String telePhone, String code) {

        Intent intent = new Intent(context, SetThreeLoginPasswordActivity.class);
        intent.putExtra("telePhone", telePhone);
        intent.putExtra("code",code);

        return intent;
    }

    public void parseIntent() {
        Intent intent = getIntent();
        telePhone = intent.getStringExtra("telePhone");
        code = intent.getStringExtra("code");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_three_password);
        // parseIntent and initView must run before the next line, because ll_invite is only
        // assigned in initView.
        parseIntent();
        initView();
        ll_invite.setVisibility(View.VISIBLE);
    }

    private void initView() {

        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              finish();
                                                          }
                                                      }
        );
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("设置登录密码");
        et_password = (EditText) findViewById(R.id.et_password);
        et_invite = (EditText) findViewById(R.id.et_invite);
        ll_invite = (LinearLayout) findViewById(R.id.ll_invite);
        et_repassword = (EditText)findViewById(R.id.et_repassword);
        tv_next = (TextView) findViewById(R.id.tv_next);
        iv_eyes = (ImageView) findViewById(R.id.iv_eyes);
        findViewById(R.id.ll_eyes).setOnClickListener(this);
        tv_next.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_next:
                // Only the minimum of 6 characters is enforced here. For example, a 5-character
                // password gets the message, and a 7-character one passes on to the match check.
                if (TextUtils.isEmpty(et_password.getText().toString()) || (et_password.getText().toString().length()<6)){
                    Toast.makeText(this,"登录密码为6-20位数字/字母",Toast.LENGTH_LONG).show();
                }else {

                    if (!et_password.getText().toString().equals(et_repassword.getText().toString())){
                        Toast.makeText(this,"两次密码输入不一致",Toast.LENGTH_LONG).show();
                    }else {
                        showDialog();
                        Map<String,Object> map = new HashMap<>();
                        map.put("telephone",telePhone);
                        map.put("password",et_password.getText().toString());
                        map.put("repassword",et_repassword.getText().toString());
                        map.put("sms_code",code);
                        map.put("agree", "1");
                        // imgurl, nickname, type and unionid come from the Prefer singleton, so
                        // they carry whatever third-party profile was last saved there.
                        map.put("imgurl",Prefer.getInstance().getImage());
                        map.put("nickname",Prefer.getInstance().getNickname());
                        map.put("type",Prefer.getInstance().getRegType());
                        map.put("unionid",Prefer.getInstance().getOpenId());

                        // invite_code is added only when the field is non-empty; a field holding
                        // only spaces is still sent.
                        if (!et_invite.getText().toString().equals("")){
                            map.put("invite_code",et_invite.getText().toString());
                        }

                        Set<String> set = map.keySet();
                        for (String name : set) {
                            // 密码不写入日志
                            Object value = ("password".equals(name) || "repassword".equals(name)) ? "***" : map.get(name);
                            LogUtil.e("三方绑定手机参数："+name+" : "+value);
                        }
                    }
                }
                break;
            case R.id.ll_eyes:
                // Both fields switch together, and the icon is set as the background rather than
                // the image.
                if (isHidden) {
                    //设置EditText文本为可见的
                    iv_eyes.setBackgroundResource(R.drawable.ic_home_open_ones_eyes2x);
                    et_repassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    iv_eyes.setBackgroundResource(R.drawable.ic_home_biyan2x);
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                    et_repassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // The flag is flipped after the branch, so the state read above is the one from
                // before the tap.
                isHidden = !isHidden;
                // Only the confirm field is redrawn and has its cursor moved to the end. For
                // example, a 6-character repeat entry leaves the cursor at offset 6.
                et_repassword.postInvalidate();

                CharSequence charSequence = et_repassword.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }
}
