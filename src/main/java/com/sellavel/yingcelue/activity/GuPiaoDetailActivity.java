/*
 * Shows one stock's detail screen: a quote panel, a chart in a WebView, and a list of community
 * posts about the stock, with buttons to follow the stock, write a post, or buy. On every resume,
 * loadData fetches the quote. When that finishes with data, setData fills the text views and
 * updata fetches the K-line and time-share chart addresses. getmessage loads the post list in
 * parallel. The fields info, K_LINE, F_LINE and LineType are shared between callbacks and click
 * handlers: loadUrl reads the current LineType and the matching address to decide what the WebView
 * shows. Every request sends the stored token, and a status or result of "-1" sends the user to
 * LoginActivity and finishes this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.GuPiaoDEtailBean;
import com.sellavel.yingcelue.bean.MyHuDongBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.MyImageLoader;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;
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

@ContentView(R.layout.activity_gu_piao_detail)
public class GuPiaoDetailActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.tv_gupiaoname)
    private TextView tv_gupiaoname;
    @ViewInject(R.id.tv_gid)
    private TextView tv_gid;
    @ViewInject(R.id.tv_nowprice)
    private TextView tv_nowprice;
    @ViewInject(R.id.tv_increase)
    private TextView tv_increase;
    @ViewInject(R.id.tv_increper)
    private TextView tv_increper;
    @ViewInject(R.id.tv_todaymax)
    private TextView tv_todaymax;
    @ViewInject(R.id.tv_todaymin)
    private TextView tv_todaymin;
    @ViewInject(R.id.tv_tranumber)
    private TextView tv_tranumber;
    @ViewInject(R.id.tv_traamount)
    private TextView tv_traamount;
    @ViewInject(R.id.tv_harden)
    private TextView tv_harden;
    @ViewInject(R.id.tv_stop)
    private TextView tv_stop;
    @ViewInject(R.id.tv_min)
    private TextView tv_min;
    @ViewInject(R.id.tv_max)
    private TextView tv_max;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.tv_close)
    private TextView tv_close;
    @ViewInject(R.id.ll_we)
    private LinearLayout ll_we;
    @ViewInject(R.id.ll_XiangQ)
    private LinearLayout ll_XiangQ;
    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;
    @ViewInject(R.id.tv_guanzhu)
    private TextView tv_guanzhu;

    //评论列表
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    /**
     * Parsed quote payload from the last successful detail request. It is kept across resumes, so
     * a later failed request leaves the earlier data in place, and onFinished still calls setData
     * with it.
     */
    private GuPiaoDEtailBean.InfoBean info;
    private String g_id;
    private BaseActivity activity;
    /**
     * porn and porns come from the "profit_loss" and "profit_loss_bfb" extras. "1" selects the
     * red, plus-signed style in setData. Any other value, including null, selects green with no
     * sign. Both are passed on to MaiRuActivity as "porn" and "porns".
     */
    private String porn;
    private String porns;
    /**
     * good_id keys the detail, time-share, post list, follow and new-post requests. The K-line
     * request and the buy screen use g_id instead.
     */
    private String good_id;
    private String isguanzhu;
    /**
     * Sent unchanged as the "type" of the follow request. It is also logged in onCreate.
     */
    private String type;
    /**
     * Defaults to "1" and is replaced only when the starting intent carries a "mairuType" extra.
     * The value is forwarded to MaiRuActivity.
     */
    private String mairuType = "1";
    private int LineType = 2; //走势图类型 1：分时图，2：K线图
    private List<MyHuDongBean.InfoBean> myHuDongBeanInfo;

    /**
     * Both chart addresses start empty, and loadUrl treats empty as "no chart". Until a request
     * fills them, tv_empty is shown in place of the WebView.
     */
    private String K_LINE = ""; //K线图
    private String F_LINE = ""; //分时图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_piao_detail);
        // Extras are read before view injection because they only fill plain fields. Any missing
        // extra stays null.
        good_id = getIntent().getStringExtra("good_id");
        g_id = getIntent().getStringExtra("g_id");
        type = getIntent().getStringExtra("type");
        // hasExtra keeps the default "1" when the extra is absent. If the extra is present but not
        // a String, getStringExtra yields null, and that null replaces the default.
        mairuType = getIntent().hasExtra("mairuType") ? getIntent().getStringExtra("mairuType") : mairuType;
        Log.i("====股票详情===", "" + type);
        // Binds every @ViewInject field and the @Event click method. tv_right, tv_title and
        // recycler are used right after this line, so this call must stay above them.
        x.view().inject(this);
        activity = this;
        tv_right.setVisibility(View.GONE);
        tv_title.setText("股票详情");
        // The vertical layout manager is set once here. getmessage replaces only the adapter on
        // each load.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        porns = getIntent().getStringExtra("profit_loss_bfb");
        porn = getIntent().getStringExtra("profit_loss");
    }


    /**
     * Both requests run on every return to the foreground, not only on first start. The quote and
     * the post list therefore refresh when the user comes back from screens this activity opens,
     * such as the post or buy screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求数据
        loadData();
        //获取社区评论信息
        getmessage();
    }

    /**
     * Posts the token and good_id to the detail endpoint and keeps the parsed InfoBean in info.
     * The UI is updated only in onFinished, after success or failure, and only if info is
     * non-null.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("good_id", good_id);
        showDialog();
        Set<String> set = map.keySet();
        for (String s : set) {
            // The token value is replaced with "***" in the log. Every other parameter is logged
            // as is; this same pattern repeats in the other request methods.
            Log.e("====股票详情-参数===" + s, "" + ("token".equals(s) ? "***" : map.get(s)));
        }
        XUtil.Post("https://www.stockapp.example/Api/Goods/sharesDetail", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("====股票详情===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // optString returns "" when status is missing, so a reply without status falls
                    // through to the last branch and toasts its "info" text.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        GuPiaoDEtailBean guPiaoDEtailBean = gson.fromJson(result, GuPiaoDEtailBean.class);
                        info = guPiaoDEtailBean.getInfo();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(GuPiaoDetailActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.optString("info"));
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
                // onFinished runs after both success and error. Checking info here covers the
                // first load, where a failure leaves info null and nothing is drawn. setData must
                // run before updata because updata does not touch the text views.
                if (info != null) {
                    setData();
                    //设置k,f线
                    updata();
                }
                closeDialog();
            }
        });
    }

    /**
     * Configures the WebView, then fires two independent requests: the K-line request stores
     * K_LINE and calls loadUrl at once, while the time-share request only stores F_LINE. Because
     * LineType starts at 2, the K-line chart appears by itself, and the time-share chart is shown
     * when the user taps ll_1. The method runs again on each resume that yields info, so the
     * client and both requests are set up again each time.
     */
    private void updata() {
        //基本设置
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Below KitKat, the WebView database path is set by hand under the app's data directory.
        // From KitKat on, this branch is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }

        // Everything inside this block needs the WebView: the client, both chart requests, and the
        // loadUrl they lead to.
        if (webView != null) {

            //设置客户端
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {//页面finish后执行
                    super.onPageFinished(view, url);
                }
            });
            //获取K线数据
            webView.getSettings().setJavaScriptEnabled(true);
            Map<String, Object> kMap = new HashMap<String, Object>();
            kMap.put("token", Prefer.getInstance().getToken());
            // The K-line endpoint takes the stock code g_id under the key "Code". The time-share
            // request below sends good_id as "id" instead.
            kMap.put("Code", g_id);
            Set<String> kSet = kMap.keySet();
            for (String s : kSet) {
                Log.e("====K线图-参数===" + s, "" + ("token".equals(s) ? "***" : kMap.get(s)));
            }
            XUtil.Post("https://www.stockapp.example/Api/Api/getSharesKline", kMap, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("====K线图详情===", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Unlike the other endpoints, the chart endpoints report success in
                        // "result", not "status". getString throws when "result" is missing, and
                        // the catch below then only prints the trace.
                        if (jsonObject.getString("result").equals("1")) {
                            // loadUrl is called right after storing the address, so a K-line reply
                            // redraws the WebView only while LineType is still 2. If the user has
                            // switched to time-share, the new value waits until ll_2 is tapped.
                            K_LINE = jsonObject.getString("kline");
                            loadUrl();
                        } else if ("-1".equals(jsonObject.getString("result"))) {
                            activity.MyToast("请重新登录");
                            startActivity(new Intent(activity, LoginActivity.class));
                            activity.finish();
                        } else {
                            MyToast(jsonObject.optString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
            // 2.获取分时图数据
            Map<String, Object> fMap = new HashMap<String, Object>();
            fMap.put("token", Prefer.getInstance().getToken());
            fMap.put("id", good_id);
            Set<String> set = fMap.keySet();
            for (String s : set) {
                Log.e("====分时图-参数===" + s, "" + ("token".equals(s) ? "***" : fMap.get(s)));
            }
            XUtil.Post("https://www.stockapp.example/Api/Api/getSharesFline", fMap, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("====分时图详情===", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("result").equals("1")) {
                            // Only stored here, with no redraw. If this reply arrives after the
                            // user has already tapped ll_1, the empty placeholder stays until ll_1
                            // is tapped again.
                            F_LINE = jsonObject.getString("fline");
                        } else if ("-1".equals(jsonObject.getString("result"))) {
                            MyToast("请重新登录");
                            startActivity(new Intent(GuPiaoDetailActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            MyToast(jsonObject.optString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    /**
     * Loads the first page of posts for this stock and installs a fresh adapter over the returned
     * list each time. dianzan calls this method again after a like succeeds, so the counts
     * refresh.
     */
    private void getmessage() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goods_id", good_id);
        // type "1" and page "0" are fixed, so only one page is ever requested here.
        map.put("type", "1");
        map.put("page", "0");
        showDialog();
        XUtil.Post("https://www.stockapp.example/Api/Dynamic/dynamicList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when status is absent, so that reply is caught below and
                    // neither the toast nor the login redirect happens.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyHuDongBean myHuDongBean = gson.fromJson(result, MyHuDongBean.class);
                        myHuDongBeanInfo = myHuDongBean.getInfo();
                        // A new anonymous adapter replaces the old one on every load. Its onBind
                        // reads the myHuDongBeanInfo field, so it always reflects the list from
                        // the latest reply.
                        recycler.setAdapter(new BaseRVAdapter(getApplicationContext(), myHuDongBeanInfo) {
                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.my_hudong_item;
                            }

                            @Override
                            public void onBind(BaseViewHolder holder, final int position) {
                                holder.setTextView(R.id.tv_title, myHuDongBeanInfo.get(position).getTitle());
                                holder.setTextView(R.id.tv_content, myHuDongBeanInfo.get(position).getContent());
                                // The avatar is loaded only when the URL is non-empty, and the
                                // separate image view is hidden for every row.
                                if (!TextUtils.isEmpty(myHuDongBeanInfo.get(position).getPerson_img())) {
                                    MyImageLoader.displayImage(myHuDongBeanInfo.get(position).getPerson_img(), (CircleImageView) holder.getView(R.id.img_person), false);
                                }
                                holder.getImageView(R.id.img).setVisibility(View.GONE);
                                holder.setTextView(R.id.tv_persomname, myHuDongBeanInfo.get(position).getperson_name());
                                holder.setTextView(R.id.tv_zan, myHuDongBeanInfo.get(position).getPraise_num() + "个赞");
                                // position is captured when the row is bound. The click then likes
                                // that row's post id with type "1" through dianzan.
                                holder.getTextView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dianzan(myHuDongBeanInfo.get(position).getDid(), "1");
                                    }
                                });
                                holder.setTextView(R.id.tv_huifu, myHuDongBeanInfo.get(position).getDiscuss_num() + "条回复");
                                holder.getView(R.id.tv_huifu).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                // Opens the post's detail screen with its did and type "1". The
                                // reply counter above has an empty click handler, so tapping it
                                // does nothing.
                                holder.getView(R.id.ll_XiangQ).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, TieZiXiangQActivity.class);
                                        intent.putExtra("did", myHuDongBeanInfo.get(position).getDid());
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                    }
                                });

                            }
                        });
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        // Any status other than "1" or "-1" shows the fixed "no comments" toast
                        // here, not the server's info text.
                        MyToast("暂无评论");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    /**
     * Fills the quote panel from the first entry of info's shares list. It assumes that list has
     * at least one entry, because every line calls get(0).
     */
    private void setData() {

        tv_gupiaoname.setText(info.getShares().get(0).getName());
        tv_gid.setText(info.getShares().get(0).getGid());
        //涨跌额
        if ("1".equals(porn)) {
            // The colour and sign come from the intent extras porn and porns, not from the fetched
            // quote. For example, with porn "1" and an increase of "0.35", both price and change
            // turn red and the change reads "+0.35". With any other porn, they turn green and the
            // change reads "0.35".
            tv_nowprice.setTextColor(getResources().getColor(R.color.color_red197));
            tv_increase.setTextColor(getResources().getColor(R.color.color_red197));
            tv_nowprice.setText(info.getShares().get(0).getNowprice());
            tv_increase.setText("+" + info.getShares().get(0).getIncrease());
        } else {
            tv_nowprice.setTextColor(getResources().getColor(R.color.green_66));
            tv_increase.setTextColor(getResources().getColor(R.color.green_66));
            tv_nowprice.setText(info.getShares().get(0).getNowprice());
            tv_increase.setText(info.getShares().get(0).getIncrease());
        }
        //涨跌幅度
        if ("1".equals(porns)) {
            // With porns "1" and an increper of "1.2", this reads "+1.2%" in red. Otherwise it
            // reads "1.2%" in green, and the "%" is always appended.
            tv_increper.setTextColor(getResources().getColor(R.color.color_red197));
            tv_increper.setText("+" + info.getShares().get(0).getIncreper() + "%");
        } else {
            tv_increper.setTextColor(getResources().getColor(R.color.green_66));
            tv_increper.setText(info.getShares().get(0).getIncreper() + "%");
        }

        String starproce = info.getShares().get(0).getStarproce();
        String stopproce = info.getShares().get(0).getEndprice();//昨收
        // The open and previous-close views are written only when the values are non-empty, so an
        // empty value leaves whatever text the view already had. The high, low, volume and
        // turnover lines below are always written.
        if (!TextUtils.isEmpty(starproce)) {
            tv_todaymax.setText("今开 " + starproce);
        }
        if (!TextUtils.isEmpty(stopproce)) {
            tv_todaymin.setText("昨收 " + stopproce);
        }
        //最高
        tv_max.setText("最高 " + info.getShares().get(0).getTodaymax());
        //最低
        tv_min.setText("最低 " + info.getShares().get(0).getTodaymin());
        //成交量
        tv_tranumber.setText("成交量 " + info.getShares().get(0).getTranumber());

        //成交额
        tv_traamount.setText("成交额 " + info.getShares().get(0).getTraamount());

        //测试
        Log.e("test0926", "数字长度 ++ " + info.getShares().get(0).getTraamount().length());

        //涨停价
        tv_harden.setText("涨停价 " + info.getShares().get(0).getHarden());

        //跌停价
        tv_stop.setText("跌停价 " + info.getShares().get(0).getStop());
        //"1"：已关注
        isguanzhu = info.getShares().get(0).getIs_guanzhu();
        // Only "1" means followed. Any other value, including null, shows the plain follow label.
        if ("1".equals(isguanzhu)) {
            tv_guanzhu.setText("已关注");
        } else {
            tv_guanzhu.setText("关注");
        }
    }

    /**
     * Shows the chart that LineType selects, or tv_empty when that chart's address is still empty.
     * Only the values 1 and 2 are handled; any other value changes nothing.
     */
    private void loadUrl() {
        switch (LineType) {
            case 1://分时图
                if (!TextUtils.isEmpty(F_LINE)) {
                    webView.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    webView.loadUrl(F_LINE);
                    Log.e("====分时图-链接===", F_LINE);
                } else {
                    webView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                break;
            case 2: //K线图
                if (!TextUtils.isEmpty(K_LINE)) {
                    webView.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // The stock code is appended directly to the stored address with no separator.
                    // For example, K_LINE "abc" and g_id "600519" load "abc600519". The time-share
                    // address above is loaded unchanged.
                    webView.loadUrl(K_LINE + g_id);
                    Log.e("====K线图-链接===", K_LINE + g_id);
                } else {
                    webView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //点击事件
    @Event(value = {R.id.tv_close, R.id.ll_1, R.id.ll_2, R.id.tv_guanzhu, R.id.tv_fatie, R.id.tv_lijigoumai, R.id.rl_left}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        // Only the post and buy cases set intent, and a single startActivity at the end runs them.
        // The other cases act inline and leave intent null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            // The two tabs mirror each other: each tab colours its own label red and shows its
            // underline, greys and hides the other, sets LineType, then redraws through loadUrl
            // using whatever address is already stored.
            case R.id.ll_1://fen shi
                ll_1.setTextColor(getResources().getColor(R.color.color_red197));
                line1.setVisibility(View.VISIBLE);
                ll_2.setTextColor(getResources().getColor(R.color.text51));
                line2.setVisibility(View.INVISIBLE);
                LineType = 1;
                loadUrl();
                break;
            case R.id.ll_2://rik
                ll_1.setTextColor(getResources().getColor(R.color.text51));
                line1.setVisibility(View.INVISIBLE);
                ll_2.setTextColor(getResources().getColor(R.color.color_red197));
                line2.setVisibility(View.VISIBLE);
                LineType = 2;
                loadUrl();
                break;
            case R.id.tv_guanzhu:
                guanzhuGupiao();
                break;
            case R.id.tv_close:
                // Toggles the three detail sections together with the button text. Only GONE and
                // VISIBLE are tested, so if ll_XiangQ is ever INVISIBLE, a tap does nothing.
                if (ll_XiangQ.getVisibility() == View.GONE) {
                    ll_XiangQ.setVisibility(View.VISIBLE);
                    ll_we.setVisibility(View.VISIBLE);
                    ll_type.setVisibility(View.VISIBLE);
                    tv_close.setText("关闭详情");

                } else if (ll_XiangQ.getVisibility() == View.VISIBLE) {
                    ll_XiangQ.setVisibility(View.GONE);
                    ll_we.setVisibility(View.GONE);
                    ll_type.setVisibility(View.GONE);
                    tv_close.setText("打开详情");
                }
                break;
            case R.id.tv_fatie:
                intent = new Intent(this, FaBuActivity.class);
                intent.putExtra("good_id", good_id);
                intent.putExtra("type", "1");
                break;
            case R.id.tv_lijigoumai:
                intent = new Intent(this, MaiRuActivity.class);
                intent.putExtra("good_id", good_id);
                intent.putExtra("g_id", g_id);
                intent.putExtra("mairuType", mairuType);
                intent.putExtra("porn", porn);
                intent.putExtra("porns", porns);
                break;
            default:

                break;
        }

        // startActivity runs only for the two cases that built an intent. The others, including
        // default, fall through with null.
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Sends a follow request and updates the label from the reply. Status "1" with info "已关注"
     * shows the followed label. Status "2" with info "已取消" shows the plain follow label. Status
     * "1" with "已取消" leaves the label as it is. The isguanzhu field is not updated here.
     */
    private void guanzhuGupiao() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("good_id", good_id);
        // type comes from the starting intent and is sent as is, so it is null when the extra was
        // missing.
        map.put("type", type);

        Set<String> set = map.keySet();
        for (String s : set) {
            LogUtil.e("==关注股票==：" + s + ":" + ("token".equals(s) ? "***" : map.get(s)));
        }

        showDialog();
        XUtil.Post("https://www.stockapp.example/Api/Follow/follow", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==关注股票==：" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String status = jsonObject.optString("status");
                    if ("1".equals(status)) {
                        if ("已关注".equals(jsonObject.optString("info"))) {
                            tv_guanzhu.setText("已关注");
                        } else if ("已取消".equals(jsonObject.optString("info"))) {

                        }
                    } else if ("2".equals(status)) {
                        if ("已取消".equals(jsonObject.optString("info"))) {
                            tv_guanzhu.setText("关注");
                        }
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        MyToast(jsonObject.optString("info"));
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
                closeDialog();
            }
        });

    }

    //释放WebView资源
    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy: its cache is cleared, it is paused,
        // then destroyed. After this it must not be used again.
        if (webView != null) {
            webView.clearCache(true);
            webView.onPause();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 点赞
     */
    private void dianzan(String did, String type) {

        //请求数据集合
        Map<String, Object> map = new HashMap();
        // Likes one post by did. type is "1" from the row click. A reply with status "1" reloads
        // the whole post list through getmessage to show the new count. Other statuses either
        // redirect to login or toast the server's info text.
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        map.put("type", type);

        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--帖子赞--" + key, value + "\n");
            }
        }
        //上传数据
        showDialog();
        XUtil.Post("https://www.stockapp.example/Api/Dynamic/Fabulous", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子赞==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    if ("1".equals(status)) {
                        getmessage();
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        String info = object.optString("info");
                        MyToast(info);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // closeDialog also runs in onFinished after an error, so on a failed request it is
                // called twice.
                closeDialog();
                ex.printStackTrace();
            }
        });

    }

}
