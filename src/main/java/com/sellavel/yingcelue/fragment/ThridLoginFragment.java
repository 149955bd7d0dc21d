/*
 * Hosts the QQ and WeChat login buttons inside LoginActivity and holds a sign-in flow built on the
 * Umeng social SDK. Both buttons only show a toast reading 功能升级中. umAuthListener handles an
 * authorization result and then requests the user's profile with umInfoListener, which on success
 * hands the profile map to parseAutoInfo. parseAutoInfo copies entries into shared fields and
 * posts openid, avatar, nickname and a platform code to the server. Depending on the reply's
 * status it either saves the token and opens MainActivity, or saves the profile and opens the
 * phone-binding screen.
 */
package com.sellavel.yingcelue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.ThreeLoginBoundActivity;
import com.sellavel.yingcelue.bean.Gender;
import com.sellavel.yingcelue.bean.LoginType;
import com.sellavel.yingcelue.utils.BroadCastReceiverUtil;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.ToastUtils;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ThridLoginFragment extends Fragment implements View.OnClickListener {

    static final String TAG = "ThridLoginFragment";
    private LinearLayout vQQ;
    private LinearLayout vWechat;
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform = null;
    /**
     * Host cast to LoginActivity, so this fragment works only inside that screen; its showDialog
     * and closeDialog frame both network steps.
     */
    private LoginActivity activity;

    /**
     * Copies of the WeChat profile, filled only when the WEIXIN branch runs.
     */
    String wechatOpenId = null;
    String wechatProfileImg = null;
    String wechatNickname = null;

    /**
     * Profile from the last parse, kept in fields so the server callback can store it in Prefer; a
     * key missing from a later map leaves the earlier value in place.
     */
    LoginType loginType = null;
    String openId = null;
    String userName = null;
    String avatarUri = null;
    Gender gender = null;
    private Tencent mTencent;

    /**
     * sex is 1 for male and 2 otherwise, set only when a gender key arrives; client is the
     * platform code sent as type, 3 for QQ and 2 for WeChat, and 0 before any parse.
     */
    int  sex=0;

    int client=0;
    public static ThridLoginFragment newInstance() {
        return new ThridLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @
            Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thrid_login, container, false);
        activity = (LoginActivity) getActivity();
        // The Umeng API is bound to the host activity here, before either listener can call it.
        mShareAPI = UMShareAPI.get(getActivity());
        vQQ = (LinearLayout) rootView.findViewById(R.id.login_QQ);
        vWechat = (LinearLayout) rootView.findViewById(R.id.login_WX);
        vQQ.setOnClickListener(this);
        vWechat.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both cases show the same notice, and neither starts authorization.
        switch (v.getId()) {
            case R.id.login_WX://微信
                ToastUtils.showToast(getActivity(),"功能升级中");
                break;
            case R.id.login_QQ:
                ToastUtils.showToast(getActivity(),"功能升级中");
                break;
        }
    }

    /**
     * Handles the authorization step: each outcome closes the dialog and shows a toast, and only
     * success goes on to request the profile.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            activity.closeDialog();
            LogUtil.e("ThridLoginFragment" +"onComplete 授权回调进来了");
            ToastUtils.showToast(getContext(), "授权成功");
//           登陆后直接获取 第三方信息
            mShareAPI.getPlatformInfo(getActivity(), platform, umInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, final Throwable t) {
            activity.closeDialog();
            Log.e("===微信回调",t.toString());
            ToastUtils.showToast(getContext(), "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            activity.closeDialog();
            ToastUtils.showToast(getContext(), "授权取消");
        }
    };
    /**
     * Handles the profile step: success reopens the dialog, which stays up until the server
     * request's onFinished closes it; errors and cancels just close it.
     */
    private UMAuthListener umInfoListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.e("ThridLoginFragment"+ " onComplete 信息回调进来了");
            activity.showDialog();
            parseAutoInfo(platform,data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.e("ThridLoginFragment" +"授权后信息获取错误"+t);
            activity.closeDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.e("ThridLoginFragment" +"取消信息获取");
            activity.closeDialog();
        }
    };

    /**
     * Only QQ and WEIXIN have branches; for any other platform the switch does nothing and the
     * request is built from whatever the fields already hold.
     */
    private void parseAutoInfo(SHARE_MEDIA platform, Map<String, String> data) {
        Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
        switch (platform) {
            case QQ:
                LogUtil.e("ThridLoginFragment"+"QQ"
                        + " === [onComplete}");
                loginType = LoginType.QQ;
                client=3;
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    // Only screen_name, openid, profile_image_url and gender are kept; every
                    // entry, matched or not, is logged.
                    if (entry.getKey().equals("screen_name")) {
                        userName = entry.getValue();
                    } else if (entry.getKey().equals("openid")) {
                        openId = entry.getValue();
                    } else if (entry.getKey().equals("profile_image_url")) {
                        avatarUri = entry.getValue();
                    } else if (entry.getKey().equals("gender")) {
                        // QQ sends gender as text: 男 gives BOY and sex 1, and anything else, an
                        // empty string included, gives GRIL and sex 2.
                        if (entry.getValue().equals("男")) {
                            gender = Gender.BOY;
                            sex=1;
                        } else {
                            gender = Gender.GRIL;
                            sex=2;
                        }
                    }

                    LogUtil.e("ThridLoginFragment"+"QQ"
                            + "回调信息" + " === [onComplete] .. key == " + entry.getKey() + ", value == "
                            + entry.getValue());
                }

                break;
            case WEIXIN:
                loginType = LoginType.WeChat;
                client=2;
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    if (entry.getKey().equals("screen_name")) {

                        userName = entry.getValue();
                        wechatNickname = entry.getValue();
                    } else if (entry.getKey().equals("openid")) {

                        openId = entry.getValue();
                        wechatOpenId = entry.getValue();
                    } else if (entry.getKey().equals("profile_image_url")) {
                        avatarUri = entry.getValue();
                        wechatProfileImg = entry.getValue();
                    } else if (entry.getKey().equals("gender")) {
                        // WeChat sends gender as a code: "1" gives BOY and sex 1, while "2" or "0"
                        // gives GRIL and sex 2.
                        if (entry.getValue().equals("1")) {
                            gender = Gender.BOY;
                            sex=1;
                        } else {
                            gender = Gender.GRIL;
                            sex=2;
                        }
                    }
                    LogUtil.i("====微信回调信息WX"
                            + " == [onComplete] .. key == " + entry.getKey() + ", value == "
                            + entry.getValue());
                }
                break;
        }

        // Fields still null go in as null values; type carries client, for example 2 after a
        // WeChat parse.
        Map<String,Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("imgurl", avatarUri);
        map.put("nickname", userName);
        map.put("type",client);

        XUtil.Post("https://www.app-server.example/Api/user/threeRartyLanding", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // the response carries the login token, so it is not logged
                LogUtil.e(" = 三方登录 = ");

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a reply without
                    // status matches neither branch and only the dialog is closed.
                    if(jsonObject.optString("status").equals("1")){//   1 已绑定手机号 直接登录
                        LogUtil.e("已绑定 手机号" + "  登录=====" +"  ------------1----------");
                        // Token and login type are saved before MainActivity starts so it can read
                        // them; the broadcast then tells receivers to refresh the avatar.
                        Prefer.getInstance().setToken(jsonObject.optString("token"));
                        Prefer.getInstance().setLoginType(jsonObject.optString("type"));
                        startActivity(new Intent(activity, MainActivity.class));

                        BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_avatar");

                    }else if(jsonObject.optString("status").equals("2")){//   2去绑定手机号
                        LogUtil.e("去绑定 手机号" + "  =====" +"  -------------2----------");
                        // Everything ThreeLoginBoundActivity needs goes into Prefer rather than
                        // the Intent; gender and registration type are saved as strings, for
                        // example "1" and "2" for a male WeChat user.
                        activity.showDialog();
                        Prefer.getInstance().setLoginType(jsonObject.optString("type"));
                        Prefer.getInstance().setOpenId(openId);
                        Prefer.getInstance().setImage(avatarUri);
                        Prefer.getInstance().setNickname(userName);
                        Prefer.getInstance().setGender("" + sex);
                        Prefer.getInstance().setRegType(""+client);
                        startActivity(new Intent(activity, ThreeLoginBoundActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Runs after success or error and closes the dialog opened by umInfoListener.
            @Override
            public void onFinished() {
                super.onFinished();
                activity.closeDialog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK receives the activity result here to finish authorization, which relies on
        // the host passing results down to this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
