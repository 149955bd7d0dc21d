/*
 * Shows a paged account log in a vertical list. onCreate picks one of two endpoints and titles
 * from the "type" extra, then getdata posts the saved token and current page and routes the reply
 * by its status. A page-0 reply replaces itemdata and builds a fresh adapter through setdata.
 * Later pages are appended by that adapter to the same list, so itemdata and the adapter's list
 * stay one object. Scrolling to rest on the last row increments page and fetches again, and a "-1"
 * status sends the user to login and closes this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.ZhangHuMXBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账户明细：type 1 钱包日志，2 策略资金日志
 */
@ContentView(R.layout.activity_zhang_hu_mx)
public class XhangHuMXActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.recycler_data)
    private RecyclerView recycler_data;
    @ViewInject(R.id.ll_empty)
    private TextView ll_empty;
    /**
     * Holds the rows shown. The adapter built in setdata keeps this exact list, which is why
     * appending through the adapter also grows it and why onBind can index it directly.
     */
    private List<ZhangHuMXBean.InfoBean> itemdata = new ArrayList<>();
    private String url;
    /**
     * Zero-based page index sent with each request. At 0 the reply replaces the list; at any
     * higher value it is appended.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_right.setVisibility(View.GONE);
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_data.setLayoutManager(manager);
        recycler_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到最后一项时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() == itemdata.size() - 1) {
                    page++;
                    getdata();
                }
            }
        });
        // Only the exact string "2" selects the strategy-fund log. A missing extra, "1" or any
        // other value falls back to the wallet log.
        if ("2".equals(getIntent().getStringExtra("type"))) {
            tv_title.setText("策略资金日志");
            url = "https://www.app-backend.example/Api/Member/Strategictrading";
        } else {
            tv_title.setText("钱包日志");
            url = "https://www.app-backend.example/Api/Member/AccountDetails";
        }
        // First load, with page still 0.
        getdata();
    }

    /**
     * Posts token and page to the endpoint chosen in onCreate. The progress dialog opened here is
     * closed in onFinished whatever the outcome.
     */
    private void getdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", page);
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // Status "1" is success. With page above 0, the parsed rows are appended
                    // through the adapter that setdata installed on the page-0 load.
                    if ("1".equals(status) && page > 0) {
                        ((BaseRVAdapter) recycler_data.getAdapter()).addDataLs(new Gson().fromJson(result, ZhangHuMXBean.class).getInfo());
                    } else if ("1".equals(status)) {
                        // Page 0 replaces itemdata with the parsed list, shows the empty view only
                        // when it has no rows, and rebuilds the adapter on the new list.
                        itemdata = new Gson().fromJson(result, ZhangHuMXBean.class).getInfo();
                        ll_empty.setVisibility(itemdata.size() == 0 ? View.VISIBLE : View.GONE);
                        setdata();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(XhangHuMXActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // Any other status shows the server's info text and reveals the empty
                        // view; optString tolerates a missing info key here.
                        MyToast(obj.optString("info"));
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks status ends here with only a stack trace,
                    // and the dialog still closes in onFinished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }
        });
    }

    /**
     * Builds a new adapter on each call. onBind reads itemdata directly, so itemdata must be the
     * same list handed to the constructor.
     */
    private void setdata() {
        recycler_data.setAdapter(new BaseRVAdapter(this, itemdata) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_zhang_hu_mx;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_name, itemdata.get(position).getTitle());
                holder.setTextView(R.id.tv_money, itemdata.get(position).getMoney());
                holder.setTextView(R.id.tv_time, itemdata.get(position).getAdd_time());
            }
        });
    }

    /**
     * The title bar's back area closes the screen.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rl_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
