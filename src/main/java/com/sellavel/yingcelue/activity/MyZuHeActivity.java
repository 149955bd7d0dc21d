/*
 * Shows a strategy screen with two tab labels, each with an underline, above a vertical list.
 * Selecting a tab recolors the labels, shows only that tab's underline and toggles the views tied
 * to the second tab. Each list row expands or collapses a detail section when tapped, and other
 * taps open the history and create-strategy screens. Colors and tab lists are loaded in `initData`
 * before the first tab is selected, and the list is bound after that.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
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

@ContentView(R.layout.activity_my_zu_he)
public class MyZuHeActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.iv_img_right)
    private ImageView iv_img_right;
    @ViewInject(R.id.rl_right_img)
    private RelativeLayout rl_right_img;

    @ViewInject(R.id.tv_zuhe)
    private TextView tv_zuhe;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;

    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;

    @ViewInject(R.id.ll_zhanji)
    private LinearLayout ll_zhanji;
    @ViewInject(R.id.ll_lishi)
    private LinearLayout ll_lishi;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * Normal and selected label colors; they must be loaded before `hideFragment` first runs.
     */
    private int textColorNor;
    private int textColorCli;

    /**
     * `texts` and `lines` are parallel lists, with index 0 for the first tab and index 1 for the
     * second.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    /**
     * One flag shared by every row, not one per row: tapping row A shows A's details and sets it
     * false, and a tap on row B then hides B's details and sets it back to true.
     */
    private boolean iseye = true;// ======显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("我的策略");
        initView();
        initData();
        setRecycler();
    }

    /**
     * 初始化View
     */
    private void initView() {

    }

    /**
     * 初始化Data
     */
    private void initData() {
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        texts.add(ll_1);
        texts.add(ll_2);

        lines.add(line1);
        lines.add(line2);

        // Tab 0 starts selected; `tv_zuhe` and `ll_zhanji` keep whatever visibility the layout
        // gives them until a tab is tapped.
        hideFragment(0);
    }

    @Event(value = {R.id.ll_1, R.id.ll_2, R.id.ll_lishi, R.id.ll_dianji})
    private void getEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_1:
                hideFragment(0);
                // The first tab hides the strategy text and the record row, and the second tab
                // shows both.
                tv_zuhe.setVisibility(View.GONE);
                ll_zhanji.setVisibility(View.GONE);
                break;
            case R.id.ll_2:
                hideFragment(1);
                tv_zuhe.setVisibility(View.VISIBLE);
                ll_zhanji.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_lishi:// ======历史记录
                startActivity(new Intent(this, LiShiJiLuActivity.class));
                break;
            case R.id.ll_dianji:// ======创建策略
                startActivity(new Intent(this, ChuangJianCLActivity.class));
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * 切换选中的标签
     */
    private void hideFragment(int index) {
        // The bound of 2 matches the two entries that `initData` adds to each list; a third tab
        // needs entries in both lists and a larger bound.
        for (int i = 0; i < 2; i++) {
            if (i == index) {
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置列表
     */
    private void setRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows come from the shared `MyApplication.test` list, each using `my_zuhe_recy_item`.
        recycler.setAdapter(new BaseRVAdapter(MyZuHeActivity.this, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_zuhe_recy_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int pos) {
                // ===展开详细
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's detail section is shown or hidden according to the
                        // shared flag, not according to that row's current visibility.
                        if (iseye) {
                            holder.getView(R.id.ll_item2).setVisibility(View.VISIBLE);
                            iseye = false;
                        } else {
                            holder.getView(R.id.ll_item2).setVisibility(View.GONE);
                            iseye = true;
                        }
                    }
                });
            }
        });
    }

}
