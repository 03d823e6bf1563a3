/*
 * Lets the user pick a logistics company and type or scan a tracking number, then submits both for
 * the order id received in the "vhj_id" extra. The company comes back from
 * LogisticsCompanyActivity (request 19) into mInfo, and the number comes from typing or
 * ScanCodeActivity (request 21) into logisticsNum. updateTitleBar shows the submit text only when
 * both are present. Submitting opens a confirm dialog whose yes button picks one of two requests
 * by the "IS_LXB" extra. changeTransport's result goes through update(), while submitNormalMessage
 * handles its own response.
 */
package com.obsalia.activity.lxb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment9;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.entity.KuaidiList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.DBManager;
import com.obsalia.instance.KuaidiInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog2;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.List;

/**
 * Holds the current selection in mInfo and logisticsNum, which the click handlers and
 * onActivityResult fill in and both submit paths read.
 */
public class DeliversGoodsActivity extends BaseActivity {

    private NmrTitleBar2 mTitleBar;
    private LinearLayout mLlSelectLogistics;
    private TextView mTvLogistics;
    private ImageView mIvScan;
    private EditText mEtLogisticsNum;
    private String vhj_id;

    private KuaidiInfo mInfo;
    private String logisticsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivers_goods);
        initView();
        // Read after initView, but only the click handlers use it, so the order does not matter.
        vhj_id=getIntent().getStringExtra("vhj_id");
    }

    private void initView() {
        mTitleBar = findViewById(R.id.nmr_title_bar2);
        mLlSelectLogistics = findViewById(R.id.ll_layout_logistics);
        mTvLogistics = findViewById(R.id.tv_logistics);
        mIvScan = findViewById(R.id.iv_scan_num);
        mEtLogisticsNum = findViewById(R.id.et_logistics_num);

        mTitleBar.setRightText(getString(R.string.submit));
        mTitleBar.getTextViewRight().setOnClickListener(v -> {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
            builder.setTitle(getString(R.string.hint));
            // The title bar text is the chosen company name, set in onActivityResult, so the
            // dialog repeats the company and number for confirmation.
            builder.setContent(String.format(getString(R.string.logistic_company_delivery_sn),
                    mTitleBar.getTitleText().getText().toString(), logisticsNum));
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                dialog.dismiss();
                // A missing extra gives -1, so any value other than 0 takes the normal-submission
                // path.
                int is_lxb = getIntent().getIntExtra("IS_LXB", -1);
                if (is_lxb == 0) {
                    changeTransport();
                } else {
                    submitNormalMessage();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });

        mLlSelectLogistics.setOnClickListener(v -> {
            DBManager manager = DBManager.getInstance(this);
            // The company list is looked up in the in-memory list first, then the database, then
            // network request POST_KUAI_DI_LIST_WHAT. A network result is stored in both before the
            // picker opens. Request code 19 is handled in onActivityResult.
            if (CommonUtil.isEmpty(KuaidiInstance.getInstance().getmList())) {
                //判断数据库中是否有物流公司信息，没有的话执行网络请求，有的话直接获取数据库的信息
                if (CommonUtil.isNotEmpty(manager.queryKuaidiList())) {
                    KuaidiInstance.getInstance().setmList(manager.queryKuaidiList());
                    startActivityForResult(new Intent(this, LogisticsCompanyActivity.class), 19);
                } else {
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_KUAI_DI_LIST_WHAT, KuaidiList.class, UrlUtil.getUrl(UrlUtil.POST_KUAI_DI_LIST_WHAT), null, feed -> {
                        // The callback's feed is cast to KuaidiList, the class passed to
                        // sendData2, and its rows are then stored.
                        List<KuaidiInfo> list = (((KuaidiList) feed).getRowList());
                        manager.insertKuaidiList(list);
                        KuaidiInstance.getInstance().setmList(list);
                        startActivityForResult(new Intent(this, LogisticsCompanyActivity.class), 19);
                    });
                }
            } else {
                startActivityForResult(new Intent(this, LogisticsCompanyActivity.class), 19);
            }
        });

        // The scanned text comes back in the "result" extra and is handled in onActivityResult.
        mIvScan.setOnClickListener(v -> startActivityForResult(new Intent(this, ScanCodeActivity.class), 21));

        mEtLogisticsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This keeps logisticsNum equal to the field contents. It also fires when
                // onActivityResult calls setText with a scanned value.
                logisticsNum = s.toString();
                updateTitleBar();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /***
     * 换单请求数据
     */
    private void changeTransport() {
        // If any required value is blank, nothing is sent and the user gets no message.
        boolean b = checkData();
        if (b) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("vhj_id", vhj_id);
            // The numeric company id is turned into a string by concatenating it with an empty
            // string.
            map.put("expressId", mInfo.getEId() + "");
            map.put("expressNum", logisticsNum);
            AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_LXB_TRANSPORT_MESSAGE, BaseFeed.class, UrlUtil.getUrl(UrlUtil.GET_LXB_TRANSPORT_MESSAGE), map, feed -> {
                update(UrlUtil.GET_LXB_TRANSPORT_MESSAGE, feed);
            });
        }
    }

    /***
     * 校验数据
     * @return
     */
    private boolean checkData() {
        // All four must hold: an order id, a chosen company with a non-blank name, and a non-blank
        // tracking number.
        if (!StrUtil.isBlank(vhj_id) && mInfo != null && !StrUtil.isBlank(mInfo.getEName()) &&
                !StrUtil.isBlank(logisticsNum)) {
            return true;
        }
        return false;
    }

    /***
     * 通过数据
     * @param what
     * @param feed
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, and so is a response that arrives after the activity began
        // finishing.
        if (feed != null && !isFinishing()) {
            switch (what) {
                case UrlUtil.GET_LXB_TRANSPORT_MESSAGE: {
                    // Shows the server's message and closes without setting a result, so the
                    // caller sees the default result code.
                    AppToast.showToast(feed.getInfo());
                    finish();
                }
                break;
            }
        }
    }

    /***
     * 普通消息投递物流公司信息
     */
    private void submitNormalMessage() {
        // no logistics company selected yet
        if (mInfo == null) {
            // Unlike checkData, this path checks only the company, so a blank logisticsNum is
            // still sent.
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("vhj_id", vhj_id);
        map.put("vhj_express_com_id", String.valueOf(mInfo.getEId()));
        map.put("vhj_express_num", logisticsNum);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_LXB_SEND_GOODS_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.POST_LXB_SEND_GOODS_WHAT), map, feed -> {
            // If a dialog with this tag is already showing, the response is dropped entirely,
            // including the success handling below.
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment9", this)) {
                CommonDialogFragment9 fragment9 = CommonDialogFragment9.newInstance(feed.isFlag(), feed.getInfo());
                CommonUtil.initDialogFragment(fragment9, "CommonDialogFragment9", this);
                // After 2000 ms, success returns the selection to the caller and finishes, and a
                // dialog still shown is then dismissed.
                new Handler().postDelayed(() -> {
                    if (feed.isFlag()) {
                        // The launching intent is reused, so the caller gets back its own extras
                        // plus the company and number.
                        Intent intent = getIntent();
                        intent.putExtra("kuaidiInfo", mInfo);
                        intent.putExtra("logisticsNum", logisticsNum);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    if (CommonUtil.checkFragmentExist("CommonDialogFragment9", this)) {
                        fragment9.dismissAllowingStateLoss();
                    }
                }, 2000);
            }
        });
    }

    /***
     * 更新titlebar右上角控件状态
     */
    private void updateTitleBar() {
        // Example: a company is chosen but the field is empty, so the submit text stays hidden
        // until a character is typed.
        mTitleBar.setRightVisible(StrUtil.isNotBlank(mTitleBar.getTitleText().getText().toString()) && StrUtil.isNotBlank(logisticsNum));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 19) {
                // Reads the KuaidiInfo that LogisticsCompanyActivity.onItemClick puts under
                // "logistics".
                mInfo = (KuaidiInfo) data.getSerializableExtra("logistics");
                mTitleBar.setText(mInfo.getEName());
                updateTitleBar();
            } else if (requestCode == 21) {
                logisticsNum = data.getStringExtra("result");
                mEtLogisticsNum.setText(logisticsNum);
                // Puts the cursor at the end of the scanned number.
                Selection.setSelection(mEtLogisticsNum.getText(), logisticsNum.length());
                updateTitleBar();
            }
        }
    }
}
