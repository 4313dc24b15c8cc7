/*
 * Receives the server reply to the share report. Success only passes the Integer result to the
 * base class. An error runs the base handling first and is then logged.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class ShareUploadCallback extends ApiCallback {
	final ShareListener parentListener;

	ShareUploadCallback(ShareListener parentListener, Context context,
			Class t) {
		super(context, t);
		this.parentListener = parentListener;
	}

	public void success(Object object) {
		handleSuccess((Integer) object);

	}

	public void handleSuccess(Integer result) {
		super.success(result);
	}

	public void error(int code, String msg) {
		super.error(code, msg);
		Log.e("error", "分享商品成功上传失败" + msg);
	}

}
