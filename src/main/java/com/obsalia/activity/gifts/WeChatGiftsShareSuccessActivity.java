/*
 * Shown after a gift share succeeds and offers two exits. The left button opens the order list
 * with "data" set to "all", and the right returns to MainActivity on its first page; both finish
 * this screen so back navigation does not return here.
 */
package com.obsalia.activity.gifts;

import android.content.Intent;
import android.os.Bundle;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.base.BaseNoLoadingActivity;

/**
 * 描述：微信送礼分享成功提示页
 */
public class WeChatGiftsShareSuccessActivity extends BaseNoLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_gifts_share_success);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(listener -> {
            Intent intent = new Intent(this, AllOrderActivity1.class);
            intent.putExtra("data", "all");
            startActivity(intent);
            finish();
        });
        findViewById(R.id.btn_right).setOnClickListener(listener -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("index", 0);
            intent.putExtra("id", R.id.radio_first_page);
            // If MainActivity is already in the task, the activities above it are closed instead
            // of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }
}
