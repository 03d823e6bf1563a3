/*
 * Lets the user pick WeChat, Alipay or, for rewards only, the account balance, and carries one
 * payment through to a PayStatus for the host. selectPayWay keeps payWay and the three check boxes
 * in step, and pay() dispatches on payWay. The two SDK routes first fetch signed parameters from
 * the server in loadPayParams, which also registers the WeChat result receiver. Alipay's answer
 * comes back from a worker thread through mHandler, and WeChat's through the broadcast. The
 * balance route checks that a pay password exists, shows the keyboard dialog, reads the six digits
 * through a fragment-lifecycle hook and sends them to the server. Every status report to the host
 * passes through notifyStatus.
 */
package com.obsalia.fragment.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obberex.obsalia.R;
import com.obsalia.activity.account.PayPwdActivity;
import com.obsalia.activity.pay.alipayutil.PayResult;
import com.obsalia.activity.pay.wxpayutil.WxPayUtil;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseFragment;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.KeyboardDialogFragment;
import com.obsalia.entity.Nmr_AlipayEntity;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_WxEntity;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.receiver.PayResultReceiver;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 支付方式选择与支付（充值卡购买、话题打赏）
 * <p>
 * Sits in the layout of ChargePayActivity under the tag "PayFragment". The host passes the trade
 * through setValue (amount, trade code, subject, body) and setFlag (1 = buying a charge card,
 * 2 = rewarding a topic), then calls pay() when its pay button is tapped. WeChat and Alipay pay
 * through payParams and the SDKs; a reward may also be paid from the account balance with the pay
 * password (POST_REWARD_BALANCE_PAY). The outcome goes to the host's OnPayStatusListener.
 */
public class PayFragment extends BaseFragment {

    /**
     * Outcome sent to the host; PAY_FAIL also covers the Alipay pending-confirmation case and any
     * unrecognised result code.
     */
    public enum PayStatus {
        PAY_SUCCESS,
        PAY_FAIL,
        USER_CANCEL,
    }

    /**
     * The host activity implements this; onAttach picks it up only when the context does,
     * otherwise results are dropped.
     */
    public interface OnPayStatusListener {
        void onStatus(PayStatus payStatus);
    }

    /**
     * Message.what tag for the Alipay result handed from the worker thread in alipayFinal to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * These mirror the values setFlag accepts and are sent unchanged as the "flag" request field.
     */
    private static final int FLAG_CHARGE = 1;
    private static final int FLAG_REWARD = 2;

    // 支付方式
    private static final int PAY_WX = 0;
    /**
     * PAY_WX and PAY_ALIPAY only name the local choice; loadPayParams sends its own type code (1
     * for WeChat, 0 for Alipay), not these values.
     */
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_BALANCE = 2;

    private View mRootView;
    private CheckBox cbWx, cbAlipay, cbBalance;
    private RelativeLayout layoutBalance;

    private String amount, trCode, subject, body;
    /**
     * Defaults to a charge-card purchase, so the balance row stays hidden until
     * setFlag(FLAG_REWARD) is called.
     */
    private int mFlag = FLAG_CHARGE;
    /**
     * Current choice; initView applies it, so WeChat is selected when the view is first built.
     */
    private int payWay = PAY_WX;

    private OnPayStatusListener listener;
    private PayResultReceiver receiver;
    /**
     * Held so pwdInputCallbacks can tell the dialog created here apart from any other fragment the
     * activity attaches.
     */
    private KeyboardDialogFragment keyboardDialogFragment;

    /**
     * Created with the fragment, so it uses the looper of the constructing thread, normally the
     * main thread, where the listener and toasts can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    notifyStatus(PayStatus.PAY_SUCCESS);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    notifyStatus(PayStatus.USER_CANCEL);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 等待支付结果确认
                    AppToast.showToast(getString(R.string.pay_confirm));
                    // The host is told PAY_FAIL here too, so a payment still awaiting confirmation
                    // is reported as a failure after the toast.
                    notifyStatus(PayStatus.PAY_FAIL);
                } else {
                    notifyStatus(PayStatus.PAY_FAIL);
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPayStatusListener) {
            listener = (OnPayStatusListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_pay_type, container, false);
        // initView needs mRootView already set, because it looks up every view through it.
        initView();
        return mRootView;
    }

    private void initView() {
        ((ImageView) mRootView.findViewById(R.id.iv_pay_wx)).setImageResource(R.mipmap.btn_wx);
        ((ImageView) mRootView.findViewById(R.id.iv_pay_alipay)).setImageResource(R.mipmap.btn_zfb);
        cbWx = (CheckBox) mRootView.findViewById(R.id.cb_pay_wx);
        cbAlipay = (CheckBox) mRootView.findViewById(R.id.cb_pay_alipay);
        cbBalance = (CheckBox) mRootView.findViewById(R.id.cb_pay_balance);
        layoutBalance = (RelativeLayout) mRootView.findViewById(R.id.layout_pay_balance);

        mRootView.findViewById(R.id.layout_pay_wx).setOnClickListener(v -> selectPayWay(PAY_WX));
        mRootView.findViewById(R.id.layout_pay_alipay).setOnClickListener(v -> selectPayWay(PAY_ALIPAY));
        layoutBalance.setOnClickListener(v -> selectPayWay(PAY_BALANCE));
        // The order matters: showBalanceWay applies a flag set before the view existed, then
        // selectPayWay copies payWay onto the new check boxes.
        showBalanceWay();
        selectPayWay(payWay);
    }

    /**
     * @param amount  金额
     * @param trCode  交易号
     * @param subject 商品名称
     * @param body    商品描述
     */
    public void setValue(String amount, String trCode, String subject, String body) {
        // Only stored here; pay() reads these values when it builds a request, so setValue must
        // come before pay(). amount and trCode serve both the SDK and the balance routes.
        this.amount = amount;
        this.trCode = trCode;
        this.subject = subject;
        this.body = body;
    }

