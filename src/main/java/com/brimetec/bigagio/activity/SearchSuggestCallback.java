/*
 * Receives the list of suggested search keywords and passes it to SearchActivity.showSuggestions;
 * failures are only logged with the error code.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

import java.util.List;

class SearchSuggestCallback extends ApiCallback<String> {
    final SearchActivity activity;
    SearchSuggestCallback(SearchActivity activityArg, Context context,
            Class<String> type) {
        super(context, type);
        activity = activityArg;
    }

    @Override
    public void success(List<String> response) {
        super.success(response);
        
        // The list is forwarded as received, with no null or empty check here.
        activity.showSuggestions(response);
    }

    @Override
    public void error(int errorCode, String msg) {
        super.error(errorCode, msg);
        Log.e("请求联想关键字错误", errorCode+"");
    }
}
