package com.sellavel.yingcelue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.yingcelue.utils.Prefer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.HttpManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend stand-in, a logged-in user, and waiting for requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started once per test class and shared by all its tests.
     */
    protected static BackendServer server;
    /**
     * Static, so every login in a run gets a new phone number.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new user of the backend stand-in, logged in on the device. */
    protected Store.User login() {
        // 139 plus eight digits, so the first login is 13900000001. Every user gets the password
        // abc123.
        Store.User user = server.store.addUser(String.format("139%08d", ++phones), "abc123");
        Prefer.getInstance().setToken(user.token);
        return user;
    }

    /** Runs the main looper until every request has delivered its callbacks (at most 10 s). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idle, check, then idle and check again. A callback run in the first idle can start a
            // new request, so only two quiet checks in a row end the wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (HttpManager.running() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (HttpManager.running() == 0) {
                    return;
                }
            }
            // A 10 ms pause lets the request threads make progress between idles.
            sleep();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still running after 10 s");
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Clicks a view and waits for the requests it starts. */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Visibility is checked only on the TextView itself. Children of a hidden group are still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The page that a GET of the address answers; a 404 throws. */
    protected static String page(String url) throws IOException {
        // A 404 makes openStream throw FileNotFoundException, an IOException.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
