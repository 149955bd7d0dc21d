/*
 * Runs a withdrawal screen that shows the linked bank card number and the available balance, then
 * takes an amount and a password typed on an on-screen keypad. onCreate calls judgment, which
 * fetches the bank info with the session token and fills tv_bank_no, and it shows the balance
 * passed in the "yue" intent extra. Tapping next with a non-blank amount opens a bottom dialog
 * whose CustomerKeyboard feeds digits into a PasswordEditText. When that field reports it is full,
 * tixian posts the token, amount and password to myWithdraw. builder is shared between getEvent
 * and tixian so that the reply handler can close the keypad dialog.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.PanDuanBean;
import com.sellavel.yingcelue.utils.CustomerKeyboard;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.PasswordEditText;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.utils.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zhang_hu_ti_xian)
public class ZhangHuTiXianActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_bank_no)
    private TextView tv_bank_no;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.tv_moneyu)
    private TextView tv_moneyu;
    /**
     * Parsed bank info reply, set only when judgment gets status "1".
     */
    private PanDuanBean panduanBean;
    /**
     * Balance string from the intent; it is null when the "yue" extra is absent.
     */
    private String money;
    private PasswordEditText passwordEditText;
    private CustomerKeyboard customerKeyboard;// 自定义键盘
    /**
     * Replaced on each tap of next. tixian dismisses it on success or on a failure status, and
     * tixian is only reached from a keypad inside this dialog.
     */
    private CommonDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The bank info request starts here, but its reply arrives later and writes tv_bank_no
        // only then.
        judgment();
        tv_right.setVisibility(View.GONE);
        tv_title.setText("提现");
         money = getIntent().getStringExtra("yue");
        // A missing extra is shown as a balance of 0 instead of the text "null".
        if(money==null){
            tv_moneyu.setText("可提现余额：" + 0 + "元");
        }else{

        tv_moneyu.setText("可提现余额：" + money + "元");}
    }

    @Event(value = {R.id.rl_left, R.id.tv_next}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        boolean isStart = false;

        switch (v.getId()) {
            // 返回
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next:
                // Whitespace-only input counts as empty, so the keypad dialog never opens without
                // an amount.
                if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
                    MyToast("请输入金额");
                    return;
                }
                String money=et_money.getText().toString();
                //打开自定义键盘
                builder=new CommonDialog.Builder(this)
                        .fullWidth()
                        .fromBottom()
                        .setView(R.layout.dialog_customer_keyboard);
                // The delete_dialog button closes the keypad without submitting anything.
                builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.create().show();
                customerKeyboard=(CustomerKeyboard) builder.getView(R.id.custom_key_board);
                // The keypad does not write text itself; each key press is forwarded to
                // passwordEditText, which is assigned just below, before the user can press any
                // key.
                customerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
                    @Override
                    public void click(String number) {
                        passwordEditText.addPassword(number);
                    }

                    @Override
                    public void delete() {
                        passwordEditText.deleteLastPassword();
                    }
                });
                passwordEditText=(PasswordEditText) builder.getView(R.id.password_edit_text);
                // tixian receives the complete password, and the dialog stays open until the
                // server replies.
                passwordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
                    @Override
                    public void passwordFull(String password) {
                        tixian(password);
                    }
                });
                break;
        }

        if (isStart) {
            startActivity(intent);
        }
    }

    private void tixian(String pwd) {
        final Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // The amount is read again from et_money and trimmed at the moment the password is
        // completed.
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
                    String status = jsonObject.optString("status");

                    if ("1".equals(status)) {
                        MyToast("操作成功");
                        // On success the keypad dialog is dismissed before the activity finishes.
                        builder.dismiss();
                        finish();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(ZhangHuTiXianActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.optString("info"));
                        // For other statuses, the server's info text is shown and the keypad
                        // closes; tapping next again builds a fresh dialog for a retry.
                        builder.dismiss();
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
                closeDialog();
            }
        });
    }
    /**
     * Fetches the linked bank info without a progress dialog. Status "1" fills tv_bank_no from
     * info.bank_no, "-1" redirects to login, and any other status or an error leaves the text view
     * as it was laid out.
     */
    private void judgment(){
        final Map<String, Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        XUtil.Post("https://www.backend.example/Api/Member/myBankInfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject data =
                            new JSONObject(result);
                    // getString throws when status is missing; the catch only logs it, so the bank
                    // number stays unset.
                    String status = data.getString("status");
                    if ("1".equals(status)) {
                        Gson gson=new Gson();
                        panduanBean=gson.fromJson(result,PanDuanBean.class);
                        tv_bank_no.setText(panduanBean.getInfo().getBank_no());
                    }else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(ZhangHuTiXianActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
}
