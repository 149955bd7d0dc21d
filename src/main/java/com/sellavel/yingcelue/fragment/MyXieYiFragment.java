/*
 * Shows an agreement text fetched from the server. Creating the view injects the layout and the
 * text field through xUtils and keeps the hosting activity; once the activity exists, loadData
 * posts a request and puts the info string of a successful reply into the text view, or shows it
 * as a toast otherwise.
 */
package com.sellavel.yingcelue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.XUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// ===========相关协议------
@ContentView(R.layout.fragment_my_xie_yi)
public class MyXieYiFragment extends Fragment {
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    private BaseActivity activity;

    public static MyXieYiFragment newInstance() {
        return new MyXieYiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here rather than in onCreateView so the injected view and the stored activity are
        // both ready.
        loadData();
    }

    private void loadData() {
        XUtil.Post("https://www.app-server.example/Api/User/xieyi", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only status "1" counts as success; a missing status reads as an empty string
                    // and falls to the else branch.
                    if ("1".equals(object.optString("status"))) {
                        tv_content.setText(object.optString("info"));
                    } else {
                        activity.MyToast(object.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
