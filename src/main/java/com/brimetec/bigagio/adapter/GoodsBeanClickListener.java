/*
 * Opens GoodsDetailActivity for the search result at a fixed row position, reading the
 * SearchGoodsItem from the adapter's list when the tap happens. It sends the same first eleven
 * extras as FavouritesItemClickListener, plus free post, start time, sell count, detail and aspect
 * ratio. Nothing is recorded through GoodsActionHelper on this path.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.GoodsDetailActivity;
import com.brimetec.bigagio.search.SearchGoodsItem;

class GoodsBeanClickListener implements View.OnClickListener {
    final GoodsBeanAdapter adapter;
    private final int position;

    GoodsBeanClickListener(GoodsBeanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the list is checked; the stored position must still be within items at tap time,
        // since get throws IndexOutOfBoundsException otherwise.
        if (adapter.items != null) {
            SearchGoodsItem goodsItem = adapter.items
                    .get(position);
            Intent detailIntent = new Intent();
            detailIntent.putExtra("goodsId", goodsItem.getGoodsId());
            detailIntent.putExtra("url", goodsItem.getUrl());
            detailIntent.putExtra("price", goodsItem.getPrice());
            detailIntent.putExtra("isPromotion", goodsItem.getPromotion());
            detailIntent.putExtra("isCollection", goodsItem.getCollection());
            detailIntent.putExtra("discount", goodsItem.getDiscount());// 折扣率
            detailIntent.putExtra("endTime", goodsItem.getEndTime());// 结束时间
            detailIntent.putExtra("SourceType", goodsItem.getSourceType());// 来源类型
            detailIntent.putExtra("goodsTitle", goodsItem.getTitle());
            detailIntent.putExtra("originPrice", goodsItem.getOriginPrice());
            detailIntent.putExtra("imgUrl", goodsItem.getImgUrl());
            // The extras from here on use the same capitalised keys that the goods-list listeners
            // send.
            detailIntent.putExtra("IsFreePost", goodsItem.getFreePost());
            detailIntent.putExtra("StartTime", goodsItem.getStartTime());
            detailIntent.putExtra("SellCount", goodsItem.getSellCount());
            detailIntent.putExtra("Detail", goodsItem.getDetail());
            detailIntent.putExtra("AspectRatio", goodsItem.getAspectRatio());
            detailIntent.setClass(adapter.context, GoodsDetailActivity.class);
            adapter.context.startActivity(detailIntent);
        }
    }
}
