/*
 * Stock picker screen that loads a hot list and a search-history list when created, shows both in
 * three-column grids inside a scroll view, and swaps that scroll view for a one-column result list
 * when a keyword search comes back. Tapping a row whose name is non-empty and does not contain
 * "*ST" or "*st" opens MaiRuActivity with the stock's ids and the mairuType read once from the
 * launching intent. Each successful hot-list response queues message 0 on timeHandler, which
 * fetches the list again every 5000 ms until onPause sets isPause and clears pending messages. The
 * profit fields are scratch values that each row binding overwrites.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.ChuangJianLSBean;
import com.sellavel.yingcelue.bean.ChuangJianRMBean;
import com.sellavel.yingcelue.bean.ChuangJianSearchBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.MyScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from this annotation through the xUtils injection in onCreate, not from a
 * setContentView call.
 */
@ContentView(R.layout.activity_chuang_jian_cl)
public class ChuangJianCLActivity extends BaseActivity {

    /**
     * Holds the search keyword: its trimmed text sets tv_quxiao's label and is read when a search
     * request is built, then cleared.
     */
    @ViewInject(R.id.et_input)
    private EditText et_input;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;//热门
    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;//搜索历史
    @ViewInject(R.id.recycler_search)
    private RecyclerView recycler_search;//搜索结果
    /**
     * Wraps the hot and history grids; it is shown or hidden opposite recycler_search, so only one
     * of the two views is visible.
     */
    @ViewInject(R.id.scrollView)
    private MyScrollView scrollView;


    @ViewInject(R.id.rl_left)
    private RelativeLayout rl_left;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Acts as both the cancel and the search button, depending on whether the trimmed input is
     * blank.
     */
    @ViewInject(R.id.tv_quxiao)
    private TextView tv_quxiao;

    /**
     * Each response replaces these lists whole rather than appending to them, and a new adapter is
     * built over the new list.
     */
    private List<ChuangJianLSBean.InfoBean> infoBeenLS = new ArrayList<>();
    private List<ChuangJianRMBean.InfoBean> infoBeenRM = new ArrayList<>();
    private List<ChuangJianSearchBean.InfoBean> searchInfoList = new ArrayList<>();
    /**
     * Defaults to "1" and is forwarded unchanged in every MaiRuActivity launch from all three
     * lists.
     */
    private String mairuType = "1";

    private String porn;
    private String porns;

    /**
     * Shared by the hot and history bindings; each onBind overwrites them for the row being bound,
     * so after a pass they hold only the last bound row's values.
     */
    private double profit_loss;
    private double profit_loss_bfb;

    /**
     * Always prints two decimals but drops the leading zero below 1: 12.5 becomes "12.50" and 0.5
     * becomes ".50".
     */
    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * True between onPause and onResume; setRecyData checks it before queuing the next hot-list
     * refresh.
     */
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, since every @ViewInject field stays null until this
        // call fills it.
        x.view().inject(this);

        // The extra replaces the default "1" only when the caller supplied it.
        mairuType = getIntent().hasExtra("mairuType") ? getIntent().getStringExtra("mairuType") : mairuType;


