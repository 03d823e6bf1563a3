/*
 * Screen for confirming a scan-code login. A caller starts it through actionStart with a seller
 * name and password as intent extras. Pressing confirm sends those values with the stored token to
 * the login-notify URL, while back and cancel only close the screen. Whatever the server answers,
 * its message is shown and the screen closes; on failure the login screen is opened as well.
 */
package com.obberex.obsalia.activity.v2.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

/**
* Description:scan code login
*
*/

public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * The extra keys "sellerPwd" and "sellerName" must match the keys loadData reads. A null
     * argument comes back as null, so loadData stops at its empty check.
     */
    public static void actionStart(Activity activity, String sellerPwd, String sellerName) {
        Intent intent = new Intent(activity, CodeLoginActivity.class);
        intent.putExtra("sellerPwd", sellerPwd);
        intent.putExtra("sellerName", sellerName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        // Binding must follow setContentView so the annotated fields find their views. Otherwise
        // the title calls below would run on null fields.
        ButterKnife.bind(this);
        tvCenterTitle.setText("扫码登录");
        tvRightTitle.setVisibility(View.GONE);
    }

    /**
     * Back and cancel both just finish the activity, and only the confirm button starts a network
     * request.
     */
    @OnClick({R.id.img_back, R.id.btn_sure, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_sure://sure
                loadData();
                break;
            case R.id.btn_cancel://cancel
                finish();
                break;
        }
    }

    /**
     * code login request
     */
    private void loadData() {
        String sellerPwd = getIntent().getStringExtra("sellerPwd");
        String sellerName = getIntent().getStringExtra("sellerName");
        // An empty seller name or password shows a message instead of sending a request.
        if (TextUtils.isEmpty(sellerName) || TextUtils.isEmpty(sellerPwd)) {
            AppToast.showToast("扫码登录信息缺失");
            return;
        }
        // When checkLogin2 returns false, nothing is sent, no message is shown and the screen
        // stays open.
        if (CommonUtil.checkLogin2()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("sellerName", sellerName);
            map.put("sellerPwd", sellerPwd);
            // The token is read from the shared Constant field at the moment of the request, not
            // kept by this screen.
            map.put("token", Constant.TOKEN);
            // Request code LOGIN_NOTIFY picks both the request and its URL, so the two arguments
            // must stay in step.
            AsyncInstance.getInstance().sendDataNew(this, UrlUtil.LOGIN_NOTIFY, BaseFeed
                    .class, UrlUtil.getUrl
                    (UrlUtil.LOGIN_NOTIFY), map, new AsyncInstance.OnServerDataListener1() {
                @Override
                public void onSuccess(BaseFeed baseFeed) {
                    AppToast.showToast(baseFeed.getInfo());
                    finish();
                }

                @Override
                public void onFail(BaseFeed baseFeed) {
                    // On failure this screen closes and the login screen is started from the
                    // application-wide context rather than from this activity.
                    AppToast.showToast(baseFeed.getInfo());
                    finish();
                    Intent intent = new Intent(StaticContext.CONTEXT, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
