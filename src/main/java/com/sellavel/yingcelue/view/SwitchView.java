/*
 * Draws an on/off switch as a rounded track with a white knob and flips its state on each click. A
 * click calls setOpened with the negated state, which redraws the view, and then reports the new
 * state to the listener. Calling setOpened directly redraws without notifying the listener.
 */
package com.sellavel.yingcelue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点一下切换开/关并回调
 */
public class SwitchView extends View implements View.OnClickListener {
    private boolean opened;
    private OnStateChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x30 dp, e.g. 150x90 px at density 3. resolveSize uses the parent's
        // size instead when the spec is exact, or when the spec is an upper limit below the
        // default.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        //底色：开绿色，关灰色
        paint.setColor(opened ? Color.rgb(76, 217, 100) : Color.rgb(217, 217, 217));
        rect.set(0, 0, w, h);
        // A corner radius of h/2 makes both ends of the track semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        //白色圆点：开在右边，关在左边
        paint.setColor(Color.WHITE);
        // The knob centre sits h/2 from the chosen edge, and its radius of h/2 - 3 px leaves a 3
        // px ring of track around it. At 150x90 the centre x is 45 when off and 105 when on.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }

    @Override
    public void onClick(View v) {
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
