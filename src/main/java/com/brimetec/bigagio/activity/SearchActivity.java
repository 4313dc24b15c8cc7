/*
 * Drives the search screen. Typing into the input requests remote suggestions through SearchApi,
 * and showSuggestions switches between the suggestion list and the footer; the screen also holds a
 * three-tab pager titled hot searches, recent searches and recent views. Every keyword, typed or
 * tapped from the list, goes through showMessageDialog. That method saves it to the local history
 * database, then either posts a login prompt through EventBus, for signed-out users who have not
 * turned the prompt off, or opens the results in an in-app web view. The keyword is kept so that a
 * successful return for request 101 can repeat the search.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.adapter.SearchKeyAdapter;
import com.brimetec.bigagio.api.SearchApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.search.SearchDbHelper;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.fragment.BaseFragment;
import com.brimetec.bigagio.fragment.SearchHistoryFragment;
import com.brimetec.bigagio.fragment.SearchHotkeyFragment;
import com.brimetec.bigagio.fragment.SearchKeyFragment;
import com.brimetec.bigagio.view.ViewPager;
import com.brimetec.bigagio.viewpagerindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The number of titles sets the page count, and index 2 is the recent-views page opened for
	 * the fromMyZoe extra.
	 */
	private static final String[] TAB_TITLES = new String[]{"热门搜索","最近搜索", "最近浏览"};
	private Button searchButton;
	private ImageButton clearButton;
	private ImageView backIcon;
	private RelativeLayout promptLayout;
	private RelativeLayout loadingLayout;
	private EditText searchInput;
	private ListView suggestionList;
	private SearchKeyAdapter suggestionAdapter;
	private SearchDbHelper searchHistory;
	private View footerLayout;
	private ViewPager pager;
	private String keyword;
	/**
	 * Backing list handed to suggestionAdapter; showSuggestions refills this same list in place.
	 */
	private List<String> suggestions = new ArrayList<String>();
	// 是否从我的zoe页面进入
	private boolean openedFromMyZoe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
		setViewHeightRatio(findViewById(R.id.edit_search_layout));
        searchHistory = new SearchDbHelper(this);
        SearchPagerAdapter searchPagerAdapter = new
        		SearchPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        // A limit of 3 covers every other page from any position, so all three pages stay alive
        // while switching tabs.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(searchPagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
        // The indicator stays hidden but is still bound to the pager.
        indicator.setVisibility(View.GONE);
        indicator.setViewPager(pager);
        promptLayout = (RelativeLayout)findViewById(R.id.search_prompt_rl);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_progress_bar);
        suggestionList = (ListView)findViewById(R.id.searcherAutoList);

        suggestionAdapter = new SearchKeyAdapter(this, suggestions);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(this);
        searchInput = (EditText)findViewById(R.id.searcher_input_et);
        searchInput.addTextChangedListener(this);
        clearButton = (ImageButton)findViewById(R.id.search_del_btn);
        clearButton.setOnClickListener(this);
        searchButton = (Button)findViewById(R.id.searcherDoSearcherButton);
        searchButton.setOnClickListener(this);
        footerLayout = findViewById(R.id.search_footer_layout);
        backIcon = (ImageView)findViewById(R.id.search_back_icon);
        backIcon.setOnClickListener(new SearchBackClickListener(this));
		if (getIntent() != null) {
			// Read once here and acted on in the next onResume.
			openedFromMyZoe = getIntent().getBooleanExtra("fromMyZoe", false);
		}
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
		if (openedFromMyZoe) {
			// Jumps to the recent-views tab once, then clears the flag so later resumes keep
			// whatever tab the user chose.
			pager.setCurrentItem(2);
			openedFromMyZoe = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchActivity");
		MobclickAgent.onPause(this);
	}

	class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return super.isViewFromObject(arg0, arg1);
		}

        @Override
        public Fragment getItem(final int position) {
			// Positions outside 0–2 would return null; getCount keeps them from being requested.
			BaseFragment fragment = null;
			switch (position) {
				case 0:
					fragment = SearchHotkeyFragment.newInstance();
					break;
				case 1:
					fragment = SearchKeyFragment.newInstance();
					break;
				case 2:
					fragment = SearchHistoryFragment.newInstance();
					break;
			}
			return fragment;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // The modulo keeps any position inside the title array, e.g. position 4 gives 4 % 3 =
            // 1.
            return TAB_TITLES[position % TAB_TITLES.length].toUpperCase();
        }

        @Override
        public int getCount() {
			// One page per title, so getItem is asked for positions 0–2.
			return TAB_TITLES.length;
        }
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchButton.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
		// The search and clear buttons are already shown at this point. If the text has any styled
		// span, wherever it lies, the method returns here without asking for suggestions.
		CharacterStyle[] spans = s.getSpans(0, s.length(), CharacterStyle.class);
		// 带样式的文本不请求联想词
		if(spans != null && spans.length > 0) {
			int spanEnd = s.length();
			int spanStart = -1;
			for(int i = 0; i < spans.length; i++) {
				int currStart = s.getSpanStart(spans[i]);
				int currEnd = s.getSpanEnd(spans[i]);
				if(currStart > spanStart) {
					spanStart = currStart;
				}
				if(currEnd > spanEnd) {
					spanEnd = currEnd;
				}
			}
			if(spanStart <= 0 && spanEnd > s.length()) {
				return;
			}
			return;
		}
		String queryString = s.toString();
		// Empty text puts the screen back in its idle state: the search button is removed, the
		// clear button is hidden but keeps its space, the footer is shown, and the suggestions and
		// spinner are hidden.
		if(queryString.length() == 0) {
			searchButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.INVISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			promptLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			return;
		}
		//字符串长度为0窗口不弹出
		if(queryString.trim().length() == 0) {
			searchButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.INVISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			promptLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			return;
		}
		// 请求联想词
		requestSuggestions(searchInput.getText().toString().trim());
	}

	void showSuggestions(List<String> list) {
		// Refills the list the adapter was built with rather than replacing it, then notifies the
		// adapter.
		suggestions.clear();
		suggestions.addAll(list);
		suggestionAdapter.notifyDataSetChanged();
		loadingLayout.setVisibility(View.GONE);
		// Suggestions replace the footer only when there is at least one; an empty result shows
		// the footer again.
		if (list.size() > 0) {
			promptLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.GONE);
		} else {
			promptLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求搜索联想词
	 */
	private void requestSuggestions(String keyword) {
		// The spinner stays visible until showSuggestions hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		SearchApi.getAutoWords(new SearchSuggestCallback(this, this, String.class), keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
		// Only String rows start a search; other row types are ignored.
		Object item = adapterView.getItemAtPosition(position);
		if (item instanceof String) {
			showMessageDialog(String.valueOf(item));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searcherDoSearcherButton:
				// Blank or whitespace-only input does nothing.
				String keys = searchInput.getText().toString().trim();
				if (keys != null && !keys.equals("")) {
					showMessageDialog(keys);
				}
				break;
			case R.id.search_del_btn:
				searchInput.setText("");
				break;
		}
	}

	/**
	 * 未登录时提示登录以获得返利，否则直接打开搜索结果页
	 */
	public void showMessageDialog(String keyword) {
		// Stored so onActivityResult can repeat the search with the same keyword.
		this.keyword = keyword;
		// 记录在搜索历史中
		searchHistory.insertHotkey(keyword);
		final SharedPreferences share = getSharedPreferences("first",
				Context.MODE_PRIVATE);
		// Defaults to true, so the prompt shows until the stored flag becomes false.
		boolean isNeedShow = share.getBoolean("isNeedsearchLoginRebate", true);
		if (isNeedShow && !AccountManager.getInstance().isLogin()) {
			// The dialog is posted as an event rather than shown directly. Its listeners get this
			// activity, plus the preferences for the check option and the keyword for the skip
			// option.
			EventBus.getDefault().post(new DialogEvent(
				new ConfirmDialog(true, new SearchRebateCheckListener(this, share),
					"您还没有登录，登录后购买搜索到的商品才能获得返利",
					"立即登录", new SearchLoginClickListener(this),
					"不要返利,去看看", new SearchWebClickListener(this, keyword))
			));
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MyZoeWebviewActivity.class);
			// The keyword is URI-encoded, so "a b" becomes "a%20b", and a device id is appended as
			// the pid parameter.
			intent.putExtra("url",
					"http://ai.taobao.com/search/index.htm?key=" + Uri.encode(keyword)
							+ "&pid=" + TbkApplication.getInstance().getDeviceId2());
			intent.putExtra("title", "搜索 " + keyword);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return with data for request 101 repeats the search, using the saved
		// keyword.
		if (data != null) {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 101:
						showMessageDialog(keyword);
						break;
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the history database helper each time the screen stops.
		searchHistory.close();
	}
}
