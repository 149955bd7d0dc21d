/*
 * Exercises phone registration with a verification code and an inviter's phone, then logs in on
 * the screen that registration opens. fill builds a fresh RegisterActivity for each call and
 * requests a code before filling the form. A null code argument means type the code the store kept
 * for that phone, and any other value is typed as is. The refusals checked are a wrong code, which
 * must create no user, and a phone that is already registered.
 */
package com.sellavel.yingcelue.account;

import android.content.Intent;
import android.widget.EditText;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.RegisterActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    private RegisterActivity fill(String phone, String code, String inviter) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // In the null case, the code read from server.store.codes is the one this tap just
        // requested for the phone.
        click(activity.findViewById(R.id.tv_yanzhengma));
        assertEquals("验证码已发送", toast());
        ((EditText) activity.findViewById(R.id.et_code)).setText(code != null ? code : server.store.codes.get(phone));
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_yaqingma)).setText(inviter);
        // Returns without tapping submit, so tests can check the button state or submit
        // themselves.
        return activity;
    }

    @Test
    public void registersAndLogsIn() {
        Store.User inviter = login();
        // The phone is new, and the inviter field gets an existing user's phone, which the store
        // then records as user.inviter.
        RegisterActivity activity = fill("13722220001", null, inviter.phone);
        assertTrue(activity.findViewById(R.id.tv_xiayibu).isEnabled());
        click(activity.findViewById(R.id.tv_xiayibu));
        assertEquals("注册成功", toast());
        Store.User user = server.store.byPhone("13722220001");
        assertEquals(inviter.phone, user.inviter);

        // Registration hands off to LoginActivity with the phone already filled in. That screen
        // lets login proceed at once and yields the new user's token.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13722220001", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        click(login.findViewById(R.id.tv_login));
        assertEquals(user.token, Prefer.getInstance().getToken());
    }

    @Test
    public void wrongCodeAndTakenPhoneAreRefused() {
        Store.User inviter = login();
        click(fill("13722220002", "000000", inviter.phone).findViewById(R.id.tv_xiayibu));
        assertEquals("验证码错误", toast());
        // A wrong code must leave no user behind for that phone.
        assertNull(server.store.byPhone("13722220002"));

        // The correct code is used here, so the inviter's own, already registered phone is the
        // only reason for refusal.
        click(fill(inviter.phone, null, inviter.phone).findViewById(R.id.tv_xiayibu));
        assertEquals("该手机号已注册", toast());
    }
}
