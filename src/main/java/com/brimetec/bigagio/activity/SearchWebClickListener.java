/*
 * Opens the in-app web view on a search results page for the stored text, titled with that text.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimetec.bigagio.base.TbkApplication;

class SearchWebClickListener implements View.OnClickListener {
    final SearchActivity activity;
    private final String text;

    SearchWebClickListener(SearchActivity activityArg, String textArg) {
        activity = activityArg;
        text = textArg;
    }

    @Override
    public void onClick(View v) {

        Intent webIntent = new Intent();

        webIntent.setClass(activity, MyZoeWebviewActivity.class);
        // Uri.encode percent-escapes the query, so "red shoes" becomes "red%20shoes"; the pid
        // parameter comes from the application's getDeviceId2.
        webIntent.putExtra("url", "http://ai.taobao.com/search/index.htm?key="
                + Uri.encode(text) + "&pid=" + TbkApplication.getInstance().getDeviceId2());
        webIntent.putExtra("title", "搜索 "+text);
        activity.startActivity(webIntent);
    }
}
