/*
 * Checks password login. Valid credentials give a success toast, store the store's token in
 * Prefer, start MainActivity and finish the login screen. A wrong password and each blank field
 * give their own toast and start nothing. fill is package-visible so other account tests can log
 * in through the screen.
 */
package com.sellavel.yingcelue.account;

import android.content.Intent;
import android.widget.EditText;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Only writes the phone and password fields and does not tap login, so callers can check the
     * button state first or submit themselves.
     */
    static void fill(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void logsInAndOpensTheMainScreen() {
        Store.User user = server.store.addUser("13811110001", "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(activity, user.phone, "abc123");
        // The login button is enabled once both fields hold text.
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());
        click(activity.findViewById(R.id.tv_login));
        assertEquals("登录成功", toast());
        // The token the app saved must be exactly the one the store issued to this user.
        assertEquals(user.token, Prefer.getInstance().getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        server.store.addUser("13811110002", "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(activity, "13811110002", "abc999");
        click(activity.findViewById(R.id.tv_login));
        assertEquals("手机号或密码错误", toast());
        // A refused login keeps the screen open so the user can retry.
        assertFalse(activity.isFinishing());

        fill(activity, "", "abc123");
        // With an empty phone the button reads as disabled, yet the click below still produces the
        // phone prompt toast.
        assertFalse(activity.findViewById(R.id.tv_login).isEnabled());
        click(activity.findViewById(R.id.tv_login));
        assertEquals("请输入手机号", toast());
        fill(activity, "13811110002", "");
        click(activity.findViewById(R.id.tv_login));
        assertEquals("请输入密码", toast());
        // None of the three refusals started another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
