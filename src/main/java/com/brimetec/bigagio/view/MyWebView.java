package com.brimetec.bigagio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 报告滚动位置变化的 WebView。
 */
public class MyWebView extends WebView {

	public interface OnScrollChangedListener {
		void onScrollChanged(int left, int top, int oldLeft, int oldTop);
	}

	private OnScrollChangedListener onScrollChangedListener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
		}
	}
}
