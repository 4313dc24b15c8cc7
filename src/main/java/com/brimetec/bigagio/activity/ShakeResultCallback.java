/*
 * Applies the shake reply to the screen: a value of -1 marks today's shakes as used up, any other
 * value updates the won amount, remaining count and result popup. Both success and error restart
 * the shake detector and show animIcon, ending the pause ShakeCompleteListener began.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.ShakeResultUnit;

class ShakeResultCallback extends ApiCallback {
    final ShakeDelayTask task;
    ShakeResultCallback(ShakeDelayTask taskArg, Context context, Class<?> type) {
        super(context, type);
        task = taskArg;
    }

    @Override
    public void success(Object response) {
        handleShakeResult((ShakeResultUnit) response);
    }

    public void handleShakeResult(ShakeResultUnit resultUnit) {
        super.success(resultUnit);

        // Everything goes fine if here
        if (resultUnit.getValue() == -1) {
            task.listener.activity.shakeNumText.setText("今日摇奖次数已用完");
        } else if (null!=task.listener.activity.resultMoneyText) {
            UserSession.getInstance(task.listener.activity).refreshUserInfo();
            // The value is shown as plain text, e.g. 5 becomes "5".
            task.listener.activity.resultMoneyText.setText(resultUnit.getValue()
                    + "");
            // Html.fromHtml colors only the count red, e.g. a count of 3 shows the sentence with 3
            // in red.
            task.listener.activity.shakeNumText.setText(Html
                    .fromHtml("今天还能摇 <font color=\"red\" >"
                            + resultUnit.getShakeCount() + "</font> 次"));
            // show popup result
            task.listener.activity.showResultPopup();
        }
        task.listener.activity.shakeDetector.start();
        task.listener.activity.animIcon.setVisibility(View.VISIBLE);
        
    }

    @Override
    public void error(int errorCode, String msg) {
        super.error(errorCode, msg);

        task.listener.activity.shakeDetector.start();
        task.listener.activity.animIcon.setVisibility(View.VISIBLE);
        Log.e("data", "摇奖请求错误");
    }
}
