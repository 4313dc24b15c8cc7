/*
 * Carries one fixed flag telling subscribers which dialogs to close.
 */
package com.brimetec.bigagio.event;

/**
 * 关闭对话框：true 只关闭加载对话框，false 关闭任何对话框。
 */
public class DialogToggleEvent {
	private final boolean loadingOnly;

	public DialogToggleEvent(boolean loadingOnly) {
		this.loadingOnly = loadingOnly;
	}

	public boolean isLoadingOnly() {
		return loadingOnly;
	}
}
