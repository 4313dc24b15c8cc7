/*
 * Registers the first title for parallax at its current x with ratio 1.5, three times the second
 * title's 0.5 shift.
 */
package com.brimetec.bigagio.appstart.guide;

import android.os.Build;

class TitleOneParallaxTask implements Runnable
{
	final GuideFragment fragment;

	TitleOneParallaxTask(GuideFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			fragment.addParallaxView(fragment.titleOne, (int) fragment.titleOne.getX(), 1.5f);
		}
	}

}
