package com.brimetec.bigagio.activity;

import android.view.View;

import com.brimetec.bigagio.StandIn;

/** What the goods page, favourites, history and web page tests share: the 我的 tab, the guessed goods. */
abstract class GoodsPageScreens extends StandIn {

	/** The 我的 tab of the main screen, shown. */
	static View myTab() {
		return mainTab(4).getView();
	}

	/** Opens the goods the strip shows at this place. */
	static GoodsDetailActivity openGuessed(int place) {
		FavouritesActivity favourites = show(FavouritesActivity.class, null);
		await(() -> favourites.guessLikeList.getAdapter() != null);
		favourites.guessLikeList.performItemClick(null, place, place);
		return follow(GoodsDetailActivity.class);
	}

	static String userId(String phone) {
		return server.store().userByPhone(phone).getString("ID");
	}
}
