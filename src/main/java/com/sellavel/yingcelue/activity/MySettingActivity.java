/*
 * Settings screen. After view injection it sets the title, and its click handler either closes the
 * screen or starts ShimingRenZhengActivity or BangDingActivity for the matching row.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置界面
 */
@ContentView(R.layout.activity_my_setting)
public class MySettingActivity extends AppCompatActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("设置");
    }

    /**
     * xUtils routes clicks on the three listed view ids to this method, which switches on the
     * clicked view's id.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.rl_caidan,R.id.ll_renzheng,R.id.ll_bangding})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_caidan: //返回
                finish();
                break;
            case R.id.ll_renzheng: //实名认证
                startActivity(new Intent(this,ShimingRenZhengActivity.class));
                break;
            case R.id.ll_bangding: //绑定账户
                // Settings is not finished when either row opens its screen, so pressing back
                // returns here.
                startActivity(new Intent(this,BangDingActivity.class));

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
