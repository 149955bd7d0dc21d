/*
 * Shows and edits the signed-in user's account settings. When the view is created, xUtils injects
 * the views, the switch is wired to a server call, storage and camera permissions are requested on
 * Android 6 and up, and the full profile is loaded. Every server call posts the stored token; a
 * status of "1" is handled as success, and "-1" sends the user to the login screen and finishes
 * the host activity. onResume reloads only the name and refreshes the cache-size label. Row clicks
 * open other screens and pass along the telephone and trade-password values cached by the last
 * full profile load, and an image picked from the grid is uploaded as the new avatar.
 */
package com.sellavel.yingcelue.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.EditNameActivity;
import com.sellavel.yingcelue.activity.ForgetActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.ShimingRenZhengActivity;
import com.sellavel.yingcelue.activity.TradePasswordActivity;
import com.sellavel.yingcelue.activity.YiBangDingPhoneActivity;
import com.sellavel.yingcelue.bean.UserBean;
import com.sellavel.yingcelue.utils.DataCleanManager;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.MyImageLoader;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.utils.imgselect.SelectDialog;
import com.sellavel.yingcelue.utils.imgutils.ImageUtils;
import com.sellavel.yingcelue.view.CircleImageView;
import com.sellavel.yingcelue.view.SkillBookPop;
import com.sellavel.yingcelue.view.SwitchView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置的Fragment
 */
@ContentView(R.layout.fragment_my_setting)
public class MySettingFragment extends Fragment {

    /**
     * Host activity, cast in onCreateView; it supplies showDialog, closeDialog, MyToast and
     * finish, so the fragment must be hosted by a BaseActivity or the cast throws.
     */
    private BaseActivity activity;
    @ViewInject(R.id.img_personimg)
    private CircleImageView img_personimg;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    private ImageUtils imageUtils;
    private static final int FROM_CAMERA_CODE = 102;
    private static final int FROM_ALBUM_CODE = 103;
    /**
     * Set only by a successful loadUserInfo, so it is null until then; it is passed to the bind,
     * trade-password and find-password screens.
     */
    private String telephone;

    @ViewInject(R.id.switchView)
    private SwitchView switchView;
    private String personName;
    /**
     * Server switch state; "0" sets the switch off and any other value, null included, sets it on.
     */
    private String isOpen;
    /**
     * An empty string labels the row "set", non-empty labels it "modify", and null changes neither
     * label.
     */
    private String jy_password;
    private SkillBookPop menuWindow;
    private WindowManager.LayoutParams lp;
    /**
     * Request code for the name editor; onActivityResult does not check it, so the new name
     * appears only through the reload in onResume.
     */
    private static final int REQUESTCODE_NAME = 100;
    private File tempFile;
    private String filePath;
    private String headImg;
    private String isexamine;
    @ViewInject(R.id.tv_shimingrenzheng)
    private TextView tv_shimingrenzheng;
    @ViewInject(R.id.tv_setPassword)
    private TextView tv_setPassword;

    public MySettingFragment() {
    }

    public static MySettingFragment newInstance() {
        MySettingFragment fragment = new MySettingFragment();


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.activity = (BaseActivity) getActivity();
        // Injection must run before the listener setup below, because switchView and the other
        // @ViewInject fields stay null until it does.
        View view = x.view().inject(this, inflater, container);
        imageUtils = new ImageUtils(activity);

        //开启实盘
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                LogUtil.e("toggleToOn");
                // The new state is posted as "1" or "0"; on success loadUserInfo sets the switch
                // again from the server's stored value.
                setIsOpen("1");
            }

