package com.obsalia.activity.im;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.obsalia.activity.R;

/**
 * Hyphenate chat with one user ("userId", the IM user name), opened from ConversationActivity's
 * list and FindActivity's customer contact. The chat itself is EaseUI's chat fragment, which gets
 * this screen's extras as its arguments, as ConversationActivity hosts EaseUI's conversation list.
 */
public class ChatActivity extends EaseBaseActivity {

    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user);
        toChatUsername = getIntent().getStringExtra("userId");
        if (savedInstanceState == null) {
            EaseChatFragment chatFragment = new EaseChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    /**
     * A chat with another user replaces this one instead of showing in it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        if (toChatUsername != null && toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }
}
