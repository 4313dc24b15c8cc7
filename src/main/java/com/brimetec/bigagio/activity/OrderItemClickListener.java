package com.brimetec.bigagio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brimetec.bigagio.unit.OrderUnit;

/**
 * Order row tap: opens OrderDetailActivity for request 99 with the row's "order" and "index". The
 * pull-to-refresh header makes the position one past the order's place in the list, as the lists'
 * onActivityResult expects.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;

    OrderItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object order = parent.getItemAtPosition(position);
        if (order instanceof OrderUnit) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("order", (OrderUnit) order);
            intent.putExtra("index", position);
            activity.startActivityForResult(intent, 99);
        }
    }
}
