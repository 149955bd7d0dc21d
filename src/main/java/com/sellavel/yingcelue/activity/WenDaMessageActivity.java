/*
 * Shows one question and its answer for the "id" extra, and the "tt" extra decides which side
 * fills the upper views. With "1", the question's author goes on top and the answer below; any
 * other value swaps the two. onResume calls loadData, which posts did with a fixed type of 2 to
 * askInfo and fills the views from a WenDaDetailBean. UpDingYue posts a follow request for a given
 * user id and, when it succeeds, runs loadData again. Each request opens a progress dialog that
 * onFinished closes.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.WenDaDetailBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wen_da_message)
public class WenDaMessageActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private String id;
    private List<WenDaDetailBean.InfoBean> myWenDaBeanInfo;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_wenti)
    private TextView tv_wenti;
    @ViewInject(R.id.img_person)
    private ImageView img_person;
    @ViewInject(R.id.img_person_d)
    private ImageView img_person_d;
    @ViewInject(R.id.tv_name_d)
    private TextView tv_name_d;
    @ViewInject(R.id.tv_time_d)
    private TextView tv_time_d;
    @ViewInject(R.id.tv_wenti_d)
    private TextView tv_wenti_d;
    private String gzCount;
    private String isGz;
    /**
     * Read from the intent, defaulting to false when the extra is absent.
     */
    private boolean isFromSheQu;
    //"1" 为提问详情，其他为回答详情
    private String tts;
    @ViewInject(R.id.ll_huida)
    private LinearLayout ll_huida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any field access: it sets the layout, fills the @ViewInject fields and
        // wires the @Event handler.
        x.view().inject(this);
        id = getIntent().getStringExtra("id");
        tts =  getIntent().getStringExtra("tt");
        // A missing "tt" extra is null, which does not equal "1", so the title falls back to 回答详情.
        if ("1".equals(tts))
        tv_title.setText("提问详情");
        else tv_title.setText("回答详情");
        isFromSheQu = getIntent().getBooleanExtra("isFromSheQu",false);
        tv_right.setVisibility(View.GONE);
        // Vertical and not reversed, so items run from top to bottom.
        recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,
                false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the page reflects changes made while it was in the
        // background.
        loadData();
    }

    /**
     * Bound to rl_left by the inject call in onCreate. The switch acts only on that id and ignores
     * any other view.
     */
    @Event(value = R.id.rl_left, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("did",id);
        // Sent as the Integer 2 rather than a string; the map's Object values let XUtil.Post take
        // mixed types.
        map.put("type",2);
        LogUtil.e(id);
        showDialog();
        XUtil.Post("https://api.stockapp.example/Api/Ucenter/askInfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===问答详情", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        WenDaDetailBean bean = gson.fromJson(result, WenDaDetailBean.class);
                        // The same bean fields are routed to opposite views. With tt "1", the tw
                        // fields go to tv_name/img_person and the hd fields to the "_d" views;
                        // otherwise the tw fields fill the "_d" views and the hd fields fill the
                        // top ones.
                        if ("1".equals(tts)) {
                            tv_name.setText(bean.getInfo().getTw_person_name());
                            tv_time.setText(bean.getInfo().getTw_addtime());
                            tv_wenti.setText(bean.getInfo().getTw_question());
                            Glide.with(WenDaMessageActivity.this).load(bean.getInfo().getTw_person_img
                                    ()).error(R.mipmap.logo)
                                    .into(img_person);
                            tv_name_d.setText(bean.getInfo().getHd_username());
                            tv_time_d.setText(bean.getInfo().getHd_addtime());
                            tv_wenti_d.setText(bean.getInfo().getHd_question());
                            Glide.with(WenDaMessageActivity.this).load(bean.getInfo().getHd_head_img
                                    ()).error
                                    (R.mipmap
                                    .logo)
                                    .into(img_person_d);
                        }else {
                            tv_name_d.setText(bean.getInfo().getTw_person_name());
                            tv_time_d.setText(bean.getInfo().getTw_addtime());
                            tv_wenti_d.setText(bean.getInfo().getTw_question());
                            Glide.with(WenDaMessageActivity.this).load(bean.getInfo().getTw_person_img
                                    ()).error
                                    (R.mipmap
                                    .logo)
                                    .into(img_person_d);
                            tv_name.setText(bean.getInfo().getHd_username());
                            tv_time.setText(bean.getInfo().getHd_addtime());
                            tv_wenti.setText(bean.getInfo().getHd_question());
                            Glide.with(WenDaMessageActivity.this).load(bean.getInfo().getHd_head_img
                                    ()).error(R.mipmap.logo)
                                    .into(img_person);
                        }
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(WenDaMessageActivity.this, LoginActivity.class));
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
                // Runs after success or failure alike, so the dialog opened in loadData always
                // closes.
                closeDialog();
            }
        });
    }

    /**
     * The parameter hides the field id, so "uid" gets the caller's value while loadData still uses
     * the question id.
     */
    private void UpDingYue(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("uid", id);
        LogUtil.e(id);
        showDialog();
        XUtil.Post("https://api.stockapp.example/Api/member/guanzhu", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("===是否订阅", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // On success the page reloads, which opens a second dialog after this one
                    // closes.
                    if ("1".equals(status)) {
                        MyToast("订阅成功");
                        loadData();
                    } else{
                        MyToast(obj.optString("info"));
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
                // Closes this request's dialog; a loadData started from onSuccess opens and closes
                // its own dialog.
                closeDialog();
            }
        });
    }
}
