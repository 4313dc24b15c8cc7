/*
 * Requests share URLs and share info, reports the first launch and a successful share, and uploads
 * one commodity's details for sharing. Every call posts through postWithImageDpi, so each also
 * carries the low imagedpi value.
 */
package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.brimetec.bigagio.unit.ShareUnit;

public class UserInfoApi extends ApiClient{

	public static void getShareUrl(ApiCallback<String> callback){
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.get_share_url", params, callback);
	}
	
	public static void getShareInfo(ApiCallback<ShareUnit> callback){
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.get_share_info", params, callback);
	}
	
	public static void reportFirstCall(ApiCallback<Integer> callback,String type,String uid,String channelname){		
		RequestParams params = new RequestParams();
		// type is always the fixed text "android" in this request.
		params.put("type", "android");
		params.put("uid", uid);
		params.put("channel", channelname);
		postWithImageDpi("userinfo.first_call_back", params, callback);
	}
	
	public static void reportShareSuccess(ApiCallback<Integer> callback,String channelname){
		RequestParams params = new RequestParams();
		// The channel name goes out under the key type, not under channel as in reportFirstCall.
		params.put("type", channelname);
		postWithImageDpi("userinfo.share_succee_back", params, callback);
	}
	
	public static void updateShareInfo(ApiCallback<String> callback,GoodsUnit1 goodsinfo){
		RequestParams params = new RequestParams();
		// Each getter feeds a key named like it; price, original price, discount, sell count and
		// aspect ratio pass through String.valueOf, the rest are put as returned, so goodsinfo
		// must not be null.
		params.put("ID", goodsinfo.getID());
		params.put("ImageUrl", goodsinfo.getImageUrl());
		params.put("Price", String.valueOf(goodsinfo.getPrice()));
		params.put("OriginalPrice", String.valueOf(goodsinfo.getOriginalPrice()));
		params.put("Discount", String.valueOf(goodsinfo.getDiscount()));
		params.put("Title", goodsinfo.getTitle());
		params.put("IsFreePost", goodsinfo.getIsFreePost());
		params.put("SourceType", goodsinfo.getSourceType());
		params.put("StartTime", goodsinfo.getStartTime());
		params.put("EndTime", goodsinfo.getEndTime());
		params.put("IsCollection", goodsinfo.getIsCollection());
		params.put("IsPromotion", goodsinfo.getIsPromotion());
		params.put("SellCount", String.valueOf(goodsinfo.getSellCount()));
		params.put("Url", goodsinfo.getUrl());
		params.put("AspectRatio", String.valueOf(goodsinfo.getAspectRatio()));
		
		// Posts to a commodity method although it lives in this class.
		postWithImageDpi("commodity.update_share_info", params, callback);
	}
}
