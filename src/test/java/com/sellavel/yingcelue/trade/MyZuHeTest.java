/*
 * Tests the strategy page (MyZuHeFragment inside MainActivity) and its actions on open orders:
 * selling at the quoted price, moving take-profit and stop-loss with an extra deposit, and
 * redeeming a suspended stock. bought() writes open orders and moves money in the store, so the
 * page figures can be traced: 300 shares of good 4 bought at 32.18 while it quotes 33.18 gain 300.
 * zuHe() builds a new MainActivity on each call and returns the fragment's view, which list() and
 * text() read. Type "2" orders draw on analogMoney; other types draw on strategyMoney and add to
 * frozen.
 */
package com.sellavel.yingcelue.trade;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.fragment.MyZuHeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import server.Store;

import static com.sellavel.yingcelue.trade.LiShiTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 3 and 4: the strategy page, selling, changing take-profit and stop-loss, redeeming. */
public class MyZuHeTest extends AppTest {

    /** An open order bought 1 yuan under the stock's price, moving the money as Order/makeOrder does. */
    static Store.Order bought(Store.User user, String type, String goodId, int num, double pay) {
        Store.Order order = new Store.Order();
        order.id = server.store.orders.size() + 1;
        order.orderNo = "YC" + order.id;
        order.userId = user.id;
        order.type = type;
        order.goodId = goodId;
        order.num = num;
        // The price is read from the store at call time, so the order starts exactly 1 yuan per
        // share in profit.
        order.buyPrice = server.store.stock(goodId).price - 1;
        order.payPrice = pay;
        // Take-profit is 20% above the buy price and stop-loss 10% under it: for 32.18 these are
        // 38.616 and 28.962.
        order.targetProfit = order.buyPrice * 1.2;
        order.targetLoss = order.buyPrice * 0.9;
        server.store.orders.add(order);
        if ("2".equals(type)) {
            user.analogMoney -= pay;
        } else {
            user.strategyMoney -= pay;
            user.frozen += pay;
        }
        return order;
    }

