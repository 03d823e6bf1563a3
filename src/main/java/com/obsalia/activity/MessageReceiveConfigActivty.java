/*
 * Turns push notifications on or off with a single switch. The switch starts from the stored
 * preference. Each toggle moves the switch, saves "1" or "0", and then resumes or stops JPush for
 * the application.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.view.SwitchView;

import cn.jpush.android.api.JPushInterface;

/**
 * 消息接收设置: turns the push messages on or off. The choice is kept in the preference
 * "receive_push" (absent = on) and handed to the push service.
 */
public class MessageReceiveConfigActivty extends BaseNoLoadingActivity {
    /**
     * The key is public, so other code can read the same stored choice.
     */
    public static final String RECEIVE_PUSH = "receive_push";

    /**
     * Starts the screen from the shared static context rather than from a caller's activity.
     */
    public static void actionStart() {
        StaticContext.CONTEXT.startActivity(new Intent(StaticContext.CONTEXT, MessageReceiveConfigActivty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_receive_config);
        ((TextView) findViewById(R.id.tv_center_title)).setText(R.string.message_receive_config);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        SwitchView svPush = findViewById(R.id.sv_receive_push);
        // Only the exact value "0" means off; a missing, blank or "1" value shows the switch as
        // on.
        svPush.setOpened(!"0".equals(SharedUtil.getPreferStr(RECEIVE_PUSH)));
        svPush.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener moves the switch to its new position itself before saving the
                // choice.
                view.toggleSwitch(true);
                SharedUtil.setPreferStr(RECEIVE_PUSH, "1");
                JPushInterface.resumePush(getApplicationContext());
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                SharedUtil.setPreferStr(RECEIVE_PUSH, "0");
                // The off state is saved before JPush is stopped, so the preference matches what
                // the switch shows.
                JPushInterface.stopPush(getApplicationContext());
            }
        });
    }
}
