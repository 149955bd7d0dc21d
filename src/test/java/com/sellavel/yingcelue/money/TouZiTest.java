/*
 * Checks the investment market tab. The first category lists four stocks, and tapping a row opens
 * the buy screen with that stock's ids. The second category lists its own four stocks. After more
 * stocks are added, its paging loads the next page only at the end of the list.
 */
package com.sellavel.yingcelue.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.fragment.MyTouZiFragment;

import org.junit.Test;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 投资市场：两类股票列表，点一行打开买入界面 */
public class TouZiTest extends MainTest {

    @Test
    public void touZiShiChang() {
        login();
        MainActivity main = main();
        click(main.findViewById(R.id.touzi));
        MyTouZiFragment touZi = fragment(main, MyTouZiFragment.class);
        RecyclerView list = (RecyclerView) touZi.getView().findViewById(R.id.recycler_view2);
        assertEquals(4, list.getAdapter().getItemCount());
        // The first three texts of a row are the stock's name, its code and its change.
        assertEquals(Arrays.asList("贵州茅台", "600519", "0.93%"), texts(row(list, 0)).subList(0, 3));

        row(list, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MaiRuActivity.class.getName(), intent.getComponent().getClassName());
        // The row's good id, stock code and buy type travel as string extras.
        assertEquals(Arrays.asList("2", "000858", "1"), Arrays.asList(intent.getStringExtra("good_id"),
                intent.getStringExtra("g_id"), intent.getStringExtra("mairuType")));

        click(touZi.getView().findViewById(R.id.ll_2));
        list = (RecyclerView) touZi.getView().findViewById(R.id.recycler_view2);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("平安银行", texts(row(list, 0)).get(0));

        // 在一类滑到底后换另一类，加载更多从它的第二页起
        for (int i = 0; i < 7; i++) {
            // Seven type-2 stocks join the four already in that category, making 11: a first page
            // of 10 and a second page of 1.
            Store.Stock stock = new Store.Stock();
            stock.good_id = String.valueOf(100 + i);
            stock.gid = "30000" + i;
            stock.name = "新股" + i;
            stock.price = stock.close = 10;
            stock.type = 2;
            server.store.stocks.add(stock);
        }
        click(touZi.getView().findViewById(R.id.ll_1));
        toEnd(list);
        // With only four stocks, the first category has no second page, so reaching its end shows
        // 暂无数据.
        assertEquals("暂无数据", toast());
        click(touZi.getView().findViewById(R.id.ll_2));
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 5 is not the last row, so no page loads and the count stays at 10.
        scrollTo(list, 5);
        assertEquals(10, list.getAdapter().getItemCount());
        toEnd(list);
        // Reaching the end loads the second page, whose one row is 新股6.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("新股6", texts(row(list, 10)).get(0));
    }
}
