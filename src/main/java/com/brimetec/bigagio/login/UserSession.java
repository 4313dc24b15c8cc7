/*
 * Caches the logged-in user's record as one Gson JSON string under "user_login_info_json" in the
 * "user_info" preferences. Each getter parses that string again, and each change rewrites the
 * whole string and posts a LoginEvent carrying the new record. refreshUserInfo fetches the profile
 * from the server, and FetchUserInfoCallback maps it through saveUserInfo. The package-visible
 * syncing flag keeps at most one fetch in flight, and the lazily made singleton holds only the
 * application context.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brimetec.bigagio.api.UserApi;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.unit.UserInfo;
import com.brimetec.bigagio.unit.UserLoginUnit;

public class UserSession {
    private static UserSession instance;
    private SharedPreferences prefs;
    private Context appContext;
    private Gson gson;
    boolean syncing = false;

    private UserSession(Context context) {
        this.appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }

        return instance;
    }

    /**
     * Gson returns null for the empty default, so before any save this is null; the getters below
     * catch the resulting NullPointerException and return their defaults.
     */
    public UserLoginUnit getUserLoginUnit() {
        String userLoginInfoJson = prefs.getString("user_login_info_json", "");
        return gson.fromJson(userLoginInfoJson, UserLoginUnit.class);
    }

    /**
     * Returns "" when no record is saved, but null when a record exists without this field.
     */
    public String getZhiFuBao() {
        String result = "";
        try {
            UserLoginUnit userLoginUnit = getUserLoginUnit();
            result = userLoginUnit.getZhiFuBao();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Does nothing when no record is saved; otherwise it re-reads, changes, rewrites and announces
     * the whole record.
     */
    public void setZhiFuBao(String zhiFuBao) {
        UserLoginUnit userLoginUnit = getUserLoginUnit();
        if (userLoginUnit != null) {
            userLoginUnit.setZhiFuBao(zhiFuBao);
            saveUserLoginUnit(userLoginUnit);
        }
    }

    public void addIntegral(int integral) {
        UserLoginUnit userLoginUnit = getUserLoginUnit();
        if (userLoginUnit != null) {
            // Adds to the stored value, e.g. 120 plus -20 saves 100; the sum is not bounded.
            userLoginUnit.setIntegral(userLoginUnit.getIntegral() + integral);
            saveUserLoginUnit(userLoginUnit);
        }
    }

    public int getIntegral() {
        int result = 0;
        try {
            UserLoginUnit userLoginUnit = getUserLoginUnit();
            // Reads the public field directly; gives 0 when no record is saved.
            result = userLoginUnit.Integral;
        } catch (Exception e) {

        }
        return result;
    }

    public String getName() {
        String result = "";
        try {
            UserLoginUnit userLoginUnit = getUserLoginUnit();
            result = userLoginUnit.getName();
        } catch (Exception e) {

        }
        return result;
    }

    public void setName(String name) {
        UserLoginUnit userLoginUnit = getUserLoginUnit();
        if (userLoginUnit != null) {
            userLoginUnit.setName(name);
            saveUserLoginUnit(userLoginUnit);
        }
    }

    public String getHeadImgUrl() {
        String result = "";
        try {
            UserLoginUnit userLoginUnit = getUserLoginUnit();
            result = userLoginUnit.getHeadImgUrl();
        } catch (Exception e) {

        }
        return result;
    }

    public String getLastOrderNum() {
        String result = "";
        try {
            UserLoginUnit userLoginUnit = getUserLoginUnit();
            result = userLoginUnit.getLastOrderNum();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * The commit is synchronous and comes before the post, so subscribers that read the store
     * while handling the event see the new record.
     */
    public void saveUserLoginUnit(UserLoginUnit userLoginUnit) {
        SharedPreferences.Editor editor = prefs.edit();
        String userLoginInfoJson = gson.toJson(userLoginUnit);
        editor.putString("user_login_info_json", userLoginInfoJson);
        editor.commit();

        LoginEvent event = new LoginEvent();
        event.setUserLoginUnit(userLoginUnit);
        EventBus.getDefault().post(event);
    }

    public void refreshUserInfo() {
        // Set before the request and cleared only by FetchUserInfoCallback, so calls made while a
        // fetch is pending are dropped rather than queued.
        if (!syncing) {
            syncing = true;
            UserApi.getInfo(new FetchUserInfoCallback(this, appContext, UserInfo.class, false));
        }
    }

    /**
     * Builds a new record instead of updating the stored one, so the saved JSON holds only the
     * fields copied here plus UserLoginUnit's defaults.
     */
    public void saveUserInfo(UserInfo userInfo) {
        UserLoginUnit userLoginUnit = new UserLoginUnit();
        userLoginUnit.setUserID(userInfo.getID());
        userLoginUnit.setTypeID(userInfo.getTypeID());
        userLoginUnit.setTypeName(userInfo.getTypeName());
        userLoginUnit.setAddress(userInfo.getAddress());
        userLoginUnit.setName(userInfo.getName());
        userLoginUnit.setHeadImgUrl(userInfo.getHeadImgUrl());
        userLoginUnit.setIntegral(userInfo.getIntegral());
        userLoginUnit.setZhiFuBao(userInfo.getZhiFuBao());
        userLoginUnit.setShakeCount(userInfo.getShakeCount());
        userLoginUnit.setWithdrawCount(userInfo.getWithdrawCount());
        userLoginUnit.setWithdrawLimit(userInfo.getWithdrawLimit());
        userLoginUnit.setIsSign(userInfo.getIsSign());
        userLoginUnit.setMissIntegral(userInfo.getMissIntegral());
        userLoginUnit.setSignCount(userInfo.getSignCount());
        userLoginUnit.setNextSignIntegral(userInfo.getNextSignIntegral());
        userLoginUnit.setCashIntegral(userInfo.getCashIntegral());
        userLoginUnit.setLastOrderNum(userInfo.getLastOrderNum());
        userLoginUnit.setPhone(userInfo.getPhone());
        userLoginUnit.setRealName(userInfo.getRealName());

        saveUserLoginUnit(userLoginUnit);
    }
}
