/*
 * Shows the user's browsed goods in a list, with a button that clears them after confirmation. The
 * store is fetched in onCreateView, the views are bound in onViewCreated, and each onResume
 * reloads the list from the store. ConfirmClearHistoryListener changes historyStore, historyGoods
 * and historyAdapter directly from within this package.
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
import com.brimetec.bigagio.adapter.GoodsBeanAdapter;
import com.brimetec.bigagio.search.SearchDbHelper;
import com.brimetec.bigagio.search.SearchGoodsItem;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	private ListView historyListView;
	private Button clearButton;
	SearchDbHelper historyStore;
	List<SearchGoodsItem> historyGoods = new ArrayList<SearchGoodsItem>();
	GoodsBeanAdapter historyAdapter = null;

	public static SearchHistoryFragment newInstance(){
		return new SearchHistoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Fetched before the view exists so that loadHistory, first run from onResume, has a store
		// to read.
		historyStore = SearchDbHelper.getInstance(getActivity());
		View view = inflater.inflate(R.layout.fragment_search_historykey, null);
		return view;

	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		clearButton = (Button) view.findViewById(R.id.clear_historykey_btn);
		// The layout is the one SearchKeyFragment also inflates, so the button label for browsing
		// history is set here.
		clearButton.setText("清除所有浏览记录");
		clearButton.setOnClickListener(new ClearHistoryClickListener(this));

		historyListView = (ListView) view.findViewById(R.id.historykey_lv);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onResume()
	{
		// Reloads before super.onResume on every return to the screen, so the list matches the
		// store each time.
		loadHistory();
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	private void loadHistory()
	{
		historyGoods.clear();
		// The adapter still attached is told its list is now empty: it stays when the store has
		// no entries.
		if (historyAdapter != null)
		{
			historyAdapter.notifyDataSetChanged();
		}
		// The list object is replaced by the store's result and the new adapter wraps it, so
		// clearing historyGoods later also empties the adapter's data.
		historyGoods = historyStore.loadGoodsHistory();
		historyAdapter = new GoodsBeanAdapter(getActivity(), historyGoods);
		if (historyGoods.size() > 0)
		{
			historyListView.setAdapter(historyAdapter);
		}
		// Set again on every reload, always with this fragment as the listener.
		historyListView.setOnItemClickListener(this);
	}

}
