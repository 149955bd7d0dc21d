/*
 * Shows a ranking list of users under three tabs. Each tab loads its rows from its own ranking
 * endpoint, and more rows are paged in when the list is scrolled to its end. initData highlights
 * tab 0 and calls UpGaoShouData, and when that request completes it rebuilds the adapter through
 * setRecycler. The scroll listener set up there calls UpGaoShouDatas with the next page, which
 * appends rows to that adapter. The fields type and page are shared state: a tab click or a
 * subscription change resets page to "0" and reloads the current type. A server status of "-1" in
 * any response opens LoginActivity and finishes the host activity.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.PersonalActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.GaoShouBangBean;
import com.sellavel.yingcelue.utils.BroadCastReceiverUtil;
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
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// ========================高手------------------------
@ContentView(R.layout.fragment_my_gao_shou)
public class MyGaoShouFragment extends BaseFragment {
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.ll_3)
    private TextView ll_3;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.line3)
    private View line3;
    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;
    /**
     * Recreated on every setRecycler call; the scroll listener reads it to find the last visible
     * row.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Built from infoBeen by setRecycler; UpGaoShouDatas appends later pages to it, so it must
     * exist before the first scroll-triggered load.
     */
    private BaseRVAdapter adapter;

    /**
     * Colors for an unselected and a selected tab label, read once in initData.
     */
    private int textColorNor;
    private int textColorCli;
    /**
     * Index-parallel lists: position i holds tab i's label and its underline, in the order 0, 1, 2
     * that hideFragment and getEvent use.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Rows of the first page, which onBind reads by position; UpGaoShouData replaces it on success
     * and clears it on any status other than "1" or "-1".
     */
    private List<GaoShouBangBean.InfoBean> infoBeen = new ArrayList<>();
    /**
     * Holds only the most recently fetched extra page before it is appended to the adapter.
     */
    private List<GaoShouBangBean.InfoBean> infoBeens = new ArrayList<>();
    private String page="0";
    /**
     * Selected tab: 0, 1 or 2, choosing the ranking endpoint; reused by UpDingYue's reload.
     */
    private int type=0;

    public static MyGaoShouFragment newInstance() {
        return new MyGaoShouFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
    /**
     * Must run after injection has filled the views, because it puts them into texts and lines,
     * and hideFragment indexes those lists.
     */
    private void initData() {
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);

        texts.add(ll_1);
        texts.add(ll_2);
        texts.add(ll_3);

        lines.add(line1);
        lines.add(line2);
        lines.add(line3);

        hideFragment(0);
        UpGaoShouData(type);
    }

    /**
     * Loops over all three tabs, so texts and lines must each hold three entries; index 1, for
     * example, turns label 1 red with its underline visible and hides the other two underlines.
     */
    private void hideFragment(int index) {
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                // 高亮选中的标签
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                // 其余标签恢复默认
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called after every first-page load, so each tab switch or reload gets a fresh layout
     * manager, adapter and listener bound to the current infoBeen.
     */
    private void setRecycler() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycler_view2.setLayoutManager(linearLayoutManager);
        adapter = new BaseRVAdapter(activity, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_hight_bang;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
                if (!TextUtils.isEmpty(infoBeen.get(position).getPerson_img())) {
                    Glide.with(activity).load(infoBeen.get(position).getPerson_img()).into(iv_head);
                }
                holder.getTextView(R.id.tv_name).setText(infoBeen.get(position).getPerson_name());
                holder.getTextView(R.id.tv_time).setText(
                        infoBeen.get(position).getAddtime() + "天前 发布");
                // An is_gz value of "0" shows the not-subscribed label and icon; any other value
                // shows the subscribed pair.
                if (infoBeen.get(position).getIs_gz().equals("0")) {
                    holder.getTextView(R.id.tv_dingyue).setText("订阅");
                    holder.setImageResource(R.id.img_dingyue, R.drawable.my_yidingyue);
                } else {
                    holder.getTextView(R.id.tv_dingyue).setText("已订阅");
                    holder.setImageResource(R.id.img_dingyue, R.drawable.ic_home_hssax2x);
                }
                holder.getTextView(R.id.tv_shouyi).setText(infoBeen.get(position).getShouyi() + "%");
                holder.getTextView(R.id.tv_shouyi2).setText(infoBeen.get(position).getShenglv() + "%");
                holder.getTextView(R.id.tv_shouyi3).setText(infoBeen.get(position).getGz_count());

                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, PersonalActivity.class);
                        // The position captured at bind time picks the row whose user_id is passed
                        // as the "userid" extra.
                        intent.putExtra("userid", infoBeen.get(position).getUser_id());
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.ll_dingyue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the subscribe/unsubscribe request for this row's user; the
                        // response reloads the whole current tab.
                        UpDingYue(infoBeen.get(position).getUser_id());
                    }
                });
            }
        };
        recycler_view2.setAdapter(adapter);
        // 滚动到底部时加载下一页
        recycler_view2.clearOnScrollListeners();
        recycler_view2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastdata = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last row is visible once scrolling stops; with 10 rows, last
                    // visible position 9 >= 9 triggers a load.
                    if (lastdata >= linearLayoutManager.getItemCount() - 1) {
                        LogUtil.e("活动最后一项sdsddsd");
                        // page is kept as a String for the request map; "0" becomes "1", then "2"
                        // on later bottom hits, and it is advanced before the request is sent.
                        int pages = Integer.valueOf(page) + 1;
                        page = String.valueOf(pages);
                        UpGaoShouDatas(type, page);
                    }
                }
            }
        });
    }

    /**
     * Loads page 0 of the ranking for qie_type; for a value other than 0, 1 or 2, url stays empty.
     */
    private void UpGaoShouData(final int qie_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        String url = "";
        if (qie_type == 0) {
            url = "https://www.rank-api.example/Api/Ranking/radical";
        } else if (qie_type == 1) {
            url = "https://www.rank-api.example/Api/Ranking/steady";
        } else if (qie_type == 2) {
            url = "https://www.rank-api.example/Api/Ranking/popularity";
        }
        // Each first-page load restarts paging, so the next scroll to the bottom asks for page
        // "1".
        page = "0";
        map.put("page", page);
        activity.showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (qie_type == 0) {
                    Log.i("===高手榜--激进高手", result);
                } else if (qie_type == 1) {
                    Log.i("===高手榜--稳健高手", result);
                } else if (qie_type == 2) {
                    Log.i("===高手榜--人气高手", result);
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        GaoShouBangBean gaoShouBangBean = gson.fromJson(result, GaoShouBangBean.class);
                        // Only reassigns the field; the rows appear on screen when onFinished
                        // calls setRecycler.
                        infoBeen = gaoShouBangBean.getInfo();
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }else {
                        infoBeen.clear();
                    }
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
                // Runs after success and after failure, so the list is rebuilt from whatever
                // infoBeen holds, which is the previous rows if the request failed.
                setRecycler();
                activity.closeDialog();
            }
        });
    }


    /**
     * Fetches one further page for qie_type and appends it. Unlike UpGaoShouData it leaves page as
     * passed, and on a status other than "1" or "-1" it changes nothing.
     */
    private void UpGaoShouDatas(final int qie_type,String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        String url = "";
        if (qie_type == 0) {
            url = "https://www.rank-api.example/Api/Ranking/radical";
        } else if (qie_type == 1) {
            url = "https://www.rank-api.example/Api/Ranking/steady";
        } else if (qie_type == 2) {
            url = "https://www.rank-api.example/Api/Ranking/popularity";
        }
        map.put("page",page);
        activity.showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (qie_type == 0) {
                    Log.i("===高手榜--激进高手", result);
                } else if (qie_type == 1) {
                    Log.i("===高手榜--稳健高手", result);
                } else if (qie_type == 2) {
                    Log.i("===高手榜--人气高手", result);
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        GaoShouBangBean gaoShouBangBean = gson.fromJson(result, GaoShouBangBean.class);
                        infoBeens = gaoShouBangBean.getInfo();
                        // Appends to the adapter built by setRecycler instead of rebuilding the
                        // list, so the scroll position is kept.
                        adapter.addDataLs(infoBeens);
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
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
                activity.closeDialog();
            }
        });
    }
    //-_-------------------------订阅-----------------------------------------
    private void UpDingYue(String user_id) {
        // Posts the subscription toggle for user_id; status "1" means subscribed, "2" means
        // unsubscribed, and both reload the current tab from page 0.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("uid", user_id);
        LogUtil.e(user_id);
        activity.showDialog();
        XUtil.Post("https://www.rank-api.example/Api/member/guanzhu", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("===是否订阅",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "status" is missing; the catch below
                    // only prints it, so no toast is shown.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)){
                        activity.MyToast("订阅成功");
                        UpGaoShouData(type);
                        // Notifies other screens through a broadcast with this action string after
                        // the change.
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_avatar");
                    }else if ("2".equals(status)){
                        activity.MyToast("取消订阅成功");
                        UpGaoShouData(type);
                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_avatar");
                    }else if ("-1".equals(status)){
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        // For any other status, the server's "info" text is shown to the user.
                        activity.MyToast(jsonObject.getString("info"));
                    }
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
                activity.closeDialog();
            }
        });
    }

    /**
     * Each tab click highlights its label, stores its index in type and reloads that ranking from
     * page 0.
     */
    @Event(value = {R.id.ll_1, R.id.ll_2, R.id.ll_3},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean isLogin = false;
        switch (view.getId()) {
            case R.id.ll_1:
                hideFragment(0);
                type = 0;
                UpGaoShouData(type);
                break;
            case R.id.ll_2:
                hideFragment(1);
                type = 1;
                UpGaoShouData(type);
                break;
            case R.id.ll_3:
                hideFragment(2);
                type = 2;
                UpGaoShouData(type);
                break;
        }
        if (isLogin) {
            startActivity(intent);
        }
    }
}
