package com.sellavel.yingcelue.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.AppTest;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 资金各页测试的公共部分：下一个界面、列表的行 */
abstract class MoneyTest extends AppTest {

    /** The activity that the given one started last, built with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric hands out each started intent once, so two calls on the same activity check
        // two successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here, before it is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The list is laid out at 1080x1920 so every row of a short list is bound.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a short list to its last row, as a finger does, and waits for the page that loads. */
    static void toEnd(RecyclerView recycler) {
        scrollTo(recycler, recycler.getAdapter().getItemCount() - 1);
    }

    /** Scrolls a short list until the row shows, as a finger does, and waits for any page that loads. */
    static void scrollTo(RecyclerView recycler, int position) {
        // At only 100 pixels high, reaching a later row needs a real scroll.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 100);
        recycler.smoothScrollToPosition(position);
        // The smooth scroll runs on main looper frames, and two seconds of idle lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }
}
