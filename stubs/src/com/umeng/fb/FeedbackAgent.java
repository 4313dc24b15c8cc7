/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (not served by any registry). The feedback
 * service is not rebuilt: there are no replies to sync and no feedback screen to open.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
    }
}
