/*
 * Card-binding screen that reuses the activity_zhang_hu_cz layout. It sets its title, hides the
 * right-hand view and closes when the back area is tapped.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellavel.yingcelue.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zhang_hu_cz)
public class BindCardActivity extends AppCompatActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The class extends AppCompatActivity rather than BaseActivity, so the layout and fields
		// come only from this xUtils inject call.
		x.view().inject(this);
		
		tv_right.setVisibility(View.GONE);
		tv_title.setText("绑卡");
	}
	
	@Event(type = View.OnClickListener.class, value = { R.id.rl_left })
	private void getEvent(View view) {
		Intent intent = null;
		boolean flag = false;
		switch (view.getId()) {
		case R.id.rl_left:
			finish();
			break;
		}
		if (flag) {
			startActivity(intent);
		}
	}
}
