/*
 * Keeps two switches in step with the push toggle: the application's own notify flag and the Umeng
 * PushAgent, both enabled when on and disabled when off.
 */
package com.brimetec.bigagio.activity;

import com.brimetec.bigagio.base.TbkApplication;
import com.umeng.message.PushAgent;
import com.zcw.togglebutton.ToggleButton;

class SettingsPushToggleListener implements ToggleButton.OnToggleChanged {
    final SettingsActivity activity;
    SettingsPushToggleListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            TbkApplication.getInstance().enableNotify();
            // PushAgent is fetched on each call with the activity as context.
            PushAgent.getInstance(activity).enable();
        } else {
            TbkApplication.getInstance().disableNotify();
            PushAgent.getInstance(activity).disable();
        }
    }
}
