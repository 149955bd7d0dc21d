/*
 * Second screen for changing the trade password. The user re-enters six characters, and tapping
 * next compares them with "psw1" from the first screen. On a match it posts the token, both
 * entries, the carried code and codetype 12. Status "1" closes the screen, "-1" sends the user to
 * LoginActivity, and anything else shows the server's info text. The next button only changes
 * colour with the input and stays clickable either way.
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
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_change_jypwd2)
public class ChangeJYPwdActivity2 extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.tv_next)
	private TextView tv_next;
	@ViewInject(R.id.gridview_pwd)
	private GridPasswordView gridview_pwd;

	private String psw1;
	private String code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		psw1 = getIntent().getStringExtra("psw1");

		tv_right.setVisibility(View.GONE);
		tv_title.setText("修改交易密码");
		gridview_pwd.setOnPasswordChangedListener(this);
		code = getIntent().getStringExtra("code");
	}

	@Event(type = View.OnClickListener.class, value = { R.id.rl_left, R.id.tv_next })
	private void getEvent(View view) {
		Intent intent = null;
		boolean flag = false;
		switch (view.getId()) {
			case R.id.rl_left:
				finish();
				break;
			case R.id.tv_next:
				// Checks run in order, length first and then the match: with psw1 "123456", input
				// "123465" passes the length check but fails the match.
				if (gridview_pwd.getPassWord().length() != 6) {
					MyToast("请输入6位交易密码");
				} else if (!gridview_pwd.getPassWord().equals(psw1)) {
					MyToast("俩次密码不一致");
				} else {
					setPWD();
				}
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
		if (!TextUtils.isEmpty(psw) && psw.length() == 6) {
			// Only the button's look changes here; the click handler repeats the length check
			// itself.
			tv_next.setBackground(getResources().getDrawable(R.drawable.shape_red197_5));
			tv_next.setTextColor(getResources().getColor(R.color.white));
		} else {
			tv_next.setBackground(getResources().getDrawable(R.drawable.shape_gary217_5));
			tv_next.setTextColor(getResources().getColor(R.color.text_hui6));
		}
	}

	/**
	 * Sends psw1 as password and the grid value as newpassword; the two are equal at this point
	 * because getEvent calls this only after they match.
	 */
	private void setPWD() {
		Map<String, Object> map = new HashMap<>();
		map.put("token", Prefer.getInstance().getToken());
		map.put("password", psw1);
		map.put("newpassword", gridview_pwd.getPassWord());
		map.put("code", code);
		// codetype is sent as an Integer here, unlike the String codetypes used in the binding
		// screens.
		map.put("codetype", 12);

		XUtil.Post("https://www.service-host.example/Api/Member/myJyxgPwdApp", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtil.e("=====修改交易密码===="+ result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The info text is shown before status is checked, so a success shows it first
					// and then the fixed success toast.
					MyToast(jsonObject.optString("info"));
					if (jsonObject.optString("status").equals("1")) {
						MyToast("修改成功");
						finish();
					} else if (jsonObject.optString("status").equals("-1")) {
						MyToast("请重新登录");
						startActivity(new Intent(ChangeJYPwdActivity2.this, LoginActivity.class));
						finish();
					}else {
						MyToast(jsonObject.optString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
