/*
 * Stand-in for umeng socialize's SHARE_MEDIA (com.umeng.socialize, not served): the platforms
 * the app shares to or signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four platforms exist here, while the real enum lists many more.
     */
    QQ, WEIXIN, WEIXIN_CIRCLE, QZONE
}
