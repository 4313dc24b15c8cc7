/*
 * Requests the home index, its paged commodities, recommended commodities and single-commodity
 * details. Only getCommodityWithCommentInfo receives high-resolution images; the others get the
 * low setting from the base class.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.brimetec.bigagio.unit.IndexUnit;
import com.brimetec.bigagio.unit.MiddleGoodsUnit;

public class CommodityApi extends ApiClient {
	public static void getIndex(ApiCallback<IndexUnit> callback) {
		RequestParams params = new RequestParams();
		// Fixed values version 1.1, usetypecode 00 and haveextend 1 are sent on every index
		// request.
		params.put("version", "1.1");
		params.put("usetypecode", "00");
		params.put("haveextend", "1");
		postWithImageDpi("commodity.index", params, callback);
	}

	public static void getIndexCommodities(ApiCallback<GoodsListPageUnit> callback, int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		params.put("usetypecode", "00");
		postWithImageDpi("commodity.get_index_commodity", params, callback);
	}

	public static void getRecommendedCommodities(ApiCallback<GoodsUnit1> callback) {
		RequestParams params = new RequestParams();
		postWithImageDpi("commodity.get_recommendtion_commodity", params, callback);
	}

	public static void getCommodityInfo(ApiCallback<GoodsUnit1> callback, String commodityId) {
		RequestParams params = new RequestParams();
		// String.valueOf turns a null id into the text "null" instead of leaving the key out.
		params.put("commodityid", String.valueOf(commodityId));
		postWithImageDpi("commodity.get_commodity_info", params, callback);
	}

	public static void getCommodityWithCommentInfo(ApiCallback<MiddleGoodsUnit> callback, String commodityId) {
		RequestParams params = new RequestParams();
		params.put("commodityid", String.valueOf(commodityId));
		// postWithImageDpi puts "H" again for this method name, so the resolution stays high
		// either way.
		params.put("imagedpi", "H");
		postWithImageDpi("commodity.get_commodity_with_comment_info", params, callback);
	}

}
