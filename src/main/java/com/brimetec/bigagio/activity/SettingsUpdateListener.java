/*
 * Update listener that only reacts to an available update, by making the update dot on the
 * settings screen visible.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class SettingsUpdateListener implements UmengUpdateListener {
    final SettingsActivity activity;
    SettingsUpdateListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
            UpdateResponse updateInfo) {
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                // updateDotIcon may be null, so it is checked; every other status leaves the dot
                // as it is.
                if (null!=activity.updateDotIcon)
                    activity.updateDotIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
