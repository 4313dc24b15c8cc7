/*
 * Loading dialog that behaves like LoadingDialog but is tagged "webViewloading" and uses the
 * web-view dialog theme. It shows its message inside the base dialog's container.
 */
package com.brimetec.bigagio.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brimetec.bigagio.R;

public class WebViewLoadingDialog extends BaseDialog {

	public static final String TAG_WEB_VIEW_LOADING = "webViewloading";
	private String message;

	public WebViewLoadingDialog() {
		this("正在载入...");
	}

	public WebViewLoadingDialog(String message) {
		dialogTag = TAG_WEB_VIEW_LOADING;
		this.message = message;
		//加载自定义样式
		setStyle(STYLE_NO_FRAME, R.style.Theme_webView_Dialog);
	}
	
	public String getMessage() {
			return message;
		}
	
	@Override
	public void inflateContent(LayoutInflater inflater) {
		View waitView = inflater.inflate(R.layout.dialog_wait, null);
		TextView msgTv = (TextView) waitView.findViewById(R.id.waiting_tv);
		msgTv.setText(message);
		setContentView(waitView, 0);
		super.inflateContent(inflater);
	}

	/**
	 * Stores the text for the next inflation and, if the view already exists, also updates the
	 * shown text immediately.
	 */
	public void setMessage(String message) {
		this.message = message;
		View rootView = getView();
		if (rootView != null) {
			TextView msgTv = (TextView) rootView.findViewById(R.id.waiting_tv);
			if (msgTv != null) {
				msgTv.setText(this.message);
			}
		}

	}
}
