/*
 * Shows a static "about us" screen: onCreate sets the layout, injects the views and sets the
 * title, and a click on rl_caidan closes the activity.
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

@ContentView(R.layout.activity_main2)
public class MyGuanYuActivity extends AppCompatActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        x.view().inject(this);
        tv_title.setText("关于我们");
    }
    /**
     * Only rl_caidan is bound, and it simply finishes the activity.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.rl_caidan})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_caidan:
                finish();
                break;
        }
        if (intent!=null){startActivity(intent);}
    }
}
