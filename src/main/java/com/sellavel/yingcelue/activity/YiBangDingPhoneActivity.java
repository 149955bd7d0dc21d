/*
 * Shows the bound phone number partly hidden and lets the user go on to rebind it. The full number
 * read from the "mobile" extra is passed to BangDing2Activity as "phone".
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已绑定的手机号，可去换绑
 */
@ContentView(R.layout.activity_yi_bang_ding_phone)
public class YiBangDingPhoneActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("已绑定手机号");
        tv_right.setVisibility(View.GONE);
        phone = getIntent().getStringExtra("mobile");
        // Numbers longer than seven characters keep the first three and last four characters with
        // four stars between, so 12345678901 shows as 123****8901. A null or shorter value leaves
        // the layout's text in place.
        if (phone != null && phone.length() > 7) {
            tv_phone.setText("已绑定手机号：" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.tv_next})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next://更换手机号
                // Passes the unmasked number, which is null if the launching intent had no
                // "mobile" extra.
                startActivity(new Intent(this, BangDing2Activity.class).putExtra("phone", phone));
                break;
        }
    }
}
