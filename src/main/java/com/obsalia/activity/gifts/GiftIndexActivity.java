/*
 * An empty screen that adds nothing to what BaseActivity already provides.
 */
package com.obsalia.activity.gifts;

import com.obsalia.base.BaseActivity;

public class GiftIndexActivity extends BaseActivity {
}
