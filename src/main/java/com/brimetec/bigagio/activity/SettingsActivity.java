/*
 * Builds the account settings screen. initViews reads AccountManager and AppConstants to set the
 * two toggles, the user type label and the version text, and shows the login-only rows only while
 * a user is logged in. Row taps go through onClick to other screens, the feedback screen, a manual
 * update check or a logout confirmation. onCreate also starts a quiet update check, and onResume
 * reloads the user name from UserSession each time. The user type chooser reports back through
 * onActivityResult, which saves the new label and compares its group with the old one.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.common.AppConstants;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zcw.togglebutton.ToggleButton;

/**
 * The activity is its own click listener, so every row registered with setOnClickListener(this) in
 * initViews is handled by the one switch in onClick.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText;
	private ImageView titleBackIcon;
	private RelativeLayout titleBackLayout;
	
	TextView picQualityText;
	ToggleButton picQualityToggle;
	private TextView youmengPushText;
	ToggleButton youmengPushToggle;
	
	private TextView userTypeText;
	private TextView nameText;
	private TextView versionText;
	
	private LinearLayout needLoginLayout;
	
	private RelativeLayout updatePasswordLayout, nameLayout, typeLayout, feedbackLayout, updateLayout, copyrightLayout,zhifubaoLayout,phoneLayout;
	
	ImageView updateDotIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
		// The update query starts on every creation of this screen, right after the views are
		// bound.
		checkUpdate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsActivity");
	    MobclickAgent.onResume(this);
		// The name is read here on every resume rather than once in initViews, so a name changed
		// in UpdateNickNameActivity shows as soon as this screen returns.
		String name = UserSession.getInstance(this).getName();
		if(nameText != null) nameText.setText(name);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsActivity");
		MobclickAgent.onPause(this);
	}
	
	private void checkUpdate(){
		// With auto pop-up turned off, the result goes to the SettingsUpdateListener set next
		// instead of the library's own dialog.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new SettingsUpdateListener(this));
		UmengUpdateAgent.update(this);
	}
	
	private void initViews(){
		setViewHeightRatio(findViewById(R.id.activity_settings_titlebar));
		picQualityText = (TextView) findViewById(R.id.settings_pic_quality);
		youmengPushText = (TextView) findViewById(R.id.settings_youmengpush);
		picQualityToggle = (ToggleButton) findViewById(R.id.settings_pic_quality_toggle);
		youmengPushToggle = (ToggleButton) findViewById(R.id.settings_youmengpush_toggle);
		findViewById(R.id.settings_pic_quality_rl).setOnClickListener(new SettingsWifiRowClickListener(this));
		findViewById(R.id.settings_youmengpush_rl).setOnClickListener(new SettingsRowClickListener(this));
		
		// The data saver label defaults to its off text. Only a saved quality of "L" turns the
		// toggle on and switches the label. "M" turns it off. Any other value leaves the toggle as
		// the layout set it.
		picQualityText.setText("省流量模式已关闭");
		youmengPushText.setText("消息通知");
		
		if("L".equals(AppConstants.DEFAULT_PIC_QUALITY)){
			picQualityToggle.setToggleOn();
			picQualityText.setText("省流量模式已开启");
		}else if("M".equals(AppConstants.DEFAULT_PIC_QUALITY)){
			picQualityToggle.setToggleOff();
		}
		
		if(AccountManager.getInstance().isUmPush()){
			youmengPushToggle.setToggleOn();
		}else{
			youmengPushToggle.setToggleOff();
		}
		// Both listeners are attached only after the starting states above are set.
		youmengPushToggle.setOnToggleChanged(new SettingsPushToggleListener(this));
		picQualityToggle.setOnToggleChanged(new SettingsDataSaverToggleListener(this));

		needLoginLayout = (LinearLayout) findViewById(R.id.settings_user_needlogin_lin);
		// Logged-in users see the account rows and the logout button. Among them, the password row
		// is visible only when the oauth type is "phone".
		if(AccountManager.getInstance().isLogin()){
			needLoginLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.settings_logout_btn).setVisibility(View.VISIBLE);
			if(AccountManager.getInstance().getOauthType().equals("phone")){
				findViewById(R.id.settings_update_password_rl).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.settings_update_password_rl).setVisibility(View.GONE);
			}
		}else{
			needLoginLayout.setVisibility(View.GONE);
			findViewById(R.id.settings_logout_btn).setVisibility(View.GONE);
		}
		titleBackIcon = (ImageView) findViewById(R.id.title_back_ib);
		titleBackIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		titleBackLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleBackLayout.setOnClickListener(new SettingsBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText(R.string.settings_title);
		
		updateDotIcon = (ImageView) findViewById(R.id.settings_update_dot_iv);
		
		userTypeText = (TextView) findViewById(R.id.settings_user_type_tv);
		// The profile value is used first, and getTypeValue is the fallback when it is the "无"
		// default. The stored "女" and "男" are mapped to the same display labels that the chooser
		// returns to onActivityResult. Any other stored value is shown unchanged.
		String userType = AccountManager.getInstance().getProfileValue("userType", "无");
		if(userType.equals("无")){
			String typeValue = AccountManager.getInstance().getTypeValue("userType", "无");
			userTypeText.setText(typeValue);
		}else{
			if(userType.equals("女")){
				userTypeText.setText("萌妹子");
			}else if(userType.equals("男")){
				userTypeText.setText("纯爷们");
			}else{
			userTypeText.setText(userType);
			}
		}
		
		typeLayout = (RelativeLayout) findViewById(R.id.settings_type_rl);
		feedbackLayout = (RelativeLayout) findViewById(R.id.settings_feedback_rl);
		updateLayout = (RelativeLayout) findViewById(R.id.settings_update_rl);
		copyrightLayout = (RelativeLayout) findViewById(R.id.settings_copyright_rl);
		updatePasswordLayout = (RelativeLayout) findViewById(R.id.settings_update_password_rl);
		nameLayout = (RelativeLayout) findViewById(R.id.settings_name_rl);
		zhifubaoLayout = (RelativeLayout)findViewById(R.id.settings_zhifubao_account_rl);
		phoneLayout = (RelativeLayout)findViewById(R.id.settings_phone_rl);
		
		
		nameText = (TextView) findViewById(R.id.settings_name_et);
		// Each of these rows is handled by a case in onClick.
		typeLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		copyrightLayout.setOnClickListener(this);
		updatePasswordLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		zhifubaoLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		
		versionText = (TextView) findViewById(R.id.settings_version_num_tv);
		
		// The version name comes from the package manager and is shown with a "v" prefix, so 2.1
		// is shown as v2.1.
		PackageManager packageManager = getPackageManager();  
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText("v"+packInfo.versionName);//获取版本号
		
		
		findViewById(R.id.settings_address_rl).setOnClickListener(this);
		findViewById(R.id.settings_logout_btn).setOnClickListener(this);
		
		findViewById(R.id.settings_copyright_rl).setOnClickListener(this);
		findViewById(R.id.settings_offer_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settings_name_rl:
				launch(UpdateNickNameActivity.class);
				break;
			case R.id.settings_update_password_rl:
				launch(UpdatePasswordActivity.class);
				break;
			case R.id.settings_zhifubao_account_rl:
				launch(AlipayBindActivity.class);
				break;
			case R.id.settings_phone_rl:
				launch(PhoneBindActivity.class);
				break;
			case R.id.settings_type_rl:
				 // The chooser's answer is recognised in onActivityResult by the result code 999
				 // that it sets.
				 Intent newIntent = new Intent();
				 newIntent.setClass(SettingsActivity.this, UserChooserActivity.class);
				 startActivityForResult(newIntent,888); 
				break;
				
			case R.id.settings_feedback_rl:
				FeedbackAgent agent = new FeedbackAgent(this);
		        agent.startFeedbackActivity();
				break;
			case R.id.settings_update_rl:
				// For a manual check, auto pop-up is switched back on and a forced query is made.
				// A loading dialog is shown, and SettingsUpdateCheckListener replaces the listener
				// that checkUpdate set.
				UmengUpdateAgent.setUpdateAutoPopup(true);
				UmengUpdateAgent.forceUpdate(this);
				showDialog(new LoadingDialog("正在检查更新..."));
				UmengUpdateAgent.setUpdateListener(new SettingsUpdateCheckListener(this));
				break;
			case R.id.settings_copyright_rl:
				Intent intent1 = new Intent();
				intent1.setClass(SettingsActivity.this, MyZoeWebviewActivity.class);
				intent1.putExtra("url","http://api.shop.example/app/publice_page?title=sys_about");
				intent1.putExtra("title","关于");
				intent1.putExtra("type", 9);
				startActivity(intent1);	
				break;
			case R.id.settings_logout_btn:
				confirmLogout();
				break;
			default:
				break;				
		}
	
	}
	
	//注销确认
	private void confirmLogout(){
		// The dialog is shown only while logged in. Its confirm action is a
		// SettingsLogoutClickListener, and cancel has no listener.
		if(AccountManager.getInstance().isLogin()){
			showDialog(new ConfirmDialog("注销", "确定", new SettingsLogoutClickListener(this), "取消", null));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode){
			case 999:
				// A result without data is ignored.
				if(data == null){return;}
				// The old label is read before the text is replaced, so the two can be compared
				// below.
				String oldType = userTypeText.getText().toString();
				Bundle bundle=data.getExtras();
				String type = bundle.getString("type");
				userTypeText.setText(""+type);
				AccountManager.getInstance().setProfileValue("userType", type);
				
				// Each label maps to a group: the two female labels to "女", the two male labels to
				// "男", and "辣妈" to itself. Any other label gets an empty mark. Changing 萌妹子 to 女汉子
				// gives 女 both times, so nothing happens. Changing 萌妹子 to 纯爷们 gives 女 and then 男,
				// so AppConstants.IS_TEST_MODE is set to true.
				String newMark = "";
				String oldMark = "";
				if(type.equals("萌妹子") || type.equals("女汉子")){
					newMark = "女";
				}
				if(type.equals("纯爷们") || type.equals("伪娘")){
					newMark = "男";
				}
				if(type.equals("辣妈")){
					newMark = "辣妈";
				}
				if(oldType.equals("萌妹子") || oldType.equals("女汉子")){
					oldMark = "女";
				}
				if(oldType.equals("纯爷们") || oldType.equals("伪娘")){
					oldMark = "男";
				}
				if(oldType.equals("辣妈")){
					oldMark = "辣妈";
				}
				
				if(!newMark.equals(oldMark)){
					AppConstants.IS_TEST_MODE = true;
				}
			break;
		}
	}
}
