/*
 * Shows a bottom share sheet with the same five targets, but it does not share anything itself. A
 * tapped position is turned into the matching OnShareTypeSelectListener callback, and the sheet
 * stays open afterwards. Only the cancel button in this code closes it. show() dims the host
 * Activity to half alpha, and the dismiss listener restores it. The list is filled with the nested
 * BasePicTextEntity declared here, which CommonShareAdapter takes.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.obsalia.adapter.CommonShareAdapter;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.listener.OnShareTypeSelectListener;
import com.obsalia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 分享界面
 */
public class CommonSharePpw2 extends BasePopupWindow {

    private RecyclerView mRecyclerView;
    private LinearLayout linearLayout;

    private OnShareTypeSelectListener listener;

    public CommonSharePpw2(Context context, View anchor, OnShareTypeSelectListener listener) {
        super(context, anchor);
        // The listener is stored before initView() runs, because the item click handler reads it
        // on every tap.
        this.listener = listener;
        //设置弹出窗体的宽
        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        setWidth(mScreenWidth);

        initView();
    }

    @Override
    protected void initView() {

        setAnimationStyle(R.style.popupAnimation);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_common_share, null);
        setContentView(contentView);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.setBackgroundAlpha((Activity) mContext, 1.0f);
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The root container is kept so that setBackGroundColor() can recolour it after
        // construction.
        linearLayout = (LinearLayout) contentView.findViewById(R.id.linear_layout);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        CommonShareAdapter adapter = new CommonShareAdapter(mContext, initData());
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The positions follow the order in initData(). There is no dismiss() call after
                // the callback, so the caller decides whether to close the sheet.
                switch (position) {
                    case 0:
                        listener.share2Wx();
                        break;
                    case 1:
                        listener.share2WxCircle();
                        break;
                    case 2:
                        listener.share2QQ();
                        break;
                    case 3:
                        listener.share2Qzone();
                        break;
                    case 4:
                        listener.share2Weibo();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化界面数据
     *
     * @return 界面数据集合
     */
    private List<BasePicTextEntity> initData() {
        // Fills five public-field entries in a fixed order. Index 0 to 4 must stay in step with
        // the switch in onItemClick, so that each icon triggers its own callback.
        List<BasePicTextEntity> tempList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BasePicTextEntity entity = new BasePicTextEntity();
            switch (i) {
                case 0:
                    entity.picResource = R.mipmap.image_invite_member_wechat;
                    entity.text = mContext.getString(R.string.wechat_friend);
                    break;
                case 1:
                    entity.picResource = R.mipmap.image_invite_member_friend_circle;
                    entity.text = mContext.getString(R.string.wechat_friends);
                    break;
                case 2:
                    entity.picResource = R.mipmap.image_invite_member_qq;
                    entity.text = mContext.getString(R.string.qq);
                    break;
                case 3:
                    entity.picResource = R.mipmap.image_invite_member_qzone;
                    entity.text = mContext.getString(R.string.QZone);
                    break;
                case 4:
                    entity.picResource = R.mipmap.image_invite_member_weibo;
                    entity.text = mContext.getString(R.string.weibo);
                    break;
            }
            tempList.add(entity);
        }
        return tempList;
    }

    @Override
    public void show() {
        // mContext must be an Activity for the dimming cast. The sheet is anchored at the bottom
        // with no offset.
        CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Takes a colour int and applies it to the root container found in initView(). The constructor
     * has already run initView(), so the field is set by the time this can be called.
     */
    public void setBackGroundColor(int color) {
        linearLayout.setBackgroundColor(color);
    }

    /**
     * This nested type is distinct from com.obsalia.entity.BasePicTextEntity. It is what
     * CommonShareAdapter receives here and in CommonSharePpw3.
     */
    public static class BasePicTextEntity {
        /**
         * A drawable resource id for the icon, paired with the label text below.
         */
        public int picResource;
        public String text;
    }
}
