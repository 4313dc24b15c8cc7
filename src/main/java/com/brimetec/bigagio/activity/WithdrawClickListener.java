/*
 * Keeps the account and amount given at construction, so every click sends those same values to
 * requestWithdraw rather than values read at click time.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
    final WithdrawActivity activity;
    private final String account;
    private final float amount;

    WithdrawClickListener(WithdrawActivity withdrawActivity, String account, float amount) {
        this.activity = withdrawActivity;
        this.account = account;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestWithdraw(this.account, this.amount);
    }
}
