/*
 * Withdrawal screen. It fills its fields from the user record delivered as a LoginEvent and checks
 * the entered amount and account against that record. After a confirm dialog, it sends an
 * encrypted order request. onResume registers for LoginEvent and asks the session to refresh, and
 * onPause unregisters. Until the first event arrives, withdrawCount, cashIntegral and
 * withdrawLimit are all zero, so any submit stops at the daily-count dialog.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.tool.CipherUtil;
import com.brimetec.bigagio.tool.InputValidator;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.unit.WithDrawalUnit;
import com.umeng.analytics.MobclickAgent;

public class WithdrawActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private Button completeButton;

	private RelativeLayout backLayout;

	private ImageView backButton;

	private TextView titleText;

	/**
	 * Package-private field. It shows the stored account and is focusable only while that account
	 * is empty. onClick uses this to choose between the bind screen and a no-change dialog.
	 */
	TextView alipayText;

	private TextView feeText;
	private EditText balanceEdit;

	private TextView balanceTextView;

	private TextView ruleText;

	private TextView nameText;

	/**
	 * Withdrawable amount from the user record. It is the upper bound for an entry and decides the
	 * fee.
	 */
	private float cashIntegral;

	/**
	 * Minimum amount for one withdrawal. A value of 0 skips the minimum check.
	 */
	private float withdrawLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WithdrawActivity");
		MobclickAgent.onResume(this);

		// Registers only for LoginEvent. The matching unregister in onPause stops events from
		// arriving while the screen is paused.
		EventBus.getDefault().register(this, LoginEvent.class);
		// The register above delivers no earlier LoginEvent: the user record is asked for.
		UserSession.getInstance(this).refreshUserInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WithdrawActivity");
		MobclickAgent.onPause(this);

		EventBus.getDefault().unregister(this);
	}

	private void initViews() {

		setViewHeightRatio(findViewById(R.id.withdrawl_title));

		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);

		titleText = (TextView) findViewById(R.id.public_title_tv);

		completeButton = (Button) findViewById(R.id.withdrawl_complete);
		alipayText = (TextView) findViewById(R.id.withdrawl_alipay);
		nameText = (TextView) findViewById(R.id.withdrawl_name);

		balanceEdit = (EditText) findViewById(R.id.withdrawl_balance);
		ruleText = (TextView) findViewById(R.id.withdraw_rule_tv);
		balanceTextView = (TextView) findViewById(R.id.withdraw_balance_tv);
		feeText = (TextView) findViewById(R.id.fee_fee);

		titleText.setText("提现");
		// The rule string from resources holds HTML markup, which is rendered rather than shown as
		// text.
		ruleText.setText(Html.fromHtml(getString(R.string.withdraw_rule)));
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));

		backLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		alipayText.setOnClickListener(this);
		nameText.setOnClickListener(this);

		// The activity itself watches the amount field so it can update the fee as the user types.
		balanceEdit.addTextChangedListener(this);
	}
	/**
	 * Withdrawals left, taken from the user record. A value of 0 blocks a submit before any other
	 * check runs.
	 */
	int withdrawCount;

	private void submitWithdraw() {

		if (withdrawCount == 0) {
			showDialog(new ConfirmDialog(String.format(
					"亲，您今天提现次数已用完，请明天再来~~", withdrawLimit), "知道了", null, null,
					null));
			return;
		}
		String txtbalance = String.valueOf(balanceEdit.getText());

		if (TextUtils.isEmpty(txtbalance)) {

			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_LONG).show();
			return;
		}

		float balance;
		try {
			balance = Float.parseFloat(txtbalance);
		} catch (NumberFormatException e) {
			// A lone "." is no amount yet
			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_LONG).show();
			return;
		}

		// Checks run in this order: too large, below the minimum, account, then name. The first
		// failure stops the submit. For example, with cashIntegral 30 and limit 10, entering 40
		// gives the maximum dialog and entering 5 gives the minimum dialog.
		if (balance > cashIntegral) {
			showDialog(new ConfirmDialog(String.format("最高可提现金额%.2f",
					cashIntegral), "知道了", null, null, null));
			return;
		}
		// With cashIntegral 0, every entry is refused here, including 0, because 0 is not greater
		// than 0 and so passes the check above.
		if (cashIntegral == 0 || (withdrawLimit != 0 && balance < withdrawLimit)) {

			showDialog(new ConfirmDialog(String.format(
					"您的可提现金额小于￥%.2f，无法提现。", this.withdrawLimit), "知道了", null,
					null, null));
			return;
		}

		String txtalipay = String.valueOf(alipayText.getText());
		if (TextUtils.isEmpty(txtalipay)) {
			alipayText.requestFocus();
			Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_LONG).show();
			return;
		}

		// The account must look like a phone number or an email address.
		if (InputValidator.isPhoneNumber(txtalipay)
				|| InputValidator.isEmail(txtalipay)) {
		} else {
			Toast.makeText(this, "支付宝账号暂且只支持手机号和邮箱", Toast.LENGTH_LONG).show();
			return;
		}

		// An empty name ends the submit without any message.
		if (TextUtils.isEmpty(String.valueOf(nameText.getText()))) {
			return;
		}

		// The request is not sent here. It is left to the dialog's WithdrawClickListener, which is
		// built with the account and the parsed amount.
		showDialog(new ConfirmDialog("确定提现？", "确认",
				new WithdrawClickListener(this, txtalipay, balance), "取消", null));

	}

	/**
	 * Encrypts both values with CipherUtil. The amount is multiplied by 100 and sent as float
	 * text, so 12.5 becomes "1250.0". If encrypting or sending throws, nothing more happens and no
	 * message is shown.
	 */
	void requestWithdraw(String account, float amount) {
		try {

			OrderApi.createRmbOrder(new WithdrawCallback(this, this,
					WithDrawalUnit.class), CipherUtil.encrypt(account),
					CipherUtil.encrypt(String.valueOf(amount * 100f)));

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_back_rl:
			onBackPressed();
			break;

		case R.id.withdrawl_complete:
			submitWithdraw();
			break;
		case R.id.withdrawl_alipay: {

			// The field is focusable only when no account is stored. A stored account therefore
			// leads to the no-change dialog, and an empty one opens the bind screen.
			if (!alipayText.isFocusable()) {

				showDialog(new ConfirmDialog("支付宝暂不支持修改", "确定", null, null, null));
			}else{
				launch(AlipayBindActivity.class);
			}

		}
			break;
		case R.id.withdrawl_name: {
			// Same rule as the account field: a stored name cannot be changed, and an empty one
			// opens the same bind screen.
			if (!nameText.isFocusable()) {
				showDialog(new ConfirmDialog("真实姓名暂不支持修改", "确定", null, null, null));
			}else{
				launch(AlipayBindActivity.class);	
			}
		}
			break;

		}
	}

	public void onEventMainThread(LoginEvent evt) {
		// 没有用户信息时重新拉取，否则用它刷新界面。
		UserLoginUnit user = evt.getUserLoginUnit();

		// Uses the user record only when the event carries one. Otherwise it asks for a fresh
		// record and waits for the next event.
		if (user == null) {
			UserSession.getInstance(this).refreshUserInfo();
		} else {
			withdrawCount = user.getWithdrawCount();
			cashIntegral = user.getCashIntegral();
			String account = user.getZhiFuBao();
			withdrawLimit = user.getWithdrawLimit();

			if (this.alipayText != null) {
				this.alipayText.setText(TextUtils.isEmpty(account) ? "" : account);
				this.alipayText.setFocusable(TextUtils.isEmpty(account));
			}
			// Prefills the amount with the whole balance to two decimals, so 12.5 shows "12.50".
			// Setting the text also triggers onTextChanged, which updates the fee.
			if (this.balanceEdit != null)
				this.balanceEdit.setText(String.format("%.2f", cashIntegral));
			// A zero balance shows a plain "0". Any other balance is shown in red through HTML.
			if (this.balanceTextView != null) {
				this.balanceTextView
						.setText(cashIntegral == 0 ? "0"
								: Html.fromHtml(String.format(
										"您有可提现金额 <font color=\"red\">%.2f</font>",
										cashIntegral)));
			}

			String name = user.getRealName();

			if (this.nameText != null) {
				this.nameText.setText(TextUtils.isEmpty(name) ? "" : name);
				this.nameText.setFocusable(TextUtils.isEmpty(name));
			}

			// Sets the fee from the balance alone: 1.00 below 50, and 0 at 50 or more.
			if (this.feeText != null)
				this.feeText.setText(cashIntegral >= 50 ? "0" : "1.00");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		float amount;
		try {
			amount = Float.parseFloat(String.valueOf(s));
		} catch (NumberFormatException e) {
			// 输入为空或不是数字时按不足 50 处理
			amount = 0;
		}
		// The fee is 0 only when both the balance and the typed amount are at least 50. With
		// balance 80, typing 60 gives 0 and typing 40 gives 1.00.
		if (cashIntegral < 50
				|| amount < 50) {
			feeText.setText("1.00");
		} else {
			feeText.setText("0");
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
