package com.sellavel.yingcelue.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.MyDeFenSiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.Store;

import static com.sellavel.yingcelue.people.PersonalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyDeFenSiTest extends PeopleTest {

    /** My subscriptions (dingyue "1") and my fans ("2"), as the side menu opens them; (un)subscribing from a row. */
    @Test
    public void subscriptionsAndFans() {
        Store.User me = login();
        Store.User star = other("明星");
        // star gets an order so the row shows a non-zero total income, 8800.00.
        order(star, "1", 100, 1600, 0);
        Store.User fan = other("小粉");
        // me follows star and fan follows me, giving one row in each list.
        me.dingyue.add(star.id);
        fan.dingyue.add(me.id);

        MyDeFenSiActivity activity = Robolectric.buildActivity(MyDeFenSiActivity.class,
                new Intent().putExtra("dingyue", "1")).setup().get();
        settle();
        assertEquals("我的订阅", text(activity, R.id.tv_title));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view2);
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("[明星, 总收益：8800.00, 已订阅]", texts(rows.get(0)).toString());
        click(rows.get(0).findViewById(R.id.tv_dingyue));
        assertEquals("取消订阅成功", toast());
        // Unsubscribing removes the row at once and empties me.dingyue.
        assertEquals(0, rows(list).size());
        assertTrue(me.dingyue.isEmpty());

        activity = Robolectric.buildActivity(MyDeFenSiActivity.class,
                new Intent().putExtra("dingyue", "2")).setup().get();
        settle();
        assertEquals("我的粉丝", text(activity, R.id.tv_title));
        list = (RecyclerView) activity.findViewById(R.id.recycler_view2);
        rows = rows(list);
        // The fan is not yet followed back, so the button reads 订阅, and the income is 0.00 because
        // the fan has no orders.
        assertEquals("[小粉, 总收益：0.00, 订阅]", texts(rows.get(0)).toString());
        click(rows.get(0).findViewById(R.id.tv_dingyue));
        assertEquals("订阅成功", toast());
        assertEquals("已订阅", text(rows(list).get(0), R.id.tv_dingyue));
        // fans(fan) then holds one follower, the logged-in user.
        assertEquals(1, server.store.fans(fan).size());
    }
}
