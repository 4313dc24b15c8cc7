/*
 * Decides what a tap on a worth-to-buy row does. It reads the "isNeedListShowLoginRebate" flag
 * from the "first" preferences. If the flag is off or the user is logged in, it checks the link,
 * records the click and history, and opens MiddleSourceGoodsDetailsActivity with the goods'
 * extras. Otherwise it posts a DialogEvent holding a ConfirmDialog whose checkbox, login button
 * and skip button are handled by LoginRebateCheckListener, LoginClickListener and
 * GoodsDetailClickListener.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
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

class WorthToBuyClickListener implements android.view.View.OnClickListener {
    final WorthToBuyAdapter adapter;
    private final GoodsUnit1 goods;
    private final int position;

    WorthToBuyClickListener(WorthToBuyAdapter adapter, GoodsUnit1 goods, int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = adapter.context.getSharedPreferences("first", Context.MODE_PRIVATE);
        // A missing flag means true, so the prompt shows until the user opts out.
        boolean needLoginRebateUI = prefs.getBoolean("isNeedListShowLoginRebate", true);
        float rebate = goods.getIntegral();

        // Either condition skips the prompt: an opted-out user goes straight to details even when
        // logged out.
        if (!needLoginRebateUI || AccountManager.getInstance().isLogin()) {
            String goodsUrl = "";
            // An empty or null list leaves the link empty, and the check below then returns.
            if (adapter.goods != null && adapter.goods.size() > 0) {
                goodsUrl = adapter.goods.get(position).getUrl();
            }

            // Links not starting with "http" end the tap silently, before anything is recorded.
            if (goodsUrl == null || goodsUrl.equals("") || !goodsUrl.startsWith("http")) {
                return;
            }

            GoodsActionHelper goodsAction = new GoodsActionHelper(adapter.context, adapter.goods.get(position));
            goodsAction.recordClick();
            goodsAction.recordHistory();

            // Same extras and key spellings as GoodsDetailClickListener, so both routes give the
            // detail screen identical input.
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

            intent.setClass(adapter.context, MiddleSourceGoodsDetailsActivity.class);
            adapter.context.startActivity(intent);

            // Tracking runs after the launch and uses the adapter's keyword, which may be null.
            ActionTracker.trackEvent(adapter.context, adapter.keyword);
            return;
        }

        // The checkbox listener gets the same preferences, so ticking it stores false under the
        // key read above.
        LoginRebateCheckListener rebateListener = new LoginRebateCheckListener(this, prefs);
        // The message shows the rebate as Integral/100: an Integral of 300 shows 3.0.
        DialogEvent event = new DialogEvent(
                new ConfirmDialog(
                        true,
                        rebateListener,
                        "您还没有登录，登录后购买此宝贝将获得¥" + rebate / 100f + "返利",
                        "立即登录",
                        new LoginClickListener(this),
                        "不要返利，去看看",
                        new GoodsDetailClickListener(this, position, goods)
                )
        );
        // The dialog is not shown here; it is handed to subscribers of the default EventBus.
        EventBus.getDefault().post(event);
    }
}
