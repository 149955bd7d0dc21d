/*
 * Lets a logged-in user confirm a phone number with an SMS code before setting or changing the
 * trading password. onCreate fills in the phone from the "mobile" extra and keeps the next-step
 * button disabled until the code field has non-blank text. A click either requests an SMS code
 * through uploadYanZheng, or checks the phone format and a 6-character code and then calls
 * YanZhengyzm. When the server answers status "1", the jy_password extra picks the next screen,
 * and each screen receives the verified code; status "-1" sends the user to login.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.utils.ConfirmUtils;
import com.sellavel.yingcelue.utils.CountDownTimerUtils;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TradePasswordActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.rl_left)
	private RelativeLayout rl_left;
	@ViewInject(R.id.iv_clean)
	private ImageView iv_clean;
	@ViewInject(R.id.tv_yanzhengma)
	private TextView tv_yanzhengma;
	@ViewInject(R.id.tv_xiayibu)
	private TextView tv_xiayibu;
	@ViewInject(R.id.ed_phone)
	private EditText ed_phone;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	private String inputPhone = null;// 输入手机号码
	/**
	 * Read once in onCreate; whether it is empty or non-empty later decides which password screen
	 * follows a successful check.
	 */
	private String jy_password = null;// 是否有交易密码
	private String YZcode = null;// 验证码
	private String phone = null;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_password);
		// Injection must come after setContentView, because the @ViewInject fields and the @Event
		// method are bound against the inflated layout.
		x.view().inject(this);
		tv_title.setText("修改交易密码");
		tv_right.setVisibility(View.GONE);
		// Set after injection, so this listener replaces the injected @Event binding for rl_left;
		// both paths only call finish().
		rl_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts disabled; the watcher below is the only code that enables it again.
		tv_xiayibu.setEnabled(false);
		Intent getIntent = getIntent();
		jy_password = getIntent.getStringExtra("jy_password");
		
		
		phone = getIntent.getStringExtra("mobile");
		if (!TextUtils.isEmpty(phone)) {
			ed_phone.setText(phone);
		}

		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Because of trim, whitespace-only input counts as empty. This only needs
				// non-blank text; the 6-character rule is checked at click time.
				if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
					tv_xiayibu.setTextColor(getResources().getColor(R.color.text_hui6));
					tv_xiayibu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_5));
					tv_xiayibu.setEnabled(false);
				} else {
					tv_xiayibu.setTextColor(getResources().getColor(R.color.white));
					tv_xiayibu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_5_red));
					tv_xiayibu.setEnabled(true);
				}
			}
		});
	}

	@Event(type = OnClickListener.class, value = { R.id.iv_clean, R.id.rl_left, R.id.tv_xiayibu, R.id.tv_yanzhengma })
	private void getEvent(View v) {
		Intent intent = null;
		boolean flag = false;
		switch (v.getId()) {
		case R.id.iv_clean:// 清空手机号码
			ed_phone.setText("");
			break;
		case R.id.tv_yanzhengma:// 验证码
			// Not trimmed here, unlike the next-step case, so surrounding spaces reach isMobileNO.
			inputPhone = ed_phone.getText().toString();
			if (ConfirmUtils.isMobileNO(inputPhone)) {
				uploadYanZheng(inputPhone);
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_xiayibu:// 下一步
			// This local shadows the phone field and holds the current field text, not the intent
			// extra.
			String phone = ed_phone.getText().toString().trim();
			String code = et_code.getText().toString().trim();
			if (!ConfirmUtils.isMobileNO(phone)) {
				MyToast("请输入正确手机号");
				return;
			} else if (code.length() != 6) {
				MyToast("请输入6位验证码");
				return;
			}
			YanZhengyzm();
			break;
		case R.id.rl_left:// 返回
			finish();
			break;
		}
		if (flag)
			startActivity(intent);
	}

	/**
	 * 验证验证码
	 */
	private void YanZhengyzm() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", Prefer.getInstance().getToken());
		map.put("code", et_code.getText().toString().trim());
		// The same codetype value is sent when requesting the SMS in uploadYanZheng, so the
		// checked code belongs to that request.
		map.put("codetype", 12);

		Set<String> set = map.keySet();
		for (String str : set) {
			// 不输出登录凭证
			if ("token".equals(str)) {
				continue;
			}
			LogUtil.e("==验证验证码==：" + str + ":" + map.get(str));
		}

		XUtil.Post("https://www.strategy-api.example/Api/Member/yzPasswordApp", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtil.e("==验证验证码=结果=：" + result);
				try {
					JSONObject jsono = new JSONObject(result);
					// getString throws JSONException when "status" is missing; the catch below
					// only prints it, so the user sees no toast.
					String status = jsono.getString("status");
					if ("1".equals(status)) {
						// An empty extra opens InputPwdActivity, a non-empty one opens
						// ChangeJYPwdActivity, and a null extra opens neither and leaves this
						// screen open.
						if ("".equals(jy_password)) {
							// The code is read again from the field when the response arrives, not
							// from what was sent.
							startActivity(new Intent(TradePasswordActivity.this, InputPwdActivity.class).putExtra("code", et_code.getText().toString().trim()));
							finish();
						} else if (!TextUtils.isEmpty(jy_password)) {
							startActivity(new Intent(TradePasswordActivity.this, ChangeJYPwdActivity.class).putExtra("code", et_code.getText().toString().trim()));
							finish();
						}
					} else if ("-1".equals(status)) {
						MyToast("请重新登录");
						startActivity(new Intent(TradePasswordActivity.this, LoginActivity.class));
						finish();
					} else {
						MyToast(jsono.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * 验证码上传的数据
	 */
	private void uploadYanZheng(String inputPhone2) {
		// Needs no token; only the phone and the code type are posted.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("telephone", inputPhone2);
		map.put("codetype", 12);
		XUtil.Post("https://www.strategy-api.example/Api/User/getMessage", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Log.e("==验证码=", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					Log.e("===验证码==", jsonObject.toString());
					// optString returns "" for a missing key, so a reply without status falls to
					// the else branch and shows the info text, or an empty toast.
					String results = jsonObject.optString("status");
					String res = jsonObject.optString("info");
					if ("1".equals(results)) {
						MyToast("验证码已发送");
						// A new timer is built on the send button after each successful send; it
						// is not kept in a field, so nothing here cancels it.
						CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(
								tv_yanzhengma, 60000, 1000);
						mCountDownTimerUtils.start();
					} else {
						MyToast(res);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				ex.printStackTrace();
			}
		});
	}
}
