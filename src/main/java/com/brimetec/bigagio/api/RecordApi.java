/*
 * Records a view of one commodity by posting type "01" with its id to the record endpoint.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;

public class RecordApi extends ApiClient {

	public static void addRecord(ApiCallback<Integer> callback,String commodityId) {
		RequestParams params = new RequestParams();
		params.put("type", "01");
		params.put("id", commodityId);
		postWithImageDpi("record.record", params, callback);
	}
}
