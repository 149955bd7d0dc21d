package com.sellavel.yingcelue.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.fragment.MyTouZiFragment;

import org.junit.Test;

import java.util.Arrays;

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
        assertEquals(Arrays.asList("贵州茅台", "600519", "0.93%"), texts(row(list, 0)).subList(0, 3));

        row(list, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MaiRuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("2", "000858", "1"), Arrays.asList(intent.getStringExtra("good_id"),
                intent.getStringExtra("g_id"), intent.getStringExtra("mairuType")));

        click(touZi.getView().findViewById(R.id.ll_2));
        list = (RecyclerView) touZi.getView().findViewById(R.id.recycler_view2);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("平安银行", texts(row(list, 0)).get(0));
    }
}
