/*
 * Full-screen popup that asks the user to confirm a buy. Cancel dismisses it. Confirm only calls
 * the listener set through setOnSureListener and does not dismiss the popup, so the listener must
 * do that if needed.
 */
package com.sellavel.yingcelue.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sellavel.yingcelue.R;

/**
 * 买入确认弹框
 */
public class MaiRuPopWindow extends PopupWindow {
    private setOnSureListener onSureListener;

    public MaiRuPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_mai_ru, null),
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getContentView().findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping confirm does nothing.
                if (onSureListener != null) {
                    onSureListener.onSure();
                }
            }
        });
    }

    public void setOnSureListener(setOnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    //确定买入
    public interface setOnSureListener {
        void onSure();
    }
}
