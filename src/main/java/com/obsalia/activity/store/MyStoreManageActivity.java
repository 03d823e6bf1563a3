/*
 * Shows a member's store dashboard: a six-tile grid of store functions, today's and running
 * totals, a rank badge and three coupon-agent entries. initData first routes on the "type" extra.
 * With no store it opens the add-store screen for a result; for another member's store it forwards
 * to MyStoreActivity and closes. On each onStart three requests go out keyed by Constant.MEMBERID.
 * The order reply may prompt for notification access, the account reply fills the figures through
 * update and setValue and redraws the grid, and the agent reply lands in mAgentBean, which the
 * coupon buttons read. Red dots on tiles come from detail and two shared-preference flags that the
 * grid's click handler sets.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.wallet.MyEarningActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.GiftAgentHome;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_MyStore;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_MystoreAccount;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.NotificationsUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyStoreManageActivity extends BaseActivity {
    private static final String TAG = "MyStoreManageActivity";
    private ImageView ivTop;
    private CategoryGridView gridView;
    private TextView tvStoreName;
    private ImageView tvRankName;
    private CircleImageView ivIcon;
    private TextView tvTodayMoney;
    private TextView tvTodayNumber;
    private TextView tvAddCustom;
    private TextView tvResultCustom;
    private TextView tvResultBargain;
    private SimpleAdapter adapter;
    /**
     * Last account reply, set in update and read by setValue; it stays null until
     * MY_STORE_DAYS_ACCOUNT answers with an account object.
     */
    private Nmr_MystoreAccount nmr_account;
    private TextView tvRight;
    private String ownerId;
    /**
     * Parcelable "detail" extra, read once in initData for the rank badge and on every grid redraw
     * for the dot on tile 5; it may be null.
     */
    private Nmr_MyStoreDetail detail;
    /**
     * Null until the AGENT_INFO reply arrives, and the three coupon-agent buttons do nothing while
     * it is null.
     */
    private GiftAgentHome mAgentBean;

    //是否有通知权限
    private boolean bPermission = false;
    //是否有店铺标识
    public static final int FOR_MINE_NO_STORE = 0;
    /**
     * Values of the "type" extra; FOR_MINE_HAS_STORE is never routed in initData and is otherwise
     * only set when tile 0 finds a cached store.
     */
    public static final int FOR_MINE_HAS_STORE = 1;
    public static final int FOR_OTHER_NO_STORE = 2;
    public static final int FOR_OTHER_HAS_STORE = 3;

    /**
     * Stays -1 only until initData reads the extra. It is then passed on to MyStoreActivity and
     * MyStoreSettingActivity.
     */
    private int storeType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar is requested on Xiaomi or Meizu devices at any API level, and
        // on any device from API 23.
        if(StatusBarUtil.isXiaomi()||StatusBarUtil.isMeizu()||Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            StatusBarUtil.setStatusBarTranslucent(this,true);
        }

        setContentView(R.layout.activity_my_store_manage);
        initView();

    }

    private void initView() {
        View view=findViewById(R.id.view_status_bar);
        StatusBarUtil.fitNmrAppStatusBar(this,view,false,true);

        gridView= (CategoryGridView) findViewById(R.id.grid_view);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_center_title)).setText(getString(R.string.my_store));
        tvTodayMoney = (TextView) findViewById(R.id.tv_today_money);
        ivIcon= (CircleImageView) findViewById(R.id.image_store_icon);
        tvTodayNumber = (TextView) findViewById(R.id.tv_today_number);
        tvAddCustom= (TextView) findViewById(R.id.tv_add_custom);
        tvResultCustom = (TextView) findViewById(R.id.tv_result_custom);
        tvResultBargain= (TextView) findViewById(R.id.tv_result_bargain);
        tvStoreName= (TextView) findViewById(R.id.tv_store_name);
        tvRankName= (ImageView) findViewById(R.id.tv_rank_name);
        tvRight= (TextView) findViewById(R.id.tv_right_title);
        ivTop = (ImageView) findViewById(R.id.iv_top);

        // The notification check is only made from API 19 and only once, at creation. Below 19,
        // bPermission stays false, so every type "1" reply from MY_STORE_DAYS_ORDER asks for
        // permission.
        if(Build.VERSION.SDK_INT>= 19)
        {
            bPermission = NotificationsUtils.isNotificationEnabled(this);
        }
        // initData can finish the activity for another member's store, but the method carries on,
        // so listeners are still attached to the closing screen.
        initData();
        initListener();

    }

    private void initData() {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        // Each index 0 to 5 gets its own icon; a title at index 6 or beyond would be added with
        // text and no ItemImage entry.
        String [] array=getResources().getStringArray(R.array.my_store_title);
        tvRight.setText("新手指南");
        for(int i=0;i<array.length;i++)
        {
            HashMap<String,Object> map=new HashMap<>();
            map.put("ItemText",array[i]);
            switch (i)
            {
                case 0:
                    map.put("ItemImage",R.mipmap.image_my_store);
                    break;
                case 1:
                    map.put("ItemImage",R.mipmap.image_my_store_goods);
                    break;
                case 2:
                    map.put("ItemImage",R.mipmap.image_my_store_expand);
                    break;
                case 3:
                    map.put("ItemImage",R.mipmap.image_my_store_customer);
                    break;
                case 4:
                    map.put("ItemImage",R.mipmap.image_my_store_income);
                    break;
                case 5:
                    map.put("ItemImage",R.mipmap.image_my_store_setting);
                    break;
            }
            listItem.add(map);
        }
        // SimpleAdapter binds each map's ItemText to tv_item and ItemImage to iv_item in every
        // grid cell.
        adapter=new SimpleAdapter(this,listItem,R.layout.common_item_textview_imgview_3,new String[]{"ItemText","ItemImage"},new int[]{R.id.tv_item,R.id.iv_item})
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position, convertView, parent);
                // The dot is hidden first because convertView may be a recycled cell that still
                // shows another position's dot.
                view.findViewById(R.id.rl_dot).setVisibility(View.GONE);
                if(position==5)
                {
                    // Tile 5 shows a dot only when the passed detail exists and its isShowRed is
                    // exactly 1.
                    if(detail!=null&&detail.getIsShowRed()==1)
                    {
                        view.findViewById(R.id.rl_dot).setVisibility(View.VISIBLE);
                    }
                }

                // Both flags are read again on every getView. While a flag is false, tile 3 or
                // tile 4 shows a dot. Tapping the tile sets its flag true, and the dot disappears
                // at the next redraw, which the account reply triggers.
                boolean Store_Custom=SharedUtil.getPreferBool("Store_Custom");

                boolean Store_Income=SharedUtil.getPreferBool("Store_Income");

                if(position==3&&!Store_Custom)
                {
                    view.findViewById(R.id.rl_dot).setVisibility(View.VISIBLE);
                }
                if (position==4&&!Store_Income)
                {
                    view.findViewById(R.id.rl_dot).setVisibility(View.VISIBLE);
                }

                return view;
            }
        };

        gridView.setAdapter(adapter);

        // Kept for tile 3, which opens the customer list for this member.
        ownerId= Constant.MEMBERID;

        // With no extra the screen assumes the member has no store. FOR_MINE_HAS_STORE matches no
        // case below, so it stays on this screen unchanged.
        storeType=getIntent().getIntExtra("type",FOR_MINE_NO_STORE);

        switch (storeType)
        {
            case FOR_MINE_NO_STORE:
                Intent intent=new Intent(this,MyStoreAddActivity.class);
                // Request code 17 is the one onActivityResult checks to close this screen when the
                // add-store screen is cancelled.
                startActivityForResult(intent,17);
                break;
            case FOR_OTHER_HAS_STORE:
            case FOR_OTHER_NO_STORE:
                Intent intents=new Intent(this,MyStoreActivity.class);
                intents.putExtra("type",storeType);
                startActivity(intents);
                // finish does not return from this method, so detail is still read and the badge
                // set below even on the forwarding path.
                finish();
                break;
        }


        detail= getIntent().getParcelableExtra("detail");
        if(detail!=null&&CommonUtil.isNotEmpty(detail.getMyStore())&&detail.getMyStore().get(0)!=null)
        {
            // For example, a level of "2" picks the icon_choren badge. A blank level counts as
            // "1", and any value other than 1, 2 or 3 leaves the badge from the layout.
            String level=detail.getMyStore().get(0).getDs_level();
            if(StrUtil.isBlank(level)||"1".equals(level))
            {
                tvRankName.setImageResource(R.mipmap.icon_daren);
            }else if("2".equals(level))
            {
                tvRankName.setImageResource(R.mipmap.icon_choren);
            }else if("3".equals(level))
            {
                tvRankName.setImageResource(R.mipmap.icon_tianshi);
            }
        }
    }

    private void initListener() {

        gridView.setOnItemClickListener((parent, view, position, id) ->
        {
            CommonUtil.controlView(gridView);
            switch (position)
            {
                case 0:
                    // Once a store is cached under "my_store_detail", tile 0 upgrades storeType
                    // for good, so the settings screen opened from the icon later also gets
                    // FOR_MINE_HAS_STORE.
                    if(SharedUtil.getObj("my_store_detail",Nmr_MyStore.class)!=null)
                    {
                        storeType=FOR_MINE_HAS_STORE;
                    }
                    Intent intent=new Intent(MyStoreManageActivity.this,MyStoreActivity.class);
                    intent.putExtra("type",storeType);
                    startActivity(intent);

                    break;
                case 1:

                    MyStoreDistributeProductsActivity.actionStart();
                    break;
                case 2:
                   SpreadActivity.actionStart1(this, 0);
                    break;
                case 3:
                    // Setting the flag clears tile 3's dot from the next redraw on; tile 4 below
                    // does the same with "Store_Income".
                    if (!SharedUtil.getPreferBool("Store_Custom")) {
                        SharedUtil.setPreferBool("Store_Custom", true);
                    }
                    StoreCustomerActivity.actionStart(MyStoreManageActivity.this, ownerId);
                    break;
                case 4:
                    if (!SharedUtil.getPreferBool("Store_Income"))
                    {
                        SharedUtil.setPreferBool("Store_Income", true);
                    }
                    MyEarningActivity.actionStart(4);
                    break;
                case 5:
                    MyStoreLeaveWordsManageActivity.actionStart();
                    break;
            }
        });

        ivIcon.setOnClickListener(v -> {
            CommonUtil.controlView(ivIcon);
            Intent intent=new Intent(MyStoreManageActivity.this,MyStoreSettingActivity.class);
            // This screen's extra key is "storeType", unlike the "type" key used for
            // MyStoreActivity.
            intent.putExtra("storeType",storeType);
            startActivity(intent);
        });
        tvRight.setOnClickListener(v ->
                CommonWebViewActivity.actionStart("新手指南", UrlUtil.CHECKING_AGREEMENT +"?docCode=pro_new_user_guide"));

        findViewById(R.id.my_store_lqdl).setOnClickListener(v -> {
            // A state of 1 marks an existing coupon agent. Agents get the agent list here, and
            // anyone else gets the agent home in mode 1.
            if(mAgentBean != null)
            {
                if(1 == mAgentBean.getState())
                {
                    GiftAgentListActivity.startAction(MyStoreManageActivity.this);
                }else
                {
                    CouponAgentHomeActivity.actionStart(mAgentBean,1);
                }
            }
        });

        findViewById(R.id.my_store_lqdd).setOnClickListener(v -> {
            if(mAgentBean != null)
            {
                if(1 == mAgentBean.getState())
                {
                    CouponAgentOrderActivity.actionStart();
                }else
                {
                    AppToast.showToast("您还不是礼券代理");
                }
            }
        });

        findViewById(R.id.my_store_lqbb).setOnClickListener(v -> {
            if(mAgentBean != null)
            {
                if(1 == mAgentBean.getState())
                {
                    CouponAgentHomeActivity.actionStart(mAgentBean,2);
                }else
                {
                    AppToast.showToast("您还不是礼券代理");
                }
            }
        });

        ivTop.setOnClickListener(v -> MyStoreRankingListActivity.startAction(MyStoreManageActivity.this));
        tvRankName.setOnClickListener(v -> {
            CommonWebViewActivity.actionStart("收益说明", UrlUtil.CHECKING_AGREEMENT +"?docCode=distribution_income_desc");
        });



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart, not onCreate, refreshes the figures and dots each time the member
        // comes back from a sub-screen.
        loadData();
    }

    private void loadData() {
        ArrayMap<String,String> map=new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        // Each request id is passed both as the tag and to the callback, so update can tell the
        // order reply from the account reply.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.MY_STORE_DAYS_ORDER, BaseFeed.class, UrlUtil.getUrl(UrlUtil.MY_STORE_DAYS_ORDER),map,feed -> update(UrlUtil.MY_STORE_DAYS_ORDER,feed));

        ArrayMap<String, String> mapdata = new ArrayMap<>();
        mapdata.put("memberId", Constant.MEMBERID);

        AsyncInstance.getInstance().sendData2(null, UrlUtil.MY_STORE_DAYS_ACCOUNT, Nmr_MystoreAccount.class, UrlUtil.getUrl(UrlUtil.MY_STORE_DAYS_ACCOUNT), mapdata, feed -> update(UrlUtil.MY_STORE_DAYS_ACCOUNT, feed));

        //礼券代理
        ArrayMap<String, String> mapAgent = new ArrayMap<>();
        mapAgent.put("memberId", Constant.MEMBERID);

        // The agent reply skips update and is cast straight into mAgentBean; the buttons read
        // whatever arrived last.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.AGENT_INFO, GiftAgentHome.class, UrlUtil.getUrl(UrlUtil.AGENT_INFO), mapAgent,feed -> mAgentBean = (GiftAgentHome) feed);


    }


    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, so the screen keeps its previous values.
        if(feed!=null)
        {
            if(UrlUtil.MY_STORE_DAYS_ORDER==what&&feed.getType()!=null)
            {
                // The type is trimmed before comparing, so " 1 " also counts. The prompt appears
                // only when notifications were off at creation.
                if("1".equals(feed.getType().trim())&&!bPermission)
                {
                    showPermissionDialog();
                }

            }

            if(UrlUtil.MY_STORE_DAYS_ACCOUNT==what)
            {
                // If the MY_STORE_DAYS_ACCOUNT reply is not an account object, the cast fails and
                // is only printed. The views keep whatever they showed before.
                try {
                    nmr_account= (Nmr_MystoreAccount) feed;
                    setValue();
                    // Redrawing the grid re-evaluates the dot rules, so flags set by earlier tile
                    // taps take effect here.
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                }catch (ClassCastException e)
                {
                    e.printStackTrace();
                }


            }

        }

    }

    private void setValue() {
        // A missing account only logs, and every view keeps its current text.
        if(nmr_account==null)
        {
            AppLog.e(TAG+"nmr_account == NULL");
            return;
        }
        // A blank store name is logged and the previous name kept, while the other figures are
        // still written.
        if(StrUtil.isNotBlank(nmr_account.getDs_name()))
            tvStoreName.setText(nmr_account.getDs_name());
        else
        {
            AppLog.e(TAG+"Ds_name == NULL");
        }
        tvTodayMoney.setText(nmr_account.getDs_todayCje());
        // Concatenating with "" turns each value into text whatever its type, so a number is never
        // taken by setText(int) as a resource id.
        tvTodayNumber.setText(""+nmr_account.getDs_todayOrder());
        tvAddCustom.setText(""+nmr_account.getDs_todayKh());
        tvResultCustom.setText(""+nmr_account.getDs_totalKh());
        // The total is shown with a leading yen sign, for example "￥120.5" for a total of 120.5.
        tvResultBargain.setText("￥"+nmr_account.getDs_totalCje());
        CommonUtil.loadImage2OriginalPic(this, null, ivIcon, nmr_account.getDs_logo(), R.drawable.img_default_page);
    }

    private void showPermissionDialog()
    {
        // Replies arrive on every onStart, so an already shown dialog under this tag stops a
        // second one from stacking.
        if(CommonUtil.checkFragmentExist(CommonDialogFragment3.class.getSimpleName(),MyStoreManageActivity.this)){
            return;
        }
        Nmr_Common_Entity1 entity1=new Nmr_Common_Entity1();
        entity1.setTitle(getString(R.string.hint));
        entity1.setContent(getString(R.string.sure_to_my_store_permission));
        entity1.setBtnText1(getString(R.string.cancel));
        entity1.setBtnText2(getString(R.string.confirm_go));
        CommonDialogFragment3 commonFragment3=CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                //去开启权限
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.BASE) {
                    Intent intent=new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
                else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent=new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }
        },entity1);
        CommonUtil.initDialogFragment(commonFragment3,CommonDialogFragment3.class.getSimpleName(),this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 17 is the add-store screen opened from initData, and the result checked is
        // RESULT_CANCELED. Backing out without creating a store closes this screen too, so the
        // member never lands on a manage page with no store.
        if(requestCode==17&&resultCode==RESULT_CANCELED)
        {
            finish();
        }
    }

}
