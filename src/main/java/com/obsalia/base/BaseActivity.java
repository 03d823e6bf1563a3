/*
 * Base screen that ties each subclass to shared app plumbing. It publishes itself as
 * StaticContext.CONTEXT from onCreate and onStart, and restores the application context on
 * destroy. String GET and POST requests go to CoreManager with this activity as the observer,
 * which detaches again on stop. Splash and main screens also listen for an update broadcast, whose
 * payload drives judgeNewVersion through a prompt, a storage-permission check under request code
 * 165 and a download dialog. The class also owns one loading dialog, hides the keyboard on taps
 * outside a focused EditText, and swallows a second ACTION_DOWN that comes within one second.
 */
package com.obsalia.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.obberex.obsalia.listener.OnDataLoadingListener;
import com.obsalia.activity.SplashActivity;
import com.obsalia.dialogfragment.CommonDialogFragment5;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.dialogfragment.PromptNewVersionDialogFragment;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.instance.CrashHandler;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.net.listener.NetObserver;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.StrUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements NetObserver,
        OnDataLoadingListener {
    protected FragmentManager fragmentManager;
    /**
     * Single loading dialog, non-null while shown, so showDialog and showDialog2 never stack a
     * second one; dismissDialog clears it.
     */
    protected CommonLoadingDialogFragment loadingDialog;
    /**
     * Registered in init only for SplashActivity or MainActivity and null otherwise, which
     * onDestroy checks before unregistering.
     */
    CheckNewVersionReceiver newVersionReceiver;
    /**
     * Update info from the latest broadcast, read by judgeNewVersion and by the dialog callbacks.
     */
    Nmr_UpdateApk nmrUpdateApk;
    /**
     * True while an update prompt or download dialog is up; set false on cancel, after an install
     * attempt and at the start of downloadApk.
     */
    protected boolean isShowNewVersion;
    /**
     * Static, so all BaseActivity instances share it: true between onResume and onPause of
     * whichever activity ran last.
     */
    public static boolean isResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on each start so the visible activity, not the last one created, is the global
        // context.
        StaticContext.CONTEXT = this;
        AppLog.e("StaticContext.CONTEXT-------------->" + StaticContext.CONTEXT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newVersionReceiver != null) {
            unregisterReceiver(newVersionReceiver);
        }
        fragmentManager = null;
        // Reset only if this activity still owns the global context, so a newer activity's value
        // is left alone and no destroyed activity stays referenced.
        if (StaticContext.CONTEXT == this) {
            StaticContext.CONTEXT = getApplicationContext();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Request callbacks stop reaching this screen once it is hidden, and any loading dialog
        // closes with it.
        CoreManager.removeObserver(this);

        dismissDialog();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        StaticContext.CONTEXT = this;
        if (AppLog.DEBUG) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
        // CONTEXT was just set to this, so the test is on this activity's own type.
        if (StaticContext.CONTEXT instanceof SplashActivity || StaticContext.CONTEXT instanceof MainActivity) {
            registerNewVersionReveiver();
        }
    }

    private void registerNewVersionReveiver() {
        newVersionReceiver = new CheckNewVersionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obberex.obsalia.CHECK_NEW_VERSION");
        registerReceiver(newVersionReceiver, filter);
        AppLog.e("========注册升级检测广播========");
    }

    public void showDialog() {
        // The isFinishing check keeps a dialog from being added to an activity that is closing.
        if (null == loadingDialog && !isFinishing()) {
            loadingDialog = new CommonLoadingDialogFragment();
            CommonUtil.initDialogFragment(loadingDialog, "CommonLoadingDialogFragment", BaseActivity.this);
        }
    }

    public void dismissDialog() {
        // Dismissed with state loss allowed because this also runs from onStop; while finishing,
        // the reference is kept.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * Same as showDialog but passes R.string.smping as the dialog's text argument and skips the
     * isFinishing check.
     */
    public void showDialog2() {
        if (null == loadingDialog) {
            loadingDialog = new CommonLoadingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", getString(R.string.smping));
            loadingDialog.setArguments(bundle);
            CommonUtil.initDialogFragment(loadingDialog, "CommonLoadingDialogFragment", BaseActivity.this);
        }
    }

    @Override
    public void onStringPost(int what, String methodName, Map<String, String> params) {
        CoreManager.sendStringPost(what, this, methodName, params);
    }

    @Override
    public void onStringPost(int what, String methodName) {
        // Sends an empty, non-null parameter map.
        CoreManager.sendStringPost(what, this, methodName, new HashMap<>());
    }

    @Override
    public void onStringGet(int what, String methodName) {
        CoreManager.sendStringGet(what, this, methodName);
    }

    /**
     * Empty hook for network results; subclasses override it and tell responses apart by the what
     * code.
     */
    @Override
    public void update(int what, BaseFeed feed) {

    }

    protected void judgeNewVersion() {

        // A null payload or a blank URL or version is treated as up to date and only logs.
        if (nmrUpdateApk != null && StrUtil.isNotBlank(nmrUpdateApk.getVersion_url()) && StrUtil.isNotBlank(nmrUpdateApk.getVersion())) {

            // The remote version is parsed as a number and compared with the installed version
            // code: "12" becomes 12.0, which exceeds an installed 11 and shows the prompt, while
            // "11" does not.
            if (Double.parseDouble(nmrUpdateApk.getVersion()) > CommonUtil.getVersionCode()) {
                AppLog.e(StaticContext.CONTEXT + "========app不是最新版本需要更新========");

                // The tag check keeps a repeated broadcast from adding a second prompt.
                if (!CommonUtil.checkFragmentExist("PromptNewVersionDialogFragment", BaseActivity.this)) {
                    isShowNewVersion = true;
                    Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                    entity1.setTitle(getString(R.string.select_new_verison));
                    entity1.setBtnText1(getString(R.string.cancel));
                    entity1.setBtnText2(getString(R.string.update));
                    CommonUtil.initDialogFragment(PromptNewVersionDialogFragment.newInstance(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {
                            isShowNewVersion = false;
                            // Area code "2" passes isExit true to the hook; any other area code
                            // passes false.
                            newVersionCancel("2".equals(nmrUpdateApk.getArea_code()) ? true : false);
                        }

                        @Override
                        public void onSure() {
                            String[] permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            };
                            // If a storage permission is missing, it is requested under code 165,
                            // and the download resumes from onRequestPermissionsResult instead of
                            // here.
                            if (!checkPermission(permissions, 165)) {
                                return;
                            }

                            downloadApk();
                        }
                    }, entity1, nmrUpdateApk), "PromptNewVersionDialogFragment", BaseActivity.this);
                }
            } else {
                AppLog.e(StaticContext.CONTEXT + "========app为最新版本不需要更新========");
            }

            return;
        }
        AppLog.e(StaticContext.CONTEXT + "========app为最新版本不需要更新========");

    }

    private void downloadApk() {
        // Cleared first, then set true only when a new download dialog is actually added.
        isShowNewVersion = false;
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment5", BaseActivity.this)) {
            isShowNewVersion = true;
            CommonUtil.initDialogFragment(CommonDialogFragment5.newInstance(nmrUpdateApk.getVersion_url(), new CommonDialogFragment5.onInstallAppListener() {
                @Override
                public void onInstall() {
                    // A false install result is handled like a cancel, with the same area-code
                    // rule for isExit.
                    boolean isInstall = CommonUtil.installApp(BaseActivity.this);
                    isShowNewVersion = false;
                    if (!isInstall) {
                        newVersionCancel("2".equals(nmrUpdateApk.getArea_code()) ? true : false);
                    }
                }
            }), "CommonDialogFragment5", BaseActivity.this);
        }
    }

    /**
     * No-op hook run when the update is declined or installApp returns false; subclasses override
     * it.
     */
    protected void newVersionCancel(boolean isExit) {

    }

    public class CheckNewVersionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the stored update info, which is null if the extra is
            // absent, and judgeNewVersion treats null as up to date.
            nmrUpdateApk = (Nmr_UpdateApk) intent.getSerializableExtra("newVersion");
            judgeNewVersion();
        }
    }

    /**
     * 双击事件判断
     */
    long lastClickTime = 0l;

    /**
     * Returns true for a tap within 1000 ms of the stored baseline, where zero means no tap is
     * recorded yet. The baseline moves only on a slow tap, so taps 600 and 900 ms after the first
     * both count as fast, while a tap at 1200 ms returns false and becomes the new baseline.
     */
    boolean isFastDoubleClick() {
        boolean isFastCLick = false;
        long currentTime = System.currentTimeMillis();
        if (0 == lastClickTime) {
            lastClickTime = currentTime;
        } else {
            long diff = currentTime - lastClickTime;
            if (diff <= 1000) {
                isFastCLick = true;
            } else {
                lastClickTime = currentTime;
            }
        }
        return isFastCLick;
    }

    /**
     * 是否触摸在指定view上面,对某个控件过滤
     *
     * @param view
     * @param event
     * @return
     */
    private boolean isHideInput(View view, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies strictly outside its
        // window-relative box; a touch exactly on its border counts as outside.
        if (view != null && view instanceof EditText) {
            int location[] = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left
                    + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    private void HideSoftInput(IBinder token, View view, MotionEvent ev) {
        // Without a window token nothing is hidden and the cancel hook is not called.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            cancel(view, ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken(), v, ev);
                // Clearing the baseline makes the next check record this tap as a fresh start, so
                // the tap that closes the keyboard is never swallowed.
                lastClickTime = 0l;
            }
            //是否是双击
            if (isFastDoubleClick()) {
                // Consuming the down event keeps it from reaching any view, so the second tap of a
                // quick pair does nothing.
                return true;
            }
        }
        // A drag or a cancelled gesture clears the baseline so it does not count toward the next
        // tap.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            lastClickTime = 0l;
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastClickTime = 0l;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty hook called after an outside tap hides the keyboard, with the focused view and the
     * down event.
     */
    public void cancel(View view, MotionEvent ev) {

    }

    /**
     * Returns true when every permission is granted or the device is below API 23, where nothing
     * is checked. Otherwise it requests only the missing ones under permissionskey and returns
     * false, and the answer goes to onRequestPermissionsResult of the activity in
     * StaticContext.CONTEXT, which must be an Activity.
     */
    public boolean checkPermission(String[] permissions, int permissionskey) {
        boolean flag = true;
        List<String> tmplist = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//验证权限
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(StaticContext.CONTEXT, s) != PackageManager.PERMISSION_GRANTED) {
                    tmplist.add(s);
                    flag = false;
                }
            }
            if (!flag) {
                ActivityCompat.requestPermissions((Activity) StaticContext.CONTEXT,
                        tmplist.toArray(new String[tmplist.size()]), permissionskey);
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as from an interrupted request, counts as not granted.
        boolean allGranted = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // Only code 165, the update download, is resumed here; a denial under any code shows
            // the need-permission toast.
            if (requestCode == 165) {
                downloadApk();
            }
        } else {
            AppToast.showToast(getString(R.string.need_permission));
        }
    }
}
