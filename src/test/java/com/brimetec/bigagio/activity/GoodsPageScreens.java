package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.index.IndexActivity1;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the goods page, favourites, history and web page tests share: the API stand-in, screens
 * shown one over the other as the system does (the one below paused), the 我的 tab, the confirm
 * dialog, logging in.
 */
abstract class GoodsPageScreens extends StandIn {

	/** The screen on top, the one the user sees. */
	static Activity current;

	@Before
	public void forgetScreens() {
		current = null;
	}

	/** Shows the screen on top of the current one, which is paused as the system does. */
	static <T extends Activity> T show(Class<T> type, Intent intent) {
		if (current != null) {
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(current);
		}
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		current = screen;
		return screen;
	}

	/** Shows the screen the last startActivity asked for. */
	static <T extends Activity> T follow(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return show(type, intent);
	}

	/** The 我的 tab of the main screen, shown. */
	static View myTab() {
		IndexActivity1 main = show(IndexActivity1.class, null);
		IndexActivity1.tabHost.setCurrentTab(4);
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag("myzoe").getView();
	}

	/** Taps the confirm button of the confirm dialog the screen shows. */
	static void confirm(BaseActivity screen, String question) {
		shadowOf(Looper.getMainLooper()).idle();
		ConfirmDialog dialog = (ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("confirm");
		assertEquals(question, ((TextView) dialog.getDialog().findViewById(R.id.dia_msg_tv)).getText().toString());
		dialog.getDialog().findViewById(R.id.positive_btn).performClick();
	}

	/** Opens the goods the strip shows at this place. */
	static GoodsDetailActivity openGuessed(int place) {
		FavouritesActivity favourites = show(FavouritesActivity.class, null);
		StandIn.await(() -> favourites.guessLikeList.getAdapter() != null);
		favourites.guessLikeList.performItemClick(null, place, place);
		return follow(GoodsDetailActivity.class);
	}

	/**
	 * Logs in through the login screen, shown over the current screen, which comes back when the
	 * login screen has closed; answers the user's ID.
	 */
	static String logInAs(String phone, String password) {
		Instrumentation system = InstrumentationRegistry.getInstrumentation();
		if (current != null) {
			system.callActivityOnPause(current);
		}
		system.callActivityOnPause(StandIn.logIn(phone, password));
		if (current != null) {
			system.callActivityOnResume(current);
		}
		return userId(phone);
	}

	static String userId(String phone) {
		return StandIn.server.store().userByPhone(phone).getString("ID");
	}
}
