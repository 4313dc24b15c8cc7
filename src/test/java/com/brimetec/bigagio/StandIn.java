package com.brimetec.bigagio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.api.ApiClient;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.tool.TaskExecutor;
import com.brimetec.bigagio.dialog.ConfirmDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * What the job tests share (they extend it): the API stand-in for the test class, a clean app for
 * each test, the app's background work ended within the test that started it, the screens shown
 * one over another as the system shows them, the confirm dialog, and logging in through the app's
 * own login screen.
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
		if (!shown.isEmpty()) {
			shown.peek().pause();
		}
		settle();
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("stub.")) {
				System.clearProperty(key);
			}
		}
	}

	/** Runs the tasks due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the delayed tasks of the next milliseconds run (a screen closing 400 ms after success). */
	public static void later(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, or fails after 20 seconds. */
	public static void await(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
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
	 * loopj's thread pool for the app's requests, counting each request from its sending until it
	 * has ended, when its reply is on the main looper. It sends them one at a time, in the order
	 * sent: loopj runs every request in the client's one HttpContext, where two requests at once
	 * can pick up each other's connection and fail with "Connection has been shut down".
	 */
	private static final class Requests extends ThreadPoolExecutor {
		final AtomicInteger out = new AtomicInteger();

		Requests() {
			super(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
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
		trustStandIn();
		UserApi.clearCookies();
		shown.clear();
	}

	/** The app's clients (its API client, the image loader's connections) trust the stand-in's certificate. */
	public static void trustStandIn() throws Exception {
		SSLContext trusted = ApiServer.trusted();
		ApiClient.client.setSSLSocketFactory(new SSLSocketFactory(trusted));
		HttpsURLConnection.setDefaultSSLSocketFactory(trusted.getSocketFactory());
	}

	/** The screens shown, the top one first. As on a device, only the top one is resumed. */
	private static final Deque<ActivityController<?>> shown = new ArrayDeque<>();

	/** Shows the screen over the top one, which pauses. */
	public static <T extends Activity> T show(Class<T> screen, Intent intent) {
		if (!shown.isEmpty()) {
			shown.peek().pause();
		}
		ActivityController<T> next = Robolectric.buildActivity(screen, intent).setup();
		shown.push(next);
		return next.get();
	}

	/**
	 * The main screen, shown on the tab (0 首页, 1 值得买, 2 分类, 3 金币商城, 4 我的) once its
	 * requests are answered; the tab's fragment. A request still queued here would start, and show
	 * its loading dialog, over the next screen the test opens.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T mainTab(int tab) {
		IndexActivity1 main = show(IndexActivity1.class, null);
		IndexActivity1.tabHost.setCurrentTab(tab);
		settle();
		return (T) main.getSupportFragmentManager().findFragmentByTag(IndexActivity1.tabHost.getCurrentTabTag());
	}

	/** Shows the screen the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			return show((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Shows the screen the app started last, which must be of the given class. */
	public static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = lastStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return show(screen, intent);
	}

	/** The top screen has closed: the one under it, if any, resumes. */
	public static void closed() {
		closed(() -> {
		});
	}

	/** The top screen has closed and is destroyed, as when the user leaves it: the one under it, if any, resumes. */
	public static void left() {
		ActivityController<?> top = shown.peek();
		closed();
		top.stop().destroy();
	}

	/** The top screen has finished: its result reaches the screen that started it for one, which resumes. */
	public static void returnTo(Activity caller, Activity finished) {
		closed(() -> shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent()));
	}

	private static void closed(Runnable beforeResume) {
		shown.pop().pause();
		beforeResume.run();
		if (!shown.isEmpty()) {
			shown.peek().resume();
		}
	}

	/** The top screen was covered by one the test does not show (a web page) and comes back to the front. */
	public static void comeBack() {
		shown.peek().pause().stop().restart().start().resume();
	}

	/** The intent of the screen the app started last, or null when it started none since the last look. */
	public static Intent lastStarted() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Robolectric hands them out newest first
		Intent last = app.getNextStartedActivity();
		while (app.getNextStartedActivity() != null) {
		}
		return last;
	}

	/** The class name of the screen the app started last, or null. */
	public static String startedScreen() {
		Intent last = lastStarted();
		return last == null ? null : last.getComponent().getClassName();
	}

	/** The confirm dialog the screen shows, or null. */
	public static ConfirmDialog confirmDialog(FragmentActivity screen) {
		idle();
		return (ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("confirm");
	}

	/** Taps the button (R.id.positive_btn or negative_btn) of the confirm dialog the screen shows; its message. */
	public static String answer(FragmentActivity screen, int button) {
		Dialog dialog = confirmDialog(screen).getDialog();
		String message = text(dialog.getWindow().getDecorView(), R.id.dia_msg_tv);
		dialog.findViewById(button).performClick();
		idle();
		return message;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void awaitToast(String text) {
		await(() -> text.equals(toast()));
	}

	/**
	 * Logs in with the phone and password on the login screen, shown over the top screen, making
	 * the account in the stand-in first when it has none; the screen below comes back when the
	 * login screen has closed.
	 */
	public static LoginActivity logIn(String phone, String password) {
		if (server.store().userByPhone(phone) == null) {
			server.store().addUser(phone, password);
		}
		LoginActivity login = show(LoginActivity.class, null);
		type(login, R.id.login_user_name, phone);
		type(login, R.id.login_user_password, password);
		login.findViewById(R.id.login_user_login_btn).performClick();
		await(login::isFinishing);
		closed();
		return login;
	}

	public static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}
}
