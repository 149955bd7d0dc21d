/*
 * Drives GuPiaoDetailActivity for good 4 (code 600036) through one scenario: the quote header, the
 * kline page loaded into the WebView, the 关注 toggle that writes to the user's guanzhu, liking a
 * seeded post, and the two buttons that start the buy and post screens. The post is seeded under a
 * second user before the activity is built, so the first settle() already lists it.
 */
package com.sellavel.yingcelue.trade;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.GuPiaoDetailActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import server.Store;

import static com.sellavel.yingcelue.trade.LiShiTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the stock detail with its quote, chart, follow, posts and buying. */
public class GuPiaoDetailTest extends AppTest {

    @Test
    public void stockDetail() throws Exception {
        Store.User user = login();
        server.store.addPost(server.store.addUser("13800000001", "abc123"), "1", "4", "看好招行", "业绩稳");
        GuPiaoDetailActivity detail = Robolectric.buildActivity(GuPiaoDetailActivity.class,
                new Intent().putExtra("good_id", "4").putExtra("g_id", "600036")).setup().get();
        settle();
        View page = detail.getWindow().getDecorView();
        assertTrue(texts(page).containsAll(Arrays.asList("招商银行", "600036", "33.18", "今开 33.43", "昨收 33.40")));
        WebView web = (WebView) detail.findViewById(R.id.webView);
        // The chart is a web page served by the test server at /Api/Chart/kline/{code}; page()
        // fetches that address again so the test can check its title text.
        assertEquals(server.url() + "/Api/Chart/kline/600036", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("招商银行 600036"));

        TextView guanzhu = (TextView) detail.findViewById(R.id.tv_guanzhu);
        click(guanzhu);
        assertEquals("已关注", guanzhu.getText().toString());
        // Following stores the good id "4" in the user's guanzhu, not the stock code.
        assertTrue(user.guanzhu.contains("4"));
        click(guanzhu);
        assertEquals("关注", guanzhu.getText().toString());

        RecyclerView posts = (RecyclerView) detail.findViewById(R.id.recycler);
        assertTrue(texts(row(posts, 0)).containsAll(Arrays.asList("看好招行", "0个赞")));
        click(row(posts, 0).findViewById(R.id.tv_zan));
        // The like count is read from a freshly laid-out row, since the click rebinds it from 0 to
        // 1.
        assertTrue(texts(row(posts, 0)).contains("1个赞"));

        click(detail.findViewById(R.id.tv_lijigoumai));
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(MaiRuActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("4", buy.getStringExtra("good_id"));
        // A buy started from this page carries mairuType "1".
        assertEquals("1", buy.getStringExtra("mairuType"));
        click(detail.findViewById(R.id.tv_fatie));
        assertEquals("4", shadowOf(detail).getNextStartedActivity().getStringExtra("good_id"));
    }
}
