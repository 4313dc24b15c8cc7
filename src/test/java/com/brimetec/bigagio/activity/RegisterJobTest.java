/*
 * Runs registration from the login screen against the test server. The SMS code is read from the
 * store's authcodes, and a wrong code is tried before the right one. After success, the portrait
 * screen takes a nickname and an album picture cropped by CropImage, and the server must serve the
 * same bytes. The second test checks client input errors, and that a registered phone gets a
 * confirm dialog instead of a code. Native graphics mode lets the written picture be decoded and
 * cropped.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Registering from the login screen: SMS code, phone and password, then nickname and portrait. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterJobTest extends AccountJobs {

	@Test
	public void registerBySmsCodeThenNicknameAndAlbumPortrait() throws Exception {
		LoginActivity login = show(LoginActivity.class, null);
		login.findViewById(R.id.login_user_register_btn).performClick();
		RegisterActivity register = follow(RegisterActivity.class);
		type(register, R.id.register_phone, "13900000020");
		register.findViewById(R.id.register_btn_code).performClick();
		await(() -> !register.codeButton.isEnabled());
		// While disabled, the button shows a countdown ending in s后重新获取.
		assertTrue(register.codeButton.getText().toString().endsWith("s后重新获取"));

		String code = server.store().records("authcodes", "13900000020").get(0).getString("Code");
		// One extra digit makes the code wrong, so the first try must fail with the code error
		// toast.
		type(register, R.id.register_code, code + "9");
		type(register, R.id.register_password, "secret1");
		register.findViewById(R.id.register).performClick();
		awaitToast("验证码好像有问题～");
		type(register, R.id.register_code, code);
		register.findViewById(R.id.register).performClick();
		awaitToast("注册成功");
		later(400);

		UploadPortraitActivity portrait = follow(UploadPortraitActivity.class);
		type(portrait, R.id.register_name, "新朋友");
		portrait.findViewById(R.id.register_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.avatar_pop_from_album).performClick();
		// The album choice starts an ACTION_PICK intent, which the test answers with the file URI
		// of a picture it writes into the cache directory.
		Intent pick = lastStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(portrait.getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			writePicture(out, 30, 50);
		}
		shadowOf(portrait).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		CropImage crop = follow(CropImage.class);
		// Saving the crop leaves a file at the path in CropImage's IMAGE_PATH extra, and its bytes
		// must equal those served from the user's HeadImgUrl.
		tap(crop.getWindow().getDecorView(), "保存");
		returnTo(portrait, crop);
		portrait.findViewById(R.id.register_complete).performClick();
		awaitToast("上传成功");
		later(400);
		// Closing unwinds portrait, then register, and login finishes with RESULT_OK.
		returnTo(register, portrait);
		returnTo(login, register);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());

		JSONObject user = server.store().userByPhone("13900000020");
		assertEquals("新朋友", user.getString("Name"));
		try (InputStream served = new URL(user.getString("HeadImgUrl")).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(crop.getIntent().getStringExtra(CropImage.IMAGE_PATH)).toPath()),
					served.readAllBytes());
		}
		assertTrue(AccountManager.getInstance().isLogin());
		await(() -> "新朋友".equals(UserSession.getInstance(login).getName()));
	}

	@Test
	public void aTakenPhoneAndInvalidInputAreRefused() {
		server.store().addUser("13900000021", "secret1");
		RegisterActivity register = show(RegisterActivity.class, null);
		register.findViewById(R.id.register_btn_code).performClick();
		assertEquals("请输入手机号", toast());
		// A 10-digit phone fails the format check.
		type(register, R.id.register_phone, "1390000002");
		register.findViewById(R.id.register_btn_code).performClick();
		assertEquals("手机号码格式不对哦~", toast());
		type(register, R.id.register_phone, "13900000022");
		register.findViewById(R.id.register).performClick();
		assertEquals("请输入验证码", toast());
		type(register, R.id.register_code, "123456");
		// A 5-character password is below the 6-14 range.
		type(register, R.id.register_password, "12345");
		register.findViewById(R.id.register).performClick();
		assertEquals("密码长度6-14", toast());

		type(register, R.id.register_phone, "13900000021");
		register.findViewById(R.id.register_btn_code).performClick();
		// For a registered phone no code is stored; instead a dialog tagged confirm appears, and
		// answering it closes the register screen.
		await(() -> register.getSupportFragmentManager().findFragmentByTag("confirm") != null);
		assertTrue(server.store().records("authcodes", "13900000021").isEmpty());
		assertEquals("这个号码已经被注册过了，请换一个手机号注册或直接登录~", answer(register, R.id.positive_btn));
		assertTrue(register.isFinishing());
	}
}