    /**
     * 1 充值卡，2 打赏（可用余额支付）
     */
    public void setFlag(int flag) {
        // This may run before the view exists; showBalanceWay then returns early, and initView
        // applies the flag later.
        this.mFlag = flag;
        showBalanceWay();
    }

    // 充值不能用余额，打赏可以
    private void showBalanceWay() {
        if (layoutBalance == null) {
            return;
        }
        layoutBalance.setVisibility(mFlag == FLAG_REWARD ? View.VISIBLE : View.GONE);
        // Switching to a charge while balance is selected falls back to WeChat, so a charge card
        // is not sent down the balance route.
        if (mFlag != FLAG_REWARD && payWay == PAY_BALANCE) {
            selectPayWay(PAY_WX);
        }
    }

    private void selectPayWay(int way) {
        // Exactly one check box ends up checked; the boxes only mirror payWay, which pay() reads.
        payWay = way;
        cbWx.setChecked(way == PAY_WX);
        cbAlipay.setChecked(way == PAY_ALIPAY);
        cbBalance.setChecked(way == PAY_BALANCE);
    }

    public void pay() {
        switch (payWay) {
            case PAY_WX:
                // Without the WeChat app installed, no request is made and no status is reported;
                // the user only sees a toast.
                if (CommonUtil.isInstall("com.tencent.mm")) {
                    loadPayParams(1, Nmr_WxEntity.class);
                } else {
                    AppToast.showToast(getString(R.string.wx_not_install));
                }
                break;
            case PAY_ALIPAY:
                loadPayParams(0, Nmr_AlipayEntity.class);
                break;
            case PAY_BALANCE:
                checkPayPwd();
                break;
        }
    }

