/*
 * Handles a framework message by clearing the framework's activity stack, finishing the calling
 * activity and returning a reply built with code 1 and no message or data.
 */
package com.jalvirex.android.message.handler;

import android.app.Activity;
import android.content.Context;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 关闭当前页面
 */
public class Message50101 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
	    // The context must be an Activity, because it is cast to one before finish is called.
	    ThinkiveInitializer.getInstance().clearActivityStack();
	    ((Activity)context).finish();
	    return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}
	
}
