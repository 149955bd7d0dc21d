/*
 * Shows the user's message centre: one POST with the stored token fetches per-category counts, and
 * setdata turns each count into a row label before a RecyclerView adapter is attached. The reply's
 * "status" field picks the path: "1" fills the labels, "-1" sends the user to LoginActivity and
 * closes this screen, and any other value shows the server's "info" text. Tapping a fixed row or a
 * list item opens the detail screen for that category, and the right-hand title button opens
 * MessageSettingActivity. The count fields are written only by the success callback and read only
 * by setdata.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.MessageBean;
import com.sellavel.yingcelue.bean.MessageNumBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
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

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields are bound by
 * x.view().inject in onCreate, so those view fields are null until that call has run.
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_all)
    private LinearLayout ll_all;
    @ViewInject(R.id.tv_tongzhi)
    private TextView tv_tongzhi;
    @ViewInject(R.id.ll_tiwen)
    private LinearLayout ll_tiwen;
    @ViewInject(R.id.tv_tiwen)
    private TextView tv_tiwen;
    @ViewInject(R.id.ll_huida)
    private LinearLayout ll_huida;
    @ViewInject(R.id.tv_answer)
    private TextView tv_answer;
    @ViewInject(R.id.ll_zan)
    private LinearLayout ll_zan;
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.ll_pinglun)
    private LinearLayout ll_pinglun;
    @ViewInject(R.id.tv_pinglun)
    private TextView tv_pinglun;
    @ViewInject(R.id.recycler_mess)
    private RecyclerView recycler_mess;
    /**
     * Holds the last parsed count reply; the five strings below hold its counts, converted to
     * trimmed text and passed straight on to setdata.
     */
    private MessageNumBean meanum;
    private String system;
    private String question;
    private String answer;
    private String assist;
    private String comment;
    /**
     * Backing list for the RecyclerView adapter; onBind reads the icon, title and notice text of
     * each row from it by position.
     */
    private List<MessageBean> messageBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the setText calls below, which would otherwise dereference
        // unbound view fields.
        x.view().inject(this);

        tv_right.setText("设置");
        tv_title.setText("消息中心");
        // The layout manager is set before the request starts, so it is already in place when
        // setRecyclerData attaches the adapter from the network callback.
        initView();
        getdata();
    }

    private void getdata() {
        Map<String, Object> map = new HashMap<>();
        // The token is the only request parameter; a reply with status "-1" is treated as a lost
        // login.
        map.put("token", Prefer.getInstance().getToken());
        XUtil.Post("https://www.app-host.example/Api/Member/messageCenter", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==消息数量=结果=：" + result);
                try {
                    JSONObject jsonj = new JSONObject(result);
                    String status = jsonj.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        meanum = gson.fromJson(result, MessageNumBean.class);
                        // Each count object is turned into a string with toString().trim(), so
                        // setdata compares text such as "0" and never numbers.
                        system = meanum.getData().getSystem().toString().trim();
                        question = meanum.getData().getQuestion().toString().trim();
                        answer = meanum.getData().getAnswer().toString().trim();
                        assist = meanum.getData().getAssist().toString().trim();
                        comment = meanum.getData().getComment().toString().trim();
                        setdata(system, question, answer, assist, comment);
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonj.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both overrides only delegate to MyCallBack and add no handling of their own.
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
     * 初始化Recycle
     */
    private void initView() {
        // Vertical, non-reversed list, so position 0 is drawn at the top; that matches the
        // position switch in onBind.
        recycler_mess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 传进来一个数据
     */
    private void setdata(String system, String question, String answer, String assist, String comment) {
        // A count is shown only when it is neither "0" nor empty. For example, system "3" gives
        // the "received 3 new messages" text, while "0" or "" falls back to the plain "system
        // messages" label. The other rows follow the same rule.
        if (!system.equals("0") && system != null && !system.equals("")) {
            tv_tongzhi.setText("您收到了" + system + "条新消息");
        } else {
            tv_tongzhi.setText("系统消息");
        }
        if (!question.equals("0") && question != null && !question.equals("")) {
            tv_tiwen.setText("您收到了" + question + "条消息");
        } else {
            tv_tiwen.setText("您暂时没有收到提问");
        }
        if (!answer.equals("0") && answer != null && !answer.equals("")) {
            tv_answer.setText("您收到了" + answer + "条消息");
        } else {
            tv_answer.setText("您暂时没有收到回答问题");
        }
        if (!assist.equals("0") && assist != null && !assist.equals("")) {
            tv_zan.setText("您一共收到了" + assist + "个赞");
        } else {
            tv_zan.setText("您暂时没有收到赞");
        }
        // Both branches set the same text, so the comment row reads the same whatever the count.
        if (!comment.equals("0") && comment != null && !comment.equals("")) {
            tv_pinglun.setText("点击查看您的评论");
        } else {
            tv_pinglun.setText("点击查看您的评论");
        }

        // The adapter is attached only after a successful count reply, so the list stays without
        // an adapter until then.
        setRecyclerData();
    }

    /**
     * 设置Recylcler填充值
     */
    private void setRecyclerData() {
        // A new adapter is built on every setdata call, which replaces any earlier one on the
        // RecyclerView.
        recycler_mess.setAdapter(new BaseRVAdapter(MessageActivity.this, messageBeen) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.message_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_tubiao = holder.getImageView(R.id.iv_tubiao);
                // getImglogo is passed to setImageResource, so the bean holds a drawable resource
                // id and not a URL.
                iv_tubiao.setImageResource(messageBeen.get(position).getImglogo());
                TextView tv_title = holder.getTextView(R.id.tv_title_item);
                tv_title.setText(messageBeen.get(position).getTitle());
                TextView tv_tongzhi = holder.getTextView(R.id.tv_tongzhi);
                tv_tongzhi.setText(messageBeen.get(position).getTongzhi());
                // The listener captures the final position from bind time, so the screen it opens
                // follows that row's index in messageBeen.
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index order is fixed: 0 system, 1 questions, 2 answers, 3 likes, 4
                        // comments. Any index above 4 matches no case and opens nothing.
                        switch (position) {
                            case 0:
                                startActivity(new Intent(MessageActivity.this, SystemMessageActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(MessageActivity.this, TiWenMessageActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(MessageActivity.this, HuiDaMessageActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(MessageActivity.this, ZanMessageActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(MessageActivity.this, PinLunMessageActivity.class));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * xUtils routes clicks on every listed id to this method. rl_left only finishes the activity
     * and leaves intent null, and the null check means only the ids that build an intent start a
     * screen.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rl_left, R.id.ll_all,
            R.id.ll_tiwen, R.id.ll_huida, R.id.ll_zan, R.id.ll_pinglun, R.id.tv_right})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.ll_all://系统通知消息
                intent = new Intent(MessageActivity.this, SystemMessageActivity.class);
                break;
            case R.id.ll_tiwen://提问消息
                intent = new Intent(MessageActivity.this, TiWenMessageActivity.class);
                break;
            case R.id.ll_huida://回答消息
                intent = new Intent(MessageActivity.this, HuiDaMessageActivity.class);
                break;
            case R.id.ll_zan://点赞
                intent = new Intent(MessageActivity.this, ZanMessageActivity.class);
                break;
            case R.id.ll_pinglun://评论
                intent = new Intent(MessageActivity.this, PinLunMessageActivity.class);
                break;
            case R.id.tv_right:
                intent = new Intent(MessageActivity.this, MessageSettingActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
