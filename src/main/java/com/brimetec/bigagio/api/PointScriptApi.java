/*
 * Fetches a server-supplied script string for the commodity page by posting an empty request under
 * a fixed method name.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;

public class PointScriptApi extends ApiClient
{
	public static void getGotoCommodityPagePointScript(
			ApiCallback<String> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("systeminfo.get_goto_commodity_page_point_script", params, callback);
	}
}
