/*
 * Drives the main screen under Robolectric. openMain launches IndexActivity1, optionally with a
 * deep-link URI as the intent's data, and waits for its pending work. back sends a Back key press
 * and runs what it posts. Tests read tabs through the static field IndexActivity1.tabHost rather
 * than through an activity, and check each tab's title and fragment, the two-step Back rule, and
 * which tab or screen each link picks.
 */
package com.brimetec.bigagio.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.FavouritesActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.activity.SearchActivity;
import com.brimetec.bigagio.fragment.AvatarFragment;
import com.brimetec.bigagio.fragment.CategoryFragment;
import com.brimetec.bigagio.fragment.HomeFragment;
import com.brimetec.bigagio.fragment.IntegralExchangeFragment;
import com.brimetec.bigagio.fragment.WorthToBuyFragment;
import com.brimetec.bigagio.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its five tabs, the Back rules and the deep links that need no server data. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivity1Test extends StandIn {

	static IndexActivity1 openMain(String link) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity1.class);
		// A null link leaves the intent without data, which is the plain launch with no link to
		// follow.
		if (link != null) {
			intent.setData(Uri.parse(link));
		}
		IndexActivity1 activity = show(IndexActivity1.class, intent);
		// Its requests answered: the home page's, started late, would show its loading dialog over the confirm dialog
		settle();
		return activity;
	}

	static void back(IndexActivity1 activity) {
		// Only ACTION_DOWN is sent, so the screen must react to the press itself, not the release;
		// idle then runs what the press posted.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void eachTabOpensItsFragment() {
		IndexActivity1 activity = openMain(null);
		// The three arrays are parallel: index i holds the title, fragment class and tag of the
		// tab at position i.
		String[] titles = { "首页", "值得买", "分类", "金币商城", "我的" };
		Class<?>[] fragments = { HomeFragment.class, WorthToBuyFragment.class, CategoryFragment.class,
				IntegralExchangeFragment.class, AvatarFragment.class };
		String[] tags = { "home", "baicai", "category", "favourates", "myzoe" };
		for (int i = 0; i < 5; i++) {
			// The title is found through the tag, but the fragment is found by position and then
			// by the current tab's tag. A tag listed out of order therefore fails the fragment
			// check.
			TabHost.TabSpec tab = shadowOf(IndexActivity1.tabHost).getSpecByTag(tags[i]);
			TextView title = shadowOf(tab).getIndicatorAsView().findViewById(R.id.bottom_tab_item_tv);
			assertEquals(titles[i], title.getText().toString());
			IndexActivity1.tabHost.setCurrentTab(i);
			idle();
			Fragment shown = activity.getSupportFragmentManager()
					.findFragmentByTag(IndexActivity1.tabHost.getCurrentTabTag());
			assertEquals(fragments[i], shown.getClass());
			// Visible, not only created: switching the tab must have shown the fragment.
			assertTrue(shown.isVisible());
		}
	}

	@Test
	public void backReturnsToFirstTabThenAsksBeforeClosing() {
		IndexActivity1 activity = openMain(null);
		// From tab 2 the first Back only returns to tab 0. The second Back, on tab 0, asks first,
		// and finishing follows the positive button.
		IndexActivity1.tabHost.setCurrentTab(2);
		back(activity);
		assertEquals(0, IndexActivity1.tabHost.getCurrentTab());
		assertTrue(!activity.isFinishing());

		back(activity);
		assertTrue(!activity.isFinishing());
		assertEquals("退出折学家？", answer(activity, R.id.positive_btn));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deepLinksOpenTheirTabOrScreen() {
		openMain("discountexpert://deserve/");
		assertEquals(1, IndexActivity1.tabHost.getCurrentTab());
		openMain("discountexpert://myinfo/");
		assertEquals(4, IndexActivity1.tabHost.getCurrentTab());
		IndexActivity1 activity = openMain("discountexpert://index/");
		assertEquals(0, IndexActivity1.tabHost.getCurrentTab());

		openMain("discountexpert://like");
		assertEquals(FavouritesActivity.class.getName(), startedScreen());
		openMain("discountexpert://search");
		assertEquals(SearchActivity.class.getName(), startedScreen());
		openMain("discountexpert://bannertoweb/http://h5.example/sale?a=1,双十一");
		Intent web = lastStarted();
		assertEquals(MyZoeWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://h5.example/sale?a=1&pid=" + com.brimetec.bigagio.base.TbkApplication
				.getInstance().getDeviceId2(), web.getStringExtra("url"));
		assertEquals("双十一", web.getStringExtra("title"));

		// An activity already open follows a link passed to onNewIntent the same way, here moving
		// from tab 0 to tab 1.
		activity.onNewIntent(new Intent().setData(Uri.parse("discountexpert://deserve/")));
		assertEquals(1, IndexActivity1.tabHost.getCurrentTab());
	}
}
