package com.brimetec.bigagio.activity;

import android.content.Context;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.BrandCategoryUnit;

class BrandCategoryCallback extends ApiCallback {
    final BrandsDiscountListActivity activity;

    BrandCategoryCallback(BrandsDiscountListActivity aBrandsDiscountListActivity, Context context, Class type, boolean showLoading, String loadingMessage) {
        super(context, type, showLoading, loadingMessage);
        this.activity = aBrandsDiscountListActivity;
    }

    @Override
    public void success(Object t) {
        handleCategoryResult((BrandCategoryUnit) t);
    }

    /**
     * One reply fills both lists: the tabs from getGroupList, and through showGoods the goods of
     * the first tab from getFirstBrandList. This creates the list and adapter that
     * BrandGoodsCallback later refills.
     */
    public void handleCategoryResult(BrandCategoryUnit categoryUnit) {
        super.success(categoryUnit);
        this.activity.showCategories(categoryUnit.getGroupList());
        this.activity.showGoods(categoryUnit.getFirstBrandList());
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
    }
}
