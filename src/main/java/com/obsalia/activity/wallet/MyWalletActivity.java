/*
 * Shows the member's wallet screen: a balance, a short bill list, and buttons that lead to
 * charging, cashing out, black card pages and a bill detail page. Each time the screen starts,
 * loadData posts two requests. Their replies come back through update, keyed by request id, which
 * fills the balance text and rebuilds the list adapter. The charge and black card buttons also
 * answer through update, while the cash button handles its reply in its own listener. walletInfos
 * is shared: update replaces it, and the item click handler reads it by position.
 */
package com.obsalia.activity.wallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.RealNameVerificationActivity;
import com.obsalia.activity.blackcard.BlackCardAccountActivity;
import com.obsalia.activity.blackcard.BlackCardInfoActivity;
import com.obsalia.activity.charge.CashActivity;
import com.obsalia.activity.charge.ChargeActivity2;
import com.obsalia.adapter.wallet.MyWalletListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrCharge;
import com.obsalia.entity.NmrChargeList;
import com.obsalia.entity.NmrWalletAccount;
import com.obsalia.entity.NmrWalletInfo;
import com.obsalia.entity.NmrWalletList;
import com.obsalia.entity.Nmr_CashEntity;
import com.obsalia.entity.main_page.BlackCardInformation;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseNoLoadingActivity {//我的余额

    private AutoRelativeLayout rlDetail;
    private TextView tvAssetsAmount;
    private Button btnCharge;
    private NmrListView lvMyWallet;
    private MyWalletListViewAdapter adapter;
    /**
     * Starts empty, so an item click before the first bill reply has nothing to index; update
     * swaps in a new list rather than filling this one.
     */
    private ArrayList<NmrWalletInfo> walletInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is requested only on those two vendor checks or on API 23 and
        // up; other devices keep the default bar.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarTranslucent(this, true);
        }
        setContentView(R.layout.activity_my_wallet_2);
        // Must follow setContentView, because every findViewById in initComponent looks up views
        // in that layout.
        initComponent();
    }

    /**
     * Binds views and click handlers only; no data is fetched here, since loading happens in
     * onStart through loadData.
     */
    public void initComponent() {
        View statusBar = findViewById(R.id.view_wallet_status_bar);
        StatusBarUtil.fitNmrAppStatusBar(this, statusBar, false, true);

        TextView centerTitle = (TextView) findViewById(R.id.tv_center_title);
        centerTitle.setText(getResources().getString(R.string.my_wallet));

        TextView rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setText(getResources().getString(R.string.wallet_introduction));
        rightTitle.setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.wallet_introduction), UrlUtil.MY_WALLET_INTRODUCTION));

        //返回
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAssetsAmount = (TextView) findViewById(R.id.tv_assets_amount);
        btnCharge = (Button) findViewById(R.id.btn_charge);
        // The charge list comes back through update with id GET_CHARGE_SERIES_WHAT before
        // ChargeActivity2 is opened.
        btnCharge.setOnClickListener(v -> onStringGet(UrlUtil.GET_CHARGE_SERIES_WHAT, UrlUtil.getUrl(UrlUtil.GET_CHARGE_SERIES_WHAT)));

        // Cash-out first asks the server for the member's cash setup, and the reply is handled in
        // the listener below rather than in update.
        findViewById(R.id.btn_cash).setOnClickListener(v -> {
            ArrayMap<String,String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);

            AsyncInstance.getInstance().sendDataNew(this, UrlUtil.POST_CASH_INIT_WHAT, Nmr_CashEntity.class, UrlUtil.getUrl(UrlUtil.POST_CASH_INIT_WHAT), map, new AsyncInstance.OnServerDataListener1() {
                @Override
                public void onSuccess(BaseFeed feedEntity) {
                    Nmr_CashEntity cashEntity = (Nmr_CashEntity) feedEntity;
                    // A getTxcs count of zero or less shows the cash limit toast instead of
                    // opening CashActivity; otherwise the entity itself is passed on as the "cash"
                    // extra.
                    if (cashEntity.getTxcs() > 0) {
                        Intent tixian = new Intent(MyWalletActivity.this, CashActivity.class);
                        tixian.putExtra("cash", (Parcelable) cashEntity);
                        startActivity(tixian);
                    } else {
                        AppToast.showToast(getString(R.string.cash_limit));
                    }
                }

                @Override
                public void onFail(BaseFeed baseFeed) {
                    // Fail type "3000" sends the member to real-name verification; any other
                    // non-null failure shows its info text, and a null failure does nothing.
                    if (baseFeed != null && "3000".equals(baseFeed.getType())) {
                        Intent intent = new Intent(MyWalletActivity.this, RealNameVerificationActivity.class);
                        startActivity(intent);
                    } else if (baseFeed != null) {
                        AppToast.showToast(baseFeed.getInfo());
                    }
                }
            });
        });
        findViewById(R.id.btn_bottom).setOnClickListener(v -> checkData());

        rlDetail = (AutoRelativeLayout) findViewById(R.id.rl_detail);
        rlDetail.setOnClickListener(v -> NewWalletDetailActivity.startAction(this, 1));

        lvMyWallet = (NmrListView) findViewById(R.id.lv_my_wallet);
        lvMyWallet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes walletInfos, which is the same list handed to the adapter
                // in update, so row and record match as long as both are set together there.
                BillInformationActivity.actionStart(walletInfos.get(position));
            }
        });
    }

    /**
     * 检查是否有黑卡，有的话就跳转到BlackCardAccountActivity  没有就跳转到 BlackCardInfoActivity
     */
    private void checkData() {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("member_id", Constant.MEMBERID);
        // sendDataContainNull is used so a reply with no entity still reaches update, where a null
        // result for this id opens BlackCardInfoActivity.
        AsyncInstance.getInstance().sendDataContainNull(this, UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO, BlackCardInformation.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO), mapData, feed -> update(UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO, feed));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the balance and bills every time the
        // screen becomes visible again, such as after returning from charging or cashing out.
        loadData();
    }

    /**
     * 加载钱包余额和账单
     */
    private void loadData() {
        // 我的钱包：余额
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberName", Constant.MEMBERNAME);
        // Both replies arrive later through update under these ids; the order they arrive in does
        // not matter, because each fills a different view.
        onStringPost(UrlUtil.POST_MY_WALLET_WHAT, UrlUtil.getUrl(UrlUtil.POST_MY_WALLET_WHAT), mapData);

        // 我的钱包：账单
        Map<String, String> mapData2 = new HashMap<>();
        mapData2.put("memberId", Constant.MEMBERID);
        mapData2.put("flag", "1");
        mapData2.put("tr_id", "");
        onStringPost(UrlUtil.POST_TR_FLOW_WHAT, UrlUtil.getUrl(UrlUtil.POST_TR_FLOW_WHAT), mapData2);
    }

    // 充值、我的余额、我的钱包账单、黑卡
    @Override
    public void update(int id, BaseFeed entity) {
        // Replies are dispatched by request id; a null entity is dropped for every id except the
        // black card one, which is handled in the last branch.
        if (entity != null) {
            if (id == UrlUtil.GET_CHARGE_SERIES_WHAT) {
                NmrChargeList nmrChargeList = (NmrChargeList) entity;
                ArrayList<NmrCharge> nmrCharges = nmrChargeList.getRechargeList();
                Intent intent = new Intent(this, ChargeActivity2.class);
                intent.putParcelableArrayListExtra("charge", nmrCharges);
                startActivity(intent);
            } else if (id == UrlUtil.POST_MY_WALLET_WHAT) {// 我的钱包：余额
                NmrWalletAccount account = (NmrWalletAccount) entity;
                // The raw member_account value goes through DataFormatter.formatString before
                // display, so the text shown is the formatted form rather than the server string.
                tvAssetsAmount.setText(DataFormatter.formatString(account.getMember_account()));
            } else if (id == UrlUtil.POST_TR_FLOW_WHAT) {// 我的钱包：账单
                NmrWalletList list = (NmrWalletList) entity;
                // Replacing walletInfos and building a fresh adapter on each reply keeps the item
                // click lookup pointing at the list now on screen.
                walletInfos = list.getRowList();
                adapter = new MyWalletListViewAdapter(this, 1);
                adapter.setOnlyFive(true);
                adapter.setList(walletInfos);
                lvMyWallet.setAdapter(adapter);
            } else if (id == UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO) {
                BlackCardInformation bcInfo = (BlackCardInformation) entity;
                // A card present in the reply opens the account page; a reply without one opens
                // the info page, the same as a null reply below.
                if (bcInfo != null && bcInfo.getBlackcard() != null) {
                    Intent intent = new Intent(this, BlackCardAccountActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, BlackCardInfoActivity.class));
                }
            }
        } else if (entity == null && id == UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO) {
            startActivity(new Intent(this, BlackCardInfoActivity.class));
        }
    }
}
