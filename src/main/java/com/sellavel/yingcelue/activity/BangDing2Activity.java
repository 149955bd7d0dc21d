/*
 * Second step of rebinding a phone number. It receives the current number in the "phone" extra and
 * shows it masked in a message. The user can request an SMS code for that number and submit the
 * entered code for checking. The next button is enabled only while the code field holds non-blank
 * text. Requesting a code starts a 60-second countdown on the request button, and a successful
 * check opens BangDing3Activity with the entered code and closes this screen. Both requests send
 * codetype "14" with the same phone value.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.CountDownTimerUtils;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bang_ding2)
public class BangDing2Activity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.tv_next)
	private TextView tv_next;
	@ViewInject(R.id.tv_yzm)
	private TextView tv_yzm;// 获取验证码
	@ViewInject(R.id.tv_msg)
	private TextView tv_msg;
	@ViewInject(R.id.et_oldcode)
	private EditText et_oldcode;// 验证码

	/**
	 * Filled from the code field only when next is tapped, then forwarded to BangDing3Activity as
	 * the "code" extra once the server accepts it.
	 */
	private String code;
	/**
	 * Set only from the "phone" extra; used as the telephone value for both the code request and
	 * the code check.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bang_ding2);
		x.view().inject(this);
		tv_title.setText("绑定手机号");

		// Next starts disabled and unfocusable; only the text watcher below turns it on.
		tv_right.setVisibility(View.GONE);
		tv_next.setEnabled(false);
		tv_next.setFocusable(false);
		if (getIntent().getStringExtra("phone") != null) {
			phone = getIntent().getStringExtra("phone");

			// Keeps the first three and last four characters, so 12345678901 is shown as
			// 123****8901; the number needs at least four characters for both substring calls.
			String tv1 = phone.substring(0, 3);
			String tv2 = phone.substring(phone.length() - 4);
			Log.e("test1012", "--1---" + tv1);
			Log.e("test1012", "--2---" + tv2);
			tv_msg.setText("换绑手机号需要短信确认，验证码已发送至手机：" + tv1 + "****" + tv2 + "，请按提示操作！");
		}

		et_oldcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Trimming means a field of only spaces counts as empty and keeps next disabled.
				if (!TextUtils.isEmpty(et_oldcode.getText().toString().trim())) {
					tv_next.setTextColor(getResources().getColor(R.color.white));
					tv_next.setBackground(getResources().getDrawable(
							R.drawable.shape_red197_5));
					tv_next.setEnabled(true);
				} else {
					tv_next.setTextColor(getResources().getColor(
							R.color.text_hui6));
					tv_next.setBackground(getResources().getDrawable(
							R.drawable.shape_gary217_5));
					tv_next.setEnabled(false);
				}
			}
		});

	}

	@Event(type = View.OnClickListener.class, value = { R.id.rl_left,
			R.id.tv_yzm, R.id.tv_next })
	private void getEvent(View view) {
		Intent intent = null;
		boolean flag = false;
		switch (view.getId()) {
		case R.id.rl_left:
			finish();
			break;
		case R.id.tv_yzm:
			uploadYanZheng(phone);
			break;
		case R.id.tv_next:
			// The trimmed code is saved before the request so the success callback can forward it
			// to the next screen.
			code = et_oldcode.getText().toString().trim();

			YanZhengYZM(phone);
			break;
		}
		if (flag) {
			startActivity(intent);
		}
	}

	/**
	 * Posts the phone, codetype and trimmed code. On status "1" it moves on; otherwise it shows
	 * the server's info text. A reply that is not JSON, or lacks status or info, ends in a caught
	 * JSONException that is printed, and the screen stays put.
	 */
	private void YanZhengYZM(String inputPhone) {
		Map<String, Object> map = new HashMap<>();
		map.put("telephone", inputPhone);
		map.put("codetype", "14");
		map.put("code", et_oldcode.getText().toString().trim());

		// Logs each request parameter through xUtils LogUtil before posting.
		Set<String> set = map.keySet();
		for (String s : set) {
			LogUtil.e("==绑定=验证验证码==：" + s + ":" + map.get(s));
		}
		XUtil.Post("https://www.service-host.example/Api/Ucenter/yzxPwdApp", map, new MyCallBack<String>() {
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtil.e("=绑定=验证验证码=结果=：" + result);
				try {
					JSONObject jsonok = new JSONObject(result);
					String status = jsonok.getString("status");
					if ("1".equals(status)) {
						// Finishing after starting the next screen removes this step from the back
						// stack, so back from the third step does not return here.
						startActivity(new Intent(BangDing2Activity.this, BangDing3Activity.class).putExtra("code", code));
						finish();
					} else {
						MyToast(jsonok.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFinished() {
				super.onFinished();
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * Asks the server to send a code. On status "1" it shows the info text and starts a countdown
	 * on tv_yzm of 60000 ms total in 1000 ms ticks, which is 60 one-second steps. optString
	 * returns "" for a missing key, so a reply without status falls to the else branch.
	 */
	private void uploadYanZheng(String inputPhone) {

		Map<String, Object> map = new HashMap<>();
		map.put("telephone", inputPhone);
		map.put("codetype", "14");

		XUtil.Post("https://www.service-host.example/Api/User/getMessage", map, new MyCallBack<String>() {
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtil.e("==' " + " 验证码=" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.optString("status");
					if ("1".equals(status)) {
						MyToast(jsonObject.optString("info"));
						CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(
								tv_yzm, 60000, 1000);
						mCountDownTimerUtils.start();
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
}
