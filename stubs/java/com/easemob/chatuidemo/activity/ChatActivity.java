// Stand-in written for this project: replaces the outside chat UI screen
// com.easemob.chatuidemo.activity.ChatActivity. It only shows whom the chat is with.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** Reads the extras "userId", "nickName" (and "headImg") and shows "与 nickName 聊天". */
public class ChatActivity extends Activity {
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickName");
        String who = TextUtils.isEmpty(nickName) ? (userId == null ? "" : userId) : nickName;
        text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("与 " + who + " 聊天");
        setContentView(text);
    }

    /** The text shown. */
    public CharSequence getShownText() {
        return text == null ? null : text.getText();
    }
}
