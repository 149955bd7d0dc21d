/*
 * Opens ZhaoHuiPasswordActivity with the old password as an extra, fills the two new-password
 * fields and confirms. It then checks the toast, the stored user's password and the next screen. A
 * correct change stores the new password and opens LoginActivity. A wrong old password, or two
 * entries that differ, leave the stored password unchanged.
 */
package com.sellavel.yingcelue.account;

import android.content.Intent;
import android.widget.EditText;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.ZhaoHuiPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordTest extends AppTest {

    private ZhaoHuiPasswordActivity change(String oldpwd, String pwd1, String pwd2) {
        ZhaoHuiPasswordActivity activity = Robolectric.buildActivity(ZhaoHuiPasswordActivity.class,
                new Intent().putExtra("oldpwd", oldpwd)).setup().get();
        ((EditText) activity.findViewById(R.id.ed_password)).setText(pwd1);
        ((EditText) activity.findViewById(R.id.et_newpassword)).setText(pwd2);
        // click waits for the requests the button starts, so the toast and the stored password are
        // final when this returns.
        click(activity.findViewById(R.id.tv_queding));
        return activity;
    }

    @Test
    public void changesWithTheOldPassword() {
        Store.User user = login();
        ZhaoHuiPasswordActivity activity = change("abc123", "new789", "new789");
        assertEquals("修改成功", toast());
        assertEquals("new789", user.password);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() {
        Store.User user = login();
        change("zzz111", "new789", "new789");
        assertEquals("原密码错误", toast());
        // The old password is correct here, so only the mismatch between the two entries can cause
        // the refusal.
        change("abc123", "new789", "new788");
        assertEquals("俩次输入密码不一致", toast());
        assertEquals("abc123", user.password);
    }
}
