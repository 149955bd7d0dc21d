/*
 * Shows the user's community posts in a vertical list with two tabs and pull-to-refresh. onCreate
 * injects the views, sets up the list, highlights the first tab, installs an adapter over the
 * still-empty list and then requests the posts. loadData sends the saved token and the current
 * type to the server. When the status is "1", the parsed list replaces myHuDongBeanInfo and a new
 * adapter is installed over it. The type field is written by tab clicks and read by loadData, so a
 * tab change takes effect on the next load.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyHuDongBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的界面 -- 互动社区
 */
@ContentView(R.layout.activity_my_hu_dong_she_qu)
public class MyHuDongSheQuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;

    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;

    /**
     * initData fills texts and lines in the same order, so index 0 pairs ll_1 with line1 and index
     * 1 pairs ll_2 with line2; hideFragment relies on this pairing.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    /**
     * Starts empty, so the first adapter, set before any response, shows no rows. Each successful
     * load replaces the whole list rather than appending to it.
     */
    private List<MyHuDongBean.InfoBean> myHuDongBeanInfo = new ArrayList<>();
    private int textColorNor;
    private int textColorCli;

    @ViewInject(R.id.swipe)
    private SwipeRefreshLayout swipe;
    /**
     * Post type that loadData sends: "1" for the first tab and "2" for the second. Only getEvent
     * changes it.
     */
    private String type = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("互动社区");
        initView();
        initData();
        // Gives the list an adapter before any data arrives; loadData installs a fresh one when
        // results come back.
        setRecyTouZi();

        loadData();

        swipe.setOnRefreshListener(this);

    }

    private void loadData() {
        // 帖子列表(动态)
        Map<String,Object> map = new HashMap<>();
        map.put("token",Prefer.getInstance().getToken());
        map.put("type",type);

        Set<String> keys = map.keySet();
        if(keys!=null){
            Iterator<String> iterator = keys.iterator();
            while(iterator.hasNext()){
                Object key = iterator.next();
                Object value = map.get(key);
                // 不输出登录凭证
                Log.e("--帖子列表参数--"+key,"token".equals(key) ? "***\n" : value+"\n");
            }
        }
        // The progress dialog is closed in onFinished, and also in onError.
        showDialog();

        XUtil.Post("https://api.example/Api/Dynamic/dynamicList",map,new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子列表==",result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    // Status "1" is success and "-1" sends the user to log in again; any other
                    // status shows the server's info text as a toast.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // The whole response is parsed again with Gson into MyHuDongBean; the
                        // JSONObject above is used only to read status and info.
                        myHuDongBeanInfo = gson.fromJson(result, MyHuDongBean.class).getInfo();
                        setRecyTouZi();
                    }else if("-1".equals(status)){
                        MyToast("请重新登录");
                        // Opens LoginActivity and finishes this screen, so this screen does not
                        // stay on the back stack.
                        startActivity(new Intent(MyHuDongSheQuActivity.this,LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    private void initView() {
        recycler_view2.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);

        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        // Starts with the first tab selected, matching the initial type of "1".
        hideFragment(0);
    }

    /**
     * Highlights tab num and resets the other one. For num 1, ll_2 gets the red colour and line2
     * is shown, while ll_1 gets the normal colour and line1 is set to GONE. The loop covers
     * exactly two entries, so a num other than 0 or 1 leaves both tabs unhighlighted.
     */
    private void hideFragment(int num) {
        for(int i = 0; i<2; i++ ){
            if(i==num){
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            }else{
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }
    private void setRecyTouZi() {
        recycler_view2.setAdapter(new BaseRVAdapter(this,myHuDongBeanInfo){
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.my_hudong_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Each row reads the field myHuDongBeanInfo by position, adds a prefix to the
                // title and adds units after the like and reply counts.
                holder.setTextView(R.id.tv_title, "帖子：" + myHuDongBeanInfo.get(position).getTitle());
                holder.setTextView(R.id.tv_content, myHuDongBeanInfo.get(position).getContent());
                holder.setTextView(R.id.tv_persomname, myHuDongBeanInfo.get(position).getperson_name());
                holder.setTextView(R.id.tv_zan, myHuDongBeanInfo.get(position).getPraise_num() + "个赞");
                holder.setTextView(R.id.tv_huifu, myHuDongBeanInfo.get(position).getDiscuss_num() + "条回复");

                holder.getView(R.id.ll_XiangQ).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the post detail screen with the post's did and a fixed type extra
                        // of "2"; the listener uses the position captured as final.
                        startActivity(new Intent(MyHuDongSheQuActivity.this,TieZiXiangQActivity.class)
                                .putExtra("did", myHuDongBeanInfo.get(position).getDid()).putExtra("type", "2"));
                    }
                });
            }
        });
    }


    @Event(type = View.OnClickListener.class,value = {R.id.rl_caidan,R.id.ll_1, R.id.ll_2})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_1:
                hideFragment(0);
                // The new type is only stored here; the list is not reloaded until loadData runs
                // again, as on the next pull-to-refresh.
                type = "1";
                break;
            case R.id.ll_2:
                hideFragment(1);
                type = "2";
                break;
            case R.id.rl_caidan: //返回
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
        // Stops the swipe spinner as soon as the request is sent; the dialog shown by loadData
        // indicates progress until the response ends.
        swipe.setRefreshing(false);
    }
}
