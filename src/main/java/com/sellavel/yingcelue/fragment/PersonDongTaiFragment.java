/*
 * Shows the trade history of one user, named by the "user_id" argument, in a vertical
 * RecyclerView. onCreateView sets up the list and calls loadData, which posts the token, page and
 * user id to the trends endpoint. On status "1" it replaces the trends field with the parsed list.
 * onFinished then builds a fresh adapter over whatever trends holds, so after a failure the list
 * keeps its previous contents, which are empty on first load. Each row can open the buy screen for
 * its own stock.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.sellavel.yingcelue.bean.PersonalDongTaiBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class PersonDongTaiFragment extends Fragment {
    private RecyclerView recyclerView;
    private BaseRVAdapter adapter;
    private BaseActivity activity;
    /**
     * Read from the fragment arguments, so the fragment must be created with an arguments Bundle;
     * without one, onCreateView throws.
     */
    private String user_id;
    private List<PersonalDongTaiBean.InfoBean.TrendsBean> trends = new ArrayList<>();
    /**
     * Never changed here, so every request asks for page 0.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_dong_tai, container, false);
        activity = (BaseActivity) getActivity();
        user_id = getArguments().getString("user_id");

        initView(view);
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", page + "");
        params.put("user_id", user_id);
        activity.showDialog();
        XUtil.Post("https://www.app-backend.example/Api/Ucenter/trends", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====个人主页 动态=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");

                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        PersonalDongTaiBean personalInfoBean = gson.fromJson(result, PersonalDongTaiBean.class);
                        // Replaces the list rather than appending to it; the adapter is built
                        // later in onFinished, so it sees the new list.
                        trends = personalInfoBean.getInfo().getTrends();

                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        activity.startActivity(new Intent(activity, LoginActivity.class));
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
                // Runs after success and after error alike, so a list, possibly the empty initial
                // one, is always bound and the progress dialog is always closed.
                setRecycleData();
                activity.closeDialog();
            }
        });
    }

    private void setRecycleData() {
        // onBind reads the field trends, not the list handed to the adapter, so the two agree only
        // while trends is not reassigned after this adapter is built.
        adapter = new BaseRVAdapter(getActivity(), trends) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_perdon_dongtai;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                holder.setTextView(R.id.tv_time, trends.get(position).getTime());
                // isSell "0" marks a buy row showing name with gid, buy price and quantity; any
                // other value gives a sell row with name, sell amount and quantity. For example,
                // name "A" and gid "123" give "买入：A(123)".
                if ("0".equals(trends.get(position).getIsSell())) {
                    holder.setTextView(R.id.tv_name, "买入：" + trends.get(position).getName() + "(" + trends.get(position).getGid() + ")");
                    holder.setTextView(R.id.tv_type, "买入价：");
                    holder.setTextView(R.id.tv_buyprice, trends.get(position).getBuyPrice());
                    holder.setTextView(R.id.tv_buynum, trends.get(position).getNum());
                } else {
                    holder.setTextView(R.id.tv_name, "卖出：" + trends.get(position).getName());
                    holder.setTextView(R.id.tv_type, "卖出价：");
                    holder.setTextView(R.id.tv_buyprice, trends.get(position).getSellMoney());
                    holder.setTextView(R.id.tv_buynum, trends.get(position).getNum());
                }
                // position is final so that the click listener uses this row's good id and gid;
                // mairuType "1" is passed to MaiRuActivity with them.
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
        };
        recyclerView.setAdapter(adapter);
    }
}
