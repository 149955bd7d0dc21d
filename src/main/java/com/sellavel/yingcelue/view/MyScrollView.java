/*
 * A plain ScrollView subclass that adds no behaviour and offers only the XML inflation
 * constructor.
 */
package com.sellavel.yingcelue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面滚动容器
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
