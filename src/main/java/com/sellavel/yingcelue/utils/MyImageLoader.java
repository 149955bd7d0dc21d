/*
 * Loads an image URL into an ImageView with Glide, shows a placeholder drawable while it loads and
 * applies no fade-in.
 */
package com.sellavel.yingcelue.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellavel.yingcelue.R;

/**
 * 图片加载(Glide)
 */
public class MyImageLoader {

    /**
     * With skipCache true, neither the memory cache nor the disk cache is read or written, so a
     * new image at the same URL is fetched again. With false, the disk cache keeps both the source
     * data and the decoded result.
     */
    public static void displayImage(String url, ImageView imageView, boolean skipCache) {
        Glide.with(imageView.getContext()).load(url)
                .skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                .placeholder(R.drawable.tupian)
                .dontAnimate()
                .into(imageView);
    }

    //圆形头像，控件本身画成圆形
    public static void displayCircleImage(String url, ImageView imageView, boolean skipCache) {
        displayImage(url, imageView, skipCache);
    }

    /**
     * Avatars always go through both caches.
     */
    public static void displayAvatar(String url, ImageView imageView) {
        displayImage(url, imageView, false);
    }
}
