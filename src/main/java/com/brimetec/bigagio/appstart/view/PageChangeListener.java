/*
 * GuideScrollLayout calls onPageSelected with the target page index from scrollToPage.
 */
package com.brimetec.bigagio.appstart.view;

public interface PageChangeListener
{
	public void onPageSelected(int i);
}
