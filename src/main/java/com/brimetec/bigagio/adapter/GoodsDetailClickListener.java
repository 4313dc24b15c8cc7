/*
 * Handles the "view without rebate" button of the login prompt that WorthToBuyClickListener
 * builds. It checks the link of the tapped goods, records a click and a history entry through
 * GoodsActionHelper, opens MiddleSourceGoodsDetailsActivity with the goods' fields as extras, then
 * reports the adapter's keyword to ActionTracker. The steps run in that order, and a bad link
 * stops all of them.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.MiddleSourceGoodsDetailsActivity;
import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.GoodsActionHelper;
import com.brimetec.bigagio.unit.GoodsUnit1;

class GoodsDetailClickListener implements android.view.View.OnClickListener {
    final WorthToBuyClickListener parent;
    private final int position;
    private final GoodsUnit1 goods;

    GoodsDetailClickListener(WorthToBuyClickListener parent, int position, GoodsUnit1 goods) {
        this.parent = parent;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        String goodsUrl = "";
        // The link is read from the adapter's list at the stored position, while the other extras
        // come from the goods object captured when the row was bound.
        if (parent.adapter.goods != null && parent.adapter.goods.size() > 0) {
            goodsUrl = parent.adapter.goods.get(position).getUrl();
        }

        if (goodsUrl == null || goodsUrl.equals("") || !goodsUrl.startsWith("http")) {
            return;
        }

        // Recording happens before the launch, so a click is logged even if the activity fails to
        // start.
        GoodsActionHelper goodsAction = new GoodsActionHelper(parent.adapter.context, parent.adapter.goods.get(position));
        goodsAction.recordClick();
        goodsAction.recordHistory();

        // Extra names mix cases ("goodsId", "SourceType", "IsFreePost"), and the receiving screen
        // must read them with exactly these spellings.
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
        intent.putExtra("Integral", goods.getIntegral());

        intent.setClass(parent.adapter.context, MiddleSourceGoodsDetailsActivity.class);
        parent.adapter.context.startActivity(intent);

        // keyword stays null unless setKeyword was called on the adapter.
        ActionTracker.trackEvent(parent.adapter.context, parent.adapter.keyword);
    }
}
