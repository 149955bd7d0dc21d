/*
 * Stand-in for umeng socialize's UMImage (com.umeng.socialize, not served): the address of a
 * shared page's thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
