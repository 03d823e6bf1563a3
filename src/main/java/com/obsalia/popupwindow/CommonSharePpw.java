/*
 * Shows a full-screen-width share sheet at the bottom of the window, with a horizontally scrolling
 * row of five share targets. The constructor stores the Nmr_Share_Item and then builds the views,
 * so every later step reads that item. Tapping a target picks the platform and title from the
 * item, passes them with the item's content, image and link to UMShareInstance, and then closes
 * the sheet. show() dims the host Activity to half alpha, and the dismiss listener sets it back to
 * full. One test, a show flag other than "1" plus a non-blank member id, decides both whether the
 * reward block appears and which share call is used.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.GiftShareAdapter;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.entity.BasePicTextEntity;
import com.obsalia.entity.Nmr_Share_Item;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StrUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 分享界面
 */
public class CommonSharePpw extends BasePopupWindow {

    private RecyclerView mRecyclerView;
    private Nmr_Share_Item shareItem;

    public CommonSharePpw(Context context, View anchor, Nmr_Share_Item shareItem) {
        super(context, anchor);
        // The item is assigned before initView() runs, because initView() reads it at once for the
        // tip text and keeps it for the click handler.
        this.shareItem = shareItem;
        //设置弹出窗体的宽
        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width in pixels, so the sheet spans the whole screen.
        setWidth(mScreenWidth);

        initView();
    }

    @Override
    protected void initView() {

        setAnimationStyle(R.style.popupAnimation);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.common_share_get_nongdou, null);
        setContentView(contentView);

        TextView tvShareContent = (TextView) contentView.findViewById(R.id.tv_share_content);
        String shareNDTip = shareItem.getShareNDTip();
        // The same two-part test appears again in onItemClick, so the reward block is shown
        // exactly when the share goes out with a content type and an item id.
        if (!shareItem.getMagicBeanShow().equals("1") && !StrUtil.isBlank(Constant.MEMBERID)) {
            contentView.findViewById(R.id.ll_magic_bean).setVisibility(View.VISIBLE);

            // The tip must contain a pair of '#' marks around the count. For example, with "Get
            // #20# beans", first is 4 and last is 7.
            int first = shareNDTip.indexOf("#");
            int last = shareNDTip.lastIndexOf("#");
            // Each '#' becomes one space, so the length and the indices stay the same. The example
            // becomes "Get  20  beans", and substring(5, 7) gives "20".
            shareNDTip = shareNDTip.replaceAll("#", " ");
            String nongDouCount = shareNDTip.substring(first + 1, last);
            // The highlight range is the span between the two '#' marks, so only the count itself
            // is coloured.
            tvShareContent.setText(SpannableUtil.newInstance().setTextColor(ContextCompat.getColor(mContext, R.color.Green_29B46E),
                    first + 1, first + 1 + nongDouCount.length(), shareNDTip, true));
            TextView tvShareDesc = (TextView) contentView.findViewById(R.id.tv_share_desc);
            // The description is set only in this branch. In the hidden branch, the layout's own
            // text stays.
            tvShareDesc.setText(shareItem.getShareNDDesc());
        } else {
            contentView.findViewById(R.id.ll_magic_bean).setVisibility(View.GONE);
        }

        // Whatever closes the window, whether the cancel button or an item tap, goes through this
        // listener, so the dim set in show() is always undone.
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

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Adds an edge-bounce effect to the horizontal list, matching the horizontal layout
        // manager.
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // The adapter receives the five entries from initData(). Their order sets the positions
        // that the switch below relies on.
        GiftShareAdapter adapter = new GiftShareAdapter(mContext, initData());
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow initData(): 0 is a WeChat friend, 1 is WeChat moments, 2 is QQ,
                // 3 is QZone and 4 is Weibo. Targets 0 and 2 use getShareTitle(), and the other
                // three use getShareGroupTitle().
                SHARE_MEDIA shareMedia = null;
                String shareTitle = "";
                switch (position) {
                    case 0:
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        shareTitle = shareItem.getShareTitle();
                        break;
                    case 1:
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        shareTitle = shareItem.getShareGroupTitle();
                        break;
                    case 2:
                        shareMedia = SHARE_MEDIA.QQ;
                        shareTitle = shareItem.getShareTitle();
                        break;
                    case 3:
                        shareMedia = SHARE_MEDIA.QZONE;
                        shareTitle = shareItem.getShareGroupTitle();
                        break;
                    case 4:
                        shareMedia = SHARE_MEDIA.SINA;
                        shareTitle = shareItem.getShareGroupTitle();
                        break;
                }
                // When true, this path first sets the share content type from getShareFrom() and
                // also passes the item id. The else path shares only title, content, image and
                // link.
                if (!shareItem.getMagicBeanShow().equals("1") && !StrUtil.isBlank(Constant.MEMBERID)) {
                    UMShareInstance.getInstance().setSrShareContentType(shareItem.getShareFrom()).share((Activity) mContext, shareMedia, shareTitle,
                            shareItem.getShareContent(),new UMImage(mContext, shareItem.getShareImgUrl()), shareItem.getShareUrl(), shareItem.getId());
                }else {
                    UMShareInstance.getInstance().share((Activity) mContext, shareMedia, shareTitle, shareItem.getShareContent(),
                            new UMImage(mContext, shareItem.getShareImgUrl()), shareItem.getShareUrl());
                }
                // Closing after the share fires the dismiss listener, which restores full
                // background alpha.
                dismiss();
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
        // Builds exactly five entries, each with an icon and a label. Index i here must match the
        // position handled in onItemClick, or a tap would share to a different platform than the
        // one shown.
        List<BasePicTextEntity> tempList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BasePicTextEntity entity = new BasePicTextEntity();
            switch (i) {
                case 0:
                    entity.setPicResource(R.mipmap.image_invite_member_wechat);
                    entity.setText(mContext.getString(R.string.wechat_friend));
                    break;
                case 1:
                    entity.setPicResource(R.mipmap.image_invite_member_friend_circle);
                    entity.setText(mContext.getString(R.string.wechat_friends));
                    break;
                case 2:
                    entity.setPicResource(R.mipmap.image_invite_member_qq);
                    entity.setText(mContext.getString(R.string.qq));
                    break;
                case 3:
                    entity.setPicResource(R.mipmap.image_invite_member_qzone);
                    entity.setText(mContext.getString(R.string.QZone));
                    break;
                case 4:
                    entity.setPicResource(R.mipmap.image_invite_member_weibo);
                    entity.setText(mContext.getString(R.string.weibo));
                    break;
            }
            tempList.add(entity);
        }
        return tempList;
    }

    @Override
    public void show() {
        // Dims the host before showing, which requires mContext to be an Activity. The sheet is
        // placed at the bottom with no offset.
        CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
