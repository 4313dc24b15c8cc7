/*
 * Exercises GetAwardActivity's daily sign-in against the fake server: the coins added, the streak
 * counter, the wrap after day seven, the missed-coins panel and the route from another tab. open
 * seeds one field of a new user record before logging in. Each test therefore starts from a
 * different state with the same steps. open and sign both wait for the asynchronous load or
 * sign-in, then run the day animation to its end before the caller asserts.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.index.IndexActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily sign-in on GetAwardActivity, opened from the home tab's sign button. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest extends PointsJobs {

	/** Logs the user in, with the record changed first, and opens the sign-in from the home tab. */
	public static GetAwardActivity open(String phone, String field, int value) {
		// The field is written on the server before logIn, so the screen's first load already sees
		// the seeded value.
		server.store().addUser(phone, "secret1").put(field, value);
		logIn(phone, "secret1");
		IndexActivity1 index = show(IndexActivity1.class, null);
		index.findViewById(R.id.index_tab_sign).performClick();
		GetAwardActivity award = follow(GetAwardActivity.class);
		// awardUnit stays null until the sign-in data arrives. Waiting on it keeps the assertions
		// off an empty screen.
		await(() -> award.awardUnit != null);
		animate();
		return award;
	}

	/** Runs the day view's animation to its end. */
	static void animate() {
		later(3000);
	}

	/**
	 * The button is award_sign_btn normally, or award_omission_btn on the missed-coins panel. The
	 * wait ends only when signing is false and the day reports IsSign 1, so both the request and
	 * the refresh have finished.
	 */
	static void sign(GetAwardActivity award, int button) {
		award.findViewById(button).performClick();
		await(() -> !award.signing && award.awardUnit.getIsSign() == 1);
		animate();
	}

	@Test
	public void signInAddsTheDaysCoinsOnceADay() {
		// Starting at 20 coins, the first sign-in adds 5, so 20 + 5 = 25. SignCount and IsSign
		// become 1, and one integral record of type 签到 with Sum 5 is written.
		GetAwardActivity award = open("13900000321", "Integral", 20);
		JSONObject user = server.store().userByPhone("13900000321");
		assertEquals("签到领5金币", text(award, R.id.award_sign_btn));
		assertEquals("20", text(award, R.id.title_right_tv));

		sign(award, R.id.award_sign_btn);
		assertEquals("已连续签到1天", text(award, R.id.award_sign_btn));
		assertEquals("25", text(award, R.id.title_right_tv));
		assertEquals("明天签到多领10金币", award.tipLeftText.getText().toString());
		assertEquals("25 1 1", user.get("Integral") + " " + user.get("SignCount") + " " + user.get("IsSign"));
		JSONObject record = server.store().records("integral", user.getString("ID")).get(0);
		assertEquals("签到 5", record.get("RecordType") + " " + record.get("Sum"));

		// Signed in today: the screen, opened again, asks nothing more
		GetAwardActivity again = show(GetAwardActivity.class, null);
		await(() -> again.awardUnit != null);
		again.findViewById(R.id.award_sign_btn).performClick();
		assertEquals(false, again.signing);
		assertEquals("已连续签到1天", text(again, R.id.award_sign_btn));
		assertEquals(25, user.getIntValue("Integral"));

		award.findViewById(R.id.award_tip_tv).performClick();
		Intent rules = lastStarted();
		assertEquals(MyZoeWebviewActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("http://api.app.example/app/publice_page?title=sys_signin_explain", rules.getStringExtra("url"));
	}

	@Test
	public void theSeventhDayWrapsToTheFirst() {
		// With SignCount 7 the next sign-in starts over at day 1. The record, seeded with no
		// coins, ends at 5 coins and SignCount 1, and presentView turns VISIBLE.
		GetAwardActivity award = open("13900000322", "SignCount", 7);
		assertEquals(View.INVISIBLE, award.presentView.getVisibility());
		sign(award, R.id.award_sign_btn);
		JSONObject user = server.store().userByPhone("13900000322");
		assertEquals("5 1", user.get("Integral") + " " + user.get("SignCount"));
		assertEquals("已连续签到1天", text(award, R.id.award_sign_btn));
		assertEquals(View.VISIBLE, award.presentView.getVisibility());
	}

	@Test
	public void missedCoinsShowTheirPanelUntilTheNextSignIn() {
		// A MissIntegral of 30 swaps the sign container for the omission panel, whose message
		// names the 30 coins. Signing from that panel's button sets MissIntegral to 0 and swaps
		// the containers back.
		GetAwardActivity award = open("13900000323", "MissIntegral", 30);
		assertEquals(View.VISIBLE, award.omissionContainer.getVisibility());
		assertEquals(View.GONE, award.signContainer.getVisibility());
		assertEquals("亲~好久不来，你白白\n损失30个金币啊，心塞~~~", text(award, R.id.award_omission_text));

		sign(award, R.id.award_omission_btn);
		assertEquals(View.GONE, award.omissionContainer.getVisibility());
		assertEquals(View.VISIBLE, award.signContainer.getVisibility());
		assertEquals(0, server.store().userByPhone("13900000323").getIntValue("MissIntegral"));
	}

	@Test
	public void myTabOpensTheSignInToo() {
		// The my_shakeshake_rl row on the tab at index 4 starts GetAwardActivity.
		mainTab(4).getView().findViewById(R.id.my_shakeshake_rl).performClick();
		assertEquals(GetAwardActivity.class.getName(), startedScreen());
	}
}
