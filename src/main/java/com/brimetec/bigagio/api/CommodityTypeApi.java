/*
 * Fetches the category list, the notes under a category, their relations and paged commodity
 * lists. getTypeCommoditiesSorted chooses between the type endpoint and the note endpoint
 * depending on whether a note id remains, and the four sort variants only fix its three flags.
 */
package com.brimetec.bigagio.api;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.CategoryNoteRelationUnit;
import com.brimetec.bigagio.unit.CategoryTabDataUnit;
import com.brimetec.bigagio.unit.CategoryTabUnit;
import com.brimetec.bigagio.unit.CategoryUnit;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

public class CommodityTypeApi extends ApiClient {
	public static void getCategories(ApiCallback<CategoryUnit> callback) {
		postWithImageDpi("commoditytype.get_list", new RequestParams(), callback);
	}

	public static void getNoteList(ApiCallback<CategoryTabUnit> callback, String typeId) {
		RequestParams params = new RequestParams();
		params.put("typeid", typeId);
		postWithImageDpi("commoditytype.get_note_list", params, callback);
	}

	public static void getNoteRelation(ApiCallback<CategoryNoteRelationUnit> callback, String typeId) {
		RequestParams params = new RequestParams();
		params.put("typeid", typeId);
		postWithImageDpi("commoditytype.get_note_relation", params, callback);
	}

	public static void getTypeCommoditiesSorted(ApiCallback<GoodsListPageUnit> callback, String typeId, String noteId,
			int page, String byHot, String byPrice, String byDiscount) {
		RequestParams params = new RequestParams();
		// With no type id the note id takes its place and is cleared, e.g. typeId "" and noteId
		// "7" posts typeid "7" to the type endpoint with no noteid.
		if (TextUtils.isEmpty(typeId)) {
			typeId = noteId;
			noteId = null;
		}
		// If both ids were missing, typeid is still empty or null here and the type endpoint is
		// chosen below.
		params.put("typeid", typeId);
		params.put("page", String.valueOf(page));
		params.put("byhot", byHot);
		params.put("byprice", byPrice);
		params.put("bydiscount", byDiscount);
		// A null or empty note id selects get_type_commodity; otherwise noteid is added and
		// get_note_commodity is used, so both ids are sent together.
		if (noteId == null || "".equals(noteId))
			postWithImageDpi("commoditytype.get_type_commodity", params, callback);
		else {
			params.put("noteid", noteId);
			postWithImageDpi("commoditytype.get_note_commodity", params, callback);
		}

	}

	public static void getTypeNoteRelationList(ApiCallback<CategoryTabDataUnit> callback) {
		RequestParams params = new RequestParams();
		params.put("havedefaultlist", "1");
		postWithImageDpi("commoditytype.get_type_note_relation_list", params, callback);
	}

	public static void getDeserveCommodities(ApiCallback<GoodsListPageUnit> callback, int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		postWithImageDpi("commoditytype.get_deserve_commodity", params, callback);
	}

	public static void getTypeCommodities(ApiCallback<GoodsListPageUnit> callback, String typeId, String noteId,
			int page) {
		// All flags "0"; the ByHot, ByPrice and ByDiscount variants each set exactly one of byhot,
		// byprice and bydiscount to "1".
		getTypeCommoditiesSorted(callback, typeId, noteId, page, "0", "0", "0");
	}

	public static void getTypeCommoditiesByHot(ApiCallback<GoodsListPageUnit> callback, String typeId, String noteId,
			int page) {
		getTypeCommoditiesSorted(callback, typeId, noteId, page, "1", "0", "0");
	}

	public static void getTypeCommoditiesByPrice(ApiCallback<GoodsListPageUnit> callback, String typeId, String noteId,
			int page) {
		getTypeCommoditiesSorted(callback, typeId, noteId, page, "0", "1", "0");
	}

	public static void getTypeCommoditiesByDiscount(ApiCallback<GoodsListPageUnit> callback, String typeId,
			String noteId, int page) {
		getTypeCommoditiesSorted(callback, typeId, noteId, page, "0", "0", "1");
	}
}
