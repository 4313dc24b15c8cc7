/*
 * Click handler for one brand row that opens GoodsListActivity. It passes the adapter's typeId and
 * the id and full name of the item at the stored position.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.GoodsListActivity;

class CategoryClickListener implements View.OnClickListener {
    private final int position;
    final BrandsDiscountAdapter adapter;

    CategoryClickListener(BrandsDiscountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // "type" is fixed at 0 for every brand click.
        intent.putExtra("type", 0);
        intent.putExtra("typeid", this.adapter.typeId);
        intent.putExtra("noteid", this.adapter.items.get(position).getID());
        // Sends the unstripped name, so the title still contains the label text the row display
        // removed.
        intent.putExtra("typeid_title", this.adapter.items.get(position).getName());
        intent.setClass(this.adapter.context, GoodsListActivity.class);
        this.adapter.context.startActivity(intent);
    }
}
