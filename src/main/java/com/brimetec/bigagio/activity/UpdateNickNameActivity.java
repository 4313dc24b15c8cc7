/*
 * Lets the user enter a new name and submit it. While the screen is resumed it is registered on
 * EventBus for sticky LoginEvents: a login unit puts the current name into the input's hint, and
 * an event without one asks UserSession to refresh the user info. submitName rejects blank input
 * and otherwise sends the name with the account id through UserApi.updateHeadImage, handing an
 * UpdateNickNameCallback to the activity. The submitting flag, handler and submitRunnable are
 * package-level, so other classes in the package can reach them.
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
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.view.LoginEditText;
import com.umeng.analytics.MobclickAgent;


public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener{
	private ImageView titleBackIcon;
	private RelativeLayout titleBackLayout;
	private TextView titleText;
	
	private Button completeButton;
	private LoginEditText nameEdit;
	
	/**
	 * While this is true, onBackPressed does nothing, so the back key and both title bar back
	 * controls are ignored.
	 */
	boolean submitting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_nickname);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The activity registers as sticky in onResume and unregisters in onPause. The last posted
		// LoginEvent is therefore delivered again on each resume, and no events arrive while the
		// screen is paused.
		EventBus.getDefault().registerSticky(this, LoginEvent.class);
		MobclickAgent.onPageStart("UpdateNickNameActivity");
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		MobclickAgent.onPageEnd("UpdateNickNameActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * EventBus calls this on the main thread. An event with a null login unit triggers a refresh
	 * instead of a hint update.
	 */
	public void onEventMainThread(LoginEvent event) {
		UserLoginUnit loginUnit = event.getUserLoginUnit();
		if (loginUnit == null) {
			UserSession.getInstance(this).refreshUserInfo();
		} else {
			showUserName(loginUnit);
		}
	}
	
	private void showUserName(UserLoginUnit loginUnit) {
		try {
			String name = loginUnit.getName();
			// The name goes into the hint, not the text, so the field starts empty. An empty name
			// clears the hint, and exceptions are swallowed.
			nameEdit.setHint(TextUtils.isEmpty(name) ? "" : name);
		} catch (Exception ex) {}
	}
	
	private void initViews(){
		setViewHeightRatio(findViewById(R.id.update_title));
		titleBackIcon = (ImageView) findViewById(R.id.title_back_ib);
		titleBackLayout =(RelativeLayout) findViewById(R.id.title_back_rl);
		titleText = (TextView)findViewById(R.id.public_title_tv);
		completeButton = (Button)findViewById(R.id.update_complete);
		nameEdit = (LoginEditText)findViewById(R.id.update_name);
		
		titleText.setText("修改用户名");
		titleBackIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		
		// The back icon and its enclosing layout both get the listener, and onClick treats the two
		// ids the same way.
		titleBackIcon.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_back_ib:
			case R.id.title_back_rl:				
				onBackPressed();
				break;
			case R.id.update_complete:
				submitName();
				break;
			default:break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if(!submitting) finish();
	}
	
	/**
	 * The Handler is created with the activity, so it is bound to the main thread's looper.
	 */
	Handler handler = new Handler();
	
	private void submitName(){
		// Blank or whitespace-only input, such as "  ", only shows a toast. Otherwise the name is
		// sent untrimmed.
		String name = String.valueOf(nameEdit.getText());
		if(TextUtils.isEmpty(name.trim())){
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_LONG).show();
		}else{			
			String uid = AccountManager.getInstance().getTypeId();
			// The callback receives this activity twice, Integer.class and the name. The last API
			// argument is null.
			UserApi.updateHeadImage(new UpdateNickNameCallback(this, this, Integer.class, name), uid, name, null);
		}
	}		
	
	/**
	 * The task is built once for each activity instance and holds a reference to it.
	 */
	Runnable submitRunnable = new UpdateNickNameFinishTask(this);
}
