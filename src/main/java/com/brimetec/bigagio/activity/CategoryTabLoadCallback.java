/*
 * Handles the first request for the brand discount tabs. A reply goes to showCategories, and a
 * failure turns on the activity's error tips after the base class's error handling.
 * CategoryTabRefreshCallback handles refreshes instead, through refreshCategories and
 * onRefreshError.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.CategoryTabUnit;

import java.util.List;

/**
 * 加载回调============================================================================================================================================================
 */
class CategoryTabLoadCallback extends ApiCallback<CategoryTabUnit> {
    final BrandsDiscountActivity1 activity;

    CategoryTabLoadCallback(BrandsDiscountActivity1 brandDiscountActivity, Context context, Class type, boolean showLoading, String loadingMessage) {
        super(context, type, showLoading, loadingMessage);
        this.activity = brandDiscountActivity;
    }

    @Override
    public void success(List<CategoryTabUnit> categoryTabUnits) {
        super.success(categoryTabUnits);
        this.activity.showCategories(categoryTabUnits);
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        this.activity.showErrorTips(true);
    }
}
