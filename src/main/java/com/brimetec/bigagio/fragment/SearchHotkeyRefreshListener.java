/*
 * Handles the change button: each click asks the fragment for the next page of hot words, wrapping
 * to page 1 after the last page.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

/**
 * "换一换"点击事件的处理逻辑
 */
class SearchHotkeyRefreshListener implements View.OnClickListener {

    final SearchHotkeyFragment fragment;

    SearchHotkeyRefreshListener(SearchHotkeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadNextHotWords();
    }

}
