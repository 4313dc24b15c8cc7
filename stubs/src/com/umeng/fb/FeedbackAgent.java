/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (not served by any registry). The feedback
 * service is not rebuilt: there are no replies to sync, and the feedback screen is the stand-in
 * ConversationActivity.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class));
    }
}
