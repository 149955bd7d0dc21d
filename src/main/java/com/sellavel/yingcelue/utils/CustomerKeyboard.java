/*
 * Builds a four-row, three-column number pad in code and reports presses to one listener. The
 * constructor lays out KEYS row by row; onClick reads the pressed key's label and calls delete for
 * the delete key or click with the digit otherwise.
 */
package com.sellavel.yingcelue.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：1-9、0和删除
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "删除";
    /**
     * Row-major order at index row * 3 + col, so the empty string at index 9 fills row 3, col 0,
     * the bottom-left slot.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private CustomerKeyboardClickListener listener;

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(217, 217, 217));
        // 50 dp per row converted to pixels; density 3.0 gives 150 px.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                TextView key = new TextView(context);
                key.setText(KEYS[row * 3 + col]);
                key.setTextSize(20);
                key.setTextColor(Color.BLACK);
                key.setGravity(Gravity.CENTER);
                // The blank key gets no background or listener, so it shows the gray backing and
                // ignores taps.
                if (!TextUtils.isEmpty(KEYS[row * 3 + col])) {
                    key.setBackgroundColor(Color.WHITE);
                    key.setOnClickListener(this);
                }
                // Width 0 with weight 1 splits each row into three equal keys; the 1 px margins
                // let the gray background show as grid lines.
                LayoutParams lp = new LayoutParams(0, height, 1);
                lp.setMargins(1, 1, 1, 1);
                line.addView(key, lp);
            }
            addView(line);
        }
    }

    @Override
    public void onClick(View v) {
        // Presses before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        String key = ((TextView) v).getText().toString();
        if (DELETE.equals(key)) {
            listener.delete();
        } else {
            listener.click(key);
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        this.listener = listener;
    }

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }
}
