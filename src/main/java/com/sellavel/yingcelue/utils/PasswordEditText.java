/*
 * Shows six square boxes in a row and puts a dot in one box for each digit added, keeping the
 * entered text in a StringBuilder. Callers feed input through addPassword and deleteLastPassword.
 * When six characters are held, the listener receives the whole string, and later additions are
 * dropped until one is deleted.
 */
package com.sellavel.yingcelue.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.yingcelue.R;

/**
 * 六位密码框，输满六位回调
 */
public class PasswordEditText extends LinearLayout {
    private static final int COUNT = 6;
    private StringBuilder password = new StringBuilder();
    private TextView[] boxes = new TextView[COUNT];
    private PasswordFullListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 45dp to pixels, e.g. 135 px at density 3.0.
        int size = (int) (45 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setBackgroundResource(R.drawable.shape_gray_3_stoke);
            addView(boxes[i], new LayoutParams(size, size));
        }
    }

    public void addPassword(String number) {
        if (password.length() >= COUNT) {
            return;
        }
        password.append(number);
        // The box to mark is the new length minus one, so after the third digit box 2 gets the
        // dot.
        boxes[password.length() - 1].setText("●");
        // The listener fires only on the add that reaches six. It fires again only after a delete
        // followed by another add.
        if (password.length() == COUNT && listener != null) {
            listener.passwordFull(password.toString());
        }
    }

    public void deleteLastPassword() {
        if (password.length() == 0) {
            return;
        }
        // The box is cleared before the character is removed, because its index comes from the
        // length before the delete.
        boxes[password.length() - 1].setText("");
        password.deleteCharAt(password.length() - 1);
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
