/*
 * Tests the trade password flows. A helper opens the SMS check screen with the user's current
 * password and phone, requests a code, and enters the one the store recorded. With no password
 * set, the check leads to two entry screens whose values must match. With a password set, it leads
 * to two change screens that also reject any length other than six. The stored tradePwd changes
 * only when both entries agree.
 */
package com.sellavel.yingcelue.money;

import android.content.Intent;
import android.widget.EditText;

import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ChangeJYPwdActivity;
import com.sellavel.yingcelue.activity.ChangeJYPwdActivity2;
import com.sellavel.yingcelue.activity.InputPwdActivity;
import com.sellavel.yingcelue.activity.InputPwdActivity2;
import com.sellavel.yingcelue.activity.TradePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.junit.Assert.assertEquals;

/** 交易密码：短信验证后设置（输两次）或修改 */
public class JiaoYiMiMaTest extends MoneyTest {

    /** 设置页的“交易密码”打开的验证界面，收短信验证码并验证 */
    private static TradePasswordActivity yanZheng(Store.User user) {
        // jy_password carries the current password, which is empty for a fresh user; the tests
        // expect it to decide whether the set screens or the change screens follow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradePasswordActivity.class)
                .putExtra("jy_password", user.tradePwd).putExtra("mobile", user.phone);
        TradePasswordActivity yanZheng = Robolectric.buildActivity(TradePasswordActivity.class, intent).setup().get();
        click(yanZheng.findViewById(R.id.tv_yanzhengma));
        assertEquals("验证码已发送", toast());
        ((EditText) yanZheng.findViewById(R.id.et_code)).setText(server.store.codes.get(user.phone));
        click(yanZheng.findViewById(R.id.tv_xiayibu));
        return yanZheng;
    }

    @Test
    public void sheZhi() {
        Store.User user = login();
        // With tradePwd still empty, the check leads to the set flow.
        InputPwdActivity input = next(yanZheng(user), InputPwdActivity.class);
        ((EditText) input.findViewById(R.id.gridview_pwd)).setText("123456");
        InputPwdActivity2 input2 = next(input, InputPwdActivity2.class);
        ((EditText) input2.findViewById(R.id.gridview_pwd)).setText("654321");
        click(input2.findViewById(R.id.tv_next));
        assertEquals("俩次密码不一致", toast());
        // A mismatch leaves the password empty, and the second attempt starts again from the SMS
        // check with a new code.
        assertEquals("", user.tradePwd);

        input = next(yanZheng(user), InputPwdActivity.class);
        ((EditText) input.findViewById(R.id.gridview_pwd)).setText("123456");
        input2 = next(input, InputPwdActivity2.class);
        ((EditText) input2.findViewById(R.id.gridview_pwd)).setText("123456");
        click(input2.findViewById(R.id.tv_next));
        assertEquals("设置成功", toast());
        assertEquals("123456", user.tradePwd);
    }

    @Test
    public void xiuGai() {
        Store.User user = login();
        // Setting a password first makes the same check screen lead to ChangeJYPwdActivity instead
        // of InputPwdActivity.
        user.tradePwd = "123456";
        TradePasswordActivity yanZheng = yanZheng(user);
        ChangeJYPwdActivity first = next(yanZheng, ChangeJYPwdActivity.class);
        ((EditText) first.findViewById(R.id.gridview_pwd)).setText("888888");
        ChangeJYPwdActivity2 change = next(first, ChangeJYPwdActivity2.class);
        ((EditText) change.findViewById(R.id.gridview_pwd)).setText("88888");
        click(change.findViewById(R.id.tv_next));
        // Five digits fail the length check before the two entries are compared.
        assertEquals("请输入6位交易密码", toast());
        ((EditText) change.findViewById(R.id.gridview_pwd)).setText("666666");
        click(change.findViewById(R.id.tv_next));
        assertEquals("俩次密码不一致", toast());
        // Neither rejected attempt changes the stored password.
        assertEquals("123456", user.tradePwd);
        ((EditText) change.findViewById(R.id.gridview_pwd)).setText("888888");
        click(change.findViewById(R.id.tv_next));
        assertEquals("修改成功", toast());
        assertEquals("888888", user.tradePwd);

        ((EditText) yanZheng.findViewById(R.id.et_code)).setText("000000");
        click(yanZheng.findViewById(R.id.tv_xiayibu));
        assertEquals("验证码错误", toast());
    }
}
