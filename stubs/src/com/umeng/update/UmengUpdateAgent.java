/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (not served by any registry). The update
 * service is not rebuilt: every check answers "no update" (UpdateStatus.No), later on the main
 * thread as the real check does, to the listener set at that moment.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    /** With no update ever found, there is nothing to pop up. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    private static void answerNoUpdate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(UpdateStatus.No, null);
            }
        });
    }
}
