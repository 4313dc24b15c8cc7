/*
 * Handles the result of the first-install report. A success result is cast to Integer and passed
 * on to the base callback. A failure is passed to the base callback and is also logged together
 * with its message.
 */
package com.brimetec.bigagio.appstart;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class InstallUploadCallback extends ApiCallback {

	final LoadingActivity loadingActivity;

	InstallUploadCallback(LoadingActivity activity, Context context,
			Class<?> clz) {
		super(context, clz);
		this.loadingActivity = activity;
	}

	@Override
	public void success(Object obj) {
		handleSuccess((Integer) obj);
	}

	public void handleSuccess(Integer result) {
		super.success(result);
	}

	@Override
	public void error(int errorCode, String message) {
		super.error(errorCode, message);
		Log.e("error", "首次安装上传失败" + message);

	}

}
