/*
 * Binds a phone number to a third-party login and then signs the member in. The third-party
 * openId, type, nickname and avatar come from the Intent. The code button first fetches an image
 * check and opens a verification screen, and only a successful result from that screen starts a
 * countdown on the button. The bind button checks that both fields are filled and posts them. The
 * reply arrives in update, which queues a push alias, stores the session through saveMember and
 * closes the screen. Alias setting goes through a weak handler, so an attempt that gets code 6002
 * can be resent later.
 */
package com.obsalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.service.IMService;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 作用: 第三方绑定手机号
 */

public class BondPhoneActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Message code the weak handler dispatches to set the push alias; both the first attempt and
     * every delayed retry use it.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private TextView tvGetVerifyCode;
    private EditText etPhoneNumber, etVerifyCode;

    // 第三方平台 openId / 类型
    private String openId, openIdType;
    private String nickName, headImageUrl;       // 昵称 / 头像地址
    /**
     * Receives alias messages in handlerMessage. It is created in onCreate before initComponent,
     * and both setAlias and the alias callback depend on it.
     */
    private HandlerUtils.WeakHandler mWeakHandler;
    /**
     * Countdown for the code button. It stays null until a verification succeeds, so onDestroy
     * checks it before cancelling.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_phone_bond);

        mWeakHandler = new HandlerUtils.WeakHandler(this);

        initComponent();
    }

    /**
     * 组件初始化
     */
    private void initComponent() {
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        TextView tvCenter = findViewById(R.id.tv_center_title);
        tvCenter.setText(getString(R.string.bond_phone));

        etPhoneNumber = findViewById(R.id.et_phone_number);
        etVerifyCode = findViewById(R.id.et_verify_code);

        findViewById(R.id.btn_bond).setOnClickListener(v -> {
            CommonUtil.controlView(v);
            verifyData();
        });

        tvGetVerifyCode = findViewById(R.id.tv_get_verify_code);
        tvGetVerifyCode.setOnClickListener(v -> {
            // Only blankness of the phone is checked before the image check is requested; its
            // format is not checked here.
            if (StrUtil.isBlank(etPhoneNumber.getText().toString())) {
                AppToast.showToast(getString(R.string.phone_num_not_empty));
            } else {
                getSms();
            }
        });

        // A missing extra leaves its field null, and loadData puts that null into the posted map
        // as it is.
        openId = getIntent().getStringExtra("openId");
        openIdType = getIntent().getStringExtra("openIdType");
        nickName = getIntent().getStringExtra("nickName");
        headImageUrl = getIntent().getStringExtra("headImageUrl");
    }

    // 请求图片验证码，验证通过后发送短信验证码
    private void getSms() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", etPhoneNumber.getText().toString().trim());
        // Request LOGIN_VALIDATA_IMG fetches the image check. Its result opens the verification
        // screen under request code 2051. The SMS countdown only starts once that screen reports
        // success in onActivityResult.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, feed -> {
            // The whole reply is handed on to the verification screen, together with the trimmed
            // phone number and the type string "60".
            NmrImgVerificationBean phone = (NmrImgVerificationBean) feed;
            Intent intent = new Intent(BondPhoneActivity.this, LoginImgVerificationActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("type", "60");
            intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
            startActivityForResult(intent, 2051);
        });
    }

    // 开始倒计时
    private void timeStart() {
        // Each tick shows the remaining whole seconds, e.g. 45300 ms left becomes 45 after integer
        // division. The finish restores the label and the green colour and re-enables the button
        // that onActivityResult disabled.
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.try_again_get_code) + millisUntilFinished / 1000 + getString(R.string.sec));
                }
            }

            @Override
            public void onFinish() {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.get_sms_code));
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(BondPhoneActivity.this, R.color.Green_00A653_80));
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }


    // 加载数据
    private void loadData() {
        /**
         * openId - 第三方平台返回的openid
         * openIdType - 第三方平台类型
         * memberName - 手机号
         * memberTruename - 昵称
         * memberFace - 头像
         * authCode - 手机验证码
         * member_device_id (选填)– 设备号，格式为 registrationId + "_0"
         */


        Map<String, String> mapData = new HashMap<String, String>();
        // Phone and code are posted untrimmed here, unlike the trimmed phone that getSms sends.
        mapData.put("openId", openId);
        mapData.put("openIdType", openIdType);
        mapData.put("memberName", etPhoneNumber.getText().toString());
        mapData.put("memberTruename", nickName);
        mapData.put("memberFace", headImageUrl);
        mapData.put("authCode", etVerifyCode.getText().toString());

        // A stored registration id wins, and the push SDK is asked only when it is blank. If both
        // are blank the optional device field is left out. A found id R is sent as R_0.
        String registrationId = SharedUtil.getPreferStr("registration_id");
        if (StrUtil.isBlank(registrationId)) {
            registrationId = JPushInterface.getRegistrationID(this);
        }

        if (StrUtil.isNotBlank(registrationId)) {
            mapData.put("member_device_id", registrationId + "_0");
        }

        // Request code POST_BOND_THIRD_WHAT must match the check in update, or the reply is
        // ignored.
        CoreManager.sendStringPost(UrlUtil.POST_BOND_THIRD_WHAT, BondPhoneActivity.this, UrlUtil.getUrl(UrlUtil.POST_BOND_THIRD_WHAT), mapData);

    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Replies with another request code, or with a null feed, are ignored, and the screen
        // stays open.
        if (what == UrlUtil.POST_BOND_THIRD_WHAT && (feed != null)) {

            Nmr_Member nmrMember = (Nmr_Member) feed;
            if (nmrMember != null) {
                // 以用户ID作为别名
                setAlias(String.valueOf(nmrMember.getMemberId()));
                // setAlias only queues a message, so the alias request runs after saveMember and
                // finish have returned from this call.
                saveMember(this, nmrMember);
                finish();
            }
        }
    }

    /**
     * Writes the session of a member who has just logged in (LoginActivity does the same):
     * preferences, the Constant mirror, the stored member and the IM login (its service started
     * from the given context).
     */
    static void saveMember(Context context, Nmr_Member nmrMember) {
        SharedUtil.setPreferStr("username", nmrMember.getMemberName());
        SharedUtil.setPreferStr("token", nmrMember.getMember_token());
        SharedUtil.setPreferStr("userId", String.valueOf(nmrMember.getMemberId()));
        SharedUtil.setPreferStr("invitationcode", String.valueOf(nmrMember.getMemberInviteCode()));

        // Exp points and signature are written only when present, so a null leaves any value
        // stored earlier under that key in place.
        if (nmrMember.getMemberExppoints() != null) {
            SharedUtil.setPreferStr("exppoints", String.valueOf(nmrMember.getMemberExppoints()));
        }

        if (nmrMember.getHcmm_signature() != null) {
            SharedUtil.setPreferStr("signature", nmrMember.getHcmm_signature());
        }

        // The Constant fields are set alongside the preferences and hold the same values in memory
        // for this process.
        Constant.MEMBERNAME = nmrMember.getMemberName();
        Constant.MEMBERID = String.valueOf(nmrMember.getMemberId());
        Constant.TOKEN = nmrMember.getMember_token();
        Constant.MEMBERINVITATIONCODE = String.valueOf(nmrMember.getMemberInviteCode());

        SharedUtil.setObj("NMR_MEMBER", nmrMember);

        // 登录即时通讯账号
        String username = "user_" + nmrMember.getMemberId();
        EMClient.getInstance().login(username, "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Nickname and avatar are keyed by the IM name, e.g. user_42_nick and
                // user_42_avatar. They are stored, conversations loaded and the IM service started
                // only after the IM login succeeds.
                SharedUtil.setPreferStr(String.format("%s_nick", username), nmrMember.getMemberTruename());
                SharedUtil.setPreferStr(String.format("%s_avatar", username), nmrMember.getMemberFace());

                EMClient.getInstance().chatManager().loadAllConversations();
                context.startService(new Intent(StaticContext.CONTEXT, IMService.class));
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    private void verifyData() {
        // 1.手机号不能为空
        // 2.验证码
        if (StrUtil.isBlank(etPhoneNumber.getText().toString())) {
            AppToast.showToast(getString(R.string.phone_number_not_empty));
            return;
        } else if (StrUtil.isBlank(etVerifyCode.getText().toString())) {
            AppToast.showToast(getString(R.string.sms_code_not_empty));
            return;
        }

        loadData();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the label after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }


    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 ends here with no action. Code 6002 re-queues the same alias through the
            // handler, so retries repeat for as long as that code comes back. Any other code is
            // dropped with no retry.
            switch (code) {
                case 0:
                    break;

                case 6002:
                    // 设置超时，60秒后重试
                    mWeakHandler.sendMessageDelayed(mWeakHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;

                    break;
            }

        }

    };

    private void setAlias(String alias) {
        // Goes through the handler rather than calling the SDK directly, so the first attempt and
        // the retries share one path in handlerMessage.
        mWeakHandler.sendMessage(mWeakHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The countdown starts only for request 2051 from getSms with RESULT_OK and a position_ok
        // extra equal to "yes". A cancelled or failed check leaves the button enabled, so the user
        // can try again.
        if (resultCode == RESULT_OK && requestCode == 2051) {
            if (data.hasExtra("position_ok") && data.getStringExtra("position_ok").equals("yes")) {
                tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));
                tvGetVerifyCode.setTextColor(ContextCompat.getColor(BondPhoneActivity.this, R.color.Gray_CCCCCC));
                tvGetVerifyCode.setEnabled(false);
                timeStart();
            }
        }
    }


    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_SET_ALIAS:
                // Tags are passed as null, and the outcome comes back to mAliasCallback.
                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                break;
        }
    }
}
