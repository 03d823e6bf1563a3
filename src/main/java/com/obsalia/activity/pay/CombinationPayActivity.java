/*
 * Runs the checkout step of a mixed payment, in which the account balance covers part of an order
 * and WeChat or Alipay covers the rest (the MixPay third-party amount). startAction passes in the
 * order response, a flag and the MixPay split. initData builds a two-row method list and registers
 * a pay-result receiver. The pay button asks the server for signed parameters through
 * loadPayParams, then hands them to wxFinalPay2 or alipayFinal. The Alipay outcome comes back
 * through mHandler and the WeChat outcome through the broadcast receiver; both route by order type
 * and getFrom() to a success screen or to goOrderPage, then finish. The back arrow and the system
 * back key both go through the cancelOrder confirmation dialog.
 */
package com.obsalia.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.obsalia.activity.R;
import com.obsalia.activity.blackcard.BlackCardAccountActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.activity.pay.alipayutil.PayResult;
import com.obsalia.activity.pay.wxpayutil.MD5;
import com.obsalia.activity.pay.wxpayutil.WxPayUtil;
import com.obsalia.activity.taste.TastePaySuccessActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.Nmr_AlipayEntity;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_WxEntity;
import com.obsalia.entity.pay.MixPay;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.receiver.PayResultReceiver;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CombinationPayActivity extends BaseActivity {


    /**
     * These views are bound by ButterKnife.bind in onCreate, so they are null until setContentView
     * and binding have run.
     */
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_pay_bill_pay)
    ImageView ivPayBillPay;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;

    @BindView(R.id.cb_selected)
    CheckBox cbSelected;
    @BindView(R.id.layout_item)
    RelativeLayout layoutItem;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;


    /**
     * Row order matters: index 0 is WeChat and index 1 is Alipay, and onViewClicked maps the
     * checked index to a gateway by that position.
     */
    private List<PayEntity> payEntityList;
    /**
     * Order data taken from the intent; it drives all result routing, and setPayType rewrites it
     * whenever the selection changes.
     */
    private Nmr_OrderConfirmResponse response;
    /**
     * Supplies the balance shown in tvPayMoney and the thirPart amount that is both displayed on
     * each row and sent to the server.
     */
    private MixPay mixPay;
    private PaySelectAdapter mSimpleAdapter;

    /**
     * The what value that alipayFinal's worker thread posts, and the only case handleMessage acts
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Read from the "flag" extra, defaulting to 0, and forwarded as the request's flag only when
     * getFrom() is outside 1–3 and 5–9.
     */
    private int mFlag;

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may start activities and show toasts after the background
     * Alipay call returns.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();


                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success routing: order type "9" goes to the taste screen; otherwise from
                        // 4 forwards the caller's "share" extra, from 5 forwards "ot_id", and
                        // every other value, 6 included, uses PaySuccessActivity.actionStart.
                        if ("9".equals(response.getOrderType())) {
                            TastePaySuccessActivity.actionStart(CombinationPayActivity.this, response);
                        } else {
                            if (response.getFrom() == 4) {
                                Intent intent = new Intent(CombinationPayActivity.this, WeiChatPaySuccessActivity.class);
                                intent.putExtra("response", response);
                                intent.putExtra("share", getIntent().getSerializableExtra("share"));
                                startActivity(intent);
                            } else if (response.getFrom() == 5) {
                                Intent intent = new Intent(CombinationPayActivity.this, PaySuccessActivity.class);
                                intent.putExtra("response", response);
                                intent.putExtra("ot_id", getIntent().getStringExtra("ot_id"));
                                startActivity(intent);
                            } else {
                                PaySuccessActivity.actionStart(response);
                            }
                        }
                        finish();
                        // “8000”代表支付结果还在等待确认
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // For both the pending and the failure status, the user is sent to
                        // goOrderPage before this screen finishes.
                        AppToast.showToast(getString(R.string.pay_confirm));
                        goOrderPage();
                        finish();
                    } else {
                        // 其他值判断为支付失败
                        AppToast.showToast(getString(R.string.pay_fail));
                        goOrderPage();
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * initData expects all three extras written here; "share" and "ot_id" are not set by this
     * method and are read later as null unless another caller adds them.
     */
    public static void startAction(Activity activity, Nmr_OrderConfirmResponse response, int flag, MixPay mixPay) {
        Intent intent = new Intent(activity, CombinationPayActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("flag", flag);
        intent.putExtra("mixPay", mixPay);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination_pay);
        // Binding must come before initData, which writes to btnPay, listView and tvPayMoney.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This receiver is registered in initData; unregistering here keeps it from outliving the
        // activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Builds the method rows, wires the adapter and the click handling, and registers the result
     * receiver; any missing extra triggers finish().
     */
    private void initData() {
        payEntityList = new ArrayList<>();
        if (!getIntent().hasExtra("response") || !getIntent().hasExtra("flag") || !getIntent().hasExtra("mixPay")) {
            finish();
        }
        response = (Nmr_OrderConfirmResponse) getIntent().getSerializableExtra("response");
        mixPay = (MixPay) getIntent().getSerializableExtra("mixPay");
        mFlag = getIntent().getIntExtra("flag", 0);

        // WeChat starts checked, so index 0 is the default selection and the button text and
        // payType set below match it.
        PayEntity wxPayEntity = new PayEntity();
        wxPayEntity.itemImage = R.mipmap.btn_wx;
        wxPayEntity.itemText = getString(R.string.wechat_pay);
        // Both rows show the same thirPart amount, because only the gateway changes and not the
        // split.
        wxPayEntity.payMoney = "(￥" + mixPay.getThirPart() + ")";
        wxPayEntity.itemTitle = getString(R.string.wx_title);
        wxPayEntity.isChecked = true;
        payEntityList.add(wxPayEntity);
        btnPay.setText(String.valueOf("账户余额 + " + wxPayEntity.itemText + "￥" + response.getTotalPrice()));

        PayEntity aliPayEntity = new PayEntity();
        aliPayEntity.itemImage = R.mipmap.btn_zfb;
        aliPayEntity.itemText = getString(R.string.alipay_pay);
        aliPayEntity.payMoney = "(￥" + mixPay.getThirPart() + ")";
        aliPayEntity.itemTitle = getString(R.string.alipay_title);
        payEntityList.add(aliPayEntity);

        mSimpleAdapter = new PaySelectAdapter();
        listView.setAdapter(mSimpleAdapter);

        // A blank balance leaves the label empty rather than showing a bare currency sign.
        tvPayMoney.setText(StrUtil.isBlank(mixPay.getBalance()) ? "" : "￥" + mixPay.getBalance());

        // The callback gets errorCode and resultCode from the broadcast; only errorCode 0 together
        // with resultCode 5 counts as success, and any other resultCode with errorCode 0 just
        // finishes.
        receiver = new PayResultReceiver((errorCode, resultCode) -> {
            switch (errorCode) {
                case 0:
                    if (resultCode == 5) {
                        if ("9".equals(response.getOrderType())) {
                            TastePaySuccessActivity.actionStart(this, response);
                        } else {
                            // This follows the same routing as mHandler, except that from 6 opens
                            // BlackCardAccountActivity with type "2" instead of the generic
                            // success screen.
                            if (response.getFrom() == 4) {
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
                            } else {
                                PaySuccessActivity.actionStart(response);
                            }
                        }
                    }
                    break;
                // -1 is handled as a failure and -2 as a user cancel; both route through
                // goOrderPage before the shared finish below.
                case -1:
                    goOrderPage();
                    AppToast.showToast(getString(R.string.pay_fail));
                    break;
                case -2:
                    goOrderPage();
                    AppToast.showToast(getString(R.string.user_cancel));
                    break;
                default:
                    break;
            }
            // This sits outside the switch, so every broadcast, including unknown codes, closes
            // the screen.
            finish();
        });
        IntentFilter intentFilter = new IntentFilter("com.obberex.obsalia.ON_PAY_RESULT");
        registerReceiver(receiver, intentFilter);

        // Seeds payType for the default WeChat row, because the click listener only updates it on
        // a tap.
        response.setPayType(String.valueOf("账户余额 + " + payEntityList.get(0).itemText));
        // Single selection: the tapped row is checked and every other row is cleared. Tapping
        // Alipay (position 1), for example, sets payType to "账户余额 + " plus the Alipay label and
        // rewrites the button with the same total. The list is then redrawn.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < payEntityList.size(); i++) {
                if (i == position) {
                    payEntityList.get(i).isChecked = true;
                    response.setPayType(String.valueOf("账户余额 + " + payEntityList.get(i).itemText));
                    btnPay.setText(String.valueOf("账户余额 + " + payEntityList.get(i).itemText + "￥" + response.getTotalPrice()));
                } else {
                    payEntityList.get(i).isChecked = false;
                }
            }
            mSimpleAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Caches one row's child views so that getView does not repeat findViewById on recycled rows.
     */
    class ViewHolder {
        CheckBox cbSelect;
        ImageView imgPayPic;
        TextView tvPayName;
        TextView tvPayMoney;
    }

    /**
     * Renders payEntityList directly, so the list must be changed before notifyDataSetChanged is
     * called.
     */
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
            // The position doubles as the id because rows are never reordered or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.pay_bill_listview_item1, null);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_selected);
                viewHolder.imgPayPic = (ImageView) convertView.findViewById(R.id.iv_pay_bill_pay);
                viewHolder.tvPayName = (TextView) convertView.findViewById(R.id.tv_pay_name);
                viewHolder.tvPayMoney = (TextView) convertView.findViewById(R.id.tv_pay_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PayEntity payEntity = payEntityList.get(position);
            viewHolder.imgPayPic.setImageResource(payEntity.itemImage);
            // A row at index 2 gets its label coloured from character 5 up to, but not including,
            // the last character. Its text must therefore be at least 6 characters long, or
            // setSpan throws.
            if (position != 2) {
                viewHolder.tvPayName.setText(payEntity.itemText);
            } else {
                SpannableStringBuilder spannable = SpannableUtil.newInstance().getSpannable();
                // The shared builder from SpannableUtil is cleared first so that text from an
                // earlier use is not appended to.
                spannable.clear();
                spannable.append(payEntity.itemText);
                spannable.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(CombinationPayActivity.this, R.color.Red_FE3E19)),
                        5,
                        payEntity.itemText.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvPayName.setText(spannable);
            }
            viewHolder.tvPayMoney.setText(payEntity.payMoney);
            viewHolder.cbSelect.setChecked(payEntity.isChecked);
            // The amount is shown only on the checked row, so it appears beside the chosen gateway
            // alone.
            if (payEntity.isChecked) {
                viewHolder.tvPayMoney.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPayMoney.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * One row of the method list; isChecked is the selection state that both the adapter and
     * onViewClicked read.
     */
    class PayEntity {
        boolean isChecked;
        int itemImage;
        String itemText;
        boolean isEnable = true;
        String payMoney;
        String itemTitle;
    }

    /**
     * Chooses where to go after a failure, a pending result or leaving: from 0 or 4 opens the full
     * order list with a slide animation; 1, 2 and 5–9 just finish; 3 opens MyLiQuanActivity with
     * liquan 3; any other value does nothing here.
     */
    private void goOrderPage() {
        if (response.getFrom() == 0 ||
                response.getFrom() == 4) {
            Intent intent = new Intent(this, AllOrderActivity1.class);
            intent.putExtra("data", "all");
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (response.getFrom() == 1
                || response.getFrom() == 2
                || response.getFrom() == 5
                || response.getFrom() == 6
                || response.getFrom() == 7
                || response.getFrom() == 8
                || response.getFrom() == 9) {
            finish();
        } else if (response.getFrom() == 3) {
            Intent intent = new Intent(this, MyLiQuanActivity.class);
            intent.putExtra("liquan", 3);
            startActivity(intent);
            finish();
        }
    }


    @OnClick({R.id.img_back, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                cancelOrder();
                break;
            case R.id.btn_pay:
                // The pay button is passed to CommonUtil.controlView before the request is
                // started.
                CommonUtil.controlView(btnPay);
                // checkedPay stays -1 when no row is checked, which falls to the "please select"
                // toast.
                int checkedPay = -1;
                for (PayEntity mEntity : payEntityList) {
                    if (mEntity.isChecked) {
                        checkedPay = payEntityList.indexOf(mEntity);
                        break;
                    }
                }
                switch (checkedPay) {
                    // List index and request type differ: row 0 (WeChat) sends type 1, and row 1
                    // (Alipay) sends type 0. WeChat is tried only when the com.tencent.mm package
                    // is installed.
                    case 0:
                        if (CommonUtil.isInstall("com.tencent.mm"))
                            loadPayParams(1, Nmr_WxEntity.class);
                        else
                            AppToast.showToast(getString(R.string.wx_not_install));
                        break;
                    case 1:
                        loadPayParams(0, Nmr_AlipayEntity.class);
                        break;
                    default:
                        AppToast.showToast(getString(R.string.please_select_pay_type));
                        break;
                }
                break;
        }
    }

    /**
     * The system back key goes through the same leave-confirmation flow as the title bar's back
     * arrow.
     */
    public void onBackPressed() {
        cancelOrder();
    }

    private void cancelOrder() {
        // cancelTime is parsed as epoch milliseconds; a non-numeric, non-blank value throws
        // NumberFormatException. The countdown dialog appears only while the deadline is still at
        // or after the current time.
        if (!StrUtil.isBlank(response.getCancelTime()) &&
                Long.parseLong(response.getCancelTime()) - new Date().getTime() >= 0) {

            // If a fragment with this tag already exists, it returns early so that repeated back
            // presses do not stack dialogs.
            if (CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) return;

            long cancelTime = Long.parseLong(response.getCancelTime());
            long now = new Date().getTime();
            // The remaining time in milliseconds; a deadline 5,400,000 ms (90 minutes) ahead gives
            // millisecond = 5,400,000, which is then formatted with "HH小时mm分钟".
            long millisecond = cancelTime - now;
            AppLog.e("cancelTime == " + DateUtil.formatDate2String1(cancelTime, "dd:HH:mm"));

            Nmr_Common_Entity1 nmr_Common_Entity = new Nmr_Common_Entity1();
            nmr_Common_Entity.setTitle("确认要离开收银台？");
            nmr_Common_Entity.setContent(getString(R.string.sure_to_remain_unpaid));
            nmr_Common_Entity.setBtnText1(getString(R.string.resume_to_pay));
            nmr_Common_Entity.setBtnText2(getString(R.string.confirm_to_leave));
            String first = "您的订单在";
            String second = DateUtil.formatDate2String1(millisecond, "HH小时mm分钟");
            String third = "内未支付将被取消,请尽快完成支付";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(first + second + third));
            // first is 5 characters, so the grey spans cover 0–5 and from 5 + second.length() to
            // the end. The red span covers the formatted duration between them: a 7-character
            // duration, for example, is red over 5–12.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), first.length() + second.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), first.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CommonDialogFragment3 mFragment = CommonDialogFragment3.newInstance2(new OnDoubleButtonClickListener() {
                @Override
                public void onSure() {
                    goOrderPage();
                    finish();
                }

                // It is left empty, so this button only dismisses the dialog and keeps the user on
                // this screen.
                @Override
                public void onCancel() {

                }
            }, nmr_Common_Entity, spannableStringBuilder);
            CommonUtil.initDialogFragment(mFragment, "CommonDialogFragment3", this);
        } else {
            // When cancelTime is blank or already past, a plain hint dialog without a countdown is
            // shown instead; the time is logged only if present.
            if (StrUtil.isNotBlank(response.getCancelTime())) {
                AppLog.e("cancelTime == " + DateUtil.formatDate2String2(Long.parseLong(response.getCancelTime()), "dd:HH:mm"));
            }

            if (CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) return;

            Nmr_Common_Entity1 nmr_Common_Entity = new Nmr_Common_Entity1();
            nmr_Common_Entity.setTitle(getString(R.string.hint));
            nmr_Common_Entity.setContent(getString(R.string.sure_to_remain_unpaid));
            nmr_Common_Entity.setBtnText1(getString(R.string.resume_to_pay));
            nmr_Common_Entity.setBtnText2(getString(R.string.confirm_to_leave));
            CommonDialogFragment3 mFragment = CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onSure() {
                    goOrderPage();
                    finish();
                }

                @Override
                public void onCancel() {

                }
            }, nmr_Common_Entity);
            CommonUtil.initDialogFragment(mFragment, "CommonDialogFragment3", this);
        }
    }

    /**
     * The receiver is created and registered in initData and unregistered in onDestroy.
     */
    private PayResultReceiver receiver;

    /**
     * @param type 0支付宝1微信
     */
    private void loadPayParams(int type, Class mClass) {
        // type selects the gateway on the server and, in the callback below, how feed is cast;
        // mClass must therefore be the entity matching type.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderSn", response.getOrderParentSn());
        map.put("type", String.valueOf(type));
        // from 1–3 and 5–9 always send flag "2"; every other value, 4 included, sends mFlag.
        if (response.getFrom() == 1
                || response.getFrom() == 2
                || response.getFrom() == 3
                || response.getFrom() == 5
                || response.getFrom() == 6
                || response.getFrom() == 7
                || response.getFrom() == 8
                || response.getFrom() == 9) {
            map.put("flag", "2");
        } else if (response.getFrom() == 4) {
            map.put("flag", String.valueOf(mFlag));
        } else {
            map.put("flag", String.valueOf(mFlag));
        }
        // from is fixed at 2 and isMixPay at 1, with thirPart carrying only the third-party
        // portion of the split.
        map.put("from", String.valueOf(2));
        map.put("isMixPay", String.valueOf(1));
        map.put("thirPart", mixPay.getThirPart());
        // The callback casts feed by type: 0 feeds the Alipay order string to alipayFinal, and 1
        // hands the WeChat entity to wxFinalPay2.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_PAY_PARAMS_WHAT, mClass, UrlUtil.getUrl(UrlUtil.POST_PAY_PARAMS_WHAT), map, feed -> {
            switch (type) {
                case 0:
                    Nmr_AlipayEntity alipayEntity = (Nmr_AlipayEntity) feed;
                    alipayFinal(alipayEntity.getPayInfo());
                    break;
                case 1:
                    Nmr_WxEntity wxEntity = (Nmr_WxEntity) feed;
                    wxFinalPay2(wxEntity);
                    break;
            }

        });
    }

    /**
     * 微信支付，使用服务端返回的签名参数
     */
    private void wxFinalPay2(Nmr_WxEntity wxEntity) {

        // The server has already signed every field, so the request is filled as returned and only
        // packageValue is fixed to "Sign=WXPay".
        IWXAPI msgApi = WxPayUtil.newInstance().getApi();

        PayReq request = new PayReq();
        request.appId = wxEntity.getAppid();
        request.nonceStr = wxEntity.getNoncestr();
        request.packageValue = "Sign=WXPay";
        request.partnerId = wxEntity.getPartnerid();
        request.prepayId = wxEntity.getPrepayid();
        request.timeStamp = wxEntity.getTimestamp();
        request.sign = wxEntity.getSign();
        // Nothing here waits for the outcome; in this class, only the receiver registered in
        // initData reacts to a broadcast pay result.
        msgApi.sendReq(request);
    }

    /**
     * 微信支付，在客户端签名
     */
    private void wxFinalPay(Object obj) {
        // Anything other than a non-empty Map returns quietly without sending a request.
        Map<String, String> mapData = null;
        if (obj instanceof Map) mapData = (Map<String, String>) obj;
        if (mapData == null || mapData.size() <= 0) return;

        // A result_code of "fail" (any case) only shows err_code_des, when present, and sends
        // nothing.
        if (mapData.containsKey("result_code") && "fail".equalsIgnoreCase(mapData.get("result_code"))) {
            if (mapData.containsKey("err_code_des")) AppToast.showToast(mapData.get("err_code_des"));
        } else {
            IWXAPI msgApi = WxPayUtil.newInstance().getApi();

            PayReq request = new PayReq();
            // The string to sign is built in fixed key order (appid, noncestr, package, partnerid,
            // prepayid, timestamp, then key), each pair joined by "&". A key missing from mapData
            // is left out of both the request and the string.
            StringBuffer stringBuffer = new StringBuffer();
            if (mapData.containsKey("appid")) {
                request.appId = mapData.get("appid");
                stringBuffer.append("appid=" + mapData.get("appid") + "&");
            }
            if (mapData.containsKey("nonce_str")) {
                request.nonceStr = mapData.get("nonce_str");
                stringBuffer.append("noncestr=" + mapData.get("nonce_str") + "&");
            }
            request.packageValue = "Sign=WXPay";
            stringBuffer.append("package=Sign=WXPay&");
            if (mapData.containsKey("mch_id")) {
                request.partnerId = mapData.get("mch_id");
                stringBuffer.append("partnerid=" + mapData.get("mch_id") + "&");
            }
            if (mapData.containsKey("prepay_id")) {
                request.prepayId = mapData.get("prepay_id");
                stringBuffer.append("prepayid=" + mapData.get("prepay_id") + "&");
            }
            // The timestamp is the current time in milliseconds, and the same value goes into both
            // the request and the signed string.
            String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
            request.timeStamp = timestamp;
            stringBuffer.append("timestamp=" + timestamp + "&");
            stringBuffer.append("key=YOUR_WX_API_KEY");
            // The signature is the uppercase MD5 digest of that string's default-charset bytes.
            request.sign = MD5.getMessageDigest(stringBuffer.toString().getBytes()).toUpperCase();
            msgApi.sendReq(request);
        }
    }

    private void alipayFinal(String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; its raw
        // result string is posted to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(CombinationPayActivity.this);
            String result = alipay.pay(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // Each tap that reaches this method starts its own thread, and nothing here keeps a
        // reference to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
