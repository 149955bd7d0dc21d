/*
 * Shows a ranking list of users' returns under four tabs, each tied to one server endpoint. Once
 * the activity exists, initData collects the four tab labels and underline views in matching order
 * and selects tab 0. hideFragment recolours the tabs, shows one underline and calls UpShouYiData
 * for the chosen index. UpShouYiData clears infoBeen, posts the stored token and, when the request
 * ends either way, setRecyclerData builds a fresh adapter over infoBeen. Tab clicks go through
 * getEvent back into hideFragment, so each click sends a new request.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyZuHeShouYiBean;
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

@ContentView(R.layout.fragment_shou_yi)
public class ShouYIFragment extends BaseFragment {
    /**
     * Host cast to BaseActivity in onCreateView; it supplies the loading dialog, toasts, the
     * adapter context and the login redirect, so the host must be a BaseActivity.
     */
    private BaseActivity activity;

    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.ll_3)
    private TextView ll_3;
    @ViewInject(R.id.ll_4)
    private TextView ll_4;

    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.line3)
    private View line3;
    @ViewInject(R.id.line4)
    private View line4;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    /**
     * Colours for unselected (black) and selected (red) tabs, read in initData before the first
     * hideFragment call needs them.
     */
    private int textColorNor, textColorCli;

    /**
     * Index i of texts and lines belongs to tab i; hideFragment relies on both lists holding four
     * entries in this order.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();

    /**
     * Rows of the ranking being shown; cleared before each request and replaced by the parsed list
     * on success, so the adapter built afterwards sees either the new rows or an empty list.
     */
    private List<MyZuHeShouYiBean.InfoBean> infoBeen = new ArrayList<>();

    public static ShouYIFragment newInstance() {
        return new ShouYIFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields and
        // the @Event handler, so those views are set from here on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the injected RecyclerView, and initData then starts the first load.
        initView();
        initData();
    }

    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.black);
        textColorCli = getResources().getColor(R.color.color_red);

        texts.add(ll_1);
        texts.add(ll_2);
        texts.add(ll_3);
        texts.add(ll_4);

        lines.add(line1);
        lines.add(line2);
        lines.add(line3);
        lines.add(line4);

        // Selecting tab 0 starts the first request, the one for total returns.
        hideFragment(0);
    }

    /**
     * Selects a tab: for index 2 the third label turns red and its line shows, the other three
     * turn black with lines GONE, and only UpShouYiData(2) is called. The bound of 4 requires all
     * four tabs to have been added.
     */
    private void hideFragment(int index) {
        for (int i = 0; i < 4; i++) {
            if (i == index) {
                UpShouYiData(i);
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void setRecyclerData() {
        // A new adapter is built on every load instead of notifying the old one; each row reads
        // the infoBeen field when bound.
        recycler_view.setAdapter(new BaseRVAdapter(activity, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.paihang_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // The medal image is reset to visible and the rank text hidden first, because
                // holders are recycled between rows.
                ImageView iv_jiangpai = holder.getImageView(R.id.iv_jiangpai);
                iv_jiangpai.setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_paiming).setVisibility(View.GONE);
                // Ranks "1", "2" and "3" from the server pick the gold, silver and bronze images;
                // getPaiming must not be null here, or equals throws.
                if(infoBeen.get(position).getPaiming().equals("1")){
                    iv_jiangpai.setImageResource(R.drawable.jinpai);
                }else if(infoBeen.get(position).getPaiming().equals("2")){
                    iv_jiangpai.setImageResource(R.drawable.yinpai);
                }else if(infoBeen.get(position).getPaiming().equals("3")){
                    iv_jiangpai.setImageResource(R.drawable.tongpai);
                }else{
                    // For other ranks beyond the first three rows, the medal is swapped for a
                    // number taken from the row position; position 5 shows "6", whatever rank the
                    // server sent.
                    if(position>2){
                        iv_jiangpai.setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_paiming).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_paiming).setText(String.valueOf(position+1));
                    }
                }
                // For a return of 12.5 the label reads 总收益：12.5%.
                holder.getTextView(R.id.tv_zongshouyi).setText("总收益：" + infoBeen.get(position).getShouyi()+"%");
                holder.getTextView(R.id.tv_name).setText(infoBeen.get(position).getPerson_name());
                CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
                // The avatar loads only for a non-empty URL, with the tupian drawable if Glide
                // fails.
                if (!TextUtils.isEmpty(infoBeen.get(position).getPerson_img())) {
                    Glide.with(activity).load(infoBeen.get(position).getPerson_img()).error(R.drawable.tupian).into(iv_head);
                }
            }
        });
    }

    /**
     * qie_type 0 to 3 picks the total, daily, weekly or monthly ranking endpoint; any other value
     * leaves the URL empty.
     */
    private void UpShouYiData(final int qie_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        String url = "";
        if (qie_type == 0) {
            url = "https://www.app-server.example/Api/Goods/zongPh";
        } else if (qie_type == 1) {
            url = "https://www.app-server.example/Api/Goods/dayPh";
        } else if (qie_type == 2) {
            url = "https://www.app-server.example/Api/Goods/weekPh";
        } else if (qie_type == 3) {
            url = "https://www.app-server.example/Api/Goods/monthPh";
        }
        // Cleared before posting so that a failed request shows an empty list rather than the
        // previous tab's rows.
        infoBeen.clear();
        // The dialog opened here is closed in onFinished.
        activity.showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (qie_type == 0) {
                    Log.i("===我的策略排行榜--总收益", result);
                } else if (qie_type == 1) {
                    Log.i("===我的策略排行榜--日收益", result);
                } else if (qie_type == 2) {
                    Log.i("===我的策略排行榜--周收益", result);
                } else if (qie_type == 3) {
                    Log.i("===我的策略排行榜--月收益", result);
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "1" carries rows: Gson maps the whole response and its info list
                    // becomes the data.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyZuHeShouYiBean myZuHeShouYiBean = gson.fromJson(result, MyZuHeShouYiBean.class);
                        infoBeen = myZuHeShouYiBean.getInfo();
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        // Any other status shows the server's info text as a toast.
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

            // Runs after success or error, so the list is rebuilt and the dialog closed in both
            // cases; on error infoBeen is still the empty list left by the clear above.
            @Override
            public void onFinished() {
                super.onFinished();
                setRecyclerData();
                activity.closeDialog();
            }
        });
    }

    /**
     * xUtils binds clicks on the four tab views here; each maps to its own index, so ll_3 selects
     * tab 2.
     */
    @Event(value = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean isIntent = false;
        switch (view.getId()) {
            case R.id.ll_1:
                hideFragment(0);
                break;
            case R.id.ll_2:
                hideFragment(1);
                break;
            case R.id.ll_3:
                hideFragment(2);
                break;
            case R.id.ll_4:
                hideFragment(3);
                break;
        }

        if (isIntent) {
            startActivity(intent);
        }
    }
}
