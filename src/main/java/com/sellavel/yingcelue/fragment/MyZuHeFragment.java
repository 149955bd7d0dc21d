/*
 * Shows the user's open holdings and account totals for one of two asset modes, chosen by lsLR
 * ("1" or "2"), and lets the user sell a holding, redeem it, or edit its target profit and target
 * loss prices. UpZuHeData fills the totals header, and UpZuHemoreData loads the holdings list,
 * after which setRecycler builds a new adapter over infoBeanArrayList. Row taps and row buttons
 * copy the chosen order into shared fields such as order_id, order_no, sell_num, sell_price,
 * buy_price, zsNum and qishizhisun. The popups, the single onClick switch and the POST helpers
 * read those fields later. A confirmed sell is sent three seconds later through mrHandler, and
 * every request except the holdings list treats status "-1" by opening LoginActivity and finishing
 * the host activity.
 */
package com.sellavel.yingcelue.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ChuangJianCLActivity;
import com.sellavel.yingcelue.activity.LiShiJiLuActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.PaiHangBangActivity;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MyZuHeMoreBean;
import com.sellavel.yingcelue.bean.MyZuheZiChanBean;
import com.sellavel.yingcelue.dialog.ArcConfiguration;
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

/**
 * The fragment is its own click listener for the page views, the sell popup and the target edit
 * popup, so every clickable view ends up in the one onClick switch. It is also the refresh
 * listener for the pull-to-refresh layout.
 */
public class MyZuHeFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener {
    private View view;
    private View headView;
    private MainActivity activity;
    private TextView tv_paihang;
    private TextView tv_Zongzichan, tv_keyong, tv_dongjie, tv_yingkui;
    private LinearLayout ll_dianji, ll_zhanji;
    private ImageView img_look;
    private MyZuheZiChanBean.InfoBean infoBean = new MyZuheZiChanBean.InfoBean();
    /**
     * texts and lines are parallel lists indexed by tab, with 0 for ll_1 and 1 for ll_2. initData
     * fills them in that order, and hideFragment expects exactly two entries in each.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    private View line1, line2;
    private TextView ll_1, ll_2;
    private int textColorNor, textColorCli;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private BaseRVAdapter adapter;
    private Integer is_defer;
    private View footView;
    /**
     * sell_num and sell_price are set when a row's ll_item is tapped, not by the sell button, and
     * makesell sends whatever values that last tap stored.
     */
    private int sell_num;
    private double sell_price;
    /**
     * order_id is written by both the sell button and the target edit button of a row.
     * changzhiyingsun and makesell send whichever row set it most recently.
     */
    private String order_id;
    private String pay_price;
    private TextView tv_gupiao_name;
    private TextView tv_gupiao_number;
    private TextView tv_gupiao_price;
    private TextView tv_sell_quxiao;
    private TextView tv_sell_queding;
    private double shuhuiMoney;
    private String pricess;
    private int zhiyingbfb;
    private int zhishunbfb;
    private String zsPay_price;
    /**
     * zsNum holds the row's share count as text, and JisuanXinYongMoney parses it as the
     * multiplier for the credit amount.
     */
    private String zsNum;
    private String zsBay_price;
    private TextView tv_title;
    private TextView tv_confine, tv_confine_sun;
    private EditText et_xinyongjin;
    private LinearLayout ll_item;
    private TextView tv_quxiao;
    private TextView tv_queding;
    private TextView tv_zhiying_jian, tv_zhiying;
    private TextView tv_zhiying_add;
    private TextView tv_zhisun_jian;
    private TextView tv_zhisun_add;
    private EditText tv_zhisun;
    private LinearLayout ll_lishi;
    private PopupWindow sellpop;
    private PopupWindow zhisunpop;
    /**
     * The "#.00" pattern always gives two decimals but drops the integer zero below one, so 0.5
     * becomes ".50" and 12.3 becomes "12.30". The row texts prepend a "0" for that reason, and
     * several handlers parse the formatted text back with new Double.
     */
    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * msp, pricess and pricrrr are scratch values shared by every onBind call, and each bind
     * overwrites them before use.
     */
    private SpannableString msp = null;
    /**
     * is_oneday and is_setoneday come from the most recently tapped row. diyanopen overwrites
     * is_setoneday when its request succeeds.
     */
    private int is_oneday = 0;
    private int is_setoneday = 0;
    /**
     * These strings are copied from the popup's take-profit and stop-loss fields when the user
     * confirms, and changzhiyingsun sends them as target_profit and target_loss.
     */
    private String target_profit = "0.00";
    private String target_loss = "0.00";
    private String isbuy = "";
    private String order_no = "";
    private String gupiaoname = "";
    /**
     * lsLR selects the mode, "1" or "2". It is sent as the "type" parameter, passed as an extra to
     * the started activities, and parsed with Integer.valueOf for reloads.
     */
    private String lsLR = "1";
    private boolean iszidong = true;
    private boolean iseye = true;
    private boolean isShow = true;
    private double zhiyingmoney = 0;
    private double zhisunmoney = 0;
    /**
     * These 0.01 defaults are overwritten each time a row's target edit button is clicked, before
     * any code reads them.
     */
    private double target_profit_max = 0.01, target_loss_max = 0.01, target_losss = 0.01, target_profits = 0.01;
    private double buy_price = 0;
    private double nowprice = 0;
    private double pricrrr = 0;
    /**
     * curPosition stays -1 until a target edit popup has opened. It is set right after the popup
     * is shown and passed to changzhiyingsun on confirm.
     */
    private int curPosition = -1;
    private double shuhui_money;
    /**
     * qishizhisun holds the row's target loss as it was when the popup opened. It is the baseline
     * for JisuanXinYongMoney and is parsed with parseDouble, so it must be numeric text.
     */
    private String qishizhisun = "0.00";
    /**
     * v is shared scratch state for the TextWatcher and the four step buttons. Each of them
     * overwrites it from the field text before using it.
     */
    private double v = 0;
    /**
     * The adapter's onBind and click handlers read this field by position. UpZuHemoreData clears
     * it before each request and replaces it with the server's list on success.
     */
    private List<MyZuHeMoreBean.InfoBean> infoBeanArrayList = new ArrayList<>();
    private SimpleArcDialog simpleArcDialog;
    /**
     * This holds the last successful holdings response. A row tap reads is_change_buy from it, so
     * a tap needs a successful response first.
     */
    private MyZuHeMoreBean myZuHeMoreBean;

