/*
 * Hosts the app's main screen: a five-tab bottom bar whose tags, titles, icons and fragment
 * classes sit in parallel arrays indexed 0 to 4. onCreate builds the tab host, starts the update
 * check, routes the launching intent and enables push. onNewIntent first honours a numeric "type"
 * extra and then re-routes later intents the same way. handleIntent maps the host of a deep-link
 * URI to a tab switch, to a commodity lookup through GoodsDetailCallback, or to another screen.
 * onPause and onResume bracket analytics page timing for the current tab, and Back walks to tab 0
 * before asking to exit.
 */
package com.brimetec.bigagio.index;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.ActivityIntents;
import com.brimetec.bigagio.activity.FavouritesActivity;
import com.brimetec.bigagio.activity.SearchActivity;
import com.brimetec.bigagio.api.CommodityApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.fragment.YinFragmentTabHost;
import com.brimetec.bigagio.fragment.AvatarFragment;
import com.brimetec.bigagio.fragment.WorthToBuyFragment;
import com.brimetec.bigagio.fragment.HomeFragment;
import com.brimetec.bigagio.fragment.IntegralExchangeFragment;
import com.brimetec.bigagio.fragment.CategoryFragment;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

public class IndexActivity1 extends BaseActivity implements
        TabHost.OnTabChangeListener {

    /**
     * The arrays below are parallel: index i of tabTitles, tabTags, tabIcons and tabFragments
     * describes one tab, and every loop in this class assumes exactly five entries.
     */
    private String        tabTitles[] = { "首页", "值得买", "分类", "金币商城", "我的" };
    /**
     * Tags name each tab in the tab host; onKeyDown finds the profile fragment by the tag "myzoe",
     * so that entry and that lookup must stay in step.
     */
    private String        tabTags[]   = { "home", "baicai", "category", "favourates", "myzoe" };
    private int           tabIcons[]  = { R.drawable.index_tab_home_selector,
            R.drawable.index_tab_baicai_selector,
            R.drawable.index_tab_category_selector,
            R.drawable.index_tab_favourites_selector,
            R.drawable.index_tab_myzoe_selector };
    private View          tabIndicatorViews[];
    /**
     * Order-update dot on the last tab's indicator; it is null until initTabIndicators runs, hence
     * the null checks in onResume.
     */
    private ImageView     orderDotView;
    /**
     * Public and static, so every instance of this activity shares it and it can be reached
     * without one; initTabHost sets it.
     */
    public static YinFragmentTabHost tabHost;
    /**
     * False until the first onPause, so the onResume that follows onCreate starts no page timing
     * here; later resumes pair with the onPageEnd from the preceding pause.
     */
    private boolean hasPaused = false;

    private Class<?>      tabFragments[] = { HomeFragment.class, WorthToBuyFragment.class, CategoryFragment.class, IntegralExchangeFragment.class, AvatarFragment.class };
	/**
	 * Handed to the push agent in initPush; it stores the device token once registration
	 * completes.
	 */
	public IUmengRegisterCallback pushRegisterCallback = new PushRegisterCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index1);
        // Sticky: the tabs, created later, take it when they register
        EventBus.getDefault().postSticky(new LoginEvent());
        // The tab host must exist before handleIntent runs, because deep links switch tabs through
        // it.
        initTabHost();
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
        UmengUpdateAgent.update(this);
        handleIntent(getIntent());
        
        initPush();
    }

    private void initPush() {
    	PushAgent pushAgent = PushAgent.getInstance(this);
    	pushAgent.enable(pushRegisterCallback);
        pushAgent.setDebugMode(false);
        // enable() also registers the device for its token; push switched off in settings stays off
        if (!AccountManager.getInstance().isUmPush()) {
            pushAgent.disable();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the index screen marks the account as logged out in AccountManager's shared
        // state.
        AccountManager.getInstance().setLogin(false);
        // The static field would otherwise keep this screen's views after it is gone.
        tabHost = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The dot shows only when an order update is flagged and the user is logged in; if either
        // is false it is hidden as INVISIBLE, so it keeps its layout space.
        if (AccountManager.getInstance().isOrderUpdateFlag()&&AccountManager.getInstance().isLogin()) {
            if (orderDotView != null) {
                orderDotView.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderDotView != null) {
                orderDotView.setVisibility(View.INVISIBLE);
            }
        }
        // The page name is chosen from the current tag with the same mapping onPause uses, so each
        // onPageEnd gets a matching onPageStart; a tag outside tabTags logs and times nothing.
        if (hasPaused) {
            String tempTag = tabHost.getCurrentTabTag();
            if (tempTag.equals(tabTags[0])) {
                Log.e("FraTabHost", tempTag + " show");
            } else if (tempTag.equals(tabTags[1])) {
                Log.e("FraTabHost", tempTag + " show");
            } else if (tempTag.equals(tabTags[2])) {
                Log.e("FraTabHost", tempTag + " show");
            } else if (tempTag.equals(tabTags[3])) {
                Log.e("FraTabHost", tempTag + " show");
            } else if (tempTag.equals(tabTags[4])) {
                Log.e("FraTabHost", tempTag + " show");
            }
            if (tempTag.equals(tabTags[0])) {
                MobclickAgent.onPageStart("首页");
            } else if (tempTag.equals(tabTags[1])) {
                MobclickAgent.onPageStart("值得买页");
            } else if (tempTag.equals(tabTags[2])) {
                MobclickAgent.onPageStart("分类页");
            } else if (tempTag.equals(tabTags[3])) {
                MobclickAgent.onPageStart("金币商城");
            } else if (tempTag.equals(tabTags[4])) {
                MobclickAgent.onPageStart("个人中心页");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hasPaused = true;
        // These page-end names must equal the page-start names in onResume, or a tab's analytics
        // session does not pair up.
        String tempTag = tabHost.getCurrentTabTag();
        if (tempTag.equals(tabTags[0])) {
            Log.e("FraTabHost", tempTag + " hide");
        } else if (tempTag.equals(tabTags[1])) {
            Log.e("FraTabHost", tempTag + " hide");
        } else if (tempTag.equals(tabTags[2])) {
            Log.e("FraTabHost", tempTag + " hide");
        } else if (tempTag.equals(tabTags[3])) {
            Log.e("FraTabHost", tempTag + " hide");
        } else if (tempTag.equals(tabTags[4])) {
            Log.e("FraTabHost", tempTag + " hide");
        }
        if (tempTag.equals(tabTags[0])) {
            MobclickAgent.onPageEnd("首页");
        } else if (tempTag.equals(tabTags[1])) {
            MobclickAgent.onPageEnd("值得买页");
        } else if (tempTag.equals(tabTags[2])) {
            MobclickAgent.onPageEnd("分类页");
        } else if (tempTag.equals(tabTags[3])) {
            MobclickAgent.onPageEnd("金币商城");
        } else if (tempTag.equals(tabTags[4])) {
            MobclickAgent.onPageEnd("个人中心页");
        }
        // The session pause comes after the page end, mirroring onResume, where the session
        // resumes before the page starts.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing "type" reads as -1 and matches no case. A value of 10 selects the first
            // tab, 5 selects index 3, and any other value leaves the tab as it is.
            int type = bundle.getInt("type", -1);
            switch (type) {
            case 10:
            	if (tabHost != null) {
            		tabHost.setCurrentTab(0);
            	}
            	break;
            case 5:
            	if (tabHost != null) {
            		tabHost.setCurrentTab(3);
            	}
				break;
            }
        }
        // Any data URI is then routed as in onCreate, so a link can override the tab just chosen
        // from the type extra.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if(intent == null)
            return;
        String dataString = intent.getDataString();
        Uri  data = intent.getData();
        // Intents without a data URI, such as a plain launcher start, are ignored.
        if (data == null) {
        	return;
		}
        // Routing uses only the URI host; for the commodity, type and banner links the payload
        // follows in the path.
        String authority = data.getHost();
        if (dataString != null && authority != null) {
            Log.e("open", authority + "");
            /*
             * discountexpert://index/
             */
            if (authority.equals("index")) {
                tabHost.setCurrentTab(0);
                /*
                 * discountexpert://deserve/
                 */
            } else if (authority.equals("deserve")) {
                tabHost.setCurrentTab(1);
                /*
                 * discountexpert://myinfo/
                 */
            } else if (authority.equals("myinfo")) {
                tabHost.setCurrentTab(4);
                /*
                 * discountexpert://commodityindex/...
                 */
            } else if (authority.equals("commodityindex")) {
            	Log.e("open",intent.getData().getLastPathSegment()+"");
            	// The last path segment is the commodity id; a URI with no path yields null and no
            	// request is made.
            	String commodityId = intent.getData().getLastPathSegment();
            	if (commodityId != null) {
            		// The lookup is asynchronous: GoodsDetailCallback opens the detail screen when
            		// the result arrives.
            		CommodityApi.getCommodityInfo(new GoodsDetailCallback(this,this, GoodsUnit1.class), commodityId);
				}
			/*
             * discountexpert://typecommodity/...
             */
            } else if (authority.equals("typecommodity")) {
            	Log.e("typecommodity", "IndexActivity1");
            	
            	// Only the last segment is used; it is split on commas for dispatchOpen, and an
            	// empty or missing segment does nothing.
            	String path = data.getLastPathSegment();
            	if (!TextUtils.isEmpty(path)) {
            		dispatchOpen(path.split(","));
            	}
                /*
                 * discountexpert://like
                 */
            } else if (authority.equals("like")) {
                launch(FavouritesActivity.class);
            } else if (authority.equals("bannertoweb")) {
                /*
                 * discountexpert://bannertoweb/...
                 */
                String path = data.toString().replaceAll("discountexpert://bannertoweb/", "");
                Log.e("path1", path+"");
                // Unlike typecommodity, everything after the prefix is kept, so a payload with
                // slashes survives: the prefix followed by "a/b,c" gives ["a/b", "c"].
                if (!TextUtils.isEmpty(path)) {
                    openWebPage(path.split(","));
                }
                /*
                 * discountexpert://bannertonote/...
                 */
            } else if (authority.equals("bannertonote")) {
                // Same prefix stripping and comma split as bannertoweb, handed to
                // openAdGoodsListFromArray.
                String path = data.toString().replaceAll("discountexpert://bannertonote/", "");
                if (!TextUtils.isEmpty(path)) {
                    openAdGoodsListFromArray(path.split(","));
                }
                /*
                 * discountexpert://zhuanazhuan/
                 */
            } else if (authority.equals("zhuanazhuan")) {
                // Logged-out users go to login first with request code 512; onActivityResult opens
                // tab 3 when that login returns RESULT_OK.
                if (!AccountManager.getInstance().isLogin()) {
                    startActivityForResult(ActivityIntents.createLoginIntent(this), 512);
                }else{
                    tabHost.setCurrentTab(3);
                }
                
            }else if (authority.equals("search")) {
                launch(SearchActivity.class);
            }

        }
    }

    private void initTabHost() {
        tabHost = (YinFragmentTabHost) findViewById(R.id.yin_tab_host);
        // Tab fragments are placed into the framework tabcontent container through the support
        // fragment manager.
        tabHost.setup(this, getSupportFragmentManager(),
                android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(this);
        // This must run before the first addTab: adding the first tab makes it current, which
        // calls onTabChanged, and that loop reads all five indicator views.
        initTabIndicators();
        tabHost.addTab(tabHost.newTabSpec(tabTags[0])
                .setIndicator(tabIndicatorViews[0]), tabFragments[0], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[1])
                .setIndicator(tabIndicatorViews[1]), tabFragments[1], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[2])
                .setIndicator(tabIndicatorViews[2]), tabFragments[2], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[3])
                .setIndicator(tabIndicatorViews[3]), tabFragments[3], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[4])
                .setIndicator(tabIndicatorViews[4]), tabFragments[4], null);
    }

    private void initTabIndicators() {
        tabIndicatorViews = new View[5];
        for (int i = 0; i < 5; i++) {
            View view = getLayoutInflater().inflate(R.layout.main_bottom_tab_item, null);
            TextView tv = (TextView) view.findViewById(R.id.bottom_tab_item_tv);
            tv.setText(tabTitles[i]);
            ImageView iv = (ImageView) view.findViewById(R.id.bottom_tab_item_iv);
            iv.setImageResource(tabIcons[i]);
            tabIndicatorViews[i] = view;
            // The same layout is inflated for every tab, but only the last (profile) tab keeps a
            // reference to its order dot.
            if (i == 4) {
                orderDotView = (ImageView) tabIndicatorViews[i].findViewById(R.id.bottom_tab_item_order_dot_iv);
            }
        }
    }

    @Override
    public void onTabChanged(String tabName) {
        // Each change recolours all five labels: the one whose tag equals tabName gets the
        // selected colour and the rest get the normal one. An unknown tag leaves all five normal.
        for (int i = 0; i < 5; i++) {
            TextView tv = (TextView) tabIndicatorViews[i].findViewById(R.id.bottom_tab_item_tv);
            if (tabName.equals(tabTags[i])) {
                tv.setTextColor(getResources().getColor(
                        R.color.custom_tab_textcolor_indicator_selected));
            } else {
                tv.setTextColor(getResources().getColor(
                        R.color.offical_color10));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // On the profile tab, Back first closes the avatar popup if it is showing and consumes
            // the key.
            if (tabHost.getCurrentTab() == 4) {
                FragmentManager fm = getSupportFragmentManager();
                AvatarFragment fragment = (AvatarFragment) fm.findFragmentByTag("myzoe");
                if (fragment != null) {
                    PopupWindow popup = fragment.getAvatarPopup();
                    if (popup.isShowing()) {
                        popup.dismiss();
                        return true;
                    }
                }
            }
            // From any other tab, Back returns to the first tab. Only on the first tab does it ask
            // to exit; confirming runs ExitClickListener, and cancel has a null listener.
            if (tabHost.getCurrentTab() != 0) {
                tabHost.setCurrentTab(0);
                handled = true;

            } else {
                System.gc();
                showDialog(new ConfirmDialog("退出折学家？", "确认", new ExitClickListener(this), "取消", null));
                handled = true;
            }
            break;
        }
        // Back is always consumed here, so onBackPressed never runs; other keys return false
        // without calling super.onKeyDown.
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are first offered to the share service's single-sign-on handler registered for
        // this request code, if there is one.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // 512 is the login request from the zhuanazhuan link; a successful login completes that
        // link by opening tab 3.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            tabHost.setCurrentTab(3);
        }
    }
}
