package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.activity.PhoneBindActivity;

/**
 * Positive button of the "bind your phone" dialog in the coin shop: opens the phone binding
 * screen.
 */
class PhoneBindClickListener implements View.OnClickListener {

    final IntegralExchangeFragment fragment;

    PhoneBindClickListener(IntegralExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(PhoneBindActivity.class);
    }
}
