/*
 * Tests the expert boards in the main menu. experts builds two users with different orders and one
 * fan, then checks the aggressive, steady and popular tabs. It subscribes from a row so the
 * follower count rises, and opens a user's page. pages creates eleven experts and checks that the
 * list loads its second page only when scrolled to the last row, and that another tab starts again
 * from the first page.
 */
package com.sellavel.yingcelue.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.PersonalActivity;
import com.sellavel.yingcelue.fragment.MyGaoShouFragment;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import server.Store;

import static com.sellavel.yingcelue.people.PersonalTest.text;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyGaoShouTest extends PeopleTest {

    /** Menu "高手榜": the aggressive, steady and popular boards; a row opens the user's page; subscribing from a row. */
    @Test
    public void experts() {
        login();
        Store.User bold = other("激进哥");
        // bold and calm get different orders so each leads a different board, and calm also gets
        // one fan for the popular board.
        order(bold, "1", 100, 1600, 0);
        Store.User calm = other("稳健姐");
        order(calm, "2", 1000, 150, 151);
        other("小粉").dingyue.add(calm.id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.gaoshou));
        assertEquals("高手榜", text(main, R.id.tv_title));
        View page = fragment(main, MyGaoShouFragment.class).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view2);

        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        // A row's texts are the name, posting age, button, two percentages and follower count;
        // bold leads the aggressive board.
        assertEquals("[激进哥, 0天前 发布, 订阅, 5.50%, 0.00%, 0]", texts(rows.get(0)).toString());
        click(page.findViewById(R.id.ll_2));
        // The steady board shows calm first, with one follower.
        assertEquals("[稳健姐, 0天前 发布, 订阅, 0.67%, 100.00%, 1]", texts(rows(list).get(0)).toString());
        click(page.findViewById(R.id.ll_3));
        rows = rows(list);
        // The popular board lists all four users (me, bold, calm and the fan), with calm first
        // because of its one fan.
        assertEquals(4, rows.size());
        assertEquals("稳健姐", text(rows.get(0), R.id.tv_name));

        click(rows.get(0).findViewById(R.id.ll_dingyue));
        assertEquals("订阅成功", toast());
        rows = rows(list);
        assertEquals("已订阅", text(rows.get(0), R.id.tv_dingyue));
        // Subscribing raises calm's follower count from 1 to 2 on the refreshed row.
        assertEquals("2", text(rows.get(0), R.id.tv_shouyi3));
        drain(main);
        rows.get(0).findViewById(R.id.item).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), person.getComponent().getClassName());
        // PersonalActivity receives the user's id as a string extra named userid.
        assertEquals(String.valueOf(calm.id), person.getStringExtra("userid"));
    }

    /** Scrolling to the end of a board loads its next page; another tab starts again at the first. */
    @Test
    public void pages() {
        login();
        // Eleven experts with one order each fill a page of 10 and leave one row for a second
        // page.
        for (int i = 0; i < 11; i++) {
            order(other("高手" + i), "1", 100, 1600 + i, 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.gaoshou));
        RecyclerView list = (RecyclerView) fragment(main, MyGaoShouFragment.class).getView().findViewById(R.id.recycler_view2);
        assertEquals(10, rows(list).size());
        // A height of 400 pixels shows only part of the rows, so scrolling to row 5 does not reach
        // the end.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(400, EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.smoothScrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // Scrolling to row 9, the last of the first page, loads the rest, so the count matches
        // every order in the store.
        assertEquals(server.store.orders.size(), list.getAdapter().getItemCount());
        click(fragment(main, MyGaoShouFragment.class).getView().findViewById(R.id.ll_2));
        // Switching to the steady tab starts from its first page, so 10 rows show again.
        assertEquals(10, rows(list).size());
    }
}
