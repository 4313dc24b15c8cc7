/*
 * Handles the first load of the hongbao list. start hides the error tips, success passes the
 * HongbaoListUnit to the activity for display, and failure logs the message and shows the error
 * tips.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.HongbaoListUnit;

class HongbaoListCallback extends
        ApiCallback {
    final MyHongbaoListActivity activity;


    HongbaoListCallback(MyHongbaoListActivity activity, Context context,
                                Class<HongbaoListUnit> cls, boolean showLoading,
                                String loadingMessage) {
        super(context, cls, showLoading, loadingMessage);
        this.activity = activity;
    }

    @Override
    public void success(Object obj) {
        // The payload must be a HongbaoListUnit, the same class given to the constructor, or this
        // cast throws.
        onHongbaoListLoaded((HongbaoListUnit) obj);
    }

    public void onHongbaoListLoaded(HongbaoListUnit data) {
        super.success(data);
        activity.showList(data);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        Log.e("error", "获取红包列表失败" + errorMsg);
        activity.showErrorTips(true);
    }

    @Override
    public void start() {
        super.start();
        activity.errorTipsLayout.setVisibility(View.GONE);
    }
}
