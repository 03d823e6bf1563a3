/*
 * Runs the settings screen, which shows the app version, cache size and seller-application state,
 * and links to message settings, background-run permission, web pages, password change, seller
 * sign-up, cache clearing, update checks and logout. onCreate only sets the layout; each onStart
 * rebinds every view and listener through initComponent and initResponseSetting, then initVariable
 * requests the seller state. Network calls go through CoreManager with a request code, and replies
 * come back to update, which switches on that code. Dialog fragments are opened by tag, and each
 * is checked first so that a second tap does not stack a duplicate.
 */
package com.obsalia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.dialogfragment.CommonDialogFragment5;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.dialogfragment.PromptNewVersionDialogFragment;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Select_Join_In;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataCleanManager;
import com.obsalia.util.MobileInfoUtils;
import com.obsalia.util.SDUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;

import java.util.HashMap;

public class SystemSettingActivity extends BaseNoLoadingActivity {
    /**
     * Bound in initComponent and written only by the POST_STORE_CENTIFICATION_WHAT branch of
     * update.
     */
    TextView tvSellerState;

    /**
     * Holds the logout confirmation so that onDestroy can dismiss it if it is still showing.
     */
    private CustomDialog customDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not wired here; onStart does that each time the screen becomes visible.
        setContentView(R.layout.activity_system_setting);
    }

    /**
     * Because onStart calls this, the version and cache-size labels are re-read every time the
     * screen comes back to the foreground.
     */
    public void initComponent() {
        //设置中心标题
        TextView tvCenterTitle = findViewById(R.id.tv_center_title);
        tvCenterTitle.setText(getResources().getString(R.string.setting_system));

        //当前版本
        ((TextView) findViewById(R.id.tv_current_version)).setText(CommonUtil.getVersionName());

        //标题返回按钮
        (findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //当前缓存
        ((TextView) findViewById(R.id.tv_cache_size)).setText(DataCleanManager.getApplicationData());
        //点击事件响应
        //消息接收设置
        findViewById(R.id.ll_message_receiver).setOnClickListener(view -> MessageReceiveConfigActivty.actionStart());
        //后台活动权限
        findViewById(R.id.ll_set_auto_run).setOnClickListener(v -> jumpStartInterface(SystemSettingActivity.this));
        //关于我们
        findViewById(R.id.ll_about_us).setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.about_us),
                CommonUtil.getUrlValue(this,70,UrlUtil.ABOUT_US)));
        //隐私协议
        findViewById(R.id.ll_privacy).setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.non_disclosure_agreement),String.format(UrlUtil.UrlRoot + UrlUtil.POST_SELECT_DOCUMENT_TYPE + "?docCode=privacy")));

        //平台经营状态
        tvSellerState = findViewById(R.id.tv_seller_state);

        //常见问题
        findViewById(R.id.ll_common_question).setOnClickListener(v -> CommonWebViewActivity.actionStart(getString(R.string.common_question),
                CommonUtil.getUrlValue(this,73,String.format(UrlUtil.SELECT_ARTICLE,"member"))));
        //意见建议
        findViewById(R.id.ll_suggestion).setOnClickListener(v -> goToActivity(SuggestionsActivity.class));
        // Runs last, so the exit button and the remaining rows are wired after the title, links
        // and seller-state label are bound.
        initResponseSetting();
    }

    /**
     * Shows a non-cancelable prompt whose positive button hands the given context to
     * MobileInfoUtils.jumpStartInterface. If building or showing the dialog throws, the exception
     * is caught and no prompt appears.
     */
    private void jumpStartInterface(Context mContext){

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.app_user_auto_start);
            builder.setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobileInfoUtils.jumpStartInterface(mContext);
                }
            });

            builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Non-cancelable means back or outside taps do nothing, so the user must pick one of
            // the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
        }


    }

    /**
     * Sends the user to the given screen only when Constant.MEMBERNAME is not blank. For example,
     * a blank member name turns a tap on suggestions into a LoginActivity launch instead.
     */
    private void goToActivity(Class c) {
        Intent intent = new Intent();
        if (StrUtil.isNotBlank(Constant.MEMBERNAME)) {
            intent.setClass(this, c);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * initComponent runs before initVariable so that tvSellerState is already bound when the
     * POST_STORE_CENTIFICATION_WHAT response arrives.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initComponent();
        initVariable();
    }

    /**
     * Posts memberName and memberId, but only when MEMBERID is not blank. A blank name is still
     * sent as long as an id exists. The reply is handled in update.
     */
    private void initVariable() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("memberId", Constant.MEMBERID);
        if (!StrUtil.isBlank(Constant.MEMBERID)) {
            CoreManager.sendJsonPost(UrlUtil.POST_STORE_CENTIFICATION_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_STORE_CENTIFICATION_WHAT), map);
        }

    }

    public void initResponseSetting() {

        // The exit button is hidden only when both the id and the name are blank. If either one is
        // set, the button stays and gets the logout listener.
        if (StrUtil.isBlank(Constant.MEMBERID)&&StrUtil.isBlank(Constant.MEMBERNAME)){
            findViewById(R.id.btn_exit).setVisibility(View.GONE);
        }else {
            //退出按钮
            (findViewById(R.id.btn_exit)).setOnClickListener(v -> {
                final CustomDialog.Builder builder=new CustomDialog.Builder(this);
                builder.setTitle(getString(R.string.hint))
                        .setContent(getString(R.string.confirm_to_log_out));
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                // The dialog is dismissed before the request is posted, so nothing
                                // is on screen while waiting. A failed logout reply leaves the
                                // user on this screen.
                                dialog.dismiss();
                                HashMap<String, String> params = new HashMap<String, String>();
                                // Logout sends only the member id. Local data is cleared later, in
                                // the POST_LOG_OUT_WHAT response branch.
                                params.put("memberId", Constant.MEMBERID);

                                CoreManager.sendJsonPost(UrlUtil.POST_LOG_OUT_WHAT, SystemSettingActivity.this, UrlUtil.getUrl(UrlUtil.POST_LOG_OUT_WHAT), params);
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.cancel),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // Stored in the field rather than a local so that onDestroy can reach it.
                customDialog = builder.create();
                customDialog.show();
            });
        }

        //推荐应用
        findViewById(R.id.ll_recommand_app).setOnClickListener(v -> {
            // Opens a fixed app-market page with a plain VIEW intent, with no login check.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.tuyin.jinfuapp");//应用市场app
            intent.setData(content_url);
            startActivity(intent);
        });

        //修改密码
        findViewById(R.id.ll_change_password).setOnClickListener(v -> {
            // Password change and seller sign-up are gated by CommonUtil.checkLogin2, unlike
            // suggestions, which are gated by goToActivity.
            if (CommonUtil.checkLogin2()){
                startActivity(new Intent(this, ChangePasswordActivity.class));
            }
        });

        //成为商家
        findViewById(R.id.ll_become_seller).setOnClickListener(v ->{
            if (CommonUtil.checkLogin2()){
                startActivity(new Intent(this, BecomeSellerActivity.class));
            }
        });

        //清除缓存
        findViewById(R.id.ll_delete_cache).setOnClickListener(v ->{
            //点击删除缓存
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
                // The entity carries the confirm dialog's title, body and the two button labels.
                // Here the cancel label is the first button and the confirm label is the second.
                Nmr_Common_Entity1 nmr_common_entity1 = new Nmr_Common_Entity1();
                nmr_common_entity1.setTitle(getString(R.string.confirm_delete_cache));
                nmr_common_entity1.setContent(getString(R.string.after_delete_cache));
                nmr_common_entity1.setBtnText1(getString(R.string.cancel));
                nmr_common_entity1.setBtnText2(getString(R.string.confirm));
                CommonDialogFragment3 commonDialogFragment3 = CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        // Clears data with the application-wide context and the SD root dir, shows
                        // the finish notice unless one is already present, then re-reads the size
                        // so the label reflects the cleared cache.
                        DataCleanManager.cleanApplicationData(StaticContext.CONTEXT, SDUtil.SDRootDir());
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", SystemSettingActivity.this)) {
                            CommonDialogFragment6 commonDialogFragment6 = CommonDialogFragment6.newInstance(getString(R.string.clean_finish));
                            CommonUtil.initDialogFragment(commonDialogFragment6, "CommonDialogFragment6", SystemSettingActivity.this);
                        }
                        ((TextView) findViewById(R.id.tv_cache_size)).setText(DataCleanManager.getApplicationData());
                    }
                }, nmr_common_entity1);
                CommonUtil.initDialogFragment(commonDialogFragment3, "CommonDialogFragment3", this);
            }
        });

        //更新
        findViewById(R.id.ll_update).setOnClickListener(v ->CoreManager.sendStringGet(UrlUtil.GET_UPDATE_APK_URL_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_UPDATE_APK_URL_WHAT)));
    }

    /**
     * Dispatches responses by request code: GET_UPDATE_APK_URL_WHAT is the update check,
     * POST_STORE_CENTIFICATION_WHAT the seller state and POST_LOG_OUT_WHAT the logout. A null feed
     * is ignored for every code.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // Checks run in order: the null feed, then the request code, then, for the seller state,
        // the feed type and a non-blank state.
        if (feed != null) {
            if (what == UrlUtil.GET_UPDATE_APK_URL_WHAT) {
                Nmr_UpdateApk updateApk = (Nmr_UpdateApk) feed;
                // An update is offered only when the URL and version are both non-blank and the
                // version, parsed as a double, exceeds CommonUtil.getVersionCode(). For example, a
                // version of "12" against code 11 prompts the user, while "11" against 11 takes
                // the else branch.
                if (updateApk != null&& StrUtil.isNotBlank(updateApk.getVersion_url())&&StrUtil.isNotBlank(updateApk.getVersion())&& Double.parseDouble(updateApk.getVersion()) > CommonUtil.getVersionCode()){
                    if (!CommonUtil.checkFragmentExist("PromptNewVersionDialogFragment", this)) {
                        Nmr_Common_Entity1 nmr_common_entity1 = new Nmr_Common_Entity1();
                        nmr_common_entity1.setTitle(getString(R.string.select_new_verison));
                        nmr_common_entity1.setBtnText1(getString(R.string.cancel));
                        nmr_common_entity1.setBtnText2(getString(R.string.update));
                        PromptNewVersionDialogFragment promptNewVersionDialogFragment = PromptNewVersionDialogFragment.newInstance(new OnDoubleButtonClickListener() {

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // Confirming passes the server's download URL to
                                // CommonDialogFragment5, whose install callback calls
                                // CommonUtil.installApp. Cancel does nothing.
                                if (!CommonUtil.checkFragmentExist("CommonDialogFragment5", SystemSettingActivity.this)) {
                                    CommonDialogFragment5 commonDialogFragment5 = CommonDialogFragment5.newInstance(updateApk.getVersion_url(), new CommonDialogFragment5.onInstallAppListener() {
                                        @Override
                                        public void onInstall() {
                                            CommonUtil.installApp(SystemSettingActivity.this);
                                        }
                                    });
                                    CommonUtil.initDialogFragment(commonDialogFragment5, "CommonDialogFragment5",SystemSettingActivity.this);
                                }
                            }
                        }, nmr_common_entity1, updateApk);
                        CommonUtil.initDialogFragment(promptNewVersionDialogFragment, "PromptNewVersionDialogFragment", this);
                    }
                }else {
                    // Any update reply that fails the version test ends here, including a blank
                    // URL or a version equal to the current code.
                    if(!CommonUtil.checkFragmentExist("CommonDialogFragment6",this)){
                        CommonDialogFragment6 commonDialogFragment6 = CommonDialogFragment6.newInstance(getString(R.string.has_new_version));
                        CommonUtil.initDialogFragment(commonDialogFragment6,"CommonDialogFragment6",this);
                    }
                }
            } else if (what == UrlUtil.POST_STORE_CENTIFICATION_WHAT) {
                // The type check means a reply of another class under this code is ignored instead
                // of failing the cast.
                if (feed instanceof Nmr_Select_Join_In){
                    Nmr_Select_Join_In single = (Nmr_Select_Join_In) feed;
                    if (StrUtil.isNotBlank(single.getJoininState())) {
                        // The state string is parsed as an integer and mapped to a label. For
                        // example, 0 gives not_applied, 10 gives applied, 20 gives verified, 30
                        // gives fail_to_pass and 40 gives pass_and_own_a_store.
                        switch (Integer.valueOf(single.getJoininState())) {
                            case 0:
                                tvSellerState.setText(StaticContext.CONTEXT.getText(R.string.not_applied));
                                break;
                            case 10:
                                tvSellerState.setText(StaticContext.CONTEXT.getText(R.string.applied));
                                break;
                            case 20:
                                tvSellerState.setText(StaticContext.CONTEXT.getText(R.string.verified));
                                break;
                            case 30:
                                tvSellerState.setText(StaticContext.CONTEXT.getText(R.string.fail_to_pass));
                                break;
                            case 40:
                                tvSellerState.setText(StaticContext.CONTEXT.getText(R.string.pass_and_own_a_store));
                                break;
                            // Any other value leaves the label showing whatever it already had.
                            default:
                                break;
                        }
                    }
                }
            }else if (what == UrlUtil.POST_LOG_OUT_WHAT) {
                // Only a successful reply clears shared data and moves to login. Finishing removes
                // this screen, so back does not return to the logged-out settings.
                if (feed.isFlag()) {
                    SharedUtil.clearData();
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                    this.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from staying attached to the window of a
        // destroyed activity.
        if (customDialog!=null&&customDialog.isShowing()){
            customDialog.dismiss();
        }
    }
}
