/*
 * Passes refreshed brand discount tabs to refreshCategories and a failed refresh to
 * onRefreshError. Unlike the first load's callback, a failure here does not turn on the error
 * tips. The base class gets only the caller's showLoading flag and no loading message.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.CategoryTabUnit;

import java.util.List;

class CategoryTabRefreshCallback extends ApiCallback<CategoryTabUnit> {
    final BrandsDiscountActivity1 activity;

    CategoryTabRefreshCallback(BrandsDiscountActivity1 aBrandsDiscountActivity, Context context, Class type, boolean showLoading) {
        super(context, type, showLoading);
        this.activity = aBrandsDiscountActivity;
    }

    @Override
    public void success(List<CategoryTabUnit> categoryTabUnits) {
        super.success(categoryTabUnits);
        // The toast appears before the new tabs are applied. The first load uses showCategories
        // instead.
        Toast.makeText(this.activity, "刷新成功", Toast.LENGTH_SHORT).show();
        this.activity.refreshCategories(categoryTabUnits);
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        this.activity.onRefreshError();
    }
}
