/*
 * Receives share events. On start it shows a toast, but only when the selected platform is WEIXIN.
 * On a completed share with status 200, it reports the share to the server through UserInfoApi,
 * and ShareUploadCallback handles the reply.
 */
package com.brimetec.bigagio.activity;

import android.util.Log;
import android.widget.Toast;

import com.brimetec.bigagio.api.UserInfoApi;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** 友盟分享的回调函数 */
class ShareListener implements SocializeListeners.SnsPostListener {
	final GoodsDetailActivity goodsDetailActivity;

	ShareListener(GoodsDetailActivity goodsDetailActivity) {
		this.goodsDetailActivity = goodsDetailActivity;
	}

	public void onComplete(SHARE_MEDIA platform, int status,
			SocializeEntity entity) {
		// Any other status is ignored, and nothing is reported to the server.
		if (status == 200) {
			Log.e("share", "ST_CODE_SUCCESSED");
			UserInfoApi.reportShareSuccess(new ShareUploadCallback(this,
					this.goodsDetailActivity, Integer.class), "02");
		}
	}

	public void onStart() {
		if (SocializeConfig.getSelectedPlatfrom() == SHARE_MEDIA.WEIXIN) {
			Log.e("openShare", "onStart");
			Toast.makeText(this.goodsDetailActivity.getApplicationContext(),
					"微信分享中...", Toast.LENGTH_LONG).show();
		}
	}

}
