/*
 * When the tab flag's move animation ends, clears the animation and fixes the flag at its target
 * top margin through the layout params it was given.
 */
package com.brimetec.bigagio.fragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class CategoryAnimationEndListener implements Animation.AnimationListener {

	final CategoryFragment fragment;
	private final RelativeLayout.LayoutParams params;
	private final int topMargin;

	CategoryAnimationEndListener(CategoryFragment fragment,
			RelativeLayout.LayoutParams params, int topMargin) {
		this.fragment = fragment;
		this.params = params;
		this.topMargin = topMargin;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 清除动画
		fragment.tabFlag.clearAnimation();

		// 重新设置最终位置
		params.topMargin = topMargin;
		// A view animation moves only the drawn image, so the flag stays at its new place only if
		// the layout params carry the new margin.
		fragment.tabFlag.setLayoutParams(params);
	}

}
