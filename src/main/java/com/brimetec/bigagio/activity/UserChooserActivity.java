/*
 * Lets the user choose one of five identity types with radio buttons. On creation it requests the
 * server's type list through UserApi.getUserTypes. Checking a button maps its label to a type name
 * and a two-digit code in AccountManager, looks up the matching type id in userTypes, and sends it
 * through UserApi.updateTypeId. When started with the "fromloading" extra, the choice is also
 * saved as a profile value, and the screen finishes and opens GuideActivity.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.appstart.GuideActivity;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.unit.UserType;
import com.brimetec.bigagio.unit.UserTypeList;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserChooserActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	RadioGroup genderGroup;//单选
	RadioButton femaleRadio;//“萌妹子”在此处选中
	RadioButton maleRadio;//“纯爷们”在此处选中
	RadioButton freakyFemaleRadio;//“辣妈”在此处选中
	RadioButton weiMaleRadio;// 伪娘在此处选中
	RadioButton weiFemaleRadio;// 女汉子在此处选中
	ImageView headImage;
	/**
	 * This is read by updateUserType; while it is null the lookup is skipped and an empty type id
	 * is sent.
	 */
	UserTypeList userTypes;//类型list
	boolean fromLoading = false;//是否是从loadiing页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_chooser);
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves fromLoading false, so the choice only sends the update and
			// stays on this screen.
			fromLoading = intent.getBooleanExtra("fromloading", false);//判断是不是从加载页面进来的
		}
	}

	@Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserChooserActivity");
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("UserChooserActivity");
        MobclickAgent.onPause(this);
	}
	
	private void initViews() {		
		//按屏幕宽度设置头部高度
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.llayout_indentity_head).getLayoutParams();
		// The height is screen width × 0.13333334, truncated; for a 1080 px wide screen that gives
		// 144 px.
		params.height = (int) (getScreenWidth() * 0.13333334F);
		findViewById(R.id.llayout_indentity_head).setLayoutParams(params);
		
		genderGroup = (RadioGroup) findViewById(R.id.v_radio_group_male);
		femaleRadio = (RadioButton) findViewById(R.id.rb_female);
		maleRadio = (RadioButton) findViewById(R.id.rb_male);
		freakyFemaleRadio = (RadioButton) findViewById(R.id.rb_freaky_female);
		weiMaleRadio = (RadioButton) findViewById(R.id.rb_weimale);
		weiFemaleRadio = (RadioButton) findViewById(R.id.rb_weifemale);

		// The listeners are on each button, not on the group, so unchecking a button also fires
		// onCheckedChanged; the isChecked tests drop those calls.
		femaleRadio.setOnCheckedChangeListener(this);
		maleRadio.setOnCheckedChangeListener(this);
		freakyFemaleRadio.setOnCheckedChangeListener(this);
		weiMaleRadio.setOnCheckedChangeListener(this);
		weiFemaleRadio.setOnCheckedChangeListener(this);

		// The type list request is asynchronous, so a choice made before its response arrives
		// finds no list to match.
		loadUserTypes();
	}

	private void loadUserTypes() {
		UserApi.getUserTypes(
				new UserTypeLoadCallback(this, this,
						UserTypeList.class));
	}

	/**
	 * Each label sets a type name and a code. For example, "纯爷们" gives the name "男" and the code
	 * "03". An unknown label leaves both strings empty and the stored code unchanged, but the
	 * request is still sent.
	 */
	private void updateUserType(String type) {
		String sex = "";
		String typeId = "";
		if (type.equals("萌妹子")) {
			sex = "女";
			AccountManager.getInstance().setUserTypeCode("00");
		}
		if (type.equals("纯爷们")) {
			sex = "男";
			AccountManager.getInstance().setUserTypeCode("03");
		}
		if (type.equals("辣妈")) {
			sex = "辣妈";
			AccountManager.getInstance().setUserTypeCode("02");
		}
		if (type.equals("女汉子")) {
			sex = "女汉子";
			AccountManager.getInstance().setUserTypeCode("01");
		}
		if (type.equals("伪娘")) {
			sex = "伪娘";
			AccountManager.getInstance().setUserTypeCode("04");
		}

		if (userTypes != null) {
			List<UserType> types = userTypes.getList();
			if (types.size() > 0) {
				// The first entry whose typeName equals the mapped name supplies the id; with no
				// match the id stays empty.
				for (UserType userType : types) {
					if (userType.getTypeName().equals(sex)) {
						typeId = userType.getTypeID();
						break;
					}
				}
			}
		}
		UserApi.updateTypeId(
				new UserTypeUpdateCallback(this, this, Integer.class, type, typeId), typeId);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.rb_female:
			if (isChecked) {
				// The request is sent before finish(), and GuideActivity launches after it, so
				// this screen is gone while the update is still in flight.
				if (fromLoading) {
					AccountManager.getInstance().setProfileValue("userType", "萌妹子");
					updateUserType("萌妹子");
					this.finish();
					launch(GuideActivity.class);
				} else {
					updateUserType("萌妹子");
				}
			}
			break;
		case R.id.rb_weifemale:
			if (isChecked) {
				if (fromLoading) {
					AccountManager.getInstance().setProfileValue("userType", "女汉子");
					updateUserType("女汉子");
					this.finish();
					launch(GuideActivity.class);
				} else {
					updateUserType("女汉子");
				}
			}
			break;
		case R.id.rb_freaky_female:
			if (isChecked) {
				if (fromLoading) {
					AccountManager.getInstance().setProfileValue("userType", "辣妈");
					updateUserType("辣妈");
					this.finish();
					launch(GuideActivity.class);
				} else {
					updateUserType("辣妈");
				}
			}
			break;
		case R.id.rb_male:
			if (isChecked) {
				if (fromLoading) {
					AccountManager.getInstance().setProfileValue("userType", "纯爷们");
					updateUserType("纯爷们");
					this.finish();
					launch(GuideActivity.class);
				} else {
					updateUserType("纯爷们");
				}
			}
			break;
		case R.id.rb_weimale:
			if (isChecked) {
				if (fromLoading) {
					AccountManager.getInstance().setProfileValue("userType", "伪娘");
					updateUserType("伪娘");
					this.finish();
					launch(GuideActivity.class);
				} else {
					updateUserType("伪娘");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the label to the caller with result code 999 under the "type" extra.
	 * super.onBackPressed() then closes the activity.
	 */
	void returnWithType(String typeName) {
		Intent intent = new Intent(this, IndexActivity1.class);
		intent.putExtra("type", typeName);
		setResult(999, intent);
		super.onBackPressed();
	}

}
