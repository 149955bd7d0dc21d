/*
 * Stand-in for the thinkive framework's ThinkiveInitializer (com.android.thinkive.framework, not
 * served). The stand-in framework opens no pages of its own, so it keeps no activity stack and
 * clearing it leaves nothing to finish.
 */
package com.android.thinkive.framework;

public class ThinkiveInitializer {
    private static final ThinkiveInitializer INSTANCE = new ThinkiveInitializer();

    public static ThinkiveInitializer getInstance() {
        return INSTANCE;
    }

    public void clearActivityStack() {
    }
}
