/*
 * Replacement for EaseUI's EaseBaseActivity (not served by any registry here): own code written
 * from its callers. The base of the chat screens: a plain support FragmentActivity.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
