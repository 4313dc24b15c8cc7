/*
 * Switches the app's image mode from the data saver toggle: on selects low mode, off selects
 * medium mode, and the label beside the toggle states whether saving is enabled.
 */
package com.brimetec.bigagio.activity;

import com.brimetec.bigagio.base.TbkApplication;
import com.zcw.togglebutton.ToggleButton;

class SettingsDataSaverToggleListener implements ToggleButton.OnToggleChanged {
    final SettingsActivity activity;
    SettingsDataSaverToggleListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            TbkApplication.getInstance().setLowMode();
            activity.picQualityText.setText("省流量模式已开启");
        } else {
            TbkApplication.getInstance().setMediumMode();
            activity.picQualityText.setText("省流量模式已关闭");
        }

    }
}
