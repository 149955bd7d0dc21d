package com.sellavel.yingcelue.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.ChuangJianCLActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.fragment.MyGuanZhuFragment;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.Store;

import static com.sellavel.yingcelue.people.PersonalTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyGuanZhuTest extends PeopleTest {

    /** Menu "我的关注": the posts of the users I subscribe to and my followed stocks. */
    @Test
    public void myFollows() {
        Store.User me = login();
        Store.User star = other("大V");
        me.dingyue.add(star.id);
        // Only star's post should appear; the unrelated user's post tests the filter.
        server.store.addPost(star, "2", "", "观点", "今天加仓茅台");
        server.store.addPost(other("路人"), "2", "", "闲聊", "不相干");
        // guanzhu holds stock good ids, and id 1 is the stock shown as 贵州茅台.
        me.guanzhu.add("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.guanzhu));
        assertEquals("我的关注", text(main, R.id.tv_title));
        View page = fragment(main, MyGuanZhuFragment.class).getView();

        List<View> feed = rows((RecyclerView) page.findViewById(R.id.recycler_view));
        assertEquals(1, feed.size());
        assertEquals("大V", text(feed.get(0), R.id.tv_userName));
        // The post body shows in the view with the id tv_phone.
        assertEquals("今天加仓茅台", text(feed.get(0), R.id.tv_phone));
        // 换标签重新加载
        server.store.addPost(star, "2", "", "观点", "减仓了");
        click(page.findViewById(R.id.ll_2));
        // The tab switch reloads from the server, so the post added after opening now appears,
        // making 2 rows.
        assertEquals(2, rows((RecyclerView) page.findViewById(R.id.recycler_view)).size());

        List<View> stocks = rows((RecyclerView) page.findViewById(R.id.recycler_view2));
        assertEquals(1, stocks.size());
        // The followed stock shows the same name and change that the market list shows for it.
        assertEquals("贵州茅台", text(stocks.get(0), R.id.tv_name));
        assertEquals("0.93%", text(stocks.get(0), R.id.tv_nowprice));
        drain(main);
        stocks.get(0).findViewById(R.id.item).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(MaiRuActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen is opened with the followed id 1 as good_id.
        assertEquals("1", buy.getStringExtra("good_id"));
        page.findViewById(R.id.add_product).performClick();
        assertEquals(ChuangJianCLActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A token the server no longer knows: the lists fail and the login screen opens. */
    @Test
    public void staleToken() {
        // The token is stored before MainActivity is built, so its first requests carry it and
        // fail.
        Prefer.getInstance().setToken("stale");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The first activity started must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
