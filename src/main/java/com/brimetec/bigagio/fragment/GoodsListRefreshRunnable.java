/*
 * Applies a loaded page of goods to NoteGoodsListFragment's waterfall. onMoreData posts it 500 ms
 * after the response arrives.
 */
package com.brimetec.bigagio.fragment;

import android.widget.Toast;

import com.brimetec.bigagio.unit.GoodsListPageUnit;

/**
 * 刷新操作
 */
class GoodsListRefreshRunnable implements Runnable {

    final NoteGoodsListFragment fragment;
    private final GoodsListPageUnit result;

    GoodsListRefreshRunnable(NoteGoodsListFragment fragment, GoodsListPageUnit result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        // A page-1 result replaces the adapter's goods, and later pages are appended. A null list
        // changes no goods, but the steps below still run.
        if (result.getList() != null) {
            if(result.getPage() == 1){
                fragment.adapter.clearGoods();
            }
            fragment.adapter.appendGoods(result.getList());
        }
        // isRefresh is read when this runs, not when the request was made. A refresh attaches the
        // adapter again and enables load more unless there is only one page.
        if (fragment.isRefresh) {
            fragment.waterFall.setAdapter(fragment.adapter);
            if (fragment.totalPage != 1) {
                fragment.waterFall.enableLoadMore();
            }
            // A screen left during the delay gets no toast.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
            }
            fragment.waterFall.resetLayoutHeight();
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
