/*
 * Reads saved settings through one eagerly made instance; each call reads the application's
 * preferences afresh, nothing cached.
 */
package com.brimetec.bigagio.common;

import com.brimetec.bigagio.base.TbkApplication;

/**
 * 应用保存的设置。
 */
public class SettingsManager {
	private static final SettingsManager instance = new SettingsManager();

	public static SettingsManager getInstance() {
		return instance;
	}

	/** 摇奖提醒（签到页、摇一摇页的“提醒”开关），默认打开 */
	public boolean isShakeAlarmEnabled() {
		return TbkApplication.getInstance().getPreferences().getBoolean(AppConstants.SIGN_REMINDER_KEY, true);
	}
}
