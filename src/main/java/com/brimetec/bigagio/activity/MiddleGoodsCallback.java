/*
 * Loads the MiddleGoodsUnit for the details screen. Success casts the payload and passes it to
 * showGoodsUnit. The error and start overrides add nothing to the base callback's handling.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.MiddleGoodsUnit;

class MiddleGoodsCallback extends
        ApiCallback {
    final MiddleSourceGoodsDetailsActivity activity;


    MiddleGoodsCallback(MiddleSourceGoodsDetailsActivity activity,
                                Context context, Class<MiddleGoodsUnit> cls, boolean showLoading,
                                String loadingMessage) {
        super(context, cls, showLoading, loadingMessage);
        this.activity = activity;
    }

    @Override
    public void success(Object obj) {
        // Any payload that is not a MiddleGoodsUnit makes this cast throw.
        onMiddleGoodsLoaded((MiddleGoodsUnit) obj);
    }

    public void onMiddleGoodsLoaded(MiddleGoodsUnit data) {
        super.success(data);
        activity.showGoodsUnit(data);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
    }

    @Override
    public void start() {
        super.start();
    }

}
