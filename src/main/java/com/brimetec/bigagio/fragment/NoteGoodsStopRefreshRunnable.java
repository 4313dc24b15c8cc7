/*
 * Ends the waterfall's refresh state. NoteGoodsListFragment.onMoreData posts it 100 ms after a
 * page arrives, ahead of the 500 ms list update.
 */
package com.brimetec.bigagio.fragment;

/**
 * 结束瀑布流的加载状态
 */
class NoteGoodsStopRefreshRunnable implements Runnable {

    final NoteGoodsListFragment fragment;

    NoteGoodsStopRefreshRunnable(NoteGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.waterFall.onRefreshComplete();
    }

}
