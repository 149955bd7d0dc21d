/*
 * Keeps a Context given at construction and has no other members.
 */
package com.sellavel.yingcelue.utils.imgutils;

import android.content.Context;

/**
 * 图片工具
 */
public class ImageUtils {
    private Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }
}