    public MyZuHeFragment() {
    }

    /**
     * Takes no arguments bundle; all state comes from the network requests started in
     * onCreateView.
     */
    public static MyZuHeFragment newInstance() {
        return new MyZuHeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData because initData uses recycler and the tab views. Both
        // must run before the requests, whose callbacks touch views and refreshLayout. Both
        // requests start for mode 1 and run at the same time, and the list callback is what
        // creates the adapter.
        view = inflater.inflate(R.layout.fragment_my_zu_he, container, false);
        activity = (MainActivity) getActivity();
        initView();
        initData();
        UpZuHemoreData(1, "1");
        UpZuHeData(1);

        return view;
    }

    private void initView() {
        // The arc dialog cannot be dismissed by an outside touch. The sell confirm shows it, and
        // makesell's onFinished is the only place that dismisses it.
        ArcConfiguration configuration = new ArcConfiguration(activity);
        configuration.setText("卖出中...");
        simpleArcDialog = new SimpleArcDialog(activity, configuration);
        simpleArcDialog.setCanceledOnTouchOutside(false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // Load-more is switched off and onLoadmore is empty, so only pull-down refresh reaches
        // this fragment.
        refreshLayout.setEnableLoadmore(false);
        ll_item = view.findViewById(R.id.ll_item);
        recycler = view.findViewById(R.id.recycler);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        ll_1 = view.findViewById(R.id.ll_1);
        ll_2 = view.findViewById(R.id.ll_2);
        ll_zhanji = view.findViewById(R.id.ll_zhanji);
        ll_lishi = view.findViewById(R.id.ll_lishi);
        tv_paihang = view.findViewById(R.id.tv_paihang);
        tv_Zongzichan = view.findViewById(R.id.tv_Zongzichan);
        tv_keyong = view.findViewById(R.id.tv_keyong);
        tv_dongjie = view.findViewById(R.id.tv_dongjie);
        tv_yingkui = view.findViewById(R.id.tv_yingkui);
        img_look = view.findViewById(R.id.img_look);
        ll_dianji = view.findViewById(R.id.ll_dianji);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        tv_paihang.setOnClickListener(this);
        ll_lishi.setOnClickListener(this);
        ll_zhanji.setOnClickListener(this);
        ll_dianji.setOnClickListener(this);
        img_look.setOnClickListener(this);
    }



    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Resolves the unselected and selected tab colours once, for hideFragment to use.
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        hideFragment(0);
    }

