/*
 * Serves a list of page fragments supplied by the caller to a pager by position. getCount is the
 * list size, getItem returns the entry at that index, and getPageWidth keeps the default width.
 */
package com.brimetec.bigagio.appstart.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> pages;

	public GuidePagerAdapter(FragmentManager fm, List<Fragment> pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int index) {
		return this.pages.get(index);
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

}
