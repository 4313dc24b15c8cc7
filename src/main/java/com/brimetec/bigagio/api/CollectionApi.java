/*
 * Adds one commodity to the user's collection, removes commodities from it, or pages through it,
 * each through the shared client.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

public class CollectionApi extends ApiClient {
	public static void addCollection(ApiCallback<Integer> callback, String commodityId) {
		RequestParams params = new RequestParams();
		params.put("commodityid", commodityId);
		postWithImageDpi("collection.collection", params, callback);
	}

	public static void removeCollection(ApiCallback<Integer> callback, String commodityIds) {
		RequestParams params = new RequestParams();
		// The value goes out under the plural key commodityids exactly as the caller passed it; no
		// splitting or joining happens here.
		params.put("commodityids", commodityIds);
		postWithImageDpi("collection.un_collection", params, callback);
	}

	public static void getCollectionList(ApiCallback<GoodsListPageUnit> callback, int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		postWithImageDpi("collection.get_list", params, callback);
	}
}
