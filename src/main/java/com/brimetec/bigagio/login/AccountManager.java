/*
 * Central login and profile store: a lazily created singleton that keeps the login flag and user
 * settings in the "user_profile" preferences and reads the "user_type" preferences. Phone login
 * sends credentials through UserApi.login. Weixin and QQ login first get authorization from the
 * social SDKs and pass the result to listener classes that receive this manager. Server replies
 * come back through ApiCallback subclasses built with this manager as owner. One LoginListener
 * field is shared by every login path and replaced by each ...WithListener call, while logout
 * clears the flag, syncs the user type, revokes third-party sessions and posts an empty
 * LoginEvent.
 */
package com.brimetec.bigagio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.TbkApplication;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.unit.QqUserInfo;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.unit.WeixinUserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.json.JSONObject;

import java.util.Collections;

public class AccountManager {
    /**
     * Umeng social service used both to start Weixin authorization in loginWeixin and to revoke it
     * in logoutThirdParty.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    Context context;
    /**
     * Set only by the ...WithListener methods and never cleared, so a later attempt made without a
     * listener still reports to the last one; in this class it only receives onLoginError, always
     * after a null check.
     */
    LoginListener listener;
    /**
     * Static, so it is shared across instances; it stays null until loginQq first runs, and
     * logoutQq checks for that before using it.
     */
    public static QQAuth qqAuth;
    private static AccountManager instance;
    private SharedPreferences profilePrefs;
    /**
     * One editor shared by every setter; each write is followed by commit(), so the value is on
     * disk and visible to the getters when the setter returns.
     */
    private SharedPreferences.Editor profileEditor;
    /**
     * Only read, through getTypeValue; nothing in this class writes to it.
     */
    private SharedPreferences typePrefs;
    private Context loginContext;
    Tencent tencent;


    /**
     * Opens both preference files once; getInstance always passes the application context, so no
     * Activity is held here.
     */
    private AccountManager(Context context) {
        this.context = context;
        this.profilePrefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        this.profileEditor = profilePrefs.edit();
        this.typePrefs = context.getSharedPreferences("user_type", Context.MODE_PRIVATE);
    }

    /**
     * Builds the instance on the first call from the application context, so TbkApplication must
     * already exist; later calls return the same object.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager(TbkApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    private void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public String getTypeId() {
        // ChangeUserTypeCallback stores this after a successful user-type sync; before any value
        // is saved the result is "".
        return profilePrefs.getString("typeid", "");
    }

    public void setPicQuality(String quality) {
        profileEditor.putString("pic_quality", quality).commit();
    }

    public String getPicQuality() {
        // Defaults to "M" when no quality has been chosen.
        return profilePrefs.getString("pic_quality", "M");
    }

    public void setMakeupGoodsKey(String goodsKey) {
        profileEditor.putString("makeup_goods_key", goodsKey).commit();
    }

    public String getMakeupGoodsKey() {
        return profilePrefs.getString("makeup_goods_key", "");
    }

    public void setWpOfferUserId(String wpOfferUserId) {
        profileEditor.putString("wpOfferUserId", wpOfferUserId).commit();
    }

    public String getWpOfferUserId() {
        return profilePrefs.getString("wpOfferUserId", "");
    }

    public void setUmPush(boolean umPush) {
        profileEditor.putBoolean("umpush", umPush).commit();
    }

    public boolean isUmPush() {
        // Push counts as on until setUmPush(false) has been saved.
        return profilePrefs.getBoolean("umpush", true);
    }

    public void setUserTypeCode(String userTypeCode) {
        profileEditor.putString("userTypeCode", userTypeCode).commit();
    }

    public String getUserTypeCode() {
        // Goes through getProfileValue, so it reads the same "user_profile" key that
        // setUserTypeCode writes.
        return getProfileValue("userTypeCode", "");
    }

    public void setItaobaoFormat(String itaobaoFormat) {
        profileEditor.putString("itaobao_format", itaobaoFormat).commit();
    }

    public String getItaobaoFormat() {
        return this.getProfileValue("itaobao_format", "");
    }

    public void setOrderUpdateFlag(boolean isOrderUpdate) {
        profileEditor.putBoolean("order_update_flag", isOrderUpdate).commit();
    }

    public boolean isOrderUpdateFlag() {
        return profilePrefs.getBoolean("order_update_flag", false);
    }

    public void setOpenId(String openId) {
        setProfileValue("openid", openId);
    }

    public String getOpenId() {
        return getProfileValue("openid", "");
    }

    public void setOauthType(String oauthType) {
        setProfileValue("oauth_type", oauthType);
    }

    public String getOauthType() {
        return getProfileValue("oauth_type", "");
    }

    public void setDeviceToken(String deviceToken) {
        setProfileValue("device_token", deviceToken);
    }

    public String getDeviceToken() {
        return getProfileValue("device_token", "");
    }

    /**
     * Generic string writer into "user_profile"; openid, oauth_type and device_token are stored
     * through it, so they can also be read back with getProfileValue.
     */
    public void setProfileValue(String key, String value) {
        profileEditor.putString(key, value).commit();
    }

