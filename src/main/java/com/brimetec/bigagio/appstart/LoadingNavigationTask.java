/*
 * Runs once after the splash delay. On the first launch it requests a shortcut, reports the
 * install and opens the guide. On later launches it opens the main index instead. In both cases
 * the splash screen finishes.
 */
package com.brimetec.bigagio.appstart;

import android.content.Intent;

import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.index.IndexActivity1;

class LoadingNavigationTask implements Runnable {
	final LoadingActivity loadingActivity;

	LoadingNavigationTask(LoadingActivity activity) {
		this.loadingActivity = activity;
	}

	@Override
	public void run() {
		boolean isFirst = this.loadingActivity.isFirstLaunch();
		String channel = TbkApplication.getInstance().getChannel();
		if (isFirst) {
			// 创建快捷方式
			this.loadingActivity.createShortcut();
			// A failed report is ignored, so navigation still goes ahead.
			try {
				this.loadingActivity.reportFirstInstall(channel);
			} catch (Exception e) {

			}
			Intent intent = new Intent();
			// 第一次进入
			intent.setClass(this.loadingActivity, GuideActivity1.class);
			this.loadingActivity.startActivity(intent);

			this.loadingActivity.finish();
		} else {
			// 不是第一次进入
			this.loadingActivity.launch(IndexActivity1.class);
			this.loadingActivity.finish();
		}
	}
}
