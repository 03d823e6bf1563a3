/*
 * Runs a withdrawal screen built from a parcelable "cash" entity, which supplies the balances,
 * fee, net amount, payout account and real name. As the amount is edited, a watcher tidies the
 * text, caps it at the withdrawable amount, and writes the new fee and net amount back into the
 * entity. The confirm button first binds a payout account if the entity has none. Otherwise it
 * checks the amount against the minimum and posts a withdrawal, whose reply arrives in update;
 * update shows a result dialog and closes the screen two seconds later. Touching the amount field
 * opens a custom keyboard popup.
 */
package com.obsalia.activity.charge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment9;
import com.obsalia.entity.Nmr_CashEntity;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.KeyboardPpw2;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.ClearEditText;
import com.obsalia.view.CustomDialog4;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CashActivity extends BaseActivity {

    private NmrTitleBar2 mTitleBarCash;
    private TextView mTvAccountBalance;//账户总额
    private TextView mTvCanUseCash;//可提现金额
    private ClearEditText mEtPrincipal;//本金
    private TextView mTvHint;
    private TextView mTvPoundage;//提现手续费
    private TextView mTvRealMoney;//实际到账金额
    private LinearLayout mLlRealMoney;
    private ClearEditText mEtZfb;//支付宝账号
    private ClearEditText mEtRealName;//真实姓名
    private Button mBtnConfirmCash;//确认提现

    /**
     * Shared mutable state: the watcher rewrites poundage and actual here, and a successful bind
     * sets zfb, which switches onBind to its withdrawal branch.
     */
    private Nmr_CashEntity mCashBean;
    private KeyboardPpw2 ppw2;
    /**
     * Holds the latest text of the account field, or null until the user types; onBind reads this
     * rather than the field itself.
     */
    private String zfbAccount;
    private Handler mHandler=new Handler();
    /**
     * Upper limit for the typed amount; zero when the principal cannot be parsed, so any positive
     * input is then capped to 0.
     */
    private BigDecimal cashAmount;//可提现金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);

        // The "cash" extra is required: this method and initView dereference the entity without a
        // null check.
        mCashBean = getIntent().getParcelableExtra("cash");
        try {
            cashAmount = new BigDecimal(mCashBean.getPrincipal());
        } catch (Exception e) {
            cashAmount = BigDecimal.ZERO;
        }

        initView();
    }


    private void initView() {
        mTitleBarCash = (NmrTitleBar2) findViewById(R.id.title_bar_cash);

        mTvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
        mTvCanUseCash = (TextView) findViewById(R.id.tv_can_use_cash);

        mEtPrincipal = (ClearEditText) findViewById(R.id.et_principal);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvPoundage = (TextView) findViewById(R.id.tv_poundage);
        mTvRealMoney = (TextView) findViewById(R.id.tv_real_money);
        mLlRealMoney = (LinearLayout) findViewById(R.id.ll_real_money);

        mEtZfb = (ClearEditText) findViewById(R.id.et_zfb);
        mEtRealName = (ClearEditText) findViewById(R.id.et_real_name);

        mBtnConfirmCash = (Button) findViewById(R.id.btn_confirm_cash);

        mLlRealMoney.setVisibility(View.GONE);
        mTitleBarCash.setRightVisible(false);

        // Used only to decide whether the amount field is enabled; an unparsable principal leaves
        // 0, which disables input and shows the hint.
        double principal=0;
        try {
            principal = Double.parseDouble(mCashBean.getPrincipal());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty account makes the field editable and labels the button as bind; onBind branches
        // on the same entity field.
        if (TextUtils.isEmpty(mCashBean.getZfb())){
            mEtZfb.setEnabled(true);
            mBtnConfirmCash.setText(getString(R.string.mine_bind));
        }else{
            mEtZfb.setEnabled(false);
            mEtZfb.setText(mCashBean.getZfb());
            mBtnConfirmCash.setText(getString(R.string.cash_confirm));
        }

        if (TextUtils.isEmpty(mCashBean.getTruename())){
            mEtRealName.setEnabled(true);
        }else{
            mEtRealName.setEnabled(false);
            mEtRealName.setText(mCashBean.getTruename());
        }

        mTvAccountBalance.setText(String.format(getString(R.string.account_balance), mCashBean.getAccount()));
        mTvCanUseCash.setText(String.format(getString(R.string.account_cash), mCashBean.getPrincipal()));
        mTvPoundage.setText(String.format(getString(R.string.cash_fee), mCashBean.getPoundage()));
        mTvRealMoney.setText(mCashBean.getActual());
        // Set before the watcher is attached, so this initial value is not capped and the shown
        // fee comes from the entity as it was passed in.
        mEtPrincipal.setText(mCashBean.getPrincipal());
        mTvHint.setVisibility(principal>0?View.GONE:View.VISIBLE);
        mEtPrincipal.setEnabled(principal>0?true:false);

        mEtPrincipal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text that will be written back to the field; it starts as the full content
                // and is narrowed by the checks below.
                CharSequence text = s;
                // A leading dot gets a zero prefix, e.g. ".5" becomes "0.5".
                if(s.toString().indexOf(".") == 0){
                    s.insert(0, "0");
                }
                // A second dot is dropped by removing the last character, e.g. "1.2." becomes
                // "1.2".
                if(s.toString().indexOf(".") != s.toString().lastIndexOf(".")){
                    text =  s.subSequence(0, s.length()-1);
                }
                // Only two decimals are allowed: the substring from the dot longer than 3 means
                // three digits, e.g. "1.234" becomes "1.23".
                if(s.toString().contains(".") && s.subSequence(s.toString().indexOf("."), s.length()).length()>3){
                    text =  s.subSequence(0, s.length()-1);
                }

                if (!TextUtils.isEmpty(text)){
                    // With cashAmount 50 and input "80", the text is replaced by "50".
                    if(new BigDecimal(text.toString()).compareTo(cashAmount)>0){
                        text = String.valueOf(cashAmount);
                    }

                    // Fee is amount times proportion and net is amount minus fee, e.g. amount 100
                    // and proportion 0.01 give fee 1 and net 99 before formatting.
                    BigDecimal poundage = new BigDecimal(text.toString()).multiply(new BigDecimal(mCashBean.getProportion()));
                    mCashBean.setPoundage(DataFormatter.formatBigDecimal(poundage));
                    mCashBean.setActual(DataFormatter.formatBigDecimal(new BigDecimal(text.toString()).subtract(poundage)));
                }else{
                    mCashBean.setPoundage("0.00");
                    mCashBean.setActual("0.00");
                }
                mTvPoundage.setText(String.format(getString(R.string.cash_fee), mCashBean.getPoundage()));
                mTvRealMoney.setText(mCashBean.getActual());

                // The watcher is detached around setText so the rewrite does not re-enter it; the
                // cursor is then moved to the end.
                mEtPrincipal.removeTextChangedListener(this);
                mEtPrincipal.setText(text.toString());
                mEtPrincipal.setSelection(mEtPrincipal.length());
                mEtPrincipal.addTextChangedListener(this);

            }
        });

        mEtZfb.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                zfbAccount=s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the input type for the touch keeps the system soft keyboard from opening while
        // the custom popup is shown; the saved type is then restored so the field keeps its input
        // rules.
        mEtPrincipal.setOnTouchListener((v, event) -> {
            int inType = mEtPrincipal.getInputType(); // backup the input type
            mEtPrincipal.setInputType(InputType.TYPE_NULL); // disable soft input
            onKeyBoard(v);
            mEtPrincipal.setInputType(inType); // restore input type
            v.requestFocus();
            /**返回false 继续让系统处理触摸事件,键盘也会弹出**/
            return false;
        });

        mBtnConfirmCash.setOnClickListener(view -> onBind());

    }

    /**
     * The popup is created once, bound to the first view passed in, and reused; dismissing it
     * clears that view's focus.
     */
    public void onKeyBoard(View v) {
        if (ppw2 == null) {
            ppw2 = new KeyboardPpw2(this, v);
            ppw2.setOnDismissListener(() -> v.clearFocus());
        }
        if (!ppw2.isShowing()) {
            ppw2.show();
        }
    }

    /**
     * Also closes the keyboard popup if it is still showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (ppw2 != null && ppw2.isShowing()) {
            ppw2.dismiss();
        }
    }

    /**
     * Two phases on one button: with no stored account it binds the typed one, otherwise it
     * submits the typed amount.
     */
    private void onBind() {
        if (StrUtil.isBlank(mCashBean.getZfb())){
            if (StrUtil.isNotBlank(zfbAccount)){
                CustomDialog4.Builder builder = new CustomDialog4.Builder(this);
                builder.setTitle(getResources().getString(R.string.hint));
                builder.setContent("账号一旦绑定，将无法修改。请确认账号是否正确，如无问题，点击确定进行绑定。");
                builder.setPositiveButton(getResources().getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss());
                // The send happens on the button given to setNegativeButton, labelled confirm.
                builder.setNegativeButton(getResources().getString(R.string.confirm), (dialog, which) -> {
                    dialog.dismiss();
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("member_id", Constant.MEMBERID);
                    map.put("payaccounts", zfbAccount);
                    // POST_ADD_ZFB_ACCOUNT_WHAT is both the callback id and the URL key. On success
                    // the account is stored locally, so the next press takes the withdrawal branch.
                    AsyncInstance.getInstance().sendData2(CashActivity.this, UrlUtil.POST_ADD_ZFB_ACCOUNT_WHAT,
                            BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_ADD_ZFB_ACCOUNT_WHAT), map, feed -> {
                                mCashBean.setZfb(zfbAccount);
                                mEtZfb.clearFocus();
                                mEtZfb.setEnabled(false);
                            });
                });
                builder.create().show();
            }else{
                // No account typed yet, so the user is told the form is incomplete.
                AppToast.showToast(getString(R.string.message_not_full));
            }
        }else{
            String money = mEtPrincipal.getText().toString();
            // Rejects a blank entry, a lone ".", and any zero value, e.g. "0.00" parses to 0 and
            // shows the empty-amount toast.
            if (!StrUtil.isBlank(money) && !(money.length() == 1 && money.indexOf(".") != -1) && Double.parseDouble(money) != 0) {
                // Below the minimum, e.g. minimum "10" with input "5", the toast shows the minimum
                // and nothing is sent.
                if (new BigDecimal(money).compareTo(new BigDecimal(mCashBean.getMinMoney())) < 0) {
                    AppToast.showToast(String.format(getString(R.string.cash_min), mCashBean.getMinMoney()));
                } else {
                    Map<String, String> map = new HashMap<>();
                    // The result comes back through update with id POST_CASH_OPERATE_WHAT.
                    map.put("trUserid", Constant.MEMBERNAME);
                    // The amount is sent exactly as it appears in the field.
                    map.put("trJyje", money);
                    CoreManager.sendStringPost(UrlUtil.POST_CASH_OPERATE_WHAT, CashActivity.this, UrlUtil.getUrl(UrlUtil.POST_CASH_OPERATE_WHAT), map);
                }
            } else {
                AppToast.showToast(getString(R.string.cash_not_empty));
            }
        }
    }

    /**
     * Only the withdrawal reply is handled; a null bean leaves the screen open with no message.
     */
    @Override
    public void update(int id, BaseFeed bean) {
        if (id == UrlUtil.POST_CASH_OPERATE_WHAT) {
            if (bean != null) {
                // The tag check keeps a second result dialog from stacking on one already shown.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment9",this)){
                    CommonDialogFragment9 dialog=CommonDialogFragment9.newInstance(bean.isFlag(),bean.getInfo());
                    CommonUtil.initDialogFragment(dialog, "CommonDialogFragment9",this);
                }
                // After 2000 ms the dialog is removed if still present and the screen finishes,
                // whether the reply flag reported success or not; commitAllowingStateLoss lets the
                // removal go through even after state has been saved.
                mHandler.postDelayed(() -> {
                    if (CommonUtil.checkFragmentExist("CommonDialogFragment9",this)){
                        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager()
                                .findFragmentByTag("CommonDialogFragment9")).commitAllowingStateLoss();
                    }
                    finish();
                },2000);
            }
        }
    }
}
