/*
 * Tests the question-and-answer flow between two users, who take turns by swapping the stored
 * token. One user asks from the other's profile page, the other opens the question from the
 * asked-questions notice list and answers it, and the asker then reads the answer both in the
 * detail page and in the answers notice list. A second test checks that a failed request for the
 * answers list still closes the loading dialog.
 */
package com.sellavel.yingcelue.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.HuiDaMessageActivity;
import com.sellavel.yingcelue.activity.PersonalActivity;
import com.sellavel.yingcelue.activity.TiWenActivity;
import com.sellavel.yingcelue.activity.TiWenMessageActivity;
import com.sellavel.yingcelue.activity.WenDaDetailActivity;
import com.sellavel.yingcelue.activity.WenDaMessageActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.HttpManager;

import server.Store;

public class WenDaTest extends AppTest {

    /**
     * Reads a TextView's text by id; a view of another type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 通知列表的第一行点开的问答详情 */
    private WenDaMessageActivity openFirst(Activity list) {
        click(TieZiXiangQTest.row((RecyclerView) list.findViewById(R.id.recycler), 0).findViewById(R.id.item));
        WenDaMessageActivity detail = Robolectric.buildActivity(WenDaMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        return detail;
    }

    @Test
    public void askAndAnswer() {
        Store.User expert = login();
        expert.name = "老张";
        // The second login's session is the one in use until the token is switched below.
        Store.User me = login();

        // 在老张的个人主页点"提问"
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("userid", String.valueOf(expert.id))).setup().get();
        settle();
        click(personal.findViewById(R.id.tv_tiwen));
        TiWenActivity tiWen = Robolectric.buildActivity(TiWenActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
        assertEquals("向老张提问", text(tiWen, R.id.tv_title));
        click(tiWen.findViewById(R.id.tv_right));
        assertEquals("请输入内容", toast());
        ((EditText) tiWen.findViewById(R.id.et_input)).setText("明天怎么走？");
        click(tiWen.findViewById(R.id.tv_right));
        assertEquals("提问成功", toast());
        assertTrue(tiWen.isFinishing());

        // 老张在提问通知里看到，打开问答详情回答
        Prefer.getInstance().setToken(expert.token);
        TiWenMessageActivity asked = Robolectric.buildActivity(TiWenMessageActivity.class).setup().get();
        settle();
        WenDaMessageActivity question = openFirst(asked);
        assertEquals("提问详情", text(question, R.id.tv_title));
        assertEquals("明天怎么走？", text(question, R.id.tv_wenti));
        // The detail page's id extra is reused to open the same question in the answer view; type
        // 2 shows the answer box, and type 1, used below for the asker, hides it.
        String did = question.getIntent().getStringExtra("id");
        WenDaDetailActivity answer = Robolectric.buildActivity(WenDaDetailActivity.class, new Intent().putExtra("id", did).putExtra("type", "2")).setup().get();
        settle();
        assertEquals("明天怎么走？", text(answer, R.id.tv_wenti));
        // No answer exists yet, so the answer section stays hidden.
        assertEquals(View.GONE, answer.findViewById(R.id.ll_answer_message).getVisibility());
        click(answer.findViewById(R.id.tv_sendmessage));
        assertEquals("回复内容不为空", toast());
        ((EditText) answer.findViewById(R.id.et_context)).setText("先看量能");
        click(answer.findViewById(R.id.tv_sendmessage));
        assertEquals("回答成功", toast());
        assertTrue(answer.isFinishing());

        // 提问的人看到回答：问答详情里没有回答框，回答通知里点开回答详情
        Prefer.getInstance().setToken(me.token);
        WenDaDetailActivity mine = Robolectric.buildActivity(WenDaDetailActivity.class, new Intent().putExtra("id", did).putExtra("type", "1")).setup().get();
        settle();
        assertEquals(View.GONE, mine.findViewById(R.id.ll_answer).getVisibility());
        assertEquals("先看量能", text(mine, R.id.tv_wenti_d));
        assertEquals("老张", text(mine, R.id.tv_name_d));
        // Opened while the asker's token is stored, so it lists answers to this user's questions.
        HuiDaMessageActivity answers = Robolectric.buildActivity(HuiDaMessageActivity.class).setup().get();
        settle();
        WenDaMessageActivity reply = openFirst(answers);
        // The same detail activity now shows the answer as the main text and the question beneath
        // it.
        assertEquals("回答详情", text(reply, R.id.tv_title));
        assertEquals("先看量能", text(reply, R.id.tv_wenti));
        assertEquals("明天怎么走？", text(reply, R.id.tv_wenti_d));
    }

    /** 回答通知的请求失败（连不上服务器）时，加载框也关掉 */
    @Test
    public void answersFail() {
        login();
        // The backend setting is saved and restored in finally, so later tests reach the test
        // server again even if an assertion here fails.
        String backend = System.getProperty(HttpManager.BACKEND);
        // A port on the local host where nothing listens, so the request fails when it tries to
        // connect.
        System.setProperty(HttpManager.BACKEND, "http://127.0.0.1:1");
        try {
            Robolectric.buildActivity(HuiDaMessageActivity.class).setup();
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty(HttpManager.BACKEND, backend);
        }
    }
}
