/*
 * Tests the account tab. A helper logs in, sets the wallet, strategy balance, frozen amount and
 * trade password on the stored user, opens the tab, and keeps the user, main screen and tab view
 * in fields. The tests check the balances shown, the paged money logs of the two accounts, and
 * transfers in both directions guarded by the trade password. They also check two withdrawal
 * screens, one using a dialog and one using an on-screen keypad.
 */
package com.sellavel.yingcelue.money;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.TurnMoneyActivity;
import com.sellavel.yingcelue.activity.XhangHuMXActivity;
import com.sellavel.yingcelue.activity.ZhangHuCZActivity;
import com.sellavel.yingcelue.activity.ZhangHuTiXianActivity;
import com.sellavel.yingcelue.fragment.MyZhangHuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的账户：余额、资金日志、提现、转入转出 */
public class ZhangHuTest extends MainTest {

    /**
     * These fields are set by zhangHu, so each test must call it before touching them.
     */
    private Store.User user;
    private MainActivity main;
    private View zhangHu;

    /**
     * The values are stored before main() so the tab loads them; frozen is fixed at 200 and the
     * password at 123456 unless a test overrides it.
     */
    private void zhangHu(double wallet, double celue) {
        user = login();
        user.wallet = wallet;
        user.strategyMoney = celue;
        user.frozen = 200;
        user.tradePwd = "123456";
        main = main();
        click(main.findViewById(R.id.zhanghu));
        zhangHu = fragment(main, MyZhangHuFragment.class).getView();
    }

    @Test
    public void woDeZhangHu() {
        zhangHu(1000, 500);
        assertEquals(user.name, text(zhangHu, R.id.tv_name_f));
        // Amounts render with two decimals, so 1000 shows as 1000.00.
        assertEquals("1000.00", text(zhangHu, R.id.tv_yu_e));
        assertEquals("500.00", text(zhangHu, R.id.tv_ceyuemoney));
        assertEquals("200.00", text(zhangHu, R.id.tv_dongjiemoney));
    }

    @Test
    public void ziJinRiZhi() {
        zhangHu(0, 0);
        // Twelve entries go to account type 1 (ten packets, a deposit and a withdrawal) and one
        // goes to type 2, so the wallet log needs two pages of 10.
        for (int i = 0; i < 10; i++) {
            server.store.moneyLog(user, "1", 10, "红包");
        }
        server.store.moneyLog(user, "1", 100, "充值");
        server.store.moneyLog(user, "2", -50, "策略下单");
        server.store.moneyLog(user, "1", -30, "提现到银行卡");

        click(zhangHu.findViewById(R.id.tv_qianbao));
        XhangHuMXActivity qianBao = next(main, XhangHuMXActivity.class);
        RecyclerView list = (RecyclerView) qianBao.findViewById(R.id.recycler_data);
        assertEquals(10, list.getAdapter().getItemCount());
        // The log is newest first, so the last-logged withdrawal leads; negative amounts carry a
        // minus and positive ones a plus.
        assertEquals(Arrays.asList("提现到银行卡", "-30.00"), texts(row(list, 0)).subList(0, 2));
        assertEquals(Arrays.asList("充值", "+100.00"), texts(row(list, 1)).subList(0, 2));
        toEnd(list);
        // Scrolling to the end loads the two remaining entries, the oldest packets.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("红包", "+10.00"), texts(row(list, 11)).subList(0, 2));

        click(zhangHu.findViewById(R.id.tv_celv));
        XhangHuMXActivity celue = next(main, XhangHuMXActivity.class);
        list = (RecyclerView) celue.findViewById(R.id.recycler_data);
        // The strategy log shows only the single type 2 entry.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("策略下单", "-50.00"), texts(row(list, 0)).subList(0, 2));
    }

