/*
 * Stand-in for umeng socialize's UMShareAPI (com.umeng.socialize, not served). Sign-in through
 * the platforms is not rebuilt: asking for a platform's user info tells the listener that the
 * platform is not available here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new UnsupportedOperationException(platform + " 登录不可用"));
    }

    /**
     * Empty; umeng passes this to platform SDKs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
