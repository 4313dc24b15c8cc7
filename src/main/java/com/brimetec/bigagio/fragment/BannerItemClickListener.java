/*
 * Relays a tap on a banner item to HomeFragment, picking the banner entry at the tapped position
 * and handing it on to handleBannerItem.
 */
package com.brimetec.bigagio.fragment;

import com.brimetec.bigagio.unit.IndexHeaderGunUnit;
import com.brimetec.bigagio.view.AutoScrollViewBanner;

class BannerItemClickListener implements AutoScrollViewBanner.OnItemClickListener {
	final HomeFragment home;

	BannerItemClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onItemClick(final int selectedIndex) {
		// selectedIndex indexes activityHeaderList, which applyIndexData fills from the same list
		// it gives to bannerView.setData, so the positions match.
		IndexHeaderGunUnit indexUnit = home.activityHeaderList
				.get(selectedIndex);

		home.handleBannerItem(indexUnit);
	}
}
