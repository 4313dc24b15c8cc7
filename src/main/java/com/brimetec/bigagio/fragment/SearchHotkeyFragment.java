/*
 * Shows hot search keywords in a KeywordsFlow and lets the user page through them. onViewCreated
 * wires the views and asks for page 1, and the change button calls loadNextHotWords for the next
 * page. Both requests end in onHotWordsLoaded, which takes page and totalPage from the response
 * and refills the flow. Tapping a keyword hands its trimmed text to the hosting SearchActivity.
 */
package com.brimetec.bigagio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.SearchActivity;
import com.brimetec.bigagio.api.SearchApi;
import com.brimetec.bigagio.unit.HotWordsUnit;
import com.brimetec.bigagio.view.KeywordsFlow;

import java.util.List;

/**
 * 搜索热词Fragment
 */
public class SearchHotkeyFragment extends BaseFragment implements
		View.OnClickListener {

	private KeywordsFlow keywordFlow;
	private Button huanyihuanBtn;

	/**
	 * Both stay 0 until a response arrives, and the server's values then replace them.
	 */
	private int totalPage = 0;
	private int page = 0;

	public static SearchHotkeyFragment newInstance() {
		return new SearchHotkeyFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_hotkey, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		keywordFlow = (KeywordsFlow) view.findViewById(R.id.keyword_flow);
		huanyihuanBtn = (Button) view.findViewById(R.id.huanyihuan_btn);
		huanyihuanBtn.setOnClickListener(new SearchHotkeyRefreshListener(this));
		TextView textView = (TextView) view
				.findViewById(R.id.copy_goods_title_help_tv);
		textView.setOnClickListener(new OpenHelpClickListener(this));
		keywordFlow.setDuration(800L);
		// The fragment is the item listener, so onClick receives the tapped keyword view.
		keywordFlow.setOnItemClickListener(SearchHotkeyFragment.this);
		loadHotWords();
	}

	/**
	 * 请求下一页热词
	 */
	final void loadNextHotWords() {
		// Wraps past the last page: page 3 of 3 becomes 4 and then 1. Before any response
		// totalPage is 0, so page 1 is asked for.
		page = page + 1;
		if (page > totalPage) {
			page = 1;
		}
		SearchApi.getHotWords(new HotWordsSuccessCallback(this,getActivity(), HotWordsUnit.class), page);
	}

	private void fillKeywords(KeywordsFlow keywordsFlow, List<String> keywords) {
		KeywordsFlow.keywordCount = keywords.size();
		for (int i = 0; i < KeywordsFlow.keywordCount; i++) {
			keywordsFlow.feedKeyword(keywords.get(i));
		}
	}

	/**
	 * 处理请求热词成功
	 * 
	 * @param hotWordsUnit
	 */
	void onHotWordsLoaded(HotWordsUnit hotWordsUnit) {
		keywordFlow.clearKeywords();
		totalPage = hotWordsUnit.getTotalpage();
		page = hotWordsUnit.getPage();
		fillKeywords(keywordFlow, hotWordsUnit.getList());
		keywordFlow.show(2);
	}

	private void loadHotWords() {
		// 请求热门关键字
		SearchApi.getHotWords(new HotWordsInitCallback(this, getActivity(),
				HotWordsUnit.class), 1);
	}

	@Override
	public void onClick(View v) {
		// Expects a TextView and a SearchActivity host; anything else fails the casts.
		String keyword = ((TextView) v).getText().toString().trim();
		((SearchActivity) getActivity()).showMessageDialog(keyword);
	}

}
