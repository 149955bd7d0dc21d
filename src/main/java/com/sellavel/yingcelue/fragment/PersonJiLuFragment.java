/*
 * Fetches one user's trade records from the record endpoint with type "2" and shows them as a
 * vertical list of cards. onCreateView reads the user_id argument, sets up the RecyclerView and
 * starts the POST. The response is parsed into the trends field, and the final callback wraps that
 * list in a new BaseRVAdapter. Each card is labelled and coloured by whether its money value is
 * negative, and its buy button opens MaiRuActivity for that stock. A status of "-1" sends the user
 * to LoginActivity and closes the host activity.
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

public class PersonJiLuFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Request page number; nothing in this class changes it, so every request asks for page 0.
     */
    private int page = 0;
    private String user_id;
    /**
     * Written by the success callback and read by setRecyclerData and by each bind and click, so
     * the adapter and its listeners all index this same list.
     */
    private List<PersonalZuHeBean.InfoBean.TrendsBean> trends;
    private BaseActivity activity;

    public PersonJiLuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_ji_lu, container, false);
        // The host must be a BaseActivity, or this cast throws ClassCastException; showDialog,
        // closeDialog and MyToast all come from it.
        activity = (BaseActivity) getActivity();
        // The fragment must be created with an arguments Bundle; if getArguments() returns null,
        // this line throws NullPointerException.
        user_id = getArguments().getString("user_id");
        initView(view);
        // Runs after initView, so recyclerView is already set when the callback later installs the
        // adapter.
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
        // Type "2" selects the records list; PersonZhuHeFragment posts the same request with type
        // "1".
        map.put("type", "2");
        // Paired with closeDialog in onFinished, so the dialog closes whichever way the request
        // ends.
        activity.showDialog();
        XUtil.Post("https://www.api.example/Api/Ucenter/record", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====个人主页 记录=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // Status "1" is success; on any other status, or a JSONException, trends keeps
                    // its previous value, which is null on the first load.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        PersonalZuHeBean personalInfoBean = gson.fromJson(result, PersonalZuHeBean.class);
                        trends = personalInfoBean.getInfo().getTrends();
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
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
                // The adapter is installed in this final callback rather than in onSuccess, so the
                // list is bound after either outcome.
                setRecyclerData();
                activity.closeDialog();
            }
        });
    }

    private void setRecyclerData() {
        recyclerView.setAdapter(new BaseRVAdapter(getActivity(), trends) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_perdon_jilu;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // The money string is parsed as a double and must be numeric, or
                // NumberFormatException is thrown. Zero counts as profit: "0" takes this branch,
                // while "-12.5" takes the loss branch with the green colour.
                if (Double.parseDouble(trends.get(position).getMoney()) >= 0) {
                    holder.setTextView(R.id.tv_states, "盈利");
                    holder.setImageResource(R.id.img_states, R.drawable.gupiao_yinli2x);
                    holder.getTextView(R.id.tv_states).setTextColor(getResources().getColor(R.color.color_red197));
                    // The sign comes from money, not from the rate, so a rate of "3.2" shows
                    // "+3.2%" here and "-3.2%" in the loss branch.
                    holder.setTextView(R.id.tv_yingli, "+" + trends.get(position).getProfit_rate() + "%");
                    holder.getTextView(R.id.tv_yingli).setTextColor(getResources().getColor(R.color.color_red197));
                } else {
                    holder.setTextView(R.id.tv_states, "亏损");
                    holder.setImageResource(R.id.img_states, R.drawable.gupiao_kui2x);
                    holder.getTextView(R.id.tv_states).setTextColor(getResources().getColor(R.color.green_66));
                    holder.setTextView(R.id.tv_yingli, "-" + trends.get(position).getProfit_rate() + "%");
                    holder.getTextView(R.id.tv_yingli).setTextColor(getResources().getColor(R.color.green_66));
                }
                // Shows the name with its code in brackets, e.g. name "ABC" and gid "600000" give
                // "ABC(600000)".
                holder.setTextView(R.id.tv_name, trends.get(position).getName() + "(" + trends.get(position).getGid() + ")");
                holder.setTextView(R.id.tv_buyprice, trends.get(position).getBuyPrice());
                holder.setTextView(R.id.tv_sellprice, trends.get(position).getSellMoney());
                holder.setTextView(R.id.tv_gu_num, trends.get(position).getNum() + "股");
                holder.setTextView(R.id.tv_zhiying, trends.get(position).getTargetProfit());
                holder.setTextView(R.id.tv_zhishun, trends.get(position).getTargetLoss());
                holder.setTextView(R.id.tv_selltime, trends.get(position).getSellTime());
                holder.setTextView(R.id.buy_time, trends.get(position).getOrder_time());

                holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MaiRuActivity.class);
                        // position is final, so this listener reads the row it was bound for;
                        // mairuType "1" is passed unchanged on every click.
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
