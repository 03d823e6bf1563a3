package com.obsalia.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 店铺推广（店铺设置页进入）
 * <p>
 * The store-promotion screen as opened from the store settings list: the same two tabs as
 * SpreadActivity, whose fragments need a SpreadActivity host, opened on the given tab.
 */
public class SpreadActivity2 extends SpreadActivity {

    public static void actionStart1(Context context, int index) {
        Intent intent = new Intent(context, SpreadActivity2.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
}