    public String getProfileValue(String key, String defaultValue) {
        return profilePrefs.getString(key, defaultValue);
    }

    /**
     * Reads the "user_type" file, which nothing in this class writes.
     */
    public String getTypeValue(String key, String defaultValue) {
        return typePrefs.getString(key, defaultValue);
    }

    /**
     * The login flag is cleared first; the cookies once the user-type sync, which needs the
     * session, has its reply (ChangeUserTypeCallback). The final LoginEvent carries no user record.
     */
    public void logout() {
        profileEditor.putBoolean("isLogin", false).commit();
        // Sends the locally stored type id; on success the callback writes that same id back under
        // "typeid".
        syncUserType(getTypeId());
        // Revokes the Weixin authorization; logoutQq then does nothing unless loginQq ran earlier
        // in this process.
        logoutThirdParty();
        logoutQq();
        EventBus.getDefault().post(new LoginEvent());
    }

    private void syncUserType(String typeId) {
        // The callback keeps typeId, expects an Integer reply and clears the API cookies in its
        // onFinish.
        UserApi.updateTypeId(new ChangeUserTypeCallback(this, context, Integer.class, typeId), typeId);
    }

    public boolean isLogin() {
        return profilePrefs.getBoolean("isLogin", false);
    }

    public void setLogin(boolean isLogin) {
        profileEditor.putBoolean("isLogin", isLogin).commit();
    }

    /**
     * Sends the Weixin nickname, head image, sex and region under the stored type id; the reply
     * goes to UpdateUserInfoCallback, which only logs it.
     */
    public void updateWeixinUserInfo(WeixinUserInfo userInfo) {
        // Only the trailing size segment is rewritten, e.g. ".../0a/0" becomes ".../0a/132".
        UserApi.updateInfoFull(new UpdateUserInfoCallback(this, context, Integer.class), getTypeId(), null, userInfo.getNickname(), "02", userInfo.getHeadimgurl().replaceAll("/0$", "/132"), null, userInfo.getSex(), userInfo.getProvince(), userInfo.getCity(), userInfo.getCountry(), null, null, null, null, null);
    }

    public void updateQqUserInfo(QqUserInfo userInfo) {
        // A gender equal to the literal gives 1; any other value, including an empty one, gives 2,
        // and a null gender throws NullPointerException.
        int gender = userInfo.getGender().equals("男") ? 1 : 2;
        // Same update as for Weixin, except that country is sent as an empty string and the image
        // URL is sent unchanged; RefreshUserInfoCallback only logs the reply.
        UserApi.updateInfoFull(new RefreshUserInfoCallback(this, context, Integer.class), getTypeId(), null, userInfo.getScreen_name(), "02", userInfo.getProfile_image_url(), null, gender, userInfo.getProvince(), userInfo.getCity(), "", null, null, null, null, null);
    }

