/*
 * Shows a user's profile header and four tabbed sections. onCreate binds the views, reads the
 * optional "userid" extra, builds the tab fragments and selects the first one, then posts a
 * profile request. The parsed user is kept in the field user and drawn by setData only when the
 * request finishes. Toggling the follow state (UpDingYue), or getting RESULT_OK back from the list
 * screen opened by tv_dingyue, calls loadData again so the header counts and button state are
 * refreshed.
 */
package com.sellavel.yingcelue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.PersonalInfoBean;
import com.sellavel.yingcelue.fragment.PersonDongTaiFragment;
import com.sellavel.yingcelue.fragment.PersonJiLuFragment;
import com.sellavel.yingcelue.fragment.PersonTongjiFragment;
import com.sellavel.yingcelue.fragment.PersonZhuHeFragment;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;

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

@ContentView(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.img_person)
    private CircleImageView img_person;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_dingyue)
    private TextView tv_dingyue;

    @ViewInject(R.id.tv_forse)
    private TextView tv_forse;

    @ViewInject(R.id.tv_fence)
    private TextView tv_fence;

    @ViewInject(R.id.tv_allshouyi)
    private TextView tv_allshouyi;

    @ViewInject(R.id.tv_zzc)
    private TextView tv_zzc;

    @ViewInject(R.id.tv_shenglv)
    private TextView tv_shenglv;

    @ViewInject(R.id.tv_paiming)
    private TextView tv_paiming;

    /**
     * Tab label for position 0; hideFragment switches its text color between textColorNor and
     * textColorCli.
     */
    @ViewInject(R.id.ll_1)
    private TextView ll_1;

    /**
     * Unselected tab text color, resolved in initData before the first hideFragment call.
     */
    private int textColorNor;

    @ViewInject(R.id.line1)
    private View line1;

    @ViewInject(R.id.ll_2)
    private TextView ll_2;

    @ViewInject(R.id.line2)
    private View line2;

    @ViewInject(R.id.ll_3)
    private TextView ll_3;

    @ViewInject(R.id.line3)
    private View line3;

    @ViewInject(R.id.ll_4)
    private TextView ll_4;

    @ViewInject(R.id.line4)
    private View line4;

    /**
     * Selected tab text color, resolved in initData before the first hideFragment call.
     */
    private int textColorCli;

    /**
     * Filled in tab order 0..3 by initData; hideFragment indexes texts, lines and fragments by the
     * same position, so all three lists must keep that order and hold at least four entries.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Null or empty means the profile request is sent with type 1 and no user_id; otherwise it
     * must parse as an int for the request.
     */
    private String userid;

    @ViewInject(R.id.ll_tiwen)
    private LinearLayout ll_tiwen;

    @ViewInject(R.id.rl_left)
    private RelativeLayout rl_left;


    @ViewInject(R.id.rl_right)
    private RelativeLayout rl_right;

    /**
     * Stays null until a response with status "1" arrives; onFinished uses null to skip setData,
     * and a later failed reload leaves the previous value in place.
     */
    private PersonalInfoBean.InfoBean.UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views must be bound before initData puts them into the tab lists and before
        // loadData changes ll_tiwen.
        x.view().inject(this);
        userid = getIntent().getStringExtra("userid");
        // userid is read first because initData copies it into every fragment's arguments.
        initData();
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // No id gives type 1 and hides the ll_tiwen panel; an id gives type 2 with the numeric
        // user_id and shows the panel.
        if (TextUtils.isEmpty(userid)){
            map.put("type", 1);
            ll_tiwen.setVisibility(View.GONE);
        }else {
            map.put("type", 2);
            // Integer.valueOf throws NumberFormatException for a non-numeric id, and nothing here
            // catches it.
            map.put("user_id", Integer.valueOf(userid));
            ll_tiwen.setVisibility(View.VISIBLE);
        }
        // The dialog is closed in onFinished, which runs after either onSuccess or onError.
        showDialog();
        XUtil.Post("https://www.app-api.example/Api/Ucenter/userinfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====个人主页=====" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    // Only status "1" is parsed; the first entry of the returned user list becomes
                    // the shown user.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        PersonalInfoBean info = gson.fromJson(result, PersonalInfoBean.class);
                        user = info.getInfo().getUser().get(0);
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
                // setData reads user's fields directly, so it runs only once a user has been
                // stored.
                if (user != null){
                    setData();
                }
                closeDialog();
            }
        });
    }

    /**
     * Posts the viewed user's id as "uid". Status "1" or "2" shows a toast and reloads the profile
     * so the follow button and counts update; any other status shows the server's info text.
     * getString throws JSONException when a key is missing, which is caught and only printed.
     */
    private void UpDingYue() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("uid", userid);
        LogUtil.e(userid);
        showDialog();
        XUtil.Post("https://www.app-api.example/Api/member/guanzhu", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("===是否订阅", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        MyToast("订阅成功");
                        loadData();
                    } else if ("2".equals(status)) {
                        MyToast("取消订阅成功");
                        loadData();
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

    /**
     * The head image is loaded only when its URL is non-empty, with the tupian drawable shown if
     * loading fails. is_gz equal to "1" gives the gray followed style; any other value gives the
     * blue style. tv_zzc keeps its previous text when allmoney is empty.
     */
    private void setData() {
        if (!TextUtils.isEmpty(user.getHead_img())) {
            Glide.with(this).load(user.getHead_img()).error(R.drawable.tupian).into(img_person);
        }
        tv_title.setText(user.getPerson_name() + "的主页");
        tv_name.setText(user.getRealname());
        tv_dingyue.setText("订阅 " + user.getOllow());
        if ("1".equals(user.getIs_gz())) {
            tv_forse.setText("已订阅");
            tv_forse.setBackgroundColor(getResources().getColor(R.color.gray217));
        } else {
            tv_forse.setText("订阅");
            tv_forse.setBackgroundColor(getResources().getColor(R.color.color_blue138));
        }
        tv_fence.setText("粉丝 " + user.getFans());
        tv_allshouyi.setText(user.getSyl() + "%");
        if(!TextUtils.isEmpty(user.getAllmoney())){
            tv_zzc.setText(user.getAllmoney());
        }
        tv_shenglv.setText(user.getSl() + "%");
        tv_paiming.setText(user.getStor());
    }

    private void initData() {

        textColorNor = getResources().getColor(R.color.black);
        textColorCli = getResources().getColor(R.color.color_red);

        texts.add(ll_1);
        texts.add(ll_2);
        texts.add(ll_3);
        texts.add(ll_4);

        lines.add(line1);
        lines.add(line2);
        lines.add(line3);
        lines.add(line4);

        // One Bundle is shared by all four fragments, so each receives the same "user_id" value,
        // null included.
        PersonDongTaiFragment fragment1 = new PersonDongTaiFragment();
        Bundle bu = new Bundle();
        bu.putString("user_id",userid);
        fragment1.setArguments(bu);
        fragments.add(fragment1);

        PersonTongjiFragment fragment2 = new PersonTongjiFragment();
        fragment2.setArguments(bu);
        fragments.add(fragment2);

        PersonZhuHeFragment fragment3 = new PersonZhuHeFragment();
        fragment3.setArguments(bu);
        fragments.add(fragment3);

        PersonJiLuFragment fragment4 = new PersonJiLuFragment();
        fragment4.setArguments(bu);
        fragments.add(fragment4);

        // Selects the first tab when the screen is created.
        hideFragment(0);
    }

    /**
     * Walks the four positions: the chosen one gets the selected color, a visible underline and a
     * replace transaction into frame_personal; the rest get the normal color and a hidden
     * underline. Because replace is used, only the chosen fragment stays in the container.
     */
    private void hideFragment(int position) {
        for (int i = 0; i < 4; i++) {
            if (i == position) {
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_personal,
                        fragments.get(i)).commit();
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cases that open another screen only build intent; it is started once after the switch, so
     * cases leaving it null start nothing.
     */
    @Event(value = {R.id.rl_left, R.id.tv_tiwen, R.id.tv_dingyue, R.id.tv_fence, R.id.ll_1,
            R.id.ll_2, R.id.ll_3, R.id.ll_4,R.id.rl_right,R.id.tv_forse},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_right:
                MyToast("分享");
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_tiwen:
                intent = new Intent(this, TiWenActivity.class);
                intent.putExtra("uid",userid);
                // user is null until the profile has loaded, in which case an empty name is
                // passed.
                intent.putExtra("personname",user == null ? "" : user.getRealname());
                intent.putExtra("did","");
                break;
            case R.id.tv_forse:
                UpDingYue();
                break;
            // Started for a result so that a RESULT_OK return reloads the profile through
            // onActivityResult; the tv_fence case uses a plain start and gets no reload.
            case R.id.tv_dingyue:
                startActivityForResult(new Intent(this,MyDeFenSiActivity.class)
                        .putExtra("dingyue","1"),0);
                break;
            case R.id.tv_fence:
                intent = new Intent(this,MyDeFenSiActivity.class);
                intent.putExtra("dingyue","2");
                break;
            case R.id.ll_1:
                hideFragment(0);
                break;
            case R.id.ll_2:
                hideFragment(1);
                break;
            case R.id.ll_3:
                hideFragment(2);
                break;
            case R.id.ll_4:
                hideFragment(3);
                break;


        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * requestCode is not checked, so any screen started for a result that returns RESULT_OK
     * triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case Activity.RESULT_OK:
                loadData();
                break;
        }
    }
}
