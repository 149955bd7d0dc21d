/*
 * Stand-in for the thinkive framework's MemoryStorage (com.android.thinkive.framework, not
 * served): values kept in memory for the life of the process, shared by every instance.
 */
package com.android.thinkive.framework.storage;

import java.util.HashMap;
import java.util.Map;

public class MemoryStorage {
    private static final Map<String, String> DATA = new HashMap<>();

    public void saveData(String key, String value) {
        synchronized (DATA) {
            DATA.put(key, value);
        }
    }

    public String loadData(String key) {
        synchronized (DATA) {
            return DATA.get(key);
        }
    }
}
