package com.brimetec.bigagio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.api.ApiClient;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.b.TaskExecutor;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.search.SearchDbHelper;
import com.brimetec.bigagio.standin.ApiServer;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share (they extend it): the API stand-in for the test class, a clean app for
 * each test, the app's background work ended within the test that started it, and logging in
 * through the app's own login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {

	public static ApiServer server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		server = new ApiServer().start();
	}

	/**
	 * The app's client keeps its connections to the stand-in for later requests; the next class's
	 * stand-in is a new server, and a request sent on a connection to this one fails.
	 */
	@AfterClass
	public static void stopStandIn() {
		server.stop();
		ApiClient.client.getHttpClient().getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	}

	@Before
	public void resetApp() throws Exception {
		reset();
	}

	/**
	 * The replies of the requests a test's app sent, still running on the app's static thread pool,
	 * would otherwise reach the main looper of a later test (its singletons, event bus and screens)
	 * or a stand-in of a later class; and the stand-ins' settings end with the test.
	 */
	@After
	public void endTest() {
		settle();
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("stub.")) {
				System.clearProperty(key);
			}
		}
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
	 * Runs the main looper until the app's background tasks and requests have ended and what their
	 * replies set off has run too.
	 */
	public static void settle() {
		await(() -> {
			CountDownLatch queued = new CountDownLatch(1);
			// The app's one background task thread runs in order: what it had queued has run
			TaskExecutor.execute(queued::countDown);
			try {
				queued.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			return Requests.of().out.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
		});
	}

	/**
	 * loopj's thread pool for the app's requests (as AsyncHttpClient makes it), counting each
	 * request from its sending until it has ended, when its reply is on the main looper.
	 */
	private static final class Requests extends ThreadPoolExecutor {
		final AtomicInteger out = new AtomicInteger();

		Requests() {
			super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
		}

		static Requests of() {
			if (!(ApiClient.client.getThreadPool() instanceof Requests)) {
				ApiClient.client.setThreadPool(new Requests());
			}
			return (Requests) ApiClient.client.getThreadPool();
		}

		@Override
		public void execute(Runnable request) {
			out.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable thrown) {
			out.decrementAndGet();
		}
	}

	/**
	 * For @Before: each test gets a new application, so the app's singletons and static fields that
	 * keep the last one's preferences, files or screens are dropped, and the session cookie of an
	 * earlier test goes too. So does the event bus, on which screens an earlier test left resumed
	 * would still show the dialogs posted now. The stand-in SDKs' settings start as in a new process.
	 */
	public static void reset() throws Exception {
		ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
		ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
		ReflectionHelpers.setStaticField(SearchDbHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		IndexActivity1.tabHost = null;
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateListener(null);
		Requests.of();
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
