/*
 * Opens the goods detail screen for a tapped favourites row. Before opening it, the handler
 * records a click and a history entry for that goods item. All of this happens only when the row's
 * URL looks like a web address.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brimetec.bigagio.tool.GoodsActionHelper;
import com.brimetec.bigagio.unit.GoodsUnit1;

class FavouritesItemClickListener implements AdapterView.OnItemClickListener {
	final FavouritesActivity favouritesActivity;

	FavouritesItemClickListener(final FavouritesActivity activity) {
		favouritesActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GoodsUnit1 item = (GoodsUnit1) parent.getItemAtPosition(position);

		String url = item.getUrl();
		// Rows whose URL is null, empty or does not begin with "http" are ignored: nothing is
		// recorded and no screen opens. A URL beginning with "https" also passes, because it
		// starts with "http".
		if (url != null && !url.equals("") && url.startsWith("http")) {
			GoodsActionHelper goodsActionHelper = new GoodsActionHelper(
					this.favouritesActivity, item);
			goodsActionHelper.recordClick();
			goodsActionHelper.recordHistory();
			// Each item field is passed as an extra under a string key. The receiving screen reads
			// the value back by that same key.
			Intent intent = new Intent();
			intent.putExtra("goodsId", item.getID());
			intent.putExtra("url", url);
			intent.putExtra("price", item.getPrice());
			intent.putExtra("isPromotion", item.getIsPromotion());
			intent.putExtra("isCollection", item.getIsCollection());
			intent.putExtra("discount", item.getDiscount());
			intent.putExtra("endTime", item.getEndTime());
			intent.putExtra("SourceType", item.getSourceType());

			intent.setClass(this.favouritesActivity,
					GoodsDetailActivity.class);
			this.favouritesActivity.startActivity(intent);
		}

	}

}
