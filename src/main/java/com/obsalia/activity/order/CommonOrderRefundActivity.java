/*
 * Shows a refund form for one order and sends it to the server. The order number comes from the
 * launching Intent and is shown at the top, and a text watcher caps the problem description at 100
 * characters while updating a counter label. The submit click posts the buyer id, the description
 * and the order number, and closes the screen only on a successful reply. onCreate must bind the
 * views before initView and setViewListener, because both use the bound fields.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.coupon_agent.CouponAgentOrderBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

/**
 * 通用退单界面
 */

public class CommonOrderRefundActivity extends BaseActivity {

    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.et_problem_description_title)
    TextView etProblemDescriptionTitle;
    @BindView(R.id.et_problem_description)
    EditText etProblemDescription;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String orderSn;

    /**
     * The order number is stored under the extra key "orderSn", the same key initView reads back.
     * A null or empty value still opens the screen, but submitRefund then refuses to send.
     */
    public static void actionStart(String orderSn) {
        Intent intent = new Intent(StaticContext.CONTEXT, CommonOrderRefundActivity.class);
        intent.putExtra("orderSn", orderSn);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused description field stays visible above the
        // soft keyboard, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_common_order_refund);
        // Binding has to follow setContentView, because ButterKnife looks up the annotated ids in
        // the inflated layout.
        ButterKnife.bind(this);

        initView();
        setViewListener();
    }

    private void initView() {
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        // A missing order number shows only the label with nothing after it.
        tvOrderSn.setText("订单编号: " + (TextUtils.isEmpty(orderSn) ? "" : orderSn));
    }

    private void setViewListener() {
        etProblemDescription.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The watcher is created together with the activity, but it touches etProblemDescription only
     * when text changes, which happens after binding.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Keeps the current text so that afterTextChanged can read its length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etProblemDescription.getSelectionStart();
            editEnd = etProblemDescription.getSelectionEnd();

            etProblemDescriptionTitle.setText("当前输入" + temp.length() + "个，可输入100个汉字");
            if (temp.length() > 100) {
                AppToast.showToast("你输入的字数已经超过了限制！");
                // This removes the character just before the cursor, together with any selection.
                // For example, at 100 characters with the cursor at the end, typing one more gives
                // length 101 and editStart = editEnd = 101, so delete(100, 101) drops the new
                // character.
                s.delete(editStart - 1, editEnd);
                // setText moves the cursor, so its position is saved first and restored
                // afterwards, kept within the length of the text.
                int tempSelection = editStart;
                etProblemDescription.setText(s);
                etProblemDescription.setSelection(Math.min(tempSelection, etProblemDescription.length()));
            }
        }

    };

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // 开始提交退单
        submitRefund();
    }

    /**
     * 提交退单
     */
    private void submitRefund() {
        // This check blocks submission when the Intent carried no order number.
        if (TextUtils.isEmpty(orderSn)) {
            AppToast.showToast("订单编号有误");
        } else {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("buyerId", Constant.MEMBERID);
            // The description is sent exactly as typed, even if empty.
            map.put("reasonInfo", "" + etProblemDescription.getText().toString() + "");
            map.put("orderSn", orderSn);
            // RCG_RETMONEY_PATH_WHAT is both the request code and the URL key. The reply is parsed
            // as CouponAgentOrderBean.
            AsyncInstance.getInstance().sendData2(this, UrlUtil.RCG_RETMONEY_PATH_WHAT,
                    CouponAgentOrderBean.class,
                    UrlUtil.getUrl(UrlUtil.RCG_RETMONEY_PATH_WHAT),
                    map,
                    new AsyncInstance.OnServerDataListener() {
                        @Override
                        public void onSuccess(BaseFeed data) {
                            // A null reply or an unset flag leaves the form open with no message
                            // from this handler.
                            if (data != null && data.isFlag()) {
                                AppToast.showToast("提交成功");
                                finish();
                            }
                        }
                    });
        }
    }
}
