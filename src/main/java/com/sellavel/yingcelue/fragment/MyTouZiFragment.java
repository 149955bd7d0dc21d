/*
 * Shows a two-tab investment-market list: tapping a tab highlights it, stores its type and reloads
 * page 0 of that type from the sharesList endpoint. The first-page request replaces beanList, and
 * setRecyTouZi then rebuilds the RecyclerView, its adapter and its scroll listener. When the list
 * comes to rest at its last item, the scroll listener increments page and calls loadDatas, which
 * appends the next page through the adapter. The page, type and beanList fields are shared by both
 * request paths and the listener, so loadData must have run, and an adapter must exist, before any
 * page append.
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
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.FTouZiBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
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

@ContentView(R.layout.fragment_my_tou_zi)
public class MyTouZiFragment extends BaseFragment {

    /**
     * Host activity, cast to BaseActivity in onCreateView. It supplies the progress dialog, the
     * toasts, and the adapter and Glide context, so every request assumes the fragment is attached
     * to a BaseActivity.
     */
    private BaseActivity activity;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;
    private int textColorNor;//文字颜色默认
    private int textColorCli;//文字颜色选中红色
    private List<TextView> texts = new ArrayList<>();//选项文字
    private List<View> lines = new ArrayList<>();//选项提示线
    private List<FTouZiBean.InfoBean.SharesBean> beanList = new ArrayList<>();//投资市场
    private BaseRVAdapter adapter;
    /**
     * Current page index, kept as a decimal string. loadData resets it to "0" and the scroll
     * listener parses it, adds one and stores it back before each loadDatas call.
     */
    private String page = "0";
    /**
     * Selected tab's request type: "1" for the first tab and "2" for the second. getEvent sets it,
     * and both loaders and the scroll listener send it unchanged.
     */
    private String type = "1";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the most recent appended page; it is replaced on each successful loadDatas and
     * handed to the adapter's addDataLs.
     */
    private List<FTouZiBean.InfoBean.SharesBean> beanLists=new ArrayList<>();//  投资市场追加


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = ((BaseActivity) getActivity());
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields, so
        // those views are non-null only after this call.
        View view = x.view().inject(this, inflater, container);

        return view;
    }

    public static MyTouZiFragment newInstance() {
        MyTouZiFragment fragment = new MyTouZiFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initData fills texts and lines, which hideFragment needs, and
        // loadData needs activity and the injected RecyclerView.
        initView();
        initData();
        loadData(type);
    }


    private void initView() {

    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        // Highlights the first tab at start to match the initial type "1".
        hideFragment(0);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // 两个选项：选中项文字变红并显示提示线，其余恢复默认
    private void hideFragment(int i) {

        // The bound of 2 assumes texts and lines each hold exactly the two entries added in
        // initData; index i selects the red text and visible line, and the other tab is reset.
        for (int j = 0; j < 2; j++) {
            if (j == i) {
                texts.get(j).setTextColor(textColorCli);

                lines.get(j).setVisibility(View.VISIBLE);
            } else {
                texts.get(j).setTextColor(textColorNor);
                lines.get(j).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first page for the given type. The result goes into beanList, and the list view is
     * rebuilt once the request finishes.
     */
    private void loadData(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // Resets paging so that a tab switch or reload starts counting again from page 0 for later
        // scroll loads.
        page = "0";
        map.put("page", "0");
        map.put("type", type);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                // Logs each request parameter, with the token value replaced by "***".
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--投资市场--" + key, value + "\n");
            }
        }
        activity.showDialog();
        XUtil.Post("https://www.api-host.example/Api/Goods/sharesList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===投资市场==" + type, result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        FTouZiBean fTouZiBean = gson.fromJson(result, FTouZiBean.class);
                        // Replaces beanList outright instead of appending, since this is always
                        // page 0.
                        beanList = fTouZiBean.getInfo().getShares();

                    } else {
                        // On any status other than "1", the server's info text is shown and
                        // beanList keeps its previous contents.
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs in onFinished, not in onSuccess, so the adapter and the scroll listener are
                // created from whatever beanList holds once the request ends.
                setRecyTouZi();
                activity.closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * Requests an explicit page for the given type and appends it to the existing adapter. Unlike
     * loadData, it does not touch page or rebuild the list.
     */
    private void loadDatas(String type,String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", page);
        map.put("type", type);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--投资市场--" + key, value + "\n");
            }
        }
        activity.showDialog();
        XUtil.Post("https://www.api-host.example/Api/Goods/sharesList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===投资市场==" + type, result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        FTouZiBean fTouZiBean = gson.fromJson(result, FTouZiBean.class);
                        beanLists = fTouZiBean.getInfo().getShares();
                        // adapter must already exist here, and it does because loadDatas is only
                        // reached from the listener that setRecyTouZi installs with that adapter.
                        adapter.addDataLs(beanLists);

                    }else if("-1".equals(status)){
                        // Status "-1" is treated as an expired login: after the toast, the login
                        // screen opens and the host activity is closed.
                        activity.MyToast("请重新登录");
                       startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        activity.MyToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * Creates a new layout manager and adapter each time it is called, so the old adapter and its
     * data are dropped on every first-page load.
     */
    private void setRecyTouZi() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycler_view2.setLayoutManager(linearLayoutManager);
        // The adapter is built over beanList, and onBind and the click handler read beanList by
        // position, so item positions index into that list.
        adapter = new BaseRVAdapter(activity, beanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_guanzhu_touzi;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_name, beanList.get(position).getName());
                if (!TextUtils.isEmpty(beanList.get(position).getIncrease())) {
                    holder.setTextView(R.id.tv_nowprice, beanList.get(position).getIncrease());
                } else {
                    // A missing or empty increase is shown as "0.00%" instead of a blank.
                    holder.setTextView(R.id.tv_nowprice, "0.00%");
                }
                holder.setTextView(R.id.tv_gid, beanList.get(position).getGid());
                // Glide is only called when an image URL is present, so an empty value leaves the
                // view as it is.
                if (!TextUtils.isEmpty(beanList.get(position).getImg())) {
                    Glide.with(activity).load(beanList.get(position).getImg()).into(holder.getImageView(R.id.img));
                }

            }
        };

        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) { //投资市场item 点击
                Intent intent = new Intent(activity, MaiRuActivity.class);
                // MaiRuActivity receives the item's good id and gid, with mairuType fixed at "1".
                intent.putExtra("good_id", beanList.get(position).getGoodId());
                intent.putExtra("g_id", beanList.get(position).getGid());
                intent.putExtra("mairuType", "1");
                startActivity(intent);
            }
        });

        recycler_view2.setAdapter(adapter);

        // setRecyTouZi runs after every first-page load, so old listeners are removed first.
        // Otherwise each one would fire its own loadDatas on the same scroll.
        recycler_view2.clearOnScrollListeners();
        recycler_view2.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个显示的ItemPosition
                    int lastdata = linearLayoutManager.findLastVisibleItemPosition();
                    //最后一项可见时加载下一页
                    if (lastdata>=linearLayoutManager.getItemCount()-1) {
                        LogUtil.e("活动最后一项sdsddsd");
                        // For example, page "0" becomes 1 and is stored as "1", then
                        // loadDatas(type, "1") runs. With 10 items, a last visible index of 9
                        // meets 9 >= 9 and triggers the load. With an empty list,
                        // findLastVisibleItemPosition returns -1 and -1 >= -1 also triggers one.
                        int pages = Integer.valueOf(page).intValue()+1;
                        page = String.valueOf(pages);
                            loadDatas(type, page);
                        }
                    }

            }
        });
    }

    /**
     * Each tab tap resets the highlight, sets type and reloads page 0, so switching tabs discards
     * the loaded pages.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll_1, R.id.ll_2})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_1:
                hideFragment(0);
                type = "1";
                loadData(type);
                break;
            case R.id.ll_2:
                hideFragment(1);
                type = "2";
                loadData(type);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }


}
