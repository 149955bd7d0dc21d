/*
 * Shows a bottom sheet of share targets and sends a web link to the chosen one through
 * ShareAction. The constructor builds the dialog, wires each button to onClick and pins the window
 * to the bottom at full width; onClick closes the dialog and maps the button to a platform; share
 * builds a web item from the ShareInfo link and title, adds the optional thumbnail and hands it
 * over with the caller's listener.
 */
package com.sellavel.yingcelue.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.bean.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享框：微信、朋友圈、QQ、QQ空间
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private ShareInfo shareInfo;
    private UMImage image;
    private UMShareListener listener;

    public ShareDialog(Activity activity, ShareInfo shareInfo, UMImage image, UMShareListener listener) {
        super(activity);
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.image = image;
        this.listener = listener;
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        findViewById(R.id.tv_share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        //从底部弹出，宽度占满
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for every button, so the cancel button, which has no case below, only
        // closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_weixin:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_pengyouquan:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(shareInfo.targetUrl);
        web.setTitle(shareInfo.title);
        // Thumbnail is optional; without an image the link goes out with its title only.
        if (image != null) {
            web.setThumb(image);
        }
        // The listener from the constructor is passed as the callback for the result of this
        // share.
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener).share();
    }
}
