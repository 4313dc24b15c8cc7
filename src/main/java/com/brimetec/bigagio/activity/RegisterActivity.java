/*
 * Runs the sign-up screen. The user first asks for an SMS code for a phone number, then submits
 * phone, code and password through UserApi, each encrypted with CipherUtil, using a callback that
 * holds this activity. A 60-second countdown, started by startCountDown and stopped by
 * resetCodeButton, goes with the smsPending flag. onBackPressed reads that flag and the
 * registering flag to choose between a confirm dialog, finishing, or ignoring back. When a screen
 * started with REQUEST_CODE returns and userInfo is set, some of its counts are passed back to the
 * caller as RESULT_OK.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.tool.CipherUtil;
import com.brimetec.bigagio.tool.InputValidator;
import com.brimetec.bigagio.unit.UserInfo;
import com.brimetec.bigagio.view.LoginEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult; any result for it finishes this screen.
	 */
	static final int REQUEST_CODE = 1;
	private RelativeLayout backLayout;
	private ImageView backButton;
	private TextView titleText;
	private LoginEditText phoneInput;
	private LoginEditText passwordInput;
	LoginEditText codeInput;
	Button codeButton;
	private Button registerButton;
	private TextView loginText;
	/**
	 * Registered user's data; onActivityResult copies fields from it only when it is non-null.
	 */
	UserInfo userInfo;
	// 验证码倒数定时器
	private CountDownTimer countDownTimer;
	// 短信发送中
	boolean smsPending;
	// 注册中
	boolean registering;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen clears the in-progress flag, so back can finish it again.
		registering = false;
		MobclickAgent.onPageStart("RegisterActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running when the screen closes is stopped with it.
		resetCodeButton();
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.register_title));
		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleText = (TextView) findViewById(R.id.public_title_tv);
		loginText = (TextView) findViewById(R.id.register_login);
		registerButton = (Button) findViewById(R.id.register);
		codeButton = (Button) findViewById(R.id.register_btn_code);
		phoneInput = (LoginEditText) findViewById(R.id.register_phone);
		passwordInput = (LoginEditText) findViewById(R.id.register_password);
		codeInput = (LoginEditText) findViewById(R.id.register_code);
		titleText.setText("注册");
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
	}

	/**
	 * 开始倒数
	 */
	void startCountDown() {
		// 先重置按钮
		resetCodeButton();
		// Runs 60 000 ms in all with a tick every 1 000 ms, so about sixty ticks before it ends.
		countDownTimer = new RegisterCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
	}

	/**
	 * 重置获取验证码按钮
	 */
	final void resetCodeButton() {
		// With no countdown nothing changes, so startCountDown and onDestroy can call it
		// unconditionally. Otherwise the button text and enabled state are restored, the pending
		// flag is cleared, and the timer is cancelled and dropped.
		if (countDownTimer != null) {
			codeButton.setText("获取验证码");
			codeButton.setEnabled(true);
			smsPending = false;
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private void showBackConfirm() {
		showDialog(new ConfirmDialog("验证码短信可能略有延迟，确定返回并重新开始？", "返回",
				new RegisterBackClickListener(this), "等待", null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.register_btn_code:
			sendVerificationCode();
			break;

		// 注册
		case R.id.register:
			submitRegister();
			break;

		// 返回
		case R.id.title_back_rl:
			onBackPressed();
			break;

		// 直接登录
		case R.id.register_login:
			finish();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendVerificationCode() {
		String phoneNumber = String.valueOf(phoneInput.getText());
		// A blank entry such as only spaces fails the empty check and never reaches the format
		// check. That check is given the untrimmed text.
		if (TextUtils.isEmpty(phoneNumber.trim())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!InputValidator.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, "手机号码格式不对哦~", Toast.LENGTH_LONG).show();
		} else {
			try {
				// Only the encrypted phone number is sent; the callback is given this activity and
				// Integer.class as its result type.
				UserApi.getRegisterAuthCode(new RegisterSmsCallback(this, this, Integer.class),
						CipherUtil.encrypt(phoneNumber));
			} catch (Exception e) {
			}
		}
	}

	private void submitRegister() {
		String phoneNumber = String.valueOf(phoneInput.getText());
		// Checks phone, then code, then password, stopping with a toast at the first missing or
		// malformed field, so nothing is sent until every check passes.
		if (TextUtils.isEmpty(phoneNumber.trim())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!InputValidator.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, "手机号码格式不对哦~", Toast.LENGTH_LONG).show();
		} else {
			String code = String.valueOf(codeInput.getText());
			if (TextUtils.isEmpty(code.trim())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			} else {
				String password = String.valueOf(passwordInput.getText());
				if (TextUtils.isEmpty(password.trim())) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				} else if (!InputValidator.isValidPassword(password)) {
					Toast.makeText(this, "密码长度6-14", Toast.LENGTH_LONG).show();
				} else {
					// Phone, code and password go out encrypted; the account type id and device
					// token are sent as stored.
					String unionId = AccountManager.getInstance().getTypeId();
					try {
						UserApi.register(new RegisterCallback(this, this, UserInfo.class),
								CipherUtil.encrypt(phoneNumber),
								CipherUtil.encrypt(code),
								CipherUtil.encrypt(password),
								unionId,
								AccountManager.getInstance().getDeviceToken());
					} catch (Exception e) {
						// If building the request throws, the in-progress flag and message dialog
						// are cleared so the screen responds and back can close it again.
						registering = false;
						dismissMessageDialog();
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE:
				// With no user data the screen still finishes, but sets no result for the caller.
				if (userInfo != null) {
					// 传递注册信息回去
					Intent intent = new Intent();
					intent.putExtra("ShakeCount", userInfo.getShakeCount());
					intent.putExtra("ZhiFuBao", userInfo.getZhiFuBao());
					intent.putExtra("WithdrawCount", userInfo.getWithdrawCount());
					setResult(RESULT_OK, intent);
				}
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// While a code is pending, back asks for confirmation; during registration back does
		// nothing; otherwise the screen closes.
		if (smsPending) {
			showBackConfirm();
		} else if (!registering) {
			finish();
		}
	}

}
