/*
 * Walks the strategy buy flow. ChuangJianCLActivity lists and searches stocks and passes the
 * chosen good id to MaiRuActivity, which checks the deposit and the agreement before placing the
 * order; the strategy page on MainActivity then shows the order. User and stock fields in the
 * store are set directly to fix balances and prices, and read afterwards to see what the order
 * moved. Some screens refresh on a timer, so the tests advance the main Looper's clock with
 * idleFor before calling settle(). pauseStopsRefresh puts back the one stock price it changes,
 * because the stock list is shared with the other tests.
 */
package com.sellavel.yingcelue.trade;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ChuangJianCLActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import server.Store;

import static com.sellavel.yingcelue.trade.LiShiTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: create a strategy (pick a stock) and buy it. */
public class MaiRuTest extends AppTest {

    @Test
    public void pickStockAndBuy() {
        Store.User user = login();
        user.strategyMoney = 100000;
        ChuangJianCLActivity pick = Robolectric.buildActivity(ChuangJianCLActivity.class,
                new Intent().putExtra("mairuType", "1")).setup().get();
        settle();
        assertTrue(texts(row((RecyclerView) pick.findViewById(R.id.recycler_view), 0)).contains("贵州茅台"));

        EditText input = (EditText) pick.findViewById(R.id.et_input);
        // tv_quxiao runs the search on the typed text; "ST" brings up a stock that the row click
        // refuses with a toast.
        input.setText("ST");
        click(pick.findViewById(R.id.tv_quxiao));
        click(row((RecyclerView) pick.findViewById(R.id.recycler_search), 0));
        assertEquals("st股票不允许购买", toast());

        input.setText("600036");
        click(pick.findViewById(R.id.tv_quxiao));
        click(row((RecyclerView) pick.findViewById(R.id.recycler_search), 0));
        Intent next = shadowOf(pick).getNextStartedActivity();
        // Code 600036 maps to good id "4"; the started intent is kept and used below to build the
        // buy screen.
        assertEquals("4", next.getStringExtra("good_id"));
        ChuangJianCLActivity again = Robolectric.buildActivity(ChuangJianCLActivity.class,
                new Intent().putExtra("mairuType", "1")).setup().get();
        settle();
        // A fresh picker lists the stock just chosen in its second list.
        assertTrue(texts(row((RecyclerView) again.findViewById(R.id.recycler_view2), 0)).contains("招商银行"));

        MaiRuActivity buy = Robolectric.buildActivity(MaiRuActivity.class, next).setup().get();
        settle();
        assertEquals("招商银行", ((TextView) buy.findViewById(R.id.tv_gupiaoname)).getText().toString());
        assertEquals("昨收 33.40", ((TextView) buy.findViewById(R.id.tv_todaymin)).getText().toString());
        EditText money = (EditText) buy.findViewById(R.id.et_xinyongjin);
        money.setText("1050");
        // The check runs when the text changes, so 1050 is refused as soon as it is typed.
        assertEquals("投入信用金必须为100的倍数", toast());
        money.setText("3000");
        click(buy.findViewById(R.id.tv_ganggan_jian));
        // With 3000 in and the lever stepped down once, to 4, the buy count is 300 shares, worth
        // 300 × 33.18 = 9954.
        assertEquals("300", ((TextView) buy.findViewById(R.id.tv_buynum)).getText().toString());
        click(buy.findViewById(R.id.tv_zhisun_add));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        click(buy.findViewById(R.id.tv_next));
        assertEquals("请同意协议", toast());

        ((CheckBox) buy.findViewById(R.id.cb_isaggren)).setChecked(true);
        // An amount that is not a multiple of 100 counts as 0 at the next step, hence the
        // zero-amount toast.
        money.setText("3050");
        click(buy.findViewById(R.id.tv_next));
        assertEquals("当前金额为0，不能买入", toast());
        money.setText("3000");
        click(buy.findViewById(R.id.tv_next));
        PopupWindow sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sure.getContentView().findViewById(R.id.tv_queding));
        Store.Order order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(300, order.num);
        assertEquals(4, order.lever);
        // One tv_zhisun_add step puts the stop-loss one cent above 90% of 33.18: 29.862 + 0.01 =
        // 29.872.
        assertEquals(33.18 * 0.9 + 0.01, order.targetLoss, 0.005);
        // The fee is 0.3% of the order value cut to whole yuan: 0.003 × 9954 = 29.862. It is taken
        // from strategyMoney along with the 3000 deposit, and the deposit moves to frozen.
        double fee = 0.003 * (int) (300 * 33.18);
        assertEquals(100000 - 3000 - fee, user.strategyMoney, 0.001);
        assertEquals(3000, user.frozen, 0.001);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        // The success toast and the finish come only after another three seconds on the clock.
        assertEquals("买入成功", toast());
        assertTrue(buy.isFinishing());

