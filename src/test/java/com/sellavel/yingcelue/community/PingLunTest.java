/*
 * Drives the reply flow end to end on a post's detail page against the test store: first a reply
 * to the post, then a reply to that comment. The reply helper builds the reply page from the
 * intent the detail page started last, so each call must follow a click on a reply control.
 */
package com.sellavel.yingcelue.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.PingLunActivity;
import com.sellavel.yingcelue.activity.TieZiXiangQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Store;

public class PingLunTest extends AppTest {

    /** 打开回复页，先空着发布，再写上内容发布 */
    private void reply(TieZiXiangQActivity from, String text) {
        PingLunActivity pingLun = Robolectric.buildActivity(PingLunActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        click(pingLun.findViewById(R.id.tv_right));
        assertEquals("请输入内容", toast());
        ((EditText) pingLun.findViewById(R.id.et_input)).setText(text);
        click(pingLun.findViewById(R.id.tv_right));
        assertEquals("评论成功", toast());
        assertTrue(pingLun.isFinishing());
    }

    @Test
    public void replyToPostAndComment() {
        Store.Post post = server.store.addPost(server.store.addUser("13800000011", "abc123"), "2", "", "标题", "内容");
        Store.User me = login();
        // The name is set after login so the reply row can show it later.
        me.name = "小王";
        ActivityController<TieZiXiangQActivity> controller = Robolectric.buildActivity(TieZiXiangQActivity.class,
                new Intent().putExtra("did", String.valueOf(post.id)).putExtra("type", "2")).setup();
        TieZiXiangQActivity activity = controller.get();
        settle();

        click(activity.findViewById(R.id.ll_huifu));
        reply(activity, "说得好");
        // Pausing and resuming sends the detail page through its resume path again, and the count
        // and text checks below rely on the list being reloaded there.
        controller.pause().resume();
        settle();
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recycler_view2);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("说得好", ((TextView) TieZiXiangQTest.row(comments, 0).findViewById(R.id.tv_PL_content)).getText().toString());

        click(TieZiXiangQTest.row(comments, 0).findViewById(R.id.tv_huifu));
        reply(activity, "同意");
        controller.pause().resume();
        settle();
        View row = TieZiXiangQTest.row(comments, 0);
        // The row's reply label now holds the number of replies under that comment, and the row
        // shows the newest reply's author and text.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_huifu)).getText().toString());
        assertEquals("小王", ((TextView) row.findViewById(R.id.tv_hifu_name)).getText().toString());
        assertEquals("同意", ((TextView) row.findViewById(R.id.tv_hifu_content)).getText().toString());
        // The reply to a comment is stored as the newest comment and still carries the post's id.
        assertEquals(post.id, server.store.comments.get(server.store.comments.size() - 1).postId);
    }
}
