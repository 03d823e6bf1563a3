/*
 * Runs the login screen: the user signs in with phone and password, with phone and SMS code, or
 * through a WeChat or Weibo authorization that ends in an openId login. The phone and openId
 * logins go through CoreManager.sendStringPost and come back to update, which either sends an
 * unbound third-party account on to BondPhoneActivity or saves the member, queues the push alias
 * on the weak handler and leaves through loginSuccess. The third-party fields are set by
 * thirdLogin and read in update, so the latest thirdLogin call decides what a reply without
 * memberId does. The WeChat code arrives by a broadcast registered in onCreate and unregistered in
 * onDestroy, and the SMS code is sent only after the image check screen returns.
 */
package com.obsalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obsalia.activity.pay.wxpayutil.WxPayUtil;
import com.obsalia.activity.wallet.LoginImgVerificationActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.NmrImgVerificationBean;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.net.NetManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.TimeCount;
import com.obsalia.util.UrlUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 登录：手机号+密码登录、短信验证码快捷登录、微信/微博登录
 * <p>
 * Extras: "tokenOff" (the server reported the token as expired) and "offline" (the IM account was
 * logged in on another device) come from non-Activity callers after SharedUtil.clearData; both make
 * a successful login, or backing out, return to MainActivity, because the screens underneath were
 * opened with the old session. "initState" asks for a plain return to the calling screen, which
 * then rebuilds its own state from the new member, even after tokenOff or offline. A third-party
 * login whose account has no phone yet goes on to BondPhoneActivity; once that screen has written
 * the session, this one closes too.
 */
