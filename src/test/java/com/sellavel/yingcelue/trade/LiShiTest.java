/*
 * Covers the order history with its detail screen and the leaderboard, all fed by closed orders
 * that sold() writes straight into the server's store. sold() fixes 100 shares bought at 30 on a
 * 1000 deposit, so each order's gain is 100 × (sellPrice − 30) and its return is that gain over
 * 1000. row() lays the RecyclerView out at a fixed 1080 × 1920 so that its holders are bound, and
 * the other trade tests import it. Tests that rank users clear the shared order list first, so
 * orders left by earlier tests stay out of the ranking.
 */
package com.sellavel.yingcelue.trade;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LiShiJiLuActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.PaiHangBangActivity;
import com.sellavel.yingcelue.activity.XiangQingActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the history with the order detail, and the leaderboard. */
public class LiShiTest extends AppTest {

    /**
     * Returns the item view at adapter position i. The measure and layout pass is what binds the
     * holders; a position that is not laid out yields a null holder and a NullPointerException.
     */
    static View row(RecyclerView recycler, int i) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A closed order of 100 shares of 招商银行 bought at 30 with a deposit of 1000. */
    static Store.Order sold(Store.User user, String type, double sellPrice, long age) {
        Store.Order order = new Store.Order();
        // Ids follow the list size, so they stay unique only while orders are only appended.
        order.id = server.store.orders.size() + 1;
        order.orderNo = "YC" + order.id;
        order.userId = user.id;
        order.type = type;
        order.goodId = "4";
        order.num = 100;
        order.buyPrice = 30;
        order.payPrice = 1000;
        // age moves orderTime into the past so that leaderboard periods can be tested, while
        // sellTime is always now.
        order.orderTime = System.currentTimeMillis() - age;
        order.sold = true;
        order.sellPrice = sellPrice;
        order.sellTime = System.currentTimeMillis();
        server.store.orders.add(order);
        return order;
    }

    @Test
    public void historyAndDetail() {
        Store.User user = login();
        sold(user, "1", 28.5, 0);
        Store.Order won = sold(user, "1", 31, 0);
        sold(user, "2", 40, 0);
        LiShiJiLuActivity history = Robolectric.buildActivity(LiShiJiLuActivity.class,
                new Intent().putExtra("lsLR", "1")).setup().get();
        settle();
        RecyclerView recycler = (RecyclerView) history.findViewById(R.id.recycler);
        // lsLR "1" keeps only the two type "1" orders; the type "2" order sold at 40 is left for
        // the list opened below.
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Row 0 is the order added last, sold at 31: 100 × (31 − 30) = 100.00, a gain. Row 1, sold
        // at 28.5, gives 100 × −1.5 = −150.00.
        assertTrue(texts(row(recycler, 0)).containsAll(Arrays.asList("招商银行(600036)", "100.00", "盈利分配")));
        assertTrue(texts(row(recycler, 1)).containsAll(Arrays.asList("-150.00", "亏损赔付")));

        click(row(recycler, 0));
        Intent next = shadowOf(history).getNextStartedActivity();
        // The detail screen is keyed by the order id, carried as a string extra.
        assertEquals(String.valueOf(won.id), next.getStringExtra("order_id"));
        XiangQingActivity detail = Robolectric.buildActivity(XiangQingActivity.class, next).setup().get();
        settle();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("招商银行(600036)", "30.00", "31.00", "100股", "100.00")));

        LiShiJiLuActivity analog = Robolectric.buildActivity(LiShiJiLuActivity.class,
                new Intent().putExtra("lsLR", "2")).setup().get();
        settle();
        // lsLR "2" lists the type "2" order; 1000.00 equals both its deposit and 100 × (40 − 30).
        assertTrue(texts(row((RecyclerView) analog.findViewById(R.id.recycler), 0)).contains("1000.00"));
    }

    @Test
    public void paiHangBang() {
        server.store.orders.clear();
        Store.User first = login();
        // first's order is three days old and second's are new. Returns are 100 × 3 / 1000 = 30%
        // and 100 × 1 / 1000 = 10%, so second's type "1" order at 60 does not count under type
        // 201.
        sold(first, "2", 33, 3 * 24 * 3600 * 1000L);
        Store.User second = login();
        sold(second, "2", 31, 0);
        sold(second, "1", 60, 0);
        PaiHangBangActivity bang = Robolectric.buildActivity(PaiHangBangActivity.class,
                new Intent().putExtra("type", 201)).setup().get();
        settle();
        RecyclerView recycler = (RecyclerView) bang.findViewById(R.id.recycler_view);
        List<String> top = texts(row(recycler, 0));
        assertTrue(top.toString(), top.containsAll(Arrays.asList(first.name, "总收益：30.00%")));
        assertTrue(texts(row(recycler, 1)).containsAll(Arrays.asList(second.name, "总收益：10.00%")));

        // ll_2 narrows the period so that only second's recent order remains.
        click(bang.findViewById(R.id.ll_2));
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertTrue(texts(row(recycler, 0)).contains(second.name));
    }

    /** A row view last bound below the top three, bound again for first place, shows the medal and no number. */
    @Test
    public void paiHangBangHuiShou() {
        server.store.orders.clear();
        for (int i = 0; i < 4; i++) {
            // Four users with returns from 10% to 40%, so position 3 falls below the top three.
            sold(login(), "2", 31 + i, 0);
        }
        PaiHangBangActivity bang = Robolectric.buildActivity(PaiHangBangActivity.class,
                new Intent().putExtra("type", 201)).setup().get();
        settle();
        RecyclerView recycler = (RecyclerView) bang.findViewById(R.id.recycler_view);
        // A holder made and bound by hand keeps whatever its first bind set, so this shows whether
        // binding position 0 resets what position 3 set.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, 3);
        recycler.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_jiangpai).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_paiming).getVisibility());
    }

    /** The ranking is left while the answer that the login has lapsed is on the way: the login screen still opens. */
    @Test
    public void paiHangBangDengLuShiXiao() {
        login();
        ActivityController<PaiHangBangActivity> bang = Robolectric.buildActivity(PaiHangBangActivity.class,
                new Intent().putExtra("type", 201)).setup();
        settle();
        // From here on, each request gets the lapsed-login answer.
        Prefer.getInstance().setToken("lapsed");
        bang.get().findViewById(R.id.ll_2).performClick();
        bang.get().findViewById(R.id.rl_left).performClick();
        // rl_left is clicked and the lifecycle is driven to destroy before settle(), so the answer
        // arrives after the activity is gone.
        bang.pause().stop().destroy();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(bang.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
