/*
 * Opens the search help page in the in-app web view activity. An explicit intent carries the page
 * address under "url" and a screen title under "title", and the fragment starts it.
 */
package com.brimetec.bigagio.fragment;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.MyZoeWebviewActivity;

/**
 * 搜索热词的帮助点击事件监听
 */
class OpenHelpClickListener implements View.OnClickListener {

    final SearchHotkeyFragment fragment;

    OpenHelpClickListener(SearchHotkeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MyZoeWebviewActivity.class);
        intent.putExtra("url", "http://api.shop.example/app/publice_page/?title=sys_search_description");
        intent.putExtra("title", "搜索复制商品标题");
        fragment.startActivity(intent);
    }

}
