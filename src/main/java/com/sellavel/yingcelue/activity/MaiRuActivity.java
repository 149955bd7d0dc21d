/*
 * Buy screen for a single stock. It takes the stock and trade type from the launching Intent,
 * loads the stock's quote and trading parameters, and shows the quote, a chart and a cost
 * breakdown. Choosing an amount or a leverage runs jisuanNum, which sets the share count and
 * service fee and then calls jisuanShouYi for the estimated profit and total. While the screen is
 * resumed, the quote is reloaded about every 3 seconds through timeHandler. setData must finish
 * before the calculation methods run, because they read maiRuBean, buy_price, levers and fee from
 * it. After the user confirms, goumai posts the order, and mrHandler closes the screen once the
 * order succeeds.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MaiRuBean;
import com.sellavel.yingcelue.bean.ScreeningBean;
import com.sellavel.yingcelue.dialog.SimpleArcDialog;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.ToastUtils;
import com.sellavel.yingcelue.utils.XUtil;

import java.text.DecimalFormat;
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

/**
 * xUtils takes the layout from this annotation when x.view().inject runs in onCreate.
 */
@ContentView(R.layout.activity_mai_ru)
public class MaiRuActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_gupiaoname)
    private TextView tv_gupiaoname;
    @ViewInject(R.id.tv_gid)
    private TextView tv_gid;
    @ViewInject(R.id.tv_ganggan)
    private TextView tv_ganggan;
    @ViewInject(R.id.et_money)
    private TextView et_money;
    @ViewInject(R.id.et_xinyongjin)
    private EditText et_xinyongjin;
    @ViewInject(R.id.tv_nowprice)
    private TextView tv_nowprice;
    @ViewInject(R.id.tv_increase)
    private TextView tv_increase;
    @ViewInject(R.id.tv_increper)
    private TextView tv_increper;
    @ViewInject(R.id.tv_harden)
    private TextView tv_harden;
    @ViewInject(R.id.tv_max)
    private TextView tv_max;
    @ViewInject(R.id.tv_stop)
    private TextView tv_stop;
    @ViewInject(R.id.tv_next)
    private TextView tv_next;
    @ViewInject(R.id.tv_traamount)
    private TextView tv_traamount;
    @ViewInject(R.id.tv_tranumber)
    private TextView tv_tranumber;
    @ViewInject(R.id.tv_min)
    private TextView tv_min;
    @ViewInject(R.id.item_1)
    private TextView item_1;
    @ViewInject(R.id.item_2)
    private TextView item_2;
    @ViewInject(R.id.view1)
    private View view1;
    @ViewInject(R.id.view2)
    private View view2;
    @ViewInject(R.id.ll_diyan)
    private LinearLayout ll_diyan;
    @ViewInject(R.id.cb_isdiyan)
    private CheckBox cb_isdiyan;
    @ViewInject(R.id.cb_isaggren)
    private CheckBox cb_isaggren;
    @ViewInject(R.id.tv_yu_e)
    private TextView tv_yu_e;
    @ViewInject(R.id.tv_xieyi)
    private TextView tv_xieyi;
    @ViewInject(R.id.ll_XiangQ)
    private LinearLayout ll_XiangQ;
    @ViewInject(R.id.tv_close)
    private TextView tv_close;
    @ViewInject(R.id.ll_detail)
    private LinearLayout ll_detail;
    @ViewInject(R.id.tv_totalprice)
    private TextView tv_totalprice;
    @ViewInject(R.id.tv_buynum)
    private TextView tv_buynum;
    @ViewInject(R.id.tv_makprice)
    private TextView tv_makprice;
    @ViewInject(R.id.tv_zhiying)
    private TextView tv_zhiying;
    @ViewInject(R.id.tv_zhishun)
    private TextView tv_zhishun;
    @ViewInject(R.id.tv_todaymax)
    private TextView tv_todaymax;
    @ViewInject(R.id.tv_todaymin)
    private TextView tv_todaymin;
    @ViewInject(R.id.tv_kezhengmoney)
    private TextView tv_kezhengmoney;
    @ViewInject(R.id.tv_fuwufee)
    private TextView tv_fuwufee;
    @ViewInject(R.id.tv_hongbao)
    private TextView tv_hongbao;
    @ViewInject(R.id.tv_zhiyingbfb)
    private TextView tv_zhiyingbfb;
    @ViewInject(R.id.tv_zhisunbfb)
    private TextView tv_zhisunbfb;
    @ViewInject(R.id.tv_ganggan_add)
    private TextView tv_ganggan_add;
    @ViewInject(R.id.tv_ganggan_jian)
    private TextView tv_ganggan_jian;
    @ViewInject(R.id.recycler_tuijian)
    private RecyclerView recycler_tuijian;
    @ViewInject(R.id.ll_typee)
    private LinearLayout ll_typee;
    @ViewInject(R.id.ll_hongbao)
    LinearLayout ll_hongbao;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.ll_wes)
    private LinearLayout ll_wes;
    @ViewInject(R.id.ll_td)
    private LinearLayout ll_td;

    /**
     * Sent with both the detail request and the order. item_1 sets it to 0 and item_2 sets it to
     * 1, and each click then reloads the data.
     */
    private int defer_type = 0;//委托类型;
    /**
     * Confirmation popup that tv_next shows. Its sure listener calls goumai.
     */
    private MaiRuPopWindow maiRuPopWindow;
    private SimpleArcDialog simpleArcDialog;
    private ScreeningBean screeningBean;
    private double serviceFee = 0;//服务费
    private int bao_id = 0;
    private double hangbao_money = 0.00d;
    private double hongbao_manjian = 0.00d;
    private String hongbao_time = "";
    private String dids = "";
    private List<ScreeningBean> hangbao_moneys = new ArrayList<>();
    /**
     * While true, each setData resets target_profit to the server maximum. The first +/- tap on
     * the take-profit buttons sets it false, so later polls keep the value the user picked.
     */
    private boolean needChangeZhiYin = true;
    /**
     * Same role as needChangeZhiYin, but for target_loss and the stop-loss buttons.
     */
    private boolean needChangeZhiSun = true;
    /**
     * Request code for HongbaoActivity. onActivityResult compares against it.
     */
    private int CHOOSEHONGBAO = 11111;
    /**
     * An empty string means no coupon has been picked. jisuanShouYi and goumai both test for
     * emptiness before using the coupon fields.
     */
    private String hongbaoId="";

    /**
     * 1 shows the F_LINE URL and 2 shows the K_LINE URL. Its start value of 2 means the K-line
     * chart appears first.
     */
    private int LineType = 2;
    /**
     * Filled from the K-line reply in updata. loadUrl appends g_id to it before loading.
     */
    private String K_LINE = "";
    private String F_LINE = "";
    /**
     * The "#.00" pattern drops the leading zero, so 0.5 formats as ".50" and 0 formats as ".00".
     */
    private DecimalFormat df = new DecimalFormat("#.00");

    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    //要传的参数；
    private int pay_price = 0;//购买价格(投入保证金=投资额)；
    /**
     * Subtracted from the total in jisuanShouYi.
     */
    private int youhui_price = 0;//可优惠的信用金额
    /**
     * Share count from jisuanNum, always a multiple of 100. tv_next refuses to order while it is
     * 0.
     */
    private int buynum = 0;//购买股数；
    /**
     * Upper bound for target_profit, recomputed on every setData from the current price.
     */
    private double target_profit_max = 0;// 止盈;
    private double target_loss = 0;// 止损;
    /**
     * Lower bound for target_loss, recomputed on every setData from the current price.
     */
    private double target_loss_max = 0;// 止损;
    private String good_id;// 股票id;
    private String good_name;// 股票名称;
    private String coupon = "";//优惠券id
    private double target_profit;
    /**
     * Stays 0 until the first successful setData. jisuanNum and tv_next both check for 0 before
     * dividing or ordering.
     */
    private double buy_price = 0.00d; //买入价格(当前股票价格)；
    /**
     * Order flag toggled by cb_isdiyan: "1" when checked and "0" otherwise.
     */
    private String is_oneday = "0";// 1日内清仓0否
    private String mairuType;//0真仓实盘1模拟合约2模拟实盘;
    private String g_id;//股票代码;
    private String porn;//0盘后买入即次日买入。1盘中交易买入。
    private String porns;
    /**
     * Text copy of tv_ganggan. It is refreshed in setData and by the +/- leverage buttons, and
     * goumai sends it.
     */
    private String buy_lever;//杠杆倍数
    /**
     * Maximum leverage, taken from the server on every setData. The + button stops at this value.
     */
    private int lever = 5;
    private String increper;
    /**
     * Currently chosen leverage, read back from tv_ganggan on every setData. jisuanNum multiplies
     * the amount by it.
     */
    private int levers = 0;
    private int zhishunbfb;
    private int zhiyingbfb;

    private MaiRuBean maiRuBean;
    private Double fee;
    private String order_id;//（买入成功的order_id）
    /**
     * Set in onPause and cleared in onResume. A detail reply that arrives while it is true does
     * not schedule the next poll.
     */
    private boolean isPause = false;//界面是否已暂停

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event click method to this instance. Every view
        // access below depends on it having run.
        x.view().inject(this);
        good_id = getIntent().getStringExtra("good_id");
        g_id = getIntent().getStringExtra("g_id");
        mairuType = getIntent().getStringExtra("mairuType");
        // With no mairuType, ll_td and view1 keep their visibility from the layout.
        if (TextUtils.isEmpty(mairuType)) {
        } else {
            // Type "2" hides the ll_td row and its view1 indicator. Every other type shows them.
            if ("2".equals(mairuType)) {//模拟实盘
                ll_td.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            } else {
                ll_td.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            }
        }
        ll_hongbao.setVisibility(View.VISIBLE);

        tv_right.setVisibility(View.GONE);
        tv_title.setText("买入");
        // Four-column grid for the recommended credit amounts that initRecycle fills.
        recycler_tuijian.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        setListener();
        porn = getIntent().getStringExtra("porn");//判断是盘后还是盘中买入
        porns = getIntent().getStringExtra("porns");//判断是盘后还是盘中买入

        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MaiRuActivity.this, ProtocolActivity.class).putExtra("type", "2"));
            }
        });
        // First full load, which shows the loading dialog, rebuilds the recommended grid and loads
        // the chart. onResume then runs right after onCreate and starts a second load without the
        // dialog.
        loadData(true);
        simpleArcDialog = new SimpleArcDialog(this);
        simpleArcDialog.setCanceledOnTouchOutside(false);
        maiRuPopWindow = new MaiRuPopWindow(this);
    }

    /**
     * Wires the credit-amount field and the one-day checkbox. Both write fields that jisuanNum and
     * goumai read.
     */
    private void setListener() {
        et_xinyongjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves pay_price and the displayed numbers unchanged.
                if (!TextUtils.isEmpty(et_xinyongjin.getText().toString().trim())) {
                    int xinyongjin = Integer.parseInt(et_xinyongjin.getText().toString().trim());
                    // For example, 250 shows a toast, sets pay_price to 0 and shows 0 shares. 3000
                    // passes through unchanged.
                    if (xinyongjin % 100 != 0) {
                        MyToast("投入信用金必须为100的倍数");
                        pay_price = 0;//不合规的金额不沿用上次的值
                        jisuanNum(pay_price);
                    } else {
                        // Because the amount is already divisible by 100, this keeps the typed
                        // value. It also runs when initRecycle sets the field's text, so a tap on
                        // a recommended amount calculates through here too.
                        pay_price = (xinyongjin / 100) * 100;
                        jisuanNum(pay_price);
                    }
                }
            }
        });
        cb_isdiyan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Maps the checkbox to the "1"/"0" string that goumai sends as is_oneday.
                if (b) {
                    is_oneday = "1";
                } else {
                    is_oneday = "0";
                }
            }
        });
    }

    /**
     * Fetches the quote and trading parameters for good_id under the current type and defer_type.
     * needLoading separates a full load (dialog, leverage reset, recommended grid, chart) from a
     * silent poll.
     */
    private void loadData(final boolean needLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", mairuType);
        map.put("good_id", good_id);
        map.put("defer_type", defer_type);
        // Logs every parameter except the token.
        Set<String> set = map.keySet();
        for (String key : set) {
            if ("token".equals(key)) {
                continue;
            }
            LogUtil.e(key + "====买入详情参数===" + map.get(key));
        }
        if (needLoading) {
            showDialog();
        }
        XUtil.Post("https://www.trade-api.example/Api/Goods/buy_sharesDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("====买入信息接口===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // Status "1" parses the whole reply into maiRuBean and fills the screen. Only
                    // full loads also rebuild the chart, so polls leave the WebView alone.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        maiRuBean = gson.fromJson(result, MaiRuBean.class);
                        setData(needLoading, maiRuBean);
                        if (needLoading) {
                            updata();
                        }
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MaiRuActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after any reply that reaches onSuccess, including error statuses and JSON
                // failures, so polling continues through them. onError schedules nothing, so a
                // network error stops polling until the next onResume.
                if (!isPause) {//暂停后回来的结果不再续刷新，onResume 时重新开始
                    timeHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                LogUtil.d("错误========" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes only the dialog that showDialog opened for a full load.
                if (needLoading) {
                    closeDialog();
                }
            }
        });
    }

    /**
     * Sets up the WebView, requests the K-line and time-share chart URLs, and shows whichever
     * chart LineType selects.
     */
    private void updata() {//更新加载webView
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Below KitKat the WebView database path is set explicitly to the app's databases folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String dir = webView.getContext().getPackageName();
            webSettings.setDatabasePath("/data/data/" + dir + "/databases/");
        }
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);

            Map<String, Object> kMap = new HashMap<>();
            kMap.put("token", Prefer.getInstance().getToken());
            kMap.put("Code", g_id);
            Set<String> kSet = kMap.keySet();
            for (String key : kSet) {
                if ("token".equals(key)) {
                    continue;
                }
                Log.e("====K线图-参数===" + key, "" + kMap.get(key));
            }
            // Requests the K-line URL for the stock code g_id.
            XUtil.Post("https://www.trade-api.example/Api/Api/getSharesKline", kMap, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("====K线图详情===", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "result" is missing, and the catch
                        // below handles it. On "1" the new URL is stored and the chart is reloaded
                        // right away.
                        if (jsonObject.getString("result").equals("1")) {
                            K_LINE = jsonObject.getString("kline");
                            loadUrl();
                        } else if ("-1".equals(jsonObject.getString("result"))) {
                            MyToast("请重新登录");
                            startActivity(new Intent(MaiRuActivity.this, LoginActivity.class));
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

            Map<String, Object> fMap = new HashMap<>();
            fMap.put("token", Prefer.getInstance().getToken());
            fMap.put("id", good_id);
            Set<String> set = fMap.keySet();
            for (String key : set) {
                if ("token".equals(key)) {
                    continue;
                }
                Log.e("====分时图-参数===" + key, "" + fMap.get(key));
            }
            // Requests the time-share URL by good_id. Its reply only stores F_LINE and does not
            // call loadUrl, so the new URL shows on the next tab switch or reload.
            XUtil.Post("https://www.trade-api.example/Api/Api/getSharesFline", fMap, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("====分时图详情===", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("result").equals("1")) {
                            F_LINE = jsonObject.getString("fline");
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
            // Shows whatever URL is already stored. An empty value shows tv_empty instead, and the
            // K-line callback calls loadUrl again once its URL arrives.
            loadUrl();

        }

    }

    /**
     * Shows the chart for LineType, or tv_empty when that chart's URL has not been received yet.
     */
    private void loadUrl() {//加载对应的webView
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
            case 2://K线图
                if (!TextUtils.isEmpty(K_LINE)) {
                    webView.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // The K-line URL is completed by appending the stock code. For the time-share
                    // chart, F_LINE is loaded as received.
                    webView.loadUrl(K_LINE + g_id);
                    Log.e("====K线图-链接===", K_LINE + g_id);
                } else {
                    webView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Message 2 is posted 3 seconds after a successful order. It shows the success toast, hides
     * the progress dialog and closes the screen.
     */
    private Handler mrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.showToast(MaiRuActivity.this, "买入成功");
                    simpleArcDialog.dismiss();
                    finish();
                    break;
            }
        }
    };

    /**
     * Copies the first entry of the shares list and the canshu parameters into the views and
     * fields. With an empty shares list, get(0) throws. needChange is true only for full loads.
     */
    private void setData(boolean needChange, MaiRuBean maiRuBean) {
        screeningBean = new ScreeningBean();
        tv_gupiaoname.setText(maiRuBean.getInfo().getShares().get(0).getName());
        tv_gid.setText(maiRuBean.getInfo().getShares().get(0).getGid());
        // A negative increase shows the price row in green. Otherwise it is red with a "+" prefix:
        // for example "0.30" becomes "+0.30", while "-0.12" stays as given.
        if (Double.parseDouble(maiRuBean.getInfo().getShares().get(0).getIncrease()) < 0) {
            tv_nowprice.setTextColor(getResources().getColor(R.color.green_66));
            tv_nowprice.setText(df.format(new Double(maiRuBean.getInfo().getShares().get(0).getNowprice())));
            tv_increase.setTextColor(getResources().getColor(R.color.green_66));
            tv_increase.setText(maiRuBean.getInfo().getShares().get(0).getIncrease());
            tv_increper.setTextColor(getResources().getColor(R.color.green_66));
            tv_increper.setText(maiRuBean.getInfo().getShares().get(0).getIncreper() + "%");
        } else {
            tv_nowprice.setTextColor(getResources().getColor(R.color.color_red197));
            tv_nowprice.setText(df.format(new Double(maiRuBean.getInfo().getShares().get(0).getNowprice())));

            tv_increase.setTextColor(getResources().getColor(R.color.color_red197));
            tv_increase.setText("+" + maiRuBean.getInfo().getShares().get(0).getIncrease());
            tv_increper.setTextColor(getResources().getColor(R.color.color_red197));
            tv_increper.setText("+" + maiRuBean.getInfo().getShares().get(0).getIncreper() + "%");
        }

        increper = maiRuBean.getInfo().getShares().get(0).getIncreper();//涨幅
        good_name = maiRuBean.getInfo().getShares().get(0).getName();
        // Only a full load resets the leverage to the server value. Polls keep whatever the user
        // chose with the +/- buttons.
        if (needChange)
            tv_ganggan.setText(maiRuBean.getCanshu().getLever());
        // levers is reread from the displayed text, which carries the user's choice across polls.
        // Non-numeric text would make valueOf throw.
        levers = Integer.valueOf(tv_ganggan.getText().toString().trim());
        buy_lever = tv_ganggan.getText().toString();

        et_money.setText(df.format(new Double(maiRuBean.getInfo().getShares().get(0).getNowprice())));
        String starproce = maiRuBean.getInfo().getShares().get(0).getStarproce();//开盘
        String stopproce = maiRuBean.getInfo().getShares().get(0).getEndprice();//昨收

        if (!TextUtils.isEmpty(starproce))
            tv_todaymax.setText("今开 " + starproce);
        if (!TextUtils.isEmpty(stopproce))
            tv_todaymin.setText("昨收 " + stopproce);
        tv_max.setText("最高 " + maiRuBean.getInfo().getShares().get(0).getTodaymax());
        tv_min.setText("最低 " + maiRuBean.getInfo().getShares().get(0).getTodaymin());
        tv_tranumber.setText("成交量 " + maiRuBean.getInfo().getShares().get(0).getTranumber());
        tv_traamount.setText("成交额 " + maiRuBean.getInfo().getShares().get(0).getTraamount());
        tv_harden.setText("涨停价 " + maiRuBean.getInfo().getShares().get(0).getHarden());
        tv_stop.setText("跌停价 " + maiRuBean.getInfo().getShares().get(0).getStop());
        // buy_price follows the live price on every poll, so the share count and bounds are based
        // on the latest quote.
        buy_price = Double.parseDouble(maiRuBean.getInfo().getShares().get(0).getNowprice());//默认止盈止损金额
        // Example: price 10.00 with target_profit "0.1" gives a maximum of 11.00, and stop_loss
        // "0.05" gives a minimum of 9.50.
        target_profit_max = buy_price + buy_price * Double.parseDouble(maiRuBean.getCanshu().getTarget_profit());
        if (needChangeZhiYin)
            target_profit = target_profit_max;
        target_loss_max = buy_price - buy_price * Double.parseDouble(maiRuBean.getCanshu().getStop_loss());
        if (needChangeZhiSun)
            target_loss = target_loss_max;

        LogUtil.e("=======111111====" + df.format(((target_profit - buy_price) * 100 / buy_price)));
        LogUtil.e("=======2222222====" + df.format((buy_price - target_loss) * 100 / buy_price));
        // Example: target 11.00 on price 10.00 gives "10.00", which is 10%. intValue truncates, so
        // 9.99 shows as 9%.
        String yingformat = df.format(((target_profit - buy_price) * 100 / buy_price));
        String sunformat = df.format((buy_price - target_loss) * 100 / buy_price);

        int sunPercent = new Double(sunformat).intValue();
        int yingPercent = new Double(yingformat).intValue();
        LogUtil.e("=======止损====" + sunPercent + "===========止盈====" + yingPercent);
        if (needChangeZhiYin) {
            tv_zhiyingbfb.setText(yingPercent + "%");
            tv_zhiying.setText("" + df.format(target_profit));
        }
        if (needChangeZhiSun) {
            tv_zhisunbfb.setText(sunPercent + "%");
            tv_zhishun.setText("" + df.format(target_loss));
        }

        tv_yu_e.setText(df.format(new Double(maiRuBean.getInfo().getMymoney())));
        // Needed because "#.00" renders zero as ".00".
        if (Double.valueOf(maiRuBean.getInfo().getMymoney()) == 0) {//钱为零
            tv_yu_e.setText("0.00");
        }


        // Keeps the previous fee rate when the server sends an empty value. jisuanNum divides the
        // rate by 100, so it is a percentage.
        if (!TextUtils.isEmpty(maiRuBean.getCanshu().getService_fee()))
            serviceFee = Double.parseDouble(maiRuBean.getCanshu().getService_fee());
        // Polls do not rebuild the grid, so the highlighted amount survives them.
        if (needChange)
            initRecycle(maiRuBean.getRecommend());//推荐
        lever = Integer.valueOf(maiRuBean.getCanshu().getLever());
        // Both listeners are replaced on every setData. They keep levers between 1 and lever, so
        // with lever 5 a + tap at 5 only shows a toast. Each change recalculates the shares with
        // the current pay_price.
        tv_ganggan_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (levers < lever) {
                    levers++;
                    tv_ganggan.setText(String.valueOf(levers));
                    jisuanNum(pay_price);
                    buy_lever = tv_ganggan.getText().toString();
                } else {
                    MyToast("已为最高倍数");
                    buy_lever = tv_ganggan.getText().toString();
                }
            }
        });
        tv_ganggan_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (levers > 1) {
                    levers--;
                    tv_ganggan.setText(String.valueOf(levers));
                    jisuanNum(pay_price);
                    buy_lever = tv_ganggan.getText().toString();
                } else {
                    MyToast("已为最小倍数");
                    buy_lever = tv_ganggan.getText().toString();
                }
            }
        });
    }

    /**
     * Fills the grid with the server's recommended amounts. checkTextview is the highlighted cell.
     * Each new adapter starts with no selection, so the first cell gets selected again.
     */
    private void initRecycle(final List<String> recommend) {
        recycler_tuijian.setAdapter(new BaseRVAdapter(this, recommend) {
            private TextView checkTextview;

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_mairu;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.setTextView(R.id.text, recommend.get(position));
                final TextView textView = holder.getTextView(R.id.text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkTextview != null) {
                            checkTextview.setTextColor(getResources().getColor(R.color.text_hui6));
                            checkTextview.setBackgroundResource(R.drawable.shape_gray_3_stoke);
                        }
                        textView.setTextColor(getResources().getColor(R.color.color_red254));
                        textView.setBackgroundResource(R.drawable.shape_red_3_stoke);
                        checkTextview = textView;
                        // The amount string must parse as an integer. Setting the field text also
                        // fires the text watcher, which calls jisuanNum once more.
                        pay_price = Integer.parseInt(recommend.get(position));
                        et_xinyongjin.setText("" + pay_price);
                        jisuanNum(Integer.parseInt(recommend.get(position)));
                    }
                });
                // When the first cell is bound and nothing is selected yet, the first recommended
                // amount is selected automatically. This gives pay_price and the share count
                // values without a tap.
                if (position == 0 && checkTextview == null) {
                    textView.setTextColor(getResources().getColor(R.color.color_red254));
                    textView.setBackgroundResource(R.drawable.shape_red_3_stoke);
                    checkTextview = textView;
                    pay_price = Integer.parseInt(recommend.get(position));
                    et_xinyongjin.setText("" + pay_price);
                    jisuanNum(Integer.parseInt(recommend.get(position)));
                }
            }

        });
    }

    /**
     * Turns the credit amount into a share count in lots of 100 at the current leverage and price.
     * It then updates the market value and the service fee and refreshes the profit and total.
     */
    private void jisuanNum(int money) {
        if (buy_price == 0) {
            tv_buynum.setText("0");
            tv_makprice.setText("(市值：0)");
        } else {
            // levers * money is an int product, which is then divided by the double price.
            // Example: 5 × 1980 / 10.00 = 990.0.
            double buynum = levers * money / buy_price;
            // Allows 2% above the exact count. For 990 this gives 1009.8, which becomes 1000,
            // while the round-down gives 900. The two values differ, so 1000 shares are used. For
            // 1500 both values are 1500.
            int buynum_up = (int) (1.02 * buynum / 100) * 100;
            int buynum_min = (int) (buynum / 100) * 100;

            if (buynum_up != buynum_min) {
                this.buynum = buynum_up;
                tv_buynum.setText("" + buynum_up);
                tv_makprice.setText("(市值：" + (int) (buynum_up * buy_price) + ")");
            } else {
                this.buynum = buynum_min;
                tv_buynum.setText("" + buynum_min);
                tv_makprice.setText("(市值：" + (int) (buynum_min * buy_price) + ")");
            }

            // The rate is applied as a percent to the market value truncated to whole units.
            // Example: rate 0.3 on 1000 shares at 10.00 gives 30.00.
            fee = serviceFee / 100 * (int) (this.buynum * buy_price);
            tv_fuwufee.setText("支付服务费 " + new DecimalFormat("0.00").format(fee) + "元");
            jisuanShouYi();
        }
    }

    /**
     * "100.00": "100.00" * 0.10 = 10.0 +  100 = 110
     * "100.00": "100.00" * 1.10 = 110
     * 收益： 110 / 100.00 = 1.1 - 1 = 0.1 * "100.00" * "100" =  1000.00
     */
    private void jisuanShouYi() {
        // Uses the server's target_profit rate, not the target_profit field, so the take-profit
        // +/- buttons do not change this estimate.
        double zhiying = Double.parseDouble(maiRuBean.getInfo().getShares().get(0).getNowprice()) * (1 + Double.parseDouble(maiRuBean.getCanshu().getTarget_profit()));
        String formatted = new DecimalFormat("0.00").format(zhiying);
        // The share count is read back from tv_buynum, so jisuanNum must have set it first. Per
        // the example above, (11.00 / 10.00 − 1) × (1000 × 10.00) = 1000.00.
        double money = ((Double.parseDouble(formatted) / Double.parseDouble(maiRuBean.getInfo().getShares().get(0).getNowprice())) - 1) * (Double.parseDouble(tv_buynum.getText().toString()) * Double.parseDouble(maiRuBean.getInfo().getShares().get(0).getNowprice()));
        LogUtil.e("计算收益" + money);
        tv_kezhengmoney.setText(new DecimalFormat("#.00").format(money) + "元");
        // Example: pay_price 3000 plus a fee of 30 minus 0 gives 3030.
        double total = pay_price + fee - youhui_price;
        if (!hongbaoId.equals("")) {
            // With a coupon whose threshold is "1000" and amount "50", a total of 3030 shows
            // 2980.00. A total at or below the threshold is shown without the discount.
            if (total > Double.parseDouble(allmoney)) {
                tv_totalprice.setText(new DecimalFormat("#.00").format(total - Double.parseDouble(hongbaomoney)));
            } else {
                tv_totalprice.setText(new DecimalFormat("#.00").format(total));
            }
        } else {
            tv_totalprice.setText(new DecimalFormat("#.00").format(total));
        }
    }

    /**
     * xUtils routes clicks on all listed ids to this method. The flag/intent pair at the end
     * starts an activity only when flag is set.
     */
    @Event(value = {R.id.tv_next, R.id.tv_close, R.id.ll_1, R.id.ll_2, R.id.rl_left, R.id.item_1, R.id.item_2, R.id.tv_zhiying_jian, R.id.tv_zhiying_add, R.id.tv_zhisun_jian, R.id.tv_zhisun_add, R.id.tv_hongbao, R.id.iv_right},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean flag = false;
        switch (view.getId()) {
            case R.id.tv_next:
                // Any empty required value blocks the order. Only the credit-amount, price and
                // share-count cases have their own toast.
                if (TextUtils.isEmpty(et_xinyongjin.getText().toString().trim()) || TextUtils.isEmpty(String.valueOf(pay_price))
                        || TextUtils.isEmpty(good_id) || TextUtils.isEmpty(good_name) || TextUtils.isEmpty(is_oneday)
                        || TextUtils.isEmpty(String.valueOf(defer_type)) || TextUtils.isEmpty(mairuType)
                        || TextUtils.isEmpty(buy_lever) || TextUtils.isEmpty(increper)) {
                    if (TextUtils.isEmpty(et_xinyongjin.getText().toString().trim())) {
                        MyToast("信用金不能为空");
                    } else if (TextUtils.isEmpty(String.valueOf(pay_price))) {
                        MyToast("购买价格不能为空");
                    } else if (buynum == 0) {
                        MyToast("购买股数不能为空");
                    }
                } else {
                    // A valid order needs shares, a non-zero price and the agreement checkbox. It
                    // then goes through the confirmation popup before goumai runs.
                    if (buynum > 0 && !TextUtils.isEmpty(String.valueOf(buy_price)) && buy_price != 0) {
                        if (cb_isaggren.isChecked()) {
                            maiRuPopWindow.showAtLocation(view, Gravity.CENTER, -1, -1);
                            // A new sure listener is set on each tap, replacing the previous one.
                            maiRuPopWindow.setOnSureListener(new MaiRuPopWindow.setOnSureListener() {
                                @Override
                                public void onSure() {
                                    maiRuPopWindow.dismiss();
                                    goumai();
                                }
                            });
                        } else {
                            MyToast("请同意协议");
                        }
                    } else {
                        MyToast("当前金额为0，不能买入");
                    }

                }
                break;
            case R.id.tv_close:
                // The button text records the state. Closing happens only while ll_XiangQ is
                // visible.
                if (tv_close.getText().toString().equals("打开详情")) {
                    ll_detail.setVisibility(View.VISIBLE);
                    tv_close.setText("关闭详情");
                } else {
                    if (ll_XiangQ.getVisibility() == View.VISIBLE) {
                        ll_detail.setVisibility(View.GONE);
                        tv_close.setText("打开详情");
                    }
                }
                break;
            // Switches to the time-share chart and shows ll_hongbao. ll_2 below switches back to
            // the K-line chart and hides it.
            case R.id.ll_1:
                ll_hongbao.setVisibility(View.VISIBLE);
                ll_1.setTextColor(getResources().getColor(R.color.color_red197));
                line1.setVisibility(View.VISIBLE);
                ll_2.setTextColor(getResources().getColor(R.color.text51));
                line2.setVisibility(View.INVISIBLE);
                LineType = 1;
                loadUrl();
                break;
            case R.id.ll_2:
                ll_hongbao.setVisibility(View.GONE);
                ll_1.setTextColor(getResources().getColor(R.color.text51));
                line1.setVisibility(View.INVISIBLE);
                ll_2.setTextColor(getResources().getColor(R.color.color_red197));
                line2.setVisibility(View.VISIBLE);
                LineType = 2;
                loadUrl();
                break;
            case R.id.rl_left:
                finish();
                break;
            // Selects defer type 0 and shows the one-day option. It resets the take-profit target
            // to the server default and fully reloads.
            case R.id.item_1:
                item_1.setTextColor(getResources().getColor(R.color.color_red197));
                view1.setVisibility(View.VISIBLE);
                item_2.setTextColor(getResources().getColor(R.color.text51));
                view2.setVisibility(View.INVISIBLE);
                ll_diyan.setVisibility(View.VISIBLE);
                tv_date.setText("持仓时间 一天");
                defer_type = 0;
                needChangeZhiYin = true;
                loadData(true);
                break;
            // Selects defer type 1 and hides the one-day option. It resets the stop-loss target to
            // the server default and fully reloads.
            case R.id.item_2:
                item_1.setTextColor(getResources().getColor(R.color.text51));
                view1.setVisibility(View.INVISIBLE);
                item_2.setTextColor(getResources().getColor(R.color.color_red197));
                view2.setVisibility(View.VISIBLE);
                ll_diyan.setVisibility(View.GONE);
                tv_date.setText("持仓时间 一天");
                defer_type = 1;
                needChangeZhiSun = true;
                loadData(true);
                break;
            case R.id.tv_zhiying_jian://止盈-
                // Steps of 0.01, floored at the current price. For example, with price 10.00 a
                // target of 10.005 drops to 9.995 and is clamped back to 10.00 with a toast.
                target_profit = target_profit - 0.01;
                if (buy_price >= target_profit) {
                    target_profit = buy_price;
                    MyToast("止盈金额不能低于当前价格");
                }
                // Stops later polls from overwriting the user's target.
                needChangeZhiYin = false;
                String yingformat = df.format(((target_profit - buy_price) * 100 / buy_price));
                int yingPercent = new Double(yingformat).intValue();
                tv_zhiyingbfb.setText(yingPercent + "%");
                tv_zhiying.setText("" + df.format(target_profit));
                jisuanShouYi();
                break;
            case R.id.tv_zhiying_add://止盈+
                // Steps of 0.01, capped at target_profit_max with a toast.
                target_profit = target_profit + 0.01;
                if (target_profit_max <= target_profit) {
                    target_profit = target_profit_max;
                    MyToast("止盈的金额已达到最高");
                }
                needChangeZhiYin = false;
                String yingformat1 = df.format(((target_profit - buy_price) * 100 / buy_price));
                int yingPercent1 = new Double(yingformat1).intValue();
                tv_zhiyingbfb.setText(yingPercent1 + "%");
                tv_zhiying.setText("" + df.format(target_profit));
                jisuanShouYi();
                break;

            case R.id.tv_zhisun_jian://止损-
                // Steps of 0.01, floored at target_loss_max with a toast. The stop-loss buttons do
                // not recalculate the profit, because jisuanShouYi does not read target_loss.
                target_loss = target_loss - 0.01;
                if (target_loss_max >= target_loss) {
                    target_loss = target_loss_max;
                    MyToast("止损金额风险过大");
                }

                needChangeZhiSun = false;
                String sunformat = df.format(((buy_price - target_loss) * 100 / buy_price));
                int sunPercent = new Double(sunformat).intValue();
                tv_zhisunbfb.setText(sunPercent + "%");
                tv_zhishun.setText("" + df.format(target_loss));

                break;

            case R.id.tv_zhisun_add://加
                // Steps of 0.01, capped at the current price with a toast.
                target_loss = target_loss + 0.01;
                if (buy_price <= target_loss) {
                    target_loss = buy_price;
                    MyToast("止损金额不能高于当前价格");
                }
                needChangeZhiSun = false;
                String sunformat1 = df.format(((buy_price - target_loss) * 100 / buy_price));
                int sunPercent1 = new Double(sunformat1).intValue();
                tv_zhisunbfb.setText(sunPercent1 + "%");
                tv_zhishun.setText("" + df.format(target_loss));

                break;
            case R.id.tv_hongbao:
                // Coupons are refused for type "2". Other types open HongbaoActivity with type "2"
                // and wait for the result under CHOOSEHONGBAO.
                if (mairuType.equals("2")) {
                    MyToast("模拟买入是不能使用红包的");
                } else {
                    Intent intent1 = new Intent(this, HongbaoActivity.class);
                    intent1.putExtra("type", "2");
                    startActivityForResult(intent1, CHOOSEHONGBAO);
                }
                break;
            case R.id.iv_right:
                startActivity(new Intent(this, SearchActivity.class));
                break;

        }
        if (flag)
            startActivity(intent);

    }


    /**
     * Posts the order built from the fields the screen has computed. The targets are sent with two
     * decimals through df, and buy_price is sent unformatted.
     */
    private void goumai() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("pay_price", pay_price);
        map.put("good_id", good_id);
        map.put("good_name", good_name);
        map.put("num", buynum);
        map.put("target_profit", df.format(target_profit));
        map.put("target_loss", df.format(target_loss));
        map.put("is_oneday", is_oneday);
        map.put("defer_type", defer_type);
        map.put("buy_price", buy_price);
        map.put("type", mairuType);
        map.put("buy_lever", buy_lever);
        map.put("increper", increper);
        // bag_id is sent only when a coupon was picked.
        if (!hongbaoId.equals("")) {
            map.put("bag_id", hongbaoId);
        }
        Set<String> set = map.keySet();
        for (String key : set) {
            if ("token".equals(key)) {
                continue;
            }
            LogUtil.e(key + "====买入参数===" + map.get(key));
        }
        XUtil.Post("https://www.trade-api.example/Api/Order/makeOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("====买入===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // On success the order id is kept, the progress dialog is shown, and mrHandler
                    // closes the screen 3 seconds later.
                    if ("1".equals(status)) {
                        order_id = jsonObject.optString("order_id");
                        simpleArcDialog.show();
                        mrHandler.sendEmptyMessageDelayed(2, 3000);
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MaiRuActivity.this, LoginActivity.class));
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
            }
        });
    }

    /**
     * Stops the poll chain. Removing the pending message covers the waiting poll, and isPause
     * stops a reply that is still in flight from scheduling a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        timeHandler.removeMessages(0);
        timeHandler.removeMessages(2);
    }

    /**
     * Restarts polling: this silent load schedules the next message when its reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeHandler.removeMessages(0);
        timeHandler.removeMessages(2);
    }

    /**
     * Bound to the thread that creates the activity, so the polls and view updates run on the UI
     * thread. Message 0 polls and message 1 stops polling.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Removing first drops the extra message 0 that loadData's own reply posts, so
                    // the two re-posts collapse into one pending poll.
                    timeHandler.removeMessages(0);
                    loadData(false);
                    timeHandler.sendEmptyMessageDelayed(0, 3000);
                    break;
                case 1:
                    timeHandler.removeMessages(0);
                    break;
            }
        }
    };
    /**
     * Coupon threshold and discount amount as strings from HongbaoActivity. jisuanShouYi and
     * onActivityResult parse them.
     */
    private String allmoney;
    private String hongbaomoney;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSEHONGBAO) {
                hongbaoId = data.getStringExtra("hongbaoId");
                hongbaomoney = data.getStringExtra("money");
                allmoney = data.getStringExtra("allmoney");
                tv_hongbao.setText("满减红包：满" + allmoney + "立减" + hongbaomoney);
                // Subtracts the discount from the shown total right away when it meets the
                // threshold. For example, "3030.00" with threshold "1000" and amount "50" shows
                // "2980.0". The next jisuanShouYi call recomputes the total from pay_price and
                // applies the coupon by its own check.
                if (Double.parseDouble(tv_totalprice.getText().toString()) >= Double.parseDouble(allmoney)) {
                    tv_totalprice.setText("" + (Double.parseDouble(tv_totalprice.getText().toString()) - Double.parseDouble(hongbaomoney)));
                }
                Log.e("==那过来的红包Id=", "" + hongbaoId);
            }
        }
    }

}
