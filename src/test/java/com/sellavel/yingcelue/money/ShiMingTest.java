/*
 * Walks through real-name verification from the settings tab. The status first reads unverified, a
 * 16-digit ID number is rejected, and an 18-character one succeeds and closes the screen. The test
 * then checks that the name is stored on the user, that neither the name nor the number appears in
 * any log message, and that a fresh main screen shows the verified status.
 */
package com.sellavel.yingcelue.money;

import android.widget.EditText;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ShimingRenZhengActivity;
import com.sellavel.yingcelue.fragment.MySettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 实名认证：从设置进入，认证后设置显示已认证 */
public class ShiMingTest extends MainTest {

    @Test
    public void shiMingRenZheng() {
        Store.User user = login();
        MainActivity main = main();
        click(main.findViewById(R.id.setting));
        MySettingFragment setting = fragment(main, MySettingFragment.class);
        // 未认证 is the label before verification; the same view reads 认证成功 afterwards.
        assertEquals("未认证", text(setting.getView(), R.id.tv_shimingrenzheng));
        click(setting.getView().findViewById(R.id.ll_renzheng));
        ShimingRenZhengActivity renZheng = next(main, ShimingRenZhengActivity.class);

        ((EditText) renZheng.findViewById(R.id.et_name)).setText("张三");
        ((EditText) renZheng.findViewById(R.id.et_num)).setText("1101011990010112");
        // The 16-digit number fails the ID check, while the 18-character one below passes.
        click(renZheng.findViewById(R.id.tv_xiayibu));
        assertEquals("请输入真实身份证号", toast());
        ((EditText) renZheng.findViewById(R.id.et_num)).setText("110101199001011234");
        click(renZheng.findViewById(R.id.tv_xiayibu));
        assertEquals("操作成功", toast());
        assertTrue(renZheng.isFinishing());
        assertEquals("张三", user.realName);
        // Every captured log line is checked, so the personal data entered must never reach the
        // log.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("张三") || log.msg.contains("110101199001011234"));
        }

        // A new MainActivity is built so that the status is read from a fresh load.
        main = main();
        assertEquals("认证成功", text(fragment(main, MySettingFragment.class).getView(), R.id.tv_shimingrenzheng));
    }
}
