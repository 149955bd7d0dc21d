/*
 * Shows the user's follows in two vertical lists: a feed of posts in recycler_view and followed
 * shares in recycler_view2. onActivityCreated sets the layout managers and tab styling, then
 * loadData starts the feed request and the follow-list request. Each response is parsed with Gson
 * into a field, and that field is bound to its list in onFinished. Both requests send the token
 * and the shared type field, which the two tabs set to 1 or 2 before reloading. A feed status of
 * "-1" opens the login screen and finishes the host activity.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ChuangJianCLActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyGuanZhuBean;
import com.sellavel.yingcelue.bean.MyGuanZhuZhiBoBean;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_my_guan_zhu)
public class MyGuanZhuFragment extends BaseFragment {

    /**
     * Host cast in onCreateView and used for dialogs, toasts, Glide and intents; a host that is
     * not a BaseActivity fails the cast with ClassCastException.
     */
    private BaseActivity activity;

    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    /**
     * Unselected tab text colour; it and textColorCli are read from resources in initData before
     * hideFragment first uses them.
     */
    private int textColorNor;
    private int textColorCli;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.add_product)
    private TextView add_product;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;
    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;
    /**
     * texts and lines are parallel lists filled in initData, where index 0 is the first tab and
     * index 1 the second; hideFragment reads indexes 0 and 1 of both.
     */
    private List<TextView> texts=new ArrayList<>();
    private List<View> lines=new ArrayList<>();
    /**
     * Last successful follow-list payload; it stays null until one arrives, which is why
     * onFinished checks it before binding.
     */
    private  MyGuanZhuBean.InfoBean infoList;
    /**
     * A successful feed response replaces this reference rather than refilling it; the feed
     * adapter reads the field on each bind.
     */
    private  List<MyGuanZhuZhiBoBean.InfoBean> zhiboBeanList=new ArrayList<>();

    /**
     * Starts at 1 to match tab 0, which initData highlights; both requests send its current value.
     */
    private int type=1;
    public static MyGuanZhuFragment newInstance() {
         MyGuanZhuFragment fragment = new MyGuanZhuFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // xUtils inflates the @ContentView layout and fills every @ViewInject field, so the views
        // can be used from onActivityCreated on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView runs first so the layout managers are attached before any adapter is set, and
        // initData loads the colours that hideFragment needs.
        initView();
        initData();
        loadData();
    }
    /**
     * 动态直播
     */
    private void loadDongTaiData() {
        Map<String,Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type",type);
        //打印Map集合中的数据
        Set<String> set1=map.keySet();
        if(set1!=null){
            for (Object key : set1) {
                // The token is masked in the log and every other parameter is logged as is.
                Object value="token".equals(key) ? "***" : map.get(key);
                Log.e("--我的关注-动态直播-参数--"+key,value+"\n");
            }
        }
        activity.showDialog();
        // The list is emptied before the call, so a status other than "1" or a failed request
        // leaves an empty feed when onFinished rebinds.
        zhiboBeanList.clear();
        XUtil.Post("https://www.app-host.example/Api/Member/Dynamiclivebroadcast", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===我的关注-动态直播==", result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    if ("1".equals(status)){
                        Gson gson=new Gson();
                        MyGuanZhuZhiBoBean myGuanZhuBean = gson.fromJson(result, MyGuanZhuZhiBoBean.class);
                        zhiboBeanList = myGuanZhuBean.getInfo();
                    }else if ("-1".equals(status)){
                        activity.MyToast("请重新登录");
                        // 重新登录
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
                // 动态直播
                setRecyDongTai();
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

    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler_view2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        // 设置颜色
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);

        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        // Highlights the first tab to match the initial type of 1.
        hideFragment(0);
    }

    /**
     * Colours the chosen tab's text with textColorCli and shows its underline, and greys and hides
     * the other; i must be 0 or 1.
     */
    private void hideFragment(int i) {
        for (int j = 0; j < 2; j++) {
            if (j==i){
                texts.get(j).setTextColor(textColorCli);
                lines.get(j).setVisibility(View.VISIBLE);
            }else {
                texts.get(j).setTextColor(textColorNor);
                lines.get(j).setVisibility(View.GONE);
            }
        }

    }

    private void loadData() {
        // The feed request is started first, then this request; both run at once, and each shows
        // and closes the dialog itself.
        loadDongTaiData();
        Map<String,Object> map=new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // The page is always "0", so only the first page of follows is requested.
        map.put("page", "0");
        map.put("type",type);
        //打印Map集合中的数据
        Set<String> set1=map.keySet();
        if(set1!=null){
            for (Object key : set1) {
                Object value="token".equals(key) ? "***" : map.get(key);
                Log.e("--我的关注--"+key,value+"\n");
            }
        }
        activity.showDialog();
        if (infoList!=null){
            // The shares list is cleared in place, so if the new request fails the old payload
            // remains with no shares and the rebind in onFinished shows an empty list.
            infoList.getShares().clear();
        }
        XUtil.Post("https://www.app-host.example/Api/Follow/myFollow", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===我的关注==", result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String status = jsonObject.optString("status");
                    if ("1".equals(status)){
                        Gson gson=new Gson();
                        MyGuanZhuBean myGuanZhuBean = gson.fromJson(result, MyGuanZhuBean.class);
                        infoList = myGuanZhuBean.getInfo();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.closeDialog();
                // Skipped only before the first successful response; once set, infoList stays
                // non-null and is rebound after each request.
                if (infoList!=null){
                    setRecyTouZi();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }

    private void setRecyDongTai() {
        // Each call installs a new adapter, which replaces the previous one instead of notifying
        // it.
        recycler_view.setAdapter(new BaseRVAdapter(activity, zhiboBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_gz_dt_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Uses the tupian drawable if the avatar fails to load; tv_suoshuName shows the
                // add time and tv_phone shows the post content.
                Glide.with(activity).load(zhiboBeanList.get(position).getHeadimg()).error(R.drawable.tupian).into(holder.getImageView(R.id.iv_head));
                holder.setTextView(R.id.tv_userName,zhiboBeanList.get(position).getPersonName());
                holder.setTextView(R.id.tv_suoshuName,zhiboBeanList.get(position).getAddtime());
                holder.setTextView(R.id.tv_phone,zhiboBeanList.get(position).getContent());
            }
        });
    }

    private void setRecyTouZi() {
        recycler_view2.setAdapter(new BaseRVAdapter(activity, infoList.getShares()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_guanzhu_touzi;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                MyGuanZhuBean.InfoBean.SharesBean sharesBean = infoList.getShares().get(position);
                holder.setTextView(R.id.tv_name,sharesBean.getName());
                holder.setTextView(R.id.tv_gid,sharesBean.getGid());
                // The increase string must be numeric: "2.50" parses to 2.5 and is shown as
                // "2.5%", and a non-numeric value throws NumberFormatException during binding.
                double v = Double.parseDouble(sharesBean.getIncrease());
                holder.setTextView(R.id.tv_nowprice,v+"%");
                holder.setTextView(R.id.tv_increase,"涨价幅");

                // The image is only requested when a URL is present; my_guanzhu_nodong is the
                // fallback when the load fails.
                if (sharesBean.getImg()!=null){
                    Glide.with(activity).load(sharesBean.getImg()).error(R.drawable.my_guanzhu_nodong).into(holder.getImageView(R.id.img));
                }
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MaiRuActivity.class);
                        // The position is the one captured at bind time, and it looks up infoList
                        // at click time; mairuType is always "1" from this screen.
                        intent.putExtra("good_id",infoList.getShares().get(position).getGoodId());
                        intent.putExtra("g_id",infoList.getShares().get(position).getGid());
                        intent.putExtra("mairuType","1");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * xUtils routes clicks on the two tabs, the back control and the add button to this method.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll_1,R.id.ll_2,R.id.rl_caidan,R.id.add_product})
    private void getEvent(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.rl_caidan:
                //返回按钮
                activity.finish();
                break;
            case R.id.ll_1:
                // Switching tabs restyles the headers, sets type, shows add_product only on the
                // first tab, and reloads both lists with the new type.
                hideFragment(0);
                type=1;
                add_product.setVisibility(View.VISIBLE);
                loadData();
                break;
            case R.id.ll_2:
                hideFragment(1);
                type=2;
                add_product.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.add_product:
                // Only this branch sets an intent; the others act directly, so the null check
                // below starts an activity only for add_product.
                intent = new Intent(activity, ChuangJianCLActivity.class);
                break;
        }
        if (intent!=null) {
            startActivity(intent);
        }
    }


}
