/*
 * Checks the agreement and about pages against the content the test server supplies. The first
 * test reads the combined agreement page from the main screen's settings. It then follows the
 * agreement links on the register and buy screens into ProtocolActivity and checks that each shows
 * only its own text. The second test opens the about page and checks its description and version
 * line.
 */
package com.sellavel.yingcelue.account;

import android.content.Intent;
import android.view.View;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.activity.ProtocolActivity;
import com.sellavel.yingcelue.activity.RegisterActivity;
import com.sellavel.yingcelue.fragment.MyGuanYuFragment;
import com.sellavel.yingcelue.fragment.MyXieYiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgreementAboutTest extends AppTest {

    /**
     * Launches ProtocolActivity with the intent another screen started, waits for its request to
     * finish, and returns the text of tv_content.
     */
    private static String protocol(Intent intent) {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        settle();
        return SettingsTest.text(activity.findViewById(android.R.id.content), R.id.tv_content);
    }

    @Test
    public void agreements() {
        login();
        MainActivity main = MainShellTest.start();
        String all = SettingsTest.text(SettingsTest.page(main, R.id.xieyi, MyXieYiFragment.class), R.id.tv_content);
        assertTrue(all, all.startsWith("用户注册协议") && all.contains("策略买入协议"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.tv_xieyi));
        Intent next = shadowOf(register).getNextStartedActivity();
        // Only the register link's type extra is checked; the buy screen's intent is passed on as
        // it is.
        assertEquals("1", next.getStringExtra("type"));
        String text = protocol(next);
        assertTrue(text, text.startsWith("用户注册协议") && !text.contains("策略买入协议"));
        // The buy screen starts with good_id, g_id and mairuType extras. settle lets its initial
        // requests finish before the agreement link is clicked.
        MaiRuActivity buy = Robolectric.buildActivity(MaiRuActivity.class, new Intent()
                .putExtra("good_id", "1").putExtra("g_id", "600519").putExtra("mairuType", "1")).setup().get();
        settle();
        click(buy.findViewById(R.id.tv_xieyi));
        text = protocol(shadowOf(buy).getNextStartedActivity());
        assertTrue(text, text.startsWith("策略买入协议"));
    }

    @Test
    public void aboutUs() {
        login();
        View page = SettingsTest.page(MainShellTest.start(), R.id.guanyu, MyGuanYuFragment.class);
        assertTrue(SettingsTest.text(page, R.id.tv_content).startsWith("  本应用是一款"));
        assertEquals("当前版本: 盈策略  V1.0", SettingsTest.text(page, R.id.tv_banben));
    }
}
