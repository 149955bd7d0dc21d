/*
 * Shows the user's referral summary and shares an invite link through the UMeng share SDK.
 * loadData posts the token to mySpread, and a successful response is parsed into fTuiGuangBean and
 * itemdata. When the request finishes, setData fills the commission and count texts and the invite
 * image, and setRecyData binds the referral list and attaches a web share item to shareAction.
 * Each share button then sends that item to one platform, with MyUMsharelistener reporting the
 * outcome as a toast.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.FTuiGuangBean;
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

@ContentView(R.layout.fragment_my_tui_guang)
public class MyTuiGuangFragment extends Fragment {


    @ViewInject(R.id.tv_ticheng)
    private TextView tv_ticheng;
    @ViewInject(R.id.tv_ticheng_total)
    private TextView tv_ticheng_total;
    @ViewInject(R.id.tv_celue)
    private TextView tv_celue;
    @ViewInject(R.id.tv_celue_total)
    private TextView tv_celue_total;
    @ViewInject(R.id.img_invite)
    private ImageView img_invite;
    @ViewInject(R.id.ll_share_weixin)
    private LinearLayout ll_share_weixin;
    @ViewInject(R.id.ll_share_pengyou)
    private LinearLayout ll_share_pengyou;
    @ViewInject(R.id.ll_share_QQ)
    private LinearLayout ll_share_QQ;
    @ViewInject(R.id.ll_share_weibo)
    private LinearLayout ll_share_weibo;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private BaseActivity activity;
    /**
     * Stays null until a response with status "1" is parsed. onFinished checks it so that the
     * views and the share content are only filled from real data.
     */
    private FTuiGuangBean fTuiGuangBean;
    /**
     * Referral rows from the response; the adapter reads it by position.
     */
    private List<FTuiGuangBean.InfoBean.SpreadListBean> itemdata = new ArrayList<>();
    /**
     * Created in onActivityCreated after loadData is started. setRecyData attaches media to it, so
     * the request callback must run after this assignment.
     */
    ShareAction shareAction;
    private String url;
    private String title;
    private String img;
    private String des;
    private UMWeb umWeb;
    private UMShareListener umShareListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = ((BaseActivity) getActivity());
        View view = x.view().inject(this, inflater, container);


        return view;
    }

    public static MyTuiGuangFragment newInstance() {
        MyTuiGuangFragment fragment = new MyTuiGuangFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
        shareAction = new ShareAction(activity);

    }

    /**
     * Sends only the token. A non-"1" status, or a body that is not JSON, leaves fTuiGuangBean
     * null and shows nothing.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--我的推广--" + key, value + "\n");
            }
        }
        activity.showDialog();
        XUtil.Post("https://www.api-host.example/Api/member/mySpread", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===我的推广==" + android.R.attr.type, result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        fTuiGuangBean = gson.fromJson(result, FTuiGuangBean.class);
                        itemdata = fTuiGuangBean.getInfo().getSpread_list();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Both setData and setRecyData dereference fTuiGuangBean and its info, so they run
                // only when parsing succeeded.
                if (fTuiGuangBean != null) {
                    setData();
                    setRecyData();
                }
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
     * Copies the yesterday and total commission and order-count strings into their TextViews. The
     * invite image falls back to the tupian drawable when loading fails.
     */
    private void setData() {
        tv_ticheng.setText(fTuiGuangBean.getInfo().getYest_order_tc());
        tv_ticheng_total.setText(fTuiGuangBean.getInfo().getMy_order_tc());
        tv_celue.setText(fTuiGuangBean.getInfo().getYest_order_count());
        tv_celue_total.setText(fTuiGuangBean.getInfo().getMy_order_count());
        Glide.with(activity).load(fTuiGuangBean.getInfo().getMyinfo().getEwm_img())
                .error(R.drawable.tupian)
                .into(img_invite);
    }

    private void initView() {
        // The layout manager is set before any adapter exists, so setRecyData only has to attach
        // the adapter.
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Binds each row's avatar, name, referral count, order count and time from itemdata, then
     * builds the share content from the response's fenxiang block.
     */
    private void setRecyData() {
        recycler.setAdapter(new BaseRVAdapter(activity, itemdata) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_tuiguan_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                Glide.with(activity)
                        .load(itemdata.get(position).getPerson_img())
                        .error(R.drawable.tupian)
                        .into(holder.getImageView(R.id.img));
                holder.setTextView(R.id.tv_name, itemdata.get(position).getPerson_name());
                holder.setTextView(R.id.tv_tuiguang, itemdata.get(position).getSpread_count());
                holder.setTextView(R.id.tv_celuecount, itemdata.get(position).getOrder_count());
                holder.setTextView(R.id.tv_time, itemdata.get(position).getOrder_time());
            }
        });
        url = fTuiGuangBean.getInfo().getFenxiang().getUrl();
        title = fTuiGuangBean.getInfo().getFenxiang().getTitle();
        img =  fTuiGuangBean.getInfo().getFenxiang().getImg();
        des = fTuiGuangBean.getInfo().getFenxiang().getDes();
        umWeb = new UMWeb(url);
        // An empty or missing title falls back to "盈策略", so the shared card always has a title.
        umWeb.setTitle(TextUtils.isEmpty(title)?"盈策略":title);
        // The thumbnail is built from the img URL string in fenxiang.
        UMImage image = new UMImage(activity,img);
        umWeb.setThumb(image);
        // From here on, every share button sends this same web item; only the platform changes per
        // tap.
        shareAction.withMedia(umWeb);
    }

    /**
     * Each button sets its platform on the shared shareAction and starts sharing with a new
     * listener. The media attached in setRecyData is reused.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll_share_weixin, R.id.ll_share_QQ, R.id.ll_share_pengyou, R.id.ll_share_weibo})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_share_weixin:

                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new MyUMsharelistener()).share();
                break;
            case R.id.ll_share_QQ:
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new MyUMsharelistener()).share();
                break;
            case R.id.ll_share_pengyou:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new MyUMsharelistener()).share();
                break;
            case R.id.ll_share_weibo:
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(new MyUMsharelistener()).share();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Receives UMeng share callbacks and shows a toast for success, failure or cancel; for a
     * failure, the throwable's message is also logged.
     */
    class MyUMsharelistener implements UMShareListener {  //友盟分享回调接口

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            activity.MyToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            activity.MyToast("分享失败");
            LogUtil.e("==分享失败原因==" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            activity.MyToast("分享取消");
        }
    }

}
