/*
 * Fetches one user's holdings from the record endpoint with type "1" and lists each holding in a
 * card. onCreateView reads the user_id argument, builds the vertical RecyclerView and starts the
 * POST. A successful response fills the trends field, and the final callback installs a
 * BaseRVAdapter over it. Each card switches its price and time labels on the isSell flag. Its buy
 * button opens MaiRuActivity with that stock's ids. A status of "-1" routes to LoginActivity and
 * finishes the host activity.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.PersonalZuHeBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class PersonZhuHeFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Sent as the page parameter; it stays 0 because this class never changes it.
     */
    private int page = 0;
    private String user_id;
    /**
     * Filled only on a status "1" response; setRecyclerData, onBind and the click listeners all
     * read this same list.
     */
    private List<PersonalZuHeBean.InfoBean.TrendsBean> trends;
    private BaseActivity activity;


    public PersonZhuHeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_zhu_he, container, false);
        // This cast requires the host to be a BaseActivity, whose showDialog, closeDialog and
        // MyToast are used below.
        activity = (BaseActivity) getActivity();
        // The fragment expects a "user_id" string in its arguments; a missing Bundle throws
        // NullPointerException here.
        user_id = getArguments().getString("user_id");
        initView(view);
        // initView must run first so recyclerView exists when onFinished calls setRecyclerData.
        loadData();
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", page);
        map.put("user_id", user_id);
        // Type "1" requests holdings, while PersonJiLuFragment sends type "2" to the same
        // endpoint.
        map.put("type", "1");
        // Opened here and closed in onFinished, so it stays visible for the whole request.
        activity.showDialog();
        XUtil.Post("https://www.api.example/Api/Ucenter/record", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====个人主页 组合=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // Gson maps the whole response onto PersonalZuHeBean, and trends is its
                    // info.trends list; other statuses leave trends unchanged.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        PersonalZuHeBean personalInfoBean = gson.fromJson(result, PersonalZuHeBean.class);
                        trends = personalInfoBean.getInfo().getTrends();
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        // For any other status, the server's "info" text is shown as a toast.
                        activity.MyToast(jsonObject.optString("info"));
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
                // Placed in the final callback so the adapter is set, and the dialog closed, after
                // success and after failure alike.
                setRecyclerData();
                activity.closeDialog();
            }
        });
    }

    private void setRecyclerData() {
        recyclerView.setAdapter(new BaseRVAdapter(getActivity(), trends) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_perdon_zhuhe;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // isSell "1" marks a sold holding. Its row shows "卖出价" (sell price) with the sell
                // money and "卖出时间" (sell time). Any other value, including null, shows "买入价" (buy
                // price) with the buy price and "买入时间" (buy time).
                if ("1".equals(trends.get(position).getIsSell())) {
                    holder.setTextView(R.id.tv_name, trends.get(position).getName() + "(" + trends.get(position).getGid() + ")");
                    holder.setTextView(R.id.tv_xinyongjin, trends.get(position).getPayPrice());
                    holder.setTextView(R.id.tv_buyprice_name, "卖出价：");
                    holder.setTextView(R.id.tv_buyprice, trends.get(position).getSellMoney());
                    holder.setTextView(R.id.tv_gu_num, trends.get(position).getNum());
                    holder.setTextView(R.id.tv_nowprice, trends.get(position).getNowprice());
                    holder.setTextView(R.id.tv_zhiying, trends.get(position).getTargetProfit());
                    holder.setTextView(R.id.tv_zhishun, trends.get(position).getTargetLoss());
                    holder.setTextView(R.id.tv_time_name, "卖出时间：");
                    // Both branches take the time from getTime; only the label in front of it
                    // changes.
                    holder.setTextView(R.id.tv_time, trends.get(position).getTime());
                    // Holding time gets the "天" (days) suffix, e.g. "5" shows as "5天".
                    holder.setTextView(R.id.tv_chichang, trends.get(position).getHoldingTime() + "天");
                } else {
                    holder.setTextView(R.id.tv_name, trends.get(position).getName() + "(" + trends.get(position).getGid() + ")");
                    holder.setTextView(R.id.tv_xinyongjin, trends.get(position).getPayPrice());
                    holder.setTextView(R.id.tv_buyprice_name, "买入价：");
                    holder.setTextView(R.id.tv_buyprice, trends.get(position).getBuyPrice());
                    holder.setTextView(R.id.tv_gu_num, trends.get(position).getNum());
                    holder.setTextView(R.id.tv_nowprice, trends.get(position).getNowprice());
                    holder.setTextView(R.id.tv_zhiying, trends.get(position).getTargetProfit());
                    holder.setTextView(R.id.tv_zhishun, trends.get(position).getTargetLoss());
                    holder.setTextView(R.id.tv_time_name, "买入时间：");
                    holder.setTextView(R.id.tv_time, trends.get(position).getTime());
                    holder.setTextView(R.id.tv_chichang, trends.get(position).getHoldingTime() + "天");
                }

                // The listener captures the final position, so each click opens MaiRuActivity for
                // the good_id and gid of the row it was bound to.
                holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MaiRuActivity.class);
                        intent.putExtra("good_id", trends.get(position).getGoodId());
                        intent.putExtra("g_id", trends.get(position).getGid());
                        intent.putExtra("mairuType", "1");
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
