/*
 * Serves as the base for tests that start from the main screen: it builds MainActivity and finds
 * one of its fragments by class once a tab click has added it.
 */
package com.sellavel.yingcelue.money;

import android.support.v4.app.Fragment;

import com.sellavel.yingcelue.MainActivity;

import org.robolectric.Robolectric;

/** 从主界面的栏目进入的测试 */
abstract class MainTest extends MoneyTest {

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Returns the first fragment of the given class in the support fragment manager. If none is
     * attached, for example when the tab was not clicked first, it fails the test with an
     * AssertionError naming the class.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