    public void loginWithWeixin(WeixinUserInfo userInfo) {
        String deviceToken = getDeviceToken();
        // A null or empty device token is sent as "", for example before any token has been
        // stored; the reply goes to WeixinLoginCallback together with the Weixin profile.
        UserApi.authLogin(new WeixinLoginCallback(this, context, UserLoginUnit.class, userInfo), "weixin", userInfo.getUnionid(), TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        // Stored as soon as the request is issued, before any reply arrives, so the oauth type and
        // id are saved even if the server login then fails.
        saveThirdPartyLogin("weixin", userInfo.getUnionid());
    }

    /**
     * Declared to throw, so every caller, including loginWithPhoneAndListener, must handle
     * Exception; the phone number travels with the callback for use when the reply arrives.
     */
    public void loginWithPhone(String phone, String password) throws Exception {
        String deviceToken = getDeviceToken();
        UserApi.login(new PhoneLoginCallback(this, context, UserLoginUnit.class, phone), phone, password, TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
    }

    public void saveWpOfferUserId(Context context, String userId, String wpOfferAppId) {
        setWpOfferUserId(userId);
    }

    public void loginWithQq(QqUserInfo userInfo) {
        String deviceToken = getDeviceToken();
        // Same flow as Weixin, but keyed by the QQ openid instead of the Weixin unionid.
        UserApi.authLogin(new QqLoginCallback(this, context, UserLoginUnit.class, userInfo), "qq", userInfo.getOpenid(), TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        saveThirdPartyLogin("qq", userInfo.getOpenid());
    }

    public void saveThirdPartyLogin(String oauthType, String openId) {
        setOauthType(oauthType);
        setOpenId(openId);
    }

    public void loginWithPhoneAndListener(LoginListener listener, Context context, String phone, String password) throws Exception {
        // Replaces any earlier listener before the request starts.
        setListener(listener);
        loginWithPhone(phone, password);
    }

    public void loginWeixinWithListener(LoginListener listener, Context context) {
        setListener(listener);
        loginWeixin(context);
    }

    public void loginQqWithListener(LoginListener listener, Context context) {
        setListener(listener);
        loginQq(context);
    }

    public void logoutThirdParty() {
        // The revoke result goes to WeixinRevokeListener, which receives this manager.
        socialService.deleteOauth(context, SHARE_MEDIA.WEIXIN, new WeixinRevokeListener(this));
    }

    public void logoutQq() {
        // Both are set together only in loginQq, so this does nothing until a QQ login has started
        // in this process.
        if (qqAuth != null && loginContext != null) {
            qqAuth.logout(loginContext);
        }
    }

    public void loginQq(Context context) {
        // Its application context is kept for logoutQq, so no Activity outlives its screen here.
        // The context must be an Activity, or the cast below throws.
        this.loginContext = context.getApplicationContext();
        // A new Tencent instance is made on every call, and qqAuth below replaces the static one
        // as well.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        // A session that is still valid needs no new authorisation: the profile is fetched with it.
        if (!qqAuth.isSessionValid()) {
            // Starts the SDK's interactive authorization with scope "all"; its result goes to
            // QqAuthListener.
            tencent.login((Activity) context, "all", new QqAuthListener(this, context));
        } else {
            // Builds a JSON object holding only the session's openid and passes it to the same
            // listener a fresh login uses, so both branches continue in QqAuthListener.
            new QqAuthListener(this, context).onComplete(new JSONObject(Collections.singletonMap("openid", qqAuth.getQQToken().getOpenId())));
        }
    }

    public void loginWeixin(Context context) {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // The handler is built with the Weixin id and secret and added to the social SDK on every
        // call, with refresh tokens turned off.
        UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
        wxHandler.addToSocialSDK();
        wxHandler.setRefreshTokenAvailable(false);

        // Authorization needs the Weixin client installed and new enough for the API. Otherwise
        // the listener gets an error, the store search for the client opens, and no authorization
        // starts.
        if (!wxHandler.isClientInstalled() || !wxHandler.getWXApi().isWXAppSupportAPI()) {
            if (listener != null) {
                listener.onLoginError("未安装客户端");
            }
            openWeixinMarket(context);
            return;
        }
        // WeixinAuthListener receives this manager and the context and handles the authorization
        // result.
        socialService.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, context));
    }


    private IWXAPI wxApi;

    public IWXAPI getWxApi() {
        // Created and registered once on first use; later calls return the same object.
        if (wxApi == null) {
            this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
            // 将该app注册到微信
            wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        }
        return wxApi;
    }


    public void openWeixinMarket(Context context) {

        try {
            // If no app handles the market: URI, startActivity throws ActivityNotFoundException
            // and the catch reports the missing store to the listener.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pname:com.tencent.mm")));
        } catch (Exception e) {
            Log.e("wx", "打开应用市场出错");
            e.printStackTrace();
            if (listener != null) {
                listener.onLoginError("未安装应用市场");
            }
        }
    }

    public void openQqMarket(Context context) {
        // Same as openWeixinMarket, but searches for the QQ client.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pname:com.tencent.mqq")));
        } catch (Exception e) {
            Log.e("qq", "打开应用市场出错");
            e.printStackTrace();
            if (listener != null) {
                listener.onLoginError("未安装应用市场");
            }
        }
    }

    /**
     * Callback for login screens; onLoginError receives a short message string.
     */
    public interface LoginListener {
        void onLoginSuccess(UserLoginUnit unit);

        void onLoginError(String msg);
    }
}
