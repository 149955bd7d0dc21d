/*
 * Stand-in for the thinkive framework's IMessageHandler (com.android.thinkive.framework, not
 * served): answers one numbered page message with the JSON text the page reads.
 */
package com.android.thinkive.framework.message;

import android.content.Context;

public interface IMessageHandler {
    String handlerMessage(Context context, AppMessage appMessage);
}
