package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The API stand-in's part for the goods page and what hangs off it: each user's favourites
 * (records "favourites": ID, CreateTime, newest first), the "guess you like" goods, shares
 * reported (records "shares"), goods clicks (records "clicks", under "" when nobody is logged
 * in) and the ad-hiding script the goods page injects (catalogue key "gotoCommodityPageScript").
 */
class GoodsPage {

	private final Store store;

	GoodsPage(Store store) {
		this.store = store;
	}

	/** Puts this part's methods into the server's method map. */
	void addTo(Map<String, ApiServer.Method> methods) {
		methods.put("collection.collection", call -> collect(call.session, call.field("commodityid")));
		methods.put("collection.un_collection", call -> uncollect(call.session, call.field("commodityids")));
		methods.put("collection.get_list", call -> favouritesPage(call.session, call.number("page", 1)));
		methods.put("commodity.get_recommendtion_commodity", call -> recommended(call.session));
		methods.put("userinfo.share_succee_back", call -> shared(call.session, call.field("type")));
		methods.put("systeminfo.get_goto_commodity_page_point_script",
				call -> store.catalogue.getString("gotoCommodityPageScript"));
		methods.put("record.record", call -> click(call.session, call.field("type"), call.field("id")));
	}

	/** The catalogue's goods record with this ID. */
	private JSONObject goods(String id) throws ApiServer.ApiError {
		JSONObject goods = store.goods(id);
		if (goods == null) {
			throw new ApiServer.ApiError(1001, "商品不存在");
		}
		return goods;
	}

	/** The ID of the user logged in on the session, "" for none. */
	private String userId(String session) {
		try {
			return store.user(session).getString("ID");
		} catch (ApiServer.ApiError e) {
			return "";
		}
	}

	private List<JSONObject> favourites(String session) throws ApiServer.ApiError {
		return store.records("favourites", store.user(session).getString("ID"));
	}

	private static boolean contains(List<JSONObject> favourites, String id) {
		return favourites.stream().anyMatch(record -> record.getString("ID").equals(id));
	}

	/** collection.collection: adds the goods to the user's favourites; 1 when they are in it. */
	synchronized int collect(String session, String id) throws ApiServer.ApiError {
		List<JSONObject> favourites = favourites(session);
		goods(id);
		if (!contains(favourites, id)) {
			JSONObject record = new JSONObject(true);
			record.put("ID", id);
			record.put("CreateTime", Store.now());
			favourites.add(0, record);
		}
		return 1;
	}

	/** collection.un_collection: the IDs as a JSON array; 1 when none of them is left. */
	synchronized int uncollect(String session, String ids) throws ApiServer.ApiError {
		List<JSONObject> favourites = favourites(session);
		List<String> gone = new ArrayList<>();
		try {
			for (Object id : JSON.parseArray(ids)) {
				gone.add(String.valueOf(id));
			}
		} catch (RuntimeException e) {
			gone.clear();
		}
		if (gone.isEmpty()) {
			throw new ApiServer.ApiError(1001, "请选择商品");
		}
		favourites.removeIf(record -> gone.contains(record.getString("ID")));
		return 1;
	}

	/** collection.get_list: one page of the user's favourite goods, newest first. */
	synchronized Object favouritesPage(String session, int page) throws ApiServer.ApiError {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject record : favourites(session)) {
			JSONObject goods = (JSONObject) goods(record.getString("ID")).clone();
			goods.put("IsCollection", "1");
			list.add(goods);
		}
		return Store.page(list, page, Store.PAGE_SIZE);
	}

	/**
	 * commodity.get_recommendtion_commodity: goods the user has not kept yet, those of the kinds
	 * the user keeps first; everything for nobody logged in.
	 */
	synchronized List<JSONObject> recommended(String session) throws ApiServer.ApiError {
		List<JSONObject> kept = userId(session).isEmpty() ? new ArrayList<>() : favourites(session);
		List<String> types = new ArrayList<>();
		for (JSONObject record : kept) {
			types.add(goods(record.getString("ID")).getString("TypeID"));
		}
		List<JSONObject> liked = new ArrayList<>();
		List<JSONObject> others = new ArrayList<>();
		for (Object item : store.goods) {
			JSONObject goods = (JSONObject) item;
			if (!contains(kept, goods.getString("ID"))) {
				(types.contains(goods.getString("TypeID")) ? liked : others).add(goods);
			}
		}
		liked.addAll(others);
		return liked.subList(0, Math.min(Store.PAGE_SIZE, liked.size()));
	}

	/** userinfo.share_succee_back: keeps the share (type "02" a goods page) for the user. */
	synchronized int shared(String session, String type) throws ApiServer.ApiError {
		JSONObject record = new JSONObject(true);
		record.put("Type", type);
		record.put("CreateTime", Store.now());
		store.records("shares", store.user(session).getString("ID")).add(0, record);
		return 1;
	}

	/** record.record: a click on a goods (type "01"), kept for the user logged in or for "". */
	synchronized int click(String session, String type, String id) throws ApiServer.ApiError {
		goods(id);
		JSONObject record = new JSONObject(true);
		record.put("ID", id);
		record.put("Type", type);
		record.put("CreateTime", Store.now());
		store.records("clicks", userId(session)).add(0, record);
		return 1;
	}
}
