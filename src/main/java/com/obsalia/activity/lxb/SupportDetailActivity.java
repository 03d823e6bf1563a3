/*
 * Shows one support record fetched by its id and turns the record's join state into the right
 * status label and bottom actions. actionStart passes the record id and a source type. onCreate
 * binds the views, and loadData posts the detail request. Its callback stores the result in mInfo
 * and calls setValue, which every later handler relies on. Actions such as cancel, pay, ship,
 * confirm receipt and query logistics either post requests or open other screens. On success,
 * notifyComponentValue rewrites the join state locally, sets the "refresh_lxb_list" preference
 * flag and re-runs setValue. Results come back through onStart, which reads a payment flag, and
 * through onActivityResult, which handles the shipping screen's result.
 */
package com.obsalia.activity.lxb;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_EaseStoreUser;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.entity.Nmr_Share_Item;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.KuaidiInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.popupwindow.CommonSharePpw;
import com.obsalia.service.QueryKuaidiService;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

public class SupportDetailActivity extends BaseActivity {
    /**
     * Values for the "type" extra. setValue compares against them to choose the title-bar action
     * and the buttons shown for state "20". Any other value, including the default -1, falls
     * through those checks.
     */
    public static final int FROM_SUPPORT_RECORD = 0;
    public static final int FROM_MY_SUPPORT_PROJECT = 1;

    private TextView tvQueryLogistics;
    private TextView tvConfirmReceive;
    private RelativeLayout layoutTop;
    private RelativeLayout layoutProductMsg;
    private TextView tvName;
    private TextView tvMobilePhone;
    private TextView tvDetailAddress;
    private TextView tvStatus;
    private TextView tvProductName;
    private TextView tvSupportNumber;
    private TextView tvSupportMoney;
    private TextView tvReturnContent;
    private TextView tvVhjSupportCode;
    private TextView tvVhjSupportTime;
    private TextView tvVhjSupportFeel;
    private ImageView ivHelpImg;
    private LinearLayout layoutBottom;
    /**
     * Read once from the launching Intent and fixed for the screen's lifetime. It stays -1 when
     * the extra is absent.
     */
    public int type;

    private NmrTitleBar2 mNmrTitleBar2;

    /**
     * Recomputed on every setValue from the record's need-send flag. onStart reads it to decide
     * whether a finished payment moves the record to "20" or "50". Before the first load it is
     * false.
     */
    private boolean isNeedSend;
    private boolean isSupportVisibility;
    /**
     * Null until the detail request succeeds. setValue and all click handlers dereference it, so
     * they assume the load has finished.
     */
    private Nmr_LxbSupportInfo mInfo;
    private String vhj_id;
    /**
     * Status labels indexed 1 to 3 for the states "20", "40" and "50", so the resource array needs
     * at least four entries.
     */
    private String[] values;

    /**
     * True only when the record was opened with FROM_SUPPORT_RECORD and the current member is not
     * the supporter. queryLogistics uses it to pick which logistics entry point to open.
     */
    private boolean canChangeTransport = false;

    /**
     * Static launcher. The extras "vhj_id" and "type" written here are the keys that initVariable
     * reads back.
     */
    public static void actionStart(Context context, String vhj_id, int type) {
        Intent intent = new Intent(context, SupportDetailActivity.class);
        intent.putExtra("vhj_id", vhj_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_detail);
        initVariable();
    }

    private void initVariable() {
        //获取快递列表信息
        if (CommonUtil.isEmpty(KuaidiInstance.getInstance().getmList())) {
            startService(new Intent(this, QueryKuaidiService.class));
        }

        vhj_id = getIntent().getStringExtra("vhj_id");
        // A missing extra yields -1, which matches neither source constant.
        type = getIntent().getIntExtra("type", -1);
        values = getResources().getStringArray(R.array.support_record_value1);
        mNmrTitleBar2 = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        tvQueryLogistics = (TextView) findViewById(R.id.tv_query_Logistics);
        tvConfirmReceive = (TextView) findViewById(R.id.tv_confirm_receive);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        layoutProductMsg = (RelativeLayout) findViewById(R.id.layout_product_msg);
        tvName = (TextView) findViewById(R.id.tv_user_name);
        tvMobilePhone = (TextView) findViewById(R.id.tv_telephone);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvSupportNumber = (TextView) findViewById(R.id.tv_support_number);
        tvSupportMoney = (TextView) findViewById(R.id.tv_support_money);
        tvReturnContent = (TextView) findViewById(R.id.tv_vhr_return_content);
        tvVhjSupportCode = (TextView) findViewById(R.id.tv_vhj_support_code);
        tvVhjSupportTime = (TextView) findViewById(R.id.tv_vhj_support_time);
        tvVhjSupportFeel = (TextView) findViewById(R.id.tv_vhj_support_feel);
        ivHelpImg = (ImageView) findViewById(R.id.iv_help_image);
        // Tapping the product area opens a web page only after the data has loaded and the record
        // carries a non-blank page URL. Otherwise the tap does nothing.
        layoutProductMsg.setOnClickListener(v -> {
            if (mInfo != null && StrUtil.isNotBlank(mInfo.getHtmlUrl())) {
                CommonWebViewActivity.actionStart("", mInfo.getHtmlUrl());
            }
        });
        // Fetching runs last so that every view reference is bound before the callback's setValue
        // uses them.
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read on every start, including the first one before data exists. Clearing it
        // right after handling means a single payment result is applied once. For example, a
        // need-send record moves to "20" and any other record moves to "50".
        if (SharedUtil.getPreferBool("lxb_pay_success")) {
            if (isNeedSend) {
                notifyComponentValue("20");
            } else {
                notifyComponentValue("50");
            }
            SharedUtil.setPreferBool("lxb_pay_success", false);
        }
    }

