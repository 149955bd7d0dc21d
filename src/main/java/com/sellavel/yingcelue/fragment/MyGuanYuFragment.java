/*
 * Shows an about screen: the app version label is set straight away, and the about text is fetched
 * from the server with a POST and put into tv_content when the request finishes. Status "1" fills
 * the text from the parsed bean, status "-1" shows the server message and sends the user to login,
 * and any other status shows the message and leaves the text empty.
 */
package com.sellavel.yingcelue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.MyApplication;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.FGuanYuBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.utils.vesionUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// ===========关于------
@ContentView(R.layout.fragment_my_guan_yu)
public class MyGuanYuFragment extends Fragment {
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_banben)
    private TextView tv_banben;

    private BaseActivity activity;
    /**
     * Starts empty so that a failed request or a non-"1" status still leaves a valid string for
     * onFinished.
     */
    private String content="";

    public static MyGuanYuFragment newInstance() {
        return new MyGuanYuFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        // The version comes from the installed package and does not wait for the request started
        // by loadData.
        tv_banben.setText("当前版本: 盈策略  V"+vesionUtils.getVersionName(activity));
    }
    private void loadData() {
        activity.showDialog();
        // Sends no parameters and no token, unlike the other requests here.
        XUtil.Post("https://www.rank-api.example/Api/member/myAbout", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===关于我们==16843169",result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)){
                        Gson gson = new Gson();
                        FGuanYuBean fguanYuBean = gson.fromJson(result, FGuanYuBean.class);
                        content=fguanYuBean.getInfo();
                    } else if ("-1".equals(status)){
                        activity.MyToast(info);
                        // Login is opened through the application object and the host activity is
                        // then closed.
                        MyApplication.getInstance().gotoLoginActivity();
                        activity.finish();
                    } else {
                        activity.MyToast(info);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
                // Two leading spaces are prefixed to the text; with no successful load only those
                // spaces are shown.
                tv_content.setText("  "+content);
                activity.closeDialog();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is also closed here, on the error path.
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
