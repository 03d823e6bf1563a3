/*
 * Shows a full-screen-width popup anchored at the bottom of the screen, listing three share
 * targets in a horizontally scrolling row with overscroll bounce. Showing it dims the host
 * activity to half opacity and dismissing restores full opacity, so the context passed in has to
 * be an Activity for both casts to succeed. A tapped row position is mapped to one of the three
 * listener methods, so the order built in initData must match the switch on positions.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.adapter.ARShareAdapter;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ARSharePpw extends BasePopupWindow {

    private RecyclerView mRecyclerView;
    private ARShareListener listener;

    /**
     * The listener is stored before initView runs because the item-click lambda built there calls
     * it with no null check; callers must pass a non-null listener.
     */
    public ARSharePpw(Context context, View anchor, ARShareListener listener) {
        super(context, anchor);
        this.listener = listener;
        // Width is taken from the display metrics in pixels, so the popup spans the whole screen
        // width.
        int bottomScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setWidth(bottomScreenWidth);
        initView();
    }

    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);

        contentView = LayoutInflater.from(mContext).inflate(R.layout.common_share_get_ar_video, null);
        setContentView(contentView);
        // Restores the activity's alpha on every dismissal, whether from the cancel button or from
        // a tap outside the popup.
        setOnDismissListener(() -> CommonUtil.setBackgroundAlpha((Activity) mContext, 1f));

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        final ARShareAdapter shareAdapter = new ARShareAdapter(mContext, initData());
        // Positions 0, 1 and 2 lead to the home circle, WeChat and QQ share calls; any other
        // position is ignored.
        shareAdapter.setOnItemClickListener((view, position) -> {
            switch (position) {
                case 0:
                    listener.share2HomeCircle();
                    break;
                case 1:
                    listener.share2Wx();
                    break;
                case 2:
                    listener.share2QQ();
                    break;
            }
        });
        mRecyclerView.setAdapter(shareAdapter);
    }

    /**
     * Builds exactly three entries in the same 0 to 2 order the click switch expects, each pairing
     * an icon with its label string.
     */
    private List<CommonSharePpw2.BasePicTextEntity> initData() {
        List<CommonSharePpw2.BasePicTextEntity> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CommonSharePpw2.BasePicTextEntity entity = new CommonSharePpw2.BasePicTextEntity();
            switch (i) {
                case 0:
                    entity.picResource = R.mipmap.share_jiaxiang;
                    entity.text = mContext.getString(R.string.share_jiaxiang);
                    break;
                case 1:
                    entity.picResource = R.mipmap.image_invite_member_wechat;
                    entity.text = mContext.getString(R.string.wechat_friend);
                    break;
                case 2:
                    entity.picResource = R.mipmap.image_invite_member_qq;
                    entity.text = mContext.getString(R.string.qq_1);
                    break;
            }
            list.add(entity);
        }
        return list;
    }

    @Override
    public void show() {
        // Dims first, then shows at the bottom with zero offsets, pairing with the dismiss
        // listener that resets alpha to 1.
        CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface ARShareListener {
        void share2HomeCircle();
        void share2Wx();
        void share2QQ();
    }
}
