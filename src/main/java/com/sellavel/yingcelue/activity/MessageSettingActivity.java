/*
 * Shows the user's push-notification switches and sends each change to the server right away.
 * getdata posts the token, reads seven "is_*" flags from the reply's "info" object and sets one
 * checkbox per flag, with "1" meaning checked. Only after that are the change listeners attached,
 * so setting the saved values does not post them back. From then on, every toggle calls
 * changChecboxStatus with the flag name, its endpoint and "1" or "0", and shows a progress dialog
 * while the request runs. Status "-1" in either reply sends the user to LoginActivity and closes
 * this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.MessageSetBean;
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

/**
 * 消息推送设置
 */
@ContentView(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity {

    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.checkbox_xitong)
    private CheckBox checkbox_xitong;
    @ViewInject(R.id.checkbox_diyan)
    private CheckBox checkbox_diyan;
    @ViewInject(R.id.checkbox_daoqi)
    private CheckBox checkbox_daoqi;
    @ViewInject(R.id.checkbox_chufa_jian)
    private CheckBox checkbox_chufa_jian;
    @ViewInject(R.id.checkbox_chufa_add)
    private CheckBox checkbox_chufa_add;
    @ViewInject(R.id.checkbox_honhbao_add)
    private CheckBox checkbox_honhbao_add;
    @ViewInject(R.id.checkbox_share_add)
    private CheckBox checkbox_share_add;
    /**
     * Last parsed settings reply; the seven flag strings are copied from its info object and read
     * only by setChecboxStatus.
     */
    private MessageSetBean messageSetBean;
    private String is_system;
    private String is_deferred;
    private String is_evening;
    private String is_stop;
    private String is_profit;
    private String is_bag;
    private String is_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // This screen has no right-hand action, so the shared title bar's right button is hidden.
        tv_right.setVisibility(View.GONE);
        tv_title.setText("消息推送设置");
        getdata();
    }

    /**
     * 左侧按钮的点击事件
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rl_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * 进行数据的获取
     */
    private void getdata() {
        // Loads the saved switch states. Only status "1" goes on to update the checkboxes; any
        // other reply leaves them at their layout defaults with no listeners attached.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        XUtil.Post("https://www.app-host.example/Api/Message/setMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        messageSetBean = gson.fromJson(result, MessageSetBean.class);
                        // Flags are kept as strings. "1" means on; any other non-empty value means
                        // off.
                        is_system = messageSetBean.getInfo().getIs_system();
                        is_deferred = messageSetBean.getInfo().getIs_deferred();
                        is_evening = messageSetBean.getInfo().getIs_evening();
                        is_stop = messageSetBean.getInfo().getIs_stop();
                        is_profit = messageSetBean.getInfo().getIs_profit();
                        is_bag = messageSetBean.getInfo().getIs_bag();
                        is_share = messageSetBean.getInfo().getIs_share();
                        //判断是否选中
                        setChecboxStatus();
                        checboxSetCheck();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MessageSettingActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    // A parse failure only logs. The boxes stay at their defaults and, because
                    // checboxSetCheck never runs, toggling them sends nothing.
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

    /**
     * 根据数据的设置进行复选框的处理
     */
    private void setChecboxStatus() {
        // An empty or null flag leaves the checkbox as it is. For example, is_system "1" checks
        // it, "0" unchecks it, and "" changes nothing. The blocks below apply the same rule to the
        // other flags.
        if (!TextUtils.isEmpty(is_system)) {//系统通知
            if ("1".equals(is_system)) {
                checkbox_xitong.setChecked(true);
            } else {
                checkbox_xitong.setChecked(false);
            }
        }

        if (!TextUtils.isEmpty(is_deferred)) {//递延费通知
            if ("1".equals(is_deferred)) {
                checkbox_diyan.setChecked(true);
            } else {
                checkbox_diyan.setChecked(false);
            }
        }

        if (!TextUtils.isEmpty(is_evening)) {//账户到期通知
            if ("1".equals(is_evening)) {
                checkbox_daoqi.setChecked(true);
            } else {
                checkbox_daoqi.setChecked(false);
            }
        }

        if (!TextUtils.isEmpty(is_stop)) {//触发止损通知
            if ("1".equals(is_stop)) {
                checkbox_chufa_jian.setChecked(true);
            } else {
                checkbox_chufa_jian.setChecked(false);
            }
        }
        if (!TextUtils.isEmpty(is_profit)) {//触发止盈通知
            if ("1".equals(is_profit)) {
                checkbox_chufa_add.setChecked(true);
            } else {
                checkbox_chufa_add.setChecked(false);
            }
        }
        if (!TextUtils.isEmpty(is_bag)) {//红包通知
            if ("1".equals(is_bag)) {
                checkbox_honhbao_add.setChecked(true);
            } else {
                checkbox_honhbao_add.setChecked(false);
            }
        }
        if (!TextUtils.isEmpty(is_share)) {//分成通知
            if ("1".equals(is_share)) {
                checkbox_share_add.setChecked(true);
            } else {
                checkbox_share_add.setChecked(false);
            }
        }
    }

    /**
     * 给复选框设置点击事件
     */
    private void checboxSetCheck() {
        // Each checkbox gets its own listener instance, but all of them are the same class, which
        // tells the boxes apart by view id.
        checkbox_xitong.setOnCheckedChangeListener(new myChecboxlisner());
        checkbox_diyan.setOnCheckedChangeListener(new myChecboxlisner());
        checkbox_daoqi.setOnCheckedChangeListener(new myChecboxlisner());
        checkbox_chufa_jian.setOnCheckedChangeListener(new myChecboxlisner());
        checkbox_chufa_add.setOnCheckedChangeListener(new myChecboxlisner());
        checkbox_honhbao_add.setOnCheckedChangeListener(new myChecboxlisner());
        checkbox_share_add.setOnCheckedChangeListener(new myChecboxlisner());

    }

    /**
     * 改变每次选择之后的服务器上传的数据
     */
    class myChecboxlisner implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Each checkbox id maps to one flag name and one endpoint. A checked state sends "1"
            // and an unchecked state sends "0"; for example, unchecking the stop-loss box posts
            // is_stop=0 to the isStop endpoint. An id not listed here does nothing.
            switch (compoundButton.getId()) {
                case R.id.checkbox_xitong://系统消息
                    if (b) {
                        changChecboxStatus("is_system", "https://www.app-host.example/Api/Message/isSystem", "1");
                    } else {
                        changChecboxStatus("is_system", "https://www.app-host.example/Api/Message/isSystem", "0");
                    }
                    break;
                case R.id.checkbox_diyan://是否接收递延费通知
                    if (b) {
                        changChecboxStatus("is_deferred", "https://www.app-host.example/Api/Message/isDeferred", "1");
                    } else {
                        changChecboxStatus("is_deferred", "https://www.app-host.example/Api/Message/isDeferred", "0");
                    }
                    break;
                case R.id.checkbox_daoqi://是否接收账户到期通知
                    if (b) {
                        changChecboxStatus("is_evening", "https://www.app-host.example/Api/Message/isEvening", "1");
                    } else {
                        changChecboxStatus("is_evening", "https://www.app-host.example/Api/Message/isEvening", "0");
                    }
                    break;
                case R.id.checkbox_chufa_jian://是否接收触发止损通知
                    if (b) {
                        changChecboxStatus("is_stop", "https://www.app-host.example/Api/Message/isStop", "1");
                    } else {
                        changChecboxStatus("is_stop", "https://www.app-host.example/Api/Message/isStop", "0");
                    }
                    break;
                case R.id.checkbox_chufa_add://是否接收触发止盈通知
                    if (b) {
                        changChecboxStatus("is_profit", "https://www.app-host.example/Api/Message/isProfit", "1");
                    } else {
                        changChecboxStatus("is_profit", "https://www.app-host.example/Api/Message/isProfit", "0");
                    }
                    break;
                case R.id.checkbox_honhbao_add://是否接收收到红包通知
                    if (b) {
                        changChecboxStatus("is_bag", "https://www.app-host.example/Api/Message/isBag", "1");
                    } else {
                        changChecboxStatus("is_bag", "https://www.app-host.example/Api/Message/isBag", "0");
                    }
                    break;
                case R.id.checkbox_share_add://是否接收收到分成通知
                    if (b) {
                        changChecboxStatus("is_share", "https://www.app-host.example/Api/Message/isShare", "1");
                    } else {
                        changChecboxStatus("is_share", "https://www.app-host.example/Api/Message/isShare", "0");
                    }
                    break;
            }

        }

    }

    /**
     * 复选框选中，数据的变化的更改
     */
    private void changChecboxStatus(String type, String url, String status) {
        // Posts the token plus a single entry, keyed by the flag name and set to the new value, to
        // the endpoint for that flag.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put(type, status);
        // The dialog is opened before the request and closed by the error and finished callbacks
        // below.
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // The result is unused, but getString throws JSONException when "info" is
                    // missing, which skips the status check and ends in the catch below.
                    jsonObject.getString("info");
                    // Only "-1" is acted on. The checkbox keeps the state the user gave it
                    // whatever other status comes back.
                    if ("-1".equals(status)) {//重新登陆
                        MyToast("请重新登录");
                        startActivity(new Intent(MessageSettingActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is closed here on failure, and onFinished closes it as well.
                closeDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closing here, once the request has ended, hides the dialog after a successful
                // reply too.
                closeDialog();
            }
        });
    }
}
