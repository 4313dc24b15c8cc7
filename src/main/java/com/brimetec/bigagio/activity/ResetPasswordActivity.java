/*
 * Runs the password-reset screen, which follows the same steps as sign-up. An SMS code is
 * requested for a checked phone number, then phone, code and new password are sent encrypted
 * through UserApi with a callback holding this activity. A 60-second countdown, started by
 * startCountDown and cancelled by resetCodeButton, marks an SMS as pending. onBackPressed reads
 * that flag and the submitting flag to choose between a confirm dialog, finishing, or ignoring
 * back. A Handler and a finish task bound to this activity are created along with it.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView backButton;
	private TextView titleText;
	private LoginEditText phoneInput;
	LoginEditText codeInput;
	private LoginEditText passwordInput;
	Button codeButton;
	private Button completeButton;
	UserInfo userInfo;
	// 验证码倒数定时器
	private CountDownTimer countDownTimer;
	// 短信发送中
	boolean smsPending;
	// 提交中
	boolean submitting;

	/**
	 * Built with the activity on the main thread, so anything posted to it runs there.
	 */
	Handler handler = new Handler();
	Runnable finishTask = new ResetPasswordFinishTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleText = (TextView) findViewById(R.id.public_title_tv);
		phoneInput = (LoginEditText) findViewById(R.id.reset_phone);
		codeInput = (LoginEditText) findViewById(R.id.reset_code);
		passwordInput = (LoginEditText) findViewById(R.id.reset_password);
		codeButton = (Button) findViewById(R.id.reset_btn_code);
		completeButton = (Button) findViewById(R.id.reset_complete);
		titleText.setText("重置密码");
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	/**
	 * 开始倒数
	 */
	void startCountDown() {
		// 先重置按钮
		resetCodeButton();
		// 60 000 ms in total, ticking every 1 000 ms.
		countDownTimer = new SendCodeCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
	}

	/**
	 * 重置获取验证码按钮
	 */
	final void resetCodeButton() {
		// Acts only when a countdown exists: it clears the pending flag and cancels and drops the
		// timer. It leaves the button's text and enabled state as they are.
		if (countDownTimer != null) {
			smsPending = false;
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private void showBackConfirm() {
		showDialog(new ConfirmDialog("验证码短信可能略有延迟，确定返回并重新开始？", "返回",
				new ResetPasswordBackClickListener(this), "等待", null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 获取验证码
			case R.id.reset_btn_code:
				sendVerificationCode();
				break;

			// 重置
			case R.id.reset_complete:
				submitReset();
				break;

			// 返回
			case R.id.title_back_rl:
				onBackPressed();
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendVerificationCode() {
		String phoneNumber = String.valueOf(phoneInput.getText());
		// A blank phone gets the empty-input toast and a non-blank one that fails the format check
		// gets the format toast; only a number that passes both requests a code.
		if (TextUtils.isEmpty(phoneNumber.trim())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!InputValidator.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, "手机号好像不正确哦~", Toast.LENGTH_LONG).show();
		} else {
			try {
				// Sends only the encrypted phone number, with Integer.class given to the callback
				// as its result type.
				UserApi.getResetPasswordAuthCode(new SendCodeCallback(this, this, Integer.class),
						CipherUtil.encrypt(phoneNumber));
			} catch (Exception e) {
			}
		}
	}

	private void submitReset() {
		String phoneNumber = String.valueOf(phoneInput.getText());
		// Fields are checked phone, code, password in that order, and the first failure stops with
		// a toast before any request.
		if (TextUtils.isEmpty(phoneNumber.trim())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!InputValidator.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, "手机号好像不正确哦~", Toast.LENGTH_LONG).show();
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
					// Phone, code and new password are encrypted; the account type id and device
					// token are passed unchanged.
					String unionId = AccountManager.getInstance().getTypeId();
					try {
						UserApi.resetPassword(new ResetPasswordCallback(this, this, UserInfo.class),
								CipherUtil.encrypt(phoneNumber),
								CipherUtil.encrypt(code),
								CipherUtil.encrypt(password),
								unionId,
								AccountManager.getInstance().getDeviceToken());
					} catch (Exception e) {
						// A failure while building the request clears the submitting flag so back
						// can close the screen.
						submitting = false;
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A pending SMS makes back ask before leaving; an active submit makes back do nothing;
		// otherwise the screen finishes.
		if (smsPending) {
			showBackConfirm();
		} else if (!submitting) {
			finish();
		}
	}

}
