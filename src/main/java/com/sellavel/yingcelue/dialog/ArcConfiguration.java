/*
 * Holds the one setting SimpleArcDialog reads, its label text, which starts as a loading message
 * until setText changes it.
 */
package com.sellavel.yingcelue.dialog;

import android.content.Context;

/**
 * 加载框的设置
 */
public class ArcConfiguration {
    private String text = "加载中...";

    public ArcConfiguration(Context context) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