    /** The strategy page: section 0 of MainActivity. */
    static View zuHe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The fragment is searched for only after the zuhe click, which is what shows it.
        click(main.findViewById(R.id.zuhe));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyZuHeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no strategy page");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recycler);
    }

    @Test
    public void strategyPage() {
        Store.User user = login();
        user.strategyMoney = 50000;
        bought(user, "1", "4", 300, 2000);
        bought(user, "2", "1", 100, 30000);
        View page = zuHe();
        // 48000 left + 2000 frozen + 300 gain = 50300; the type "2" order is not on this tab.
        assertEquals("50300.00元", text(page, R.id.tv_Zongzichan));
        assertEquals("48000.00元", text(page, R.id.tv_keyong));
        assertEquals("2000.00元", text(page, R.id.tv_dongjie));
        assertEquals("300.00元", text(page, R.id.tv_yingkui));
        assertEquals(1, list(page).getAdapter().getItemCount());
        View item = row(list(page), 0);
        // "+300" is 300 × (33.18 − 32.18), and the list holds only the type "1" order.
        assertTrue(texts(item).containsAll(Arrays.asList("招商银行(600036)", "+300", "32.18", "33.18", "300股")));

        click(item.findViewById(R.id.ll_item));
        assertEquals(View.VISIBLE, row(list(page), 0).findViewById(R.id.ll_item2).getVisibility());

        // img_look masks the totals and stores canSee "0" for the user.
        click(page.findViewById(R.id.img_look));
        assertEquals("***", text(page, R.id.tv_Zongzichan));
        assertEquals("0", user.canSee);

        click(page.findViewById(R.id.ll_2));
        // On the type "2" tab, the total includes the 30000 deposit and the 100 × 1 gain of the
        // good 1 order.
        assertEquals("1000100.00元", text(page, R.id.tv_Zongzichan));
        assertEquals("30000.00元", text(page, R.id.tv_dongjie));
        assertTrue(texts(row(list(page), 0)).contains("贵州茅台(600519)"));

        bought(user, "2", "3", 100, 1000);
        View refresh = page.findViewById(R.id.refreshLayout);
        // A drag from y 0 to y 500 on the refresh layout starts a pull-to-refresh, which must
        // reload the list with the order added after the page was built.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(2, list(page).getAdapter().getItemCount());
        // 30000 + 1000 frozen on the two type "2" orders.
        assertEquals("31000.00元", text(page, R.id.tv_dongjie));
    }

    @Test
    public void sell() {
        Store.User user = login();
        user.strategyMoney = 10000;
        Store.Order order = bought(user, "1", "4", 300, 2000);
        View page = zuHe();
        click(row(list(page), 0).findViewById(R.id.ll_item));
        click(row(list(page), 0).findViewById(R.id.tv_maichu));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("33.18元", text(pop.getContentView(), R.id.tv_gupiao_price));
        click(pop.getContentView().findViewById(R.id.tv_sell_queding));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals("卖出成功", toast());
        // 按弹框里的现价卖出
        assertTrue(ShadowLog.getLogsForTag("xUtils").stream().anyMatch(log -> log.msg.equals("sell_price====卖出===33.18")));
        assertTrue(order.sold);
        assertEquals(0, list(page).getAdapter().getItemCount());
        // 8000 left after the buy, plus the 2000 deposit returned, plus the 300 gain.
        assertEquals(8000 + 2000 + 300, user.strategyMoney, 0.001);
        assertEquals(0, user.frozen, 0.001);
        // The sold order heads the user's closed type "1" orders.
        assertEquals(order, server.store.orders(user, "1", true).get(0));
    }

    @Test
    public void editAndRedeem() {
        Store.User user = login();
        user.strategyMoney = 10000;
        Store.Order order = bought(user, "1", "4", 300, 2000);
        View page = zuHe();
        click(row(list(page), 0).findViewById(R.id.ll_item));
        click(row(list(page), 0).findViewById(R.id.tv_zhisun_change));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 38.616 shows as 38.62. Each 减 step takes off 0.01, so take-profit goes to 38.61 and
        // stop-loss goes from 28.96 to 28.95.
        assertEquals("38.62", text(pop, R.id.tv_zhiying));
        click(pop.findViewById(R.id.tv_zhiying_jian));
        click(pop.findViewById(R.id.tv_zhisun_jian));
        // Lowering the stop-loss asks for an extra deposit of 4.2, which is added to payPrice and
        // taken from strategyMoney.
        assertEquals("4.2", text(pop, R.id.et_xinyongjin));
        click(pop.findViewById(R.id.tv_queding));
        assertEquals("修改成功", toast());
        assertEquals(38.61, order.targetProfit, 0.001);
        assertEquals(28.95, order.targetLoss, 0.001);
        assertEquals(2004.2, order.payPrice, 0.001);
        assertEquals(8000 - 4.2, user.strategyMoney, 0.001);
        assertTrue(texts(row(list(page), 0)).contains("28.95"));

        click(row(list(page), 0).findViewById(R.id.tv_zhisun_change));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.tv_zhisun)).setText("40");
        click(pop.findViewById(R.id.tv_queding));
        assertEquals("止损价需低于现价", toast());

        // Marking good 4 as suspended turns the sell button into 赎回; a new page is built so the
        // row is bound again.
        server.store.suspended.add("4");
        page = zuHe();
        click(row(list(page), 0).findViewById(R.id.ll_item));
        TextView redeem = row(list(page), 0).findViewById(R.id.tv_maichu);
        assertEquals("赎回", redeem.getText().toString());
        click(redeem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The 2004.2 paid in plus the 300 gain gives 2304.20.
        assertEquals("赎回成功，赎回金额为2304.20元", toast());
        assertTrue(order.sold);
        server.store.suspended.clear();
    }
}