    @Test
    public void zhuanRuZhuanChu() {
        zhangHu(1000, 500);
        // The password is changed after the tab has opened, and the transfer accepts the new one
        // below.
        user.tradePwd = "246810";
        click(zhangHu.findViewById(R.id.tv_money_in));
        TurnMoneyActivity in = next(main, TurnMoneyActivity.class);
        ((EditText) in.findViewById(R.id.et_money)).setText("300");
        miMa(in.findViewById(R.id.tv_xiayibu), "111111");
        assertEquals("交易密码错误", toast());
        // A wrong password moves no money.
        assertEquals(1000, user.wallet, 0.001);
        miMa(in.findViewById(R.id.tv_xiayibu), "246810");
        assertEquals("转入成功", toast());
        assertTrue(in.isFinishing());
        // Transferring in moves 300 from the wallet to the strategy balance: 1000 − 300 = 700 and
        // 500 + 300 = 800.
        assertEquals(700, user.wallet, 0.001);
        assertEquals(800, user.strategyMoney, 0.001);

        click(zhangHu.findViewById(R.id.tv_money_out));
        TurnMoneyActivity out = next(main, TurnMoneyActivity.class);
        ((EditText) out.findViewById(R.id.et_money)).setText("900");
        miMa(out.findViewById(R.id.tv_xiayibu), "246810");
        // 900 exceeds the strategy balance of 800, so the transfer out is refused and the screen
        // stays open.
        assertEquals("余额不足", toast());
        assertFalse(out.isFinishing());
        ((EditText) out.findViewById(R.id.et_money)).setText("100");
        miMa(out.findViewById(R.id.tv_xiayibu), "246810");
        assertEquals("转出成功", toast());
        assertEquals(800, user.wallet, 0.001);
        // Transferring 100 out reverses the direction: the wallet becomes 700 + 100 = 800 and the
        // strategy balance 800 − 100 = 700.
        assertEquals(700, user.strategyMoney, 0.001);
    }

    @Test
    public void tiXian() {
        zhangHu(1000, 0);
        click(zhangHu.findViewById(R.id.tixian));
        // Without a bank card number, the withdraw button only shows a toast and opens no screen.
        assertEquals("请先绑定银行卡", toast());
        user.bankNo = "6222021234567890128";
        click(zhangHu.findViewById(R.id.tixian));
        ZhangHuTiXianActivity tiXian = next(main, ZhangHuTiXianActivity.class);
        assertEquals("6222021234567890128", text(tiXian.getWindow().getDecorView(), R.id.tv_bank_no));
        // The screen shows the card and the full wallet as the amount available to withdraw.
        assertEquals("可提现余额：1000.00元", text(tiXian.getWindow().getDecorView(), R.id.tv_moneyu));

        ((EditText) tiXian.findViewById(R.id.et_money)).setText("100");
        jianPan(tiXian, "111111");
        assertEquals("交易密码错误", toast());
        assertEquals(1000, user.wallet, 0.001);
        jianPan(tiXian, "123456");
        assertEquals("操作成功", toast());
        assertTrue(tiXian.isFinishing());
        // A withdrawal of 100 leaves 1000 − 100 = 900.
        assertEquals(900, user.wallet, 0.001);

        // 另一个提现界面 ZhangHuCZActivity 也要输入交易密码
        user.tradePwd = "246810";
        // This screen is built directly rather than from the tab. It uses the password dialog
        // instead of the keypad, and its withdrawal of 100 leaves 800.
        ZhangHuCZActivity cz = Robolectric.buildActivity(ZhangHuCZActivity.class).setup().get();
        ((EditText) cz.findViewById(R.id.et_money)).setText("100");
        miMa(cz.findViewById(R.id.tv_next), "246810");
        assertEquals("提现成功", toast());
        assertEquals(800, user.wallet, 0.001);
    }

    /** 点按钮，在弹出的密码框里输入交易密码 */
    private static void miMa(View button, String pwd) {
        click(button);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_pwd)).setText(pwd);
        settle();
    }

    /** 点下一步，在底部键盘上输入交易密码 */
    private static void jianPan(ZhangHuTiXianActivity tiXian, String pwd) {
        // Next opens a dialog whose keypad is a group of rows of digit keys.
        click(tiXian.findViewById(R.id.tv_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keyboard = (ViewGroup) dialog.findViewById(R.id.custom_key_board);
        // Each digit is entered by finding the key whose label equals it and clicking it, so the
        // order of keys in the layout does not matter.
        for (char c : pwd.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                ViewGroup line = (ViewGroup) keyboard.getChildAt(i);
                for (int j = 0; j < line.getChildCount(); j++) {
                    if (((TextView) line.getChildAt(j)).getText().toString().equals(String.valueOf(c))) {
                        line.getChildAt(j).performClick();
                    }
                }
            }
        }
        settle();
        // After six digits, the dialog must have closed on its own.
        assertFalse(dialog.isShowing());
    }
}