    /**
     * hideFragment gives the tab at index the selected colour and shows its underline, and resets
     * the other tab. An index outside 0..1 would leave both tabs unselected.
     */
    private void hideFragment(int index) {
        for (int i = 0; i < 2; i++) {
            if (i == index) {
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * setRecycler is called from UpZuHemoreData's onFinished, so every list load replaces the
     * adapter with a new one bound to the current infoBeanArrayList.
     */
    private void setRecycler() {
        adapter = new BaseRVAdapter(activity, infoBeanArrayList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_zuhe_recy_item;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                // The row title is the goods name followed by the gid in parentheses.
                holder.getTextView(R.id.tv_yinhangName).setText(infoBeanArrayList.get(position).getGoods_name() + "(" + infoBeanArrayList.get(position).getGid() + ")");
                holder.getTextView(R.id.tv_tongzhi).setText(infoBeanArrayList.get(position).getNext_time());
                holder.getTextView(R.id.tv_xinyong).setText(infoBeanArrayList.get(position).getPay_price());
                // A negative profit_loss is shown unchanged in green. Zero or a positive value is
                // shown in red with a "+" prefix, so "12.5" becomes "+12.5". Double.valueOf throws
                // on empty or non-numeric text.
                if (Double.valueOf(infoBeanArrayList.get(position).getProfit_loss()) < 0) {
                    holder.getTextView(R.id.tv_zhifu).setText(infoBeanArrayList.get(position).getProfit_loss());
                    holder.getTextView(R.id.tv_zhifu).setTextColor(getResources().getColor(R.color.color_green76));
                } else {
                    holder.getTextView(R.id.tv_zhifu).setTextColor(getResources().getColor(R.color.color_red254));
                    holder.getTextView(R.id.tv_zhifu).setText("+" + infoBeanArrayList.get(position).getProfit_loss());
                }
                // An empty buy price is shown as "0.00" instead of being parsed. Otherwise the
                // value goes through df, so 9.5 displays as "9.50".
                if (!TextUtils.isEmpty(infoBeanArrayList.get(position).getBuy_price())) {
                    holder.getTextView(R.id.tv_mairu).setText("" + df.format(new Double(infoBeanArrayList.get(position).getBuy_price())));//买入
                } else {
                    holder.getTextView(R.id.tv_mairu).setText("0.00");//买入
                }
                if (!TextUtils.isEmpty(infoBeanArrayList.get(position).getNowprice())) {
                    holder.getTextView(R.id.tv_xianjia).setText("" + df.format(new Double(infoBeanArrayList.get(position).getNowprice())));//现价
                } else {
                    holder.getTextView(R.id.tv_xianjia).setText("0.00");//现价
                }
                holder.getTextView(R.id.tv_zhiying).setText(infoBeanArrayList.get(position).getTarget_profit());//止盈
                holder.getTextView(R.id.tv_gu_num).setText(infoBeanArrayList.get(position).getNum() + "股");//股
                holder.getTextView(R.id.tv_zhishun).setText(infoBeanArrayList.get(position).getTarget_loss());//止损

                // isShow drives the detail panel ll_item2. UpZuHemoreData resets it to false, and
                // the ll_item click toggles it.
                if (infoBeanArrayList.get(position).isShow()) {
                    holder.getView(R.id.ll_item2).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_item2).setVisibility(View.GONE);
                }

                // Empty prices count as "0.00". When the buy price is above the current price, the
                // row shows the distance to the target loss: a current price of 9.20 with a target
                // loss of 8.70 gives 0.50, which is not above 1, so the text reads "-0" + ".50".
                if (Double.valueOf(TextUtils.isEmpty(infoBeanArrayList.get(position).getBuy_price()) ? "0.00" : infoBeanArrayList.get(position).getBuy_price()) > Double.valueOf(TextUtils.isEmpty(infoBeanArrayList.get(position).getNowprice()) ? "0.00" : infoBeanArrayList.get(position).getNowprice())) {
                    pricrrr = Double.parseDouble(TextUtils.isEmpty(infoBeanArrayList.get(position).getNowprice()) ? "0.00" : infoBeanArrayList.get(position).getNowprice()) - Double.parseDouble(infoBeanArrayList.get(position).getTarget_loss());
                    if (pricrrr > 1) {
                        pricess = "还剩下" + String.valueOf("-" + df.format(pricrrr)) + "元即将达到止损价";
                    } else {
                        pricess = "还剩下" + String.valueOf("-0" + df.format(pricrrr)) + "元即将达到止损价";
                    }

                    msp = new SpannableString(pricess);
                    // The span starts at index 3, after the three-character prefix, and ends at
                    // length minus 8, before the eight-character suffix, so only the amount is
                    // coloured. For "-2.50" the whole string is 16 characters long and indices 3
                    // to 8 are green.
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_green76)), 3, pricess.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.tv_zhuangtai).setText(msp);
                    holder.getTextView(R.id.tv_titleqqqq).setText("当前亏损：");
                } else {
                    // This branch runs when the buy price is at or below the current price, equal
                    // prices included. It shows target profit minus current price: 12.00 minus
                    // 10.80 gives 1.20, which is above 1, so the text is "1.20".
                    pricrrr = Double.parseDouble(infoBeanArrayList.get(position).getTarget_profit()) - Double.parseDouble(TextUtils.isEmpty(infoBeanArrayList.get(position).getNowprice()) ? "0.00" : infoBeanArrayList.get(position).getNowprice());
                    if (pricrrr > 1) {
                        pricess = "还剩下" + df.format(pricrrr) + "元即将达到止盈价";
                    } else {
                        pricess = "还剩下" + String.valueOf("0" + df.format(pricrrr)) + "元即将达到止盈价";
                    }
                    msp = new SpannableString(pricess);
                    // The same index-3 to length-8 span colours only the amount, in red this time.
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red254)), 3, pricess.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.tv_zhuangtai).setText(msp);
                    holder.getTextView(R.id.tv_titleqqqq).setText("当前盈利：");
                }
                holder.getTextView(R.id.tv_ever_day_time).setText(infoBeanArrayList.get(position).getEver_day_time());
                holder.getTextView(R.id.tv_diyan_change).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works as an accordion. The tapped row flips its isShow, every other row
                        // is collapsed, and notifyDataSetChanged rebinds them all.
                        for (int i = 0; i < infoBeanArrayList.size(); i++) {
                            MyZuHeMoreBean.InfoBean infoBean = infoBeanArrayList.get(i);
                            if (position == i) {
                                if (infoBeanArrayList.get(position).isShow()) {
                                    infoBean.setShow(false);
                                } else {
                                    infoBean.setShow(true);
                                }
                            } else {
                                infoBean.setShow(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Stores this row's order number, share count and current price for the
                        // sell flow. Integer.valueOf throws if num or is_oneday is not an integer.
                        order_no = infoBeanArrayList.get(position).getOrder_no();
                        sell_num = Integer.valueOf(infoBeanArrayList.get(position).getNum());
                        nowprice = Double.valueOf(TextUtils.isEmpty(infoBeanArrayList.get(position).getNowprice()) ? "0.00" : infoBeanArrayList.get(position).getNowprice());
                        isbuy = myZuHeMoreBean.getIs_change_buy().toString().trim();
                        gupiaoname = infoBeanArrayList.get(position).getGoods_name();
                        sell_price = nowprice;
                        is_oneday = Integer.valueOf(infoBeanArrayList.get(position).getIs_oneday());
                        is_setoneday = Integer.valueOf(infoBeanArrayList.get(position).getIs_defer());
                        if (is_oneday == 1) {
                            holder.getTextView(R.id.tv_diyan_change).setText("自动递延");
                        } else {
                            holder.getTextView(R.id.tv_diyan_change).setText("自动递延");
                        }
                    }
                });
                TextView tv_mai_chu = holder.getTextView(R.id.tv_maichu);
                // An is_suspension of "0" makes the button a sell button, and any other value
                // makes it a redeem button. The click handler later branches on this text.
                if (infoBeanArrayList.get(position).getIs_suspension().equals("0")) {
                    tv_mai_chu.setText("卖出");
                } else {
                    tv_mai_chu.setText("赎回");
                }
                TextView tv_xinyong = holder.getTextView(R.id.tv_xinyong);//信用金
                TextView tv_gu_num = holder.getTextView(R.id.tv_gu_num);//股数
                tv_mai_chu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch depends on the button's text, so the labels set just above
                        // must match these comparisons exactly.
                        if (tv_mai_chu.getText().toString().equals("卖出")) {
                            order_id = infoBeanArrayList.get(position).getOrder_id();
                            SellPopup(infoBeanArrayList.get(position).getGoods_name() + "(" + infoBeanArrayList.get(position).getGid() + ")", infoBeanArrayList.get(position).getNum() + "股", df.format(new Double(infoBeanArrayList.get(position).getNowprice())) + "元");
                        } else {
                            // 股数文本带有“股”后缀，计算前去掉
                            if (new Double(infoBeanArrayList.get(position).getCanshu().getStop_rate()) > 1) {
                                // The redemption amount is the credit text minus current price
                                // times shares, scaled by stop_rate, which is treated as a
                                // percentage when above 1. With 5000, 10.00 and 100 shares, the
                                // base is 4000, and a stop_rate of 50 gives 4000 × 50 × 0.01 =
                                // 2000. A stop_rate of 0.5 gives the same 2000 through the other
                                // branch.
                                shuhui_money = (Double.parseDouble(tv_xinyong.getText().toString()) - Double.parseDouble(infoBeanArrayList.get(position).getNowprice()) * Double.parseDouble(tv_gu_num.getText().toString().replace("股", ""))) * infoBeanArrayList.get(position).getCanshu().getStop_rate() * 0.01;
                            } else {
                                shuhui_money = (Double.parseDouble(tv_xinyong.getText().toString()) - Double.parseDouble(infoBeanArrayList.get(position).getNowprice()) * Double.parseDouble(tv_gu_num.getText().toString().replace("股", ""))) * infoBeanArrayList.get(position).getCanshu().getStop_rate();
                            }
                            ShuHuiPop(infoBeanArrayList.get(position).getOrder_id(), shuhui_money);
                        }

                    }
                });
                holder.getTextView(R.id.tv_zhisun_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // zy_bfb and zs_bfb are fractions of the buy price. With a buy price of
                        // 10, zy 0.2 and zs 0.1, the prices are 12.00 and 9.00, and the
                        // percentages format to "20.00" and "10.00", which truncate to 20 and 10.
                        // The popup fields show the row's current targets, and only the percent
                        // labels use these computed prices.
                        order_id = infoBeanArrayList.get(position).getOrder_id().toString().trim();
                        buy_price = Double.parseDouble(infoBeanArrayList.get(position).getBuy_price());//股价
                        target_profits = Double.parseDouble(infoBeanArrayList.get(position).getCanshu().getZy_bfb());
                        target_losss = Double.parseDouble(infoBeanArrayList.get(position).getCanshu().getZs_bfb());
                        target_profit_max = buy_price + target_profits * buy_price;
                        zhiyingmoney = target_profit_max;
                        target_loss_max = buy_price - target_losss * buy_price;
                        zhisunmoney = target_loss_max;

                        String yingformat1 = df.format((zhiyingmoney - buy_price) * 100 / buy_price);
                        int i11 = new Double(yingformat1).intValue();

                        String sunformat3 = df.format((buy_price - zhisunmoney) * 100 / buy_price);
                        int i3 = new Double(sunformat3).intValue();

                        // These are stored before the popup opens because JisuanXinYongMoney reads
                        // zsNum and qishizhisun every time the loss price changes.
                        zsPay_price = infoBeanArrayList.get(position).getPay_price();//钱
                        zsNum = infoBeanArrayList.get(position).getNum();//数量
                        zsBay_price = infoBeanArrayList.get(position).getBuy_price();//买入价
                        qishizhisun = infoBeanArrayList.get(position).getTarget_loss();//初始止损
                        ZhiSunChange(infoBeanArrayList.get(position).getTarget_profit(), infoBeanArrayList.get(position).getTarget_loss(), i11 + "", i3 + "", position);
                        curPosition = position;
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Shows a confirm dialog for redeeming the order, and the positive button posts token,
     * order_id and shuhui_money. The negative button is recoloured through getButton only after
     * show(), because the dialog's buttons exist only once it is shown. On status "1" the dialog
     * closes and the server's info is toasted, and other statuses toast the info with the dialog
     * left to the framework.
     */
    private void ShuHuiPop(final String order_id, final double shuhui_money) {
        //赎回弹框
        new AlertDialog.Builder(getContext())
                .setTitle("确定赎回?")
                .setMessage("赎回金额为" + shuhui_money)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", Prefer.getInstance().getToken());
                        map.put("order_id", order_id);
                        map.put("shuhui_money", shuhui_money);
                        XUtil.Post("https://www.stock-app.example/Api/Goods/shuHuiMoney", map, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                LogUtil.e("赎回=====================" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if ("1".equals(jsonObject.getString("status"))) {
                                        dialog.dismiss();
                                        ToastUtils.showToast(getContext(), jsonObject.getString("info"));
                                    } else if ("-1".equals(jsonObject.getString("status"))) {
                                        activity.MyToast("请重新登录");
                                        startActivity(new Intent(activity, LoginActivity.class));
                                        activity.finish();
                                    } else {
                                        ToastUtils.showToast(getContext(), jsonObject.getString("info"));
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
                }).show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray217));

    }

    /**
     * Each call inflates a new popup and rebinds all the popup view fields, so those fields always
     * refer to the latest popup. The popup is focusable so its EditTexts accept input. The initial
     * setText calls happen before the TextWatcher is attached, so opening the popup does not
     * recompute the credit amount.
     */
    private void ZhiSunChange(String zyNum, String zsNum, String zy_bfb, String zs_bfb, final int position) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_pop_zhisun, null);
        zhisunpop = new PopupWindow(contentView);
        zhisunpop.setOutsideTouchable(true);
        zhisunpop.setFocusable(true);
        zhisunpop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        zhisunpop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        tv_title = contentView.findViewById(R.id.tv_title);
        tv_zhiying_jian = contentView.findViewById(R.id.tv_zhiying_jian);
        tv_zhiying = contentView.findViewById(R.id.tv_zhiying);
        tv_zhiying_add = contentView.findViewById(R.id.tv_zhiying_add);
        tv_confine = contentView.findViewById(R.id.tv_confine);
        tv_confine_sun = contentView.findViewById(R.id.tv_confine_sun);
        et_xinyongjin = contentView.findViewById(R.id.et_xinyongjin);
        tv_quxiao = contentView.findViewById(R.id.tv_quxiao);
        tv_queding = contentView.findViewById(R.id.tv_queding);
        tv_zhisun_jian = contentView.findViewById(R.id.tv_zhisun_jian);
        tv_zhisun_add = contentView.findViewById(R.id.tv_zhisun_add);
        tv_zhisun = contentView.findViewById(R.id.tv_zhisun);

        tv_zhiying.setText(zyNum);
        tv_zhisun.setText(zsNum);
        tv_confine.setText(zy_bfb + "%");
        tv_confine_sun.setText(zs_bfb + "%");


        tv_zhisun.setOnClickListener(this);
        tv_zhiying_jian.setOnClickListener(this);
        tv_zhiying_add.setOnClickListener(this);
        tv_zhisun_jian.setOnClickListener(this);
        tv_zhisun_add.setOnClickListener(this);
        tv_queding.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);
        tv_queding.setOnClickListener(this);
        et_xinyongjin.setOnClickListener(this);
        // Every edit to the loss price recomputes the loss percentage and the credit amount. A buy
        // price of 10 with an entry of 8.5 gives (1.5 × 100 / 10) = "15.00", shown as "15%". An
        // empty field counts as 0, which gives 100%, and a leading "." gets a "0" prepended before
        // parsing.
        tv_zhisun.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (s.toString().startsWith(".")) {
                    v = Double.parseDouble("0" + s.toString());
                } else if (s.length() == 0) {
                    v = 0;
                } else {
                    v = Double.parseDouble(s.toString().trim());
                }
                String sunformat3 = df.format((buy_price - v) * 100 / buy_price);
                int i3 = new Double(sunformat3).intValue();
                tv_confine_sun.setText(i3 + "%");
                JisuanXinYongMoney(v);
            }
        });
        // The popup is centred over the fragment's ll_item, which only supplies the window token.
        zhisunpop.showAtLocation(ll_item, Gravity.CENTER, 0, 0);

    }

    /**
     * Builds the sell confirmation popup from the preformatted name, share and price texts. Unlike
     * the target popup it is not set focusable, and its two buttons are handled in onClick.
     */
    private void SellPopup(String name, String guNum, String newPrice) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_pop_sell, null);
        sellpop = new PopupWindow(contentView);
        sellpop.setOutsideTouchable(true);
        sellpop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        sellpop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        tv_gupiao_name = contentView.findViewById(R.id.tv_gupiao_name);
        tv_gupiao_number = contentView.findViewById(R.id.tv_gupiao_number);
        tv_gupiao_price = contentView.findViewById(R.id.tv_gupiao_price);
        tv_sell_quxiao = contentView.findViewById(R.id.tv_sell_quxiao);
        tv_sell_queding = contentView.findViewById(R.id.tv_sell_queding);

        tv_gupiao_name.setText(name);
        tv_gupiao_number.setText(guNum);
        tv_gupiao_price.setText(newPrice);
        tv_sell_quxiao.setOnClickListener(this);
        tv_sell_queding.setOnClickListener(this);
        sellpop.showAtLocation(ll_item, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm button sends the values currently typed in the two fields, together with
            // curPosition.
            case R.id.tv_queding://修改止盈止损
                target_profit = tv_zhiying.getText().toString().trim();
                target_loss = tv_zhisun.getText().toString().trim();
                changzhiyingsun(curPosition);
                break;
            case R.id.tv_quxiao://取消修改止盈止损
                zhisunpop.dismiss();
                break;
            // ll_1 selects mode "1" and hides the ranking link, and ll_2 selects mode "2" and
            // shows it. Both reload the totals and the list with the loading dialog.
            case R.id.ll_1://策略资产
                lsLR = "1";
                hideFragment(0);
                tv_paihang.setVisibility(View.GONE);
                UpZuHeData(1);
                UpZuHemoreData(1, "1");
                break;
            case R.id.ll_2://模拟资产
                lsLR = "2";
                hideFragment(1);
                tv_paihang.setVisibility(View.VISIBLE);
                UpZuHeData(2);
                UpZuHemoreData(2, "1");
                break;
            case R.id.et_xinyongjin://信用金
                // Clicking either editable field turns focus back on so the user can type into it.
                et_xinyongjin.setFocusable(true);
                et_xinyongjin.setFocusableInTouchMode(true);
                break;
            case R.id.tv_zhiying_jian://止盈减

                // Steps the take-profit price down by 0.01 and truncates the percentage: with a
                // buy price of 10, 12.00 becomes 11.99, giving 19.90 and a label of 19. The
                // take-profit steps do not change the credit amount.
                v = Double.parseDouble(tv_zhiying.getText().toString());
                v -= 0.01;
                String yingformat1 = df.format((v - buy_price) * 100 / buy_price);
                int i11 = new Double(yingformat1).intValue();
                tv_confine.setText(i11 + "%");
                tv_zhiying.setText("" + df.format(v));
                break;
            case R.id.tv_zhiying_add://止盈加
                // Steps the take-profit price up by 0.01: with a buy price of 10, 12.00 becomes
                // 12.01, giving "20.10", which truncates to 20.
                v = Double.parseDouble(tv_zhiying.getText().toString());
                v += 0.01;
                String yingformat11 = df.format((v - buy_price) * 100 / buy_price);
                int i111 = new Double(yingformat11).intValue();
                tv_confine.setText(i111 + "%");
                tv_zhiying.setText("" + df.format(v));
                break;
            case R.id.tv_zhisun_jian://止损减
                // Steps the loss price down by 0.01: with a buy price of 10, 9.00 becomes 8.99,
                // giving 10.10 and a label of 10. The later setText on tv_zhisun also fires the
                // TextWatcher, which runs the same calculation a second time.
                v = Double.parseDouble(tv_zhisun.getText().toString());
                v -= 0.01;
                String sunformat3 = df.format((buy_price - v) * 100 / buy_price);
                int i3 = new Double(sunformat3).intValue();
                tv_confine_sun.setText(i3 + "%");
                tv_zhisun.setText("" + df.format(v));
                JisuanXinYongMoney(v);
                break;
            case R.id.tv_zhisun_add://止损加
                // Steps the loss price up by 0.01 and recomputes the percentage and the credit
                // amount, the same way as the decrement above.
                v = Double.parseDouble(tv_zhisun.getText().toString());
                v += 0.01;
                String sunformat2 = df.format((buy_price - v) * 100 / buy_price);
                int i2 = new Double(sunformat2).intValue();
                tv_confine_sun.setText(i2 + "%");
                tv_zhisun.setText("" + df.format(v));
                JisuanXinYongMoney(v);
                break;
            case R.id.ll_zhanji://战绩
                // The ll_zhanji and ll_lishi cases both open LiShiJiLuActivity with the current
                // mode as lsLR.
                startActivity(new Intent(activity, LiShiJiLuActivity.class).putExtra("lsLR", lsLR));
                break;
            case R.id.ll_lishi://历史
                startActivity(new Intent(activity, LiShiJiLuActivity.class).putExtra("lsLR", lsLR));
                break;
            case R.id.ll_dianji://点击
                Intent intent1 = new Intent(activity, ChuangJianCLActivity.class);
                // The create screen receives the current mode under "mairuType".
                intent1.putExtra("mairuType", lsLR);
                startActivity(intent1);
                break;
            case R.id.tv_paihang://排行榜
                // Starts the ranking screen with the extra type 201 and request code 201.
                startActivityForResult(new Intent(getContext(), PaiHangBangActivity.class).putExtra("type", 201), 201);
                break;
            case R.id.img_look://眼睛
                setCanSee(lsLR);
                break;
            case R.id.tv_sell_quxiao://取消卖出
                sellpop.dismiss();
                break;

            case R.id.tv_sell_queding://卖出
                if (TextUtils.isEmpty(String.valueOf(sell_price)) || TextUtils.isEmpty(String.valueOf(sell_num)) || TextUtils.isEmpty(String.valueOf(order_no))) {
                    if (TextUtils.isEmpty(String.valueOf(sell_price))) {
                        activity.MyToast("股票价格为空");
                        return;
                    }
                    if (TextUtils.isEmpty(String.valueOf(sell_num))) {
                        activity.MyToast("股票股数为空");
                        return;
                    }
                } else {
                    // The popup closes, the arc dialog appears, and message 2 is queued for 3000
                    // ms later. mrHandler then calls makesell, which sends the order_no, sell_num
                    // and sell_price stored by the last row tap.
                    sellpop.dismiss();
                    simpleArcDialog.show();
                    mrHandler.sendEmptyMessageDelayed(2, 3000);
                }
                break;
            case R.id.tv_zhisun://止损
                tv_zhisun.setFocusable(true);
                tv_zhisun.setFocusableInTouchMode(true);
                break;
        }
    }

    /**
     * When the new loss price is at or above the initial loss, the credit amount is "0.0".
     * Otherwise it is (initial − new) × shares × 1.4, rounded to two decimals and made absolute.
     * For 9.00 to 8.50 with 100 shares, 0.5 × 100 × 1.4 = 70.00, which shows as "70.0". The local
     * v shadows the field v.
     */
    private void JisuanXinYongMoney(Double textStr) {
        double v = Double.parseDouble(qishizhisun);
        if (textStr >= v) {
            et_xinyongjin.setText("0.0");
        } else {
            Double temp = ((v - textStr) * Double.parseDouble(zsNum)) * 1.4;
            String format = df.format(temp);
            double abs = Math.abs(Double.parseDouble(format));
            et_xinyongjin.setText("" + abs);
        }
    }

    /**
     * Posts the mode to the visibility endpoint. On status "1" it reloads the totals for the same
     * mode, so the eye icon and the masked values are redrawn from the server's can_see flags. The
     * dialog closes in onFinished whether the request succeeds or fails.
     */
    private void setCanSee(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        activity.showDialog();
        XUtil.Post("https://www.stock-app.example/Api/Goods/changeCansee", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===设置资产可见-" + type, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    if ("1".equals(status)) {
                        UpZuHeData(Integer.parseInt(type));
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
                activity.closeDialog();
            }
        });
    }

    //策略资产/模拟资产
    private void UpZuHeData(final int qie_type) {
        // A qie_type of 1 picks the first endpoint, and any other value picks the second. Only the
        // token is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        String url;
        if (qie_type == 1) {
            url = "https://www.stock-app.example/Api/Goods/strategyMyAssets";
        } else {
            url = "https://www.stock-app.example/Api/Goods/analogMyAssets";
        }
        activity.showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (qie_type == 1) {
                    Log.e("===我的策略--炒股资产", result);
                } else {
                    Log.e("===我的策略--模拟资产", result);
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyZuheZiChanBean myZuheZiChanBean = gson.fromJson(result, MyZuheZiChanBean.class);
                        infoBean = myZuheZiChanBean.getInfo();
                        // profit_loss is parsed to pick the colour, green below zero and red
                        // otherwise. An empty value would throw NumberFormatException, which this
                        // catch does not handle.
                        if (Double.parseDouble(infoBean.getProfit_loss()) < 0) {
                            tv_yingkui.setTextColor(getResources().getColor(R.color.color_green76));
                        } else {
                            tv_yingkui.setTextColor(getResources().getColor(R.color.color_red197));
                        }
                        if (qie_type == 1) {
                            //策略资产
                            if ("1".equals(infoBean.getCan_see())) {
                                // A can_see of "1" shows the four amounts with the "元" suffix, and
                                // any other value shows "***" with the closed-eye icon. Mode 2
                                // uses mncan_see in the same way.
                                img_look.setImageResource(R.drawable.yanjing_open2x);
                                tv_Zongzichan.setText(infoBean.getZ_money() + "元");
                                tv_keyong.setText(infoBean.getKy_money() + "元");
                                tv_dongjie.setText(infoBean.getDj_money() + "元");
                                tv_yingkui.setText(infoBean.getProfit_loss() + "元");
                            } else {
                                img_look.setImageResource(R.drawable.eye_bi);
                                tv_Zongzichan.setText("***");
                                tv_keyong.setText("***");
                                tv_dongjie.setText("***");
                                tv_yingkui.setText("***");
                            }
                        } else {
                            //模拟资产
                            if ("1".equals(infoBean.getMncan_see())) {
                                img_look.setImageResource(R.drawable.yanjing_open2x);
                                tv_Zongzichan.setText(infoBean.getZ_money() + "元");
                                tv_keyong.setText(infoBean.getKy_money() + "元");
                                tv_dongjie.setText(infoBean.getDj_money() + "元");
                                tv_yingkui.setText(infoBean.getProfit_loss() + "元");
                            } else {
                                img_look.setImageResource(R.drawable.eye_bi);
                                tv_Zongzichan.setText("***");
                                tv_keyong.setText("***");
                                tv_dongjie.setText("***");
                                tv_yingkui.setText("***");
                            }
                        }
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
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
                // The loading dialog closes after success or error. A status other than "1" or
                // "-1" leaves the header as it was.
                activity.closeDialog();

            }
        });
    }

    //策略资产/模拟资产列表
    private void UpZuHemoreData(final int qie_type, String string) {
        // A string of "1" shows the loading dialog, and other values such as "0" load silently.
        // The sell and target edit flows use the silent load.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        String url;
        if (qie_type == 1) {
            url = "https://www.stock-app.example/Api/Goods/strategyChizang";
        } else {
            url = "https://www.stock-app.example/Api/Goods/analogChizang";
        }
        if (string.equals("1")) {
            activity.showDialog();
        }
        // The list is emptied before the request, so if the request fails or returns a status
        // other than "1", setRecycler rebuilds an empty list.
        infoBeanArrayList.clear();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===炒股策略--更多", result);
                if (qie_type != 1) {
                    Log.e("===模拟炒股--更多", result);
                }
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        myZuHeMoreBean = gson.fromJson(result, MyZuHeMoreBean.class);
                        // Every returned row starts collapsed, so no detail panel stays open
                        // across reloads.
                        for (int i = 0; i < myZuHeMoreBean.getInfo().size(); i++) {
                            myZuHeMoreBean.getInfo().get(i).setShow(false);
                        }
                        infoBeanArrayList = myZuHeMoreBean.getInfo();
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
                // onFinished runs after both success and error, so the adapter is rebuilt and the
                // refresh header stops either way. closeDialog is called even when the dialog was
                // not shown.
                setRecycler();
                activity.closeDialog();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends the edited targets, the credit amount from et_xinyongjin and the mode for order_id.
     * Every parameter except the token is logged. On success the popup closes and the list reloads
     * silently. A network error leaves the popup open, because onError only calls super.
     */
    private void changzhiyingsun(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("target_profit", target_profit);
        map.put("target_loss", target_loss);
        map.put("order_id", order_id);
        map.put("pay_price", et_xinyongjin.getText().toString().trim());
        map.put("type", "" + lsLR);
        Set<String> set = map.keySet();
        for (String s : set) {
            if (!"token".equals(s)) {
                LogUtil.e(s + "====修改止盈止损===" + map.get(s));
            }
        }
        XUtil.Post("https://www.stock-app.example/Api/Goods/editYingKui", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if ("1".equals(status)) {
                        activity.MyToast(json.getString("info"));
                        zhisunpop.dismiss();
                        UpZuHemoreData(Integer.valueOf(lsLR), "0");
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        activity.MyToast(json.getString("info"));
                        zhisunpop.dismiss();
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

    /**
     * 递延开关
     */
    private void diyanopen(String order_id, final String type) {
        // Posts order_id and type. On success a type of "1" sets is_setoneday to 0, and any other
        // type sets it to 1.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_id", order_id);
        map.put("type", type);
        Set<String> set = map.keySet();
        for (String s : set) {
            if (!"token".equals(s)) {
                LogUtil.e(s + "====递延开关===" + map.get(s));
            }
        }
        XUtil.Post("https://www.stock-app.example/Api/goods/diyanIsopen", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("====递延开关===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        activity.MyToast(jsonObject.getString("info"));
                        if (type.equals("1")) {
                            is_setoneday = 0;
                        } else {
                            is_setoneday = 1;
                        }
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        activity.MyToast(jsonObject.getString("info"));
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

    /**
     * Sends the sell order built from the shared fields. On success it toasts and silently reloads
     * the list, but not the totals. onFinished dismisses the arc dialog whatever the result.
     */
    private void makesell() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_id", order_id);
        map.put("sell_price", sell_price);
        map.put("order_no", order_no);
        map.put("sell_num", sell_num);
        map.put("type", lsLR);
        Set<String> set = map.keySet();
        for (String s : set) {
            if (!"token".equals(s)) {
                LogUtil.e(s + "====卖出===" + map.get(s));
            }
        }
        XUtil.Post("https://www.stock-app.example/Api/order/makeSellOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("====卖出===" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        activity.MyToast(jsonObject.getString("info"));
                        UpZuHemoreData(Integer.valueOf(lsLR), "0");
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        activity.MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                simpleArcDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a one-second delay, reloads the list with the dialog and the totals for the
        // current mode. The list's onFinished is what ends the refresh animation.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpZuHemoreData(Integer.valueOf(lsLR), "1");
                UpZuHeData(Integer.valueOf(lsLR));
            }
        }, 1000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    /**
     * The Handler has no explicit Looper, so it is bound to the thread that constructs the
     * fragment. Only message 2, posted by the sell confirm, does anything.
     */
    private Handler mrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    makesell();
                    break;
            }
        }
    };
}
