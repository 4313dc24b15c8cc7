/*
 * Lists saved search keys with a clear button and reloads them from the store each time the
 * fragment resumes. The store is fetched in onCreateView, the button and list are bound in
 * onViewCreated, and row taps go to the host activity. ClearSearchClickListener and its confirm
 * listener change historyStore, historyKeys and historyAdapter from within this package.
 */
package com.brimetec.bigagio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.SearchKeyAdapter;
import com.brimetec.bigagio.search.SearchDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录fragment
 * 
 */
public class SearchKeyFragment extends BaseFragment
{

	private ListView historyListView;
	private Button clearButton;
	SearchDbHelper historyStore;
	List<String> historyKeys = new ArrayList<String>();
	SearchKeyAdapter historyAdapter = null;

	public static SearchKeyFragment newInstance() {
		return new SearchKeyFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Fetched before the view so that loadHistory, called from onResume, has a store to read.
		historyStore = SearchDbHelper.getInstance(getActivity());
		View view = inflater.inflate(R.layout.fragment_search_historykey, null);
		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		clearButton = (Button) view.findViewById(R.id.clear_historykey_btn);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		// The host activity must implement AdapterView.OnItemClickListener; the cast that follows
		// throws ClassCastException otherwise.
		historyListView = (ListView) view.findViewById(R.id.historykey_lv);
		// A row searches its key, as a suggestion does
		historyListView.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());

	}

	private void loadHistory()
	{
		historyKeys.clear();
		// The adapter still attached is told its list is now empty: it stays when the store has
		// no keys.
		if (historyAdapter != null)
		{
			historyAdapter.notifyDataSetChanged();
		}
		historyKeys = historyStore.loadHotkeys();
		historyAdapter = new SearchKeyAdapter(getActivity(), historyKeys);
		if (historyKeys.size() > 0)
		{
			historyListView.setAdapter(historyAdapter);
		}

	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onResume()
	{
		// Runs before super.onResume on each resume, so the list matches the stored keys every
		// time the screen returns.
		loadHistory();
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

}
