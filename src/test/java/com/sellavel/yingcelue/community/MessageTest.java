/*
 * Tests the message centre and its sub-screens. These cover the summary lines on MessageActivity,
 * the screen each row opens, paged lists of likes and system messages, received and sent comments,
 * read marks and the saved push switches. scroll sizes a list, scrolls it and waits. offline
 * points the HTTP backend at an unreachable address for one step, then checks that the loading
 * dialog closed. Together they show that a failed page load is retried on the next scroll to the
 * end.
 */
package com.sellavel.yingcelue.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.HuiDaMessageActivity;
import com.sellavel.yingcelue.activity.MessageActivity;
import com.sellavel.yingcelue.activity.MessageSettingActivity;
import com.sellavel.yingcelue.activity.PinLunMessageActivity;
import com.sellavel.yingcelue.activity.SystemMessageActivity;
import com.sellavel.yingcelue.activity.SystemMessagesActivity;
import com.sellavel.yingcelue.activity.TiWenMessageActivity;
import com.sellavel.yingcelue.activity.ZanMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.HttpManager;

import java.time.Duration;

import server.Store;

public class MessageTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs setup and settles so the loaded data is displayed before it is read.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Every screen here keeps its list under the same recycler id.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    /** Scrolls a 600 px high list to the row, as a finger does, and waits for what it loads. */
    private static void scroll(RecyclerView list, int position) {
        // Size and layout give the list a 1080×600 viewport. The two-second idle lets the smooth
        // scroll end and any load it triggers begin before settle.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** Runs the step with the backend out of reach, as when the network is lost, and checks the loading dialog closed. */
    private static void offline(Runnable step) {
        // The previous backend is saved and restored in finally, so a failing step cannot leave
        // later steps offline.
        String backend = System.getProperty(HttpManager.BACKEND);
        System.setProperty(HttpManager.BACKEND, "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty(HttpManager.BACKEND, backend);
        }
        // Checked after the backend is restored. It needs some dialog to have been shown during
        // the step.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messageCentre() {
        Store.User me = login();
        Store.User other = server.store.addUser("13800000031", "abc123");
        // Messages with uid 0 go to every user, as the filter in systemMessages also treats them.
        server.store.addSysMessage(0, "维护通知", "今晚维护");
        Store.Post post = server.store.addPost(me, "2", "", "我的帖子", "内容");
        // My post gets two likes, one from other and one from me. The summary counts only one, so
        // the user's own like is left out.
        post.zans.add(new Store.Zan(other.id));
        post.zans.add(new Store.Zan(me.id));
        Store.Question question = new Store.Question();
        // Each new question takes the next id after the current count.
        question.id = server.store.questions.size() + 1;
        question.askerId = other.id;
        question.userId = me.id;
        question.question = "问题";
        server.store.questions.add(question);

        MessageActivity activity = open(MessageActivity.class, new Intent());
        // The summary reads one new system notice, one question, no answers and one like.
        assertEquals("您收到了1条新消息", text(activity.getWindow().getDecorView(), R.id.tv_tongzhi));
        assertEquals("您收到了1条消息", text(activity.getWindow().getDecorView(), R.id.tv_tiwen));
        assertEquals("您暂时没有收到回答问题", text(activity.getWindow().getDecorView(), R.id.tv_answer));
        assertEquals("您一共收到了1个赞", text(activity.getWindow().getDecorView(), R.id.tv_zan));
        // rows and opened are parallel arrays; tapping row i must start opened[i].
        int[] rows = {R.id.ll_all, R.id.ll_tiwen, R.id.ll_huida, R.id.ll_zan, R.id.ll_pinglun, R.id.tv_right};
        Class<?>[] opened = {SystemMessageActivity.class, TiWenMessageActivity.class, HuiDaMessageActivity.class,
                ZanMessageActivity.class, PinLunMessageActivity.class, MessageSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void likesAndComments() {
        Store.User me = login();
        Store.User other = server.store.addUser("13800000032", "abc123");
        other.name = "小李";
        for (int i = 1; i <= 11; i++) {
            // Eleven posts, each liked once by other, give eleven likes, one more than a page of
            // ten.
            server.store.addPost(me, "2", "", "帖子" + i, "内容").zans.add(new Store.Zan(other.id));
        }
        // The first open runs offline, so the loading dialog must close on failure. The second
        // open loads normally.
        offline(() -> open(ZanMessageActivity.class, new Intent()));
        ZanMessageActivity zan = open(ZanMessageActivity.class, new Intent());
        RecyclerView likes = list(zan);
        assertEquals(10, likes.getAdapter().getItemCount());
        View row = TieZiXiangQTest.row(likes, 0);
        assertEquals("小李", text(row, R.id.tv_name_zan));
        // 停在中间不加载；到底时下一页没加载到，再到底时仍加载这一页
        scroll(likes, 8);
        assertEquals(10, likes.getAdapter().getItemCount());
        offline(() -> scroll(likes, 9));
        scroll(likes, 0);
        scroll(likes, 9);
        assertEquals(11, likes.getAdapter().getItemCount());

        // 收到的评论和发出的评论
        Store.Post mine = server.store.posts.get(server.store.posts.size() - 1);
        Store.Comment got = new Store.Comment();
        got.id = server.store.comments.size() + 1;
        got.postId = mine.id;
        got.uid = other.id;
        got.content = "好帖";
        server.store.comments.add(got);
        Store.Comment sent = new Store.Comment();
        sent.id = got.id + 1;
        sent.postId = server.store.addPost(other, "2", "", "小李的帖子", "内容").id;
        sent.uid = me.id;
        sent.content = "顶";
        server.store.comments.add(sent);
        ActivityController<PinLunMessageActivity> controller = Robolectric.buildActivity(PinLunMessageActivity.class).setup();
        settle();
        PinLunMessageActivity pinLun = controller.get();
        assertEquals(1, list(pinLun).getAdapter().getItemCount());
        row = TieZiXiangQTest.row(list(pinLun), 0);
        assertEquals("好帖", text(row, R.id.tv_mesage_zan));
        assertEquals("帖子11", text(row, R.id.tv_order_zan));
        // item_2 switches to comments the user sent, and pause and resume must keep that tab.
        click(pinLun.findViewById(R.id.item_2));
        assertEquals(1, list(pinLun).getAdapter().getItemCount());
        assertEquals("小李的帖子", text(TieZiXiangQTest.row(list(pinLun), 0), R.id.tv_order_zan));
        // 离开再回来，仍是发出的评论
        controller.pause().resume();
        settle();
        assertEquals("小李的帖子", text(TieZiXiangQTest.row(list(pinLun), 0), R.id.tv_order_zan));
    }

    @Test
    public void systemMessages() {
        Store.User me = login();
        server.store.addSysMessage(me.id, "到账通知", "您的充值已到账");
        SystemMessageActivity activity = open(SystemMessageActivity.class, new Intent());
        View row = TieZiXiangQTest.row(list(activity), 0);
        assertEquals("到账通知", text(row, R.id.item_title));
        // An unread message shows the item_read marker. Opening its detail marks it read, so a
        // freshly opened list hides the marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_read).getVisibility());
        row.findViewById(R.id.item_layout).performClick();
        SystemMessagesActivity detail = open(SystemMessagesActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("您的充值已到账", text(detail.getWindow().getDecorView(), R.id.tv_sys_txt));

        activity = open(SystemMessageActivity.class, new Intent());
        assertEquals(View.GONE, TieZiXiangQTest.row(list(activity), 0).findViewById(R.id.item_read).getVisibility());

        // 翻页：停在中间不加载；加载失败时加载框关闭，再到底时仍加载这一页
        while (server.store.sysMessages.stream().filter(m -> m.uid == 0 || m.uid == me.id).count() < 11) {
            server.store.addSysMessage(me.id, "通知", "内容");
        }
        offline(() -> open(SystemMessageActivity.class, new Intent()));
        RecyclerView messages = list(open(SystemMessageActivity.class, new Intent()));
        scroll(messages, 8);
        assertEquals(10, messages.getAdapter().getItemCount());
        offline(() -> scroll(messages, 9));
        scroll(messages, 0);
        scroll(messages, 9);
        assertEquals(11, messages.getAdapter().getItemCount());
    }

    @Test
    public void pushSettings() {
        login();
        // All seven push switches start on. Tapping each turns it off, and a reopened screen shows
        // all off, so each tap is saved. Turning one back on is saved for that one only.
        int[] boxes = {R.id.checkbox_xitong, R.id.checkbox_diyan, R.id.checkbox_daoqi, R.id.checkbox_chufa_jian,
                R.id.checkbox_chufa_add, R.id.checkbox_honhbao_add, R.id.checkbox_share_add};
        MessageSettingActivity activity = open(MessageSettingActivity.class, new Intent());
        for (int box : boxes) {
            assertTrue(((CheckBox) activity.findViewById(box)).isChecked());
            click(activity.findViewById(box));
        }
        activity = open(MessageSettingActivity.class, new Intent());
        for (int box : boxes) {
            assertEquals(false, ((CheckBox) activity.findViewById(box)).isChecked());
        }
        click(activity.findViewById(R.id.checkbox_daoqi));
        activity = open(MessageSettingActivity.class, new Intent());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_daoqi)).isChecked());
        assertEquals(false, ((CheckBox) activity.findViewById(R.id.checkbox_diyan)).isChecked());
    }
}
