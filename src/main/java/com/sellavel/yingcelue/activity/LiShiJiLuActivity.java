/*
 * Shows a list of past orders for either the real account or the simulated one, chosen by the
 * "lsLR" extra. onCreate reads the extra and calls UpZuHemoreData, which posts the token with page
 * 0 and shows a progress dialog until the request finishes. On status "1" Gson parses the body
 * into MyZHLSBean, its info list replaces infoBeen, and setRecyData builds a fresh adapter over
 * that list. Tapping a row opens XiangQingActivity with that row's order id.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyZHLSBean;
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

@ContentView(R.layout.activity_li_shi_ji_lu)
public class LiShiJiLuActivity extends BaseActivity {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * A value of "1" selects the real-trading history; any other value, including null, selects
     * the simulated history.
     */
    private String lsLR;
    /**
     * Starts empty and is replaced wholesale by the parsed list. The adapter receives this list,
     * and onBind reads the field by index, so both must refer to the same list. That holds because
     * setRecyData runs right after the field is reassigned.
     */
    private List<MyZHLSBean.InfoBean> infoBeen = new ArrayList<>();

    // 1 实盘   2模拟
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("历史记录");
        tv_right.setVisibility(View.GONE);
        lsLR = getIntent().getStringExtra("lsLR");
        UpZuHemoreData();
    }

    private void setRecyData() {
        // A new layout manager and adapter are created on each successful load, so the list is
        // rebuilt rather than updated in place.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(LiShiJiLuActivity.this, infoBeen) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.lishi_jilu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // The row title is the goods name followed by its id in parentheses, e.g. name "A"
                // and gid "12" show as "A(12)".
                holder.getTextView(R.id.tv_name_bh).setText(infoBeen.get(position).getGoods_name() + "(" + infoBeen.get(position).getGid() + ")");
                holder.getTextView(R.id.tv_jiaoyi).setText(infoBeen.get(position).getPay_price());
                holder.getTextView(R.id.tv_gushu).setText(infoBeen.get(position).getNum());
                holder.getTextView(R.id.tv_name).setText(infoBeen.get(position).getOrder_time());
                String yingkui = infoBeen.get(position).getProfit_loss();
                // Profit/loss is coloured by sign text only. Any value containing "-", such as
                // "-12.5", is green. Any other non-empty value, such as "8.0", is red. An empty
                // value shows "0" in gray.
                if (!TextUtils.isEmpty(yingkui)) {
                    if (yingkui.contains("-"))
                        holder.getTextView(R.id.tv_yingkui).setTextColor(Color.GREEN);
                    else
                        holder.getTextView(R.id.tv_yingkui).setTextColor(Color.RED);
                    holder.getTextView(R.id.tv_yingkui).setText(yingkui);
                } else {
                    holder.getTextView(R.id.tv_yingkui).setText("0");
                    holder.getTextView(R.id.tv_yingkui).setTextColor(Color.GRAY);
                }
                String peifu = infoBeen.get(position).getEduction_loss();
                // The tag reads loss compensation when the amount contains "-" and profit share
                // otherwise; when the amount is empty, the tag is not set here.
                if (!TextUtils.isEmpty(peifu)) {
                    if (peifu.contains("-"))
                        holder.getTextView(R.id.tv_peifu_tag).setText("亏损赔付");
                    else
                        holder.getTextView(R.id.tv_peifu_tag).setText("盈利分配");
                }
                holder.getTextView(R.id.tv_peifu).setText(peifu);
                // The listener captures position, so the order id is looked up from infoBeen at
                // click time using the index this row was bound with.
                holder.getView(R.id.ll_lishi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(LiShiJiLuActivity.this, XiangQingActivity.class)
                                .putExtra("order_id", infoBeen.get(position).getOrder_id()));
                    }
                });
            }
        });

    }

    /**
     * Only the back area is handled; intent stays null, so no other screen is started.
     */
    @Event(value = {R.id.rl_left},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }


    private void UpZuHemoreData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // Page 0 is always requested, so only the first page the server returns is shown.
        params.put("page", 0);
        String http;
        if ("1".equals(lsLR))
            http = "https://api.service.example/Api/Goods/strategyHistory";
        else
            http = "https://api.service.example/Api/Goods/analogHistory";
        // Paired with closeDialog in onFinished, which the xUtils callback calls after either
        // success or error, so the dialog closes both ways.
        showDialog();
        XUtil.Post(http, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if ("1".equals(lsLR))
                    Log.e("===我的策略--炒股历史", result);
                else
                    Log.e("===我的策略--模拟历史", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // getString throws JSONException when status is missing, and the catch below
                    // turns that into a stack trace with no list shown.
                    String status = obj.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // Gson maps the whole body, so the fields of the info array must match
                        // MyZHLSBean.InfoBean for rows to fill in.
                        MyZHLSBean bean = gson.fromJson(result, MyZHLSBean.class);
                        infoBeen = bean.getInfo();
                        setRecyData();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(LiShiJiLuActivity.this, LoginActivity.class));
                        finish();
                    } else MyToast(obj.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }
        });
    }
}
