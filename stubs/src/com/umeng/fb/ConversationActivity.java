/*
 * Stand-in for the Umeng feedback SDK's ConversationActivity (not served by any registry): the
 * feedback screen. The feedback service is not rebuilt, so no reply comes: what the user sends is
 * kept in the screen's own preferences and listed above the text box; an empty text is not sent.
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("umeng_fb_stub", MODE_PRIVATE);
        TextView sent = new TextView(this);
        sent.setText(prefs.getString("sent", ""));
        EditText input = new EditText(this);
        input.setHint("请输入您的反馈意见");
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(view -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                sent.append(text + "\n");
                prefs.edit().putString("sent", sent.getText().toString()).commit();
                input.setText("");
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(sent);
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
    }
}
