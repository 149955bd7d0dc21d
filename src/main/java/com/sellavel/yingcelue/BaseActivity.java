/*
 * Base activity for the app's screens. It gives each screen one lazily created loading dialog, a
 * toast shortcut, the status bar height and a way to hide the soft keyboard. Subclasses call
 * showDialog before a request and closeDialog when it ends.
 */
package com.sellavel.yingcelue;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellavel.yingcelue.dialog.SimpleArcDialog;
import com.sellavel.yingcelue.utils.ToastUtils;

/**
 * 所有界面的基类：加载框、提示、状态栏高度、收起键盘
 */
public class BaseActivity extends AppCompatActivity {
    private SimpleArcDialog dialog;

    public void showDialog() {
        // A finishing activity gets no dialog. The single instance is reused and shown only when
        // hidden, so repeated calls never stack dialogs.
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new SimpleArcDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        // Skipped after destroy, because a request callback may arrive once the screen is already
        // gone.
        if (dialog != null && dialog.isShowing() && !isDestroyed()) {
            dialog.dismiss();
        }
    }

    public void MyToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the platform dimension up by name. If the resource is not found, the id is 0 and
        // the method returns 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void closrKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
