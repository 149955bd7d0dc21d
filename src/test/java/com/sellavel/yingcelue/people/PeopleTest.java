package com.sellavel.yingcelue.people;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellavel.yingcelue.AppTest;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the people tests: other users with orders, and the rows of a list. */
abstract class PeopleTest extends AppTest {
    /**
     * Counts across every test in the run and is never reset, so each phone number made here is
     * new.
     */
    private static int others;

    /** Another user of the backend stand-in, not logged in here. */
    protected Store.User other(String name) {
        // The first call makes 13700000001 and the next 13700000002. Eight digits hold up to
        // 99999999 users.
        Store.User user = server.store.addUser(String.format("137%08d", ++others), "abc123");
        user.name = name;
        return user;
    }

    /** An order of the user; sold when sellPrice is above 0. */
    protected Store.Order order(Store.User user, String goodId, int num, double buyPrice, double sellPrice) {
        Store.Order order = new Store.Order();
        // One past the current count, so ids stay distinct only while orders are appended and
        // never removed.
        order.id = server.store.orders.size() + 1;
        order.userId = user.id;
        order.type = "1";
        order.goodId = goodId;
        order.num = num;
        order.buyPrice = buyPrice;
        // A sellPrice of 0 or less leaves the order open. sellTime is still set below.
        order.sold = sellPrice > 0;
        order.sellPrice = sellPrice;
        order.sellTime = System.currentTimeMillis();
        server.store.orders.add(order);
        return order;
    }

    /** The activity's fragment of this class. */
    protected static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test instead of returning null, so callers can cast the result directly.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Forgets the activities started so far. */
    protected static void drain(Activity activity) {
        // Each call removes one queued start. The loop ends when the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** The list's row views after a layout pass. */
    protected static List<View> rows(RecyclerView recycler) {
        recycler.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            out.add(recycler.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }
}
