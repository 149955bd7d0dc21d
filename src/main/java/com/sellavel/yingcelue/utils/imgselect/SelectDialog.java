/*
 * Builds a white bottom sheet in code: a list of the given option names with a Cancel row below
 * it, stretched to full width and anchored to the bottom of the window. Tapping an option passes
 * the click to the listener and then closes the dialog. Tapping Cancel only closes it.
 */
package com.sellavel.yingcelue.utils.imgselect;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择框（拍照、相册等），最后一行是取消
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private SelectDialogListener listener;

    /**
     * The theme is passed through to Dialog. The positions given to the listener match the indexes
     * in names. Cancel sits outside the list, so it never reaches the listener.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        layout.addView(listView);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The listener runs before dismiss, so it acts while the dialog is still showing. With
            // a null listener the dialog just closes.
            listener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
