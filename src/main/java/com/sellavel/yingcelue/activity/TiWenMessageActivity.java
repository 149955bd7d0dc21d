/*
 * Lists questions that other users have asked the current user. Each time the screen resumes, it
 * posts the token with page "0" to Url.UCENTER_ASKMSG. On status "1", Gson maps the whole response
 * to AnswerBean, its info list replaces itemdatas, and a new adapter is attached. Tapping a row
 * opens WenDaMessageActivity for that row. Status "-1" opens login and closes the screen; other
 * statuses toast the server's info.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.sellavel.yingcelue.utils.Url;
import com.sellavel.yingcelue.utils.XUtil;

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
 * 提问通知：别人向我提的问题
 */
@ContentView(R.layout.activity_hui_da_message)
public class TiWenMessageActivity extends BaseActivity {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Replaced as a whole on each successful load. The adapter's onBind and click handlers read
     * this field by position, so they use the latest list.
     */
    private List<AnswerBean.InfoBean> itemdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("提问通知");
        tv_right.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list each time the user comes
        // back, for example from the detail screen, at the cost of one request per return.
        setdata();
    }

    private void setdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // Only page "0" is ever requested. No further pages are loaded here.
        map.put("page", "0");
        showDialog();
        XUtil.Post(Url.UCENTER_ASKMSG, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonob = new JSONObject(result);
                    String status = jsonob.optString("status");
                    if ("1".equals(status)) {
                        // The same string is parsed twice: once with org.json to read the status,
                        // and once with Gson to build the typed list.
                        itemdatas = new Gson().fromJson(result, AnswerBean.class).getInfo();
                        intRecycler();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TiWenMessageActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonob.optString("info"));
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
        });
    }

    private void intRecycler() {
        // A new adapter is built for every load instead of updating the old one.
        recycler.setAdapter(new BaseRVAdapter(this, itemdatas) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_huida_message;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Each text field is set from the item at the bound position, for example row 2
                // shows the third entry's name, time and content.
                holder.getTextView(R.id.tv_names).setText(itemdatas.get(position).getPerson_name());
                holder.getTextView(R.id.tv_dates).setText(itemdatas.get(position).getAddtime());
                holder.getTextView(R.id.tv_txts).setText(itemdatas.get(position).getContent());
                // If the avatar fails to load, Glide shows the app logo instead.
                Glide.with(TiWenMessageActivity.this).load(itemdatas.get(position).getPerson_img()).error(R.mipmap.logo).into(holder.getImageView(R.id.iv_haad));
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped row's qid as "id" together with "tt" set to "1". Row 0
                        // opens the first question in the current list.
                        startActivity(new Intent(TiWenMessageActivity.this, WenDaMessageActivity.class).putExtra("id", itemdatas.get(position).getQid()).putExtra("tt", "1"));
                    }
                });
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rl_left})
    private void getEvent(View view) {
        finish();
    }
}
