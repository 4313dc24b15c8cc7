/*
 * Login screen that offers phone-and-password login, WeChat and QQ login through AccountManager,
 * and links to the register and reset-password screens. Each login path shows a loading dialog and
 * hands AccountManager a listener object. handleLoginSuccess saves the login unit in UserSession
 * and finishes with RESULT_OK and an intent carrying three account values. The result starts as
 * RESULT_CANCELED, so leaving any other way reports a cancel. A successful register or reset, or a
 * new intent reaching this instance, also closes the screen with RESULT_OK.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.view.LoginEditText;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int REQUEST_RESET_PASSWORD = 1;
	private static final int REQUEST_REGISTER = 2;
	private ImageView backIcon;
	private RelativeLayout backLayout;
	private TextView titleText;
	private LoginEditText nameInput;
	private LoginEditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so that back or any finish without a login returns
		// RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.activity_login);
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setResult(RESULT_OK);
		finish();
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.activity_login_titlebar));
		// initialize common title
		backIcon = (ImageView) findViewById(R.id.title_back_ib);
		backIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		// Back goes through its own listener rather than this class's onClick, which has no case
		// for title_back_rl.
		backLayout.setOnClickListener(new LoginBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText(R.string.login_title);

		findViewById(R.id.loginactivity_wx_rl).setOnClickListener(this);
		findViewById(R.id.loginactivity_qq_rl).setOnClickListener(this);
		findViewById(R.id.login_user_login_btn).setOnClickListener(this);
		findViewById(R.id.login_user_register_btn).setOnClickListener(this);
		findViewById(R.id.login_user_reset_pass_tv).setOnClickListener(this);

		nameInput = (LoginEditText) findViewById(R.id.login_user_name);
		passwordInput = (LoginEditText) findViewById(R.id.login_user_password);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.loginactivity_wx_rl:
			loginWithWechat();
			break;
		case R.id.loginactivity_qq_rl:
			loginWithQq();
			break;
		case R.id.login_user_login_btn:
			attemptLogin();
			break;
		case R.id.login_user_register_btn:
			launchForResult(RegisterActivity.class, REQUEST_REGISTER);
			break;
		case R.id.login_user_reset_pass_tv:
			launchForResult(ResetPasswordActivity.class,
					REQUEST_RESET_PASSWORD);
			break;
		}
	}

	/**
	 * Order matters: the loading dialog shown by the login methods is closed first, then the user
	 * is persisted, and only then is the result set and the screen finished.
	 */
	final void handleLoginSuccess(UserLoginUnit loginUnit) {
		dismissMessageDialog();
		UserSession session = UserSession.getInstance(this);
		session.saveUserLoginUnit(loginUnit);

		Intent intent = new Intent();
		// These extra keys form the result contract with whoever started this screen for a result;
		// setIntent also makes them this activity's own intent.
		intent.putExtra("ShakeCount", loginUnit.getShakeCount());
		intent.putExtra("ZhiFuBao", loginUnit.getZhiFuBao());
		intent.putExtra("WithdrawCount", loginUnit.getWithdrawCount());
		setIntent(intent);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	private void loginWithWechat() {
		showDialog(new LoadingDialog("正在登录..."));

		// This method never closes the loading dialog; on success handleLoginSuccess does.
		AccountManager.getInstance().loginWeixinWithListener(
				new WeixinLoginResultListener(this), this);
	}

	private void loginWithQq() {
		showDialog(new LoadingDialog("正在登录..."));
		AccountManager.getInstance().loginQqWithListener(
				new QqLoginResultListener(this), this);
	}

	private void loginWithPassword(String phone, String password)
			throws Exception {
		showDialog(new LoadingDialog("正在登录..."));
		AccountManager.getInstance().loginWithPhoneAndListener(
				new LoginErrorToastListener(this), this, phone, password);
	}

	/**
	 * The fields are checked in order, and only the first empty one is flagged with the error
	 * background, focus and a toast. For example, if both are empty, only the name field is
	 * marked. The cursor goes to the end of the text, which is position 0 since the field is
	 * empty.
	 */
	private void attemptLogin() {
		// Returns without feedback if either input view was not found in the layout.
		if (nameInput == null || passwordInput == null)
			return;
		String phone = nameInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			nameInput.setBackgroundResource(R.drawable.input_field_error);
			nameInput.requestFocus();
			nameInput.setSelection(phone.length());
			Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(password)) {
			passwordInput.setBackgroundResource(R.drawable.input_field_error);
			passwordInput.requestFocus();
			passwordInput.setSelection(password.length());
			Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Both fields are cleared of the keyboard because either may hold focus when the
			// button is tapped.
			hideKeyboard(nameInput);
			hideKeyboard(passwordInput);
			// loginWithPassword declares Exception. It is caught and logged here so nothing leaves
			// the click handler, and the loading dialog it showed is closed.
			try {
				loginWithPassword(phone, password);
			} catch (Exception e) {
				e.printStackTrace();
				dismissMessageDialog();
			}
		}
	}

	private void hideKeyboard(View focus) {
		if (focus != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from register or reset closes this screen, passing the child's data
		// intent on unchanged as this screen's result. A cancel from those screens leaves the
		// login form open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_REGISTER:
			case REQUEST_RESET_PASSWORD:
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}

		}

	}

}
