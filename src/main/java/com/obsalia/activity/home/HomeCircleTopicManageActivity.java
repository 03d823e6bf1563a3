/*
 * Screen for managing a circle's topic content; it keeps the circle id taken from its launch
 * intent and lets callers read that id and show or hide a default page.
 */
package com.obsalia.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obsalia.activity.R;

/**
 * 圈子话题内容管理
 */

public class HomeCircleTopicManageActivity extends HomeBaseActivity {

    private String circleId;

    /**
     * Returns null until onCreate has read the "circleId" extra, or when that extra is absent.
     */
    public String getCircleId() {
        return circleId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_circle_topic_manage);
        circleId = getIntent().getStringExtra("circleId");
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void defaultPageShow(int visibility){
        findViewById(R.id.layout_default_page).setVisibility(visibility);
    }
}
