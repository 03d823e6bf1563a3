/*
 * Runs the cashier for one order. onCreate reads the order, picks the pay flag, builds the
 * three-row pay list, and registers the receiver and fragment callbacks that later deliver
 * results. pay() branches on the checked row. WeChat and Alipay fetch signed parameters and hand
 * them to their SDK, whose results return through PayResultReceiver or mHandler. The balance way
 * first checks that a pay password exists, then reads the six digits from the keyboard dialog.
 * Each SDK result ends in paySuccess, or in goOrderPage followed by finish.
 */
package com.obsalia.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obsalia.activity.R;
import com.obsalia.activity.account.PayPwdActivity;
import com.obsalia.activity.blackcard.BlackCardAccountActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.activity.pay.alipayutil.PayResult;
import com.obsalia.activity.pay.wxpayutil.WxPayUtil;
import com.obsalia.activity.store.RedPocketsPaySuccessActivity;
import com.obsalia.activity.taste.TastePaySuccessActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.KeyboardDialogFragment;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.entity.Nmr_AlipayEntity;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_WxEntity;
import com.obsalia.entity.pay.MixPay;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.receiver.PayResultReceiver;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收银台
 * <p>
 * The order comes in as "response" (Nmr_OrderConfirmResponse: orderParentSn, totalPrice, zhye =
 * account balance, from, orderType, tipInfo, cancelTime). WeChat gift orders (from 4) also bring
 * "share", travel orders (from 5) "ot_id"; both are handed on to the result screens. The paid
 * promotion (from 10) comes through actionStart(response, redPocketsInfo, flag).
 * <p>
 * Ways to pay: WeChat and Alipay (payParams, then the SDK), and the account balance with the
 * 6-digit pay password. A balance that covers the total pays the whole order (POST_BALANCE_PAID);
 * a smaller one pays its part, and CombinationPayActivity collects the rest by WeChat or Alipay.
 * On success the result screen is picked by orderType / from as CombinationPayActivity does; on
 * failure or leaving, the user goes back to where the order can be found again.
 */
public class SelectPayTypeActivity extends BaseActivity {

    /**
     * The message code the Alipay worker thread sends back to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 支付方式在列表中的位置
    private static final int PAY_WX = 0;
    /**
     * These positions match the order in which initPayList adds the rows; pay(), checkedPay and
     * getView all rely on it.
     */
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_BALANCE = 2;

    /**
     * Set in onCreate and used throughout. It is also handed to the next screens, carrying the pay
     * type set by pay() or balancePay.
     */
    private Nmr_OrderConfirmResponse response;
    /**
     * Non-null only when the screen was started through the three-argument actionStart; paySuccess
     * needs it for the promotion screen.
     */
    private ItemRedPacketsBean redPocketsInfo;
    /**
     * "flag" sent with the pay requests: 2 for orders paid by trade code (vouchers, trials,
     * support, travel, black card, farm, agent coupons), 1 for gift orders, 0 for goods orders,
     * unless the caller passed one.
     */
    private int mFlag;

    private TextView tvPayRemainTime;
    private ListView listView;
    private Button btnPay;
    /**
     * Filled once by initPayList in the order WeChat, Alipay, balance. The item click keeps at
     * most one row checked.
     */
    private List<PayEntity> payEntityList = new ArrayList<>();
    private PaySelectAdapter mAdapter;

