/*
 * Keeps the application as a static singleton and tracks every created, not yet destroyed activity
 * through lifecycle callbacks. exit finishes all tracked activities. gotoLoginActivity clears the
 * stored token, calls exit, then starts the login screen, which is how an expired session ends
 * across all open screens.
 */
package com.sellavel.yingcelue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.utils.Prefer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用入口，保存全局实例
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * 占位列表的数据
     */
    public static List test = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));

    /**
     * Live activities in creation order. Only the lifecycle callbacks change it, and exit reads
     * it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle bundle) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle bundle) {
            }
        });
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit(Activity activity) {
        // Iterating a copy keeps the loop independent of removals that onActivityDestroyed makes
        // to the tracked list.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }

    /**
     * 登录失效：清除token，关闭所有界面，打开登录页
     */
    public void gotoLoginActivity() {
        Prefer.getInstance().setToken("");
        exit(null);
        // The login activity is started after exit has taken its snapshot, so it is not among
        // those finished. NEW_TASK is required because this starts an activity from the
        // application context rather than from an activity.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
