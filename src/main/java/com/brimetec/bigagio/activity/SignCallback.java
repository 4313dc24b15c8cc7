/*
 * Handles the sign-in request made from GetAwardActivity. start sets the activity's signing flag,
 * and both success and error hide the sign progress and clear the flag. Only a result of 1 counts
 * as signed. In that case the activity's awardUnit is updated, and the button text, integral
 * display and day view are brought in line with it.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.tool.ActionTracker;

class SignCallback extends ApiCallback {
	final GetAwardActivity signActivity;

	SignCallback(GetAwardActivity signActivity, Context context,
			Class t) {
		super(context, t);

		this.signActivity = signActivity;
	}

	public void success(Object object) {
		handleSuccess((Integer) object);

	}

	public void start() {
		super.start();
		this.signActivity.signing = true;
	}

	public void handleSuccess(Integer result) {
		super.success(result);
		this.signActivity.hideSignProgress();
		// Any other result only ends the progress, and the award state stays as it was.
		if (result == 1) {
			ActionTracker.trackSignIn(this.signActivity);

			this.signActivity.awardUnit.setIsSign(1);
			// The count wraps after seven days: 7 becomes 1, and 3 becomes 4.
			this.signActivity.awardUnit
					.setSignCount(this.signActivity.awardUnit.getSignCount() == 7 ? 1
							: this.signActivity.awardUnit.getSignCount() + 1);
			// Adds the integral for this sign to the total. For example, 20 with a next-sign
			// integral of 5 gives 25.
			this.signActivity.awardUnit.setIntegral(this.signActivity.awardUnit
					.getIntegral()
					+ this.signActivity.awardUnit.getNextSignIntegral());
			this.signActivity.signButton.setText(this.signActivity.getString(
					R.string.award_sign_count, this.signActivity.awardUnit
							.getSignCount()));

			this.signActivity.showIntegral(
					this.signActivity.awardUnit.getIntegral());
			this.signActivity.dayView.advanceDay();

			this.signActivity.hide(
					this.signActivity.omissionContainer);
			this.signActivity.fadeIn(
					this.signActivity.signContainer);

			// Beyond the local awardUnit changes above, also asks the session for fresh user info.
			UserSession.getInstance(this.signActivity).refreshUserInfo();
		}

		// Reached on every success, whatever the result value, so the flag never stays set after a
		// reply.
		this.signActivity.signing = false;
	}

	public void error(int code, String msg) {
		super.error(code, msg);
		Log.e("签到错误", msg);
		this.signActivity.hideSignProgress();
		this.signActivity.signing = false;
	}
}