    /**
     * Receives the WeChat result broadcast and is unregistered in onDestroy.
     */
    private PayResultReceiver receiver;
    /**
     * The keyboard dialog currently shown. The lifecycle callbacks compare fragments against it so
     * only this dialog is watched.
     */
    private KeyboardDialogFragment keyboardDialogFragment;
    /**
     * Drives the one-minute refresh of the remaining time and is cleared in onDestroy.
     */
    private Handler timeHandler = new Handler();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((String) msg.obj);
                // The status is compared as a string code. Only "9000" leads to paySuccess;
                // "8000", "6001" and any other code each show their own toast, send the user to
                // where the order can be found, and close.
                String resultStatus = payResult.getResultStatus();
                // 9000 支付成功，8000 等待确认，其余为失败
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    AppToast.showToast(getString(R.string.pay_confirm));
                    goOrderPage();
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    AppToast.showToast(getString(R.string.user_cancel));
                    goOrderPage();
                    finish();
                } else {
                    AppToast.showToast(getString(R.string.pay_fail));
                    goOrderPage();
                    finish();
                }
            }
        }
    };

    /**
     * Opens the cashier from any screen; StaticContext.CONTEXT is the activity on top.
     */
    public static void actionStart(Nmr_OrderConfirmResponse response) {
        Intent intent = new Intent(StaticContext.CONTEXT, SelectPayTypeActivity.class);
        intent.putExtra("response", response);
        start(intent);
    }

    /**
     * 付费推广：红包信息在支付成功后带到RedPocketsPaySuccessActivity
     */
    public static void actionStart(Nmr_OrderConfirmResponse response, ItemRedPacketsBean redPocketsInfo, int flag) {
        Intent intent = new Intent(StaticContext.CONTEXT, SelectPayTypeActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("redPocketsInfo", redPocketsInfo);
        // A passed flag overrides defaultFlag in onCreate.
        intent.putExtra("flag", flag);
        start(intent);
    }

    /**
     * Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    private static void start(Intent intent) {
        Context context = StaticContext.CONTEXT;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_type);
        // Without the order nothing can be filled in, so the screen closes before any field is
        // read.
        if (!getIntent().hasExtra("response")) {
            finish();
            return;
        }
        response = (Nmr_OrderConfirmResponse) getIntent().getSerializableExtra("response");
        redPocketsInfo = (ItemRedPacketsBean) getIntent().getSerializableExtra("redPocketsInfo");
        // The default argument is evaluated even when "flag" is present, and defaultFlag reads
        // response, so response must be set first.
        mFlag = getIntent().getIntExtra("flag", defaultFlag());
        // initComponent must run before initPayList, which uses the listView and btnPay found
        // there.
        initComponent();
        initPayList();
        registerPayReceiver();
        // fragmentManager comes from BaseActivity. false limits the callbacks to fragments of this
        // manager, not their child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(pwdInputCallbacks, false);
    }

    private int defaultFlag() {
        // For example, from 7 gives 2 and from 4 gives 1. from 0 with orderType "6" gives 1; any
        // other orderType gives 0.
        switch (response.getFrom()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return 2;
            case 4:
                return 1;
            default:
                return "6".equals(response.getOrderType()) ? 1 : 0;
        }
    }

    private void initComponent() {
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.cashier_title));
        // The back arrow asks before leaving, the same as the back key.
        findViewById(R.id.img_back).setOnClickListener(v -> cancelOrder());

        TextView tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvTotalPrice.setText("￥" + CommonUtil.toFormatDouble(response.getTotalPrice()));
        TextView tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvOrderNum.setText(response.getOrderParentSn());

        TextView tvTipInfo = (TextView) findViewById(R.id.tv_tip_info);
        if (StrUtil.isNotBlank(response.getTipInfo())) {
            tvTipInfo.setVisibility(View.VISIBLE);
            tvTipInfo.setText(response.getTipInfo());
        } else {
            tvTipInfo.setVisibility(View.GONE);
        }

        tvPayRemainTime = (TextView) findViewById(R.id.tv_pay_remain_time);
        showRemainTime();

        listView = (ListView) findViewById(R.id.list_view);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(v -> {
            CommonUtil.controlView(btnPay);
            pay();
        });
    }

    /**
     * cancelTime (ms) is when an unpaid order gets cancelled; the time left is shown each minute.
     */
    private void showRemainTime() {
        if (StrUtil.isBlank(response.getCancelTime())) {
            tvPayRemainTime.setVisibility(View.GONE);
            return;
        }
        long millisecond = Long.parseLong(response.getCancelTime()) - new Date().getTime();
        // Once the deadline has passed the row hides and no further refresh is posted, which ends
        // the loop.
        if (millisecond <= 0) {
            tvPayRemainTime.setVisibility(View.GONE);
            return;
        }
        tvPayRemainTime.setVisibility(View.VISIBLE);
        tvPayRemainTime.setText(String.format(getString(R.string.cashier_time_left),
                DateUtil.formatDate2String1(millisecond, "HH小时mm分钟")));
        // Reschedules itself each minute. Each run recomputes from the current time, so delays do
        // not add up.
        timeHandler.postDelayed(this::showRemainTime, 60 * 1000);
    }

    private void initPayList() {
        PayEntity wxPayEntity = new PayEntity();
        wxPayEntity.itemImage = R.mipmap.btn_wx;
        wxPayEntity.itemText = getString(R.string.wechat_pay);
        wxPayEntity.itemTitle = getString(R.string.wx_title);
        payEntityList.add(wxPayEntity);

        PayEntity aliPayEntity = new PayEntity();
        aliPayEntity.itemImage = R.mipmap.btn_zfb;
        aliPayEntity.itemText = getString(R.string.alipay_pay);
        aliPayEntity.itemTitle = getString(R.string.alipay_title);
        payEntityList.add(aliPayEntity);

        // 账户余额(￥x.xx)：括号中的金额标红。余额为0时不可选
        PayEntity balanceEntity = new PayEntity();
        balanceEntity.itemImage = R.mipmap.icon_balance_pay;
        // The balance is formatted into the row text. The red span in getView assumes the amount
        // sits between the first five characters and the closing bracket.
        balanceEntity.itemText = String.format(getString(R.string.cashier_balance_way), CommonUtil.toFormatDouble(balance().toString()));
        balanceEntity.itemTitle = getString(R.string.balance_pay);
        // A zero, blank or unparsable balance becomes ZERO, so the row is greyed out and cannot be
        // checked.
        balanceEntity.isEnable = balance().compareTo(BigDecimal.ZERO) > 0;
        // Example: a balance of 30 against a total of 50 keeps the row usable but marks it as not
        // covering the order. A balance of 50 against 50 does not mark it, since compareTo then
        // returns 0.
        if (balanceEntity.isEnable && balance().compareTo(total()) < 0) {
            // 余额不足，余额付一部分，其余用微信或支付宝
            balanceEntity.payMoney = getString(R.string.cashier_balance_not_enough);
        }
        payEntityList.add(balanceEntity);

        // 余额足够时默认余额支付，否则默认微信
        if (balanceEntity.isEnable && balance().compareTo(total()) >= 0) {
            // Exactly one row is checked at the start, so checkedPay returns a row index until the
            // user changes it.
            balanceEntity.isChecked = true;
        } else {
            wxPayEntity.isChecked = true;
        }

        mAdapter = new PaySelectAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on a disabled row are ignored, so the zero-balance row can never become
            // checked.
            if (!payEntityList.get(position).isEnable) {
                return;
            }
            // Checks the tapped row and clears all the others.
            for (int i = 0; i < payEntityList.size(); i++) {
                payEntityList.get(i).isChecked = i == position;
            }
            mAdapter.notifyDataSetChanged();
            updatePayButton();
        });
        // Sets the button text for the default choice before any tap.
        updatePayButton();
    }

    private void updatePayButton() {
        int checked = checkedPay();
        if (checked == -1) {
            btnPay.setText(getString(R.string.please_select_pay_type));
        } else {
            // The button shows the full order total, even on the balance row when the balance
            // covers only part of it.
            btnPay.setText(payEntityList.get(checked).itemTitle + " ￥" + CommonUtil.toFormatDouble(response.getTotalPrice()));
        }
    }

    private int checkedPay() {
        for (int i = 0; i < payEntityList.size(); i++) {
            if (payEntityList.get(i).isChecked) {
                return i;
            }
        }
        return -1;
    }

    private BigDecimal balance() {
        return toDecimal(response.getZhye());
    }

    private BigDecimal total() {
        return toDecimal(response.getTotalPrice());
    }

    /**
     * compareTo ignores scale, so "50" and "50.00" count as equal in the balance checks.
     */
    private static BigDecimal toDecimal(String value) {
        try {
            return StrUtil.isBlank(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void pay() {
        // Positions match PAY_WX, PAY_ALIPAY and PAY_BALANCE; -1 falls to default.
        switch (checkedPay()) {
            case PAY_WX:
                // The WeChat app is checked first, so no parameters are fetched when it is
                // missing.
                if (CommonUtil.isInstall("com.tencent.mm")) {
                    // setPayType records the chosen way for the result screens that receive
                    // response.
                    response.setPayType(getString(R.string.wechat_pay));
                    loadPayParams(1, Nmr_WxEntity.class);
                } else {
                    AppToast.showToast(getString(R.string.wx_not_install));
                }
                break;
            case PAY_ALIPAY:
                response.setPayType(getString(R.string.alipay_pay));
                loadPayParams(0, Nmr_AlipayEntity.class);
                break;
            case PAY_BALANCE:
                checkPayPwd();
                break;
            default:
                AppToast.showToast(getString(R.string.please_select_pay_type));
                break;
        }
    }

    /**
     * @param type 0支付宝 1微信
     */
    private void loadPayParams(int type, Class mClass) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderSn", response.getOrderParentSn());
        map.put("type", String.valueOf(type));
        map.put("flag", String.valueOf(mFlag));
        // This screen always sends from as 2 and isMixPay as 0; mFlag carries the order kind.
        map.put("from", String.valueOf(2));
        map.put("isMixPay", String.valueOf(0));
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_PAY_PARAMS_WHAT, mClass, UrlUtil.getUrl(UrlUtil.POST_PAY_PARAMS_WHAT), map, feed -> {
            // type decides the cast, so mClass must match it: 0 with Nmr_AlipayEntity and 1 with
            // Nmr_WxEntity, as pay() passes them.
            if (type == 0) {
                alipayFinal(((Nmr_AlipayEntity) feed).getPayInfo());
            } else {
                wxFinalPay((Nmr_WxEntity) feed);
            }
        });
    }

    // 微信支付，使用服务端返回的签名参数；结果由WXPayEntryActivity以广播送回
    private void wxFinalPay(Nmr_WxEntity wxEntity) {
        IWXAPI msgApi = WxPayUtil.newInstance().getApi();
        PayReq request = new PayReq();
        request.appId = wxEntity.getAppid();
        request.nonceStr = wxEntity.getNoncestr();
        // packageValue is the fixed value of the app pay request; every other field comes signed
        // from the server.
        request.packageValue = "Sign=WXPay";
        request.partnerId = wxEntity.getPartnerid();
        request.prepayId = wxEntity.getPrepayid();
        request.timeStamp = wxEntity.getTimestamp();
        request.sign = wxEntity.getSign();
        // A false return only shows a toast, and the screen stays open to try again.
        if (!msgApi.sendReq(request)) {
            AppToast.showToast(getString(R.string.wx_not_install));
        }
    }

    private void alipayFinal(String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and the result
        // returns through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(SelectPayTypeActivity.this);
            // true asks the SDK to show its own loading view.
            String result = alipay.pay(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        new Thread(payRunnable).start();
    }

    private void registerPayReceiver() {
        // Only errorCode 0 with resultCode 5 counts as paid. Every other combination, including 0
        // with a different resultCode, shows a toast where one is defined and then leaves through
        // goOrderPage.
        receiver = new PayResultReceiver((errorCode, resultCode) -> {
            switch (errorCode) {
                case 0:
                    if (resultCode == 5) {
                        paySuccess();
                        return;
                    }
                    break;
                case -1:
                    AppToast.showToast(getString(R.string.pay_fail));
                    break;
                case -2:
                    AppToast.showToast(getString(R.string.user_cancel));
                    break;
                default:
                    break;
            }
            goOrderPage();
            finish();
        });
        // Registered for the screen's whole life, so a result that arrives while WeChat is in
        // front is still caught.
        registerReceiver(receiver, new IntentFilter(PayResultReceiver.ACTION));
    }

    /****************************************************************************************
     * 余额支付
     ****************************************************************************************/

    /**
     * POST_CHECK_PAY_PWD answers the member with memberPayPassword "1" when a pay password is
     * set. Without one the user is sent to set it first.
     */
    private void checkPayPwd() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_CHECK_PAY_PWD_WHAT, Nmr_Member.class, UrlUtil.getUrl(UrlUtil.POST_CHECK_PAY_PWD_WHAT), map, feed -> {
            Nmr_Member member = (Nmr_Member) feed;
            if ("1".equals(member.getMemberPayPassword())) {
                // The stored member copy is updated so other reads of it see that a password
                // exists; it is written only when it differs.
                Nmr_Member stored = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                if (stored != null && !"1".equals(stored.getMemberPayPassword())) {
                    stored.setMemberPayPassword("1");
                    SharedUtil.setObj("NMR_MEMBER", stored);
                }
                showPwdInput();
            } else {
                askSetPayPwd();
            }
        });
    }

    private void askSetPayPwd() {
        // Skips when a dialog with this tag is already shown. cancelOrder uses the same tag, so
        // only one of the two dialogs can show at a time.
        if (CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) return;
        Nmr_Common_Entity1 entity = new Nmr_Common_Entity1();
        entity.setTitle(getString(R.string.hint));
        entity.setContent(getString(R.string.cashier_no_pay_pwd));
        entity.setBtnText1(getString(R.string.cancel));
        entity.setBtnText2(getString(R.string.cashier_go_set_pay_pwd));
        CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                // Opens the screen to set the password. Nothing resumes here afterwards; the user
                // taps pay again.
                PayPwdActivity.actionStart(PayPwdActivity.PwdType.SET.name());
            }
        }, entity), "CommonDialogFragment3", this);
    }

    private void showPwdInput() {
        // One keyboard dialog at a time. A new instance replaces the field, and the callbacks
        // match against it.
        if (CommonUtil.checkFragmentExist(KeyboardDialogFragment.TAG, this)) return;
        keyboardDialogFragment = new KeyboardDialogFragment();
        CommonUtil.initDialogFragment(keyboardDialogFragment, KeyboardDialogFragment.TAG, this);
    }

    /**
     * KeyboardDialogFragment shows each digit in one of the six TextViews of layout_numbers. When
     * the sixth is filled, the password is read back from them and the dialog closes.
     */
    private final FragmentManager.FragmentLifecycleCallbacks pwdInputCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            // The reference check ignores every other fragment, including earlier keyboard
            // dialogs.
            if (f != keyboardDialogFragment) {
                return;
            }
            LinearLayout layoutNumbers = (LinearLayout) v.findViewById(R.id.layout_numbers);
            // Index 5 is the sixth digit box, so layout_numbers must hold at least six TextView
            // children, in order.
            TextView lastNumber = (TextView) layoutNumbers.getChildAt(5);
            lastNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the last digit also fires this callback; empty text is ignored.
                    if (s.length() == 0) {
                        return;
                    }
                    StringBuilder pwd = new StringBuilder();
                    // Joins the six boxes in order; for example, digits 1 to 6 give "123456".
                    for (int i = 0; i < 6; i++) {
                        pwd.append(((TextView) layoutNumbers.getChildAt(i)).getText());
                    }
                    // Posting lets the text change finish before the dialog goes away.
                    // dismissAllowingStateLoss does not throw if the state is already saved.
                    v.post(() -> {
                        ((KeyboardDialogFragment) f).dismissAllowingStateLoss();
                        balancePay(pwd.toString());
                    });
                }
            });
        }
    };

    private void balancePay(String pwd) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderSn", response.getOrderParentSn());
        map.put("memberName", Constant.MEMBERNAME);
        map.put("flag", String.valueOf(mFlag));
        map.put("from", String.valueOf(2));
        // Base64.DEFAULT, as PayPwdActivity sends the pay password.
        map.put("payPassword", Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));
        // Uses the same rule as initPayList: a balance equal to or above the total pays
        // everything, while 30 against 50 takes the combined path.
        if (balance().compareTo(total()) >= 0) {
            // 余额全额支付
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_BALANCE_PAID_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_BALANCE_PAID_WHAT), map, feed -> {
                response.setPayType(getString(R.string.balance_pay));
                paySuccess();
            });
        } else {
            // 组合支付：服务器按余额算出余额部分和第三方部分
            AsyncInstance.getInstance().sendData2(this, UrlUtil.MIX_PAY_INFO_WHAT, MixPay.class, UrlUtil.getUrl(UrlUtil.MIX_PAY_INFO_WHAT), map, feed -> {
                MixPay mixPay = (MixPay) feed;
                // Marks the payment as combined before handing it to CombinationPayActivity.
                mixPay.setMixPay(1);
                Intent intent = new Intent(this, CombinationPayActivity.class);
                intent.putExtra("response", response);
                intent.putExtra("flag", mFlag);
                intent.putExtra("mixPay", mixPay);
                // share and ot_id are copied only when present, so the next screen routes the
                // result the same way this one would.
                if (getIntent().hasExtra("share")) {
                    intent.putExtra("share", getIntent().getSerializableExtra("share"));
                }
                if (getIntent().hasExtra("ot_id")) {
                    intent.putExtra("ot_id", getIntent().getStringExtra("ot_id"));
                }
                startActivity(intent);
                // The cashier closes, so going back from the combined screen does not return here.
                finish();
            });
        }
    }

    /****************************************************************************************
     * 支付结果
     ****************************************************************************************/

    /**
     * Same routing as CombinationPayActivity: trial applications ("9") to their own screen, WeChat
     * gifts (4) to the share screen, travel (5) with ot_id, black card recharge (6) to the card
     * account, paid promotion (10) to its share screen, everything else to PaySuccessActivity.
     */
    private void paySuccess() {
        // The order of checks matters: orderType "9" wins over any from value, and from 10 without
        // redPocketsInfo falls through to PaySuccessActivity.
        if ("9".equals(response.getOrderType())) {
            TastePaySuccessActivity.actionStart(this, response);
        } else if (response.getFrom() == 4) {
            Intent intent = new Intent(this, WeiChatPaySuccessActivity.class);
            intent.putExtra("response", response);
            intent.putExtra("share", getIntent().getSerializableExtra("share"));
            startActivity(intent);
        } else if (response.getFrom() == 5) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("response", response);
            intent.putExtra("ot_id", getIntent().getStringExtra("ot_id"));
            startActivity(intent);
        } else if (response.getFrom() == 6) {
            Intent intent = new Intent(this, BlackCardAccountActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (response.getFrom() == 10 && redPocketsInfo != null) {
            RedPocketsPaySuccessActivity.actionStart(this, response, redPocketsInfo);
        } else {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("response", response);
            startActivity(intent);
        }
        // The cashier closes after every branch.
        finish();
    }

    /**
     * Where an unpaid order can be found again: goods and gift orders in the order list, gift
     * vouchers bought on paper in the voucher list; the others go back to their own screen.
     */
    private void goOrderPage() {
        // Other from values, such as 1, 2 or 5, start nothing here, so the following finish alone
        // returns to the caller.
        if (response.getFrom() == 0 || response.getFrom() == 4) {
            Intent intent = new Intent(this, AllOrderActivity1.class);
            intent.putExtra("data", "all");
            startActivity(intent);
            // The slide animation applies only to the order list.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (response.getFrom() == 3) {
            Intent intent = new Intent(this, MyLiQuanActivity.class);
            intent.putExtra("liquan", 3);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        cancelOrder();
    }

    // 确认离开收银台
    private void cancelOrder() {
        if (CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) return;
        Nmr_Common_Entity1 entity = new Nmr_Common_Entity1();
        entity.setContent(getString(R.string.sure_to_remain_unpaid));
        entity.setBtnText1(getString(R.string.resume_to_pay));
        entity.setBtnText2(getString(R.string.confirm_to_leave));
        OnDoubleButtonClickListener listener = new OnDoubleButtonClickListener() {
            @Override
            public void onSure() {
                // Leaving keeps the order unpaid and goes where it can be found again.
                goOrderPage();
                finish();
            }

            @Override
            public void onCancel() {

            }
        };
        // The timed title and red remaining time show only while the deadline is ahead; a blank or
        // past cancelTime gives the plain hint dialog.
        if (StrUtil.isNotBlank(response.getCancelTime())
                && Long.parseLong(response.getCancelTime()) - new Date().getTime() >= 0) {
            long millisecond = Long.parseLong(response.getCancelTime()) - new Date().getTime();
            entity.setTitle(getString(R.string.cashier_leave_title));
            String first = "您的订单在";
            String second = DateUtil.formatDate2String1(millisecond, "HH小时mm分钟");
            String third = "内未支付将被取消,请尽快完成支付";
            SpannableStringBuilder builder = new SpannableStringBuilder(first + second + third);
            // Splits the text into three coloured parts: grey lead-in, red time, grey rest. The
            // offsets come from the piece lengths, so changing a piece keeps them aligned.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.RED), first.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), first.length() + second.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance2(listener, entity, builder), "CommonDialogFragment3", this);
        } else {
            entity.setTitle(getString(R.string.hint));
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(listener, entity), "CommonDialogFragment3", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the minute refresh so it no longer touches views after destruction.
        timeHandler.removeCallbacksAndMessages(null);
        // receiver is null when onCreate closed early, so only what was registered is released.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (fragmentManager != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(pwdInputCallbacks);
        }
    }

    /**
     * One pay row. isEnable false greys it out and blocks checking, and a non-blank payMoney shows
     * a second line.
     */
    class PayEntity {
        boolean isChecked;
        int itemImage;
        String itemText;
        boolean isEnable = true;
        String payMoney;
        String itemTitle;
    }

    class ViewHolder {
        CheckBox cbSelect;
        ImageView imgPayPic;
        TextView tvPayName;
        TextView tvPayMoney;
    }

    class PaySelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return payEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the row gets ListView's default layout params.
                convertView = getLayoutInflater().inflate(R.layout.pay_bill_listview_item1, null);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_selected);
                viewHolder.imgPayPic = (ImageView) convertView.findViewById(R.id.iv_pay_bill_pay);
                viewHolder.tvPayName = (TextView) convertView.findViewById(R.id.tv_pay_name);
                viewHolder.tvPayMoney = (TextView) convertView.findViewById(R.id.tv_pay_money);
                // The row takes the click; a focusable check box would swallow it.
                viewHolder.cbSelect.setClickable(false);
                viewHolder.cbSelect.setFocusable(false);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PayEntity payEntity = payEntityList.get(position);
            viewHolder.imgPayPic.setImageResource(payEntity.itemImage);
            // Only the balance row is coloured, found by its fixed position.
            if (position != PAY_BALANCE) {
                viewHolder.tvPayName.setText(payEntity.itemText);
            } else {
                // "账户余额(" 之后到右括号之前的金额标红
                SpannableStringBuilder spannable = new SpannableStringBuilder(payEntity.itemText);
                // Example: for "账户余额(30.00)" the span runs from index 5, just after the opening
                // bracket, up to length - 1, just before ")". The balance text must keep that
                // shape.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SelectPayTypeActivity.this, R.color.Red_FE3E19)),
                        5, payEntity.itemText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvPayName.setText(spannable);
            }
            if (StrUtil.isNotBlank(payEntity.payMoney)) {
                viewHolder.tvPayMoney.setVisibility(View.VISIBLE);
                viewHolder.tvPayMoney.setText(payEntity.payMoney);
            } else {
                viewHolder.tvPayMoney.setVisibility(View.GONE);
            }
            viewHolder.cbSelect.setChecked(payEntity.isChecked);
            // A disabled row shows its box disabled and the whole row at half opacity.
            viewHolder.cbSelect.setEnabled(payEntity.isEnable);
            convertView.setAlpha(payEntity.isEnable ? 1f : 0.5f);
            return convertView;
        }
    }
}
