/*
 * Collects a six-digit payment password from an on-screen keypad and posts it to set, change or
 * recover the password, with the mode chosen by the "type" extra. Digits fill numbers and then
 * confirmNumbers, and each digit is echoed into the TextViews of layoutNumbers; a matching pair
 * calls loadData, which builds a form body and runs PwdAsyncTask. Changing first posts the old
 * password for verification, and recovery first waits for FindPayPwdActivity; both then switch
 * type to SET so the same set-and-confirm path runs. onPostExecute picks its handling by the url
 * it posted to.
 */
package com.obsalia.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment9;
import com.obsalia.dialogfragment.CommonLoadingDialogFragment;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.KeyboardUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrKeyboardView;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付密码界面
 */

public class PayPwdActivity extends BaseActivity {

    /**
     * The type extra and the type field hold these constants' names, and every mode check compares
     * strings with name(); in onCreate a value matching neither CHANGE nor FIND takes the SET
     * branch.
     */
    public enum PwdType{
        SET,
        CHANGE,
        FIND,
    }

    private NmrTitleBar2 nmrTitleBar;
    /**
     * Child i shows the digit at index i of whichever list is being filled, so the keypad logic
     * needs at least six TextView children here.
     */
    private LinearLayout layoutNumbers;
    private TextView tvTitle;
    // 第一次密码，第二次密码，旧密码
    private List<String> numbers = new ArrayList<>();
    /**
     * Filled only in the confirm stage of SET mode and compared with numbers by List.equals, which
     * needs the same digits in the same order.
     */
    private List<String> confirmNumbers = new ArrayList<>();
    /**
     * Empty until old-password verification succeeds; loadData and the confirm step both treat
     * non-empty as a change, adding oldPayPassword and choosing the update URL.
     */
    private List<String> oldNumbers = new ArrayList<>();
    /**
     * Set true once numbers reaches six digits in SET mode and never reset here, so later key
     * presses go to confirmNumbers.
     */
    private boolean isConfirmPwd; // 是否是确认密码过程
    /**
     * Set only when FindPayPwdActivity returns RESULT_OK, and makes the confirm step post to the
     * find URL even if oldNumbers is filled.
     */
    private boolean isFindPwd;
    /**
     * Starts as the launching extra and is overwritten with PwdType.SET.name() after verification
     * or recovery, which moves the keypad callbacks to the set-and-confirm branch.
     */
    public String type;
    /**
     * Shared by the 3000 ms delayed finish and the 2000 ms dialog dismissal.
     */
    private Handler mHandler = new Handler();

    /**
     * type is expected to be a PwdType name, since onCreate and the keypad callbacks compare it
     * with name().
     */
    public static void actionStart(String type) {
        Intent intent = new Intent(StaticContext.CONTEXT, PayPwdActivity.class);
        intent.putExtra("type", type);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);

