/*
 * Covers the search screen opened from main-screen tabs. It has a hot-word page that cycles
 * through batches, a keyword history held by SearchDbHelper, type-ahead suggestions, and a search
 * that starts a web screen with a keyword URL. Helpers find a page fragment by class, read the url
 * extra of the last started intent, and collect words or rows from views. A logged-out search
 * first prompts to log in and then goes on, and ticking the prompt's box stops it from showing
 * again.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.fragment.SearchHotkeyFragment;
import com.brimetec.bigagio.fragment.SearchKeyFragment;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.search.SearchDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen: hot words, keyword history, suggestions and the search itself. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends StandIn {

	/** Opens the main screen on a tab, taps the given view of it and opens the screen it starts. */
	static SearchActivity openFrom(int tab, int view) {
		// The view may exist only once the tab has loaded, so it is awaited before the click.
		IndexActivity1 index = (IndexActivity1) mainTab(tab).getActivity();
		await(() -> index.findViewById(view) != null);
		index.findViewById(view).performClick();
		return follow(SearchActivity.class);
	}

	static <T extends Fragment> T page(SearchActivity search, Class<T> type) {
		for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		// Returns null when no fragment of that class exists.
		return null;
	}

	static String startedUrl() {
		Intent web = lastStarted();
		// Null when nothing was started; tests use this to tell that a search opened no page.
		return web == null ? null : web.getStringExtra("url");
	}

	static ConfirmDialog dialog(SearchActivity search) {
		// Waits until the dialog exists, then fetches it again to return it.
		await(() -> confirmDialog(search) != null);
		return confirmDialog(search);
	}

	static List<String> words(ViewGroup flow) {
		List<String> words = new ArrayList<>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			words.add(((TextView) flow.getChildAt(i)).getText().toString());
		}
		return words;
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		// The adapter is checked on every pass, so a list without one yields an empty result.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add((String) list.getAdapter().getItem(i));
		}
		return rows;
	}

	static String typeAndSearch(SearchActivity search, String text) {
		((EditText) search.findViewById(R.id.searcher_input_et)).setText(text);
		search.findViewById(R.id.searcherDoSearcherButton).performClick();
		return startedUrl();
	}

	static String searchUrl(String keyword) {
		// The expected URL joins the already-encoded keyword with the device id as pid.
		return "http://ai.taobao.com/search/index.htm?key=" + keyword + "&pid="
				+ TbkApplication.getInstance().getDeviceId2();
	}

	@Test
	public void hotWordsPagesSuggestionsAndHistoryShow() {
		logIn("13800000001", "secret1");
		SearchActivity search = openFrom(0, R.id.index_tab_guang_link_btn);
		assertEquals(3, ((android.support.v4.view.ViewPager) search.findViewById(R.id.pager)).getAdapter().getCount());
		View hot = page(search, SearchHotkeyFragment.class).getView();
		ViewGroup flow = hot.findViewById(R.id.keyword_flow);
		await(() -> flow.getChildCount() > 0);
		List<String> first = Arrays.asList("T恤", "连衣裙", "牛仔裤", "运动鞋", "保温杯", "双肩包", "手机壳", "充电宝", "防晒霜", "面膜");
		assertEquals(first, words(flow));
		// The first batch has 10 words; one change shows the remaining 2, and a second change
		// wraps back to the first 10.
		hot.findViewById(R.id.huanyihuan_btn).performClick();
		await(() -> flow.getChildCount() == 2);
		assertEquals(Arrays.asList("零食", "雨伞"), words(flow));
		hot.findViewById(R.id.huanyihuan_btn).performClick();
		await(() -> flow.getChildCount() == 10);
		assertEquals(first, words(flow));

		// Clicking the fifth word, 保温杯, searches it, and it then becomes the only history row.
		flow.getChildAt(4).performClick();
		assertEquals(searchUrl("%E4%BF%9D%E6%B8%A9%E6%9D%AF"), startedUrl());
		comeBack();
		ListView history = page(search, SearchKeyFragment.class).getView().findViewById(R.id.historykey_lv);
		assertEquals(Arrays.asList("保温杯"), rows(history));

		View prompt = search.findViewById(R.id.search_prompt_rl);
		ListView suggestions = search.findViewById(R.id.searcherAutoList);
		((EditText) search.findViewById(R.id.searcher_input_et)).setText("t");
		await(() -> prompt.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("T恤", "纯棉短袖T恤", "印花圆领T恤", "条纹宽松T恤"), rows(suggestions));
		((EditText) search.findViewById(R.id.searcher_input_et)).setText("杯");
		await(() -> rows(suggestions).size() == 3 && rows(suggestions).get(1).equals("保温杯 500ml"));
		// Clicking position 1 searches 保温杯 500ml, with its space encoded as %20.
		suggestions.performItemClick(null, 1, 1);
		assertEquals(searchUrl("%E4%BF%9D%E6%B8%A9%E6%9D%AF%20500ml"), startedUrl());
		((EditText) search.findViewById(R.id.searcher_input_et)).setText("沙发");
		// A word with no suggestions, 沙发, hides the prompt and shows the footer instead.
		await(() -> prompt.getVisibility() == View.GONE && search.findViewById(R.id.search_footer_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void loggedOutSearchAsksToLogInThenSearches() {
		SearchActivity search = openFrom(2, R.id.category_title_bar_rl);
		// While logged out no URL starts; a confirm dialog asks the user to log in first.
		assertNull(typeAndSearch(search, "牛仔裤 & T恤"));
		ConfirmDialog prompt = dialog(search);
		TextView message = prompt.getDialog().findViewById(R.id.dia_msg_tv);
		assertEquals("您还没有登录，登录后购买搜索到的商品才能获得返利", message.getText().toString());
		prompt.getDialog().findViewById(R.id.positive_btn).performClick();
		// The positive button starts LoginActivity for a result; feeding the login screen's result
		// back lets the search continue.
		ShadowActivity.IntentForResult login = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		LoginActivity done = logIn("13800000002", "secret2");
		shadowOf(search).receiveResult(login.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		idle();
		Intent web = lastStarted();
		assertEquals(MyZoeWebviewActivity.class.getName(), web.getComponent().getClassName());
		// The space and the ampersand are percent-encoded so the ampersand stays inside key, while
		// the title carries the raw keyword.
		assertEquals(searchUrl("%E7%89%9B%E4%BB%94%E8%A3%A4%20%26%20T%E6%81%A4"), web.getStringExtra("url"));
		assertEquals("搜索 牛仔裤 & T恤", web.getStringExtra("title"));
	}

	@Test
	public void promptGoesToPageUntilTheBoxIsTicked() {
		SearchActivity search = openFrom(0, R.id.index_tab_guang_link_btn);
		typeAndSearch(search, "雨伞");
		ConfirmDialog prompt = dialog(search);
		// Ticking the box and then choosing the negative button still opens the page, and the next
		// search opens directly with no dialog.
		prompt.getDialog().findViewById(R.id.comfirm_dialog_isdisplay_cb).performClick();
		prompt.getDialog().findViewById(R.id.negative_btn).performClick();
		assertEquals(searchUrl("%E9%9B%A8%E4%BC%9E"), startedUrl());
		comeBack();
		assertEquals(searchUrl("%E9%9D%A2%E8%86%9C"), typeAndSearch(search, "面膜"));
	}

	@Test
	public void historyKeepsEachKeyOnceNewestFirstAndClears() {
		logIn("13800000003", "secret3");
		SearchActivity search = openFrom(0, R.id.index_tab_guang_link_btn);
		// A blank keyword starts nothing and stores nothing.
		assertNull(typeAndSearch(search, "   "));
		assertEquals(Arrays.asList(), SearchDbHelper.getInstance(search).loadHotkeys());
		// " T恤 " counts as the same key as T恤, so four searches leave three rows, newest first.
		for (String keyword : new String[] { "T恤", "面膜", " T恤 ", "零食" }) {
			typeAndSearch(search, keyword);
			comeBack();
		}
		SearchKeyFragment keys = page(search, SearchKeyFragment.class);
		ListView history = keys.getView().findViewById(R.id.historykey_lv);
		assertEquals(Arrays.asList("零食", "T恤", "面膜"), rows(history));

		// Searching 面膜 from its row moves it to the top.
		history.performItemClick(null, 2, 2);
		assertEquals(searchUrl("%E9%9D%A2%E8%86%9C"), startedUrl());
		comeBack();
		assertEquals(Arrays.asList("面膜", "零食", "T恤"), rows(history));

		keys.getView().findViewById(R.id.clear_historykey_btn).performClick();
		ConfirmDialog confirm = dialog(search);
		// The negative answer keeps all 3 rows; the positive one empties both the list and the
		// database.
		confirm.getDialog().findViewById(R.id.negative_btn).performClick();
		assertEquals(3, rows(history).size());
		keys.getView().findViewById(R.id.clear_historykey_btn).performClick();
		confirm = dialog(search);
		confirm.getDialog().findViewById(R.id.positive_btn).performClick();
		assertEquals(Arrays.asList(), rows(history));
		comeBack();
		assertEquals(Arrays.asList(), SearchDbHelper.getInstance(search).loadHotkeys());

		// Cleared on another search screen, the history shows no row when this one comes back
		((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(1, false);
		// One row is present before the database is cleared, so the later zero shows the list is
		// rebuilt from SearchDbHelper on return rather than keeping its rows.
		typeAndSearch(search, "零食");
		settle();
		((EditText) search.findViewById(R.id.searcher_input_et)).setText("");
		comeBack();
		later(100);
		assertEquals(1, history.getChildCount());
		SearchDbHelper.getInstance(search).clearHotkeys();
		comeBack();
		later(100);
		assertEquals(0, history.getChildCount());
	}
}
