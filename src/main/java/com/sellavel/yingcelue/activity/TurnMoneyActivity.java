/*
 * Moves money between the wallet and the strategy balance. The "type" extra chooses the direction:
 * "1" transfers in, and any other value, null included, transfers out. onCreate sets the titles
 * and hints and decides from the "money" extra whether the amount field can be edited. The confirm
 * button is enabled only while the amount is non-blank. Confirming opens a dialog with a password
 * grid; once the grid is full, the dialog closes, and getdaa (in) or getdata (out) posts the
 * token, amount and password, with a progress dialog shown until onFinished closes it.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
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

public class TurnMoneyActivity extends BaseActivity {
	@ViewInject(R.id.rl_caidan)
	private RelativeLayout rl_caidan;
	@ViewInject(R.id.et_money)
	private EditText et_money;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_xiyi)
	private TextView tv_xiyi;
	@ViewInject(R.id.tv_xiayibu)
	private TextView tv_xiayibu;
	private String money;// 输入金额
	/**
	 * After onCreate this holds either the money extra or the placeholder "无可动用资金", which is then
	 * shown inside the hint.
	 */
	private String wallt;// 可提交钱包
	private String type;// 判断是 转入策略余额 还是 转出到钱包
	/**
	 * Filled from the same "money" extra as wallt, so both always start equal; only the
	 * transfer-out hint uses it.
	 */
	private String celvwallt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn_money);
		x.view().inject(this);
		// Disabled until the amount watcher sees non-blank text.
		tv_xiayibu.setEnabled(false);
		tv_xiayibu.setFocusable(false);

		// This branch runs only when both extras are absent. type has not been assigned yet, so it
		// is null, the "1" test fails, and the transfer-out labels are set; the hint is then
		// overwritten with the transfer-in wording.
		if (getIntent().getStringExtra("type") == null && getIntent().getStringExtra("money") == null) {
			if ("1".equals(type)) {
				tv_title.setText("转入到策略余额");
				tv_xiayibu.setText("转入到策略余额");
				et_money.setHint("本次最多转入0元");
				tv_xiyi.setText("您正在对资金进行转入操作，请对资金进行合理安排");
			} else {
				tv_title.setText("转出到钱包");
				tv_xiayibu.setText("转出到钱包");
				et_money.setHint("本次最多转出0元");
			}
			et_money.setHint("本次最多转入0元");
		} else {
			type = getIntent().getStringExtra("type");// 转入（1）或转出的判断
			wallt = getIntent().getStringExtra("money");// 可提交钱包金额
			// Both values come from the same extra, so the two emptiness checks agree. For
			// example, money "500" with type "1" gives the hint "本次最多转入500元", while an empty extra
			// disables the field and shows "无可动用资金" in the hint.
			celvwallt = getIntent().getStringExtra("money");// 可转出的策略余额
			if (!TextUtils.isEmpty(wallt)) {
				wallt = wallt;
				et_money.setEnabled(true);
				et_money.setFocusable(true);
			} else {
				wallt = "无可动用资金";
				et_money.setEnabled(false);
				et_money.setFocusable(false);
			}
			if (TextUtils.isEmpty(celvwallt)) {
				celvwallt = "无可动用资金";
				et_money.setEnabled(false);
				et_money.setFocusable(false);
			} else {
				celvwallt = celvwallt;
				et_money.setEnabled(true);
				et_money.setFocusable(true);
			}
			if ("1".equals(type)) {
				tv_title.setText("转入到策略余额");
				tv_xiayibu.setText("转入到策略余额");
				et_money.setHint("本次最多转入" + wallt + "元");
				tv_xiyi.setText("您正在对资金进行转入操作，请对资金进行合理安排");
			} else {
				tv_title.setText("转出到钱包");
				tv_xiayibu.setText("转出到钱包");
				et_money.setHint("本次最多转出" + celvwallt + "元");
				tv_xiyi.setText("您正在对资金进行转出操作，请对资金进行合理安排");
			}
		}

		et_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Checks only for non-blank text; the amount is not parsed or compared with the
				// shown maximum before it is sent.
				if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
					tv_xiayibu.setTextColor(getResources().getColor(R.color.text99));
					tv_xiayibu.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_6));
					tv_xiayibu.setEnabled(false);
				} else {
					tv_xiayibu.setTextColor(getResources().getColor(R.color.white));
					tv_xiayibu.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_6_red));
					tv_xiayibu.setEnabled(true);
				}
			}
		});

	}

	/**
	 * tv_xiyi and ll_bottom are bound here but have no case, so clicks on them fall through and do
	 * nothing.
	 */
	@Event(type = OnClickListener.class, value = { R.id.tv_xiyi, R.id.rl_caidan, R.id.tv_xiayibu, R.id.ll_bottom })
	private void getEvent(View v) {
		Intent intent = null;
		boolean flag = false;
		switch (v.getId()) {
		case R.id.tv_xiayibu:// 确认转账
			if (!TextUtils.isEmpty(et_money.getText().toString().trim())) {
				// Stored in a field so the password listener, which runs later, sends the amount
				// that was present when confirm was pressed.
				money = et_money.getText().toString().trim();
				// 输入交易密码后再提交
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_inputpwd, null);
				final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
				((GridPasswordView) view.findViewById(R.id.gridview_pwd)).setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
					@Override
					public void onTextChanged(String psw) {
					}

					@Override
					public void onInputFinish(String psw) {// 密码框输入满会调用此方法
						dialog.dismiss();
						if ("1".equals(type)) {
							getdaa(money, psw);
						} else {
							getdata(money, psw);
						}
					}
				});
			} else {
				MyToast("金额不能为空");
			}
			break;
		case R.id.rl_caidan:// 返回
			finish();
			break;
		}
		if (flag)
			startActivity(intent);
	}

	/**
	 * 转入
	 * 
	 * @param pwd
	 */
	private void getdaa(String money2, String pwd) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", Prefer.getInstance().getToken());
		map.put("money", money2);
		map.put("jy_password", pwd);
		// The log loop prints every entry except the token and the trading password.
		Set<String> set = map.keySet();
		for (String str : set) {
			// 不输出登录凭证和交易密码
			if ("token".equals(str) || "jy_password".equals(str)) {
				continue;
			}
			LogUtil.e("==转入==：" + str + ":" + map.get(str));
		}
		// Paired with closeDialog in onFinished, which xUtils calls after success or error, so the
		// progress dialog closes in both cases.
		showDialog();

		XUtil.Post("https://www.strategy-api.example/Api/member/moneyToceluo", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					LogUtil.e("==转入==：" + jsonObject);
					// A missing status throws JSONException, which is only printed, yet onFinished
					// still closes the progress dialog.
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						MyToast(jsonObject.getString("info"));
						finish();
					}else if ("-1".equals(status)) {
						MyToast("请重新登录");
						startActivity(new Intent(TurnMoneyActivity.this, LoginActivity.class));
						finish();
					} else {
						MyToast(jsonObject.getString("info"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
				closeDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * 转出
	 */
	private void getdata(String money2, String jy_password2) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", Prefer.getInstance().getToken());
		params.put("money", money2);
		params.put("jy_password", jy_password2);
		// Unlike getdaa, this method logs nothing and has no "-1" branch, so any non-"1" status
		// only shows the server's info text.
		showDialog();
		XUtil.Post("https://www.strategy-api.example/Api/member/celuoTomoney", params, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						// Shows a fixed message instead of the server's info text before closing
						// the screen.
						MyToast("转出成功");
						finish();
					} else {
						MyToast(jsonObject.getString("info"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
				closeDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

}
