/*
 * Leaderboard screen. It titles the page, hides the right-hand button, hosts a ShouYIFragment in
 * fl_paihang and closes on back.
 */
package com.sellavel.yingcelue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.fragment.ShouYIFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的策略排行榜
 */
@ContentView(R.layout.activity_pai_hang_bang)
public class PaiHangBangActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("排行榜");
        tv_right.setVisibility(View.GONE);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_paihang, ShouYIFragment.newInstance()).commit();
        }
    }

    @Event(value = {R.id.rl_left}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }
}
