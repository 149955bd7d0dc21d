/*
 * Shows two comment-notification lists in one RecyclerView, switched by two tabs: item_1 loads the
 * plNew endpoint into itemdata and item_2 loads plfbNew into itemdatas, both always for page "0".
 * Which tab is selected is held only in view1's visibility, and onResume reads it to reload that
 * tab each time the screen returns. Each successful load replaces the list field and installs a
 * new adapter. A status of "-1" from either request opens LoginActivity and closes this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.PingLunGetBean;
import com.sellavel.yingcelue.bean.PingLunSendBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pin_lun_message)
public class PinLunMessageActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Hidden in onCreate; this screen has no right-hand title action.
     */
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @ViewInject(R.id.item_1)
    private TextView item_1;
    @ViewInject(R.id.view1)
    private View view1;
    @ViewInject(R.id.item_2)
    private TextView item_2;
    @ViewInject(R.id.view2)
    private View view2;

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * Holds the latest plNew response; itemdata is replaced wholesale on each load, not appended
     * to.
     */
    private PingLunGetBean pingLunGetBean;
    private List<PingLunGetBean.InfoBean> itemdata=new ArrayList<>();

    /**
     * Same pattern for the plfbNew tab: itemdatas and pingLunSendBean are replaced on each load.
     */
    private List<PingLunSendBean.InfoBean> itemdatas=new ArrayList<>();
    private PingLunSendBean pingLunSendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("评论通知");
        tv_right.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载选中的那一栏（第二栏选中时 view1 不显示）
        if (view1.getVisibility() == View.VISIBLE) {
            loadData();
        } else {
            loaddatas();
        }
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", "0");
        // Logs each request parameter before sending; HashMap gives no fixed order, so the log
        // order may vary.
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (String key : keys
                    ) {
                // the session token is not written to the log
                Object value = "token".equals(key) ? "***" : map.get(key);
                LogUtil.e("--评论消息-参数--" + key + ":---" + value + "\n");
            }
        }
        // Closed in onFinished, and also in onError, for this request.
        showDialog();
        XUtil.Post("https://www.app-api.example/Api/Message/plNew", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("===评论消息==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns "" for a missing key, so a response without status falls
                    // through; statuses other than "1" and "-1" show nothing for this tab, unlike
                    // loaddatas, which shows info.
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        pingLunGetBean = gson.fromJson(result, PingLunGetBean.class);
                        itemdata = pingLunGetBean.getInfo();
                        // Must run after itemdata is reassigned, because the new adapter is built
                        // on the list held at that moment.
                        intRecycler();
                     } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(PinLunMessageActivity.this, LoginActivity.class));
                        finish();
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
    /**
     * Sets a fresh vertical LinearLayoutManager and a new adapter on every load; onBind reads the
     * itemdata field by position, which is the same list the adapter was given.
     */
    private void intRecycler() {

        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView
                .VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, itemdata) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_zan_message;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Rows whose pl_id is empty get no text, image or click listener set.
                if (!TextUtils.isEmpty(itemdata.get(position).getPl_id())) {
                    holder.getTextView(R.id.tv_name_zan).setText(itemdata.get(position).getPerson_name());
                    holder.getTextView(R.id.tv_date_zan).setText(itemdata.get(position).getAddtime());
                    holder.getTextView(R.id.tv_mesage_zan).setText(itemdata.get(position).getContent());
                    holder.getTextView(R.id.tv_order_zan).setText(itemdata.get(position).getTitle());
                    // Falls back to the logo mipmap when the avatar cannot be loaded.
                    Glide.with(PinLunMessageActivity.this).load(itemdata.get(position).getPerson_img()).error(R
                            .mipmap.logo).into(holder.getImageView(R.id.img_head_zan));

                    holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });
    }
    /**
     * Unlike loadData, getString is used here, so a missing status or info key throws
     * JSONException, which is caught and only printed; any status besides "1" and "-1" shows the
     * info text.
     */
    private void loaddatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", "0");
        showDialog();
        XUtil.Post("https://www.app-api.example/Api/Message/plfbNew", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject oj = new JSONObject(result);
                    String status = oj.getString("status");
                    String info = oj.getString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        pingLunSendBean = gson.fromJson(result, PingLunSendBean.class);
                        itemdatas = pingLunSendBean.getInfo();
                        intRecyclers();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(PinLunMessageActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the superclass handler runs here; the dialog is closed in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }
        });
    }
    /**
     * Mirrors intRecycler for itemdatas, using the same row layout item_zan_message.
     */
    private void intRecyclers() {

        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView
                .VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, itemdatas) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_zan_message;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Same rule as the other tab: rows with an empty pl_id are left unbound.
                if (!TextUtils.isEmpty(itemdatas.get(position).getPl_id())) {
                    holder.getTextView(R.id.tv_name_zan).setText(itemdatas.get(position).getPerson_name());
                    holder.getTextView(R.id.tv_date_zan).setText(itemdatas.get(position).getAddtime());
                    holder.getTextView(R.id.tv_mesage_zan).setText(itemdatas.get(position).getContent());
                    holder.getTextView(R.id.tv_order_zan).setText(itemdatas.get(position).getTitle());
                    Glide.with(PinLunMessageActivity.this).load(itemdatas.get(position).getPerson_img()).error(R
                            .mipmap.logo).into(holder.getImageView(R.id.img_head_zan));

                    holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });
    }
    /**
     * Tab clicks set colors and underline visibility before loading. INVISIBLE keeps the
     * underline's space in the layout, and view1's visibility is what onResume later reads to pick
     * the list.
     */
    @Event(value = {R.id.rl_left, R.id.item_1, R.id.item_2}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.item_1:
                item_1.setTextColor(getResources().getColor(R.color.color_red197));
                view1.setVisibility(View.VISIBLE);
                item_2.setTextColor(getResources().getColor(R.color.text51));
                view2.setVisibility(View.INVISIBLE);
                loadData();
                break;
            case R.id.item_2:
                item_1.setTextColor(getResources().getColor(R.color.text51));
                view1.setVisibility(View.INVISIBLE);
                item_2.setTextColor(getResources().getColor(R.color.color_red197));
                view2.setVisibility(View.VISIBLE);
                loaddatas();
                break;
            default:
                break;
        }
    }
}
