/*
 * Receives the category tab list. After the base callback's own handling, a non-empty list goes to
 * the fragment's showTabs, and errors are logged.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.CategoryTabDataUnit;

import java.util.List;

/**
 * 请求分类列表回调
 */
class CategoryListCallback extends ApiCallback<CategoryTabDataUnit> {

    final CategoryFragment fragment;

    CategoryListCallback(CategoryFragment fragment, Context context, Class callbackClass,
            boolean hasDialog) {
        super(context, callbackClass, hasDialog);
        this.fragment = fragment;
    }

    @Override
    public void success(List<CategoryTabDataUnit> result) {
        super.success(result);
        // A null or empty result leaves the current tabs as they are, so showTabs never gets an
        // empty list.
        if (result != null && result.size() > 0) {
            fragment.showTabs(result);
        }
    }

    @Override
    public void error(int errorCode, String errorMessage) {
        super.error(errorCode, errorMessage);
        Log.e("error", "分类信息" + errorMessage);
    }

}
