/*
 * Opens MiddleSourceGoodsDetailsActivity for one goods unit without asking the user to log in; it
 * is the skip-rebate button of the dialog that GoodsListItemClickListener posts. It reaches the
 * adapter's list, context and source through that parent listener. It records the click and
 * history, starts the activity and then tracks the event under the adapter's source.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.MiddleSourceGoodsDetailsActivity;
import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.GoodsActionHelper;
import com.brimetec.bigagio.unit.GoodsUnit1;

class GoodsListDetailClickListener implements View.OnClickListener {
    final GoodsListItemClickListener parent;
    private final GoodsUnit1 unit;

    GoodsListDetailClickListener(GoodsListItemClickListener parent, GoodsUnit1 unit) {
        this.parent = parent;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        final String gid;
        String url = null;

        // The list size is only a gate; the URL and ID come from the unit itself.
        if (parent.adapter.goodsList.size() > 0) {
            url = unit.getUrl();
            gid = unit.getID();
        } else {
            gid = null;
        }

        // An empty list or a null or empty ID makes the tap do nothing, with nothing recorded.
        if (gid != null && !gid.equals("")) {
            final GoodsActionHelper helper = new GoodsActionHelper(parent.adapter.context, unit);
            helper.recordClick();
            helper.recordHistory();

            // These extra keys and values match GoodsListItemClickListener. Change both together so
            // MiddleSourceGoodsDetailsActivity gets the same data from either path.
            Intent intent = new Intent();
            intent.putExtra("goodsId", unit.getID());
            intent.putExtra("url", url);
            intent.putExtra("price", unit.getPrice());
            intent.putExtra("isPromotion", unit.getIsPromotion());
            intent.putExtra("isCollection", unit.getIsCollection());
            intent.putExtra("discount", unit.getDiscount());
            intent.putExtra("endTime", unit.getEndTime());
            intent.putExtra("SourceType", unit.getSourceType());
            intent.putExtra("goodsTitle", unit.getTitle());
            intent.putExtra("originPrice", unit.getOriginalPrice());
            intent.putExtra("imgUrl", unit.getImageUrl());
            intent.putExtra("IsFreePost", unit.getIsFreePost());
            intent.putExtra("StartTime", unit.getStartTime());
            intent.putExtra("SellCount", unit.getSellCount());
            intent.putExtra("Detail", unit.getDetail());
            intent.putExtra("AspectRatio", unit.getAspectRatio());
            intent.putExtra("Integral", unit.getIntegral());
            intent.setClass(parent.adapter.context, MiddleSourceGoodsDetailsActivity.class);
            parent.adapter.context.startActivity(intent);
            // Tracked after startActivity returns, under the source label set through setSource,
            // which may be null.
            ActionTracker.trackEvent(parent.adapter.context, parent.adapter.source);
        }
    }
}
