/*
 * Screen for the user's promotions. It injects the views, sets the title, gives the RecyclerView a
 * vertical linear layout and installs an adapter over MyApplication.test. Each row inflates
 * my_tuiguan_item, and onBind sets nothing, so rows appear exactly as the layout is inflated. The
 * back view closes the screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.MyApplication;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的界面 -——我的推广
 */
@ContentView(R.layout.activity_my_tui_guang)
public class MyTuiGuangActivity extends AppCompatActivity{

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("我的账户");
        initView();
        setRecyData();

    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
    }

    private void setRecyData() {
        // Row data comes from MyApplication.test; the adapter is set once here and not replaced
        // later.
        recycler.setAdapter(new BaseRVAdapter(this,MyApplication.test){
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.my_tuiguan_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

            }
        });
    }

    /**
     * xUtils routes clicks on rl_caidan to this method; its only case finishes the activity.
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
