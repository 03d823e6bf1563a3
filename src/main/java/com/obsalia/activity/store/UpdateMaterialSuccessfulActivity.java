/*
 * Confirms a finished material upload. On opening it finishes any existing MyMaterialActivity
 * through that class's static reference. The back icon and the hardware back key both start a new
 * MyMaterialActivity with isFromSuccess set to true and close this screen.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;

/**
 * 上传图片 素材成功界面
 */
public class UpdateMaterialSuccessfulActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvCenterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_material_success);
        initView();
    }

    private void initView() {
        // Closes the existing MyMaterialActivity through its static reference, when one is set.
        // Leaving this screen then starts a fresh one flagged
        // isFromSuccess.
        if (MyMaterialActivity.mMyMaterialActivity != null) {
            MyMaterialActivity.mMyMaterialActivity.finish();
        }
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvCenterTitle.setText("上传成功");
    }

    @Override
    public void onClick(View view) {
        // Only img_back registers this listener, so any click here is handled as going back.
        Intent intent = new Intent(this, MyMaterialActivity.class);
        intent.putExtra("isFromSuccess", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after the same navigation as the back icon; other
        // keys go to the default handling.
        boolean isback = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MyMaterialActivity.class);
            intent.putExtra("isFromSuccess", true);
            startActivity(intent);
            finish();
        } else {
            isback = super.onKeyDown(keyCode, event);
        }
        return isback;
    }
}
