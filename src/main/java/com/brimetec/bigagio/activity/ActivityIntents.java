/*
 * Static helpers that build explicit Intents for the login, settings, shake and hongbao list
 * screens. The caller starts the returned Intent. setClearTopFlags changes an existing Intent
 * instead of building one.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.content.Intent;

public class ActivityIntents {
	public static Intent createLoginIntent(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	public static Intent createSettingsIntent(Context context) {
		return new Intent(context, SettingsActivity.class);
	}

	/**
	 * setFlags replaces any flags already on the Intent rather than adding to them.
	 */
	public static void setClearTopFlags(Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	/**
	 * The three extras go under the keys leftShakeCount, ZhiFuBao and withdrawCount, and the
	 * receiving screen has to read those exact keys to get the values.
	 */
	public static Intent createShakeIntent(Context context, int count,
			String alipayAccount, int withdrawCount) {

		Intent shakeIntent = new Intent(context, ShakeShakeActivity.class);
		shakeIntent.putExtra("leftShakeCount", count);
		shakeIntent.putExtra("ZhiFuBao", alipayAccount);
		shakeIntent.putExtra("withdrawCount", withdrawCount);
		return shakeIntent;
	}

	public static Intent createHongbaoListIntent(Context context) {
		return new Intent(context, MyHongbaoListActivity.class);
	}

}
