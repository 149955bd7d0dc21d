/*
 * First screen for changing the trade password. A six-cell password grid collects the entry. Once
 * six characters are in, it forwards them as "psw1", together with the carried "code" extra, to
 * ChangeJYPwdActivity2 and closes itself. No server call happens here.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_change_jypwd)
public class ChangeJYPwdActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener{
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.gridview_pwd)
	private GridPasswordView gridview_pwd;
	/**
	 * Passed through unchanged to the next screen; null if the extra is absent.
	 */
	private String code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		tv_right.setVisibility(View.GONE);
		tv_title.setText("修改交易密码");
		gridview_pwd.setOnPasswordChangedListener(this);
		code = getIntent().getStringExtra("code");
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

	@Override
	public void onTextChanged(String psw) {

	}

	@Override
	public void onInputFinish(String psw) {
		// Only a full entry moves on: "123456" opens the confirm screen, while "" or "12345"
		// leaves this screen waiting.
		if (!TextUtils.isEmpty(psw) && psw.length() == 6) {
			Intent intent = new Intent(this,
					ChangeJYPwdActivity2.class);
			intent.putExtra("psw1", psw);
			intent.putExtra("code",code);
			startActivity(intent);
			finish();
		}
	}
}
