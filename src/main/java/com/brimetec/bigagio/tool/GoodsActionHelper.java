/*
 * Records that a goods item was opened, in two places: recordClick sends its id to the server
 * through RecordApi, and recordHistory copies its fields into a SearchGoodsItem stored in the
 * local search database. Both read the same GoodsUnit1 given at construction.
 */
package com.brimetec.bigagio.tool;

import android.content.Context;

import com.brimetec.bigagio.api.RecordApi;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.search.SearchDbHelper;
import com.brimetec.bigagio.search.SearchGoodsItem;
import com.brimetec.bigagio.unit.GoodsUnit1;

/**
 * 打开商品时的记录：点击记录报给服务器，浏览记录存在本地（浏览记录页显示）。
 */
public class GoodsActionHelper {
	private final Context context;
	private final GoodsUnit1 goods;

	public GoodsActionHelper(Context context, GoodsUnit1 goods) {
		this.context = context;
		this.goods = goods;
	}

	/** 服务器的点击记录 */
	public void recordClick() {
		// A plain ApiCallback typed for an Integer reply is passed, and nothing here reads the
		// result.
		RecordApi.addRecord(new ApiCallback<Integer>(context, Integer.class), goods.getID());
	}

	/** 本地浏览记录 */
	public void recordHistory() {
		SearchGoodsItem item = new SearchGoodsItem();
		item.setGoodsId(goods.getID());
		item.setUrl(goods.getUrl());
		item.setTitle(goods.getTitle());
		item.setImgUrl(goods.getImageUrl());
		item.setPrice(goods.getPrice());
		item.setOriginPrice(goods.getOriginalPrice());
		item.setDiscount(goods.getDiscount());
		item.setPromotion(goods.getIsPromotion());
		item.setCollection(goods.getIsCollection());
		item.setEndTime(goods.getEndTime());
		item.setSourceType(goods.getSourceType());
		item.setFreePost(goods.getIsFreePost());
		item.setStartTime(goods.getStartTime());
		item.setSellCount(goods.getSellCount());
		item.setDetail(goods.getDetail());
		item.setAspectRatio(goods.getAspectRatio());
		// The item is filled field by field first, then written with one insertGoods call on the
		// database helper for this context.
		SearchDbHelper.getInstance(context).insertGoods(item);
	}
}
