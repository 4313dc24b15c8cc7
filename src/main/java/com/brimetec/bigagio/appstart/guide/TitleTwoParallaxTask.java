/*
 * Registers the second title for parallax at its current x with ratio 0.5, a third of the first
 * title's shift.
 */
package com.brimetec.bigagio.appstart.guide;

import android.os.Build;

class TitleTwoParallaxTask implements Runnable
{
	final GuideFragment fragment;

	TitleTwoParallaxTask(GuideFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			fragment.addParallaxView(fragment.titleTwo, (int) fragment.titleTwo.getX(), 0.5f);
		}
	}

}
