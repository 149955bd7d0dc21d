/*
 * Shows the user's system messages in a list and opens one in SystemMessagesActivity when it is
 * tapped. onCreate calls setdata, which loads the first page without a page parameter. setdata's
 * onFinished, which xUtils runs after success or error, then builds the RecyclerView, its adapter
 * and a scroll listener around infobean. When scrolling stops on the last row, setdatas asks for
 * the next page number and appends those items to the same adapter. The page field only moves
 * forward once that page arrives. The typee field is shared by all rows and carries the tapped
 * message's read state to the detail screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.SystemMessageBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_system_message)
public class SystemMessageActivity extends BaseActivity {

    private SystemMessageBean smbean;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * infobean holds the first page and is the list the adapter is built on and onBind reads;
     * infobeans holds only the most recent extra page until it is handed to addDataLs.
     */
    private List<SystemMessageBean.InfoBean> infobean,infobeans;
    private BaseRVAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    /**
     * Read flag passed to the detail screen as "type": "1" for a read message, "2" for any other.
     */
    private String typee = "0";
    /**
     * Last page number loaded by setdatas, kept as a string; it stays "0" until an extra page
     * arrives, and the first request sends no page at all.
     */
    private String page ="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("系统消息");
        tv_right.setVisibility(View.GONE);
        // The list is not built here but in setdata's onFinished, after the first page has been
        // answered.
        setdata();
    }

    private void setdata() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());

        // The dialog is closed in the success branches and again in onFinished, so every outcome
        // removes it.
        showDialog();
        XUtil.Post("https://www.app-backend.example/Api/Member/Systemmessage", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obk = new JSONObject(result);
                    String status = obk.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // The whole reply is parsed into the bean; only its info list is kept.
                        smbean = gson.fromJson(result, SystemMessageBean.class);
                        infobean = smbean.getInfo();
                        closeDialog();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(SystemMessageActivity.this, LoginActivity.class));
                        finish();
                    }else {
                        closeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Built here rather than in onSuccess, so the list, adapter and scroll listener
                // are set up after a failed request as well.
                intRecycler();
                closeDialog();
            }
        });
    }

    private void intRecycler() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        // onBind indexes infobean directly rather than going through a list held by the adapter.
        adapter = new BaseRVAdapter(SystemMessageActivity.this, infobean) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_system_message;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Rows with an empty message_id are left unbound: no text and no click listener is
                // set on them.
                if (infobean.size() > 0 && !TextUtils.isEmpty(infobean.get(position).getMessage_id())){
                    holder.getTextView(R.id.item_title).setText(infobean.get(position).getTitle());
                    holder.getTextView(R.id.item_time).setText(infobean.get(position).getCreate_at());
                    holder.getTextView(R.id.item_content).setText(infobean.get(position).getMsg());

                    // Only islooked "1" hides the unread marker; any other value shows it.
                    if (infobean.get(position).getIslooked().equals("1")){
                        holder.getImageView(R.id.item_read).setVisibility(View.GONE);
                        typee="1";
                    }else {
                        holder.getImageView(R.id.item_read).setVisibility(View.VISIBLE);
                        typee="2";
                    }
                    holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // read state of the clicked item, not of the last bound one
                            typee = "1".equals(infobean.get(position).getIslooked()) ? "1" : "2";
                            // The row's fields travel in the intent, so the detail screen can show
                            // them without a request of its own.
                            startActivity(new Intent(SystemMessageActivity.this,SystemMessagesActivity.class)
                            .putExtra("id",infobean.get(position).getMessage_id())
                            .putExtra("title",infobean.get(position).getTitle())
                            .putExtra("mes",infobean.get(position).getMsg())
                            .putExtra("time",infobean.get(position).getCreate_at())
                            .putExtra("type",typee)
                            );
                        }
                    });

                }

            }
        };
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findLastVisibleItemPosition returns -1 when no row is visible.
                    int lastdata = linearLayoutManager.findLastVisibleItemPosition();
                    // Only a stop on the list's last row loads the next page; an empty list has
                    // no last row.
                    if (lastdata >= 0 && lastdata == linearLayoutManager.getItemCount() - 1){
                        LogUtil.e("活动最后一项sdsddsd");
                        // The page counter advances when the page has come, so a failed load is
                        // asked for again on the next scroll.
                        int pages = Integer.valueOf(page)+1;
                        setdatas(String.valueOf(pages));
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the page field; the field takes its value only when status is "1".
     */
    private void setdatas(final String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", page);

        showDialog();
        XUtil.Post("https://www.app-backend.example/Api/Member/Systemmessage", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obk = new JSONObject(result);
                    String status = obk.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        smbean = gson.fromJson(result, SystemMessageBean.class);
                        infobeans = smbean.getInfo();
                        // The new items go into the adapter built by intRecycler; the list is not
                        // rebuilt.
                        adapter.addDataLs(infobeans);
                        SystemMessageActivity.this.page = page;
                        closeDialog();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(SystemMessageActivity.this, LoginActivity.class));
                        finish();
                    }else {
                        closeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closing the dialog here also covers errors and the "-1" branch, which do not
                // close it themselves.
                closeDialog();
            }
        });
    }


    @Event(type = View.OnClickListener.class,value = R.id.rl_left)
    private void getEvent(View view){
        Intent intent = null;
        boolean flag = false;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
        if (flag) {
            startActivity(intent);
        }
    }
}
