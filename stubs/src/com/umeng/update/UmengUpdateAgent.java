/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (not served by any registry). The update
 * service is not rebuilt: a check answers as it would, later on the main thread, to the listener
 * set at that moment, from the device's network and the system property "stub.update.version",
 * the newest version the service offers (unset: the app's own). update() checks only on Wi-Fi
 * (else NoneWifi), forceUpdate() on any network; with none the check times out (Timeout); else it
 * finds an update (Yes) when the version on offer is not the app's own, or none (No). With an
 * update found and the automatic popup on (the SDK's default), the SDK's own dialog offers it; the
 * download is not rebuilt, so its buttons only close it.
 */
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
        autoPopup = updateAutoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check(context, true);
    }

    public static void forceUpdate(Context context) {
        check(context, false);
    }

    private static void check(Context context, boolean onlyWifi) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        UpdateResponse response = new UpdateResponse();
        response.version = System.getProperty("stub.update.version", installed);
        response.hasUpdate = !response.version.equals(installed);
        int status = onlyWifi && !(connected && network.getType() == ConnectivityManager.TYPE_WIFI)
                ? UpdateStatus.NoneWifi : !connected ? UpdateStatus.Timeout
                : response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status == UpdateStatus.Yes && autoPopup && context instanceof Activity) {
                new AlertDialog.Builder(context).setTitle("发现新版本")
                        .setMessage("最新版本: " + response.version)
                        .setPositiveButton("立即更新", null).setNegativeButton("以后再说", null).show();
            }
            if (listener != null) {
                listener.onUpdateReturned(status, status <= UpdateStatus.No ? response : null);
            }
        });
    }
}