        View page = MyZuHeTest.zuHe();
        assertTrue(texts(row(MyZuHeTest.list(page), 0)).containsAll(Arrays.asList("招商银行(600036)", "3000.00", "300股")));
        assertEquals("3000.00元", MyZuHeTest.text(page, R.id.tv_dongjie));
    }

    /** Requests in flight when the screens pause: their replies start no more refreshes until the screens resume. */
    @Test
    public void pauseStopsRefresh() {
        Store.User user = login();
        ActivityController<MaiRuActivity> buy = Robolectric.buildActivity(MaiRuActivity.class, new Intent()
                .putExtra("good_id", "1").putExtra("g_id", "600519").putExtra("mairuType", "1")).setup();
        ActivityController<ChuangJianCLActivity> pick = Robolectric.buildActivity(ChuangJianCLActivity.class).setup();
        settle();
        // Five seconds let the first timed refreshes start; pausing and then settling lets the
        // requests already in flight answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        buy.pause();
        pick.pause();
        settle();
        Store.Stock maotai = server.store.stocks.get(0);
        double price = maotai.price;
        user.strategyMoney = 500;
        // These changes come after the pause, so the paused screens must keep the old 0.00 balance
        // and 1688.00 price through six more seconds.
        maotai.price = 1700;
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            settle();
            assertEquals("0.00", ((TextView) buy.get().findViewById(R.id.tv_yu_e)).getText().toString());
            assertTrue(texts(row((RecyclerView) pick.get().findViewById(R.id.recycler_view), 0)).contains("1688.00"));
            buy.resume();
            pick.resume();
            settle();
            // Resuming refreshes both screens, which then show 500.00 and 1700.00.
            assertEquals("500.00", ((TextView) buy.get().findViewById(R.id.tv_yu_e)).getText().toString());
            assertTrue(texts(row((RecyclerView) pick.get().findViewById(R.id.recycler_view), 0)).contains("1700.00"));
        } finally {
            // Put back so that later tests still see the seeded price.
            maotai.price = price;
        }
    }

    @Test
    public void noMairuType() {
        login();
        ChuangJianCLActivity pick = Robolectric.buildActivity(ChuangJianCLActivity.class).setup().get();
        settle();
        // Even when started without a mairuType extra, the picker passes "1" on.
        click(row((RecyclerView) pick.findViewById(R.id.recycler_view), 0));
        assertEquals("1", shadowOf(pick).getNextStartedActivity().getStringExtra("mairuType"));
    }

    @Test
    public void searchIcon() {
        login();
        MaiRuActivity buy = Robolectric.buildActivity(MaiRuActivity.class, new Intent()
                .putExtra("good_id", "1").putExtra("g_id", "600519").putExtra("mairuType", "1")).setup().get();
        settle();
        click(buy.findViewById(R.id.iv_right));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(buy).getNextStartedActivity()).setup().get();
        RecyclerView recycler = (RecyclerView) search.findViewById(R.id.recycler);
        // Row 0 is a suspended stock; row 1 shows a +1.10% change.
        assertTrue(texts(row(recycler, 0)).contains("停牌"));
        assertTrue(texts(row(recycler, 1)).contains("+1.10%"));
    }
}
