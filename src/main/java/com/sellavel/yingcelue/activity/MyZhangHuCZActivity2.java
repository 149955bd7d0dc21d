/*
 * Runs a recharge screen: on start it asks the server whether the user already has a bank card on
 * file, then fills and locks the form or opens the name and ID rows for entry. Tapping next
 * validates the form and either binds the card (when `state` is 0) or posts a recharge, whose
 * `order_id` is sent to the signing endpoint. The signed info from that reply fills the shared
 * `order`, which is serialized and handed to `MobileSecurePayer.payAuth`. The payment result comes
 * back as a message to `mHandler`, which shows a dialog chosen by `ret_code`. `state`, `order`,
 * `signBean` and `mHandler` are the state carried between these asynchronous steps.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.PanDuanBean;
import com.sellavel.yingcelue.bean.SignBean;
import com.sellavel.yingcelue.utils.BankCheckUtils;
import com.sellavel.yingcelue.utils.BaseHelper;
import com.sellavel.yingcelue.utils.ConfirmUtils;
import com.sellavel.yingcelue.utils.MobileSecurePayer;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.PayOrder;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zhang_hu_cz2)
public class MyZhangHuCZActivity2 extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.ll_name)
    private LinearLayout ll_name;
    @ViewInject(R.id.ll_idcard)
    private LinearLayout ll_idcard;
    @ViewInject(R.id.et_bankno)
    private EditText et_bankno;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_idcard)
    private EditText et_idcard;
    @ViewInject(R.id.tv_bank_name)
    private TextView tv_bank_name;
    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;

    /**
     * One `PayOrder` kept for the screen's lifetime; `constructPreCardPayOrder` overwrites its
     * fields on each payment attempt.
     */
    private PayOrder order = new PayOrder();
    /**
     * Built during field initialization, so it exists before `onCreate` and before any payment can
     * be started.
     */
    private Handler mHandler = createHandler();
    private String userid = "1";
    /**
     * Holds the raw status number from `myBankInfo`; it stays 0 until that reply arrives, so a tap
     * on next before then takes the binding branch of `getYueData`.
     */
    private int state;// ===0未绑定==1已绑定
    private PanDuanBean panduanBean;

    private SignBean signBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tv_right.setVisibility(View.GONE);
        tv_title.setText("充值");

        // The bank-info request decides which form rows are shown and sets `state`, which
        // `getYueData` uses to pick binding or recharge.
        judgment();
    }

    /**
     * 判断是否填写过信息======我的银行卡
     */
    private void judgment() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());

        XUtil.Post("https://www.payapp.example/Api/Member/myBankInfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // 不输出姓名、身份证号和银行卡号
                LogUtil.e("======绑定银行卡===判断是否填写过信息=======");
                try {
                    JSONObject jsonf = new JSONObject(result);
                    String status = jsonf.getString("status");
                    // The parsed number is stored whatever it is, so statuses such as 1, -1 or 9
                    // all make `getYueData` recharge, and only 0 makes it bind.
                    state = Integer.valueOf(status);
                    // With a bound card the name and ID rows are hidden but still filled from the
                    // server, since `getYueData` requires them non-empty and checks the ID; the
                    // card field is made unfocusable so the bound number is not edited.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        tv_bank_name.setVisibility(View.VISIBLE);
                        tv_tip.setVisibility(View.GONE);
                        ll_name.setVisibility(View.GONE);
                        ll_idcard.setVisibility(View.GONE);
                        et_bankno.setFocusable(false);
                        panduanBean = gson.fromJson(result, PanDuanBean.class);
                        et_name.setText(panduanBean.getInfo().getRealname());
                        et_idcard.setText(panduanBean.getInfo().getCard_id());
                        et_bankno.setText(panduanBean.getInfo().getBank_no());

                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MyZhangHuCZActivity2.this, LoginActivity.class));
                        finish();
                    } else if ("9".equals(status)) {

                    } else {
                        // Any other status shows the server's `info` text and opens the name and
                        // ID rows so the user can type them for binding.
                        MyToast(jsonf.getString("info"));
                        tv_bank_name.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                        ll_name.setVisibility(View.VISIBLE);
                        ll_idcard.setVisibility(View.VISIBLE);
                        et_bankno.setFocusable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    @Event(value = {R.id.rl_left, R.id.tv_next})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next:// ===充值…
                getYueData();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * 充值…
     */
    private void getYueData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // Checks run in order and only the first failure shows a toast: empty field, then ID
        // format, then card number.
        if (TextUtils.isEmpty(et_bankno.getText().toString().trim()) || TextUtils.isEmpty(et_idcard.getText().toString().trim()) || TextUtils.isEmpty(et_name.getText().toString().trim()) || TextUtils.isEmpty(et_money.getText().toString().trim())) {
            MyToast("请完善信息");
        } else if (!ConfirmUtils.isIDCard(et_idcard.getText().toString().trim())) {
            MyToast("请输入有效身份证号码");
        } else if (!BankCheckUtils.checkBankCard(et_bankno.getText().toString().trim())) {
            MyToast("请输入有效银行卡号");
        } else if (state == 0) {// ====绑定银行卡
            bangding(et_idcard.getText().toString().trim(), et_bankno.getText().toString().trim(), et_name.getText().toString().trim());
        } else {
            // bank_no 银行卡号
            // token 用户令牌
            // money 金额
            map.put("type", "1");
            map.put("bank_no", et_bankno.getText().toString().trim());
            map.put("money", et_money.getText().toString().trim());
            XUtil.Post("https://www.payapp.example/Api/Member/myRecharge", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.d("支付回调===============" + result);
                    try {
                        JSONObject jsons = new JSONObject(result);
                        String status = jsons.getString("status");
                        // A failure or re-login reply may carry no order_id; optString gives "" then.
                        String order_id = jsons.optString("order_id");
                        // Only status "1" goes on to signing, passing the server's `order_id`
                        // together with the shared `order`.
                        if ("1".equals(status)) {
                            qianming(order, order_id);
                        } else if ("-1".equals(status)) {
                            MyToast("请重新登录");
                            startActivity(new Intent(MyZhangHuCZActivity2.this, LoginActivity.class));
                            finish();
                        } else {
                            MyToast(jsons.getString("info"));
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
     * 绑定银行卡
     */
    private void bangding(String id_card, String bank_no, String real_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("id_card", id_card);
        map.put("bank_no", bank_no);
        map.put("token", Prefer.getInstance().getToken());
        map.put("username", real_name);

        XUtil.Post("https://www.payapp.example/Api/Member/myAddBank", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===第一次绑定银行卡===", result);
                try {
                    JSONObject jsonf = new JSONObject(result);
                    String status = jsonf.getString("status");
                    if ("1".equals(status)) {
                        // Only the in-memory flag changes; the form rows are not switched to the
                        // bound layout here.
                        state = 1;
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MyZhangHuCZActivity2.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast("绑定失败，请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    /**
     * 创建连连订单
     */
    private void createLianLianOrder(PayOrder order, SignBean.InfoBean info) {
        // 检查输入信息

        if (!BankCheckUtils.checkBankCard(et_bankno.getText().toString().trim())) {
            // The card number is validated again because the field can still be edited while the
            // recharge and signing requests run; on failure no order is built or sent.
            MyToast("请输入有效银行卡号");
            return;
        }
        // 构造请求参数，生成请求串
        constructPreCardPayOrder(order, info);
    }

    /**
     * 创建协议支付订单
     */
    private void constructPreCardPayOrder(PayOrder order, SignBean.InfoBean info) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();

        // Every order field, `sign` included, is copied from the server's signed info; only the ID
        // number, account name and card number below come from the form.
        order.setBusi_partner(info.getBusiPartner());
        order.setDt_order(info.getDtOrder());
        order.setInfo_order(info.getInfoOrder());
        order.setMoney_order(info.getMoneyOrder());
        order.setName_goods(info.getNameGoods());
        order.setNo_order(info.getNoOrder());
        order.setNotify_url(info.getNotifyUrl());
        order.setOid_partner(info.getOidPartner());
        order.setSign_type(info.getSignType());
        order.setValid_order(info.getValidOrder());
        order.setRisk_item(constructRiskItem(info));
        order.setSign(info.getSign());
        order.setUser_id(info.getUserId());
        order.setId_type(info.getIdType());

        // These read the field text without trimming, unlike the checks in `getYueData`.
        order.setId_no(et_idcard.getText().toString());
        order.setAcct_name(et_name.getText().toString());
        order.setCard_no(et_bankno.getText().toString());

        // The filled order is serialized into the content string that `payAuth` receives.
        String content4Pay = BaseHelper.toJSONString(order);

        // 不输出卡号、身份证号、姓名和签名
        Log.e("========" + MyZhangHuCZActivity2.class.getSimpleName(), "no_order:" + info.getNoOrder());

        MobileSecurePayer msp = new MobileSecurePayer();
        // The handler and the value 1 go with the request; the handler only acts on messages whose
        // `what` is 1, and `bRet` is only logged.
        boolean bRet = msp.payAuth(content4Pay, mHandler, 1, this, false);

        Log.e("========" + MyZhangHuCZActivity2.class.getSimpleName(), String.valueOf(bRet));
    }

    /**
     * Builds the risk data as a JSON string from the signed info's risk item; if a `put` throws,
     * the fields added before it are still returned.
     */
    private String constructRiskItem(SignBean.InfoBean info) {
        JSONObject mRiskItem = new JSONObject();
        try {
            mRiskItem.put("user_info_full_name", info.getRiskItem().getUserInfoFullName());
            mRiskItem.put("user_info_dt_register", info.getRiskItem().getUserInfoDtRegister());
            mRiskItem.put("frms_ware_category", info.getRiskItem().getFrmsWareCategory());
            mRiskItem.put("user_info_bind_phone", info.getRiskItem().getUserInfoBindPhone());
            mRiskItem.put("user_info_mercht_userno", info.getRiskItem().getUserInfoMerchtUserno());
            mRiskItem.put("user_info_identify_type", info.getRiskItem().getUserInfoIdentifyType());
            mRiskItem.put("user_info_identify_state", info.getRiskItem().getUserInfoIdentifyState());
            mRiskItem.put("user_info_id_no", info.getRiskItem().getUserInfoIdNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRiskItem.toString();
    }

    /**
     * 创建handler，处理支付结果
     */
    private Handler createHandler() {
        // The no-argument `Handler` binds to the Looper of the thread creating the activity, so
        // `handleMessage` runs there and can show dialogs.
        return new Handler() {
            public void handleMessage(Message msg) {
                // The payment result arrives as a string in `msg.obj` and is parsed into JSON
                // below.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // Code "0000" shows success, "2008" is the in-progress case, and any other
                        // code shows `ret_msg` as a failure.
                        if ("0000".equals(retCode)) {
                            BaseHelper.showDialog(MyZhangHuCZActivity2.this, "提示", "支付成功",
                                    android.R.drawable.ic_dialog_alert);
                        } else if ("2008".equals(retCode)) {
                            // 处理中
                            String resulPay = objContent.optString("result_pay");
                            // A dialog appears only when `result_pay` is PROCESSING, ignoring
                            // case; for example, 2008 with any other `result_pay` shows nothing.
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                BaseHelper.showDialog(MyZhangHuCZActivity2.this, "提示",
                                        objContent.optString("ret_msg"),
                                        android.R.drawable.ic_dialog_alert);
                            }

                        } else {
                            // 失败
                            BaseHelper.showDialog(MyZhangHuCZActivity2.this, "提示", retMsg,
                                    android.R.drawable.ic_dialog_alert);
                        }
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 获取签名后创建连连订单
     */
    private void qianming(final PayOrder order, String order_id) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a number, so an `order_id` of "123" is posted as 123.
        map.put("order_id", Integer.valueOf(order_id));

        // Logs each signing parameter; the map holds only `order_id` here.
        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                Object value = map.get(key);
                Log.e("--签名参数--" + key, value + "\n");
            }
        }
        // The progress dialog is closed in `onFinished` and also in `onError`.
        showDialog();
        Log.e("===签名==", "https://www.payapp.example/Api/Pay/getSign");
        XUtil.Post("https://www.payapp.example/Api/Pay/getSign", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // 不输出签名和身份信息
                    Log.e("===签名1==", "order_id:" + order_id);
                    JSONObject jsonf = new JSONObject(result);
                    String status = jsonf.optString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // The parsed `SignBean` is kept in the field, and its info drives the
                        // order build and payment launch.
                        signBean = gson.fromJson(result, SignBean.class);
                        createLianLianOrder(order, signBean.getInfo());
                    } else {
                        // A failed signature closes the whole recharge screen rather than letting
                        // the user retry.
                        MyToast("签名失败");
                        MyZhangHuCZActivity2.this.finish();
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
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

}
