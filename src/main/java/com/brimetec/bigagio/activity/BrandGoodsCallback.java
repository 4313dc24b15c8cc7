/*
 * Replaces the contents of the activity's brandGoods with a tab's goods, then redraws through the
 * existing goods adapter and scrolls to the top. This works only after showGoods has set that
 * adapter over the same list, because here only the list's contents change.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.BrandGoodsUnit;

import java.util.List;

class BrandGoodsCallback extends ApiCallback<BrandGoodsUnit> {
    final BrandsDiscountListActivity activity;

    BrandGoodsCallback(BrandsDiscountListActivity aBrandsDiscountListActivity, Context context, Class aClass) {
        super(context, aClass);
        this.activity = aBrandsDiscountListActivity;
    }

    @Override
    public void success(List<BrandGoodsUnit> goodsUnits) {
        super.success(goodsUnits);
        this.activity.brandGoods.clear();
        this.activity.brandGoods.addAll(goodsUnits);
        ((BrandsDiscountListActivity.BrandGoodsAdapter) this.activity.brandListView.getAdapter()).notifyDataSetChanged();
        // Jumps back to the first row, so a newly chosen tab does not open at the old scroll
        // position.
        this.activity.brandListView.setSelection(0);
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
    }
}
