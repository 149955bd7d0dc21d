/*
 * Stand-in for the thinkive framework's AppMessage (com.android.thinkive.framework, not served):
 * a message a page sends to the native side. The handlers read nothing from it.
 */
package com.android.thinkive.framework.message;

public class AppMessage {
}
