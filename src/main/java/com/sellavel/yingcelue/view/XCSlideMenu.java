/*
 * A horizontal scroller holding one wrapper whose first two children are sized on the first
 * measure: the menu gets 80% of the screen width and the content gets the full width. Scroll
 * position 0 shows the menu, and a position of menuWidth hides it. A layout change jumps to the
 * end that matches isOpen, while a finger release or switchMenu animates to one end.
 */
package com.sellavel.yingcelue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单：里面一个横向LinearLayout，第一个子控件是菜单，第二个是内容
 */
public class XCSlideMenu extends HorizontalScrollView {
    private int menuWidth;
    private boolean isOpen;
    private boolean once;

    public XCSlideMenu(Context context) {
        this(context, null);
    }

    public XCSlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!once && getChildCount() > 0) {
            //菜单占屏幕宽度的80%，内容占满屏幕
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            // On a 1080 px screen the menu gets 864 px.
            menuWidth = screenWidth * 4 / 5;
            wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
            wrapper.getChildAt(1).getLayoutParams().width = screenWidth;
            once = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(isOpen ? 0 : menuWidth, 0);//默认关闭
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //松手时滑过一半就打开，否则关闭
            isOpen = getScrollX() < menuWidth / 2;
            smoothScrollTo(isOpen ? 0 : menuWidth, 0);
            // Returning true on ACTION_UP consumes the release, so HorizontalScrollView's own
            // release handling does not run.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    //打开/关闭菜单
    public void switchMenu() {
        isOpen = !isOpen;
        smoothScrollTo(isOpen ? 0 : menuWidth, 0);
    }
}
