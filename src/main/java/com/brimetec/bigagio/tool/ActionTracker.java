/*
 * Reports user actions as Umeng events through MobclickAgent.onEvent, one static method per event
 * id. Methods that take a second value pass it as the event's label.
 */
package com.brimetec.bigagio.tool;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 用户行为统计，经友盟统计上报。
 */
public class ActionTracker {

	/** 支付宝付款后上传了淘宝订单号 */
	public static void track(Context context) {
		// The paid-order event carries no label.
		MobclickAgent.onEvent(context, "order_paid");
	}

	public static void trackSignIn(Context context) {
		MobclickAgent.onEvent(context, "sign_in");
	}

	public static void trackShakeEnd(Context context) {
		MobclickAgent.onEvent(context, "shake_end");
	}

	/** 商品列表排序页签，0 到 3 */
	public static void trackTabChange(Context context, int tabIndex) {
		// The index is sent as its decimal text, so tab 2 is reported with label "2".
		MobclickAgent.onEvent(context, "goods_list_tab", String.valueOf(tabIndex));
	}

	/** 首页分类入口 */
	public static void trackCategoryClick(Context context, String categoryName) {
		MobclickAgent.onEvent(context, "category_click", categoryName);
	}

	/** 打开搜索，from 是入口（home、category） */
	public static void trackSearchClick(Context context, String from) {
		MobclickAgent.onEvent(context, "search_click", from);
	}

	/** 分类页“全部”入口 */
	public static void trackAllClick(Context context, String categoryName) {
		MobclickAgent.onEvent(context, "all_click", categoryName);
	}

	public static void trackFavouritesClick(Context context) {
		MobclickAgent.onEvent(context, "favourites_click");
	}

	public static void trackHistoryClick(Context context) {
		MobclickAgent.onEvent(context, "history_click");
	}

	/** 分类页的子分类 */
	public static void trackCategoryItemClick(Context context, String categoryId, String itemName) {
		// Both values are joined with a slash into one label, so category id "12" and item "Shoes"
		// give "12/Shoes".
		MobclickAgent.onEvent(context, "category_item_click", categoryId + "/" + itemName);
	}

	/** 从商品列表打开商品，source 是列表的来源 */
	public static void trackEvent(Context context, String source) {
		// This method always uses the goods_click id; only the source label changes from call to
		// call.
		MobclickAgent.onEvent(context, "goods_click", source);
	}
}
