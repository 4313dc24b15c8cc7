/*
 * Reacts to a user-started update check: each handled status dismisses the activity's message
 * dialog, with a short toast for the no-update and timeout cases.
 */
package com.brimetec.bigagio.activity;

import android.view.View;
import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class SettingsUpdateCheckListener implements UmengUpdateListener {
    final SettingsActivity activity;
    SettingsUpdateCheckListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
            UpdateResponse updateInfo) {
        // Statuses outside these four cases match nothing and have no effect.
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                // The dot is hidden here, unlike SettingsUpdateListener which shows it, and a null
                // icon is skipped.
                if  (null!=activity.updateDotIcon)
                activity.updateDotIcon.setVisibility(View.INVISIBLE);
                activity.dismissMessageDialog();
                break;
            case UpdateStatus.No: // has no update
                Toast.makeText(activity, "已经是最新的版本", Toast.LENGTH_SHORT).show();
                activity.dismissMessageDialog();
                break;
            // No toast for this status; only the dialog closes.
            case UpdateStatus.NoneWifi: // none wifi
         activity.dismissMessageDialog();
                break;
            case UpdateStatus.Timeout: // time out
                Toast.makeText(activity, "检查更新超时", Toast.LENGTH_SHORT).show();
                activity.dismissMessageDialog();
                break;
        }
    }
}
