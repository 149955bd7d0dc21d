/*
 * Shows one of two user lists from the server: the users the current user subscribes to when the
 * intent extra "dingyue" is "1", or otherwise the user's fans. onCreate sets the title from that
 * extra, sets up a vertical list and calls UpZuHemoreData, which posts the stored token, parses
 * the JSON into one of two bean lists and rebuilds the adapter. Each row's subscribe label calls
 * UpDingYue, which toggles the subscription on the server and then reloads the whole list. The
 * dingyue field picks the endpoint, the bean type and the list for the whole screen, and finish
 * always reports RESULT_OK to the caller.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyDeFenSiBean;
import com.sellavel.yingcelue.bean.MyDeFenSisBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;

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

@ContentView(R.layout.activity_my_de_fen_si)
public class MyDeFenSiActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;

    /**
     * Rows for subscription mode; the parsed response replaces this list on success.
     */
    private List<MyDeFenSiBean.InfoBean> infoBean = new ArrayList<>();
    /**
     * Rows for fan mode, filled the same way from a different bean type with snake_case getters.
     */
    private List<MyDeFenSisBean.InfoBean> infoBeans = new ArrayList<>();

    /**
     * Mode flag from the intent; only "1" means subscriptions, and any other value, including a
     * missing extra (null), means fans, since "1".equals tolerates null.
     */
    private String dingyue;
    /**
     * Set to true after a subscribe or unsubscribe that the server reports as done.
     */
    private boolean needRefreshDingYue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; tv_title is used on the next line, so this must run first.
        x.view().inject(this);
        dingyue = getIntent().getStringExtra("dingyue");
        if ("1".equals(dingyue)) {
            tv_title.setText("我的订阅");
        } else {
            tv_title.setText("我的粉丝");
        }
        initView();
        UpZuHemoreData();
    }

    private void initView() {
        recycler_view2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Builds a new adapter on each call instead of notifying an existing one, so it can run after
     * every reload; both branches share one row layout and differ only in getter names
     * (getPersonImg/getUid versus getPerson_img/getUser_id).
     */
    private void setRecycler_view2() {

        if ("1".equals(dingyue)) {
            recycler_view2.setAdapter(new BaseRVAdapter(MyDeFenSiActivity.this, infoBean) {
                @Override
                public int getLayoutId(int position) {
                    return R.layout.recy_fensi_item;
                }

                @Override
                public void onBind(BaseViewHolder holder, final int position) {
                    CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
                    Glide.with(MyDeFenSiActivity.this).load(infoBean.get(position).getPersonImg()).into(iv_head);
                    holder.getTextView(R.id.tv_name).setText(infoBean.get(position).getPersonName());
                    holder.getTextView(R.id.tv_shouyi).setText("总收益：" + infoBean.get(position).getShouyi());
                    final TextView tv_dingyue = holder.getTextView(R.id.tv_dingyue);
                    // "0" means not yet subscribed and shows the subscribe label; any other value,
                    // including null, shows the subscribed label.
                    if ("0".equals(infoBean.get(position).getIsGz())) {
                        tv_dingyue.setText("订阅");
                    } else {
                        tv_dingyue.setText("已订阅");
                    }
                    tv_dingyue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is captured when the row is bound, so the click sends that
                            // row's uid together with its label view.
                            UpDingYue(tv_dingyue,infoBean.get(position).getUid());
                        }
                    });

                }
            });
        } else {
            recycler_view2.setAdapter(new BaseRVAdapter(MyDeFenSiActivity.this, infoBeans) {
                @Override
                public int getLayoutId(int position) {
                    return R.layout.recy_fensi_item;
                }

                @Override
                public void onBind(BaseViewHolder holder, final int position) {
                    CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
                    Glide.with(MyDeFenSiActivity.this).load(infoBeans.get(position).getPerson_img()).into(iv_head);
                    holder.getTextView(R.id.tv_name).setText(infoBeans.get(position).getPerson_name());
                    holder.getTextView(R.id.tv_shouyi).setText("总收益：" + infoBeans.get(position).getShouyi());
                    final TextView tv_dingyue = holder.getTextView(R.id.tv_dingyue);
                    if ("0".equals(infoBeans.get(position).getIs_gz())) {
                        tv_dingyue.setText("订阅");
                    } else {
                        tv_dingyue.setText("已订阅");
                    }
                    tv_dingyue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fan mode sends user_id where subscription mode sends uid.
                            UpDingYue(tv_dingyue, infoBeans.get(position).getUser_id());
                        }
                    });
                }
            });
        }


    }

    /**
     * xUtils wires these clicks: rl_left closes the screen, and rl_right_img opens
     * MessageActivity; intent stays null on the back path, so only the message case starts an
     * activity.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.rl_right_img})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right_img:
                intent = new Intent(MyDeFenSiActivity.this, MessageActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /************************访问网络*******************************************************/


    //我的订阅 / 我的粉丝列表
    private void UpZuHemoreData() {
        // The request body carries only the login token; the server works out the user from it.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        String url;
        // Same mode test as the title: "1" asks for the subscription list, anything else for the
        // fan list.
        if ("1".equals(dingyue)) {
            url = "https://www.app-server.example/Api/member/mydingyue";
        } else {
            url = "https://www.app-server.example/Api/member/dingyuemy";
        }
        // The progress dialog is closed in onFinished, which runs after both success and error.
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if ("1".equals(dingyue)) {
                    Log.e("===我的订阅", result);
                } else {
                    Log.e("===我的粉丝", result);
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "1" replaces the list with the parsed info, "-1" means the session is
                    // no longer valid and sends the user to login, and any other status empties
                    // the current list so the screen shows no rows.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        if ("1".equals(dingyue)) {
                            MyDeFenSiBean myDeFenSiBean = gson.fromJson(result, MyDeFenSiBean.class);
                            infoBean = myDeFenSiBean.getInfo();
                        } else {
                            MyDeFenSisBean myDeFenSisBean = gson.fromJson(result, MyDeFenSisBean.class);
                            infoBeans = myDeFenSisBean.getInfo();
                        }
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MyDeFenSiActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        if ("1".equals(dingyue)) {
                            infoBean.clear();
                        } else {
                            infoBeans.clear();
                        }
                    }
                    // Rebuilds the adapter for every parsed status; if the JSON cannot be parsed,
                    // it is skipped and the list on screen stays as it was.
                    setRecycler_view2();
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


    //订阅 / 取消订阅
    private void UpDingYue(final TextView tv_dingyue, String user_id) {

        // The same endpoint handles both subscribe and unsubscribe; only the token and the target
        // uid are sent, and the server's status says which one happened.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("uid", user_id);

        showDialog();
        XUtil.Post("https://www.app-server.example/Api/member/guanzhu", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("===是否订阅", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "1" means now subscribed, "2" means now unsubscribed, and "-1" means
                    // login is needed.
                    if ("1".equals(status)) {
                        MyToast("订阅成功");
                        needRefreshDingYue = true;

                    } else if ("2".equals(status)) {
                        MyToast("取消订阅成功");
                        needRefreshDingYue = true;

                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MyDeFenSiActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast("已取消订阅");
                    }
                    // The row labels change only through this reload, which fetches the list again
                    // and rebuilds the adapter from the server's data.
                    UpZuHemoreData();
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

    @Override
    public void finish() {
        // Every exit, whether the back button or a redirect to login, returns RESULT_OK to the
        // activity that started this one.
        setResult(RESULT_OK);
        super.finish();
    }
}
