/*
 * Stand-in for umeng socialize's ShareAction (com.umeng.socialize, not served). The platforms'
 * share services are not rebuilt: share() hands the page's title and address to Android's own
 * share sheet (an ACTION_SEND intent) and reports to the listener whether the sheet opened.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (web == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException("没有要分享的内容"));
            }
            return;
        }
        String title = web.getTitle() == null ? "" : web.getTitle();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + web.getUrl());
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // Success is reported once the chooser opens; the user may still cancel, which umeng
        // reports through onCancel.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
