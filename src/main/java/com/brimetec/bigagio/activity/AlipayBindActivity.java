/*
 * Lets the user bind an Alipay account and real name once. On each resume it listens for
 * LoginEvent and requests the user record. If that record already has an account, both fields are
 * filled and made non-focusable, and submitBind treats that as already bound. Otherwise submitBind
 * checks the trimmed inputs and shows a confirm dialog carrying them, and alipayBind sends them
 * with the account's type id.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.tool.InputValidator;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定支付宝: Alipay account and real name, bound once after a confirm dialog.
 */
public class AlipayBindActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These are filled from the user record when an account is already bound, and their focusable
	 * state then marks the account as bound for submitBind.
	 */
	EditText accountEdit, nameEdit;
	/**
	 * While true, onBackPressed ignores the back key; this file only reads it.
	 */
	boolean bound;
	Handler handler = new Handler();
	Runnable finishTask = new FinishRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_alipay);
		setViewHeightRatio(findViewById(R.id.alipay_title));
		((ImageView) findViewById(R.id.title_back_ib)).setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		findViewById(R.id.title_back_rl).setOnClickListener(this);
		((TextView) findViewById(R.id.public_title_tv)).setText("绑定支付宝");
		accountEdit = (EditText) findViewById(R.id.alipay_account_et);
		nameEdit = (EditText) findViewById(R.id.alipay_name_et);
		findViewById(R.id.alipay_bind_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only for LoginEvent and undone in onPause, so events reach this screen only
		// while it is resumed.
		EventBus.getDefault().register(this, LoginEvent.class);
		// The register above delivers no earlier LoginEvent: the user record is asked for.
		UserSession.getInstance(this).refreshUserInfo();
		MobclickAgent.onPageStart("AlipayBindActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		MobclickAgent.onPageEnd("AlipayBindActivity");
		MobclickAgent.onPause(this);
	}

	/** A bound account shows in fields that no longer take focus, as on the withdraw screen. */
	public void onEventMainThread(LoginEvent event) {
		UserLoginUnit user = event.getUserLoginUnit();
		if (user == null) {
			// With no user in the event the record is requested again; a user with an empty Alipay
			// account leaves both fields editable.
			UserSession.getInstance(this).refreshUserInfo();
		} else if (!TextUtils.isEmpty(user.getZhiFuBao())) {
			accountEdit.setText(user.getZhiFuBao());
			accountEdit.setFocusable(false);
			nameEdit.setText(user.getRealName());
			nameEdit.setFocusable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_rl:
			onBackPressed();
			break;
		case R.id.alipay_bind_btn:
			submitBind();
			break;
		default:
			break;
		}
	}

	private void submitBind() {
		// A non-focusable account field is the bound state set in onEventMainThread, so a bound
		// account is refused before any input is read.
		if (!accountEdit.isFocusable()) {
			showDialog(new ConfirmDialog("支付宝暂不支持修改", "确定", null, null, null));
			return;
		}
		// Trimming makes an input of only spaces fail the empty checks below.
		String account = String.valueOf(accountEdit.getText()).trim();
		String name = String.valueOf(nameEdit.getText()).trim();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_LONG).show();
			return;
		}
		if (!InputValidator.isPhoneNumber(account) && !InputValidator.isEmail(account)) {
			Toast.makeText(this, "支付宝账号暂且只支持手机号和邮箱", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_LONG).show();
			return;
		}
		// The same values go into the message and to the confirm listener, so what gets bound is
		// what the user saw.
		showDialog(new ConfirmDialog(String.format(
				"支付宝绑定后无法修改，请再次确认:\n支付宝账号：%s\n真实姓名：%s", account, name),
				"修改", null, "确认", new AlipayBindClickListener(this, account, name)));
	}

	void alipayBind(String account, String realName) {
		// The account's type id goes with the account and real name, and AlipayBindCallback reads
		// the reply as an Integer.
		UserApi.updateZhifubao(new AlipayBindCallback(this, this, Integer.class),
				AccountManager.getInstance().getTypeId(), account, realName);
	}

	@Override
	public void onBackPressed() {
		if (!bound) {
			finish();
		}
	}
}
