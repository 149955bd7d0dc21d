/*
 * Exercises the personal page, PersonalActivity, against the in-memory backend. Each test logs in,
 * seeds users and orders through the PeopleTest helpers, builds the activity with Robolectric, and
 * calls settle() so the backend answers arrive before the views are read. The page is chosen by a
 * "userid" extra; without that extra, as when MainActivity's header starts it, the page shows the
 * logged-in user. Tabs ll_1 to ll_4 swap what the shared recycler or chart shows, so rows() is
 * called again after each tab click.
 */
package com.sellavel.yingcelue.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;
import com.sellavel.yingcelue.activity.PersonalActivity;
import com.sellavel.yingcelue.activity.TiWenActivity;
import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends PeopleTest {

    /** Another user's page, opened from the ranking with userid: header, subscribing, the four tabs. */
    @Test
    public void othersPage() {
        login();
        Store.User expert = other("老王");
        // The expert keeps 100 shares of good 1 open and has sold 1000 shares of good 2 at 10
        // above cost; the header figures below follow from these two orders.
        order(expert, "1", 100, 1600, 0);
        order(expert, "2", 1000, 150, 160);
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("userid", String.valueOf(expert.id))).setup().get();
        settle();
        View page = activity.findViewById(android.R.id.content);
        List<String> texts = texts(page);
        assertEquals("老王的主页", text(activity, R.id.tv_title));
        assertEquals("订阅 0", text(activity, R.id.tv_dingyue));
        assertEquals("粉丝 0", text(activity, R.id.tv_fence));
        // The figures trace back to the seeded orders: 100 × 1688 now = 168800 held, and the gains
        // are 100 × 88 + 1000 × 10 = 18800. 18800 over the 310000 bought (160000 + 150000) is
        // 6.06%, and the only sold order made money, hence 100.00%.
        assertEquals("6.06%", text(activity, R.id.tv_allshouyi));
        assertEquals("168800.00", text(activity, R.id.tv_zzc));
        assertEquals("100.00%", text(activity, R.id.tv_shenglv));
        assertEquals("18800.00", text(activity, R.id.tv_paiming));
        assertTrue(texts.toString(), texts.contains("提问"));

        // Subscribing and then unsubscribing must move the fan count 0 → 1 → 0 and flip the button
        // text, so the second click acts on the state the first one stored.
        click(activity.findViewById(R.id.tv_forse));
        assertEquals("订阅成功", toast());
        assertEquals("粉丝 1", text(activity, R.id.tv_fence));
        assertEquals("已订阅", text(activity, R.id.tv_forse));
        click(activity.findViewById(R.id.tv_forse));
        assertEquals("取消订阅成功", toast());
        assertEquals("粉丝 0", text(activity, R.id.tv_fence));

        // 动态: the sell and both buys; a row's buy button opens the buy screen
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.recycler));
        // There are three rows: the sell of good 2 and a buy row for each of the two orders. The
        // sell comes first and the still-open buy of good 1 comes last.
        assertEquals(3, rows.size());
        assertEquals("卖出：五粮液", text(rows.get(0), R.id.tv_name));
        assertEquals("160.00", text(rows.get(0), R.id.tv_buyprice));
        assertEquals("买入：贵州茅台(600519)", text(rows.get(2), R.id.tv_name));
        rows.get(2).findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaiRuActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("good_id"));
        assertEquals("1", buy.getStringExtra("mairuType"));

        click(activity.findViewById(R.id.ll_2));
        // ll_2 is the chart tab; the check only counts two data sets on the LineChart, not their
        // values.
        assertEquals(2, ((LineChart) activity.findViewById(R.id.chart)).getData().getDataSetCount());

        // ll_3 lists only the open order, priced at the current 1688.00.
        click(activity.findViewById(R.id.ll_3));
        rows = rows((RecyclerView) activity.findViewById(R.id.recycler));
        assertEquals(1, rows.size());
        assertEquals("贵州茅台(600519)", text(rows.get(0), R.id.tv_name));
        assertEquals("1688.00", text(rows.get(0), R.id.tv_nowprice));

        click(activity.findViewById(R.id.ll_4));
        rows = rows((RecyclerView) activity.findViewById(R.id.recycler));
        assertEquals(1, rows.size());
        assertEquals("五粮液(000858)", text(rows.get(0), R.id.tv_name));
        assertEquals("盈利", text(rows.get(0), R.id.tv_states));
        // ll_4 lists only the sold order: (160 − 150) / 150 = +6.67%.
        assertEquals("+6.67%", text(rows.get(0), R.id.tv_yingli));
    }

    /** My own page, as the side menu's header opens it (no userid): my records, no question button, no subscribing myself. */
    @Test
    public void ownPage() {
        Store.User me = login();
        order(me, "2", 100, 150, 140);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // drain drops what MainActivity started during setup, so the next started intent is the
        // one the header click produced.
        drain(main);
        click(main.findViewById(R.id.ll_head));
        // The page is built from the exact intent the header sent, which has no userid, and it
        // must still resolve to the logged-in user.
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(me.name + "的主页", text(activity, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tiwen).getVisibility());
        click(activity.findViewById(R.id.tv_forse));
        assertEquals("不能订阅自己", toast());
        click(activity.findViewById(R.id.ll_4));
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.recycler));
        // Bought at 150 and sold at 140, so (140 − 150) / 150 gives −6.67% and the state reads 亏损.
        assertEquals("[亏损, -6.67%, 五粮液(000858)]", texts(rows.get(0)).subList(0, 3).toString());
    }

    /** The login lapses; 组合 and 动态 are left for 统计 before their answers come: each answer still opens the login screen and closes the page. */
    @Test
    public void tabLeftBeforeLoginLapses() {
        login();
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("userid", String.valueOf(other("老李").id))).setup().get();
        settle();
        drain(activity);
        // The backend does not accept this token, so each request after this point gets the
        // lapsed-login answer.
        Prefer.getInstance().setToken("lapsed");
        for (int tab : new int[]{R.id.ll_3, R.id.ll_1, R.id.ll_2}) {
            activity.findViewById(tab).performClick();
            // Running the pending transactions after each click makes each tab switch take effect
            // before the next one, while the tabs' answers are still queued.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // Only now do the queued answers arrive, after their tabs have been replaced by 统计.
        settle();
        // Exactly two login screens are expected, one for the answer of each tab that was left.
        for (int i = 0; i < 2; i++) {
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());
    }

    /** A page whose profile did not load: the question button still opens the question screen. */
    @Test
    public void askWithoutProfile() {
        login();
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("userid", "99999")).setup().get();
        settle();
        click(activity.findViewById(R.id.tv_tiwen));
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(TiWenActivity.class.getName(), ask.getComponent().getClassName());
        // The question screen gets the id from the page's intent, not from a loaded profile.
        assertEquals("99999", ask.getStringExtra("uid"));
    }

    /**
     * Accepts an Activity or a View as parent; anything else fails the cast to View.
     */
    static String text(Object parent, int id) {
        View view = parent instanceof android.app.Activity
                ? ((android.app.Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