    /**
     * Binds the record to the views and rebuilds every click listener from mInfo's current join
     * state. Listeners are replaced, not added, so it can safely run again after each local state
     * change.
     */
    private void setValue() {
        tvName.setText(mInfo.getUsername());
        tvMobilePhone.setText(mInfo.getMob_phone());
        tvDetailAddress.setText(mInfo.getAddress());
        CommonUtil.loadImage(ivHelpImg, mInfo.getHelpImg());
        tvProductName.setText(mInfo.getVh_title());
        tvSupportNumber.setText(String.format(getString(R.string.common_num), mInfo.getVhj_support_number()));
        tvSupportMoney.setText(String.format(getString(R.string.yuan2), mInfo.getVhj_support_money()));
        tvReturnContent.setText(mInfo.getVhr_return_content());
        tvVhjSupportCode.setText(mInfo.getVhj_support_code());
        tvVhjSupportTime.setText(mInfo.getFmtvhj_support_time());
        tvVhjSupportFeel.setText(mInfo.getVhj_support_feel());
        layoutTop.setOnLongClickListener(view -> {
            AppToast.showToast(getString(R.string.copied));
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, new StringBuffer().append(mInfo.getVh_title()).append("　　")
                    .append(mInfo.getVhr_return_content()).append("X").append(mInfo.getVhj_support_number()).append("\n")
                    .append(mInfo.getUsername()).append("　　").append(mInfo.getMob_phone()).append("　　")
                    .append(mInfo.getAddress())));
            return true;
        });
        // True when the logged-in member is not the supporter. Only then, and only from the
        // support-record source, does the title bar offer contacting the other party instead of
        // sharing.
        isSupportVisibility = !Constant.MEMBERID.equals(mInfo.getVhj_support_person());
        if (type == FROM_SUPPORT_RECORD && isSupportVisibility) {
            canChangeTransport = true;
            mNmrTitleBar2.setRightText(getString(R.string.contact_ta));
            mNmrTitleBar2.setListener2(() -> {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("storeId", mInfo.getVh_release_member_id().toString());
                // The response body is ignored. A successful request simply opens the chat with
                // the releasing member's id and name.
                AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT, Nmr_EaseStoreUser.class,
                        UrlUtil.getUrl(UrlUtil.POST_GET_IM_SERVICE_MESSAGE_WHAT), map,
                        mBaseFeed -> IMChatActivity.actionStartToUser(this, mInfo.getVh_release_member_id().toString(), mInfo.getMember_truename())
                );
            });
        } else {
            mNmrTitleBar2.setRightText(getString(R.string.share_this_deal_with_friend));
            canChangeTransport = false;
            mNmrTitleBar2.setListener2(() -> {
                // The share popup opens only when share content is non-blank. The title falls back
                // to the project title only when the share title is null, so an empty title is
                // kept as it is.
                if (StrUtil.isNotBlank(mInfo.getShareContent())) {
                    Nmr_Share_Item shareItem = new Nmr_Share_Item();
                    shareItem.setShareContent(mInfo.getShareContent());
                    shareItem.setShareTitle(mInfo.getShareTitle() == null ? mInfo.getVh_title() : mInfo.getShareTitle());
                    shareItem.setShareUrl(mInfo.getShareUrl());
                    shareItem.setShareNDDesc(mInfo.getShareNDDesc());
                    shareItem.setShareNDTip(mInfo.getShareNDTip());
                    shareItem.setShareImgUrl(mInfo.getHelpImg());
                    shareItem.setShareGroupTitle(mInfo.getShareTitle() == null ? mInfo.getVh_title() : mInfo.getShareTitle());
                    shareItem.setMagicBeanShow("1");
                    shareItem.setShareFrom("3");
                    shareItem.setId(mInfo.getVhj_id());
                    CommonSharePpw ppw = new CommonSharePpw(this, findViewById(R.id.nmr_title_bar), shareItem);
                    ppw.show();
                }
            });
        }
        //获取状态
        String joinState = mInfo.getVhj_join_state();
        // A string comparison with "1" that treats null or any other value as not needing
        // shipment. This hides both the address block and the bottom bar.
        isNeedSend = "1".equals(mInfo.getVhr_need_send_goods());
        if (isNeedSend) {
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
            layoutTop.setVisibility(View.GONE);
        }
        // Both buttons are made visible again before the state branches, because an earlier run of
        // setValue may have hidden one of them. An unknown state therefore keeps both visible with
        // their previous text.
        tvQueryLogistics.setVisibility(View.VISIBLE);
        tvConfirmReceive.setVisibility(View.VISIBLE);
        if ("10".equals(joinState)) {
            // The unpaid state forces the bottom bar visible even when the item needs no shipment,
            // overriding the hiding a few lines above.
            layoutBottom.setVisibility(View.VISIBLE);
            tvStatus.setText(getString(R.string.wait_pay));
            tvStatus.setTextColor(ContextCompat.getColor(SupportDetailActivity.this, R.color.Red_E23232));
            tvQueryLogistics.setText(getString(R.string.cancel_order));
            tvConfirmReceive.setText(getString(R.string.to_check_out));
            tvQueryLogistics.setOnClickListener(v -> {
                // The dialog is shown under the same tag that this check looks up, so repeated
                // taps do not stack a second dialog.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", SupportDetailActivity.this)) {
                    Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                    entity1.setTitle(getString(R.string.confirm_cancel_order));
                    entity1.setContent(getString(R.string.after_cancel_order));
                    entity1.setBtnText1(getString(R.string.cancel));
                    entity1.setBtnText2(getString(R.string.confirm));
                    CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("vhj_id", vhj_id);
                            map.put("member_id", Constant.MEMBERID);
                            AsyncInstance.getInstance().sendData2(SupportDetailActivity.this, UrlUtil.POST_CANCEL_LXB_ORDER_WHAT
                                    , BaseFeed.class
                                    , UrlUtil.getUrl(UrlUtil.POST_CANCEL_LXB_ORDER_WHAT)
                                    , map
                                    , mBaseFeed -> {
                                        // Sets the list-refresh preference flag before closing,
                                        // since a cancelled record is not shown again here.
                                        SharedUtil.setPreferBool("refresh_lxb_list");
                                        finish();
                                    });
                        }
                    }, entity1), "CommonDialogFragment3", SupportDetailActivity.this);
                }
            });
            tvConfirmReceive.setOnClickListener(v -> {
                //异步拉取支付数据
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("joinCode", mInfo.getVhj_support_code());
                map.put("memberId", Constant.MEMBERID);
                // Pay data is requested with the record's support code. The response's trade code,
                // amount and balance are copied into an order-confirm object for the payment
                // screen. The result comes back later through the "lxb_pay_success" flag checked
                // in onStart.
                AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_LXB_GO_PAY_WHAT
                        , Nmr_RewardPayData.class
                        , UrlUtil.getUrl(UrlUtil.POST_LXB_GO_PAY_WHAT)
                        , map
                        , mBaseFeed -> {
                            Nmr_RewardPayData data = (Nmr_RewardPayData) mBaseFeed;
                            Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                            response.setOrderParentSn(data.getTrCode());
                            response.setTotalPrice(data.getAmount());
                            response.setZhye(data.getBalance());
                            response.setFrom(2);
                            response.setOrderType("8");
                            SelectPayTypeActivity.actionStart(response);
                        });
            });
        } else if ("20".equals(joinState)) {
            tvStatus.setText(values[1]);
            tvStatus.setTextColor(ContextCompat.getColor(SupportDetailActivity.this, R.color.Red_E23232));
            // For any type other than the two constants, neither case runs, and both buttons keep
            // the defaults set above.
            switch (type) {
                case FROM_SUPPORT_RECORD:
                    tvQueryLogistics.setVisibility(View.GONE);
                    tvConfirmReceive.setText(getString(R.string.shipping));
                    tvConfirmReceive.setOnClickListener(v -> {
                        Intent intent = new Intent(this, DeliversGoodsActivity.class);
                        intent.putExtra("vhj_id", vhj_id);
                        // Request code 20 is the one onActivityResult matches before applying the
                        // returned courier and tracking number.
                        startActivityForResult(intent, 20);
                    });
                    break;
                case FROM_MY_SUPPORT_PROJECT:
                    // In this case the bottom bar is hidden, so the logistics and receipt
                    // listeners set next are configured but not reachable until a later state
                    // shows the bar.
                    layoutBottom.setVisibility(View.GONE);
                    tvQueryLogistics.setText(getString(R.string.query_Logistics));
                    tvConfirmReceive.setText(getString(R.string.confirm_receive));
                    queryLogistics(mInfo.getE_code());
                    confirmReceived();
                    break;
            }
        } else if ("40".equals(joinState)) {
            tvQueryLogistics.setText(getString(R.string.query_Logistics));
            tvConfirmReceive.setText(getString(R.string.confirm_receive));
            tvStatus.setText(values[2]);
            tvStatus.setTextColor(ContextCompat.getColor(SupportDetailActivity.this, R.color.Green_00A653));
            // The support-record source gets only the logistics button here. Other sources also
            // get the receipt confirmation.
            if (type == FROM_SUPPORT_RECORD) {
                tvConfirmReceive.setVisibility(View.GONE);
            } else {
                confirmReceived();
            }
            queryLogistics(mInfo.getE_code());
        } else if ("50".equals(joinState)) {
            tvStatus.setText(values[3]);
            tvStatus.setTextColor(ContextCompat.getColor(SupportDetailActivity.this, R.color.Gray_999999));
            tvQueryLogistics.setText(getString(R.string.query_Logistics));
            tvConfirmReceive.setVisibility(View.GONE);
            queryLogistics(mInfo.getE_code());
        }
    }

    /**
     * 查询物流
     */
    private void queryLogistics(String code) {
        // The courier code passed in is checked for blankness when the button is tapped. Because
        // setValue runs again after each change, the check uses the value from the latest rebind.
        tvQueryLogistics.setOnClickListener(v -> {
            if (StrUtil.isBlank(code)) {
                // With no courier code there is nothing to track, so a message dialog appears
                // instead, guarded by its own tag.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", SupportDetailActivity.this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)), "CommonDialogFragment6", SupportDetailActivity.this);
                }
            } else {
                Nmr_Logistics nmrLogistics = new Nmr_Logistics();
                nmrLogistics.seteCode(mInfo.getE_code());
                nmrLogistics.seteName(mInfo.getE_name());
                nmrLogistics.setShippingCode(mInfo.getVhj_express_num());
                // The two launchers take different identifiers. The record id is used when the
                // transport can be changed, and otherwise the support code with the source value
                // "3".
                if (canChangeTransport) {
                    LogisiticsActivity.actionStartByLxb(nmrLogistics, vhj_id);
                } else {
                    LogisiticsActivity.actionStart(nmrLogistics, mInfo.getVhj_support_code(), "3");
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceived() {
        tvConfirmReceive.setOnClickListener(v -> {
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", SupportDetailActivity.this)) {
                CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("vhj_id", vhj_id);
                        map.put("member_id", Constant.MEMBERID);
                        // Only a successful confirmation moves the record locally to "50".
                        // Cancelling the dialog leaves the state untouched.
                        AsyncInstance.getInstance().sendData2(SupportDetailActivity.this, UrlUtil.POST_LXB_CONFIRM_RECEIVED_WHAT
                                , BaseFeed.class
                                , UrlUtil.getUrl(UrlUtil.POST_LXB_CONFIRM_RECEIVED_WHAT)
                                , map
                                , baseFeed -> notifyComponentValue("50"));
                    }
                }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", SupportDetailActivity.this);

            }
        });
    }

    /**
     * 通知UI更新
     */
    private void notifyComponentValue(String mStatus) {
        // The new state is written into the cached record rather than reloaded from the server, so
        // the screen shows the expected state at once. It also sets the list-refresh flag.
        mInfo.setVhj_join_state(mStatus);
        SharedUtil.setPreferBool("refresh_lxb_list");
        setValue();
    }

    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("vhj_id", vhj_id);
        // The response is cast to the detail entity and stored before setValue runs, because
        // setValue reads only mInfo.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_LXB_SUPPORT_DETAIL_WHAT
                , Nmr_LxbSupportInfo.class, UrlUtil.getUrl(UrlUtil.POST_LXB_SUPPORT_DETAIL_WHAT), map, mBaseFeed -> {
                    mInfo = (Nmr_LxbSupportInfo) mBaseFeed;
                    setValue();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 20 is handled. The courier object comes from
        // the "kuaidiInfo" serializable extra and the tracking number from "logisticsNum". They
        // update the cached record before the state moves to "40".
        if (resultCode == RESULT_OK && requestCode == 20) {
            KuaidiInfo info = (KuaidiInfo) data.getSerializableExtra("kuaidiInfo");
            mInfo.setE_code(info.getECode());
            mInfo.setE_name(info.getEName());
            mInfo.setVhj_express_num(data.getStringExtra("logisticsNum"));
            notifyComponentValue("40");
        }
    }
}
