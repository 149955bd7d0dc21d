/*
 * Account screen that sets its title after xUtils view injection and closes itself when the back
 * view is tapped.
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
 * 我的界面 ——我的账户
 */
@ContentView(R.layout.activity_my_zhang_hu)
public class MyZhangHuActivity extends AppCompatActivity{

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("我的账户");
        initView();

    }

    /**
     * Has no body, so onCreate's call to it does nothing.
     */
    private void initView() {

    }

    /**
     * xUtils binds clicks on rl_caidan to this method, which finishes the activity and returns to
     * the previous screen.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.rl_caidan})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_caidan: //返回
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
