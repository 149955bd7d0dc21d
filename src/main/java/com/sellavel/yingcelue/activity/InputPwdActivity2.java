/*
 * Handles the second step of setting a trade password. The first entry arrives as the "psw1" extra
 * along with a "code" extra, and the user types the six-digit password again in a grid view.
 * Pressing next compares the two entries. A match posts the token, the new password and the code
 * to the server. A mismatch shows a toast and closes the screen. The server's status string
 * decides the outcome: "1" closes the screen, "-1" sends the user to login, and any other value
 * shows the server's message.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.MyApplication;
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

/*
 * 输入交易密码
 * */
@ContentView(R.layout.activity_input_pwd2)
public class InputPwdActivity2 extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {
    @ViewInject(R.id.tv_next)
    private TextView tv_next;
    @ViewInject(R.id.gridview_pwd)
    private GridPasswordView gridview_pwd;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    /**
     * psw1 is the password typed on the previous screen and code is sent to the server unchanged;
     * both are read from the launching intent and are null when the extra is absent.
     */
    private String psw1, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler; the fields are null until this
        // runs, so the lines below depend on it.
        x.view().inject(this);
        psw1 = getIntent().getStringExtra("psw1");
        code = getIntent().getStringExtra("code");
        tv_right.setVisibility(View.GONE);
        tv_title.setText("设置交易密码");
        // From here the grid view reports input through onTextChanged and onInputFinish on this
        // activity.
        gridview_pwd.setOnPasswordChangedListener(this);

    }

    @Event(value = {R.id.tv_next, R.id.rl_left},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_next:
                // Compares against the grid's content at the moment next is tapped, not the value
                // last seen in onInputFinish.
                if (psw1.equals(gridview_pwd.getPassWord())) {
                    setPWD();
                } else {
                    MyToast("俩次密码不一致");
                    finish();
                }
                break;
            case R.id.rl_left:
                finish();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // Only restyles the next button and never disables it: six digits give a red background
        // with white text, and anything else gives gray.
        if (!TextUtils.isEmpty(psw) && psw.length() == 6) {
            tv_next.setBackground(getResources().getDrawable(R.drawable.shape_red197_5));
            tv_next.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_next.setBackground(getResources().getDrawable(R.drawable.shape_gary217_5));
            tv_next.setTextColor(getResources().getColor(R.color.text_hui6));
        }
    }

    /**
     * The request carries the stored login token, the password read again from the grid, and the
     * code from the intent.
     */
    private void setPWD() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("password", gridview_pwd.getPassWord());
        params.put("code", code);
        String url = "https://api.service.example/Api/Member/myJyszPwd";
        XUtil.Post(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====设置交易密码====" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    MyToast(obj.optString("info"));
                    // Status is compared as text, so the server must send exactly "1" or "-1" for
                    // those branches; a missing status falls through to the last branch.
                    if (obj.optString("status").equals("1")) {
                        MyToast("设置成功");
                        finish();
                    } else if (obj.optString("status").equals("-1")) {
                        MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                        finish();
                    } else
                        MyToast(obj.optString("info"));
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the screen stays open with no
                    // toast.
                    e.printStackTrace();
                }
            }
        });
    }
}
