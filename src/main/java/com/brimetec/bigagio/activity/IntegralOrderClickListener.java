/*
 * Click handler for the exchange button. It only asks the activity to submit the coin exchange
 * order.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class IntegralOrderClickListener implements
        View.OnClickListener {
    final IntegralOrdelActivity activity;

    IntegralOrderClickListener(IntegralOrdelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitExchange();
    }
}
