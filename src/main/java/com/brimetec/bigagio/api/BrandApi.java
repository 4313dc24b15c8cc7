/*
 * Wraps the brand endpoints: a brand index, the brand list of one group, and a paged commodity
 * list for one brand. The four convenience methods call getBrandCommoditiesSorted with a fixed set
 * of the three sort flags.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.BrandCategoryUnit;
import com.brimetec.bigagio.unit.BrandGoodsUnit;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

public class BrandApi extends ApiClient{
	public static void getBrandIndex(ApiCallback<BrandCategoryUnit> callback) {
		// Sends no parameters of its own beyond the imagedpi added by the base class.
		postWithImageDpi("brand.index", new RequestParams(), callback);
	}
	public static void getBrandList(ApiCallback<BrandGoodsUnit> callback,String groupId) {
		RequestParams params = new RequestParams();
		params.put("groupid",groupId);
		postWithImageDpi("brand.get_brand_list", params, callback);
	}
	public static void getBrandCommoditiesSorted(ApiCallback<GoodsListPageUnit> callback,String brandId,String byHot,String byPrice,String byDiscount,int page) {
		RequestParams params = new RequestParams();
		params.put("brandid", brandId);
		// The convenience methods below pass "1" for at most one flag and "0" for the rest, e.g.
		// getBrandCommoditiesByPrice sends byhot 0, byprice 1, bydiscount 0.
		params.put("page", String.valueOf(page));
		params.put("byhot", byHot);
		params.put("byprice", byPrice);
		params.put("bydiscount", byDiscount);
		postWithImageDpi("brand.get_brand_commodity", params, callback);
	}
	public static void getBrandCommodities(ApiCallback<GoodsListPageUnit> callback,String brandId,int page) {
		getBrandCommoditiesSorted(callback, brandId, "0", "0","0", page);
	}
	public static void getBrandCommoditiesByHot(ApiCallback<GoodsListPageUnit> callback,String brandId,int page) {
		getBrandCommoditiesSorted(callback, brandId, "1", "0", "0", page);
	}
	public static void getBrandCommoditiesByPrice(ApiCallback<GoodsListPageUnit> callback,String brandId,int page) {
		getBrandCommoditiesSorted(callback, brandId, "0", "1","0", page);
	}
	public static void getBrandCommoditiesByDiscount(ApiCallback<GoodsListPageUnit> callback,String brandId,int page) {
		getBrandCommoditiesSorted(callback, brandId, "0", "0", "1", page);
	}
}
