/*
 * Shows a market list screen: a vertical RecyclerView whose rows come from MyApplication.test in
 * the my_guanzhu_touzi layout, plus two tab labels with underline views. onCreate binds the views
 * and sets the layout manager. It then fills the parallel texts and lines lists, selects tab 0 and
 * attaches the adapter. Tapping any row or rl_caidan opens GuPiaoDetailActivity. Tapping a tab
 * only recolours the labels and toggles the underlines; the list does not change.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/**
 * 投资市场
 *
 */
@ContentView(R.layout.activity_my_tou_zi_shi_chang)
public class myTouZiShiChangActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;




    private int textColorNor;//默认textview颜色
    private int textColorCli;//点击textview颜色
    /**
     * texts and lines are parallel lists: the same index names one tab's label and that tab's
     * underline.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();//tab切换下边的线
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("投资市场");
        initView();
        initData();
        setRecyTouZi();//投资市场recyclerView设置

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL , false);
        recycler_view2.setLayoutManager(linearLayoutManager2);//recyclerView 设置布局管理器
    }

    private void initData() {
        // Both colours must be read before hideFragment(0) below applies them.
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        texts.add(ll_1);
        texts.add(ll_2);

        lines.add(line1);
        lines.add(line2);
        // Called only after both lists are filled, because hideFragment indexes into them.
        hideFragment(0);
    }

    /*
     * 控制tab切换
     * */
    private void hideFragment(int i){

        // The bound 2 matches the two tabs added in initData, so a third tab needs both the lists
        // and this bound changed. Example: hideFragment(1) turns ll_2 red and shows line2, then
        // resets ll_1 to the default colour and sets line1 to GONE.
        for (int j = 0; j < 2; j++) {
            if(j == i){
                texts.get(j).setTextColor(textColorCli);
                lines.get(j).setVisibility(View.VISIBLE);
            }else{
                texts.get(j).setTextColor(textColorNor);
                lines.get(j).setVisibility(View.GONE);
            }
        }
    }
    //投资市场
    private void setRecyTouZi(){
        BaseRVAdapter rvAdapter = new BaseRVAdapter(this, MyApplication.test) {
            // onBind is empty, so every row shows the layout as inflated, with no per-item data.
            @Override
            public void onBind(BaseViewHolder holder, int position) {

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_guanzhu_touzi;
            }
        };
        // recyclerview条目点击的方法
        rvAdapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            // position is ignored, so every row opens the same detail screen.
            @Override
            public void itemSelect(int position) {

                MyToast("点击");
                startActivity(new Intent(myTouZiShiChangActivity.this , GuPiaoDetailActivity.class));//点击股票跳转个股详情
            }
        });
        //设置适配器
        recycler_view2.setAdapter(rvAdapter);
    }
    @Event(value = {R.id.rl_caidan , R.id.ll_1 , R.id.ll_2},type = View.OnClickListener.class)
    private void getEvent(View view){
        Intent intent=null;
        switch (view.getId()) {
            case R.id.rl_caidan:
                startActivity(new Intent(myTouZiShiChangActivity.this , GuPiaoDetailActivity.class));//个股详情
                break;
            case R.id.ll_1:
                hideFragment(0);
                break;
            case R.id.ll_2:
                hideFragment(1);

                break;


        }
        if (intent!=null){
            startActivity(intent);
        }
    }
}
