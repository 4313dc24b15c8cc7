/*
 * Starts the splash screen from the real launcher intent and steps Robolectric's main looper by
 * clock time to check what happens around the splash delay. launch records the uptime just before
 * setup. idleUntil advances the looper to an absolute time measured from that uptime, then waits
 * until the server store holds the expected number of install reports. On a first launch the tests
 * expect a shortcut broadcast, an install report with the shadow device id, and the guide, whose
 * last page's start button opens the index. A later launch, marked in the "first" preferences,
 * should go straight to the index with no broadcast.
 */
package com.brimetec.bigagio.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The app launched as the launcher does: splash, then the guide on the first launch only. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends StandIn {

	/** Starts the splash as the launcher does and returns the clock time at which it was created. */
	static long launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry is not the splash activity.
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class, intent);
		// Read before setup, so any delay the splash schedules during creation is measured from no
		// earlier than this time.
		long created = SystemClock.uptimeMillis();
		splash.setup();
		return created;
	}

	/** Runs the main looper to the given clock time, then until the install reports have arrived. */
	static void idleUntil(long time, int installs) throws InterruptedException {
		// idleFor takes a duration, so the absolute target becomes the time left until it. For
		// example, created + 1950 with the clock at created + 40 idles 1910 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - SystemClock.uptimeMillis()));
		// With installs at 0 the wait ends at once.
		await(() -> server.store().installs().size() >= installs);
	}

	@Test
	public void firstLaunchMakesShortcutReportsInstallAndShowsGuide() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The install report must carry the device id set here.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		long created = launch();
		// Just before two seconds nothing has been started yet.
		idleUntil(created + 1950, 0);
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// By 2100 ms the guide must have been started and one install reported.
		idleUntil(created + 2100, 1);
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());
		assertEquals(List.of(new Store.Install("android", "860000000000001", "official")),
				server.store().installs());
		Intent guide = shadowOf(app).getNextStartedActivity();
		assertEquals(GuideActivity1.class.getName(), guide.getComponent().getClassName());

		GuideActivity1 guideActivity = show(GuideActivity1.class, guide);
		ViewPager pager = guideActivity.findViewById(R.id.guide_vp);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps without animation to the third and last of the three pages.
		pager.setCurrentItem(2, false);
		idle();
		View start = null;
		for (Fragment page : guideActivity.getSupportFragmentManager().getFragments()) {
			// The pager counts pages from 0 but the fragments' index argument counts from 1, so
			// page 2 is the fragment with index 3, the one holding the start button.
			if (page.getArguments().getInt("index") == 3) {
				start = page.getView().findViewById(R.id.guide_startBtn);
			}
		}
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(IndexActivity1.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guideActivity.isFinishing());
	}

	@Test
	public void splashLeftBeforeItsDelayOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
		// The splash is left and destroyed before its delay, so by 2100 ms its delayed start must
		// have opened nothing.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		later(2100);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void laterLaunchGoesStraightToIndex() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes the flag synchronously, so launch reads false.
		app.getSharedPreferences("first", 0).edit().putBoolean("isFirst", false).commit();
		idleUntil(launch() + 2100, 0);
		assertEquals(IndexActivity1.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A later launch sends no shortcut broadcast.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
