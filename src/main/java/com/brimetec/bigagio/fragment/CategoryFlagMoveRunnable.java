/*
 * Moves the tab flag to the vertical middle of the first tab, and does nothing when there are no
 * tabs.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

/**
 * 将标记移动到第一个选项卡的位置
 */
class CategoryFlagMoveRunnable implements Runnable {

	final CategoryFragment fragment;

	CategoryFlagMoveRunnable(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.tabLayout.getChildCount() == 0) {
			return;
		}
		View firstTab = fragment.tabLayout.getChildAt(0);
		int top = firstTab.getTop();
		int bottom = firstTab.getBottom();
		// Integer middle, so top 0 and bottom 91 give 45.
		int middle = (top + bottom) / 2;
		fragment.moveTabFlag(middle);

	}

}
