/*
 * Handles a tap on a GoodsListAdapter row. It records the click and history for the captured
 * goods, then opens MiddleGoodsDetailActivity with that goods' fields. Tracking uses the adapter's
 * source value. Unlike the worth-to-buy path, only the goods id is checked, and no "Integral"
 * extra is sent.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.MiddleGoodsDetailActivity;
import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.GoodsActionHelper;
import com.brimetec.bigagio.unit.GoodsUnit1;

class GoodsItemClickListener implements android.view.View.OnClickListener {
    final GoodsListAdapter owner;
    private final GoodsUnit1 goods;

    GoodsItemClickListener(GoodsListAdapter owner, GoodsUnit1 goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        String goodsUrl = null;
        String goodsId = null;
        // With an empty list both values stay null, so the id check below returns without doing
        // anything.
        if (owner.goodsList.size() > 0) {
            goodsUrl = goods.getUrl();
            goodsId = goods.getID();
        }

        // Only the id is validated here; the URL is passed on as-is, even if it is null or not an
        // http link.
        if (goodsId == null || goodsId.equals("")) {
            return;
        }

        GoodsActionHelper goodsAction = new GoodsActionHelper(owner.context, goods);
        goodsAction.recordClick();
        goodsAction.recordHistory();

        Intent intent = new Intent();
        intent.putExtra("goodsId", goods.getID());
        intent.putExtra("url", goodsUrl);
        intent.putExtra("price", goods.getPrice());
        intent.putExtra("isPromotion", goods.getIsPromotion());
        intent.putExtra("isCollection", goods.getIsCollection());
        intent.putExtra("discount", goods.getDiscount());
        intent.putExtra("endTime", goods.getEndTime());
        intent.putExtra("SourceType", goods.getSourceType());
        intent.putExtra("goodsTitle", goods.getTitle());
        intent.putExtra("originPrice", goods.getOriginalPrice());
        intent.putExtra("imgUrl", goods.getImageUrl());
        intent.putExtra("IsFreePost", goods.getIsFreePost());
        intent.putExtra("StartTime", goods.getStartTime());
        intent.putExtra("SellCount", goods.getSellCount());
        intent.putExtra("Detail", goods.getDetail());
        intent.putExtra("AspectRatio", goods.getAspectRatio());

        intent.setClass(owner.context, MiddleGoodsDetailActivity.class);
        owner.context.startActivity(intent);

        // Tracking runs after startActivity, so it still runs even though the new screen has
        // already been requested.
        ActionTracker.trackEvent(owner.context, owner.source);
    }
}
