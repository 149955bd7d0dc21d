package com.sellavel.yingcelue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sellavel.yingcelue.utils.Prefer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): starts the backend stand-in, launches MainActivity as the launcher
 * would on a 1080x1920 phone, follows it to the screen it opens (the login screen when no one is
 * logged in), saves a screenshot to target/start-screen.png and prints the texts on the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        // The token is reset so the start doesn't depend on a login left by an earlier test.
        Prefer.getInstance().setToken("");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the requests MainActivity starts on launch before checking where it went.
        settle();
        Activity shown = main;
        Intent next = shadowOf(main).getNextStartedActivity();
        // Follows only when main finished and started another activity. Otherwise main itself is
        // captured.
        if (main.isFinishing() && next != null) {
            // Builds the started activity with the same intent so its extras reach it.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle();
        }
        View screen = shown.getWindow().getDecorView();
        // 1080x1920 px equals w360dp-h640dp at xxhdpi, which is 3x.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        // The target folder must already exist, because FileOutputStream doesn't create folders.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : texts(screen)) {
            // Empty texts are left out of the printout.
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
