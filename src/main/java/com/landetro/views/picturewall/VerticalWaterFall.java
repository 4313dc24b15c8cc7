/*
 * WaterFall that turns on the vertical scroll bar from both constructors and holds a second header
 * view given through setHeaderView2, alongside the header handling it inherits.
 */
package com.landetro.views.picturewall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VerticalWaterFall extends WaterFall {

	private View headerView2;

	public VerticalWaterFall(Context context) {
		super(context);
		initScrollBar();
	}

	public VerticalWaterFall(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollBar();
	}

	private void initScrollBar(){
		setVerticalScrollBarEnabled(true);
	}

	public void setHeaderView2(View headerView2){
		this.headerView2 = headerView2;
	}

	private float touchDownX;
	private float touchDownY;
}
