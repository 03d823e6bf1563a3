/*
 * Lets the circle's creator edit its short description. The screen opens with the passed text, and
 * the right title-bar button posts the edited text together with the circle id and the current
 * member id. The text must be 10 to 150 characters inclusive; otherwise only a toast is shown. The
 * server reply comes back through update, which shows a toast and closes the screen when the flag
 * reports success.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.HashMap;

public class HomeCircleDescriptionActivity extends BaseNoLoadingActivity {

    private String content;
    private String hcId;

    private NmrTitleBar2 titleBar;
    private EditText etContent;

    /**
     * Starts the screen from the context held in StaticContext.CONTEXT rather than a caller
     * activity; the "content" and "hc_id" extras are read back in initComponent.
     */
    public static void actionStart(String content, String hcId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeCircleDescriptionActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("hc_id", hcId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_description);
        initComponent();
    }

    public void initComponent() {
        content = getIntent().getStringExtra("content");
        hcId = getIntent().getStringExtra("hc_id");
        titleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        titleBar.setRightText(getString(R.string.save));
        etContent = (EditText) findViewById(R.id.et_content);
        // Blank content leaves the field empty rather than filling it with whitespace or null.
        if (StrUtil.isNotBlank(content)) {
            etContent.setText(content);
        }
        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                String s = etContent.getText().toString();
                // The raw, untrimmed length is checked: 9 characters shows the toast, 10 or 150
                // are sent, 151 shows the toast.
                if (s.length() >= 10 && s.length() <= 150) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("hc_id", hcId);
                    map.put("hc_creator_member_id", Constant.MEMBERID);
                    map.put("hc_simple_desc", s);
                    // The reply arrives in update with what equal to POST_HOME_EDITOR_WHAT.
                    CoreManager.sendStringPost(UrlUtil.POST_HOME_EDITOR_WHAT, HomeCircleDescriptionActivity.this, UrlUtil.getUrl(UrlUtil.POST_HOME_EDITOR_WHAT), map);
                } else {
                    AppToast.showToast(getString(R.string.content_description_standard));
                }
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, so the screen stays open.
        if (feed == null) {
            return;
        }
        switch (what) {
            case UrlUtil.POST_HOME_EDITOR_WHAT:
                // When the flag is false nothing is shown and the screen stays open for another
                // try.
                if (feed.isFlag()) {
                    AppToast.showToast(getString(R.string.edit_success));
                    finish();
                }
                break;
        }
    }
}
