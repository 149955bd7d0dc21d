/*
 * Builds a title-less Dialog around an inflated layout. The Builder must get setView before
 * setOnClickListener, getView or create, since those all read the inflated view. fullWidth and
 * fromBottom only set flags that create later applies to the window. Each create call builds a new
 * dialog and keeps the latest one, which dismiss closes if it exists.
 */
package com.sellavel.yingcelue.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 通用对话框，用Builder设置布局、宽度和位置
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // The title feature must be requested before any content is set, so it is done here, ahead
        // of create's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private View view;
        private boolean fullWidth;
        private boolean fromBottom;
        private CommonDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        //宽度占满屏幕
        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        //从底部弹出
        public Builder fromBottom() {
            fromBottom = true;
            return this;
        }

        public Builder setView(int layoutId) {
            // The layout is inflated with a null parent, so the layout_ attributes on its root
            // element are not applied.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public View getView(int viewId) {
            return view.findViewById(viewId);
        }

        public CommonDialog create() {
            dialog = new CommonDialog(context);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (fullWidth) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        public void dismiss() {
            // Before create has run there is no dialog, and dismiss does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
