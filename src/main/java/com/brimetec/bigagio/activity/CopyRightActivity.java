/*
 * Shows the About screen with a standard back title bar, the installed app's version name read
 * from the package manager, and the website address as a coloured, tappable link.
 */
package com.brimetec.bigagio.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @Title: CopyRightActivity.java
 * @Package com.brimetec.bigagio.activity
 * @Description: 关于我们
 */
public class CopyRightActivity extends BaseActivity {

	/* 网站 */
	private TextView websiteText;
	/* 标题栏返回 */
	private RelativeLayout backLayout;
	private ImageView backImage;
	private TextView titleText;
	/* 版本 */
	private TextView versionText;

	/* 活动状态 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_copyright);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("CopyRightActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("CopyRightActivity");
		MobclickAgent.onPause(this);
	}

	/** 初始化 */
	private void initViews() {

		/* 处理标题栏 */
		setViewHeightRatio(findViewById(R.id.cr_titlebar));
		backImage = (ImageView) findViewById(R.id.title_back_ib);
		backImage.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new CopyRightBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText(R.string.about_us);

		/* 版本信息 */
		versionText = (TextView) findViewById(R.id.cr_app_version_name);
		// 获取包管理器
		PackageManager pkManager = getPackageManager();
		// 获取包信息
		PackageInfo packageInfo = null;
		try {
			// Flags of 0 ask only for basic package data, which is enough to read versionName.
			packageInfo = pkManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If this package can't be found, packageInfo stays null and the version view keeps
			// whatever text the layout gave it.
			e.printStackTrace();
		}
		if (packageInfo != null) {
			String versionName = packageInfo.versionName;
			versionText.setText(versionName);
		}

		/* 网站 */
		websiteText = (TextView) findViewById(R.id.cr_guanwang_tv);
		// The span ranges below run from 0 to the text length, so they cover the whole address.
		SpannableString ss = new SpannableString("www.appsite.example");
		// URLSpan opens the http address when tapped, but only once a LinkMovementMethod is set on
		// the view.
		ss.setSpan(new URLSpan("http://www.appsite.example"), 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The foreground colour span overrides the default link colour across the same range.
		ss.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.offical_color1)), 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		websiteText.setText(ss);
		// Without this movement method, taps on the URLSpan are not sent to the link and nothing
		// opens.
		websiteText.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
