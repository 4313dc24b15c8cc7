/*
 * A FragmentTabHost subclass that adds nothing but the two-argument constructor used when
 * inflating from layout XML.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 底部和顶部页签：每个页签一个 Fragment。
 */
public class YinFragmentTabHost extends FragmentTabHost {

	public YinFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
