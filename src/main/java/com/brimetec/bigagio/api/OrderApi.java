/*
 * Posts order operations: paged order and red packet lists, a withdrawal order, order creation,
 * detail lookup, cancellation and closing. Each method fills RequestParams with string values and
 * hands them to the shared postWithImageDpi, whose callback receives the result.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.tool.StringUtil;
import com.brimetec.bigagio.unit.HongbaoListUnit;
import com.brimetec.bigagio.unit.OrderListUnit;
import com.brimetec.bigagio.unit.OrderUnit;
import com.brimetec.bigagio.unit.WithDrawalUnit;

public class OrderApi extends ApiClient {

	/**
	 * 获取订单列表
	 */
	public static void getOrderList(ApiCallback<OrderListUnit> callback, int page, int isCash) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		// isCash is sent as its decimal text without any range check.
		params.put("iscash", String.valueOf(isCash));
		postWithImageDpi("myorder.get_list", params, callback);
	}
	
	/**
	 * 获取红包列表
	 */
	public static void getRedPacketList(ApiCallback<HongbaoListUnit> callback,int page){
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		postWithImageDpi("myorder.get_red_packet_list", params, callback);
	}
	
	/**
	 * 提现订单
	 */
	public static void createRmbOrder(ApiCallback<WithDrawalUnit> callback,String zhifubao ,String value){
		RequestParams params = new RequestParams();
		// Both the account and the amount go out as strings exactly as given; no validation
		// happens here.
		params.put("zhifubao", zhifubao);
		params.put("value", value);
		postWithImageDpi("myorder.create_rmb_order", params, callback);
	}

	/**
	 * 创建订单
	 * 
	 * @param usermsg
	 *            留言
	 */
	public static void createOrder(ApiCallback<String> callback, String commodityId, String usermsg) {
		RequestParams params = new RequestParams();
		// The commodity id is sent under the key mycommodityid.
		params.put("mycommodityid", commodityId);
		// An empty message per StringUtil.isEmpty leaves usermsg out of the request altogether.
		if (!StringUtil.isEmpty(usermsg))
			params.put("usermsg", usermsg);
		postWithImageDpi("myorder.create_order", params, callback);
	}

	/**
	 * 获取订单详情
	 */
	public static void getOrderDetail(ApiCallback<OrderUnit> callback, String orderId) {
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);
		postWithImageDpi("myorder.get_order_detail", params, callback);
	}

	/**
	 * 取消订单
	 */
	public static void cancelOrder(ApiCallback<Integer> callback, String orderId) {
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);
		postWithImageDpi("myorder.cancel_order", params, callback);
	}

	/**
	 * 关闭订单
	 */
	public static void closeOrder(ApiCallback<Integer> callback, String orderId) {
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);
		// Same parameters as cancelOrder; only the endpoint differs.
		postWithImageDpi("myorder.close_order", params, callback);
	}
}
