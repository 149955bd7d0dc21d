/*
 * Shows the search screen as a vertical list built from MyApplication.test, with the top-right
 * view hidden and the back area closing the activity. Each row is styled only by its position;
 * onBind reads no item data.
 */
package com.sellavel.yingcelue.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
 * 搜索
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends AppCompatActivity {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        tv_right.setVisibility(View.GONE);
        tv_title.setText("搜索");

        initRecycle();
    }

    private void initRecycle() {
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // An anonymous subclass of BaseRVAdapter supplies the row layout and the binding for the
        // shared test list.
        recycler.setAdapter(new BaseRVAdapter(this,MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sousuo;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                // Even positions show a gray "停牌" tag on a line-colored row, and odd positions a
                // red "+1.10%" tag on a white row. For example, position 0 gives the gray row and
                // position 3 the red one.
                if (position % 2 ==0) {
                    holder.getTextView(R.id.text).setText("停牌");
                    holder.getTextView(R.id.text).setBackgroundResource(R.drawable.shape_gray_2);
                    holder.getView(R.id.item).setBackgroundColor(getResources().getColor(R.color.line));
                }else {
                    holder.getTextView(R.id.text).setText("+1.10%");
                    holder.getTextView(R.id.text).setBackgroundResource(R.drawable.shape_red197_2);
                    holder.getView(R.id.item).setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

    }

    /**
     * Only rl_left is bound, and tapping it closes the screen.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.rl_left})
    private void getEvent(View view) {

        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
