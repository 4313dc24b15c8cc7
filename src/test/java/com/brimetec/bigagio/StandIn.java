package com.brimetec.bigagio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.search.SearchDbHelper;
import com.brimetec.bigagio.standin.ApiServer;

import org.robolectric.Robolectric;

import de.greenrobot.event.EventBus;

import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the API stand-in, waiting for replies on the main looper, a clean
 * app state for each test and logging in through the app's own login screen.
 */
public final class StandIn {

	public static ApiServer server;

	private StandIn() {
	}

	/** For @BeforeClass. */
	public static ApiServer start() throws Exception {
		server = new ApiServer().start();
		return server;
	}

	/** For @AfterClass. */
	public static void stop() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, or fails after 20 seconds. */
	public static void await(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * For @Before: each test gets a new application, so the app's singletons that keep the last
	 * one's preferences or files are dropped, and the session cookie of an earlier test goes too.
	 * So does the event bus, on which screens an earlier test left resumed would still show the
	 * dialogs posted now.
	 */
	public static void reset() throws Exception {
		for (Class<?> holder : new Class<?>[] { AccountManager.class, UserSession.class, SearchDbHelper.class,
				EventBus.class }) {
			java.lang.reflect.Field instance = holder.getDeclaredField(
					holder == EventBus.class ? "defaultInstance" : "instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		UserApi.clearCookies();
	}

	/**
	 * Logs in with the phone and password on the login screen, making the account in the
	 * stand-in first when it has none, and waits until the screen has closed.
	 */
	public static LoginActivity logIn(String phone, String password) {
		if (server.store().userByPhone(phone) == null) {
			server.store().addUser(phone, password);
		}
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText(phone);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.login_user_login_btn).performClick();
		await(login::isFinishing);
		return login;
	}
}