        type = getIntent().getStringExtra("type");
        nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);

        NmrKeyboardView keyboardView = (NmrKeyboardView) findViewById(R.id.keyboard_view);
        // The listener reads layoutNumbers only when a key is pressed, which happens after
        // onCreate assigns it below, so registering the listener first does not matter.
        new KeyboardUtil(this, keyboardView, new KeyboardUtil.OnKeyDownListener() {
            @Override
            public void onDelete() {
                // Delete removes the last digit of the list being filled and blanks the slot at
                // the new size. For example, with three digits, index 2 is removed and child 2 is
                // cleared. An empty list is left alone.
                if (type.equals(PwdType.SET.name())) {
                    // 设置支付密码
                    if (!isConfirmPwd) {
                        if (CommonUtil.isNotEmpty(numbers)) {
                            numbers.remove(numbers.size() - 1);
                            TextView childText = (TextView) layoutNumbers.getChildAt(numbers.size());
                            childText.setText(null);
                        }
                    } else {
                        if (CommonUtil.isNotEmpty(confirmNumbers)) {
                            confirmNumbers.remove(confirmNumbers.size() - 1);
                            TextView childText = (TextView) layoutNumbers.getChildAt(confirmNumbers.size());
                            childText.setText(null);
                        }
                    }
                } else {
                    // 修改支付密码
                    if (CommonUtil.isNotEmpty(numbers)) {
                        numbers.remove(numbers.size() - 1);
                        TextView childText = (TextView) layoutNumbers.getChildAt(numbers.size());
                        childText.setText(null);
                    }
                }
            }

            @Override
            public void onNumbers(String num) {
                if (type.equals(PwdType.SET.name())) {
                    // 设置支付密码
                    if (!isConfirmPwd) {
                        // A full list ignores further digits; the new digit's slot is size - 1
                        // after adding, so the first digit goes to child 0.
                        if (numbers.size() != 6) {
                            numbers.add(num);
                            TextView childText = (TextView) layoutNumbers.getChildAt(numbers.size() - 1);
                            childText.setText(num);
                            // 如果长度达到6，则显示确认密码界面
                            if (numbers.size() == 6) {
                                // Switching stage before resetUI makes it show the confirm title
                                // and blank all slots, while numbers keeps its digits.
                                isConfirmPwd = true;
                                resetUI();
                            }
                        }
                    } else {
                        if (confirmNumbers.size() != 6) {
                            confirmNumbers.add(num);
                            TextView childText = (TextView) layoutNumbers.getChildAt(confirmNumbers.size() - 1);
                            childText.setText(num);
                            if (confirmNumbers.size() == 6) {
                                // 比较密码
                                if (numbers.equals(confirmNumbers)) {
                                    if (!isFindPwd) {
                                        // A non-empty oldNumbers means the old password was
                                        // verified earlier on this screen, so the call is an
                                        // update rather than a first set.
                                        if (CommonUtil.isNotEmpty(oldNumbers)) {
                                            // 修改支付密码
                                            loadData(UrlUtil.getUrl(UrlUtil.POST_UPDATE_PAY_PWD_WHAT));
                                        } else {
                                            // 设置支付密码
                                            loadData(UrlUtil.getUrl(UrlUtil.POST_SET_PAY_PWD_WHAT));
                                        }
                                    } else {
                                        // 找回支付密码
                                        loadData(UrlUtil.getUrl(UrlUtil.POST_FIND_PAY_PWD_WHAT));
                                    }
                                } else {
                                    // 弹窗密码不一致
                                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment9", PayPwdActivity.this)) {
                                        // On a mismatch, confirmNumbers stays full, so further
                                        // digits are ignored until deletes free slots; the dialog
                                        // is added only if none with this tag is present.
                                        CommonDialogFragment9 fragment9 = CommonDialogFragment9.newInstance(false,
                                                getString(R.string.pwd_different));
                                        CommonUtil.initDialogFragment(fragment9, "CommonDialogFragment9", PayPwdActivity.this);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 修改支付密码
                    if (numbers.size() != 6) {
                        numbers.add(num);
                        TextView childText = (TextView) layoutNumbers.getChildAt(numbers.size() - 1);
                        childText.setText(num);
                        // 修改密码，校验原密码成功显示设置密码界面
                        if (numbers.size() == 6) {
                            // In change mode, the sixth digit sends the entry straight to
                            // verification; the next step happens in onPostExecute.
                            loadData(UrlUtil.getUrl(UrlUtil.POST_VERIFY_PAY_PWD_WHAT));
                        }
                    }
                }
            }
        });
        layoutNumbers = (LinearLayout) findViewById(R.id.layout_numbers);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // CHANGE adds a title action that reuses request code 14, so a recovery started from here
        // ends in the same SET switch as FIND mode.
        if (type.equals(PwdType.CHANGE.name())) {
            // 修改支付密码
            nmrTitleBar.setText(getString(R.string.change_pay_pwd));
            nmrTitleBar.setRightText(getString(R.string.find_password));
            nmrTitleBar.setListener2(new OnTitleBarListener2() {
                @Override
                public void onRightClick() {
                    // 找回支付密码
                    Intent intent = new Intent(PayPwdActivity.this, FindPayPwdActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 14);
                }
            });
            tvTitle.setText(getString(R.string.please_verify_pay_pwd));
        } else if (type.equals(PwdType.FIND.name())) {
            // 找回支付密码
            Intent intent = new Intent(this, FindPayPwdActivity.class);
            // FIND shows this screen only after FindPayPwdActivity returns; this launch passes 1
            // where the CHANGE action passes 0.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 14);
        } else {
            // 设置支付密码
            resetUI();
        }
    }

    /**
     * Chooses the title from isConfirmPwd and blanks every slot view; it does not clear the digit
     * lists, so callers clear them when needed.
     */
    private void resetUI() {
        if (!isConfirmPwd) {
            tvTitle.setText(getString(R.string.please_set_pay_pwd));
        } else {
            tvTitle.setText(getString(R.string.please_confirm_pay_pwd));
        }

        // 清除界面上的输入数字
        clearNumberViews();
    }

    private void clearNumberViews() {
        for (int i = 0; i < layoutNumbers.getChildCount(); i++) {
            TextView textView = (TextView) layoutNumbers.getChildAt(i);
            textView.setText(null);
        }
    }

    /**
     * Joins the digits of numbers and Base64-encodes them with DEFAULT flags; for example,
     * [1,2,3,4,5,6] joins to "123456" before encoding. During verification numbers holds the old
     * password, otherwise the new one. The body is "oldPayPassword=…&" when oldNumbers is filled,
     * then memberName, URL-encoded, and memberPayPassWord.
     */
    private void loadData(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String num : numbers) {
            stringBuffer.append(num);
        }
        String base64Str = Base64.encodeToString(stringBuffer.toString().getBytes(), Base64.DEFAULT);
        // The buffer is reused, so it is emptied after each encoding to keep one value's digits
        // out of the next.
        stringBuffer.setLength(0);
        // 拼接旧支付密码
        if (CommonUtil.isNotEmpty(oldNumbers)) {
            for (String oldNum : oldNumbers) {
                stringBuffer.append(oldNum);
            }
            String oldPwd = Base64.encodeToString(stringBuffer.toString().getBytes(), Base64.DEFAULT);
            stringBuffer.setLength(0);
            stringBuffer.append("oldPayPassword=")
                    .append(oldPwd)
                    .append("&");
        }
        stringBuffer.append("memberName=")
                .append(Uri.encode(Constant.MEMBERNAME))
                .append("&memberPayPassWord=")
                .append(base64Str);

        PwdAsyncTask asyncTask = new PwdAsyncTask();
        // url and the body arrive in doInBackground as strings[0] and strings[1].
        asyncTask.execute(url, stringBuffer.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 14 comes from both FindPayPwdActivity launches; success enters SET mode
                // with isFindPwd set, so the confirm step posts to the find URL.
                case 14:
                    // 到设置密码界面
                    isFindPwd = true;
                    resetUI();
                    nmrTitleBar.setRightText(null);
                    nmrTitleBar.setText(getString(R.string.pay_pwd_setting));
                    type = PwdType.SET.name();
                    break;
            }
        } else if (resultCode == 1) {
            switch (requestCode) {
                case 14:
                    // 返回退出
                    finish();
                    break;
            }
        }
    }

    /**
     * Posts one request off the main thread and handles the result on it; the url saved in
     * doInBackground tells onPostExecute which call this was.
     */
    class PwdAsyncTask extends AsyncTask<String, Void, BaseFeed>{
        private CommonLoadingDialogFragment fragment;
        private CommonDialogFragment9 fragment9;
        private String url;

        @Override
        protected void onPreExecute() {
            // A new loading fragment is created on each run, but it is added only if none with
            // this tag is already present.
            fragment = new CommonLoadingDialogFragment();
            if (!CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", PayPwdActivity.this)) {
                CommonUtil.initDialogFragment(fragment, "CommonLoadingDialogFragment", PayPwdActivity.this);
            }
        }

        @Override
        protected BaseFeed doInBackground(String... strings) {
            // Any exception, whether from the post or the parse, yields null, which onPostExecute
            // treats as a network failure.
            BaseFeed feed = null;
            try {
                url = strings[0];
                JSONObject feedJsonObj = ConnUtil.postConn(strings[0], strings[1]);
                feed = JSON.parseObject(feedJsonObj.toString(), BaseFeed.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return feed;
        }

        @Override
        protected void onPostExecute(final BaseFeed baseFeed) {
            if (CommonUtil.checkFragmentExist("CommonLoadingDialogFragment", PayPwdActivity.this)) {
                fragment.dismissAllowingStateLoss();
            }
            if (baseFeed != null) {
                // Set, update and find responses share this handling.
                if (url.equals(UrlUtil.getUrl(UrlUtil.POST_SET_PAY_PWD_WHAT)) || url.equals(UrlUtil.getUrl(UrlUtil.POST_UPDATE_PAY_PWD_WHAT))
                        || url.equals(UrlUtil.getUrl(UrlUtil.POST_FIND_PAY_PWD_WHAT))) {
                    // 设置支付密码接口,更改支付密码
                    showDialog9(baseFeed.isFlag(), baseFeed.getInfo());
                    // 设置了支付密码，存储标识
                    if (baseFeed.isFlag()) {
                        // On success, the cached member in shared storage gets memberPayPassword
                        // "1", and the screen closes after 3000 ms, leaving the result dialog
                        // visible until then.
                        Nmr_Member nmr_member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
                        nmr_member.setMemberPayPassword("1");
                        SharedUtil.setObj("NMR_MEMBER", nmr_member);
                        // 关闭界面
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    } else {
                        // dialogFragment 2秒后消失
                        dismissDialog9Later();
                    }
                } else if (url.equals(UrlUtil.getUrl(UrlUtil.POST_VERIFY_PAY_PWD_WHAT))) {
                    // 校验原始密码
                    if (baseFeed.isFlag()) {
                        // 密码校验成功，显示设置新密码界面
                        resetUI();
                        // The verified digits are copied to oldNumbers before numbers is cleared,
                        // so loadData can later send them as oldPayPassword.
                        oldNumbers.addAll(numbers);
                        numbers.clear();
                        nmrTitleBar.setRightText(null);
                        nmrTitleBar.setText(getString(R.string.pay_pwd_setting));
                        type = PwdType.SET.name();
                    } else {
                        // 显示错误信息
                        showDialog9(baseFeed.isFlag(), baseFeed.getInfo());
                        // dialogFragment 2秒后消失
                        dismissDialog9Later();
                    }
                }
            } else {
                // 请求失败，清空本次输入以便重新输入
                if (isConfirmPwd) {
                    // Only the list for the current stage is cleared, so a failure in the confirm
                    // stage keeps the first entry.
                    confirmNumbers.clear();
                } else {
                    numbers.clear();
                }
                clearNumberViews();
                // The dismissal is scheduled only when this call showed the dialog, because
                // fragment9 is set only then.
                if (showDialog9(false, "网络请求失败，请重试")) {
                    // dialogFragment 2秒后消失
                    dismissDialog9Later();
                }
            }
        }

        /**
         * Shows the result dialog unless one is already showing; returns whether it was shown.
         */
        private boolean showDialog9(boolean flag, String info) {
            if (CommonUtil.checkFragmentExist("CommonDialogFragment9", PayPwdActivity.this)) {
                return false;
            }
            fragment9 = CommonDialogFragment9.newInstance(flag, info);
            CommonUtil.initDialogFragment(fragment9, "CommonDialogFragment9", PayPwdActivity.this);
            return true;
        }

        /**
         * dialogFragment 2秒后消失
         */
        private void dismissDialog9Later() {
            // Dismisses the fragment9 held by this task; the tag check skips the dismissal when no
            // dialog with that tag is present.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CommonUtil.checkFragmentExist("CommonDialogFragment9", PayPwdActivity.this)) {
                        fragment9.dismissAllowingStateLoss();
                    }
                }
            }, 2000);
        }
    }
}
