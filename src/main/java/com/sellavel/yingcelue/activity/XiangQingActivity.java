/*
 * Shows one historical order's details. onCreate sets the title and calls UpXiangQingData with the
 * "order_id" extra, which posts it with the saved token. On status "1" the reply is parsed with
 * Gson and its info object goes to setData, which fills the text fields. Status "-1" routes to the
 * login screen and finishes; other statuses toast the server message, and the progress dialog
 * opened before the request is closed in onFinished.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.ZuHeXiangQingBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.Url;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史订单详情
 */
@ContentView(R.layout.activity_xiang_qing)
public class XiangQingActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_buy_price)
    private TextView tv_buy_price;
    @ViewInject(R.id.tv_sell_price)
    private TextView tv_sell_price;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    @ViewInject(R.id.tv_pay_price)
    private TextView tv_pay_price;
    @ViewInject(R.id.tv_profit_loss)
    private TextView tv_profit_loss;
    @ViewInject(R.id.tv_fee)
    private TextView tv_fee;
    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;
    @ViewInject(R.id.tv_sell_time)
    private TextView tv_sell_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_title.setText("订单详情");
        tv_right.setVisibility(View.GONE);
        // The id comes straight from the launching intent; if the extra is absent, null goes into
        // the request map.
        UpXiangQingData(getIntent().getStringExtra("order_id"));
    }

    private void UpXiangQingData(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("order_id", order_id);
        showDialog();
        XUtil.Post(Url.Goods_HistoryDetail, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("1".equals(status)) {
                        // Gson maps the whole reply onto ZuHeXiangQingBean, but only its info part
                        // reaches the views.
                        setData(new Gson().fromJson(result, ZuHeXiangQingBean.class).getInfo());
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(XiangQingActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // getString throws when info is missing, which lands in the catch below
                        // instead of showing a toast.
                        MyToast(obj.getString("info"));
                    }
                } catch (JSONException e) {
                    // Parse failures only print a stack trace, and the fields keep their layout
                    // text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }
        });
    }

    /**
     * Writes each value as plain text with no formatting. The name line joins name and code, so
     * name ABC with gid 600001 gives "ABC(600001)", and the count gets the share-unit suffix, so
     * 100 becomes "100股". The sell price comes from getSjsell_price and the fee from
     * getBuy_commission.
     */
    private void setData(ZuHeXiangQingBean.InfoBean info) {
        tv_name.setText(info.getGoods_name() + "(" + info.getGid() + ")");
        tv_order_no.setText(info.getOrder_no());
        tv_buy_price.setText(info.getBuy_price());
        tv_sell_price.setText(info.getSjsell_price());
        tv_num.setText(info.getNum() + "股");
        tv_pay_price.setText(info.getPay_price());
        tv_profit_loss.setText(info.getProfit_loss());
        tv_fee.setText(info.getBuy_commission());
        tv_order_time.setText(info.getOrder_time());
        tv_sell_time.setText(info.getSell_time());
    }

    /**
     * Only the back area is registered, so any click reaching this handler finishes the screen.
     */
    @Event(value = {R.id.rl_left}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }
}
