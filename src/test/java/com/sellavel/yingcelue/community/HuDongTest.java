/*
 * Tests the community section. Its page in MainActivity lists the user's own posts ten at a time,
 * loads more on scroll and lists questions put to the user. Posting from the section and from a
 * stock detail page adds posts that appear in those lists. MyHuDongSheQuActivity lists the user's
 * post on its own and opens it. open keeps the built MainActivity in main so tests can read the
 * intents it starts, and returns the fragment's view.
 */
package com.sellavel.yingcelue.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.FaBuActivity;
import com.sellavel.yingcelue.activity.GuPiaoDetailActivity;
import com.sellavel.yingcelue.activity.MyHuDongSheQuActivity;
import com.sellavel.yingcelue.activity.WenDaDetailActivity;
import com.sellavel.yingcelue.fragment.MyHuDongFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.Store;

public class HuDongTest extends AppTest {

    /**
     * Set by open(); later assertions read the intents this activity started.
     */
    private MainActivity main;

    /** 主页菜单点"互动社区"，返回这一栏的页面 */
    private View open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.hudong));
        // Community is pager page 4, matching the menu order checked in MainShellTest.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vpMian)).getCurrentItem());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyHuDongFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MyHuDongFragment");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postsAndQuestions() {
        Store.User me = login();
        Store.User other = server.store.addUser("13800000021", "abc123");
        // Twelve own posts plus one by another user. The list ends at 12 rows, so only own posts
        // appear: the first page holds ten, newest (title 12) on top, shown with the post prefix.
        for (int i = 1; i <= 12; i++) {
            server.store.addPost(me, "2", "", "标题" + i, "内容" + i);
        }
        server.store.addPost(other, "2", "", "别人的帖子", "内容");
        View page = open();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view2);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("帖子：标题12", text(TieZiXiangQTest.row(list, 0), R.id.tv_title));

        // 滑到底加载下一页，再滑没有更多
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // Row 5 is mid-list and loads nothing. Row 9, the last of ten, loads the remaining two,
        // with the oldest post last.
        list.smoothScrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("帖子：标题1", text(TieZiXiangQTest.row(list, 11), R.id.tv_title));
        // A fresh layout takes in the two new rows before scrolling to row 11. With nothing left,
        // the app toasts and the list stays at 12 rows.
        list.layout(0, 0, 1080, 600);
        list.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("无更多数据", toast());
        assertEquals(12, list.getAdapter().getItemCount());

        // 问答
        server.store.questions.clear();
        Store.Question asked = new Store.Question();
        asked.id = 1;
        asked.askerId = other.id;
        asked.userId = me.id;
        asked.question = "怎么选股？";
        server.store.questions.add(asked);
        click(page.findViewById(R.id.ll_2));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = TieZiXiangQTest.row(list, 0);
        assertEquals("怎么选股？", text(row, R.id.tv_wenti));
        click(row.findViewById(R.id.item));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WenDaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the question id as a string and "type" "2".
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("2", detail.getStringExtra("type"));
    }

    @Test
    public void writePost() {
        login();
        View page = open();
        // Posting from the section passes "type" "2" to FaBuActivity. An empty title is refused
        // before anything is published.
        click(page.findViewById(R.id.ll_fabu));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("type"));
        FaBuActivity faBu = Robolectric.buildActivity(FaBuActivity.class, intent).setup().get();
        click(faBu.findViewById(R.id.tv_right));
        assertEquals("请输入标题", toast());
        ((EditText) faBu.findViewById(R.id.et_title)).setText("新帖");
        ((EditText) faBu.findViewById(R.id.et_input)).setText("第一帖");
        click(faBu.findViewById(R.id.tv_right));
        assertEquals("发布成功", toast());
        assertTrue(faBu.isFinishing());

        // ll_1 switches back to the post tab, which now holds just the new post.
        click(page.findViewById(R.id.ll_1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view2);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("第一帖", text(TieZiXiangQTest.row(list, 0), R.id.tv_content));

        // 股票详情页发帖，帖子在这只股票下
        ActivityController<GuPiaoDetailActivity> stock = Robolectric.buildActivity(GuPiaoDetailActivity.class,
                new Intent().putExtra("good_id", "4").putExtra("g_id", "600036")).setup();
        settle();
        click(stock.get().findViewById(R.id.tv_fatie));
        faBu = Robolectric.buildActivity(FaBuActivity.class, shadowOf(stock.get()).getNextStartedActivity()).setup().get();
        ((EditText) faBu.findViewById(R.id.et_title)).setText("看好招行");
        ((EditText) faBu.findViewById(R.id.et_input)).setText("业绩稳");
        click(faBu.findViewById(R.id.tv_right));
        stock.pause().resume();
        settle();
        list = (RecyclerView) stock.get().findViewById(R.id.recycler);
        assertEquals("看好招行", text(TieZiXiangQTest.row(list, 0), R.id.tv_title));
    }

    /** 单独的互动社区界面：帖子页刷新后列出自己的帖子，界面不关闭，点开是那篇帖子 */
    @Test
    public void sheQuList() {
        Store.Post post = server.store.addPost(login(), "2", "", "我的帖子", "内容");
        MyHuDongSheQuActivity sheQu = Robolectric.buildActivity(MyHuDongSheQuActivity.class).setup().get();
        settle();
        click(sheQu.findViewById(R.id.ll_2));
        // onRefresh is called directly to reload the list, and the screen must stay open
        // afterwards.
        sheQu.onRefresh();
        settle();
        assertFalse(sheQu.isFinishing());
        View row = TieZiXiangQTest.row((RecyclerView) sheQu.findViewById(R.id.recycler_view2), 0);
        assertEquals("帖子：我的帖子", text(row, R.id.tv_title));
        click(row.findViewById(R.id.ll_XiangQ));
        // Tapping the row opens the post, with its id in the "did" extra.
        assertEquals(String.valueOf(post.id), shadowOf(sheQu).getNextStartedActivity().getStringExtra("did"));
    }
}
