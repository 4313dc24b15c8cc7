/*
 * Lets a signed-in user change their password. The title back control and the complete button both
 * go through onClick. changePassword checks both fields, encrypts them with CipherUtil and sends
 * them through UserApi.updatePassword, with an UpdatePasswordCallback that holds this activity.
 * The package-private submitting flag makes onBackPressed ignore presses while it is true.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.tool.CipherUtil;
import com.brimetec.bigagio.tool.InputValidator;
import com.brimetec.bigagio.view.LoginEditText;
import com.umeng.analytics.MobclickAgent;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private Button completeButton;
	private LoginEditText newPasswordEdit;
	private LoginEditText oldPasswordEdit;
	private ImageView backIcon;

	/**
	 * While true, onBackPressed does nothing, and that also covers the title back control because
	 * onClick routes it through onBackPressed.
	 */
	boolean submitting;
	Handler handler = new Handler();
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
	 * the main thread, so tasks posted to it run on the UI thread.
	 */
	Runnable delayedTask = new UpdatePasswordFinishTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		initViews();
	}

	@Override
	protected void onResume() {
        super.onResume();
        // The page-level onPageStart/onPageEnd calls are paired across onResume and onPause, so
        // analytics measures only the time this screen is visible.
        MobclickAgent.onPageStart("UpdatePasswordActivity");
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("UpdatePasswordActivity");
        MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		setViewHeightRatio(findViewById(R.id.update_title));
		backIcon = (ImageView) findViewById(R.id.title_back_ib);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleView = (TextView) findViewById(R.id.public_title_tv);
		completeButton = (Button) findViewById(R.id.update_complete);
		newPasswordEdit = (LoginEditText) findViewById(R.id.update_new_password);
		oldPasswordEdit = (LoginEditText) findViewById(R.id.update_old_password);

		titleView.setText("修改密码");
		backIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_rl:
			onBackPressed();
			break;
		case R.id.update_complete:
			changePassword();
			break;
		}
	}

	private void changePassword() {
		// The checks run in order: old password, new password, then format. The first failure
		// shows one long toast and returns. A whitespace-only entry counts as empty because of
		// trim(), but the untrimmed text is what gets validated and encrypted.
		String oldPassword = String.valueOf(oldPasswordEdit.getText());
		if (TextUtils.isEmpty(oldPassword.trim())) {
			Toast.makeText(this, "请输入原密码", Toast.LENGTH_LONG).show();
			return;
		}
		String newPassword = String.valueOf(newPasswordEdit.getText());
		if (TextUtils.isEmpty(newPassword.trim())) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show();
			return;
		}

		// The rule itself lives in InputValidator; on failure the toast states a 6–14 character
		// range.
		if (!InputValidator.isValidPassword(newPassword)) {
			Toast.makeText(this, "密码长度6-14", Toast.LENGTH_LONG).show();
			return;
		}

		// Both values are encrypted before any request goes out. If encryption or the call throws,
		// the exception is dropped, submitting is cleared and no message is shown.
		try {
			String encryptedOld = CipherUtil.encrypt(oldPassword);
			String encryptedNew = CipherUtil.encrypt(newPassword);
			UserApi.updatePassword(new UpdatePasswordCallback(this, this,
					Integer.class), encryptedOld, encryptedNew);
		} catch (Exception e) {
			submitting = false;
		}
	}

	/**
	 * super is not called, so the activity closes only through finish() and only while submitting
	 * is false.
	 */
	@Override
	public void onBackPressed() {
		if (!submitting) {
			finish();
		}
	}

}