public class LoginActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Message code for setting the push alias, as in BondPhoneActivity.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * openIdType sent with a third-party login and passed on to BondPhoneActivity.
     */
    public static final String OPEN_ID_TYPE_WX = "1";
    public static final String OPEN_ID_TYPE_WB = "2";

    /**
     * SMS type of the quick login code, next to 10 (register), 30 (find password), 40 (change
     * password) and 60 (bind phone).
     */
    private static final String SMS_TYPE_FAST_LOGIN = "20";

    /**
     * Placeholder of the WeChat app secret that the access-token URL takes.
     */
    private static final String WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    /**
     * Action of the broadcast that carries the WeChat authorization code; the receiver for it
     * exists only between registerWxLoginReceiver in onCreate and unregisterReceiver in onDestroy.
     */
    private static final String ACTION_WX_LOGIN = "com.obberex.obsalia.WX_LOGIN";
    /**
     * Signature permission of the manifest: below Android 13 only this app may send ACTION_WX_LOGIN.
     */
    private static final String PERMISSION_WX_LOGIN = "com.obberex.obsalia.permission.WX_LOGIN";

    private RadioGroup rgLoginType;
    private EditText etPhoneNumber, etPassword, etVerifyCode;
    private CheckBox cbPasswordReadable;
    private View layoutPassword, layoutVerifyCode;
    private TextView tvGetVerifyCode, tvForgetPassword;
    private Button btnLogin;

    /**
     * Read once from the launching intent; together they decide in loginSuccess and goBack whether
     * MainActivity is started before this screen finishes.
     */
    private boolean isTokenOff, isOffline, isInitState;
    /**
     * true while the quick (SMS code) login is selected.
     */
    private boolean isFastLogin;

    /**
     * Kept so that onDestroy can cancel the running countdown and its ticks stop writing to
     * tvGetVerifyCode.
     */
    private TimeCount timeCount;
    /**
     * Messages posted here come back to handlerMessage; the handler only holds this activity
     * weakly.
     */
    private HandlerUtils.WeakHandler mWeakHandler;
    private WxLoginReceiver wxLoginReceiver;

    // 第三方登录信息，未绑定手机时带到绑定页面
    private String openId, openIdType, nickName, headImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        mWeakHandler = new HandlerUtils.WeakHandler(this);
        isTokenOff = getIntent().getBooleanExtra("tokenOff", false);
        isOffline = getIntent().getBooleanExtra("offline", false);
        isInitState = getIntent().getBooleanExtra("initState", false);
        initComponent();
        // Registered before the user can tap the WeChat icon, so the code broadcast sent after
        // returning from WeChat reaches this instance.
        registerWxLoginReceiver();
        showReason();
    }

    private void initComponent() {
        findViewById(R.id.img_back).setOnClickListener(v -> goBack());
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getString(R.string.login_title));
        // 注册：注册页完成后会重新打开登录页，所以这里关闭本页
        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setText(getString(R.string.register));
        tvRightTitle.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });

        rgLoginType = (RadioGroup) findViewById(R.id.rg_login_type);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etPassword = (EditText) findViewById(R.id.et_password);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        cbPasswordReadable = (CheckBox) findViewById(R.id.cb_password_readable);
        layoutPassword = findViewById(R.id.layout_password);
        layoutVerifyCode = findViewById(R.id.layout_verify_code);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        btnLogin = (Button) findViewById(R.id.btn_login);

        // 上次登录的手机号
        String lastName = SharedUtil.getPreferStr("username");
        // Only a non-blank stored name is filled in, with the cursor after its last character,
        // e.g. an 11-digit number gives selection 11.
        if (StrUtil.isNotBlank(lastName)) {
            etPhoneNumber.setText(lastName);
            etPhoneNumber.setSelection(lastName.length());
        }

        rgLoginType.setOnCheckedChangeListener((group, checkedId) -> {
            isFastLogin = checkedId == R.id.rb_fast_login;
            layoutPassword.setVisibility(isFastLogin ? View.GONE : View.VISIBLE);
            layoutVerifyCode.setVisibility(isFastLogin ? View.VISIBLE : View.GONE);
            tvForgetPassword.setVisibility(isFastLogin ? View.GONE : View.VISIBLE);
        });
        // Checking the password button fires the listener set just above, so this call sets the
        // first visibility of the password, code and forgot-password views and leaves isFastLogin
        // false; the listener must be attached before it.
        rgLoginType.check(R.id.rb_password_login);

        cbPasswordReadable.setOnClickListener(v -> {
            if (cbPasswordReadable.isChecked()) {
                // The visible-password variation shows the characters; the else branch restores
                // the text class with the password variation, which hides them again.
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Keeps the cursor after the last typed character once the input type has changed.
            etPassword.setSelection(etPassword.getText().length());
        });

        tvGetVerifyCode.setOnClickListener(v -> {
            if (!Constant.isMobileNO(etPhoneNumber.getText().toString())) {
                AppToast.showToast(getString(R.string.phone_wrong));
            } else {
                getSms();
            }
        });

        tvForgetPassword.setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));

        btnLogin.setOnClickListener(v -> verifyData());

        findViewById(R.id.iv_wx_login).setOnClickListener(v -> wxLogin());
        findViewById(R.id.iv_wb_login).setOnClickListener(v -> wbLogin());
    }

    /**
     * Tells why the screen opened: an expired token is a toast, a login on another device a
     * dialog that closes by itself.
     */
    private void showReason() {
        if (isOffline) {
            // The tag check keeps a second offline dialog from being added while one with that tag
            // is already shown.
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", this)) {
                CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.login_other_device)),
                        "CommonDialogFragment6", this);
            }
        } else if (isTokenOff) {
            AppToast.showToast(getString(R.string.login_token_off));
        }
    }

    // 请求图片验证码，验证通过后发送快捷登录短信
    private void getSms() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", etPhoneNumber.getText().toString().trim());
        // The reply is cast to NmrImgVerificationBean and passed whole under "phone", with SMS
        // type 20 and the trimmed number; request code 2051 ties the result to onActivityResult.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.LOGIN_VALIDATA_IMG, NmrImgVerificationBean.class, UrlUtil.getUrl(UrlUtil.LOGIN_VALIDATA_IMG), map, feed -> {
            NmrImgVerificationBean bean = (NmrImgVerificationBean) feed;
            Intent intent = new Intent(LoginActivity.this, LoginImgVerificationActivity.class);
            intent.putExtra("phone", bean);
            intent.putExtra("type", SMS_TYPE_FAST_LOGIN);
            intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
            startActivityForResult(intent, 2051);
        });
    }

    private void timeStart() {
        timeCount = new TimeCount(new TimeCount.MyTime() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetVerifyCode != null) {
                    // Seconds come from integer division, so 59999 ms left shows 59.
                    tvGetVerifyCode.setText(getString(R.string.try_again_get_code) + millisUntilFinished / 1000 + getString(R.string.sec));
                }
            }

            @Override
            public void onFinish() {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.setText(getString(R.string.get_sms_code));
                    // Undoes what onActivityResult set: green color, normal text and the button
                    // enabled again.
                    tvGetVerifyCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.Green_00A653_80));
                    tvGetVerifyCode.setEnabled(true);
                }
            }
        });
        timeCount.start();
    }

    /**
     * Checks stop at the first failure with one toast: phone, then password or SMS code.
     */
    private void verifyData() {
        String phone = etPhoneNumber.getText().toString().trim();
        if (StrUtil.isBlank(phone)) {
            AppToast.showToast(getString(R.string.phone_number_not_empty));
            return;
        }
        if (!Constant.isMobileNO(phone)) {
            AppToast.showToast(getString(R.string.phone_wrong));
            return;
        }
        if (isFastLogin) {
            if (StrUtil.isBlank(etVerifyCode.getText().toString())) {
                AppToast.showToast(getString(R.string.sms_code_not_empty));
                return;
            }
        } else if (StrUtil.isBlank(etPassword.getText().toString())) {
            AppToast.showToast(getString(R.string.password_not_empty));
            return;
        }
        CommonUtil.controlView(btnLogin);
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberName", phone);
        // Both the code login and the password login carry the device id when one is known.
        putDeviceId(mapData);
        if (isFastLogin) {
            mapData.put("authCode", etVerifyCode.getText().toString().trim());
            CoreManager.sendStringPost(UrlUtil.POST_FAST_LOGIN_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_FAST_LOGIN_WHAT), mapData);
        } else {
            // Base64.DEFAULT, as the register and password screens send passwords.
            mapData.put("memberPassword", Base64.encodeToString(etPassword.getText().toString().getBytes(), Base64.DEFAULT));
            // Example: the password "abc" is sent as "YWJj" followed by the line break that
            // Base64.DEFAULT appends.
            CoreManager.sendStringPost(UrlUtil.POST_LOGIN_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_LOGIN_WHAT), mapData);
        }
    }

    /**
     * member_device_id: the stored registration id, else JPush's, as registrationId + "_0".
     */
    private void putDeviceId(Map<String, String> mapData) {
        // Stored id first, JPush's only when the stored one is blank; if both are blank the key is
        // left out. Example: "abc123" is sent as "abc123_0".
        String registrationId = SharedUtil.getPreferStr("registration_id");
        if (StrUtil.isBlank(registrationId)) {
            registrationId = JPushInterface.getRegistrationID(this);
        }
        if (StrUtil.isNotBlank(registrationId)) {
            mapData.put("member_device_id", registrationId + "_0");
        }
    }

    /**
     * 第三方登录：账号已绑定手机号时服务器返回会员信息，否则返回不带memberId的data，转到绑定手机页面
     */
    private void thirdLogin(String openId, String openIdType, String nickName, String headImageUrl) {
        // Saved before the request so that update can build the BondPhoneActivity intent when the
        // reply has no memberId.
        this.openId = openId;
        this.openIdType = openIdType;
        this.nickName = nickName;
        this.headImageUrl = headImageUrl;
        Map<String, String> mapData = new HashMap<>();
        mapData.put("openId", openId);
        mapData.put("openIdType", openIdType);
        putDeviceId(mapData);
        // Same request code as the password login, so update tells the two apart only by memberId
        // and the saved openId.
        CoreManager.sendStringPost(UrlUtil.POST_LOGIN_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_LOGIN_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Other request codes and null feeds do nothing here.
        if ((what == UrlUtil.POST_LOGIN_WHAT || what == UrlUtil.POST_FAST_LOGIN_WHAT) && feed != null) {
            // A failure with a message was already shown by CoreManager and arrives as null.
            if (!feed.isFlag() || !(feed instanceof Nmr_Member)) {
                return;
            }
            Nmr_Member nmrMember = (Nmr_Member) feed;
            if (nmrMember.getMemberId() == null) {
                // 第三方账号未绑定手机
                if (StrUtil.isNotBlank(openId)) {
                    Intent intent = new Intent(this, BondPhoneActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("openIdType", openIdType);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("headImageUrl", headImageUrl);
                    startActivity(intent);
                }
                // Without a saved openId a reply with no memberId is dropped and the screen stays
                // as it is.
                return;
            }
            // 以用户ID作为别名
            setAlias(String.valueOf(nmrMember.getMemberId()));
            BondPhoneActivity.saveMember(this, nmrMember);
            loginSuccess();
        }
    }

    /**
     * After tokenOff or offline (without initState) the app restarts from the main screen;
     * otherwise the caller underneath is shown again.
     */
    private void loginSuccess() {
        // Example: tokenOff true and initState false start MainActivity and then finish; with
        // initState true only finish runs.
        if ((isTokenOff || isOffline) && !isInitState) {
            goMainPage();
        }
        finish();
    }

    private void goBack() {
        if ((isTokenOff || isOffline) && !isInitState) {
            goMainPage();
        }
        finish();
    }

    private void goMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes the screens above an existing MainActivity and hands
        // this intent to it instead of making a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key acts; repeats go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // BondPhoneActivity writes the session and closes; the login is then complete here too.
        if (CommonUtil.checkLogin()) {
            loginSuccess();
        }
    }

    /*******************************************************************************************
     * 微信登录：WXEntryActivity把授权code以广播com.obberex.obsalia.WX_LOGIN发出
     *******************************************************************************************/

    private void wxLogin() {
        IWXAPI api = WxPayUtil.newInstance().getApi();
        if (!api.isWXAppInstalled()) {
            AppToast.showToast(getString(R.string.wx_not_install));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope is what lets getWxUserInfo read the nickname and avatar later.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    private void registerWxLoginReceiver() {
        wxLoginReceiver = new WxLoginReceiver();
        IntentFilter filter = new IntentFilter(ACTION_WX_LOGIN);
        // From API 33, RECEIVER_NOT_EXPORTED keeps the receiver internal to the app; older
        // versions rely on the permission passed below.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter, PERMISSION_WX_LOGIN, null);
        }
    }

    class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or blank code is ignored without a toast.
            String code = intent.getStringExtra("code");
            if (StrUtil.isNotBlank(code)) {
                getWxAccessToken(code);
            }
        }
    }

    // 用code换取access_token和openid
    private void getWxAccessToken(String code) {
        // The three format arguments fill the URL in order: app id, secret, then the code.
        String url = String.format(UrlUtil.WX_GET_ACCESS_TOKEN_URL, WxPayUtil.APP_ID, WX_APP_SECRET, code);
        sendGet(url, response -> {
            JSONObject object = JSON.parseObject(response);
            String accessToken = object.getString("access_token");
            String wxOpenId = object.getString("openid");
            if (StrUtil.isBlank(accessToken) || StrUtil.isBlank(wxOpenId)) {
                AppToast.showToast(getString(R.string.third_login_fail));
                return;
            }
            getWxUserInfo(accessToken, wxOpenId);
        });
    }

    private void getWxUserInfo(String accessToken, String wxOpenId) {
        sendGet(String.format(UrlUtil.WX_GET_USER_INFO_URL, accessToken, wxOpenId), response -> {
            JSONObject object = JSON.parseObject(response);
            // A missing nickname or headimgurl comes through as null and is passed on as it is.
            thirdLogin(wxOpenId, OPEN_ID_TYPE_WX, object.getString("nickname"), object.getString("headimgurl"));
        });
    }

    /*******************************************************************************************
     * 微博登录：授权返回uid和access_token，再取用户昵称和头像
     *******************************************************************************************/

    private void wbLogin() {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        if (!umShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
            AppToast.showToast(getString(R.string.wb_not_install));
            return;
        }
        umShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Either value missing, including a null map, ends with the failure toast instead
                // of the user info request.
                String uid = data == null ? null : data.get("uid");
                String accessToken = data == null ? null : data.get("access_token");
                if (StrUtil.isBlank(uid) || StrUtil.isBlank(accessToken)) {
                    AppToast.showToast(getString(R.string.third_login_fail));
                    return;
                }
                // Token first, then uid, in the order that WB_GET_USER_INFO_URL's placeholders
                // expect.
                getWbUserInfo(accessToken, uid);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                AppToast.showToast(getString(R.string.third_login_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AppToast.showToast(getString(R.string.user_cancel));
            }
        });
    }

    private void getWbUserInfo(String accessToken, String uid) {
        sendGet(String.format(UrlUtil.WB_GET_USER_INFO_URL, accessToken, uid), response -> {
            JSONObject object = JSON.parseObject(response);
            thirdLogin(uid, OPEN_ID_TYPE_WB, object.getString("screen_name"), object.getString("profile_image_url"));
        });
    }

    interface OnGetListener {
        void onResponse(String response);
    }

    /**
     * GET on the WeChat / Weibo open APIs; their answers are not in the app's envelope.
     */
    private void sendGet(String url, OnGetListener listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            // Replies that arrive after finish are dropped, so they cannot start a login on a
            // closing screen.
            if (isFinishing()) {
                return;
            }
            // A body that does not parse, or parses to null, throws inside the listener and ends
            // here with the failure toast.
            try {
                listener.onResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                AppToast.showToast(getString(R.string.third_login_fail));
            }
        }, error -> AppToast.showToast(getString(R.string.server_fail)));
        // The URL also serves as the request's tag in the queue.
        NetManager.getInstance().addToRequestQueue(request, url);
    }

    /*******************************************************************************************
     * 推送别名，与BondPhoneActivity相同：6002时60秒后重试
     *******************************************************************************************/

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code == 6002) {
                // The retry carries the alias from the callback and goes through the weak handler
                // 60000 ms later, which calls setAliasAndTags again.
                mWeakHandler.sendMessageDelayed(mWeakHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
            }
        }
    };

    private void setAlias(String alias) {
        mWeakHandler.sendMessage(mWeakHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_SET_ALIAS:
                // Tags are null, so only the alias is sent; mAliasCallback decides on a retry.
                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so that the Weibo authorization started in wbLogin receives
        // its answer.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 图片验证通过后短信已发出，开始倒计时
        if (resultCode == RESULT_OK && requestCode == 2051 && data != null) {
            // Both RESULT_OK and "yes" are needed before the countdown starts; any other result
            // leaves the button enabled.
            if ("yes".equals(data.getStringExtra("position_ok"))) {
                // The button is greyed and disabled first, so it cannot send a second code during
                // the 60 seconds.
                tvGetVerifyCode.setText(getString(R.string.try_again_sixty_sec));
                tvGetVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.Gray_CCCCCC));
                tvGetVerifyCode.setEnabled(false);
                timeStart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before registerWxLoginReceiver ran.
        if (wxLoginReceiver != null) {
            unregisterReceiver(wxLoginReceiver);
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
