/*
 * Frameless loading dialog, tagged "loading", that shows its message text inside the base dialog's
 * container.
 */
package com.brimetec.bigagio.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brimetec.bigagio.R;

public class LoadingDialog extends BaseDialog {

	public static final String TAG_LOADING = "loading";
	private String message;

	public LoadingDialog() {
		this("正在载入...");
	}

	public LoadingDialog(String message) {
		dialogTag = TAG_LOADING;
		this.message = message;
		//加载自定义样式
		setStyle(STYLE_NO_FRAME, R.style.Theme_Pinterest_Dialog);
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
	 * Stores the text for the next inflation. When getView returns a live view, it also updates
	 * the shown text at once; getView is null before onCreateView and after onDestroyView.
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
