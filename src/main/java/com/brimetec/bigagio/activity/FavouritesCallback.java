/*
 * Fills the favourites screen's guessLikeList with the returned goods. Each successful reply
 * builds a new YouLikeAdapter over that list and sets it, which replaces any earlier adapter. An
 * error is logged first and then passed to the base class.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsUnit1;

import java.util.List;

/**
 * 请求回调============================================================================================================================================================
 */
class FavouritesCallback extends ApiCallback<GoodsUnit1> {
    final FavouritesActivity activity;

    FavouritesCallback(FavouritesActivity aFavouritesActivity, Context context, Class aClass) {
        super(context, aClass);
        this.activity = aFavouritesActivity;
    }

    @Override
    public void success(List<GoodsUnit1> units) {
        super.success(units);
        // YouLikeAdapter is an inner class of FavouritesActivity, so it has to be created through
        // the activity instance.
        FavouritesActivity.YouLikeAdapter adapter = this.activity.new YouLikeAdapter(this.activity, units);
        this.activity.guessLikeList.setAdapter(adapter);
    }

    @Override
    public void error(int code, String message) {
        Log.e("请求猜你喜欢错误", message);
        super.error(code, message);
    }
}
