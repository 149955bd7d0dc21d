/*
 * Drives the forgot-password flow from the login screen against the in-process store. The link on
 * the login screen opens ForgetActivity, where a wrong code is refused and the stored code is
 * accepted. QueDingPasswordActivity then resets the password, and a fresh login with the new
 * password succeeds. Each screen is built from the Intent the previous one started, so the extras
 * it carries are checked along the way.
 */
package com.sellavel.yingcelue.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ForgetActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.QueDingPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends AppTest {

    @Test
    public void fromTheLoginScreen() {
        Store.User user = server.store.addUser("13633330001", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_foget));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
        ((EditText) forget.findViewById(R.id.et_phone)).setText(user.phone);
        click(forget.findViewById(R.id.tv_yanzhengma));
        ((EditText) forget.findViewById(R.id.et_code)).setText("000000");
        click(forget.findViewById(R.id.tv_xiayibu));
        assertEquals("验证码错误", toast());
        ((EditText) forget.findViewById(R.id.et_code)).setText(server.store.codes.get(user.phone));
        click(forget.findViewById(R.id.tv_xiayibu));
        next = shadowOf(forget).getNextStartedActivity();
        // "type" "3" marks the route that starts from the login screen. The settings route in
        // SettingsTest carries "2", and the reset screen shows a different title for each route.
        assertEquals("3", next.getStringExtra("type"));
        assertEquals(user.phone, next.getStringExtra("phone"));

        QueDingPasswordActivity reset = Robolectric.buildActivity(QueDingPasswordActivity.class, next).setup().get();
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) reset.findViewById(R.id.ed_password)).setText("new456");
        ((EditText) reset.findViewById(R.id.et_newpassword)).setText("new456");
        click(reset.findViewById(R.id.tv_xiayibu));
        assertEquals("密码修改成功", toast());
        // On success the reset screen closes itself.
        assertTrue(reset.isFinishing());

        // A new LoginActivity instance, so nothing typed into the first one carries over.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.fill(login, user.phone, "new456");
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", toast());
    }
}
