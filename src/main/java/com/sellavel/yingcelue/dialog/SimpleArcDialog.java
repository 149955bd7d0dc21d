/*
 * Builds a small progress dialog in code: a spinner and a text label in a centered horizontal row,
 * with the label taken from an ArcConfiguration.
 */
package com.sellavel.yingcelue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈和一行文字
 */
public class SimpleArcDialog extends Dialog {

    /**
     * Uses a default configuration, so the label shows its default loading text.
     */
    public SimpleArcDialog(Context context) {
        this(context, new ArcConfiguration(context));
    }

    public SimpleArcDialog(Context context, ArcConfiguration configuration) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(configuration.getText());
        layout.addView(text);
        setContentView(layout);
    }
}
