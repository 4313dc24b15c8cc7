/*
 * Provides search suggestions, paged hot words and paged commodity search. The search methods all
 * delegate to searchCommoditiesSorted, which sends the word, the page, three sort flags and a
 * fixed itaobao value to search.search.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.unit.HotWordsUnit;

public class SearchApi extends ApiClient {
	/**
	 * 获取自动搜索的词（联想词）
	 */
	public static void getAutoWords(ApiCallback<String> callback, String word) {
		RequestParams params = new RequestParams();
		// The partial word is sent unchanged on each call; no trimming or length check is applied
		// here.
		params.put("word", word);
		postWithImageDpi("search.get_auto_words", params, callback);
	}

	public static void getHotWords(ApiCallback<HotWordsUnit> callback, int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		postWithImageDpi("search.get_hot_words", params, callback);
	}

	public static void searchCommoditiesSorted(ApiCallback<GoodsListPageUnit> callback, String word, int page,
			String byHot, String byPrice, String byDiscount) {
		RequestParams params = new RequestParams();
		params.put("word", word);
		params.put("page", String.valueOf(page));
		params.put("byhot", byHot);
		params.put("byprice", byPrice);
		params.put("bydiscount", byDiscount);
		// itaobao is always "1", whichever sort is chosen.
		params.put("itaobao", "1");
		postWithImageDpi("search.search", params, callback);
	}

	public static void searchCommodities(ApiCallback<GoodsListPageUnit> callback, String word, int page) {
		// All flags "0"; searchByHot, searchByPrice and searchByDiscount each switch exactly one
		// flag to "1", e.g. searchByPrice sends 0, 1, 0.
		searchCommoditiesSorted(callback, word, page, "0", "0", "0");
	}

	public static void searchByHot(ApiCallback<GoodsListPageUnit> callback, String word, int page) {
		searchCommoditiesSorted(callback, word, page, "1", "0", "0");
	}

	public static void searchByPrice(ApiCallback<GoodsListPageUnit> callback, String word, int page) {
		searchCommoditiesSorted(callback, word, page, "0", "1", "0");
	}

	public static void searchByDiscount(ApiCallback<GoodsListPageUnit> callback, String word, int page) {
		searchCommoditiesSorted(callback, word, page, "0", "0", "1");
	}
}
