/*
 * Hosts one chat conversation. The static launchers pack the chat partner into Intent extras, and
 * initView reads them back, sets up the title bar for the chat type and places an ImFragment built
 * from the same values into fl_chat. chatType 1 is a store or seller chat with an optional store
 * button; chatType 2 is a user chat with a menu that opens that user's circle page. Data pushed
 * through the NettyActivity base goes to the fragment, and NettyService runs from onCreate to
 * onDestroy. Back and the back arrow both defer to the fragment before finishing.
 */
package com.obsalia.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.netty_lib.activity.NettyActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.activity.store.StoreInfoActivity;
import com.obsalia.fragment.im.ImEvaluateDialog;
import com.obsalia.fragment.im.ImFragment;
import com.obsalia.service.NettyService;
import com.obsalia.util.AppLog;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StatusBarUtil;

public class IMChatActivity extends NettyActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_chat_more)
    ImageView ivChatMore;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.fl_chat)
    FrameLayout flChat;

    /**
     * Created in initView; notifyData and finishActivity both call it and rely on initView having
     * run.
     */
    private ImFragment imFragment;
    private ImEvaluateDialog imEvaluateDialog;
    /**
     * Menu popup, rebuilt on each tap of the more icon.
     */
    private PopupWindow window;
    private String goodsJson;
    /**
     * 1 for store or seller chats, 2 for user chats, -1 when the extra is missing.
     */
    private int chatType;
    private String memberID;
    private String memberName;
    private int storeId;
    private int sellerId;

    /**
     * Activity启动方法
     * @param context   Activity上下文
     * @param goodsJson 商品Json字符串
     * @param storeId   店铺id
     */
    public static void actionStart(Activity context, String goodsJson, int storeId) {
        // Sets only storeId, so seller_id reads back as -1 and memberID and memberName as null.
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsJson",goodsJson);
        intent.putExtra("chatType",1);
        context.startActivity(intent);
    }
    /**
     * Activity启动方法
     * @param context   Activity上下文
     * @param goodsJson 商品Json字符串
     * @param seller_id   商家id
     */
    public static void actionStart(Activity context, String goodsJson,String memberName,int seller_id) {
        // Falls back to StaticContext.CONTEXT, which onCreate here sets to the newest
        // IMChatActivity; the cast requires that value to be an Activity.
        if(context == null){
            context = (Activity) StaticContext.CONTEXT;
        }
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("seller_id", seller_id);
        // memberName is the title until the fragment reports the seller name.
        intent.putExtra("memberName", memberName);
        intent.putExtra("goodsJson",goodsJson);
        intent.putExtra("chatType", 1);
        context.startActivity(intent);
    }

    /**
     * Activity启动方法
     * @param context 当前Activity上下文
     * @param memberID   消息接收者用户ID
     * @param memberName 消息接收者用户名
     */
    public static void actionStartToUser(Activity context, String memberID, String memberName) {
        if(context == null){
            context = (Activity) StaticContext.CONTEXT;
        }
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("memberID",memberID);
        intent.putExtra("memberName",memberName);
        // chatType 2 makes initView show the circle menu instead of the store button.
        intent.putExtra("chatType", 2);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        // Publishes this activity as the shared context that the launchers use when given a null
        // context.
        StaticContext.CONTEXT = this;
        setContentView(R.layout.activity_im_chat);
        ButterKnife.bind(this);
        // Paired with stopService in onDestroy, so the service runs as long as this screen exists.
        startService(new Intent(IMChatActivity.this, NettyService.class));
        initView();

    }

    private void initView() {
        // Which extras are present depends on the launcher used; missing ones read back as -1 or
        // null.
        storeId = getIntent().getIntExtra("storeId", -1);
        sellerId = getIntent().getIntExtra("seller_id", -1);
        chatType = getIntent().getIntExtra("chatType", -1);
        memberID = getIntent().getStringExtra("memberID");
        memberName = getIntent().getStringExtra("memberName");
        goodsJson = getIntent().getStringExtra("goodsJson");
        AppLog.e(TAG + "=======>>goodsJson=" + goodsJson + "==>>chatType=" + chatType + "==>>memberName=" + memberName);

        // Null for the storeId launcher, which leaves the title empty until showSellerName fills
        // it.
        tvCenterTitle.setText(memberName);
        tvRightTitle.setVisibility(View.GONE);
        ivChatMore.setVisibility(View.GONE);
        if (chatType == 1) {
            // The store button needs a store; the seller_id launcher passes none.
            tvRightTitle.setVisibility(storeId != -1 ? View.VISIBLE : View.GONE);
            ivChatMore.setVisibility(View.GONE);
            tvRightTitle.setText("进店");
        } else if (chatType == 2) {
            tvRightTitle.setVisibility(View.GONE);
            ivChatMore.setVisibility(View.VISIBLE);

            ivChatMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindowToCircle();
                }
            });
        }

        // Receives every extra, including the -1 and null defaults.
        imFragment = ImFragment.newInstance(storeId,chatType,memberID,memberName,goodsJson,sellerId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_chat, imFragment);
        transaction.commit();
        // Registered after commit; the callback retitles only chatType 1, so user chats keep
        // memberName.
        imFragment.setOnSellerNameListener(new ImFragment.OnSellerNameListener() {
            @Override
            public void showSellerName(String sellerName) {
                if (chatType == 1){
                    tvCenterTitle.setText(sellerName);
                }
            }
        });
    }

    /**
     * 显示个人中心PopupWindow
     */
    private void showPopupWindowToCircle() {
        View contentView = LayoutInflater.from(IMChatActivity.this).inflate(R.layout.popwindow_to_circle, null, false);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside or Back dismiss the popup.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Drops below the more icon, shifted down 10 pixels.
        window.showAsDropDown(ivChatMore, 0, 10);
        View llToCircle = contentView.findViewById(R.id.ll_to_quanzi);
        if (window.isShowing()) {
            llToCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a memberID the tap does nothing and the popup stays open.
                    if (!TextUtils.isEmpty(memberID)) {
                        Intent circleIntent = new Intent(IMChatActivity.this, HomeCirclePersonalDetailActivity.class);
                        circleIntent.putExtra("focus", memberID);
                        startActivity(circleIntent);
                        window.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void notifyData(String data) {
        // Each pushed payload is handed straight to the fragment.
        imFragment.notifyData(data);
    }

    @Override
    public void onBackPressed() {
        // Routed through the fragment so it can consume the press.
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(IMChatActivity.this, NettyService.class));
    }

    @OnClick({R.id.img_back, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishActivity();
                break;
            case R.id.tv_right_title:
                if(chatType== 1){
                    // Shown only with a storeId, so the seller_id launcher's -1 never gets here.
                    StoreInfoActivity.actionStart(String.valueOf(storeId));
                }
                break;
        }
    }

    private void finishActivity() {
        // Finishes only when the fragment's onBackPressed returns true; false keeps the chat open.
        if(imFragment.onBackPressed()){
            finish();
        }

    }
}