    /**
     * @param type 0支付宝 1微信
     */
    private void loadPayParams(int type, Class mClass) {
        // Builds the request for signed SDK parameters; "from" and "isMixPay" are always sent as
        // fixed values.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderSn", trCode);
        map.put("type", String.valueOf(type));
        map.put("flag", String.valueOf(mFlag));
        map.put("from", String.valueOf(2));
        map.put("isMixPay", String.valueOf(0));
        map.put("amount", amount);
        map.put("subject", subject);
        map.put("body", body);
        // The receiver is registered before the request for both SDKs; the guard in
        // registerPayReceiver stops a second pay() from adding another.
        registerPayReceiver();
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_PAY_PARAMS_WHAT, mClass, UrlUtil.getUrl(UrlUtil.POST_PAY_PARAMS_WHAT), map, feed -> {
            // The cast follows type, so type 0 must come with Nmr_AlipayEntity and type 1 with
            // Nmr_WxEntity.
            if (type == 0) {
                alipayFinal(((Nmr_AlipayEntity) feed).getPayInfo());
            } else {
                wxFinalPay((Nmr_WxEntity) feed);
            }
        });
    }

    private void wxFinalPay(Nmr_WxEntity wxEntity) {
        IWXAPI msgApi = WxPayUtil.newInstance().getApi();
        PayReq request = new PayReq();
        request.appId = wxEntity.getAppid();
        request.nonceStr = wxEntity.getNoncestr();
        // This is the fixed package string the WeChat SDK expects for app payments; every other
        // field comes from the server's signed response.
        request.packageValue = "Sign=WXPay";
        request.partnerId = wxEntity.getPartnerid();
        request.prepayId = wxEntity.getPrepayid();
        request.timeStamp = wxEntity.getTimestamp();
        request.sign = wxEntity.getSign();
        // A false return is treated as WeChat being unavailable; otherwise the result arrives
        // later through PayResultReceiver.
        if (!msgApi.sendReq(request)) {
            AppToast.showToast(getString(R.string.wx_not_install));
        }
    }

    private void alipayFinal(String payInfo) {
        // PayTask.pay waits for the Alipay flow to finish, so it runs off the main thread, and the
        // raw result string goes back through mHandler.
        new Thread(() -> {
            PayTask alipay = new PayTask(getActivity());
            String result = alipay.pay(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }).start();
    }

    // 微信支付结果广播
    private void registerPayReceiver() {
        // Only one receiver exists per fragment, and it stays registered across payments until
        // onDestroy. Without an activity nothing is registered, and WeChat results are not
        // reported.
        if (receiver != null || getActivity() == null) {
            return;
        }
        receiver = new PayResultReceiver((errorCode, resultCode) -> {
            // errorCode 0 counts as success and -2 as a cancel; resultCode is not used.
            switch (errorCode) {
                case 0:
                    notifyStatus(PayStatus.PAY_SUCCESS);
                    break;
                case -2:
                    notifyStatus(PayStatus.USER_CANCEL);
                    break;
                default:
                    notifyStatus(PayStatus.PAY_FAIL);
                    break;
            }
        });
        // Registered on the activity, so onDestroy has to unregister it from that same activity.
        getActivity().registerReceiver(receiver, new IntentFilter(PayResultReceiver.ACTION));
    }

    /****************************************************************************************
     * 余额支付（打赏）
     ****************************************************************************************/

    private void checkPayPwd() {
        // Asks the server whether the member in Constant.MEMBERNAME already has a pay password
        // before prompting for one.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberName", Constant.MEMBERNAME);
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_CHECK_PAY_PWD_WHAT, Nmr_Member.class, UrlUtil.getUrl(UrlUtil.POST_CHECK_PAY_PWD_WHAT), map, feed -> {
            // "1" means a password is set; any other value, including null, leads to the prompt to
            // set one.
            if ("1".equals(((Nmr_Member) feed).getMemberPayPassword())) {
                showPwdInput();
            } else {
                askSetPayPwd();
            }
        });
    }

    private void askSetPayPwd() {
        // The tag check stops repeated taps from stacking a second prompt.
        if (CommonUtil.checkFragmentExist("CommonDialogFragment3", getActivity())) return;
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
                // This only opens the set-password screen; nothing here resumes the payment, so
                // the user has to tap pay again afterwards.
                PayPwdActivity.actionStart(PayPwdActivity.PwdType.SET.name());
            }
        }, entity), "CommonDialogFragment3", getActivity());
    }

    private void showPwdInput() {
        // Same tag guard; if the dialog is already showing, no new callback is registered either.
        if (CommonUtil.checkFragmentExist(KeyboardDialogFragment.TAG, getActivity())) return;
        keyboardDialogFragment = new KeyboardDialogFragment();
        // The callback must be registered before the dialog is added so that onFragmentViewCreated
        // fires for its view; false leaves child fragment managers unwatched.
        getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(pwdInputCallbacks, false);
        CommonUtil.initDialogFragment(keyboardDialogFragment, KeyboardDialogFragment.TAG, getActivity());
    }

    /**
     * Reads the six digits back from KeyboardDialogFragment's layout_numbers once the last one is
     * filled, then closes the dialog and pays.
     */
    private final FragmentManager.FragmentLifecycleCallbacks pwdInputCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            // Other fragments of the activity are ignored, as is a keyboard dialog from an earlier
            // call once keyboardDialogFragment has been replaced.
            if (f != keyboardDialogFragment) {
                return;
            }
            // Unregistered at the first match, so each dialog gets exactly one watcher.
            fm.unregisterFragmentLifecycleCallbacks(this);
            // The password counts as complete when the sixth digit view (index 5) gains text;
            // layout_numbers must hold six TextViews in order.
            LinearLayout layoutNumbers = (LinearLayout) v.findViewById(R.id.layout_numbers);
            ((TextView) layoutNumbers.getChildAt(5)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the last digit also fires this; empty text is ignored.
                    if (s.length() == 0) {
                        return;
                    }
                    StringBuilder pwd = new StringBuilder();
                    // Example: digit views showing 3, 1, 4, 1, 5, 9 give the string "314159".
                    for (int i = 0; i < 6; i++) {
                        pwd.append(((TextView) layoutNumbers.getChildAt(i)).getText());
                    }
                    // Posted so that dismissing the dialog and sending the request run after the
                    // text change has finished, not inside the watcher's callback.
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
        map.put("trCode", trCode);
        map.put("amount", amount);
        map.put("memberName", Constant.MEMBERNAME);
        // The password is sent Base64-encoded with Base64.DEFAULT, not as plain digits.
        map.put("payPassword", Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));
        // Only the success callback reports a status (PAY_SUCCESS); this method never sends
        // PAY_FAIL.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_REWARD_BALANCE_PAY_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_REWARD_BALANCE_PAY_WHAT), map,
                feed -> notifyStatus(PayStatus.PAY_SUCCESS));
    }

    private void notifyStatus(PayStatus status) {
        // isAdded stops results that arrive after the fragment has left its activity, such as a
        // late broadcast or handler message, from reaching the host.
        if (listener != null && isAdded()) {
            listener.onStatus(status);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        // Drops an Alipay result still queued, so that message gives the host no status after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
