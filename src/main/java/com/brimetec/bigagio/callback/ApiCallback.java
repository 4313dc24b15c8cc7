package com.brimetec.bigagio.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.event.DialogEvent;
import com.brimetec.bigagio.event.DialogToggleEvent;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * Response handler of every API call. The server answers each call with one JSON envelope:
 * <pre>{"rc": 0, "rm": "", "data": ...}</pre>
 * rc 0 is success: data (a number, a string, an object or an array of them) is turned into the
 * class given to the constructor and handed to success(T), or success(List) when it is an array.
 * Any other rc reaches error(rc, rm). An HTTP failure reaches error with the HTTP status (0 when
 * no reply came), and a reply that is not such an envelope reaches error with the HTTP status and
 * the reply text.
 */
public class ApiCallback<T> extends TextHttpResponseHandler {

	private final Context context;
	private final Class<T> clazz;
	private final boolean showLoading;
	private final String loadingMessage;

	public ApiCallback(Context context, Class<T> clazz) {
		this(context, clazz, false);
	}

	public ApiCallback(Context context, Class<T> clazz, boolean showLoading) {
		this(context, clazz, showLoading, null);
	}

	public ApiCallback(Context context, Class<T> clazz, boolean showLoading, String loadingMessage) {
		this.context = context;
		this.clazz = clazz;
		this.showLoading = showLoading;
		this.loadingMessage = loadingMessage;
	}

	public Context getContext() {
		return context;
	}

	/** The request starts: shows the loading dialog when asked for. */
	public void start() {
		if (showLoading) {
			EventBus.getDefault().post(new DialogEvent(
					loadingMessage == null ? new LoadingDialog() : new LoadingDialog(loadingMessage)));
		}
	}

	public void success(T result) {
	}

	public void success(List<T> result) {
	}

	public void error(int code, String msg) {
	}

	/** ApiClient found no network; the request was not sent. */
	public void noNetwork() {
	}

	@Override
	public void onStart() {
		start();
	}

	@Override
	public void onFinish() {
		if (showLoading) {
			EventBus.getDefault().post(new DialogToggleEvent(true));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String reply) {
		int rc;
		String rm;
		Object data;
		List<T> list = null;
		T result = null;
		try {
			JSONObject envelope = JSON.parseObject(reply);
			if (!envelope.containsKey("rc")) {
				throw new IllegalArgumentException("no rc");
			}
			rc = envelope.getIntValue("rc");
			rm = envelope.getString("rm");
			data = envelope.get("data");
			if (rc == 0) {
				if (data instanceof JSONArray) {
					list = ((JSONArray) data).toJavaList(clazz);
				} else {
					result = envelope.getObject("data", clazz);
				}
			}
		} catch (RuntimeException e) {
			error(statusCode, reply);
			return;
		}
		if (rc != 0) {
			error(rc, rm);
		} else if (data instanceof JSONArray) {
			success(list);
		} else {
			success(result);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String reply, Throwable throwable) {
		error(statusCode, reply != null ? reply : String.valueOf(throwable));
	}
}
