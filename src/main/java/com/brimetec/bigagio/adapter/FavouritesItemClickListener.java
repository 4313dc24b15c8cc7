/*
 * Handles taps on a whole favourites row. In edit mode the tap is passed to the row's checkbox, so
 * the selection goes through the same path as tapping the checkbox itself. Otherwise the click is
 * recorded through GoodsActionHelper and GoodsDetailActivity is started with the goods fields as
 * intent extras.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.brimetec.bigagio.activity.GoodsDetailActivity;
import com.brimetec.bigagio.tool.GoodsActionHelper;
import com.brimetec.bigagio.unit.GoodsUnit1;

class FavouritesItemClickListener implements View.OnClickListener {
    final FavouritesAdapter adapter;
    private final CheckBox checkBox;
    private final GoodsUnit1 unit;

    FavouritesItemClickListener(FavouritesAdapter adapter, CheckBox checkBox, GoodsUnit1 unit) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        // The mode is read at click time, so a row bound before setEditMode still follows the
        // current mode.
        if (adapter.editMode) {
            // performClick toggles the checkbox and then runs its click listener, which stores the
            // new state on the FavouritesItem.
            checkBox.performClick();
        } else {
            GoodsActionHelper helper = new GoodsActionHelper(adapter.context, unit);
            helper.recordClick();
            // These eleven keys are the same ones GoodsBeanClickListener sends to
            // GoodsDetailActivity, so both paths fill the screen the same way.
            Intent detailIntent = new Intent();
            detailIntent.putExtra("goodsId", unit.getID());
            detailIntent.putExtra("url", unit.getUrl());
            detailIntent.putExtra("price", unit.getPrice());
            detailIntent.putExtra("isPromotion", unit.getIsPromotion());
            detailIntent.putExtra("isCollection", unit.getIsCollection());
            detailIntent.putExtra("discount", unit.getDiscount());
            detailIntent.putExtra("endTime", unit.getEndTime());
            detailIntent.putExtra("SourceType", unit.getSourceType());
            detailIntent.putExtra("goodsTitle", unit.getTitle());
            detailIntent.putExtra("originPrice", unit.getOriginalPrice());
            detailIntent.putExtra("imgUrl", unit.getImageUrl());

            detailIntent.setClass(adapter.context, GoodsDetailActivity.class);
            adapter.context.startActivity(detailIntent);
        }
    }
}
