/*
 * Runs a first-time recharge from the account tab. The page asks for a bank card, rejects a bad id
 * number and a bad card number, and binds the card. It then places orders while the secure payer
 * is set to report unpaid and then paid. The payer's answer is static state, so it is reset after
 * each test.
 */
package com.sellavel.yingcelue.money;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MyZhangHuCZActivity2;
import com.sellavel.yingcelue.fragment.MyZhangHuFragment;
import com.sellavel.yingcelue.utils.MobileSecurePayer;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 充值：首次绑卡，然后下单、签名、支付 */
public class ChongZhiTest extends MainTest {

    @After
    public void weiZhiFu() {
        MobileSecurePayer.setAnswerPaid(false);
    }

    @Test
    public void bangKaChongZhi() {
        Store.User user = login();
        MainActivity main = main();
        click(main.findViewById(R.id.zhanghu));
        click(fragment(main, MyZhangHuFragment.class).getView().findViewById(R.id.tv_chongzhi));
        MyZhangHuCZActivity2 cz = next(main, MyZhangHuCZActivity2.class);
        // No card is bound yet, so the page shows the name and card fields.
        assertEquals("请先绑定银行卡", toast());
        assertEquals(View.VISIBLE, cz.findViewById(R.id.ll_name).getVisibility());

        set(cz, R.id.et_name, "张三");
        set(cz, R.id.et_idcard, "11010119900101123");
        set(cz, R.id.et_bankno, "6222021234567890128");
        set(cz, R.id.et_money, "100");
        // The id number has 17 digits here and is refused; the 18-digit one below passes.
        click(cz.findViewById(R.id.tv_next));
        assertEquals("请输入有效身份证号码", toast());
        set(cz, R.id.et_idcard, "110101199001011234");
        set(cz, R.id.et_bankno, "6222021234567890123");
        click(cz.findViewById(R.id.tv_next));
        // This card number differs from the accepted one only in its last digit.
        assertEquals("请输入有效银行卡号", toast());
        set(cz, R.id.et_bankno, "6222021234567890128");
        click(cz.findViewById(R.id.tv_next));
        // The third click binds the card, saving the number and real name on the user.
        assertEquals("6222021234567890128", user.bankNo);
        assertEquals("张三", user.realName);

        click(cz.findViewById(R.id.tv_next));
        // With the card bound, the same button now places a recharge order.
        assertEquals(1, server.store.recharges.size());
        assertEquals("未支付：此处不能付款", message());

        MobileSecurePayer.setAnswerPaid(true);
        click(cz.findViewById(R.id.tv_next));
        assertEquals("支付成功", message());

        // 再次打开：已绑定的卡；登录失效时的下单回复没有 order_id，也要去登录
        cz = Robolectric.buildActivity(MyZhangHuCZActivity2.class).setup().get();
        settle();
        set(cz, R.id.et_money, "100");
        Prefer.getInstance().setToken("");
        click(cz.findViewById(R.id.tv_next));
        assertEquals("请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(cz).getNextStartedActivity().getComponent().getClassName());
        // 卡号、身份证号不写入日志
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("110101199001011234") || item.msg.contains("6222021234567890128"));
        }
    }

    private static void set(MyZhangHuCZActivity2 cz, int id, String text) {
        ((EditText) cz.findViewById(id)).setText(text);
    }

    /**
     * Checks that the newest alert dialog is showing, then dismisses it, so a later call fails
     * unless a new dialog appears.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }
}
