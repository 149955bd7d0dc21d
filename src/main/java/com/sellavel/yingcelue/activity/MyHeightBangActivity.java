/*
 * Shows the 高手榜 screen: three tab labels with underlines above one vertical list. The texts and
 * lines lists hold the three labels and underlines in matching order, and hideFragment highlights
 * one index by recoloring all labels and showing only that tab's underline. The list is bound to
 * MyApplication.test with an empty onBind, so each row shows my_hight_bang as inflated, and
 * switching tabs does not change the list. Clicks on ll_1 to ll_3 pick a tab, and rl_caidan closes
 * the screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.yingcelue.MyApplication;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_height_bang)
public class MyHeightBangActivity extends AppCompatActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;

    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.ll_3)
    private TextView ll_3;
    @ViewInject(R.id.tv_zuhe)
    private TextView tv_zuhe;
    @ViewInject(R.id.iv_img_right)
    private ImageView iv_img_right;

    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.line3)
    private View line3;

    @ViewInject(R.id.rl_right_img)
    private RelativeLayout rl_right_img;
    @ViewInject(R.id.ll_zhanji)
    private LinearLayout ll_zhanji;

    /**
     * Index i here pairs with index i in lines; both are filled in ll_1/line1, ll_2/line2,
     * ll_3/line3 order.
     */
    private List<TextView> texts = new ArrayList<>();  //标签文字
    private List<View> lines = new ArrayList<>();  //标签下划线
    /**
     * Unselected (text_het) and selected (color_red) label colors, loaded in initData before the
     * first hideFragment call.
     */
    private int textColorNor, textColorCli;//颜色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("高手榜");
        initView();
        initData();
        setRecycler();
    }

    /**
     * Empty; the layout manager is set inside setRecycler instead.
     */
    private void initView() {

    }

    /**
     * Must run before hideFragment, which reads the colors and indexes both lists filled here.
     */
    private void initData() {
        //初始化
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        texts.add(ll_1);
        texts.add(ll_2);
        texts.add(ll_3);
        lines.add(line1);
        lines.add(line2);
        lines.add(line3);

        // Opens with the first tab selected.
        hideFragment(0);
    }

    /**
     * The bound 3 matches the three tabs added in initData; for example, position 1 makes ll_2 red
     * with line2 visible, and ll_1 and ll_3 normal with line1 and line3 gone. Any index outside
     * 0–2 leaves every tab unselected.
     */
    private void hideFragment(int position) {
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }


    private void setRecycler() {
        // The layout manager is set here, before the adapter, since initView does not set it.
        recycler_view2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view2.setAdapter(new BaseRVAdapter(MyHeightBangActivity.this,MyApplication.test) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.my_hight_bang;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

            }
        });
    }

    /**
     * rl_caidan finishes the activity, and ll_1, ll_2 and ll_3 select tabs 0, 1 and 2; intent is
     * never set, so no activity is started.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rl_caidan, R.id.ll_1, R.id.ll_2, R.id.ll_3})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_caidan:
                finish();
                break;
            case R.id.ll_1:
                hideFragment(0);
                break;
            case R.id.ll_2:
                hideFragment(1);
                break;
            case R.id.ll_3:
                hideFragment(2);
                break;
        }
        if (intent!=null){startActivity(intent);}
    }
}
