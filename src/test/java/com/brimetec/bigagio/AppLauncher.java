/*
 * Starts the app from its launch intent under Robolectric, with a local ApiServer answering its
 * requests, and saves a PNG of each screen it reaches. It goes from the splash to the guide pages
 * to the main screen's five tabs. Before each save the main looper is advanced, so delayed work
 * such as the splash's hand-off and tab loads has run before drawing. The server is stopped in
 * finally, even when a step throws.
 */
package com.brimetec.bigagio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does, with Robolectric as its host and the API stand-in as its
 * server, and writes a picture of each screen it reaches to target/screens/. Run it with
 * {@code mvn test -Dtest=AppLauncher} (the README's start command); plain {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		ApiServer server = new ApiServer().start();
		// The app's clients must trust the server's certificate before the splash sends its first
		// request.
		StandIn.trustStandIn();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity splash = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			save(splash, "1-splash");

			// Advancing the clock 3 seconds lets the splash's delayed start of the next screen
			// run. Robolectric only records that start, so its intent is fetched and built by
			// hand.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(app).getNextStartedActivity();
			Activity guide = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			ViewPager pager = guide.findViewById(R.id.guide_vp);
			// A guide without R.id.guide_vp skips the loop; setCurrentItem without smooth
			// scrolling shows each page at once.
			for (int page = 0; pager != null && page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page, false);
				shadowOf(Looper.getMainLooper()).idle();
				save(guide, "2-guide-page" + (page + 1));
			}

			IndexActivity1 index = Robolectric.buildActivity(IndexActivity1.class).setup().get();
			// Tabs 0 to 4; the current tab's tag goes into each file name.
			for (int tab = 0; tab < 5; tab++) {
				IndexActivity1.tabHost.setCurrentTab(tab);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				save(index, "3-index-tab" + (tab + 1) + "-" + IndexActivity1.tabHost.getCurrentTabTag());
			}
		} finally {
			server.stop();
		}
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	static void save(Activity activity, String name) throws Exception {
		// Pending layout runs first so the decor view has a size; createBitmap throws on a zero
		// width or height.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
