/*
 * Shows the same bottom share sheet, with a title, a product card and four share targets, but
 * shares a picture instead of a link. On each tap it snapshots the share-region view into a bitmap
 * and hands that bitmap to UMShareInstance for the chosen platform. Title and goods are stored
 * before initView runs, because it reads them at once. The context must be an Activity: it is cast
 * when dimming in show(), when restoring alpha on dismiss and when sharing.
 */
package com.obsalia.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.GiftShareAdapter;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.entity.BasePicTextEntity;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class GiftSharePpw extends BasePopupWindow {
    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * May be null: the card then keeps its layout defaults, yet sharing still goes ahead with
     * whatever the share region shows.
     */
    private Nmr_Goods goods;
    private String title;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param anchor  依附view
     */
    public GiftSharePpw(Context context, View anchor, Nmr_Goods goods, String title) {
        super(context, anchor);
        this.context = context;
        this.goods = goods;
        this.title = title;
        // Full display width in pixels, so the sheet spans the screen.
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        initView();
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        setAnimationStyle(R.style.popupAnimation);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_share_gift, null);
        setContentView(contentView);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        //设置popupWindow消失时的背景
        setOnDismissListener(() -> CommonUtil.setBackgroundAlpha((Activity) mContext, 1));

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        // The rendered pixels of this region become the shared image, so what it shows at tap
        // time, including the loaded product image, is what gets sent.
        LinearLayout layoutShare = (LinearLayout) contentView.findViewById(R.id.layout_share);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        GiftShareAdapter adapter = new GiftShareAdapter(mContext, initData());
        adapter.setOnItemClickListener((view, position) -> {
            // 将分享区域截成图片后分享
            View bitmapView = layoutShare;
            // Enabling the drawing cache lets getDrawingCache render the region into a Bitmap. The
            // snapshot is taken on every tap, before the position is checked, so it reflects the
            // region at that moment.
            bitmapView.setDrawingCacheEnabled(true);
            Bitmap bitmap = bitmapView.getDrawingCache();
            // Positions follow initData's order: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE. Any
            // other position builds the bitmap but shares nothing.
            switch (position) {
                case 0:
                    UMShareInstance.getInstance().share((Activity) mContext, SHARE_MEDIA.WEIXIN, bitmap);
                    break;
                case 1:
                    UMShareInstance.getInstance().share((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                    break;
                case 2:
                    UMShareInstance.getInstance().share((Activity) mContext, SHARE_MEDIA.QQ, bitmap);
                    break;
                case 3:
                    UMShareInstance.getInstance().share((Activity) mContext, SHARE_MEDIA.QZONE, bitmap);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);

        if (goods != null) {
            ImageView image_product_icon = (ImageView) contentView.findViewById(R.id.image_product_icon);
            CommonUtil.loadImage2(context, image_product_icon, goods.getGoodsImage());
            // The spec line is set only when gr_value has non-blank text, as the spec label with
            // the value appended directly.
            if (StrUtil.isNotBlank(goods.getGr_value())) {
                TextView tv_spec = (TextView) contentView.findViewById(R.id.tv_spec);
                tv_spec.setText(context.getString(R.string.spec) + goods.getGr_value());
            }

            TextView tv_product_name = (TextView) contentView.findViewById(R.id.tv_product_name);
            tv_product_name.setText(goods.getGoodsName());
        }
    }

    /**
     * Builds four entries whose order must match the share switch above; the loop index picks each
     * entry's icon and label.
     */
    private List<BasePicTextEntity> initData() {
        List<BasePicTextEntity> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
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
            }
            list.add(entity);
        }
        return list;
    }

    /**
     * 显示的位置
     */
    @Override
    public void show() {
        // Halves the activity's alpha before showing, and the dismiss listener restores it to 1.
        CommonUtil.setBackgroundAlpha((Activity) mContext, 0.5f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
