/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener (not served by any registry): receives
 * the outcome of an update check as one of the UpdateStatus codes.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
