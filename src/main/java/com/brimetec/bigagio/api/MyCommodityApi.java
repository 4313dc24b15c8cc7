/*
 * Requests the user's paged commodity list and paged integral records, the latter optionally
 * narrowed by a compare type.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.IntegralRecordWrapUnit;
import com.brimetec.bigagio.unit.IntegralUnit;

public class MyCommodityApi extends ApiClient{

	public static void getMyCommodityList(ApiCallback<IntegralUnit> callback,int page){
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		// updatetype is a fixed value sent with every list request.
		params.put("updatetype", "20150311");
		postWithImageDpi("mycommodity.get_mycommodity_list", params, callback);
	}
	
	public static void getIntegralRecords(ApiCallback<IntegralRecordWrapUnit> callback,int page,int compareType){
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		// The compare type is only sent when it is 1 or -1
		if( (compareType == 1) || (compareType == -1 ) ){
			params.put("comparetype", String.valueOf(compareType));
		}
		postWithImageDpi("userinfo.get_integral_records", params, callback);
	}
}
