/*
 * Runs a withdrawal: it takes an amount, then asks for a transaction password in a dialog, and
 * posts both with the session token to the myWithdraw endpoint. getEvent checks that the amount
 * field is not blank and opens the password dialog. When the grid password view is filled, the
 * dialog is dismissed and tixian is called. tixian acts on the server's reply: status "1" shows a
 * toast and closes the screen, "-1" sends the user to LoginActivity, and any other status shows
 * the server's info text.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Uses the same activity_zhang_hu_ti_xian layout as ZhangHuTiXianActivity.
 */
@ContentView(R.layout.activity_zhang_hu_ti_xian)
public class ZhangHuCZActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.et_money)
    private EditText et_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_right.setVisibility(View.GONE);
        tv_title.setText("提现");
    }

    @Event(value = {R.id.rl_left,R.id.tv_next}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        boolean isStart = false;

        switch (v.getId()) {
            // 返回
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next:
                // The input is trimmed, so whitespace-only input counts as empty, and the return
                // stops before the password dialog opens.
                if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
                    MyToast("请输入金额");
                    return;
                }
                // 输入交易密码后再提现
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_inputpwd, null);
                // The amount is not captured here; tixian reads et_money again, so whatever the
                // field holds when the password is completed is what gets sent.
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
                ((GridPasswordView) view.findViewById(R.id.gridview_pwd)).setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {
                    }

                    @Override
                    public void onInputFinish(String psw) {// 密码框输入满会调用此方法
                        // The dialog is closed first, and then the withdrawal request is started
                        // with the entered password.
                        dialog.dismiss();
                        tixian(psw);
                    }
                });
                break;
        }

        if (isStart) {
            startActivity(intent);
        }
    }
    private void  tixian(String pwd){
        final Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("money", et_money.getText().toString().trim());
        map.put("jy_password", pwd);
        showDialog();
        XUtil.Post("https://www.backend.example/Api/Member/myWithdraw", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====个人主页 记录=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString does not throw on a missing key, so a reply without status falls
                    // through to the final branch.
                    String status = jsonObject.optString("status");

                    if ("1".equals(status)) {
                        MyToast("提现成功");
                        finish();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(ZhangHuCZActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // For any other status, the server's own info message is shown and the
                        // screen stays open so the user can try again.
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the progress dialog from tixian whether the request succeeded, failed or
                // could not be parsed.
                closeDialog();
            }
        });
    }

}
