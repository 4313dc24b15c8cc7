/*
 * On the confirm click, sends the checked favourite ids to the remove-collection API as one JSON
 * array string. DeleteFavouritesCallback handles the reply, with its dialog flag set to true.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.brimetec.bigagio.api.CollectionApi;

import java.util.List;

class DeleteConfirmListener implements View.OnClickListener {
	final FavouritesDeleteClickListener parentListener;
	private final List itemIds;

	DeleteConfirmListener(FavouritesDeleteClickListener parentListener,
			List itemIds) {
		this.parentListener = parentListener;
		this.itemIds = itemIds;
	}

	public void onClick(View v) {

		CollectionApi.removeCollection(new DeleteFavouritesCallback(this,
				this.parentListener.favouritesActivity, Integer.class, true),
				JSONArray.toJSONString(this.itemIds));
	}
}
