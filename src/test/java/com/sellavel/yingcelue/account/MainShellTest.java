/*
 * Covers MainActivity's shell. With no token it only finishes and starts LoginActivity. With a
 * user it fills the side header with the name, masked phone and subscribe and fan counts, and maps
 * each menu entry to a pager page and title. It also routes the header, message, hotline and
 * logout taps. start and text are package helpers reused by other tests, and start settles pending
 * work so data loaded after setup is already on screen.
 */
package com.sellavel.yingcelue.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.HongbaoActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MessageActivity;
import com.sellavel.yingcelue.activity.MyDeFenSiActivity;
import com.sellavel.yingcelue.activity.PersonalActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppTest {

    /**
     * Runs the full lifecycle, then settles so the header and pages show loaded data before any
     * assertion.
     */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next started activity. If nothing was started, the chained
     * call throws and the test fails.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() {
        // An empty token makes MainActivity treat the user as logged out.
        Prefer.getInstance().setToken("");
        // 在 onCreate 里 finish 的界面，Android 不再 start、resume，直接销毁
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = launch.get();
        assertTrue(main.isFinishing());
        assertNull(((ViewPager) main.findViewById(R.id.vpMian)).getAdapter());// 不再建各栏目
        launch.destroy();
        settle();
        int logins = 0;
        // Drains every queued started intent, so a second LoginActivity launch would also be
        // counted and fail the check for exactly one.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {// 权限请求没有 component
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                logins++;
            }
        }
        assertEquals(1, logins);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void headerAndMenu() {
        // Two users are logged in. The header assertions below show that the second one, user, is
        // the current one.
        Store.User other = login();
        Store.User user = login();
        // other subscribes to user, and user subscribes to other and to id 999, which this test
        // never creates. The header still shows 2 subscriptions and 1 fan, so the counts follow
        // the dingyue lists as stored.
        other.dingyue.add(user.id);
        user.dingyue.add(other.id);
        user.dingyue.add(999);
        MainActivity main = start();
        assertEquals(user.name, text(main, R.id.tv_name));
        // The mask keeps the first three and last four digits, so an 11-digit phone such as
        // 13811110001 shows as 138****0001.
        assertEquals(user.phone.substring(0, 3) + "****" + user.phone.substring(7), text(main, R.id.tv_phone));
        assertEquals("2", text(main, R.id.tv_subscribe_count));
        assertEquals("1", text(main, R.id.tv_fans_count));

        // ids and titles are parallel arrays. Entry i must set title i and pager page i, so a new
        // menu entry needs a matching slot in both.
        int[] ids = {R.id.zuhe, R.id.guanzhu, R.id.gaoshou, R.id.touzi, R.id.hudong, R.id.zhanghu,
                R.id.tuiguang, R.id.guanyu, R.id.setting, R.id.xieyi};
        String[] titles = {"我的策略", "我的关注", "高手榜", "投资市场", "互动社区", "我的账户", "我的推广", "关于我们", "设置", "相关协议"};
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            assertEquals(titles[i], text(main, R.id.tv_title));
            assertEquals(i, ((ViewPager) main.findViewById(R.id.vpMian)).getCurrentItem());
        }

        // After the loop the pager is on its last page, where the right icon opens messages. On
        // the account page the same icon opens HongbaoActivity instead.
        click(main.findViewById(R.id.rl_right_img));
        assertEquals(MessageActivity.class.getName(), next(main));
        click(main.findViewById(R.id.zhanghu));
        click(main.findViewById(R.id.rl_right_img));
        assertEquals(HongbaoActivity.class.getName(), next(main));
        click(main.findViewById(R.id.ll_head));
        assertEquals(PersonalActivity.class.getName(), next(main));
        // The subscribe and fan rows open the same MyDeFenSiActivity, told apart by the "dingyue"
        // extra: "1" for subscriptions and "2" for fans.
        click(main.findViewById(R.id.ll_dingyue));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDeFenSiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("dingyue"));
        click(main.findViewById(R.id.ll_fensi));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("dingyue"));
    }

    @Test
    public void hotlineAndLogout() {
        login();
        MainActivity main = start();
        click(main.findViewById(R.id.phone));
        // The hotline tap only shows a confirmation dialog. Its positive button is what starts the
        // ACTION_CALL intent with the fixed tel: number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // Logout starts LoginActivity, clears the saved token to an empty string and finishes the
        // main screen.
        click(main.findViewById(R.id.tuichu));
        assertEquals(LoginActivity.class.getName(), next(main));
        assertEquals("", Prefer.getInstance().getToken());
        assertTrue(main.isFinishing());
    }
}
