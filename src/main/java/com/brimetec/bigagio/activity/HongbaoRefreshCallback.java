/*
 * Handles later pages and pull-to-refresh of the hongbao list. Success merges the page through
 * refreshList, and failure ends the pull and shows a toast. Like the first-load callback, start
 * hides the error tips.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.HongbaoListUnit;

class HongbaoRefreshCallback extends
        ApiCallback {
    final MyHongbaoListActivity activity;


    HongbaoRefreshCallback(MyHongbaoListActivity activity, Context context,
                                   Class<HongbaoListUnit> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object obj) {
        onHongbaoPageLoaded((HongbaoListUnit) obj);
    }

    public void onHongbaoPageLoaded(HongbaoListUnit data) {
        super.success(data);
        // isRefresh belongs to the activity and separates a pull-to-refresh from loading another
        // page. Only a pull-to-refresh gets the success toast.
        if (activity.isRefresh) {
            Toast.makeText(activity, "刷新成功", Toast.LENGTH_SHORT).show();
        }
        activity.refreshList(data);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        Log.e("error", "红包列表翻页错误" + errorMsg);
        // The pull is ended even on failure. A short failure toast follows.
        activity.finishRefresh();
        Toast.makeText(activity, "拉取数据失败",
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void start() {
        super.start();
        activity.errorTipsLayout.setVisibility(View.GONE);
    }
}
