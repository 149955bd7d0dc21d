/*
 * Main screen after login. It sends the user to the login screen when no token is stored.
 * Otherwise it builds a slide menu of radio buttons, and each one sets the title and jumps a pager
 * of ten fragments to a fixed index. The user profile is fetched from the server on every resume
 * and whenever the avatar-update broadcast arrives, then shown in the menu header. A `hongbao`
 * flag, set by menu choices, decides whether the title-bar icon opens messages or red packets. Two
 * back presses within two seconds send the task to the background.
 */
package com.sellavel.yingcelue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellavel.yingcelue.activity.HongbaoActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MessageActivity;
import com.sellavel.yingcelue.activity.MyDeFenSiActivity;
import com.sellavel.yingcelue.activity.PersonalActivity;
import com.sellavel.yingcelue.bean.UserBean;
import com.sellavel.yingcelue.fragment.MyGaoShouFragment;
import com.sellavel.yingcelue.fragment.MyGuanYuFragment;
import com.sellavel.yingcelue.fragment.MyGuanZhuFragment;
import com.sellavel.yingcelue.fragment.MyHuDongFragment;
import com.sellavel.yingcelue.fragment.MySettingFragment;
import com.sellavel.yingcelue.fragment.MyTouZiFragment;
import com.sellavel.yingcelue.fragment.MyTuiGuangFragment;
import com.sellavel.yingcelue.fragment.MyXieYiFragment;
import com.sellavel.yingcelue.fragment.MyZhangHuFragment;
import com.sellavel.yingcelue.fragment.MyZuHeFragment;
import com.sellavel.yingcelue.utils.BroadCastReceiverUtil;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.MyImageLoader;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;
import com.sellavel.yingcelue.view.NoScrollViewPager;
import com.sellavel.yingcelue.view.XCSlideMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 类的作用：首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener,BroadCastReceiverUtil.OnReceiveBroadcast{
    /**
     * Pager holding the ten fragments in the order added by initData: 0 strategies, 1 follows, 2
     * rankings, 3 market, 4 interaction, 5 account, 6 promotion, 7 about, 8 settings, 9
     * agreements. onClick, onCheckedChanged and onNewIntent all address pages by these indexes, so
     * reordering the list means updating every one of them.
     */
    private NoScrollViewPager vpMian;
    /**
     * Spacer view whose height is set to the status bar height on KitKat and later, so content is
     * not drawn under the translucent status bar.
     */
    private View tvTt;
    /* @Description 标题 */
    private TextView tv_title;
    /**
     * @Description 用户头像
     */
    private CircleImageView img_personimg;
    /* @Description 标题栏右侧图标 */
    private ImageView iv_img_right;
    /**
     * Side menu; switchMenu toggles it, and every page choice from the menu calls it so the menu
     * closes after a selection.
     */
    private XCSlideMenu xcSlideMenu;
    /* @Description 中心用户名 */
    private TextView tv_name;
    /* @Description 手机号 */
    private TextView tv_phone;
    /* @Description 定阅数 */
    private TextView tv_subscribe_count;
    /* @Description 粉丝数 */
    private TextView tv_fans_count;

    /* @Description 退出操作（ 注销登陆，返回登陆界面） */
    private RadioButton tv_tuichu;
    /* @Description 我的策略 */
    private RadioButton tv_zuhe;
    /* @Description 我的关注 */
    private RadioButton tv_guanzhu;
    /* @Description 高手排行 */
    private RadioButton tv_gaoshou;
    /* @Description 投资市场 */
    private RadioButton tv_touzi;
    /* @Description 我的互动 */
    private RadioButton tv_hudong;
    /* @Description 我的账户 */
    private RadioButton tv_zhanghu;
    /* @Description 我的推广 */
    private RadioButton tv_tuiguang;
    /* @Description 关于我们 */
    private RadioButton tv_guanyu;
    /* @Description 设置 */
    private RadioButton tv_setting;
    /* @Description 相关协议 */
    private RadioButton xieyi;
    /* @Description 客服电话 */
    private RadioButton phone;
    /* @Description 竖块菜单部分 */
    private RelativeLayout rl_caidan;
    private RadioGroup rgpTab;
    /* @Description 标题右侧图标部分 */
    private RelativeLayout rl_right_img;
    /* @Description 标题右侧消息和红包切换 */
    private Boolean hongbao = true;

    private static String path = null;
    /**
     * Kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Server id of the user, filled in by a successful profile load; null until then.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        setContentView(R.layout.activity_main);
        // Login gate: a null or empty token opens LoginActivity and finishes this one. The return
        // skips view setup, data setup and receiver registration.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())){
            startActivity(new Intent(MainActivity.this,LoginActivity.class));
            finish();
            return;
        }
        // initView must come first, because initData uses the pager and radio buttons that
        // initView looks up.
        initView();
        initData();
        //注册广播
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{"com.leiapp.constants.update_avatar"}, this);
        //设置状态栏全透明（4.4以上）
        Window window = getWindow();
        // FLAG_TRANSLUCENT_STATUS is only available from API 19. With it set, the layout extends
        // under the status bar, which the spacer below makes up for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int mStatusHeight = getStatusBarHeight();
            // 将占位View的高度设为状态栏高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTt.getLayoutParams();
            layoutParams.height = mStatusHeight;
            tvTt.setLayoutParams(layoutParams);
            tvTt.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so profile changes made in other activities show up
        // without a restart.
        loadUserInfo();//加载用户信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, so it does not outlive the activity.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(MainActivity.this,broadcastReceiver);
    }

    /**
     * 查询用户信息服务器
     */
    private void loadUserInfo() {
        // The request carries only the stored token; the server identifies the user from it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", Prefer.getInstance().getToken());
        // Logs each parameter name with a masked placeholder instead of its value.
        Set set = params.keySet();
        if (set != null) {
            for (Object key : set) {
                Log.e("--主页个人信息参数--" + key, "***\n");
            }
        }
        // The progress dialog opened here is closed in onFinished and also in onError.
        showDialog();
        XUtil.Post("https://www.app-server.example/Api/Member/my", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("===主页个人信息==",result);
                    // Status "1" means success, "-1" means the session is no longer valid and
                    // leads back to login, and any other status shows the server's info text as a
                    // toast.
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    if ("1".equals(status)) {//成功
                        Gson gson = new Gson();
                        // On success the info field holds the user object as JSON. optString
                        // returns its text form, which Gson then maps onto UserBean.
                        UserBean userBean = gson.fromJson(jsonObject.optString("info"), UserBean.class);
                        tv_name.setText(userBean.getPersonName());
                        // Masks the phone number to its first three and last four characters, e.g.
                        // 12345678901 becomes 123****8901.
                        tv_phone.setText(userBean.getTelephone().substring(0, 3) + "****" + userBean.getTelephone().substring(userBean.getTelephone().length()-4, userBean.getTelephone().length()));
                        tv_subscribe_count.setText(userBean.getSubscribeCount());
                        tv_fans_count.setText(userBean.getFansCount());
                        // An empty image URL leaves the current avatar as it is instead of
                        // clearing it.
                        if (!TextUtils.isEmpty(userBean.getPersonImg())) {
                            MyImageLoader.displayCircleImage(userBean.getPersonImg(), img_personimg, false);
                        }
                        userID = userBean.getId();
                    } else if ("-1".equals(status)) {//失败
                        // The user is sent back to log in and this screen is finished, so back
                        // does not return to it.
                        MyToast("请重新登录");
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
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


    /**
     * Looks up every view and wires the header, title-bar icon, menu toggle, logout and
     * subscription/fan areas to onClick.
     */
    private void initView(){
        tvTt = findViewById(R.id.tv_tt);
        vpMian = (NoScrollViewPager) findViewById(R.id.vpMian);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_img_right = (ImageView) findViewById(R.id.iv_img_right);
        xcSlideMenu = (XCSlideMenu) findViewById(R.id.slideMenu);
        rl_caidan = (RelativeLayout) findViewById(R.id.rl_caidan);
        rl_caidan.setClickable(false);
        rl_caidan.setOnClickListener(this);
        //跳转个人信息
        findViewById(R.id.ll_head).setOnClickListener(this);
        //跳转消息、红包界面
        findViewById(R.id.rl_right_img).setOnClickListener(this);
        rgpTab = (RadioGroup) findViewById(R.id.rgpTab);
        //竖菜单项
        tv_zuhe = (RadioButton) findViewById(R.id.zuhe);
        tv_guanzhu = (RadioButton) findViewById(R.id.guanzhu);
        tv_gaoshou = (RadioButton) findViewById(R.id.gaoshou);
        tv_touzi = (RadioButton) findViewById(R.id.touzi);
        tv_hudong = (RadioButton) findViewById(R.id.hudong);
        tv_zhanghu = (RadioButton) findViewById(R.id.zhanghu);
        tv_tuiguang = (RadioButton) findViewById(R.id.tuiguang);
        tv_guanyu = (RadioButton) findViewById(R.id.guanyu);
        tv_tuichu = (RadioButton) findViewById(R.id.tuichu);
        tv_setting = (RadioButton) findViewById(R.id.setting);
        xieyi = (RadioButton) findViewById(R.id.xieyi);
        phone = (RadioButton) findViewById(R.id.phone);
        //退出
        findViewById(R.id.tuichu).setOnClickListener(this);
        //跳订阅界面数据
        findViewById(R.id.ll_dingyue).setOnClickListener(this);
        // The fans area shares onClick with the subscriptions area and opens the same list
        // activity with a different extra.
        findViewById(R.id.ll_fensi).setOnClickListener(this);
        //用户信息
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_subscribe_count = (TextView) findViewById(R.id.tv_subscribe_count);
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);
        img_personimg = (CircleImageView) findViewById(R.id.img_personimg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar icon opens MessageActivity while hongbao is true and HongbaoActivity
            // while it is false.
            case R.id.rl_right_img:
                //跳转消息、红包界面
                if (hongbao){
                    startActivity(new Intent(MainActivity.this,MessageActivity.class));
                }else {
                    startActivity(new Intent(MainActivity.this,HongbaoActivity.class));
                }break;
            // Tapping the menu area opens or closes the side menu.
            case R.id.rl_caidan://竖菜单项
                xcSlideMenu.switchMenu();
                break;
            case R.id.ll_head://个人信息
                startActivity(new Intent(MainActivity.this,PersonalActivity.class));break;
            case R.id.ll_dingyue://跳转订阅列表
                // MyDeFenSiActivity receives "dingyue" = "1" for the subscription list; the fans
                // case passes "2".
                startActivity(new Intent(MainActivity.this,MyDeFenSiActivity.class).putExtra("dingyue","1"));
                // Leaving for the list resets the title-bar icon to messages, keeping icon and
                // flag in step.
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                hongbao = true;
                break;
            case R.id.ll_fensi://跳转粉丝列表
                startActivity(new Intent(MainActivity.this,MyDeFenSiActivity.class).putExtra("dingyue","2"));
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            // Each page case follows the same steps: set the title, jump to the page without a
            // scroll animation, toggle the menu shut, and reset the title-bar icon to messages.
            case R.id.zuhe://我的策略
                tv_title.setText("我的策略");
                vpMian.setCurrentItem(0,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            case R.id.guanzhu://我的关注
                tv_title.setText("我的关注");
                vpMian.setCurrentItem(1,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            case R.id.gaoshou://高手排行
                tv_title.setText("高手榜");
                vpMian.setCurrentItem(2,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            case R.id.touzi://投资市场
                tv_title.setText("投资市场");
                vpMian.setCurrentItem(3,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            case R.id.hudong://我的互动
                tv_title.setText("互动社区");
                vpMian.setCurrentItem(4,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            // The account page is the only choice that sets hongbao to false and shows the
            // red-packet icon, so from here the title-bar icon opens HongbaoActivity.
            case R.id.zhanghu://我的账户
                tv_title.setText("我的账户");
                vpMian.setCurrentItem(5,false);
                xcSlideMenu.switchMenu();
                hongbao = false;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_hongbao2x));
                break;
            case R.id.tuiguang://我的推广
                tv_title.setText("我的推广");
                vpMian.setCurrentItem(6,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            case R.id.guanyu://关于我们
                tv_title.setText("关于我们");
                vpMian.setCurrentItem(7,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            // Agreements use page 9 and settings page 8, following the fragment order in initData
            // rather than the order of the menu items.
            case R.id.xieyi://相关协议
                tv_title.setText("相关协议");
                vpMian.setCurrentItem(9,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
            case R.id.phone://拨打电话
                // Asks for confirmation before dialing. ACTION_CALL places the call directly
                // rather than opening the dialer, and Android only permits it when the app holds
                // the CALL_PHONE permission.
                AlertDialog dialog1 = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("是否拨打？")
                        .setMessage("4000000000")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:4000000000");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                // show() has already built the dialog here, so getButton returns the negative
                // button and its text can be recolored.
                dialog1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray217));
            break;
            // Logout opens login, finishes this screen and clears the token, so the gate in
            // onCreate sends the next launch to login.
            case R.id.tuichu://跳转登陆
                startActivity(new Intent(MainActivity.this,LoginActivity.class));
                finish();
                Prefer.getInstance().setToken("");
                break;
            case R.id.setting://设置
                tv_title.setText("设置");
                vpMian.setCurrentItem(8,false);
                xcSlideMenu.switchMenu();
                hongbao = true;
                iv_img_right.setImageDrawable(getResources().getDrawable(R.drawable.my_xiaoxi));
                break;
        }
    }

    /**
     * 重写手机返回键：两次按下后退到后台
     */
    private long exitTime = 0;
    /**
     * Handles back only on key down. All other keys, and back on key up, fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press more than 2000 ms after the last recorded one, only
            // shows the hint and records the time. Example: a press at 10000 ms shows the hint;
            // one at 11500 ms is 1500 ms later and sends the task back; one at 12500 ms instead
            // would be 2500 ms later and show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次后退键将进入后台", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        new Toast(getApplicationContext()).cancel();
                    }
                });
                // After 200 ms the whole task moves to the background. The activity is not
                // finished, so its state remains when the user returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveTaskToBack(true);
                    }
                }, 200);
            }
            // Returning true consumes the back press, so the default finish of the activity never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the fragments from a fixed list by position; FragmentPagerAdapter keeps each created
     * fragment in the fragment manager.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public MainPagerAdapter(List<Fragment> list) {
            super(getSupportFragmentManager());
            fragmentList = list;

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    public void initData() {


        //竖标页（侧滑部分）放的UI页面
        List<Fragment> listFragent = new ArrayList<Fragment>();
        // The order of the adds below defines the page indexes used throughout this activity.
        MyZuHeFragment homeFragment1 = MyZuHeFragment.newInstance();
        listFragent.add(homeFragment1);
        MyGuanZhuFragment homeFragment2 = MyGuanZhuFragment.newInstance();
        listFragent.add(homeFragment2);
        MyGaoShouFragment homeFragment3 = MyGaoShouFragment.newInstance();
        listFragent.add(homeFragment3);
        MyTouZiFragment homeFragment4 = MyTouZiFragment.newInstance();
        listFragent.add(homeFragment4);
        MyHuDongFragment homeFragment5 = MyHuDongFragment.newInstance();
        listFragent.add(homeFragment5);
        MyZhangHuFragment homeFragment6 = MyZhangHuFragment.newInstance();
        listFragent.add(homeFragment6);
        MyTuiGuangFragment homeFragment7 = MyTuiGuangFragment.newInstance();
        listFragent.add(homeFragment7);
        MyGuanYuFragment homeFragment8 = MyGuanYuFragment.newInstance();
        listFragent.add(homeFragment8);
        MySettingFragment homeFragment9 = MySettingFragment.newInstance();
        listFragent.add(homeFragment9);
        MyXieYiFragment homeFragment10 = MyXieYiFragment.newInstance();
        listFragent.add(homeFragment10);

        MainPagerAdapter pageAdapter = new MainPagerAdapter(listFragent);
        vpMian.setAdapter(pageAdapter);
        vpMian.setScroll(true);//true开启滚动，false禁止滚动
        // A limit of 9 keeps the current page plus nine others, which is all ten, alive. Switching
        // pages therefore never recreates a fragment.
        vpMian.setOffscreenPageLimit(9);

        // The menu items are handled through onClick, so each tap also toggles the menu and
        // updates the title-bar icon.
        tv_zuhe.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        tv_gaoshou.setOnClickListener(this);
        tv_touzi.setOnClickListener(this);
        tv_hudong.setOnClickListener(this);
        tv_zhanghu.setOnClickListener(this);
        tv_tuiguang.setOnClickListener(this);
        tv_guanyu.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        phone.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
        // Marks the first menu item selected, matching page 0, which the pager shows first.
        tv_zuhe.setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int xiabiao = intent.getIntExtra("xiabiao",0);
        vpMian.setCurrentItem(xiabiao,false);
        // For 1 through 8 the matching menu item is checked so the menu highlights the shown page;
        // for 0 the checked item is left unchanged.
        if (xiabiao != 0 && xiabiao <= 8){
            if (xiabiao == 1){
                tv_guanzhu.setChecked(true);
            }else if (xiabiao == 2){
                tv_gaoshou.setChecked(true);
            }else if (xiabiao == 3){
                tv_touzi.setChecked(true);
            }else if (xiabiao == 4){
                tv_hudong.setChecked(true);
            }else if (xiabiao == 5){
                tv_zhanghu.setChecked(true);
            }else if (xiabiao == 6){
                tv_tuiguang.setChecked(true);
            }else if (xiabiao == 7){
                tv_guanyu.setChecked(true);
            }else if (xiabiao == 8){
                tv_setting.setChecked(true);
            }else if (xiabiao == 9){
                xieyi.setChecked(true);
            }
        }

    }

    //竖菜单操作
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        LogUtil.e("onCheckedChanged1");
        switch (checkedId) {
            case R.id.zuhe:
                //我的策略
                tv_title.setText("我的策略");
                vpMian.setCurrentItem(0,false);
                break;
            case R.id.guanzhu:
                //我的关注
                tv_title.setText("我的关注");
                vpMian.setCurrentItem(1,false);
                break;
            case R.id.gaoshou:
                //高手排行
                tv_title.setText("高手榜");
                vpMian.setCurrentItem(2,false);
                break;
            case R.id.touzi:
                //投资市场
                tv_title.setText("投资市场");
                vpMian.setCurrentItem(3,false);
                break;
            case R.id.hudong:
                //我的互动
                tv_title.setText("互动社区");
                vpMian.setCurrentItem(4,false);
                break;
            case R.id.zhanghu:
                //我的账户
                tv_title.setText("我的账户");
                vpMian.setCurrentItem(5,false);
                break;
            case R.id.tuiguang:
                //我的推广
                tv_title.setText("我的推广");
                vpMian.setCurrentItem(6,false);
                break;
            case R.id.guanyu:
                //关于我们
                tv_title.setText("关于我们");
                vpMian.setCurrentItem(7,false);
                break;
            case R.id.xieyi:
                //相关协议
                tv_title.setText("相关协议");
                vpMian.setCurrentItem(9,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only logs; no state changes on a compound button toggle.
        LogUtil.e("onCheckedChanged2");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for the "update_avatar" broadcast registered in onCreate, refetching the profile so
        // a new avatar and details appear.
        loadUserInfo();//加载用户信息
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this activity handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