        // initView sets the layout managers before either request can return and attach an
        // adapter; the two requests run concurrently and either may finish first.
        initView();
        UpRMData();
        UpLSData();
    }

    private void initView() {
        // The back area just closes the screen, and the right-hand title text is hidden below.
        rl_left.setOnClickListener(v -> {
            finish();
        });
        tv_title.setText("搜索");
        tv_right.setVisibility(View.GONE);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as blank, so typing spaces keeps the cancel label.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    tv_quxiao.setText("取消");
                } else {
                    tv_quxiao.setText("搜索");
                }

            }
        });

        /*
         * 软键盘回车键监听
         * */
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // search() copies the keyword into the request map synchronously, so clearing
                    // the field right after does not change the query sent.
                    search();
                    et_input.setText("");
                    closrKeyboard();
                    return true;
                }
                return false;
            }
        });


        tv_quxiao.setOnClickListener(v -> {
            // With blank input this returns from the result list to the hot and history grids;
            // otherwise it runs the same steps as the keyboard search action.
            if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                scrollView.setVisibility(View.VISIBLE);
                recycler_search.setVisibility(View.GONE);
            } else {
                search();
                et_input.setText("");
                closrKeyboard();
            }

        });
        // Hot and history use three-column vertical grids; search results use a single-column
        // list.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        recycler_view2.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        recycler_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Posts the trimmed keyword, token and page "0" as a string; the dialog opened here is closed
     * in onFinished, which runs after success or error alike.
     */
    private void search() {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_name", et_input.getText().toString().trim());
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", "0");
        showDialog();
        XUtil.Post("https://www.stockapp.example/Api/Goods/searchGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===创建策略--股票搜索", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A response without "status" throws JSONException, which is only printed; the
                    // dialog still closes in onFinished.
                    String status = jsonObject.getString("status");
                    // Status "1" parses the whole body with Gson and switches to the result list;
                    // any other status shows the server's "info" text as a toast and leaves the
                    // views unchanged.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        ChuangJianSearchBean chuangJianSearchBean = gson.fromJson(result, ChuangJianSearchBean.class);
                        scrollView.setVisibility(View.GONE);
                        recycler_search.setVisibility(View.VISIBLE);
                        // The field is replaced and also passed in; inside setsearchRecyData the
                        // parameter shadows the field, so the adapter binds this response's list.
                        searchInfoList = chuangJianSearchBean.getInfo();
                        setsearchRecyData(searchInfoList);


                    } else {
                        MyToast(jsonObject.getString("info"));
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

    /*
    * 股票搜索
    * */
    private void setsearchRecyData(List<ChuangJianSearchBean.InfoBean> searchInfoList) {
        // A new adapter is attached for every search rather than updating the old one.
        recycler_search.setAdapter(new BaseRVAdapter(this, searchInfoList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.gupiao_item2;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Empty percent or price strings are written back into the bean as "0.00" before
                // any parsing, so the parse and format calls below never see an empty string and
                // later rebinds find "0.00" already stored.
                if (TextUtils.isEmpty(searchInfoList.get(position).getProfitLossBfb())) {
                    searchInfoList.get(position).setProfitLossBfb("0.00");
                }
                if (TextUtils.isEmpty(searchInfoList.get(position).getNowprice())) {
                    searchInfoList.get(position).setNowprice("0.00");
                }


                // Is_suspension "1" shows the suspension label on a gray badge over a gray row and
                // hides the percent; any other value shows the percent badge on a white row.
                if ("1".equals(searchInfoList.get(position).getIs_suspension())) {
                    holder.getTextView(R.id.tv_right).setText("停牌");

                    holder.getTextView(R.id.tv_right).setBackground(ChuangJianCLActivity.this.getResources().getDrawable(R.drawable.shape_gray_2));

                    holder.getView(R.id.item).setBackgroundColor(ChuangJianCLActivity.this.getResources().getColor(R.color.gray217));
                } else {
                    // The parsed percent picks the badge: above zero adds "+" on red ("1.5" shows
                    // "+1.5%"), exactly zero shows "0.00%" on gray, below zero keeps the raw text
                    // with its own minus on blue ("-2" shows "-2%").
                    if (Double.parseDouble(searchInfoList.get(position).getProfitLossBfb()) > 0) {
                        holder.getTextView(R.id.tv_right).setText("+" + searchInfoList.get(position).getProfitLossBfb() + "%");

                        holder.getTextView(R.id.tv_right).setBackgroundResource(R.drawable.shape_red197_2);
                    } else if (Double.parseDouble(searchInfoList.get(position).getProfitLossBfb()) == 0) {
                        holder.getTextView(R.id.tv_right).setText("0.00%");
                        holder.getTextView(R.id.tv_right).setBackgroundResource(R.drawable.shape_gray_2);
                    } else {
                        holder.getTextView(R.id.tv_right).setText(searchInfoList.get(position).getProfitLossBfb() + "%");
                        holder.getTextView(R.id.tv_right).setBackgroundResource(R.drawable.shape_blue_2);
                    }
                    holder.getView(R.id.item).setBackgroundColor(ChuangJianCLActivity.this.getResources().getColor(R.color.white));
                }
                holder.getTextView(R.id.tv_name).setText(searchInfoList.get(position).getGoodsName());
                holder.getTextView(R.id.tv_bianhao).setText(searchInfoList.get(position).getGid());
                // The price string is parsed and formatted with df, so "3" shows as "3.00".
                holder.getTextView(R.id.tv_top).setText(df.format(new Double(searchInfoList.get(position).getNowprice())));
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click needs a non-empty name, is refused with a toast when the name
                        // contains "*ST" or "*st", and otherwise opens the buy screen only when
                        // Is_suspension is exactly "0"; any other value does nothing.
                        if (!TextUtils.isEmpty(searchInfoList.get(position).getGoodsName())) {

                            if (searchInfoList.get(position).getGoodsName().contains("*ST") || searchInfoList.get(position).getGoodsName().contains("*st")) {
                                MyToast("st股票不允许购买");
                            } else {
                                if (searchInfoList.get(position).getIs_suspension().equals("0")) {
                                    Intent intent = new Intent(ChuangJianCLActivity.this, MaiRuActivity.class);
                                    // This bean exposes the goods id as getGoodId, while the hot
                                    // and history beans use getGood_id; all three send it under
                                    // the same "good_id" extra.
                                    intent.putExtra("good_id", searchInfoList.get(position).getGoodId());
                                    intent.putExtra("g_id", searchInfoList.get(position).getGid());
                                    intent.putExtra("mairuType", mairuType);
                                    startActivity(intent);

                                }

                            }


                        }


                    }
                });
            }
        });
    }

    /*
    *  热门
    * */
    private void setRecyData() {

        // Each successful hot-list load queues the next refresh 5000 ms later, so the list keeps
        // polling while the screen is active; a load that returns after onPause queues nothing.
        // The handler removes any pending message 0 before queuing again, which keeps only one
        // refresh waiting.
        if (!isPause) {
            timeHandler.sendEmptyMessageDelayed(0, 5000);
        }

        // onBind reads the activity's infoBeenRM field on each call rather than the list handed to
        // the adapter, so it always sees whatever list the field currently holds.
        recycler_view.setAdapter(new BaseRVAdapter(this, infoBeenRM) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.gupiao_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                holder.getTextView(R.id.tv_name).setText(ChuangJianCLActivity.this.infoBeenRM.get(position).getGoods_name());
                holder.getTextView(R.id.tv_bianhao).setText(ChuangJianCLActivity.this.infoBeenRM.get(position).getGid());

                // An empty price only changes the displayed text to "0.00"; unlike the search
                // list, the bean is not modified.
                if (TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenRM.get(position).getNowprice())) {
                    holder.getTextView(R.id.tv_top).setText("0.00");
                } else {
                    holder.getTextView(R.id.tv_top).setText(df.format(Double.parseDouble(ChuangJianCLActivity.this.infoBeenRM.get(position).getNowprice())));//现价
                }


                // An empty change counts as 0, and a value of 0 or more is red with "+", so "1.25"
                // shows "+1.25" and an empty value shows "+0.0" from double concatenation;
                // negatives are green and keep their minus.
                if (TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenRM.get(position).getProfit_loss())) {
                    profit_loss = 0;
                } else {
                    profit_loss = Double.parseDouble(ChuangJianCLActivity.this.infoBeenRM.get(position).getProfit_loss());
                }
                // The price text takes its color from the change amount, not from the percent.
                if (profit_loss >= 0) {
                    holder.getTextView(R.id.tv_left).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.color_red197));
                    holder.getTextView(R.id.tv_top).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.color_red197));
                    holder.getTextView(R.id.tv_left).setText("+" + profit_loss);
                    porn = "1";
                } else {
                    holder.getTextView(R.id.tv_left).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.green_66));
                    holder.getTextView(R.id.tv_top).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.green_66));
                    holder.getTextView(R.id.tv_left).setText("" + profit_loss);
                    porn = "2";
                }

                // The percent follows the same rule on tv_right only: "2" shows "+2.0%" in red and
                // "-0.8" shows "-0.8%" in green.
                if (TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenRM.get(position).getProfit_loss_bfb())) {
                    profit_loss_bfb = 0;
                } else {
                    profit_loss_bfb = Double.parseDouble(ChuangJianCLActivity.this.infoBeenRM.get(position).getProfit_loss_bfb());
                }
                if (profit_loss_bfb >= 0) {
                    holder.getTextView(R.id.tv_right).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.color_red197));
                    holder.getTextView(R.id.tv_right).setText("+" + profit_loss_bfb + "%");
                    porns = "1";
                } else {
                    holder.getTextView(R.id.tv_right).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.green_66));
                    holder.getTextView(R.id.tv_right).setText(profit_loss_bfb + "%");
                    porns = "2";
                }

                // Unlike the search list, hot rows check only the name for ST markers; suspension
                // is not checked before opening the buy screen.
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenRM.get(position).getGoods_name())) {
                            if (ChuangJianCLActivity.this.infoBeenRM.get(position).getGoods_name().contains("*ST") || ChuangJianCLActivity.this.infoBeenRM.get(position).getGoods_name().contains("*st")) {
                                MyToast("st股票不允许购买");
                            } else {

                                Intent intent = new Intent(ChuangJianCLActivity.this, MaiRuActivity.class);
                                intent.putExtra("good_id", ChuangJianCLActivity.this.infoBeenRM.get(position).getGood_id());
                                intent.putExtra("g_id", ChuangJianCLActivity.this.infoBeenRM.get(position).getGid());
                                intent.putExtra("mairuType", mairuType);
                                startActivity(intent);
                            }
                        }


                    }
                });
            }
        });
    }

    /*
    * 历史搜索
    * */
    private void setRecyData2() {

        // History rows use the same layout, color rules and click checks as hot rows, but read
        // infoBeenLS.
        recycler_view2.setAdapter(new BaseRVAdapter(this, infoBeenLS) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.gupiao_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                holder.getTextView(R.id.tv_name).setText(ChuangJianCLActivity.this.infoBeenLS.get(position).getGoods_name());
                holder.getTextView(R.id.tv_bianhao).setText(ChuangJianCLActivity.this.infoBeenLS.get(position).getGid());

                if (TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenLS.get(position).getNowprice())) {
                    holder.getTextView(R.id.tv_top).setText("0.00");
                } else {
                    // new Double(String) parses the string as parseDouble does, so an invalid
                    // string throws here as well.
                    holder.getTextView(R.id.tv_top).setText(df.format(new Double(ChuangJianCLActivity.this.infoBeenLS.get(position).getNowprice())));//现价
                }


                if (TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenLS.get(position).getProfit_loss())) {
                    profit_loss = 0;
                } else {
                    profit_loss = Double.parseDouble(ChuangJianCLActivity.this.infoBeenLS.get(position).getProfit_loss());
                }
                if (profit_loss >= 0) {
                    holder.getTextView(R.id.tv_left).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.color_red197));
                    holder.getTextView(R.id.tv_top).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.color_red197));

                    holder.getTextView(R.id.tv_left).setText("+" + profit_loss);
                } else {
                    holder.getTextView(R.id.tv_left).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.green_66));
                    holder.getTextView(R.id.tv_top).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.green_66));
                    holder.getTextView(R.id.tv_left).setText("" + profit_loss);
                }

                if (TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenLS.get(position).getProfit_loss_bfb())) {
                    profit_loss_bfb = 0;
                } else {
                    profit_loss_bfb = Double.parseDouble(ChuangJianCLActivity.this.infoBeenLS.get(position).getProfit_loss_bfb());
                }
                if (profit_loss_bfb >= 0) {
                    holder.getTextView(R.id.tv_right).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.color_red197));
                    holder.getTextView(R.id.tv_right).setText("+" + profit_loss_bfb + "%");
                } else {
                    holder.getTextView(R.id.tv_right).setTextColor(ChuangJianCLActivity.this.getResources().getColor(R.color.green_66));
                    holder.getTextView(R.id.tv_right).setText(profit_loss_bfb + "%");

                }


                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(ChuangJianCLActivity.this.infoBeenLS.get(position).getGoods_name())) {
                            if (ChuangJianCLActivity.this.infoBeenLS.get(position).getGoods_name().contains("*ST") || ChuangJianCLActivity.this.infoBeenLS.get(position).getGoods_name().contains("*st")) {
                                MyToast("st股票不允许购买");
                            } else {


                                Intent intent = new Intent(ChuangJianCLActivity.this, MaiRuActivity.class);
                                intent.putExtra("good_id", ChuangJianCLActivity.this.infoBeenLS.get(position).getGood_id());
                                intent.putExtra("g_id", ChuangJianCLActivity.this.infoBeenLS.get(position).getGid());
                                intent.putExtra("mairuType", mairuType);
                                startActivity(intent);
                            }
                        }


                    }
                });
            }
        });
    }

    /*
    * 热门数据
    * */
    private void UpRMData() {
        // Sends the token and page as the integer 0, while search sends the string "0"; this is
        // the request the timer repeats, and it shows no progress dialog, unlike the other two
        // requests.
        Map<String, Object> map = new HashMap<>();

        map.put("token", Prefer.getInstance().getToken());
        map.put("page", 0);

        XUtil.Post("https://www.stockapp.example/Api/Goods/addHot", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("===创建策略--热门", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "1" is handled; any other status is ignored, so setRecyData is
                    // not called and queues no refresh from this response.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        ChuangJianRMBean chuangJianRMBean = gson.fromJson(result, ChuangJianRMBean.class);
                        // The list is replaced before setRecyData rebuilds the adapter and queues
                        // the next refresh.
                        infoBeenRM = chuangJianRMBean.getInfo();//热门数据

                        setRecyData();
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

    /*
    * 历史搜索
    * */
    private void UpLSData() {
        // Sends only the token; it is called only from onCreate, so history loads once per screen.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        showDialog();
        XUtil.Post("https://www.stockapp.example/Api/Goods/searchHistory", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===创建策略--历史记录", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "1" binds the history grid; "-1" shows a toast asking the user to log
                    // in again, opens LoginActivity and closes this screen; other statuses are
                    // ignored.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        ChuangJianLSBean chuangJianLSBean = gson.fromJson(result, ChuangJianLSBean.class);
                        infoBeenLS = chuangJianLSBean.getInfo();
                        setRecyData2();

                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(ChuangJianCLActivity.this, LoginActivity.class));
                        finish();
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

    /**
     * Built with the no-argument constructor during field setup, so it runs on the thread that
     * creates the activity. Message 0 clears queued refreshes, requests the hot list and queues
     * another 0 in 5000 ms; message 1 only clears queued refreshes.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:

                    // Pending message 0 entries are removed first so this run starts from an empty
                    // queue before it adds its own.
                    timeHandler.removeMessages(0);
                    UpRMData();
                    timeHandler.sendEmptyMessageDelayed(0, 5000);
                    break;
                case 1:
                    timeHandler.removeMessages(0);
                    break;
            }


        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before the queue is cleared, so a hot-list response that arrives after
        // pausing does not queue a new refresh.
        isPause = true;
        timeHandler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so the hot list is requested from
        // both; a successful response starts the 5000 ms cycle again.
        isPause = false;
        UpRMData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are dropped; a request already in flight can still reach setRecyData,
        // where isPause, already set by onPause, stops it from queuing another.
        timeHandler.removeMessages(0);
    }
}
