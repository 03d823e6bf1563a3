/*
 * Shows today's flash-sale screen: a header image picked from an ad request, and a list of started
 * and not-yet-started sale items. The list is fetched in onStart, on the refresh icon, and one
 * second after the adapter asks for a refresh. Every network reply comes back through update,
 * which switches on the request code to rebuild the list, load the header, open the order confirm
 * screen, or react to a remind request. Adapter callbacks set mButton and mRemindType before
 * remindMe runs, because update reads both when the remind reply arrives. mHandler dismisses the
 * remind popup three seconds after it shows, and onDestroy clears its pending work.
 */
package com.obsalia.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.cart.CartConfirmActivity;
import com.obsalia.adapter.product.productlist.ProductSeckillAdapter2;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Adv;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.Nmr_SecKillBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.ScreenUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSecKillActivity extends BaseNoLoadingActivity{

    private Handler handler = new Handler();

    private PullToRefreshListView mListView;
    private ProductSeckillAdapter2 adapter;
    private Nmr_SecKillBean mKillGoodsBean;
    private NmrDefaultNullView layoutDefaultPage;
    private TextView tvRemainingTime;
    private TextView tvTimeTitle;
    private long gap;
    private PopupWindow mWindow;
    private int passSeconds;
    private Toast mToast;
    private boolean reFresh = false;
    /**
     * Started and not-started items from the last successful list reply; the scroll listener does
     * nothing until both are non-null.
     */
    private List<Nmr_SecKillBean.StartlistBean> startKillList;
    private List<Nmr_SecKillBean.StartlistBean> notSkillKillList;
    private TimeCount timeCount;
    /**
     * Button that sent the last remind action; the confirmation popup is anchored to it.
     */
    private Button mButton;
    private ImageView mIvTitle;
    private TextView mTvSkillType;
    /**
     * 0 or 1, chosen from the clicked button's label, sent as remindType and checked in update to
     * decide whether the popup appears.
     */
    private int mRemindType;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_only);
        // The empty-state view starts hidden, and only a list reply with both lists empty shows
        // it.
        setDefaultPage();
        initComponent();
    }

    private void initComponent() {
        ImageView ivRresh = (ImageView) findViewById(R.id.img_right_icon);
        ivRresh.setVisibility(View.VISIBLE);
        ivRresh.setImageResource(R.drawable.btn_shuxin_selector);
        // The refresh icon reloads the list right away; pull-to-refresh is disabled below, so this
        // and the adapter callback are the only manual reloads.
        ivRresh.setOnClickListener(view -> {
            CommonUtil.controlView(view);
            reFresh = true;
            initVariable();
        } );
        // Requests the header advertising for the "jrms" slot; the result arrives in update under
        // COMMON_GET_ADV_WHAT.
        CoreManager.sendStringPost(UrlUtil.COMMON_GET_ADV_WHAT, this,  String.format(UrlUtil.getUrl(UrlUtil.COMMON_GET_ADV_WHAT),"jrms"), new HashMap<>());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.seckill_today));
        findViewById(R.id.img_back).setOnClickListener(view ->  finish());
        mIvTitle = (ImageView) findViewById(R.id.iv_seckill_title_image);
        mTvSkillType = (TextView) findViewById(R.id.tv_skill_type);
        mListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new ProductSeckillAdapter2();
        adapter.setListener(new ProductSeckillAdapter2.onPositionClickListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before reloading; onDestroy drops the post if the screen closes
                // first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initVariable();
                    }
                },1000);
            }

            @Override
            public void onPosition(int position) {
                // Without a member id the user is sent to login and no order request goes out.
                if(StrUtil.isBlank(Constant.MEMBERID)){
                    AppToast.showToast(getString(R.string.please_login));
                    Intent intent = new Intent(ProductSecKillActivity.this, LoginActivity.class);
                    intent.putExtra("initState", true);
                    startActivity(intent);
                }else if (StrUtil.isNotBlank(Constant.MEMBERID)) {
                    //存放参数
                    Map<String,String> map_data = new HashMap<String,String>();
                    // Reads mKillGoodsBean's started list by position, so a list reply must have
                    // arrived first; the reply is handled in update under
                    // POST_INSERT_SEC_KILL_WHAT.
                    map_data.put("goodsId",String.valueOf(mKillGoodsBean.getStartlist().get(position).getGoodsId()));
                    map_data.put("buyerName", Constant.MEMBERNAME);
                    map_data.put("buyerId",Constant.MEMBERID);
                    map_data.put("orderFrom", "2"); //订单来源
                    map_data.put("goodsNum","1");
                    map_data.put("requestType","1");
                    map_data.put("skillId", String.valueOf(mKillGoodsBean.getStartlist().get(position).getSkillId()));
                    CoreManager.sendStringPost(UrlUtil.POST_INSERT_SEC_KILL_WHAT, ProductSecKillActivity.this, UrlUtil.getUrl(UrlUtil.POST_INSERT_SEC_KILL_WHAT), map_data);
                }
            }

            @Override
            public void onPosition(Nmr_SecKillBean.StartlistBean item, Button btn) {
                mButton = btn;
                // The button label picks the action: the first label sets remind type 0, the next
                // two share type 1, and the last opens the product page in sale mode. Any other
                // label does nothing.
                switch (btn.getText().toString()){
                    case "提醒我":
                        mRemindType = 0;
                        if (CommonUtil.checkLogin2()){
                            remindMe(item);
                        }
                        break;
                    case "取消提醒":
                    case "即将开抢":
                        mRemindType = 1;
                        if (CommonUtil.checkLogin2()){
                            remindMe(item);
                        }
                        break;
                    case "马上抢":
                        ProductInfoActivity.actionStart(String.valueOf(item.getGoodsId()), "m", String.valueOf(item.getSkillId()));
                        break;
                }
            }

            @Override
            public void onItemClickListener(Nmr_SecKillBean.StartlistBean item) {
                // A sold-out item opens the plain product page. For example, robbed 10 of
                // skillNumber 10 drops the sale mode and skill id, while 9 of 10 keeps them.
                if(item.getRobbed() >= item.getSkillNumber()){
                    ProductInfoActivity.actionStart(String.valueOf(item.getGoodsId()));
                }else{
                    ProductInfoActivity.actionStart(String.valueOf(item.getGoodsId()), "m", String.valueOf(item.getSkillId()));
                }
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(startKillList != null && notSkillKillList != null) {
                    // The header label follows the first visible row. With 3 started items, rows 0
                    // to 3 show the started label, unless the started list is empty, and row 4
                    // onward shows the not-started label.
                    if (firstVisibleItem <= startKillList.size()) {
                        if (CommonUtil.isEmpty(startKillList)) {
                            mTvSkillType.setText(getText(R.string.skill_type_not_start));
                        } else {
                            mTvSkillType.setText(getText(R.string.skill_type_start));
                        }
                    } else {
                        mTvSkillType.setText(getText(R.string.skill_type_not_start));
                    }
                }
            }
        });

    }

    /**
     * Sends memberId, skillId and the current mRemindType, then passes the reply to update with
     * the remind request code.
     */
    private void remindMe(Nmr_SecKillBean.StartlistBean item) {
        ArrayMap<String,String> mapData = new ArrayMap<>();
        mapData.put("memberId",Constant.MEMBERID);
        mapData.put("skillId", String.valueOf(item.getSkillId()));
        mapData.put("remindType", String.valueOf(mRemindType));
        AsyncInstance.getInstance().sendData2(null, UrlUtil.POST_SEC_KILL_REMINDME_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_SEC_KILL_REMINDME_WHAT), mapData, baseFeed -> {
            update(UrlUtil.POST_SEC_KILL_REMINDME_WHAT, baseFeed);
        });
    }

    public void setDefaultPage() {
        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        layoutDefaultPage.setVisibility(View.GONE);

    }

    /**
     * Fetches the sale list for the current member; the reply is handled by update under
     * POST_SEC_KILL_WHAT.
     */
    private void initVariable() {
        ArrayMap<String,String> mapData = new ArrayMap<>();
        mapData.put("memberId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_SEC_KILL_WHAT, Nmr_SecKillBean.class, UrlUtil.getUrl(UrlUtil.POST_SEC_KILL_WHAT), mapData, baseFeed -> {
            update(UrlUtil.POST_SEC_KILL_WHAT, baseFeed);
        });
    }

    @Override
    public void update(int what, BaseFeed baseFeed) {
        if (baseFeed != null){
            switch (what) {
                case UrlUtil.POST_SEC_KILL_WHAT:
                    if (reFresh) {
                        reFresh = false;
                    }
                    if (adapter != null) {
                        // Cancels the adapter's running countdowns before new data replaces the
                        // list.
                        adapter.cancelAllTimers();
                    }
                    // A reply whose flag is false leaves the old list in place and only shows a
                    // failure toast.
                    if(baseFeed.isFlag()){
                        mKillGoodsBean = (Nmr_SecKillBean) baseFeed;
                        if (CommonUtil.isNotEmpty(notSkillKillList)){
                            notSkillKillList.clear();
                        }
                        if (CommonUtil.isNotEmpty(startKillList)) {
                            startKillList.clear();
                        }
                        startKillList = new ArrayList<>();
                        notSkillKillList = new ArrayList<>();
                        startKillList = mKillGoodsBean.getStartlist();
                        notSkillKillList = mKillGoodsBean.getNoStartlist();
                        if (CommonUtil.isEmpty(startKillList)){
                            mTvSkillType.setText(getText(R.string.skill_type_not_start));
                        } else {
                            mTvSkillType.setText(getText(R.string.skill_type_start));
                        }
                        // The empty page is shown only when both the started and not-started lists
                        // are empty or missing.
                        if (!CommonUtil.isNotEmpty(startKillList) && !CommonUtil.isNotEmpty(notSkillKillList)) {
                            layoutDefaultPage.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }else {
                            layoutDefaultPage.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        if (CommonUtil.isNotEmpty(startKillList)) {
                            // Item times arrive as offsets and are turned into clock times by
                            // adding the current time. An end of 60000 received at time T becomes
                            // T plus 60000 ms. Started items shift their end time, and not-started
                            // items shift their start time.
                            for (Nmr_SecKillBean.StartlistBean secKillGood : startKillList) {
                                secKillGood.setEnd(secKillGood.getEnd() + System.currentTimeMillis());
                            }
                        }
                        if (CommonUtil.isNotEmpty(notSkillKillList)) {
                            for (Nmr_SecKillBean.StartlistBean secKillGood : notSkillKillList) {
                                secKillGood.setStart(secKillGood.getStart() + System.currentTimeMillis());
                            }
                        }
                        // The adapter gets both lists only after the shift, so its countdowns work
                        // from clock times.
                        adapter.setList(startKillList, notSkillKillList);


                        }
                    } else{
                        AppToast.showToast(getResources().getString(R.string.submit_fail));
                    }
                    break;
                case UrlUtil.COMMON_GET_ADV_WHAT:
                    Nmr_AdvList advList = (Nmr_AdvList)baseFeed;
                    List<Nmr_Adv> nmrAdvList = advList.getAdv_list();
                    // The header image is loaded only when some ad's grade number contains "jrms".
                    // The image itself comes from the first matching ad's title.
                    if(nmrAdvList!=null && nmrAdvList.size()>0){
                        for (Nmr_Adv nmrAdv : nmrAdvList){
                            if (StrUtil.isNotBlank(nmrAdv.getApGradeno()) && nmrAdv.getApGradeno().contains("jrms")){
                                CommonUtil.loadImage2(mIvTitle, nmrAdv.getAdvTitle(), R.drawable.img_default_page);
                                break;
                            }
                        }
                    }
                    break;
                case UrlUtil.POST_INSERT_SEC_KILL_WHAT:
                    if(baseFeed.isFlag()) {
                        Nmr_OrderConfirm orderConfirm = (Nmr_OrderConfirm) baseFeed;
                        // The order type is set to "3" on the reply before it goes to the confirm
                        // screen.
                        orderConfirm.setOrderType("3");
                        CartConfirmActivity.actionStart(orderConfirm);
                    }else{
                        AppToast.showToast(baseFeed.getInfo());
                    }
                    break;
                case UrlUtil.POST_SEC_KILL_REMINDME_WHAT:
                    // Any remind reply reloads the list so button labels catch up. Only a type 0
                    // request, from the first label, also shows the confirmation popup.
                    initVariable();
                    if (mRemindType == 0){
                        showPopupWindow(mButton);
                    }
                    break;
            }

        }
    }

    /**
     * Reuses one Toast instance and shows the popup layout in the center for the long duration.
     */
    private void ShowToast(){
        View view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.sec_kill_popupwindow, null);
        if (mToast == null){
            mToast = new Toast(StaticContext.CONTEXT);
        }
        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.setDuration(Toast.LENGTH_LONG);//设置Toast起作用的时间
        mToast.setView(view);
        mToast.show();
    }

    @SuppressWarnings("deprecation")
    private void showPopupWindow(View view) {
        View popupWindow_view = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.sec_kill_popupwindow, null);
        //注意第四个参数，要求点击外部能消失
        mWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); //设置PopupWindow的背景透明
        mWindow.setOutsideTouchable(true);                            //设置允许触摸PopupWindow以外的地方所在
        mWindow.setTouchable(true);                                   //设置点击Popupwindow
        // The position comes from the anchor button's place on screen; the x value is then moved
        // 20 px further left.
        int[] xy = calculatePopWindowPos(view, popupWindow_view);
        xy[0] = xy[0] - 20;
        mWindow.showAtLocation(view, Gravity.TOP | Gravity.START, xy[0], xy[1]);
        // Message 0 reaches mHandler after 3000 ms and dismisses the popup unless it is already
        // gone.
        mHandler.sendEmptyMessageDelayed(0,3000);
    }

    /**
     * Returns an {x, y} screen position that puts the popup against the right edge of the screen,
     * below the anchor when it fits and above it when it does not.
     */
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtil.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtil.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED gives the layout's natural size before it is shown, which the
        // fit test needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight - 5;
            // The two branches also swap the popup background image to match the side it opens on.
            contentView.findViewById(R.id.rl).setBackgroundResource(R.mipmap.miaosha_tixiangwo_msg_icon2);
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            contentView.findViewById(R.id.rl).setBackgroundResource(R.mipmap.miaosha_tixiangwo_msg_icon);
        }
        return windowPos;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart refreshes the list every time the screen comes back into view,
        // including the first launch.
        initVariable();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending popup dismissal and delayed reload so they cannot run after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mWindow != null){
            mWindow.dismiss();
            mWindow = null;
        }
        if (adapter != null) {
            // Stops the adapter's countdowns along with the popup, since they would otherwise keep
            // running after the screen closes.
            adapter.cancelAllTimers();
        }

    }
}
