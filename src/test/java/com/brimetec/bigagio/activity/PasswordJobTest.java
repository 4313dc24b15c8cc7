/*
 * Drives the password screens end to end against the test server's store. The reset path starts at
 * the login screen, reads back the SMS code the store recorded and sets a new password. The change
 * path starts from Settings and has to pass client checks and then the server's old-password
 * check. Each test ends by logging in with the new password, which shows that the server now holds
 * it.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.login.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password reset by SMS from the login screen; a password changed from Settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest extends AccountJobs {

	@Test
	public void resetBySmsCodeLogsTheUserInWithTheNewPassword() {
		// The new user's ID is kept so the session that the reset fills in can be matched to this
		// same account.
		String id = server.store().addUser("13900000030", "secret1").getString("ID");
		LoginActivity login = show(LoginActivity.class, null);
		login.findViewById(R.id.login_user_reset_pass_tv).performClick();
		ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
		type(reset, R.id.reset_phone, "13900000030");
		reset.findViewById(R.id.reset_btn_code).performClick();
		// Waiting for the code button to turn disabled lets the code request finish before the
		// code is read back from the store's authcodes records.
		await(() -> !reset.codeButton.isEnabled());
		type(reset, R.id.reset_code, server.store().records("authcodes", "13900000030").get(0).getString("Code"));
		type(reset, R.id.reset_password, "secret9");
		reset.findViewById(R.id.reset_complete).performClick();
		awaitToast("重置密码成功");
		// A successful reset also logs the user in: the session carries the ID of the account
		// added above.
		assertEquals(id, UserSession.getInstance(reset).getUserLoginUnit().getUserID());
		later(400);
		returnTo(login, reset);
		// The reset screen returns RESULT_OK to the login screen, which then finishes itself.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());

		logIn("13900000030", "secret9");
	}

	@Test
	public void resetAsksForARegisteredPhone() {
		ResetPasswordActivity reset = show(ResetPasswordActivity.class, null);
		type(reset, R.id.reset_phone, "13900000031");
		reset.findViewById(R.id.reset_btn_code).performClick();
		awaitToast("请输入您注册时使用的电话号码~");
	}

	@Test
	public void changeFromSettingsChecksTheOldPassword() throws Exception {
		logIn("13900000032", "secret1");
		SettingsActivity settings = openSettings(null);
		View row = settings.findViewById(R.id.settings_update_password_rl);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		UpdatePasswordActivity update = follow(UpdatePasswordActivity.class);
		// Three failures come in order: an empty old password, then a 5-character new password
		// (below the 6-14 range), then a wrong old password that the server rejects while the
		// screen stays open.
		update.findViewById(R.id.update_complete).performClick();
		assertEquals("请输入原密码", toast());
		type(update, R.id.update_old_password, "secret0");
		type(update, R.id.update_new_password, "12345");
		update.findViewById(R.id.update_complete).performClick();
		assertEquals("密码长度6-14", toast());

		type(update, R.id.update_new_password, "secret2");
		update.findViewById(R.id.update_complete).performClick();
		awaitToast("修改密码失败");
		assertFalse(update.isFinishing());
		type(update, R.id.update_old_password, "secret1");
		update.findViewById(R.id.update_complete).performClick();
		awaitToast("修改密码成功");
		later(400);
		assertTrue(update.isFinishing());

		reset();
		logIn("13900000032", "secret2");
	}
}
