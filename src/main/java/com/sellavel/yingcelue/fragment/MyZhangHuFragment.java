/*
 * Shows the signed-in member's account balances and sends each account action to its own screen.
 * loadUserInfo posts the stored token to the assets endpoint when the view is created and again on
 * every resume. It fills the balance and profile views from the parsed MyAsstsBean and keeps the
 * wallet and strategy-wallet strings in fields. getEvent reads those kept strings when it builds
 * intents for the transfer, recharge, log and withdraw screens, so their extras are only as fresh
 * as the last successful load.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.MyZhangHuCZActivity2;
import com.sellavel.yingcelue.activity.TurnMoneyActivity;
import com.sellavel.yingcelue.activity.XhangHuMXActivity;
import com.sellavel.yingcelue.activity.ZhangHuTiXianActivity;
import com.sellavel.yingcelue.bean.MyAsstsBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.MyImageLoader;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_my_zhang_hu)
public class MyZhangHuFragment extends Fragment {
    @ViewInject(R.id.tv_ceyuemoney)
    private TextView tv_ceyuemoney;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_money_in)
    private TextView tv_money_in;
    @ViewInject(R.id.tv_money_out)
    private TextView tv_money_out;
    @ViewInject(R.id.iv_head)
    private CircleImageView img_personimg;
    @ViewInject(R.id.tv_yu_e)
    private TextView tv_yu_e;
    @ViewInject(R.id.tv_yu_gonglv)
    private TextView tv_yu_gonglv;
    @ViewInject(R.id.tv_dongjiemoney)
    private TextView tv_dongjiemoney;
    @ViewInject(R.id.tv_name_f)
    private TextView tv_name_f;
    /**
     * Held in a field so the listener created in showZhiFuPwdDialog can dismiss the dialog it
     * belongs to.
     */
    private AlertDialog zhifuDiaolog;
    /**
     * The host activity, cast to BaseActivity in onCreateView and used for toasts, the progress
     * dialog and as intent context, so this fragment must be hosted by a BaseActivity.
     */
    private BaseActivity activity;
    private MyAsstsBean myAsstsBean;//我的信息
    private boolean hasJyPwd = false;
    /**
     * money, wallt and celvwallt stay null until the first response with status "1", so an intent
     * built before that carries a null balance extra.
     */
    private String money;
    private String wallt;
    private String celvwallt;
    /**
     * Filled by the password dialog once six or more characters are entered.
     */
    private String passWord = "";
    private String bankList;

    public static MyZhangHuFragment newInstance() {
        MyZhangHuFragment fragment = new MyZhangHuFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before loadUserInfo runs, because that method calls showDialog on it straight
        // away.
        activity = (BaseActivity) getActivity();
        loadUserInfo();
        // xUtils inflates the layout named in @ContentView and binds the @ViewInject fields and
        // the @Event handler to this fragment.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Reloads so that balances changed on a transfer, recharge or withdraw screen are shown
        // when the user returns.
        loadUserInfo();
        super.onResume();
    }

    /**
     * Every listed id routes here; tv_toceluemoney and tv_money_in build the same type "1"
     * transfer intent with the wallet, while tv_money_out uses type "2" with the strategy wallet.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tv_toceluemoney, R.id.tv_chongzhi, R.id.tixian, R.id.tv_qianbao, R.id.tv_celv, R.id.tv_money_in, R.id.tv_money_out})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_toceluemoney://转到策略账户
                intent = new Intent(getContext(), TurnMoneyActivity.class)
                        .putExtra("type", "1")
                        .putExtra("money", wallt);
                break;
            case R.id.tv_chongzhi://充值
                intent = new Intent(activity, MyZhangHuCZActivity2.class);
                break;
            case R.id.tixian://提现
                // Posts only the token; the response status decides whether the withdraw screen
                // opens at all.
                Map<String, Object> params = new HashMap<>();
                params.put("token", Prefer.getInstance().getToken());

                XUtil.Post("https://www.app-backend.example/Api/Member/myBankInfo", params, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonf = new JSONObject(result);
                            String status = jsonf.getString("status");
                            // Status "1" opens the withdraw screen with the kept wallet as "yue",
                            // "-1" shows a login prompt, and any other status shows the server's
                            // "info" text.
                            if("1".equals(status)) {
                                // The reply can arrive after the fragment is detached, and
                                // startActivity on a detached fragment throws, so the launch is
                                // skipped in that case.
                                if (isAdded()) {
                                    startActivity(new Intent(activity, ZhangHuTiXianActivity.class).putExtra("yue", money));
                                }
                            }else if("-1".equals(status)) {
                                activity.MyToast("您还未登录，请先登录");
                            }else{
                                activity.MyToast(jsonf.getString("info"));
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
                break;
            case R.id.tv_qianbao://钱包日志
                intent = new Intent(activity, XhangHuMXActivity.class)
                        .putExtra("type", "1");
                break;
            case R.id.tv_celv:
                intent = new Intent(activity, XhangHuMXActivity.class)
                        .putExtra("type", "2");
                break;
            case R.id.tv_money_in:
                intent = new Intent(getContext(), TurnMoneyActivity.class)
                        .putExtra("type", "1")
                        .putExtra("money", wallt);
                break;
            case R.id.tv_money_out:
                intent = new Intent(getContext(), TurnMoneyActivity.class)
                        .putExtra("type", "2")
                        .putExtra("money", celvwallt);
                break;
            default:
        }
        // the withdraw case starts its activity from the request callback instead
        if (intent != null) {
            startActivity(intent);
        }
    }


    private void showZhiFuPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_inputpwd, null);
        GridPasswordView gridPasswordView = (GridPasswordView) v.findViewById(R.id.gridview_pwd);
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {//密码框输入满会调用此方法
                // onInputFinish fires when the grid is full; the length check keeps shorter input
                // from being stored.
                if (psw.length() >= 6) {
                    passWord = psw;
                    zhifuDiaolog.dismiss();
                }
            }
        });
        builder.setView(v);
        zhifuDiaolog = builder.create();
        zhifuDiaolog.show();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // Logs each request key with its value masked as "***", so the token itself never reaches
        // the log.
        Set<String> keys = params.keySet();
        if (keys != null) {
            for (String key : keys) {
                Log.e("--我的账户参数--" + key, "***\n");
            }
        }
        activity.showDialog();
        XUtil.Post("https://www.app-backend.example/Api/Member/assets", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    Log.e("===我的账户信息==", object.toString());
                    String status = object.optString("status");
                    String info = object.optString("info");

                    // Only status "1" is parsed into MyAsstsBean; any other status, including
                    // "-1", just shows info as a toast.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // The response is read twice: first as a JSONObject for status, then by
                        // Gson into the bean whose info part holds the balances and profile.
                        myAsstsBean = gson.fromJson(result, MyAsstsBean.class);
                        String name = myAsstsBean.getInfo().getPerson_name();

                        tv_name_f.setText(name);
                        tv_yu_e.setText(myAsstsBean.getInfo().getWallet());
                        tv_yu_gonglv.setText(myAsstsBean.getInfo().getRaiders_wallet());
                        tv_dongjiemoney.setText(myAsstsBean.getInfo().getDj_money());
                        // money and wallt both take the wallet value; money feeds the withdraw
                        // extra and wallt the type "1" transfer extra.
                        money = myAsstsBean.getInfo().getWallet();
                        tv_ceyuemoney.setText(myAsstsBean.getInfo().getCelue_wallet());
                        celvwallt = myAsstsBean.getInfo().getCelue_wallet();
                        wallt = myAsstsBean.getInfo().getWallet();
                        tv_money.setText(wallt);
                        // With no avatar URL the image load is skipped and the view keeps its
                        // current image.
                        if (!TextUtils.isEmpty(myAsstsBean.getInfo().getPerson_img())) {
                            MyImageLoader.displayCircleImage(myAsstsBean.getInfo().getPerson_img(), img_personimg, false);
                        }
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
