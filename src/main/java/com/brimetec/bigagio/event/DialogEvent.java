/*
 * Carries one dialog for subscribers to show; fixed at construction, may be null.
 */
package com.brimetec.bigagio.event;

import com.brimetec.bigagio.dialog.BaseDialog;

/**
 * 要显示的对话框；null 关闭当前的对话框。
 */
public class DialogEvent {
	private final BaseDialog dialog;

	public DialogEvent(BaseDialog dialog) {
		this.dialog = dialog;
	}

	public BaseDialog getDialog() {
		return dialog;
	}
}
