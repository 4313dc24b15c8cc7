/*
 * Handles a tap on a goods-list row. While the user is logged out and the
 * isNeedListShowLoginRebate preference in the "first" file is still true, which is its default, it
 * posts a DialogEvent wrapping a ConfirmDialog that offers a login for a rebate. Otherwise it
 * opens MiddleSourceGoodsDetailsActivity directly. The dialog's checkbox, login button and skip
 * button go to GoodsListRebateCheckListener, LoginButtonListener and GoodsListDetailClickListener,
 * which reach the adapter through this listener's adapter field.
 */
package com.brimetec.bigagio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.brimetec.bigagio.activity.MiddleSourceGoodsDetailsActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.GoodsActionHelper;
import com.brimetec.bigagio.unit.GoodsUnit1;

class GoodsListItemClickListener implements View.OnClickListener {
    private final GoodsUnit1 unit;
    final GoodsListAdapter adapter;

    GoodsListItemClickListener(GoodsListAdapter adapter, GoodsUnit1 unit) {
        this.adapter = adapter;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        // Read on every tap, so a change stored by GoodsListRebateCheckListener applies from the
        // next tap on.
        final SharedPreferences preferences = adapter.context.getSharedPreferences("first", Activity.MODE_PRIVATE);
        final boolean isNeedShow = preferences.getBoolean("isNeedListShowLoginRebate", true);
        final float rebate = unit.getIntegral();

        if (isNeedShow && !AccountManager.getInstance().isLogin()) {
            // The rebate is shown in yuan (integral 250 gives 2.5). The second button skips the
            // rebate and opens the details through GoodsListDetailClickListener.
            EventBus.getDefault().post(new DialogEvent(new ConfirmDialog(true, new GoodsListRebateCheckListener(this, preferences),
                    "您还没有登录，登录后购买此宝贝将获得¥" + rebate / 100.0f + "返利",
                    "立即登录", new LoginButtonListener(this), "不要返利，去看看", new GoodsListDetailClickListener(this, unit))));
        } else {
            final String gid;
            String url = null;

            // The list size is only a gate; the URL and ID come from the unit itself.
            if (adapter.goodsList.size() > 0) {
                url = unit.getUrl();
                gid = unit.getID();
            } else {
                gid = null;
            }

            // An empty list or a null or empty ID makes the tap do nothing, with nothing recorded.
            if (gid != null && !gid.equals("")) {
                final GoodsActionHelper helper = new GoodsActionHelper(adapter.context, unit);
                helper.recordClick();
                helper.recordHistory();

                // Must send the same extras as GoodsListDetailClickListener, since both paths open
                // MiddleSourceGoodsDetailsActivity.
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
                intent.setClass(adapter.context, MiddleSourceGoodsDetailsActivity.class);
                adapter.context.startActivity(intent);
                // Tracked after startActivity returns, under the source label set through
                // setSource, which may be null.
                ActionTracker.trackEvent(adapter.context, adapter.source);
            }
        }
    }
}
