/*
 * Wraps in-app broadcasts on LocalBroadcastManager: register returns a receiver that forwards
 * every matching intent to a callback, and that same receiver must be passed back to unregister.
 * Sends carry only an action, with no extras.
 */
package com.sellavel.yingcelue.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播
 */
public class BroadCastReceiverUtil {

    /**
     * An empty actions array yields a filter with no actions, so the receiver is registered but
     * matches nothing; a null array throws.
     */
    public static BroadcastReceiver registerBroadcastReceiver(Context context, String[] actions, final OnReceiveBroadcast listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceive(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unRegisterBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        // Null is ignored, so calling this before anything was registered does nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public static void sendBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public interface OnReceiveBroadcast {
        void onReceive(Context context, Intent intent);
    }
}
