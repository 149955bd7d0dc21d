/*
 * Shows the user's answer notifications from a single request and opens the related question when
 * a row is tapped. setdata shows a loading dialog and posts the token with page "0". On status "1"
 * it parses the response into AnswerBean and calls intRecycler, which attaches the layout manager
 * and adapter. Status "-1" sends the user to LoginActivity, and any other status shows the
 * server's info text as a toast. Row taps start WenDaMessageActivity with the question id.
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
import com.sellavel.yingcelue.bean.AnswerBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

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

@ContentView(R.layout.activity_hui_da_message)
public class HuiDaMessageActivity extends BaseActivity{
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private AnswerBean answerbean;
    /**
     * Rows for the list; this is null until a successful response assigns it, and onBind reads it
     * by position.
     */
    private List<AnswerBean.InfoBean> itemdatas;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_da_message);
        x.view().inject(this);
        tv_title.setText("回答通知");
        tv_right.setVisibility(View.GONE);
        setdata();
    }

    /**
     * Fetches the first page of answer notifications; the page is sent as the string "0".
     */
    private void setdata() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", "0");
        // Logs every request parameter, with the token value replaced.
        Set<String> set = map.keySet();
        for (String s : set) {
            // the session token is masked in the log
            LogUtil.e("==回答数据==：" + s + ":" + ("token".equals(s) ? "***" : map.get(s)));
        }
        showDialog();
        XUtil.Post("https://www.api-host.example/Api/Message/hdNew", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==回答数据==：" + result);
                try {
                    JSONObject jsonob = new JSONObject(result);
                    String status = jsonob.getString("status");
                    // "info" is read before the status is checked, so a response that has no
                    // "info" key throws here and goes to the catch even when status is "1".
                    String info = jsonob.getString("info");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        answerbean = gson.fromJson(result, AnswerBean.class);
                        itemdatas = answerbean.getInfo();
                        intRecycler();
                        closeDialog();
                    } else if("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(HuiDaMessageActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
                        closeDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * The layout manager and adapter are set only after data arrives, so the list stays empty
     * until the first successful response.
     */
    private void intRecycler() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(new BaseRVAdapter(this, itemdatas) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_huida_message;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                // A row whose qid is null or empty gets no text, image or click listener.
                if (!TextUtils.isEmpty(itemdatas.get(position).getQid())){
                    holder.getTextView(R.id.tv_names).setText(itemdatas.get(position).getPerson_name());
                    holder.getTextView(R.id.tv_dates).setText(itemdatas.get(position).getAddtime());
                    holder.getTextView(R.id.tv_txts).setText(itemdatas.get(position).getContent());
                    // Glide loads the avatar URL into the row image and falls back to the app logo
                    // if loading fails.
                    Glide.with(HuiDaMessageActivity.this).load(itemdatas.get(position).getPerson_img()).error(R.mipmap.logo).into(holder.getImageView(R.id.iv_haad));
                    holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the question thread, passing the question id as "id" and the
                            // fixed value "2" as "tt".
                            startActivity(new Intent(HuiDaMessageActivity.this, WenDaMessageActivity.class).putExtra("id", itemdatas.get(position).getQid()).putExtra("tt", "2"));
                        }
                    });
                }
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
