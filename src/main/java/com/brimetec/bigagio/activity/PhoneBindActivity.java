/*
 * Screen for binding a phone number to the account: it shows either the entry form or the bound
 * number, based on the sticky LoginEvent it gets while resumed. It requests an SMS code for a
 * validated number and, after a confirmation dialog, submits the encrypted phone and code. The
 * request callbacks, the countdown timer and the dialog listeners are separate objects that are
 * given this activity. The members they might need (startCountdown, stopCountdown, bindPhone,
 * smsPending, bound, handler, phoneRunnable) are package-private, so same-package helpers can
 * reach them. Back navigation depends on the smsPending and bound flags.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brimetec.bigagio.tool.CipherUtil;
import com.brimetec.bigagio.tool.InputValidator;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.view.LoginEditText;
import com.umeng.analytics.MobclickAgent;

/***
 * 手机绑定
 * 
 */
public class PhoneBindActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView titleBackIb;
	private RelativeLayout titleBackRl;

	private RelativeLayout unbindedRl;
	private LinearLayout bindLl;
	private TextView titleTv;
	private TextView bindPhoneNumber;
	private TextView phoneRuleTv;
	private Button bindPhoneBtn;
	Button bindCodeBtn;
	LoginEditText phoneInput, codeInput;
	/**
	 * While smsPending is set, back asks for confirmation, and while bound is set, back does
	 * nothing; in this class only stopCountdown writes smsPending (to false), and neither flag is
	 * set to true here.
	 */
	boolean smsPending, bound;
	private CountDownTimer countDownTimer;

	Handler handler = new Handler();
	/**
	 * Created once per activity and given this activity; this class never posts it to handler
	 * itself.
	 */
	Runnable phoneRunnable = new PhoneBindFinishRunnable(PhoneBindActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered as sticky here and removed in onPause, so the last posted LoginEvent is
		// delivered again each time the screen resumes, and no events arrive while it is paused.
		EventBus.getDefault().registerSticky(this, LoginEvent.class);
		MobclickAgent.onPageStart(PhoneBindActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		MobclickAgent.onPageEnd(PhoneBindActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * An event with no login unit asks UserSession to refresh the user info instead of redrawing;
	 * an event with a unit redraws the bound or unbound state.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (null == event.getUserLoginUnit()) {
			UserSession.getInstance(this).refreshUserInfo();
		} else {
			showBindState(event.getUserLoginUnit());
		}
	}

	/**
	 * Exactly one panel is visible: a null or empty phone shows the unbound form, and any other
	 * value shows the bound panel with the number. Exceptions are swallowed, so a failure partway
	 * through leaves whatever was already applied.
	 */
	private void showBindState(UserLoginUnit accountUnit) {
		try {
			String phoneNumber = accountUnit.getPhone();
			boolean unbinded = TextUtils.isEmpty(phoneNumber);
			unbindedRl.setVisibility(unbinded ? View.VISIBLE : View.GONE);
			bindLl.setVisibility(!unbinded ? View.VISIBLE : View.GONE);
			bindPhoneNumber
					.setText(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.phone_title));

		titleBackIb = (ImageView) findViewById(R.id.title_back_ib);
		titleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);

		unbindedRl = (RelativeLayout) findViewById(R.id.unbinded_rl);
		bindLl = (LinearLayout) findViewById(R.id.bind_ll);
		titleTv = (TextView) findViewById(R.id.public_title_tv);
		bindCodeBtn = (Button) findViewById(R.id.bind_btn_code);
		bindPhoneBtn = (Button) findViewById(R.id.bind_phone_btn);
		phoneInput = (LoginEditText) findViewById(R.id.bind_phone);
		codeInput = (LoginEditText) findViewById(R.id.bind_phone_code);
		bindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
		phoneRuleTv = (TextView) findViewById(R.id.phone_rule_tv);

		titleTv.setText("绑定手机号");
		phoneRuleTv.setText(Html.fromHtml(getString(R.string.bind_phone_rule)));

		titleBackIb.setImageDrawable(this
				.getResources()
				.getDrawable(
						R.drawable.title_nav_back_selector));

		titleBackRl.setOnClickListener(this);
		bindCodeBtn.setOnClickListener(this);
		bindPhoneBtn.setOnClickListener(this);
		// The bound number is clickable only so the user can be told it cannot be changed.
		bindPhoneNumber.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_rl:
			onBackPressed();
			break;
		case R.id.bind_btn_code:
			requestCode();
			break;
		case R.id.bind_phone_btn:
			submitBind();
			break;
		case R.id.bind_phone_number:
			// 手机号不让改了
			showDialog(new ConfirmDialog("手机号暂不支持修改", "确定",
					null, null, null));
			break;
		default:
			break;
		}
	}

	/**
	 * The blank check trims the input, but the format check gets the text as typed, so leading or
	 * trailing spaces reach the validator. The phone is encrypted before it is sent, and any
	 * exception from encryption or sending is swallowed with no message.
	 */
	private void requestCode() {
		String inputPhone = String.valueOf(phoneInput.getText());
		if (TextUtils.isEmpty(inputPhone.trim())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			return;
		}
		if (!InputValidator.isPhoneNumber(inputPhone)) {
			Toast.makeText(this, "手机号码格式不对哦~", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			UserApi.getUpdatePhoneAuthCode(
					new PhoneBindSmsCallback(this,
							PhoneBindActivity.this,
							Integer.class),
					CipherUtil.encrypt(inputPhone));
		} catch (Exception e) {
		}
	}

	/**
	 * Any running timer is cancelled first, so repeated requests never leave two timers running;
	 * 60 * 1000 ms with a 1000 ms tick gives a 60-second countdown in one-second steps.
	 */
	final void startCountdown() {
		stopCountdown();
		countDownTimer = new PhoneBindCountDownTimer(this, 60 * 1000, 1000);
		countDownTimer.start();
	}

	/**
	 * Does nothing when there is no timer. Otherwise it restores the button label and enabled
	 * state, clears smsPending and drops the timer, so a second call does nothing.
	 */
	final void stopCountdown() {
		if (null != countDownTimer) {
			bindCodeBtn.setText("获取验证码");
			bindCodeBtn.setEnabled(true);
			smsPending = false;
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Shown from onBackPressed while a code is pending; only the "返回" button has a listener, and
	 * "等待" has none.
	 */
	private void confirmReturn() {
		showDialog(new ConfirmDialog("验证码短信可能略有延迟，确定返回并重新开始？",
				"返回", new PhoneBindBackClickListener(this), "等待", null));
	}

	/**
	 * Applies the same phone checks as requestCode, plus a check for a non-blank code. A bound
	 * number cannot be changed, so the number is shown again for confirmation. Only the "确认"
	 * button's PhoneBindClickListener carries the phone and code onward; "修改" has no listener.
	 */
	private void submitBind() {
		String inputPhone = String.valueOf(phoneInput.getText());
		if (TextUtils.isEmpty(inputPhone.trim())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			return;
		}
		if (!InputValidator.isPhoneNumber(inputPhone)) {
			Toast.makeText(this, "手机号码格式不对哦~", Toast.LENGTH_LONG).show();
			return;
		}
		String code = String.valueOf(codeInput.getText());
		if (TextUtils.isEmpty(code.trim())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			return;
		}
		showDialog(new ConfirmDialog(String.format(
				"手机号绑定后无法修改，请再次确认:\n手机号为：%s", inputPhone),
				"修改", null, "确认", new PhoneBindClickListener(
						PhoneBindActivity.this, inputPhone, code)));
	}

	/**
	 * Sends the account type id from AccountManager together with the phone and code, each
	 * encrypted separately; exceptions during encryption or sending are swallowed.
	 */
	void bindPhone(String phoneText, String codeText) {
		String id = AccountManager.getInstance().getTypeId();
		try {
			UserApi.updatePhone(
					new PhoneBindCallback(this, PhoneBindActivity.this,
							Integer.class), id, CipherUtil.encrypt(phoneText),
					CipherUtil.encrypt(codeText));
		} catch (Exception e) {
		}
	}

	/**
	 * The title back button also routes here. With a code pending the user is asked to confirm.
	 * Otherwise the screen closes only if it is not bound, so once bound is set, back does
	 * nothing.
	 */
	@Override
	public void onBackPressed() {
		if (smsPending) {
			confirmReturn();
		} else if (!bound) {
			finish();
		}

	}

}
