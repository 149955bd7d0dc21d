/*
 * Lets the user set a new password. The old password arrives in the launching Intent under
 * "oldpwd" and the two new-password fields are checked against each other. changePwd then posts
 * the token, old password and new password to the member password endpoint. xUtils binds the
 * layout and views, and it routes the back and confirm clicks to getEvent. A server status of "1"
 * or "-1" opens LoginActivity and closes this screen; any other status only shows the server's
 * info text.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.ConfirmUtils;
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

@ContentView(R.layout.activity_zhao_hui_password)
public class ZhaoHuiPasswordActivity extends BaseActivity {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ed_password)
    private EditText ed_password;//新密码
    @ViewInject(R.id.et_newpassword)
    private EditText et_newpassword;//确认新密码
    private String oldpwd;
    private String newPwd1;
    private String newPwd2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so the setText and setVisibility calls below depend on
        // this running first.
        x.view().inject(this);
        // getStringExtra returns null when the caller left out "oldpwd"; the value is stored and
        // later put into the request unchanged.
        oldpwd = getIntent().getStringExtra("oldpwd");
        tv_title.setText("找回密码");
        tv_right.setVisibility(View.GONE);
    }
    @Event(value = {R.id.rl_left,R.id.tv_queding},type = View.OnClickListener.class)
    private void getEvent(View view){
        Intent intent=null;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_queding:
                newPwd1 = ed_password.getText().toString().trim();
                newPwd2 = et_newpassword.getText().toString().trim();
                // Both entries must pass ConfirmUtils.isPassword before they are compared. If
                // either fails, both fields are cleared and focus returns to the first, so the
                // user retypes both.
                if (!ConfirmUtils.isPassword(newPwd1) ||
                        !ConfirmUtils.isPassword(newPwd2)) {
                    MyToast("请输入6-20位字母和数字组合的密码");
                    ed_password.setText("");
                    et_newpassword.setText("");
                    ed_password.requestFocus();
                    return;
                }
                // The values were trimmed above, so "abc123 " and "abc123" count as equal here.
                if (!newPwd1.equals(newPwd2)) {
                    MyToast("俩次输入密码不一致");
                    ed_password.setText("");
                    et_newpassword.setText("");
                    ed_password.requestFocus();
                    return;
                }
                // changePwd takes no parameters; it reads newPwd1 and oldpwd from the fields set
                // above.
                changePwd();
                break;
        }
        if (intent!=null){
            startActivity(intent);
        }
    }
    //修改
    private void changePwd() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("password", oldpwd);//旧密码
        map.put("newpassword",newPwd1 );//新密码

        // The progress dialog opened here is closed in onFinished or onError.
        showDialog();
        XUtil.Post("https://www.tradeapp.example/Api/Member/myLogPwd", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    Log.e("===找回密码==", object.toString());
                    // optString yields "" for a missing key, so a response without status falls to
                    // the last branch and shows info, which may itself be empty.
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)){
                        MyToast(info);
                        Intent intent=new Intent(ZhaoHuiPasswordActivity.this ,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else if ("-1".equals(status)){
                        // Status "-1" gets a re-login prompt and then the same jump to
                        // LoginActivity as a success.
                        MyToast("请重新登录");
                        startActivity(new Intent(ZhaoHuiPasswordActivity.this ,LoginActivity.class));
                        finish();
                    }else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // An unparseable response only prints a stack trace; the user sees no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs when the request ends, so the dialog is closed whatever the outcome.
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
