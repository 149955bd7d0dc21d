/*
 * Collects a real name and an ID-card number and submits them for real-name verification. Both
 * input fields share one text watcher that restyles the next-step button: red with white text only
 * while both trimmed fields are non-empty. A click on that button validates the input, stores it
 * in the name and num fields, and only then calls renzheng, which reads those fields to build the
 * POST body. The server's status decides the outcome: "1" closes the screen, "-1" opens the login
 * screen and closes this one, and any other value toasts the server's info text.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shiming_ren_zheng)
public class ShimingRenZhengActivity extends BaseActivity implements TextWatcher{

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_num)
    private EditText et_num;
    /**
     * Set by the next-step click from the trimmed input just before renzheng runs; renzheng reads
     * these fields, not the EditTexts.
     */
    private String name;
    private String num;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_xiayibu)
    private TextView tv_xiayibu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields to the views of the @ContentView layout before the lines
        // below use them.
        x.view().inject(this);
        tv_title.setText("实名认证");
        tv_right.setVisibility(View.GONE);
        // Both fields report to the same afterTextChanged, so editing either one re-checks both.
        et_name.addTextChangedListener(this);
        et_num.addTextChangedListener(this);
    }

    @Event(type = View.OnClickListener.class,value = {R.id.rl_left, R.id.tv_shiming, R.id.tv_xiayibu})
    private void getEvent(View view){
        Intent intent = null;
        boolean flag = false;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_xiayibu:
                // Trimmed, so a name of only spaces counts as empty and is rejected below.
                name = et_name.getText().toString().trim();
                num = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MyToast("请输入真实姓名");
                    return;
                } else if (!ConfirmUtils.isIDCard(num)) {
                    MyToast("请输入真实身份证号");
                    return;
                } else {
                    renzheng();
                }
                break;
        }
        if (flag) {
            startActivity(intent);
        }
    }

    private void renzheng() {
        Map<String, Object> params = new HashMap<>();
        // The request body has three keys: the stored session token, id_card and real_name.
        params.put("token", Prefer.getInstance().getToken());
        params.put("id_card", num);
        params.put("real_name", name);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // the session token is not written to the log
            if ("token".equals(key)) {
                continue;
            }
            // id_card and real_name reach the log by name only, not their values; the loop order
            // follows the HashMap and is not fixed.
            Log.e(key+"==实名认证参数=","***");
        }
        // The request runs asynchronously; only the callback below changes the screen.
        XUtil.Post("https://www.app-backend.example/Api/Member/realName" , params , new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==实名认证=",result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply without status matches neither "1" nor "-1" and falls to the last
                    // branch, which toasts info.
                    String results = object.optString("status");
                    String res = object.optString("info");
                    if ("1".equals(results)){
                        MyToast("操作成功");
                        finish();
                    }else if ("-1".equals(results)){
                        MyToast("请重新登录");
                        startActivity(new Intent(ShimingRenZhengActivity.this,LoginActivity.class));
                        finish();
                    }else {
                        MyToast(res);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON only prints a stack trace; the screen stays open
                    // with no toast.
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
                // A network failure is only printed; the user gets no message and can press the
                // button again.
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

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields again instead of using s, because s is only the field that just
        // changed.
        if (!TextUtils.isEmpty(et_name.getText().toString().trim()) && !TextUtils.isEmpty(et_num.getText().toString().trim())){
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20_red));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.white));
        }else {
            tv_xiayibu.setBackground(getResources().getDrawable(R.drawable.radius_20));
            tv_xiayibu.setTextColor(getResources().getColor(R.color.text_hui6));
        }
    }
}
