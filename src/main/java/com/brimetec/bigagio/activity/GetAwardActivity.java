/*
 * Shows the daily check-in screen: the title bar with the user's coin total, a seven-cell sign-in
 * table, and an alternate panel for users who have missed coins. Nothing is filled in until a
 * LoginEvent carrying a user record arrives while the screen is resumed. That record is copied
 * once into awardUnit, which picks which panel is visible and fills in the texts and button. A tap
 * on either sign button posts a loading dialog and calls UserApi.sign, with this activity handed
 * to SignCallback. The reminder switch in both panels is kept in step and stored under the
 * "sign_reminder" preference.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.tool.ReminderManager;
import com.brimetec.bigagio.unit.AwardUnit;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.view.AwardDayView;
import com.nineoldandroids.animation.ObjectAnimator;

/*
 * 领取积分
 */
public class GetAwardActivity extends BaseActivity implements View.OnClickListener {
	public static final int NO_REWARD = -1;
	/**
	 * Seven values, one for each cell of the seven-column sign table laid out in initSignSection.
	 */
	int[] signDayRewards = new int[] { 5, 10, 13, 15, 17, 19, 21 };
	private ViewGroup rootLayout;
	View signContainer;
	private TextView titleRight;
	private TextView tipTextView;
	private TextView remindView;
	TextView signButton;
	ImageView indicatorView;
	ImageView triangleLeft;
	ImageView triangleRight;
	TextView tipLeftText;
	TextView tipRightText;
	AwardDayView dayView;
	ImageView presentView;
	View omissionContainer;
	private TextView omissionText;
	private TextView omissionRemind;
	/**
	 * onClick refuses to start a sign request while this is true.
	 */
	boolean signing;
	/**
	 * Stays null until the first LoginEvent that carries a user record; onClick ignores sign taps
	 * until then.
	 */
	AwardUnit awardUnit;
	/**
	 * Taken from the "type" intent extra, default 0; the value 4 changes what Back does.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_award);
		readIntent();
		initViews();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("type", 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration lasts only from onResume to onPause, so login events sent while paused
		// never reach onEventMainThread.
		EventBus.getDefault().register(this, LoginEvent.class);
		// Nothing else sends this screen its first login event: ask for the user's record.
		UserSession.getInstance(this).refreshUserInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		rootLayout = (ViewGroup) findViewById(R.id.rootrl);

		// titlebar
		setViewHeightRatio(findViewById(R.id.award_title));
		ImageView titleBack = (ImageView) findViewById(R.id.title_back_ib);
		titleBack.setOnClickListener(this);
		titleBack.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		((RelativeLayout) findViewById(R.id.title_back_rl))
				.setOnClickListener(this);
		titleRight = (TextView) findViewById(R.id.title_right_tv);
		titleRight.setOnClickListener(this);
		findViewById(R.id.title_right_ib).setVisibility(View.GONE);
		((TextView) findViewById(R.id.public_title_tv))
				.setText(R.string.get_award);

		initSignSection();
		initOmissionSection();
	}

	@SuppressWarnings("deprecation")
	private void initSignSection() {
		signContainer = findViewById(R.id.award_container);

		// Table width is the screen minus two scaled 10-unit margins, split into seven cells.
		// Example: if the screen is 720 and scaleWidth(10) is 20, the table is 680, a cell is 97
		// and padding, which is half a cell, is 48.
		int signTableWidth = getScreenWidth() - scaleWidth(10) * 2;
		int cellWidth = signTableWidth / 7;
		int padding = cellWidth / 2;

		// 签到说明文本
		tipTextView = (TextView) signContainer
				.findViewById(R.id.award_tip_tv);
		tipTextView.getPaint().setFlags(
				tipTextView.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
		tipTextView.setOnClickListener(this);

		// 签到提醒文本
		remindView = (TextView) signContainer
				.findViewById(R.id.award_remind_tv);
		Drawable[] drawable = remindView.getCompoundDrawables();
		// The layout must give this view a left compound drawable; otherwise drawable[0] is null
		// and this line throws.
		drawable[0].setBounds(0, 0, scaleWidth(18), scaleWidth(18));// 注意一定要设置Bounds属性，否则看不到图片
		remindView.setCompoundDrawables(drawable[0], null, null, null);// 放在drawableLeft的位置
		remindView.setOnClickListener(this);

		// Defaults to on when the preference has never been written.
		remindView.setSelected(TbkApplication.getInstance().getPreferences()
				.getBoolean("sign_reminder", true));

		// 签到按钮
		signButton = (TextView) signContainer
				.findViewById(R.id.award_sign_btn);
		signButton.setText("签到");
		signButton.setOnClickListener(this);

		// 签到指示动画
		indicatorView = (ImageView) signContainer
				.findViewById(R.id.indicator_view);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView
				.getLayoutParams();
		// Half a cell minus half of scaleWidth(30) centres a view of that width on the midpoint of
		// the first cell.
		params.leftMargin = params.rightMargin = padding - scaleWidth(30) / 2;
		indicatorView.setLayoutParams(params);

		// 奖励礼盒
		presentView = (ImageView) signContainer
				.findViewById(R.id.present_view);
		params = (FrameLayout.LayoutParams) presentView.getLayoutParams();
		params.rightMargin = padding - scaleWidth(30) / 2;
		presentView.setLayoutParams(params);
		presentView.setOnClickListener(new GetAwardToggleListener(this));

		// 左侧提示箭头
		triangleLeft = (ImageView) signContainer
				.findViewById(R.id.award_tip_triangle_left);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) triangleLeft
				.getLayoutParams();
		// Three half-cells put the arrow's centre on the middle of the second cell; half of
		// scaleWidth(11) is subtracted to centre the arrow.
		layoutParams.setMargins(padding * 3 - scaleWidth(11) / 2, 0, 0, 0);
		triangleLeft.setLayoutParams(layoutParams);

		// 右侧提示箭头
		triangleRight = (ImageView) signContainer
				.findViewById(R.id.award_tip_triangle_right);
		layoutParams = (LinearLayout.LayoutParams) triangleRight
				.getLayoutParams();
		// The right margin centres the arrow on the middle of the last cell.
		layoutParams.setMargins(0, 0, padding - scaleWidth(11) / 2, 0);
		triangleRight.setLayoutParams(layoutParams);

		// 右侧提示文字
		tipRightText = (TextView) signContainer
				.findViewById(R.id.award_tip_text_right);

		// 左侧提示文字
		tipLeftText = (TextView) signContainer
				.findViewById(R.id.award_tip_text_left);

		// 签到天数
		tipLeftText.measure(0, 0);
		float startLeftSpace = tipLeftText.getMeasuredWidth();
		int spaceRemainder = (int) (getScreenWidth() - scaleWidth(10) * 2 - startLeftSpace);// 开头余留值
		float gridWidth = signTableWidth / 7.0F;
		// spaceRemainder / 5 is integer division and is truncated before the division by the float
		// cell width. Example: 603 / 5 = 120, and 120 / 97.14 gives about 1.24 cells per day.
		float gridPerDay = spaceRemainder / 5 / gridWidth;// 平均每天走多少个宫格
		dayView = (AwardDayView) signContainer
				.findViewById(R.id.award_day_view);
		dayView.setDayProgressListener(new AwardDayListener(this,
				gridPerDay));
	}

	@SuppressWarnings("deprecation")
	private void initOmissionSection() {
		omissionContainer = findViewById(R.id.award_omission_container);

		// 签到说明文本
		TextView tips = (TextView) omissionContainer
				.findViewById(R.id.omission_tip_tv);
		tips.getPaint().setFlags(
				tips.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tips.setOnClickListener(this);

		// 签到提醒文本
		omissionRemind = (TextView) omissionContainer
				.findViewById(R.id.omission_remind_tv);
		Drawable[] drawable = omissionRemind.getCompoundDrawables();
		// Same precondition as in the sign panel: the layout must define a left drawable.
		drawable[0].setBounds(0, 0, scaleWidth(18), scaleWidth(18));// 注意一定要设置Bounds属性，否则看不到图片
		omissionRemind.setCompoundDrawables(drawable[0], null, null, null);// 放在drawableLeft的位置
		omissionRemind.setOnClickListener(this);

		omissionRemind.setSelected(TbkApplication.getInstance()
				.getPreferences().getBoolean("sign_reminder", true));

		// 签到按钮
		omissionContainer.findViewById(R.id.award_omission_btn)
				.setOnClickListener(this);

		// 签到失败文本提示
		omissionText = (TextView) omissionContainer
				.findViewById(R.id.award_omission_text);
	}

	private void refreshAward() {
		showIntegral(awardUnit.getIntegral());
		// Counts of 1000 or more show as "999+". For example 1500 becomes "999+", and 42 stays
		// "42".
		omissionText
				.setText(String
						.format("亲~好久不来，你白白\n损失%s个金币啊，心塞~~~",
								awardUnit.getMissIntegral() >= 1000 ? "999+"
										: String.valueOf(awardUnit.getMissIntegral())));
		// If isSign is 0, the button offers the next reward. If it is 1, the button shows the sign
		// count, unless that count is 0, in which case the "签到" text from init is kept. Any other
		// value leaves the text as it was.
		if (awardUnit.getIsSign() == 0) {
			signButton.setText(getString(R.string.award_sign_integral,
					awardUnit.getNextSignIntegral()));
		} else if (awardUnit.getIsSign() == 1) {
			if (awardUnit.getSignCount() != 0)
				signButton.setText(getString(R.string.award_sign_count,
						awardUnit.getSignCount()));
		}
		// Runs SignRunnable 600 ms later on dayView's message queue.
		dayView.postDelayed(new SignRunnable(this), 600);
	}

	void showIntegral(float integral) {
		// %.0f rounds to a whole number, so 12.6 is shown as "13".
		titleRight.setText(String.format("%.0f", integral));
		titleRight.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.title_back_ib:
		case R.id.title_back_rl:
			onBackPressed();
			break;
		case R.id.title_right_tv:
			launch(IntegralRecordActivity.class);
			break;
		case R.id.award_remind_tv:
		case R.id.omission_remind_tv: {
			// The two reminder views are set together, so the panel that is hidden shows the same
			// state as the one that was tapped.
			boolean selected = !button.isSelected();
			remindView.setSelected(selected);
			omissionRemind.setSelected(selected);
			// button is one of the two views set just above, so isSelected() now returns the new
			// value.
			if (button.isSelected()) {
				ReminderManager.openReminder();
			} else {
				ReminderManager.closeReminder();
			}
			TbkApplication.getInstance().getPreferences().edit()
					.putBoolean("sign_reminder", selected).commit();
			break;
		}
		case R.id.award_tip_tv:
		case R.id.omission_tip_tv:
			Intent intent = new Intent();
			intent.setClass(this, MyZoeWebviewActivity.class);
			intent.putExtra("url",
					"http://api.app.example/app/publice_page?title=sys_signin_explain");
			intent.putExtra("type", 6);
			startActivity(intent);
			break;
		case R.id.award_sign_btn:
		case R.id.award_omission_btn: {
			try {
				// Taps are ignored until awardUnit exists, and also once isSign is no longer 0.
				// Any exception raised here is caught and dropped.
				if (!signing && awardUnit != null) {
					if (awardUnit.getIsSign() == 0) {
						sign();
					}
				}
			} catch (Exception e) {
			}
			break;
		}
		}
	}

	private void showSignProgress() {
		EventBus.getDefault().post(new DialogEvent(new LoadingDialog("正在签到...")));
	}

	final void hideSignProgress() {
		// Posts a DialogEvent with a null dialog, to pair with the loading dialog posted by
		// showSignProgress.
		EventBus.getDefault().post(new DialogEvent(null));
	}

	private void sign() {
		showSignProgress();
		UserApi.sign(new SignCallback(this, this, Integer.class));
	}

	/**
	 * A null record triggers another refresh. Only the first real record builds awardUnit; later
	 * events are ignored. If missIntegral is above 0, the omission panel is shown and the sign
	 * panel hidden; otherwise it is the other way round.
	 */
	public void onEventMainThread(LoginEvent event) {
		UserLoginUnit loginUnit = event.getUserLoginUnit();
		if (loginUnit == null) {
			UserSession.getInstance(this).refreshUserInfo();
		} else if (awardUnit == null) {
			awardUnit = new AwardUnit(loginUnit.getIntegral(),
					loginUnit.getIsSign(), loginUnit.getNextSignIntegral(),
					loginUnit.getSignCount(), loginUnit.getMissIntegral());
			hide(loginUnit.getMissIntegral() > 0 ? signContainer
					: omissionContainer);
			fadeIn(loginUnit.getMissIntegral() > 0 ? omissionContainer
					: signContainer);
			refreshAward();
		}
	}

	/**
	 * Only views that are not yet VISIBLE are animated, with alpha going from 0 to 1 over 400 ms.
	 * Visibility is not changed here; the target is handed to AwardAnimatorListener.
	 */
	void fadeIn(View target) {
		if (target.getVisibility() != View.VISIBLE) {
			ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0, 1);
			alpha.addListener(new AwardAnimatorListener(this, target));
			alpha.setDuration(400).start();
		}
	}

	void hide(View target) {
		if (target.getVisibility() != View.GONE) {
			target.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// When opened with type 4, Back opens IndexActivity1 and closes this screen instead of
		// doing the normal back step.
		if (type == 4) {
			launch(IndexActivity1.class);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The root layout's children are detached and the reference is cleared on destroy.
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			rootLayout = null;
		}
	}
}
