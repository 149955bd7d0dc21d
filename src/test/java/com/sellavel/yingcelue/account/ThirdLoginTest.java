/*
 * Covers third-party login. The QQ and WeChat buttons only show an upgrading toast. A third-party
 * profile saved in Prefer becomes an account by binding a phone, then registering with a password
 * and an inviter. The register screen takes the code from the "inputCode" extra. A copied intent
 * with a wrong code tests refusal and back navigation, while the untouched intent is then used for
 * the successful registration.
 */
package com.sellavel.yingcelue.account;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.RegistActivity;
import com.sellavel.yingcelue.activity.ThreeLoginBoundActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThirdLoginTest extends AppTest {

    @Test
    public void buttonsSayUpgrading() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both buttons give the same toast and open nothing.
        click(login.findViewById(R.id.login_QQ));
        assertEquals("功能升级中", toast());
        click(login.findViewById(R.id.login_WX));
        assertEquals("功能升级中", toast());
    }

    @Test
    public void bindsAPhoneAndRegisters() {
        Store.User inviter = login();
        // 第三方登录答"2"时存下的资料
        Prefer.getInstance().setOpenId("wx-openid-1");
        Prefer.getInstance().setNickname("微信用户");
        Prefer.getInstance().setImage("");
        Prefer.getInstance().setRegType("2");
        // Built without an intent, since the third-party data comes from Prefer.
        ThreeLoginBoundActivity bound = Robolectric.buildActivity(ThreeLoginBoundActivity.class).setup().get();
        ((EditText) bound.findViewById(R.id.et_phone)).setText("13544440001");
        click(bound.findViewById(R.id.tv_yanzhengma));
        ((EditText) bound.findViewById(R.id.et_code)).setText(server.store.codes.get("13544440001"));
        click(bound.findViewById(R.id.tv_xiayibu));
        Intent next = shadowOf(bound).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());

        // 验证码被拒后，手指点返回键回到上一页
        RegistActivity refused = Robolectric.buildActivity(RegistActivity.class, new Intent(next).putExtra("inputCode", "000000")).setup().get();
        ((EditText) refused.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) refused.findViewById(R.id.et_yaqingma)).setText(inviter.phone);
        click(refused.findViewById(R.id.tv_xiayibu));
        assertEquals("验证码错误", toast());
        // The back control is driven with a raw touch down and up at the same point, 10 ms apart,
        // and pending work is settled before checking that the screen finishes.
        View back = refused.findViewById(R.id.rl_caidan);
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertTrue(refused.isFinishing());

        // The original intent still carries the code the bind screen accepted.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        ((EditText) regist.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) regist.findViewById(R.id.et_yaqingma)).setText(inviter.phone);
        click(regist.findViewById(R.id.tv_xiayibu));
        assertEquals("注册成功", toast());
        Store.User user = server.store.byPhone("13544440001");
        // The store keeps the third-party openid and uses the third-party nickname as the user's
        // name.
        assertEquals("wx-openid-1", user.openid);
        assertEquals("微信用户", user.name);
        next = shadowOf(regist).getNextStartedActivity();
        // The next screen receives the phone and the plain password as the "phone" and "pwd"
        // extras.
        assertEquals("13544440001", next.getStringExtra("phone"));
        assertEquals("abc123", next.getStringExtra("pwd"));
    }
}
