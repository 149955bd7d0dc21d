/*
 * Checks the post detail page against posts, users and comments seeded straight into the test
 * store: header, comment list, likes, favourites, reports, the poster-only filter, image viewing
 * and closing. Two static helpers are shared with the other community tests. One seeds a comment,
 * and the other forces a RecyclerView through layout so a row's views can be read and clicked.
 * Tests set a session, by logging in or by storing a token, before building the activity, then
 * wait for loading to settle before reading views.
 */
package com.sellavel.yingcelue.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.TieZiXiangQActivity;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.view.ShowImageDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

public class TieZiXiangQTest extends AppTest {

    /**
     * Ids come from the current list size plus one, so on an empty list the first two calls give
     * ids 1 and 2; the comment is appended to the store's list.
     */
    static Store.Comment comment(Store.Post post, Store.User user, String content) {
        Store.Comment comment = new Store.Comment();
        comment.id = server.store.comments.size() + 1;
        comment.postId = post.id;
        comment.uid = user.id;
        comment.content = content;
        server.store.comments.add(comment);
        return comment;
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so each call fixes
     * a 1080 by 1920 size and lays it out; a position that does not fit in that height has no
     * holder, and the call then throws.
     */
    static View row(RecyclerView recycler, int i) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void postDetail() {
        Store.User poster = server.store.addUser("13800000001", "abc123");
        Store.Post post = server.store.addPost(poster, "2", "", "今天大涨", "买入了");
        post.imgs.add("a.png");
        post.imgs.add("b.png");
        comment(post, poster, "楼主补充");
        Store.Comment other = comment(post, server.store.addUser("13800000002", "abc123"), "跟上");
        Store.User me = login();

        ActivityController<TieZiXiangQActivity> controller = Robolectric.buildActivity(TieZiXiangQActivity.class,
                new Intent().putExtra("did", String.valueOf(post.id)).putExtra("type", "2")).setup();
        TieZiXiangQActivity activity = controller.get();
        settle();
        assertEquals("今天大涨", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The reply count matches the two comments seeded above.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_huifunum)).getText().toString());
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recycler_view2);
        assertEquals(2, comments.getAdapter().getItemCount());

        // 赞帖子和评论
        click(activity.findViewById(R.id.ll_zan));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_zannum)).getText().toString());
        // Row 1 is the second seeded comment, so its like is recorded under that comment with the
        // logged-in user's id.
        click(row(comments, 1).findViewById(R.id.tv_zannums));
        assertEquals(me.id, other.zans.get(0).uid);
        assertEquals("1", ((TextView) row(comments, 1).findViewById(R.id.tv_zannums)).getText().toString());

        // 收藏和取消收藏
        click(activity.findViewById(R.id.rl_right_img));
        assertEquals("收藏成功", toast());
        assertTrue(post.collectors.contains(me.id));
        click(activity.findViewById(R.id.rl_right_img));
        assertEquals("取消收藏", toast());
        assertTrue(post.collectors.isEmpty());

        // 举报
        click(activity.findViewById(R.id.tv_jubao));
        // The report choices open in a popup window, read back through the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_pop_2));
        assertEquals("举报成功", toast());
        // Reports are kept per user, mapping the reporter's id to the chosen reason's text.
        assertEquals("色情低俗", post.reports.get(me.id));
        assertEquals("已举报", ((TextView) activity.findViewById(R.id.tv_jubao)).getText().toString());

        // 只看楼主，再看全部
        click(activity.findViewById(R.id.rl_right_text));
        // The toggle's label switches to the way back, and the list is filtered down to the
        // poster's own comment.
        assertEquals("看全部", ((TextView) activity.findViewById(R.id.tv_see_type)).getText().toString());
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("楼主补充", ((TextView) row(comments, 0).findViewById(R.id.tv_PL_content)).getText().toString());
        // 只看楼主时赞评论、离开再回来，列表仍只有楼主的评论
        click(row(comments, 0).findViewById(R.id.tv_zannums));
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("1", ((TextView) row(comments, 0).findViewById(R.id.tv_zannums)).getText().toString());
        controller.pause().resume();
        settle();
        // After resume the filter still applies, so the reload keeps only the poster's comments.
        assertEquals(1, comments.getAdapter().getItemCount());
        click(activity.findViewById(R.id.rl_right_text));
        assertEquals(2, comments.getAdapter().getItemCount());

        // 点图片全屏查看
        click(row((RecyclerView) activity.findViewById(R.id.recycler_view), 1).findViewById(R.id.img));
        Intent next = shadowOf(activity).getNextStartedActivity();
        ShowImageDetail images = Robolectric.buildActivity(ShowImageDetail.class, next).setup().get();
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(next.getStringArrayListExtra("paths").get(1).endsWith("/files/b.png"));

        // 返回
        click(activity.findViewById(R.id.rl_caidan));
        assertTrue(activity.isFinishing());
    }

    /** 帖子已不存在：详情没加载到时点赞、只看楼主 */
    @Test
    public void missingPost() {
        login();
        // Id 999 matches no seeded post; the like and filter controls must still respond without a
        // loaded post.
        TieZiXiangQActivity activity = Robolectric.buildActivity(TieZiXiangQActivity.class,
                new Intent().putExtra("did", "999").putExtra("type", "2")).setup().get();
        settle();
        assertEquals("帖子不存在", toast());
        click(activity.findViewById(R.id.ll_zan));
        assertEquals("帖子不存在", toast());
        click(activity.findViewById(R.id.rl_right_text));
        assertEquals("看全部", ((TextView) activity.findViewById(R.id.tv_see_type)).getText().toString());
    }

    @Test
    public void unknownTokenGoesToLogin() {
        // A token that matches no logged-in user; the page must send the user to login and close
        // itself.
        Prefer.getInstance().setToken("gone");
        TieZiXiangQActivity activity = Robolectric.buildActivity(TieZiXiangQActivity.class,
                new Intent().putExtra("did", "1").putExtra("type", "2")).setup().get();
        settle();
        assertEquals("请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
