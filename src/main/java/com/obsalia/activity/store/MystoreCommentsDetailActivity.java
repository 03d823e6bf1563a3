/*
 * Collects comment text for one store and posts it to the server. The store id is read from the
 * "storeId" extra during setup. Tapping submit runs checkContent, which copies the text into msg
 * and rejects blank input, and only then calls submitData, which sends msg with the id. The reply
 * comes back through update, which shows the server's message and closes the screen.
 */
package com.obsalia.activity.store;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;

/**
 * Submits a comment text for a store.
 */

public class MystoreCommentsDetailActivity extends BaseActivity{

    /**
     * Its text is copied into msg only when submit is tapped, not on every edit.
     */
    private ClearEditText etContent;
    /**
     * Set by checkContent; submitData reads it, so it holds current text only after a passing
     * check.
     */
    private String msg;
    private String storeId;
    private TextView rbSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystore_comments_detail);
        initView();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.my_store));
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        etContent = (ClearEditText) findViewById(R.id.et_nickname);
        rbSubmit = (TextView) findViewById(R.id.tv_submmit);
        storeId = getIntent().getStringExtra("storeId");
        initListener();
    }

    private void initListener() {
        rbSubmit.setOnClickListener(v -> {
            // Blank text shows a toast and stops here, so no request is sent.
            boolean flag = checkContent();
            if(flag){
                CommonUtil.controlView(rbSubmit);
                submitData();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit turns white once the input has non-blank text and light green when it is
                // empty again; only the color changes, and the click still goes through
                // checkContent.
                if(StrUtil.isNotBlank(etContent.getText().toString())){
                    rbSubmit.setTextColor(getResources().getColor(R.color.White_FFFFFF));
                }else{
                    rbSubmit.setTextColor(getResources().getColor(R.color.Green_C6FFC5));
                }
            }
        });
    }

    private void submitData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // storeId is sent as read from the intent; without that extra it is null.
        map.put("ds_id",storeId);
        map.put("msg",msg);
        // Request code MY_STORE_COMMAND_MSG picks both the URL and the branch taken in update.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.MY_STORE_COMMAND_MSG, BaseFeed.class, UrlUtil.getUrl(UrlUtil.MY_STORE_COMMAND_MSG), map, feed -> update(UrlUtil.MY_STORE_COMMAND_MSG, feed));
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, so the screen stays open and shows no message.
        if(null != feed) {
            switch (what) {
                case UrlUtil.MY_STORE_COMMAND_MSG:
                    AppToast.showToast(feed.getInfo());
                    finish();
                    break;
            }
        }
    }

    private boolean checkContent() {
        msg = etContent.getText().toString();
        if(StrUtil.isBlank(msg)){
            AppToast.showToast(getString(R.string.comments_not_empty));
            return false;
        }
        return true;
    }

}
