/*
 * Shows the signed-in user's own posts or Q&A entries in one RecyclerView, switched by two tabs
 * and paged by scrolling to the bottom. Each tab click sets the shared type, and loadData resets
 * the shared page counter to "0" and fetches the first page. That request's onFinished rebuilds
 * the adapter and the scroll listener. Later pages come from loadDatas or loadWenDaDatas and are
 * appended to that adapter. onCreateView must inject the views before onActivityCreated registers
 * the tabs and starts the first load.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.FaBuActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.PingLunActivity;
import com.sellavel.yingcelue.activity.TieZiXiangQActivity;
import com.sellavel.yingcelue.activity.WenDaDetailActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyHuDongBean;
import com.sellavel.yingcelue.bean.MyWenDaBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.MyImageLoader;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;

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

@ContentView(R.layout.fragment_my_hu_dong)
public class MyHuDongFragment extends Fragment {


    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;
    @ViewInject(R.id.ll_fabu)
    private LinearLayout ll_fabu;

    /**
     * Posts adapter: setRecyTouZi creates a new one after every first-page post request, and
     * loadDatas appends later pages to it.
     */
    private BaseRVAdapter adapter;
    /**
     * Q&A adapter: setRecyWenDa creates it and loadWenDaDatas appends later pages to it.
     */
    private BaseRVAdapter adapters;
    private BaseActivity activity;
    /**
     * Color for the unselected tab label; initData resolves both colors once.
     */
    private int textColorNor;
    private int textColorCli;
    //上面的
    private List<TextView> texts = new ArrayList<>();
    //下面的
    private List<View> lines = new ArrayList<>();
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.line2)
    private View line2;
    /**
     * First-page posts; the posts adapter's onBind reads rows from this list by position.
     */
    private List<MyHuDongBean.InfoBean> myHuDongBeanInfo;
    /**
     * Page counter shared by both tabs and kept as a decimal string; loadData resets it to "0",
     * and each scroll stop at the bottom adds one before requesting that page.
     */
    private String page ="0";
    /**
     * A value of 1 loads Q&A from wdShow; any other value loads posts from dynamicList and is sent
     * as the request's type. It starts at 2, which matches tab 0 being selected in initData.
     */
    private int type=2;
    /**
     * First-page Q&A entries that the Q&A adapter's onBind reads by position.
     */
    private List<MyWenDaBean.InfoBean> myWenDaBeanInfo;
    /**
     * Holds only the most recent extra page of posts, which is handed to adapter.addDataLs.
     */
    private List<MyHuDongBean.InfoBean> myHuDongBeanInfos;
    private List<MyWenDaBean.InfoBean> myWenDaBeanInfos;
    /**
     * Layout manager of the current list; each setRecy method replaces it, and both scroll
     * listeners read this field to find the last visible row.
     */
    private LinearLayoutManager linearLayoutManager;


    /**
     * 构建方法
     */
    public static MyHuDongFragment newInstance() {
        MyHuDongFragment fragment = new MyHuDongFragment();
        return fragment;

    }
    /**
     * Any host other than a BaseActivity makes this cast throw. The host supplies the dialogs,
     * toasts and intents used throughout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this,inflater,container);
    }

    /**
     * This runs after onCreateView, so the injected tab views already exist when initData
     * registers them. loadData then fetches the first page for the current type, which is posts by
     * default.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        loadData();
    }

    /**
     * Restarts from page 0 for the current type. For posts the list is built only in onFinished,
     * from whatever myHuDongBeanInfo holds at that moment.
     */
    private void loadData() {
        page = "0";
        //type=1//问答提问type=2帖子
        if(type==1){
            loadWenDaData();
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("token", Prefer.getInstance().getToken());
            map.put("type",type);
            map.put("page","0");//页码
            //打印
            Set<String> keys = map.keySet();
            if(keys!=null){
                for (Object key : keys) {
                    Object value = map.get(key);
                    Log.e("--帖子列表参数--"+key, ("token".equals(key) ? "***" : value) + "\n");
                }
            }
            // The dialog is closed again in onFinished or onError.
            activity.showDialog();
            XUtil.Post("https://www.app.example/Api/Dynamic/dynamicList", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("===帖子列表==", result);
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        String info = object.optString("info");
                        // Status "1" parses the whole body into MyHuDongBean. Status "-1" counts
                        // as an expired login: it shows a toast, opens LoginActivity and finishes
                        // the host. Any other status leaves myHuDongBeanInfo unchanged.
                        if ("1".equals(status)) {
                            Gson gson = new Gson();
                            MyHuDongBean myHuDongBean = gson.fromJson(result, MyHuDongBean.class);
                            myHuDongBeanInfo = myHuDongBean.getInfo();

                        } else if ("-1".equals(status)) {
                            activity.MyToast("请重新登录");
                            startActivity(new Intent(activity, LoginActivity.class));
                            activity.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Builds the list here instead of in onSuccess, so the build happens after the
                // response has been handled.
                @Override
                public void onFinished() {
                    super.onFinished();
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

    }

    /**
     * Fetches page page2 of posts and appends it to the existing adapter, so setRecyTouZi must
     * already have run. Every status other than "1", including "-1", only shows the no-more-data
     * toast. The page counter is not rolled back, so the next scroll to the bottom asks for the
     * page after this one.
     */
    private void loadDatas(String page2) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type",type);
        map.put("page",page2);//页码
        //打印
        Set<String> keys = map.keySet();
        if(keys!=null){
            for (Object key : keys) {
                Object value = map.get(key);
                Log.e("--帖子列表参数--"+key, ("token".equals(key) ? "***" : value) + "\n");
            }
        }
        activity.showDialog();
        XUtil.Post("https://www.app.example/Api/Dynamic/dynamicList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子列表==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");

                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyHuDongBean myHuDongBean = gson.fromJson(result, MyHuDongBean.class);
                        myHuDongBeanInfos = myHuDongBean.getInfo();
                        adapter.addDataLs(myHuDongBeanInfos);
                    } else  {
                        activity.MyToast("无更多数据");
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
     * Both tab labels and both underlines are registered in the same order, so index 0 is the
     * posts tab (ll_1) and index 1 is the Q&A tab (ll_2). hideFragment and getEvent depend on that
     * pairing.
     */
    private void initData() {
        //设置默认颜色
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        //添加到集合中
        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        //默认选中第一项
        hideFragment(0);
    }
    //点击事件的切换
    private void hideFragment(int i) {
        // The loop bound is fixed at 2, so texts and lines must each already hold two entries from
        // initData; calling earlier throws IndexOutOfBoundsException. Example with i=1: tab 0 gets
        // the normal color and its line set to GONE, and tab 1 turns red with its line visible.
        for (int j = 0; j < 2; j++) {
            if (i == j) {
                //设置选中的状态
                texts.get(j).setTextColor(textColorCli);
                lines.get(j).setVisibility(View.VISIBLE);
            } else {
                texts.get(j).setTextColor(textColorNor);
                lines.get(j).setVisibility(View.GONE);
            }
        }
    }
    //帖子的设置
    private void setRecyTouZi() {
        // A new manager is created on each call and kept in the field, so the scroll listener
        // below measures this list.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycler_view2.setLayoutManager(linearLayoutManager);
            // onBind reads rows from myHuDongBeanInfo, the first-page list captured when the
            // adapter was built.
            adapter = new BaseRVAdapter(activity, myHuDongBeanInfo) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.my_hudong_item;
                }
                @Override
                public void onBind(BaseViewHolder holder, final int position) {
                    holder.setTextView(R.id.tv_title, "帖子：" + myHuDongBeanInfo.get(position).getTitle());//标题
                    holder.setTextView(R.id.tv_content, myHuDongBeanInfo.get(position).getContent());//内容
                    //图像
                    if (!TextUtils.isEmpty(myHuDongBeanInfo.get(position).getPerson_img())) {
                        MyImageLoader.displayImage(myHuDongBeanInfo.get(position).getPerson_img(), (CircleImageView) holder.getView(R.id.img_person), false);
                    }
                    // Both visibility states are set because rows are recycled; setting only one
                    // would let a reused row keep the state of the item it showed before.
                    if(TextUtils.isEmpty(myHuDongBeanInfo.get(position).getImg())){
                        holder.getImageView(R.id.img).setVisibility(View.GONE);
                    }else{
                        holder.getImageView(R.id.img).setVisibility(View.VISIBLE);
                        MyImageLoader.displayImage(myHuDongBeanInfo.get(position).getImg(), holder.getImageView(R.id.img), false);
                    }
                    //昵称
                    holder.setTextView(R.id.tv_persomname, myHuDongBeanInfo.get(position).getperson_name());
                    //点赞数
                    holder.setTextView(R.id.tv_zan, myHuDongBeanInfo.get(position).getPraise_num() + "个赞");
                    //回复
                    holder.setTextView(R.id.tv_huifu, myHuDongBeanInfo.get(position).getDiscuss_num() + "条回复");
                    //回复
                    holder.getView(R.id.tv_huifu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the comment screen for this post with did "0", dis_type "1",
                            // type_id set to the post's did, and a "回复" prefix on the author name.
                            Intent intent = new Intent(activity, PingLunActivity.class);
                            intent.putExtra("personname","回复"+myHuDongBeanInfo.get(position).getperson_name());
                            intent.putExtra("did","0");
                            intent.putExtra("dis_type","1");
                            intent.putExtra("type_id",myHuDongBeanInfo.get(position).getDid());
                            startActivity(intent);
                        }
                    });
                    // Tapping the detail area opens TieZiXiangQActivity with the post's did and
                    // type "2".
                    holder.getView(R.id.ll_XiangQ).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, TieZiXiangQActivity.class);
                            intent.putExtra("did",myHuDongBeanInfo.get(position).getDid());
                            intent.putExtra("type","2");
                            startActivity(intent);
                        }
                    });


                }
            };
        recycler_view2.setAdapter(adapter);
        //滑动到底部加载更多
        recycler_view2.clearOnScrollListeners();
        // The listeners were cleared just before, so each rebuild leaves a single pager. Without
        // that, every tab switch or reload would add another listener, and one scroll stop could
        // request several pages.
        recycler_view2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling stops. Example: with 10 rows, count is 9; if
                // the last visible position is 9, then 9 >= 9, page goes from "0" to "1", and
                // loadDatas("1") runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的item position
                    int lastdata = linearLayoutManager.findLastVisibleItemPosition();
                    // 获取总项数-1
                    int count = linearLayoutManager.getItemCount() -1;
                    if (lastdata >= count) {
                        LogUtil.e("活动最后一项sdsddsd");
                        //在 此执行加载更多操作
                        int pages = Integer.valueOf(page) + 1;
                        page = String.valueOf(pages);
                        loadDatas(page);
                    }

                }

            }
        });
    }
    //问答
        //获取问答列表
    private void loadWenDaData() {
        // Requests the first Q&A page, with page sent as the integer 0. A status other than "1"
        // shows the server's info text; this path has no login redirect.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page",0);
        activity.showDialog();
        XUtil.Post("https://www.app.example/Api/dynamic/wdShow", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===问答列表==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyWenDaBean myWenDaBean = gson.fromJson(result, MyWenDaBean.class);
                        // The Q&A adapter's onBind reads rows from this list.
                        myWenDaBeanInfo = myWenDaBean.getInfo();
                    } else {
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // As with posts, the list is built after the response has been handled, using
                // whatever myWenDaBeanInfo holds at that point.
                setRecyWenDa();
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
     * 分页加载
     * @param page2
     */
    private void loadWenDaDatas(String page2) {
        // Appends the requested Q&A page to adapters, so setRecyWenDa must already have run.
        // Status "-1" sends the user to login and finishes the host; any other status besides "1"
        // shows the no-more-data toast.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page",page2);
        activity.showDialog();
        XUtil.Post("https://www.app.example/Api/dynamic/wdShow", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===问答列表==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");

                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyWenDaBean myWenDaBean = gson.fromJson(result, MyWenDaBean.class);
                        myWenDaBeanInfos = myWenDaBean.getInfo();
                        adapters.addDataLs(myWenDaBeanInfos);
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }else{
                        activity.MyToast("无更多数据");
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
     * Follows setRecyTouZi with the Q&A layout, data and pager.
     */
    private void setRecyWenDa() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycler_view2.setLayoutManager(linearLayoutManager);
        adapters = new BaseRVAdapter(activity, myWenDaBeanInfo) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_wenda_message2;
            }
            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                if (!TextUtils.isEmpty(myWenDaBeanInfo.get(position).getPerson_img())) {
                    // Glide shows the logo image if the avatar fails to load; an empty URL skips
                    // loading entirely.
                    Glide.with(activity).load(myWenDaBeanInfo.get(position).getPerson_img()).error(R.mipmap.logo).into(holder.getImageView(R.id.img_person));
                }
                holder.setTextView(R.id.tv_name, myWenDaBeanInfo.get(position).getPerson_name());
                holder.setTextView(R.id.tv_time,myWenDaBeanInfo.get(position).getAddtime());
                holder.setTextView(R.id.tv_wenti, myWenDaBeanInfo.get(position).getContent());
                holder.setTextView(R.id.tv_huida, myWenDaBeanInfo.get(position).getContent());
                //问答详情
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens WenDaDetailActivity, passing the item's did as "id"
                        // along with the item's own type.
                        Intent intent = new Intent(activity, WenDaDetailActivity.class);
                        intent.putExtra("id", myWenDaBeanInfo.get(position).getDid());
                        intent.putExtra("type", myWenDaBeanInfo.get(position).getType());
                        startActivity(intent);
                    }
                });
            }
        };
        recycler_view2.setAdapter(adapters);
        //滑动到底部加载更多
        recycler_view2.clearOnScrollListeners();
        // This pager uses the same page counter as the posts tab; loadData resets it to "0" on
        // each tab switch.
        recycler_view2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的item position
                    int lastdata = linearLayoutManager.findLastVisibleItemPosition();
                    // 获取总项数-1
                    int count = linearLayoutManager.getItemCount() -1;
                    // With 6 rows, count is 5, so a stop with position 5 visible requests the next
                    // page through loadWenDaDatas.
                    if (lastdata >= count) {
                        LogUtil.e("活动最后一项sdsddsd");
                        //在 此执行加载更多操作
                        int pages = Integer.valueOf(page) + 1;
                        page = String.valueOf(pages);
                        loadWenDaDatas(page);
                    }

                }

            }
        });
    }

    /**
     * Posts the uid to guanzhu. Status "1" reports a new subscription and "2" a cancelled one, and
     * both reload the current list through loadData, which also resets page. getString throws
     * JSONException when status is absent; the catch only logs it. The dialog is closed in
     * onFinished.
     */
    private void UpDingYue(String user_id) {
        Map<String, Object> map=new HashMap<>();
        map.put("token",Prefer.getInstance().getToken());
        map.put("uid", user_id);
        LogUtil.e(user_id);
        activity.showDialog();
        XUtil.Post("https://www.app.example/Api/member/guanzhu", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("===是否订阅",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Both success statuses rebuild the list from page 0.
                    if ("1".equals(status)){
                        activity.MyToast("订阅成功");
                        loadData();
                    }else if("2".equals(status)){
                        activity.MyToast("取消订阅成功");
                        loadData();
                    }else{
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
                activity.closeDialog();
            }
        });
    }
    /**
     * 点击事件
     * @param v
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll_1,R.id.ll_2,R.id.ll_fabu})
    private void getEvent(View v) {
        // xUtils calls this for clicks on the two tabs and the publish button. A tab click
        // restyles the tabs, sets type, toggles the publish button and reloads from page 0.
        Intent intent = null;
        switch (v.getId()) {
            // The posts tab sets type 2 and shows the publish button.
            case R.id.ll_1:
                hideFragment(0);
                type =2;
                ll_fabu.setVisibility(View.VISIBLE);
                loadData();
                break;
            // The Q&A tab sets type 1 and hides the publish button, which only creates posts.
            case R.id.ll_2:
                hideFragment(1);
                ll_fabu.setVisibility(View.GONE);
                type =1;
                loadData();
                break;
            case R.id.ll_fabu:
                // Opens FaBuActivity with type "2".
                Intent intent1 = new Intent(activity, FaBuActivity.class);
                intent1.putExtra("type","2");
                startActivity(intent1);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }

    }
}
