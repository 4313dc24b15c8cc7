package com.brimetec.bigagio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载进度条，进度 0 到 10000。
 */
public class WebProgressView extends ProgressBar {

	public WebProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(10000);
	}

	public void updateProgress(int progress) {
		setProgress(progress);
	}
}
