/*
 * Final step of rebinding: the user types a new number, requests an SMS code for it, then
 * confirms. Confirming first checks the entered code against the server with codetype "4". Only on
 * status "1", and with both fields filled, does it post the new number with the saved token. A
 * status of "-1" from the binding request sends the user to LoginActivity; other replies show the
 * server's info text.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.CountDownTimerUtils;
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

@ContentView(R.layout.activity_bang_ding3)
public class BangDing3Activity extends BaseActivity {
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.tv_queding)
	private TextView tv_queding;
	@ViewInject(R.id.tv_tazm)
	private TextView tv_tazm;
	@ViewInject(R.id.ed_newphone)
	private EditText ed_newphone;
	@ViewInject(R.id.et_newyzm)
	private EditText et_newyzm;

	/**
	 * Holds the "code" extra from the previous step; stays null if the extra is absent.
	 */
	private String oldyzm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no setContentView call, xUtils inject sets the layout from @ContentView and then
		// binds the annotated fields and click handlers, so it must run before any field is used.
		x.view().inject(this);
		tv_title.setText("绑定手机号");

		tv_right.setVisibility(View.GONE);

		if (getIntent().getStringExtra("code") != null) {
			oldyzm = getIntent().getStringExtra("code");
		}

		}

	@Event(type = View.OnClickListener.class, value = { R.id.rl_left,
			R.id.tv_tazm, R.id.tv_queding })
	private void getEvent(View view) {
		Intent intent = null;
		boolean flag = false;
		switch (view.getId()) {
		case R.id.rl_left:
			finish();
			break;
		case R.id.tv_tazm:
			// The code request fires only for a non-blank number; otherwise a toast asks the user
			// to enter one.
			if (!TextUtils.isEmpty(ed_newphone.getText().toString().trim())) {
				uploadYanZheng(ed_newphone.getText().toString().trim());
			} else {
				MyToast("请输入手机号");
			}
			break;
		case R.id.tv_queding:

			YanZhengYZM();// 验证验证码

			break;
		}
		if (flag) {
			startActivity(intent);
		}
	}

	/**
	 * Sends the new number and code as typed, with no emptiness check of its own; the fields are
	 * checked only after the server answers status "1". A progress dialog is shown before posting
	 * and closed in onFinished, which xUtils calls after either success or error.
	 */
	private void YanZhengYZM() {
		Map<String, Object> map = new HashMap<>();
		map.put("telephone",ed_newphone.getText().toString().trim() );
		map.put("codetype", "4");
		map.put("code",et_newyzm.getText().toString().trim() );

		showDialog();
		XUtil.Post("https://www.service-host.example/Api/Ucenter/yzxPwdApp", map, new MyCallBack<String>() {
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonko = new JSONObject(result);
					String status = jsonko.getString("status");
					if ("1".equals(status)) {
						// Both fields are read again at callback time, so any edits made while the
						// request was in flight are what get checked here.
						if (!TextUtils.isEmpty(ed_newphone.getText().toString()
								.trim())
								&& !TextUtils
										.isEmpty(et_newyzm.getText().toString()
												.trim())) {
							bindNewPhone();
						} else {
							MyToast("请完善填写信息");
						}
					} else {
						MyToast(jsonko.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			public void onFinished() {
				super.onFinished();
				closeDialog();
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * Same code request as the previous step, but with codetype "4" and the number typed here.
	 * Status "1" starts a 60-second countdown on tv_tazm at 1000 ms per tick.
	 */
	private void uploadYanZheng(String inputPhone) {

		Map<String, Object> map = new HashMap<>();
		map.put("telephone",inputPhone);
		map.put("codetype", "4");

		XUtil.Post("https://www.service-host.example/Api/User/getMessage", map, new MyCallBack<String>() {
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtil.e("==' " + " 验证码=" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.optString("status");
					if ("1".equals(status)) {
						CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(
								tv_tazm, 60000, 1000);
						mCountDownTimerUtils.start();
						MyToast(jsonObject.optString("info"));
					} else {
						MyToast(jsonObject.optString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}

			public void onFinished() {
				super.onFinished();
			}
		});
	}

	/**
	 * Posts the stored token and the new number. Status "1" only shows the info text and leaves
	 * this screen open; "-1" opens LoginActivity and closes this one. getString throws
	 * JSONException when status or info is missing, and that exception is caught and printed.
	 */
	private void bindNewPhone() {
		Map<String, Object> map = new HashMap<>();
		map.put("token",Prefer.getInstance().getToken());
		map.put("mobile", ed_newphone.getText().toString().trim());
		showDialog();
		XUtil.Post("https://www.service-host.example/Api/Ucenter/changeMobile", map, new MyCallBack<String>() {
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						MyToast(jsonObject.getString("info"));
					} else if ("-1".equals(status)) {
						startActivity(new Intent(BangDing3Activity.this,
								LoginActivity.class));
						finish();
					} else {
						MyToast(jsonObject.getString("info"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}

			public void onFinished() {
				super.onFinished();
				closeDialog();
			}
		});
	}

}
