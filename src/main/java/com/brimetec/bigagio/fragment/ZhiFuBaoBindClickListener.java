package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.activity.AlipayBindActivity;

/**
 * Positive button of the "bind your Alipay account" dialog in the coin shop: opens the Alipay
 * binding screen.
 */
class ZhiFuBaoBindClickListener implements View.OnClickListener {

    final IntegralExchangeFragment fragment;

    ZhiFuBaoBindClickListener(IntegralExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(AlipayBindActivity.class);
    }
}
