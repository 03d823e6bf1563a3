/*
 * Lets a user apply to become a gift agent, working from a GiftAgentHome passed in through the
 * "home" extra. onCreate binds the views, then initView reads the extra and initData branches on
 * its state. State -1 (no application yet) only gives the commit button a validating submit
 * listener. States 0, 1 and 2 first fill the four fields from the stored agent record, then either
 * lock them, disable the button, or show the refusal reason with a resubmit button. Submitting
 * checks the four fields in order and posts them as a map; the success callback goes through
 * update, which shows a toast and closes the screen.
 */
package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.GiftAgentHome;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

/**
 * 礼品代理商申请界面
 */
public class ApplyForAgentActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    //申请代理商的后台数据提供实体
    private GiftAgentHome home;

    //控件
    @BindView(R.id.et_gift_agency_address)
    EditText etGiftAgencyAddress;//代理区域
    @BindView(R.id.et_next_year_agency_money)
    EditText etNextYearAgencyMoney;//目标金额
    @BindView(R.id.et_gift_agency_name)
    EditText etGiftAgencyName;//最想代理的商品
    @BindView(R.id.et_gift_agency_channel_advantage)
    EditText etGiftAgencyChannelAdvantage;//渠道优势

    @BindView(R.id.btn_commit)
    Button btnCommit;//提交,此处可能为"重新提交","已提交"

    @BindView(R.id.et_gift_agency_no_pass_title)
    TextView noPassTitle;//审核不通过控件
    @BindView(R.id.et_gift_agency_no_pass_parent)
    LinearLayout noPassTitleParent;//审核不通过控件父布局
    /**
     * Set once from home.getState() in initData. Any value outside -1..2 matches no branch, so the
     * button keeps its layout defaults and gets no listener.
     */
    private int currentState = -1;//当前状态 -1:未申请,0未审核,1审核通过,2审核不通过

    
    /**
     * The GiftAgentHome travels as an extra under the key "home", which initView reads back. The
     * fade animations replace the default transition.
     */
    public static void startAction(Activity activity, GiftAgentHome home) {
        Intent intent = new Intent(activity, ApplyForAgentActivity.class);
        intent.putExtra("home", home);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Only the back arrow is routed here, through the view binding's listener. The commit button
     * gets its listeners in code instead.
     */
    @OnClick({R.id.img_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_agentctivity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvCenterTitle.setText("申请代理商");
        Intent intent = getIntent();
        // If the extra is missing, finish() only schedules the close, so initData still runs. It
        // returns at once because home stays null.
        if ( intent.hasExtra("home") ) {
            home = (GiftAgentHome) intent.getSerializableExtra("home");
        } else {
            AppLog.e("intent 参数不齐 home == null");
            finish();
        }
        initData();
    }

    private void initData() {
        if ( home == null ) return;
        currentState = home.getState();
        // Only state -1 attaches a submit listener here. State 2 attaches its own in initUI, and
        // states 0 and 1 leave the button with none.
        switch ( currentState ) {
            case -1://未申请
                initListener();
                break;
            case 0://未审核
            case 1://审核完成
            case 2://审核未通过
                initUI();
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        GiftAgentHome.Agent agent = home.getAgent();
        // Without an agent record the fields stay empty and the button keeps its layout state,
        // because the state switch below is never reached.
        if ( agent == null ) {
            AppLog.e(ApplyForAgentActivity.class.getName() + " 参数为空");
            return;
        }
        // A value that StrUtil.isBlank rejects is shown as an empty field instead of the stored
        // text.
        etGiftAgencyChannelAdvantage.setText(StrUtil.isBlank(agent.getEgcpa_agent_channel()) ? "" : agent.getEgcpa_agent_channel());
        etGiftAgencyName.setText(StrUtil.isBlank(agent.getEgcpa_agent_goods()) ? "" : agent.getEgcpa_agent_goods());
        etGiftAgencyAddress.setText(StrUtil.isBlank(agent.getEgcpa_agent_area()) ? "" : agent.getEgcpa_agent_area());
        etNextYearAgencyMoney.setText(StrUtil.isBlank(agent.getEgcpa_agent_money()) ? "" : agent.getEgcpa_agent_money());
        // Hidden first so that only the state 2 branch below shows the refusal row.
        noPassTitleParent.setVisibility(View.GONE);

        // Reads the state from home again instead of using currentState; both hold the same value,
        // since initData set currentState from it just before.
        int state = home.getState();
        switch ( state ) {
            case 0://0未审核
                // Pending review: the button is disabled and greyed out, and turning off focus on
                // each field makes the form read-only.
                btnCommit.setEnabled(false);
                btnCommit.setText("已提交，请耐心等待1~3个工作日");
                btnCommit.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
                etGiftAgencyChannelAdvantage.setFocusable(false);
                etGiftAgencyName.setFocusable(false);
                etGiftAgencyAddress.setFocusable(false);
                etNextYearAgencyMoney.setFocusable(false);
                break;
            case 1://1审核完成
                btnCommit.setEnabled(false);

                break;
            case 2: //2审核未通过
                noPassTitleParent.setVisibility(View.VISIBLE);
                // If the refusal reason is blank, the label is still shown, followed by nothing.
                noPassTitle.setText("审核不通过,原因 : " + (StrUtil.isBlank(agent.getEgcpa_refuse_reason()) ? "" : agent.getEgcpa_refuse_reason()));
                btnCommit.setEnabled(true);
                btnCommit.setText("重新提交");
                // Resubmitting uses the same check-then-submit path as a first application.
                btnCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checkData = checkData();
                        if (checkData) loadData();
                    }
                });
                break;
        }
    }

    /**
     * 初始化事件
     *
     */
    private void initListener() {
        btnCommit.setEnabled(true);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkData = checkData();
                if (checkData) loadData();
            }
        });
    }

    /**
     * 验证
     */
    private boolean checkData() {
        // Only the first blank field gets a toast, in the order area, channel, goods, money. For
        // example, with both area and money blank the user sees only the area message. True is
        // returned only when all four checks pass.
        boolean isOk = false;
        //代理地区不能为空
        if (StrUtil.isBlank(etGiftAgencyAddress.getText().toString())) {
            AppToast.showToast("亲，代理区域不能为空");
        }
        //渠道优势
        else if (StrUtil.isBlank(etGiftAgencyChannelAdvantage.getText().toString())) {
            AppToast.showToast("亲，渠道优势不能为空");
        }
        //最想代理礼品
        else if (StrUtil.isBlank(etGiftAgencyName.getText().toString())) {
            AppToast.showToast("亲，最想代理的礼券不能为空");
        }
        //预计明年销售额
        else if (StrUtil.isBlank(etNextYearAgencyMoney.getText().toString())) {
            AppToast.showToast("亲，预计明年目标额不能为空");
        } else {
            isOk = true;
        }
        return isOk;
    }

    //提交申请代理资料
    public void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The keys match the egcpa_ names read back in initUI. Values are sent exactly as typed,
        // with no trimming.
        map.put("egcpa_agent_area", etGiftAgencyAddress.getText().toString()); //代理区域   ,
        map.put("egcpa_agent_money", etNextYearAgencyMoney.getText().toString()); //预计代理金额  ,
        map.put("egcpa_agent_goods", etGiftAgencyName.getText().toString()); //最想代理礼品  ,
        map.put("egcpa_agent_channel", etGiftAgencyChannelAdvantage.getText().toString()); //渠道优势
        // E_GIFT_APPLY is both the request id and the URL key; update() must handle the same number
        // or the success callback does nothing.
        AsyncInstance.getInstance().sendData2(ApplyForAgentActivity.this, UrlUtil.E_GIFT_APPLY, BaseFeed.class, UrlUtil.getUrl(UrlUtil.E_GIFT_APPLY), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                ApplyForAgentActivity.this.update(UrlUtil.E_GIFT_APPLY, feed);
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored, and so is a reply that arrives after the screen has started
        // closing, so no toast appears on a screen that is going away.
        if (feed == null || isFinishing()) return;
        switch (what) {
            // Other request ids are ignored without a message, so any new request sent from this
            // screen needs its own case here.
            case UrlUtil.E_GIFT_APPLY:
                AppToast.showToast("提交成功");
                finish();
                break;
        }
    }
}