            @Override
            public void toggleToOff(View view) {
                LogUtil.e("toggleToOff");
                setIsOpen("0");
            }
        });


        //动态申请存储和相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,}
                    ;
            // Requested on the host activity, so the grant result goes to the activity's
            // onRequestPermissionsResult, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 1234);
        }


        // Runs once per view creation; onResume then also runs, so the first display sends two
        // profile requests.
        loadUserInfo();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only the name and the cache size on each return to the fragment, not the
        // phone, switch or labels.
        loadUserInfoss();
        setDataCleanManager();

    }

    //    是否开启实盘
    private void setIsOpen(String isopen) {
        // 参数
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // Sent as a string, "1" to open and "0" to close, as passed by the switch listener.
        map.put("is_open", isopen);                         //   1开启     0关闭

        // 打印参数
        Set<String> keySet = map.keySet();
        // Logs each parameter, with the token value replaced by "***" so it never reaches the log.
        if (keySet != null) {
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object codeValue = map.get(next);
                Log.e("--是否开启实盘--" + next, ("token".equals(next) ? "***" : codeValue) + "\n");
            }
        }

        // 访问网络
        activity.showDialog();
        XUtil.Post("https://www.app-server.example/Api/Member/open", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject object = new JSONObject(result);
                    Log.e("===是否开启实盘==", object.toString());
                    String status = object.optString("status");
                    String info = object.optString("info");

                    // On "1" the whole profile is reloaded so all fields match the server;
                    // statuses other than "1" and "-1" are ignored, and unparsable JSON is only
                    // printed.
                    if ("1".equals(status)) {
                        loadUserInfo();
                    } else if ("-1".equals(status)) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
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

    //    个人信息的加载
    private void loadUserInfo() {
        // 参数
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());

        // 打印参数
        Set<String> keySet = map.keySet();
        if (keySet != null) {
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object codeValue = map.get(next);
                Log.e("--个人信息参数--" + next, ("token".equals(next) ? "***" : codeValue) + "\n");
            }
        }

        // 访问网络
        activity.showDialog();
        // Same endpoint as loadUserInfoss, but this callback refreshes every profile field and
        // caches telephone and jy_password for the click handlers.
        XUtil.Post("https://www.app-server.example/Api/Member/my", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject object = new JSONObject(result);

                    Log.e("===个人信息==", object.toString());
                    String status = object.optString("status");
                    String info = object.optString("info");

                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // The "info" field holds the user object; optString returns its JSON text,
                        // which Gson maps onto UserBean.
                        UserBean userBean = gson.fromJson(object.optString("info"), UserBean.class);
                        personName = userBean.getPersonName();
                        telephone = userBean.getTelephone();
                        tv_name.setText(personName);
                        // Keeps the first three and last four digits, e.g. "13812345678" becomes
                        // "138" + "****" + "5678" = "138****5678".
                        tv_phone.setText(telephone.substring(0, 3) + "****" + telephone.substring(telephone.length() - 4, telephone.length()));
                        // With an empty image path the view keeps whatever image it already shows.
                        if (!(TextUtils.isEmpty(userBean.getPersonImg()))) {
                            MyImageLoader.displayCircleImage(userBean.getPersonImg(), img_personimg, false);
                        }
                        isOpen = userBean.getIsOpen();
                        if ("0".equals(isOpen)) {
                            switchView.setOpened(false);


                        } else {
                            switchView.setOpened(true);


                        }
                        isexamine = userBean.getIsexamine();
                        // Only "1" counts as verified; any other value, null included, shows the
                        // unverified text.
                        if ("1".equals(isexamine)) {
                            tv_shimingrenzheng.setText("认证成功");
                        } else {
                            tv_shimingrenzheng.setText("未认证");
                        }

                        jy_password = userBean.getJy_password();
                        // The empty-string check comes first because TextUtils.isEmpty would treat
                        // "" and null alike; here null matches neither branch and the label keeps
                        // its previous text.
                        if ("".equals(jy_password)) {
                            tv_setPassword.setText("设置交易密码");
                        } else if (!(TextUtils.isEmpty(jy_password))) {
                            tv_setPassword.setText("修改交易密码");
                        }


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

    //    个人信息的加载
    private void loadUserInfoss() {
        // 参数
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());

        // 打印参数
        Set<String> keySet = map.keySet();
        if (keySet != null) {
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object codeValue = map.get(next);
                Log.e("--个人信息参数--" + next, ("token".equals(next) ? "***" : codeValue) + "\n");
            }
        }

        // 访问网络
        activity.showDialog();
        XUtil.Post("https://www.app-server.example/Api/Member/my", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject object = new JSONObject(result);

                    Log.e("===个人信息==", object.toString());
                    String status = object.optString("status");
                    String info = object.optString("info");

                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(object.optString("info"), UserBean.class);
                        personName = userBean.getPersonName();
                        tv_name.setText(personName);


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

    /**
     * xUtils binds clicks on each listed id to this method; the id decides the branch.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.ll_head_logo, R.id.ll_changename, R.id.ll_bangding, R.id.ll_renzheng, R.id.ll_setPassword, R.id.ll_findpwd, R.id.ll_clear, R.id.img_personimg})
    private void getEvent(View view) {
        switch (view.getId()) {
            // 头像
            case R.id.img_personimg:
            // The avatar image and its row fall through to the same picker.
            case R.id.ll_head_logo:
                showPicDialog();
                break;
            // 昵称
            case R.id.ll_changename:
                Intent intent = new Intent(activity, EditNameActivity.class);
                // The extra named "mobile" carries the trimmed name text shown on screen, not the
                // phone number.
                intent.putExtra("mobile", tv_name.getText().toString().trim());
                startActivityForResult(intent, REQUESTCODE_NAME);

                break;
            // 已绑定手机
            case R.id.ll_bangding:
                Intent intent1 = new Intent(activity, YiBangDingPhoneActivity.class);
                // Passes the telephone cached by loadUserInfo, null if that load has not yet
                // succeeded.
                intent1.putExtra("mobile", telephone);
                startActivity(intent1);
                break;
            // 认证
            case R.id.ll_renzheng:
                startActivity(new Intent(getActivity(), ShimingRenZhengActivity.class));
                break;
            // 设置交易密码
            case R.id.ll_setPassword:
                // The editor receives the cached trade password, so it can tell setting apart from
                // changing.
                startActivity(new Intent(activity, TradePasswordActivity.class).putExtra("jy_password", jy_password).putExtra("mobile", telephone));
                break;
            // 找回密码
            case R.id.ll_findpwd:
                // The find-password screen gets type "2" together with the cached phone number.
                startActivity(new Intent(activity, ForgetActivity.class).putExtra("type", "2").putExtra("phone", telephone));
                break;
            // 清理缓存
            case R.id.ll_clear:
                cleanDialog();
                break;
        }
    }

    //  一键清除
    private void cleanDialog() {
        // Asks for confirmation before clearing; the negative button has no listener and only
        // dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否清除缓存");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size is read again after clearing so the label shows what is left.
                DataCleanManager.clearAllCache(activity.getApplicationContext());
                activity.MyToast("清除成功");
                setDataCleanManager();
            }
        });
        builder.show();
    }

    //  显示缓存大小
    private void setDataCleanManager() {

        // Any exception from reading the size is printed and the label keeps its old text.
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(activity.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Injected like the fields above; its place in the class does not affect injection.
     */
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;
    /**
     * 显示选择对话框
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // Shows the dialog only while the host activity is not finishing, but returns it either
        // way.
        SelectDialog dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, listener, names);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    //  选择图片
    private ArrayList<String> path = new ArrayList<String>();    // 存放图片目录
    private static final int REQUESTCODE_PHOTO = 3;
    private static final int IMAGE_PICKER = 105;
    ImageItem imageItem = new ImageItem();


    public static final int REQUEST_CODE = 1000;

    private static final int REQUEST_CODE_SELECT = 104;
    private void showPicDialog() {
        // Opens the image grid with its default settings; the choice comes back through
        // onActivityResult with IMAGE_PICKER.
        Intent intent = new Intent(activity, ImageGridActivity.class);

        startActivityForResult(intent, IMAGE_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: 图片选择器返回选中结果
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // The picker returns its selection under "extra_result_items"; only the first item
                // is uploaded.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                imageItem = images.get(0);
                // This local path shadows the path list field.
                String path = imageItem.path;
                upImg(path);
            }
        }

    }


    //更新头像
    private void upImg(final String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // The avatar goes as a File under "person_img", alongside the token.
        map.put("person_img", new File(path));

        // Unlike the other requests this one shows no loading dialog, so nothing blocks the screen
        // while the upload runs.
        XUtil.Post("https://www.app-server.example/Api/Member/myName", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("=====头像上传====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's info text is shown for every parsed reply, before the
                    // status-specific toast that follows.
                    activity.MyToast(jsonObject.optString("info"));
                    if (jsonObject.optString("status").equals("1")) {

                        activity.MyToast("修改头像成功");
                        // Shows the local file that was just uploaded instead of fetching the
                        // image back from the server.
                        Glide.with(activity).load(path).into(img_personimg);

                    } else if ("-1".equals(jsonObject.optString("status"))) {
                        activity.MyToast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    } else {
                        activity.MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }


}
