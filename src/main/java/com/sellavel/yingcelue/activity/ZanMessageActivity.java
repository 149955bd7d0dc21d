/*
 * Shows a paged list of the praise entries the logged-in user has received, fetched from the
 * Receivedpraise endpoint. onCreate sets the title and calls setdata, which posts the stored token
 * with page "0". A status "1" reply is parsed with Gson and handed to intRecycler, which builds
 * the list and attaches a scroll listener. When scrolling stops on the last row, the listener
 * calls setdatas with the next page number; that page's items are appended to the same adapter,
 * and its number is written to page only after it arrives. A status "-1" reply from either request
 * opens LoginActivity and closes this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.sellavel.yingcelue.bean.GetZanBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zan_message)
public class ZanMessageActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Created by intRecycler once the first page arrives, and setdatas appends to it, so it stays
     * null until the first successful reply.
     */
    private BaseRVAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Number of the last page loaded successfully. It is kept as a string because it goes into the
     * request map as-is; the scroll listener parses it and adds one to get the next request.
     */
    private String page = "0";
    /**
     * Holds whichever reply was parsed last, whether the first page or a later one.
     */
    private GetZanBean getZanBean;
    /**
     * Items of the first page; onBind looks its rows up in this list by position.
     */
    private List<GetZanBean.InfoBean> itemdata;
    /**
     * Items of the most recent extra page, passed to adapter.addDataLs.
     */
    private List<GetZanBean.InfoBean> itemdatas;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler, so it has to run before tv_title or
        // tv_right is touched.
        x.view().inject(this);
        tv_title.setText("收到的赞");
        tv_right.setVisibility(View.GONE);
        setdata();
    }



    /**
     * The back button rl_left is the only view wired here, so the switch has a single case.
     */
    @Event(value = {R.id.rl_left}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
    private void setdata() {
        // The request body is the saved token plus the current page, which is "0" on first load.
        final Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", page);
        LogUtil.e("活动最后一项");
        // The progress dialog stays up until a status branch or onFinished calls closeDialog.
        showDialog();
        XUtil.Post("https://www.backend.example/Api/member/Receivedpraise", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("活动最后一项"+result);
                try {
                    JSONObject data =
                            new JSONObject(result);
                    String status = data.getString("status");
                    // getString throws JSONException when status is missing; that lands in the
                    // catch, and onFinished still closes the dialog.
                    if(status.equals("1")){
                        Gson gson=new Gson();
                        getZanBean=gson.fromJson(result, GetZanBean.class);
                        itemdata = getZanBean.getInfo();
                        // The list is built only when the first page succeeds; without status "1"
                        // no adapter exists and scroll paging never starts.
                        intRecycler();
                        closeDialog();
                    }else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(ZanMessageActivity.this, LoginActivity.class));
                        finish();
                    }else {
                        closeDialog();
                    }
                } catch (JSONException e) {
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
                // onFinished runs after both success and error, so the dialog closes even when
                // parsing threw or the request failed.
                closeDialog();
            }
        });

    }

    private void intRecycler() {
        linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new BaseRVAdapter(ZanMessageActivity.this,itemdata) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_zan_message;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                // Only rows with a non-empty did get their name, time, content and avatar filled;
                // other rows keep whatever their views already show.
                if (!TextUtils.isEmpty(itemdata.get(position).getDid())) {
                    holder.getTextView(R.id.tv_name_zan).setText(itemdata.get(position).getRealname().toString().trim());
                    holder.getTextView(R.id.tv_date_zan).setText(itemdata.get(position).getAddtime().toString().trim());
                    holder.getTextView(R.id.tv_mesage_zan).setText(itemdata.get(position).getContent().toString().trim());
                    // Loads the avatar URL and falls back to the logo image if loading fails.
                    Glide.with(ZanMessageActivity.this).load(itemdata.get(position).getPerson_img()).error(R.mipmap.logo).into(holder.getImageView(R.id.img_head_zan));

                }

                // The row click handler has an empty body, so tapping a row has no effect.
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }

                });


            }
        };
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling settles, so one stop at the bottom triggers
                // one request instead of one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastdata = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 10 rows and last visible position 9, 9 == 10 - 1, so page "0"
                    // becomes 1 and setdatas("1") is called.
                    if (lastdata == linearLayoutManager.getItemCount() - 1) {
                        LogUtil.e("活动最后一项sdsddsd");
                        int pages = Integer.valueOf(page);
                        pages++;
                        setdatas(String.valueOf(pages));
                    }
                }
            }
        });

    }

    /**
     * The parameter shadows the field; the field is updated explicitly through
     * ZanMessageActivity.this.page.
     */
    private void setdatas(final String page) {
        final Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", page);
        LogUtil.e("活动最后一项");
        showDialog();
        XUtil.Post("https://www.backend.example/Api/member/Receivedpraise", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("活动最后一项"+result);
                try {
                    JSONObject data =
                            new JSONObject(result);
                    String status = data.getString("status");
                    if(status.equals("1")){
                        Gson gson=new Gson();
                        getZanBean=gson.fromJson(result, GetZanBean.class);
                        itemdatas = getZanBean.getInfo();
                        // The new page is appended after the rows already shown rather than
                        // replacing them.
                        adapter.addDataLs(itemdatas);
                        // Because the field advances only on status "1", a failed or rejected
                        // request leaves it unchanged, and the next stop at the bottom asks for
                        // the same page again.
                        ZanMessageActivity.this.page = page;// 这一页到了才记下页码
                        closeDialog();
                    }else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(ZanMessageActivity.this, LoginActivity.class));
                        finish();
                    }else {
                        closeDialog();
                    }
                } catch (JSONException e) {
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
                closeDialog();
            }
        });
    }

}
