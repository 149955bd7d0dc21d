/*
 * Shows one question-and-answer thread for the "id" extra and, when the "type" extra is "2", lets
 * the user post a reply to it. onResume calls loadData each time the screen returns, which posts
 * the id to the detail endpoint and fills the question views and, when reply data is present, the
 * reply block. loadData also stores tw_user_id, which answer() later sends as "uid", so a reply
 * relies on a load that has already succeeded. Both requests open a progress dialog that
 * onFinished closes, and a status of "-1" from either request opens LoginActivity and finishes
 * this screen.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wen_da_detail)
public class WenDaDetailActivity extends BaseActivity {
    @ViewInject(R.id.rl_left)
    private RelativeLayout rl_left;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_wenti)
    private TextView tv_wenti;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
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
    //问题id
    private String id;
    @ViewInject(R.id.ll_answer)
    private LinearLayout ll_answer;
    /**
     * Set to true only after the server accepts a reply, immediately before the screen finishes.
     */
    private Boolean isanwser = false;
    @ViewInject(R.id.et_context)
    private EditText et_context;
    @ViewInject(R.id.tv_sendmessage)
    private TextView tv_sendmessage;

    //标记：区分是自己的问答还是别人的问答
    private String type;
    /**
     * Null until loadData succeeds; answer() posts whatever value it holds at that moment.
     */
    private String tw_user_id;
    @ViewInject(R.id.ll_answer_message)
    private LinearLayout ll_answer_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the @ContentView layout and fills every @ViewInject field, so every view access
        // after this line depends on it running first.
        x.view().inject(this);
        tv_title.setText("问答详情");
        tv_right.setVisibility(View.GONE);
        // Sent as "did" by both requests; it stays null if the extra was not supplied.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The else belongs to the inner if, so a null or empty type leaves ll_answer as the layout
        // declares it. "2" shows the reply bar and any other non-empty value hides it.
        if (!TextUtils.isEmpty(type))
            if ("2".equals(type)) {
                ll_answer.setVisibility(View.VISIBLE);
            } else {
                ll_answer.setVisibility(View.GONE);
            }
        tv_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input such as "   " trims to "" and only shows a toast, so no
                // request is sent.
                if (!TextUtils.isEmpty(et_context.getText().toString().trim()))
                    answer();
                else
                    MyToast("回复内容不为空");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in onCreate, so the thread is fetched again when the
        // user comes back from another screen.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("did",id);
        LogUtil.e(id);
        showDialog();
        XUtil.Post("https://api.stockapp.example/Api/dynamic/wdShowDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("===问答详情", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // The status is read as a string. Any value other than "1" or "-1" leaves the
                    // views unchanged and shows no message.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        WenDaDetailBean bean = gson.fromJson(result, WenDaDetailBean.class);
                        tv_name.setText(bean.getInfo().getTw_person_name());
                        tv_time.setText(bean.getInfo().getTw_addtime());
                        tv_wenti.setText(bean.getInfo().getTw_question());
                        Glide.with(WenDaDetailActivity.this).load(bean.getInfo().getTw_person_img())
                                .error(R.mipmap.logo).into(img_person);
                        // The reply block is hidden only when the reply's head image, time and
                        // question are all empty; the username is not part of the test.
                        if(TextUtils.isEmpty(bean.getInfo().getHd_head_img())&&TextUtils.isEmpty(bean.getInfo().getHd_addtime())
                                &&TextUtils.isEmpty(bean.getInfo().getHd_question())&&TextUtils.isEmpty(bean.getInfo().getHd_head_img())){
                            ll_answer_message.setVisibility(View.GONE);
                        }else {
                            ll_answer_message.setVisibility(View.VISIBLE);
                            tv_name_d.setText(bean.getInfo().getHd_username());
                            tv_time_d.setText(bean.getInfo().getHd_addtime());
                            tv_wenti_d.setText(bean.getInfo().getHd_question());
                            Glide.with(WenDaDetailActivity.this).load(bean.getInfo().getHd_head_img())
                                    .error(R.mipmap.logo).into(img_person_d);
                        }
                        // Kept for answer(), which posts it as "uid" together with the question
                        // id.
                        tw_user_id =
                                bean.getInfo().getTw_user_id().toString().trim();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(WenDaDetailActivity.this, LoginActivity.class));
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
                // onFinished runs after either onSuccess or onError, so the dialog closes whatever
                // the outcome.
                closeDialog();
            }
        });
    }
    /**
     * 请求回复问题
     */
    private void answer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        //提问的用户id
        map.put("uid", tw_user_id);
        //发表内容
        map.put("content", et_context.getText().toString().trim());
        //问题id
        map.put("did", id);
        // Posted parameters are logged one per line with the key in the tag, e.g. "--回答参数--did",
        // which leaves uid, content and did visible in the log.
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                // 登录凭证不写入日志
                if ("token".equals(key)) {
                    continue;
                }
                Object value = map.get(key);
                Log.e("--回答参数--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.stockapp.example/Api/Ucenter/question", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // On success the server's "info" text is toasted and the screen closes, so it
                    // does not reload.
                    if ("1".equals(status)) {
                        MyToast(object.getString("info"));
                        isanwser = true;
                        finish();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(WenDaDetailActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(object.getString("info"));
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

            // Failures show nothing to the user; the dialog still closes in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
