/*
 * Runs the shake screen. initViews reads the shake type and the remaining count from the launching
 * intent, starts the idle frame animation and creates a ShakeDetector that reports to a
 * ShakeCompleteListener. The detector is started in onResume and stopped in onStop and onDestroy,
 * so it only runs while the screen is visible. playShakeAnimation, vibrate, showResultPopup and
 * resultMoneyText are not private, so other classes in the package can drive the shake effects and
 * the result popup. A check box saves the daily reminder preference and turns ReminderManager's
 * reminder on or off.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.tool.ReminderManager;
import com.brimetec.bigagio.tool.ShakeDetector;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity handles its own clicks and its check box changes.
 */
public class ShakeShakeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private ImageView titleBackIcon;
	private RelativeLayout titleBackLayout;
	private TextView titleText;
	
	private RelativeLayout bodyLayout;
	private RelativeLayout shakeImgUp;
	private RelativeLayout shakeImgDown;
	
	TextView shakeNumText;
	ImageView animIcon;
	private ImageView luckyIcon;
	private ImageView shakeBgIcon; 
	private AnimationDrawable shakeAnimation;

	private LinearLayout noticeLayout;
	private CheckBox shakeNoticeCheck;
	
	private PopupWindow resultPopup;
	TextView resultMoneyText;
	
	private int shakeType;
	/**
	 * This stays null until initViews creates it, which is why the lifecycle methods check it.
	 */
	ShakeDetector shakeDetector = null;
	//获取系统振动服务
	Vibrator vibrator; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_shake);
		initViews();
		initResultPopup();
	}
	
	/**
	 * The popup is built once in onCreate and reused for every result. It is inflated without a
	 * parent and fills the window through the MATCH_PARENT sizes given to the PopupWindow.
	 */
	private void initResultPopup() {
		View root = LayoutInflater.from(this).inflate(R.layout.shake_result_pop, null);
		Button okBtn = (Button)root.findViewById(R.id.shake_result_btn);
		okBtn.setOnClickListener(this);
		root.findViewById(R.id.shake_result_top_cancel).setOnClickListener(this);
		
		resultMoneyText = (TextView)root.findViewById(R.id.shake_result_money_tv);
		
		resultPopup = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		resultPopup.setAnimationStyle(R.style.PopupAnimation);
		resultPopup.setFocusable(true);
		resultPopup.setBackgroundDrawable(new PaintDrawable());
		resultPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	}
	
	final void showResultPopup() {
		// bodyLayout only supplies the window to attach to. Gravity.BOTTOM with zero offsets
		// places the full-size popup at the bottom.
		resultPopup.showAtLocation(bodyLayout, Gravity.BOTTOM, 0, 0);
		resultPopup.update();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On teardown the detector and the frame animation are stopped, and the image references
		// are cleared.
		if(shakeDetector != null) shakeDetector.stop();
		if(animIcon != null) animIcon.setImageResource(0);
		if(shakeBgIcon != null) shakeBgIcon.setImageResource(0);
		if(shakeAnimation != null) shakeAnimation.stop();
		if(luckyIcon != null) luckyIcon.setImageResource(0);
		System.gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping here and restarting in onResume keeps the detector off while the screen is
		// hidden.
		if(shakeDetector != null) shakeDetector.stop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShakeShakeActivity");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShakeShakeActivity");
	    MobclickAgent.onResume(this);
		// This starts the detector on the first resume and restarts it after each onStop.
		if(shakeDetector != null) shakeDetector.start();
	}

	private void initViews(){
		setViewHeightRatio(findViewById(R.id.activity_shake_shake_titlebar));
		bodyLayout = (RelativeLayout) findViewById(R.id.shake_shake_body_layout);
		titleBackIcon = (ImageView)findViewById(R.id.title_back_ib);
		titleBackIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		titleBackLayout = (RelativeLayout)findViewById(R.id.title_back_rl);
		titleBackLayout.setOnClickListener(new ShakeBackClickListener(this));
		titleText = (TextView)findViewById(R.id.public_title_tv);
		titleText.setText(R.string.shake_shake_title);
		
		shakeBgIcon = (ImageView)findViewById(R.id.shakeBg);
		//实例化系统振动服务
		vibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);	
		shakeImgUp = (RelativeLayout)findViewById(R.id.shakeImgUp);
		shakeImgDown = (RelativeLayout)findViewById(R.id.shakeImgDown);
		
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setListener(new ShakeCompleteListener(this));
		
		Intent intent = getIntent();
		// The count stays 0 when the intent has no extras, because getExtras then gives null and
		// the catch swallows the failed getInt. shakeType likewise defaults to 0.
		int leftShakeCount = 0;	
		
		try {
			shakeType = intent.getIntExtra("type", 0);
			Bundle bundle = intent.getExtras();
			leftShakeCount =bundle.getInt("leftShakeCount");
		} catch (Exception e) {}
		shakeNumText = (TextView)findViewById(R.id.activity_shake_shake_num_tv);
		String text = "今天还能摇 ";
		
		// The count is wrapped in HTML so that Html.fromHtml draws it larger and in red between
		// the two text parts. For example, 3 appears as a big red 3.
		shakeNumText.setText(Html.fromHtml (text+"<big><font color=\"red\" size=\"1\">"+leftShakeCount+"</font></big> 次"));
		
		animIcon = (ImageView)findViewById(R.id.activity_shake_shake_anim_iv);
		// The layout must give this ImageView an AnimationDrawable, or the cast fails.
		shakeAnimation = (AnimationDrawable)animIcon.getDrawable();
		shakeAnimation.start();
		
		luckyIcon = (ImageView)findViewById(R.id.shake_shake_lucky_iv);
	
		shakeNoticeCheck = (CheckBox)findViewById(R.id.shake_cb);
		// The box defaults to checked when no preference has been saved yet. Its listener is
		// attached after setChecked, so the starting state is neither saved again nor applied to
		// the reminder.
		shakeNoticeCheck.setChecked(TbkApplication.getInstance().getPreferences().getBoolean("sign_reminder", true));
		shakeNoticeCheck.setOnCheckedChangeListener(this);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_shake_notice);
		noticeLayout.setOnClickListener(this);
		
	}
	
	
	public void playShakeAnimation() {
		// The idle icon is hidden first. The upper half moves up by 15% of its own height over 500
		// ms, and a second 15% translation in the other direction starts at 1000 ms. The lower
		// half does the mirror image, moving down first.
		animIcon.setVisibility(View.INVISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation transUpAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.15f);
		transUpAnim.setDuration(500);
		TranslateAnimation transDownAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.15f);
		transDownAnim.setDuration(500);
		transDownAnim.setStartOffset(1000);
		animationSet.addAnimation(transUpAnim);
		animationSet.addAnimation(transDownAnim);
		
		shakeImgUp.startAnimation(animationSet);
		
		
		AnimationSet animationSet1 = new AnimationSet(true);
		
		TranslateAnimation transdowm1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.00f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.15f);
		transdowm1.setDuration(500);
		TranslateAnimation transup1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.00f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.15f);
		transup1.setDuration(500);
		transup1.setStartOffset(1000);
		animationSet1.addAnimation(transdowm1);
		animationSet1.addAnimation(transup1);
		
		shakeImgDown.startAnimation(animationSet1);
		
	}
	
	/**
	 * The pattern alternates off and on times in milliseconds: off 500, on 200, off 500, on 200. A
	 * repeat index of -1 plays it once.
	 */
	public void vibrate(){
		//震动提醒
		vibrator.vibrate(new long[]{ 500, 200, 500,200}, -1);
	}

	/**
	 * Returns true only when a popup that was showing has been closed, which lets onKeyDown
	 * consume the back key. Any exception is swallowed and reported as false.
	 */
	final boolean dismissResultPopup() {
		try {
			if (resultPopup != null && resultPopup.isShowing() && !isFinishing()) {
				resultPopup.dismiss();
				return true;
			}
		} catch (Exception ex) {}
		return false;
	}

	/**
	 * Direct taps on the box and the notice row's toggle in onClick both arrive here, so they
	 * share one path for saving the preference and updating the reminder.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved under the name it is read by, and the daily alarm follows it, as on the sign-in screen.
		TbkApplication.getInstance().getPreferences().edit().putBoolean("sign_reminder", isChecked).commit();
		if (isChecked) {
			ReminderManager.openReminder();
		} else {
			ReminderManager.closeReminder();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.e("摇一摇回退键", "摇一摇回退键");
			// Back first closes the result popup if it is showing. The normal back handling runs
			// only when no popup was closed.
			if (dismissResultPopup()) {
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_shake_notice:
				shakeNoticeCheck.setChecked(!shakeNoticeCheck.isChecked());
				break;
			case R.id.shake_result_btn:{
				dismissResultPopup();
				break;
			}
			case R.id.shake_result_top_cancel:
				dismissResultPopup();
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Type 4 opens IndexActivity1 and finishes this screen. Any other type, including the
		// default 0 when no extra was given, uses the normal back behaviour.
		if(shakeType == 4){
			launch(IndexActivity1.class);
			finish();
		}else{
			super.onBackPressed();
		}
	}
}
