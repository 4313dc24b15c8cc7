/*
 * Shows the user's coin records in a pull-to-refresh list, one page at a time. onCreate turns the
 * tab index into compareType, onViewCreated binds an adapter to the shared records list, and
 * onActivityCreated asks for page 1. A pull down reloads page 1; a pull up asks for the next page.
 * showRecords adds a page to records, and showLoadError switches between the list and the retry
 * layout.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.IntegralRecordActivity;
import com.brimetec.bigagio.api.MyCommodityApi;
import com.brimetec.bigagio.unit.IntegralRecordUnit;
import com.brimetec.bigagio.unit.IntegralRecordWrapUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币记录: one tab of IntegralRecordActivity. The "index" argument picks all records, income
 * (comparetype 1) or spending (comparetype -1).
 */
public class IntegralRecordFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView listView;
	View loadErrorLayout;
	private View nullTipsLayout;
	private List<IntegralRecordUnit> records = new ArrayList<IntegralRecordUnit>();
	private RecordAdapter adapter;
	private int compareType;
	/**
	 * The last page asked for; totalPage stays 0 until a response sets it.
	 */
	private int page = 1;
	private int totalPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments set before onCreate; any index other than RECORD_IN or RECORD_OUT gives
		// 0, meaning all records.
		int index = getArguments().getInt("index");
		compareType = index == IntegralRecordActivity.RECORD_IN ? 1
				: index == IntegralRecordActivity.RECORD_OUT ? -1 : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_integral_record, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadErrorLayout = view.findViewById(R.id.ir_load_error_tips_rl);
		nullTipsLayout = view.findViewById(R.id.ir_null_tips_tv);
		view.findViewById(R.id.ir_reload_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPage(true);
			}
		});
		listView = (PullToRefreshListView) view.findViewById(R.id.ir_record_list);
		listView.setOnRefreshListener(this);
		adapter = new RecordAdapter(getActivity(), records);
		listView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadPage(true);
	}

	/** true reloads page 1; false asks for the next page, if there is one. */
	private void loadPage(boolean refresh) {
		if (refresh) {
			page = 1;
		} else if (++page > totalPage) {
			// Posted to this thread's looper, so it runs after the current call returns.
			new Handler().post(new ViewRefreshRunnable(this));
			Toast.makeText(getActivity(), "没有更多记录了", Toast.LENGTH_SHORT).show();
			return;
		}
		// Sends the page and compareType; the callback also gets the refresh flag and the loading
		// text.
		MyCommodityApi.getIntegralRecords(new IntegralRecordCallback(this, getActivity(),
				IntegralRecordWrapUnit.class, refresh, "小折奋力加载中 ≧▽≦"), page, compareType);
	}

	/** Page 1 replaces the rows, later pages append. */
	void showRecords(IntegralRecordWrapUnit unit) {
		new Handler().post(new ViewRefreshRunnable(this));
		// A totalPage of 0 means no records, so the empty tip shows.
		totalPage = unit.getTotalpage();
		nullTipsLayout.setVisibility(totalPage == 0 ? View.VISIBLE : View.GONE);
		// Decided by the page number in the response, not the local page field.
		if (unit.getPage() == 1) {
			records.clear();
		}
		records.addAll(unit.getList());
		adapter.notifyDataSetChanged();
		// Hides the retry layout and shows the list again after a good page.
		showLoadError(false);
	}

	/**
	 * Exactly one of the retry layout and the list is visible.
	 */
	void showLoadError(boolean show) {
		loadErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		listView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(false);
	}

	/** One row a record: what it was for, the coins (+ for income) and the date. */
	private static class RecordAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final List<IntegralRecordUnit> records;

		RecordAdapter(Context context, List<IntegralRecordUnit> records) {
			this.inflater = LayoutInflater.from(context);
			this.records = records;
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// No holder is kept, so each bind looks the three text views up again.
				convertView = inflater.inflate(R.layout.integral_record_item, null);
			}
			IntegralRecordUnit record = records.get(position);
			((TextView) convertView.findViewById(R.id.record_type_tv)).setText(record.getRecordType());
			((TextView) convertView.findViewById(R.id.record_sum_tv)).setText(
					(record.getSum() > 0 ? "+" : "") + record.getSum());
			((TextView) convertView.findViewById(R.id.record_date_tv)).setText(record.getRecordDate());
			return convertView;
		}
	}
}
