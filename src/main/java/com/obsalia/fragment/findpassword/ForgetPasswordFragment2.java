/*
 * Creates the fragment through newInstance, which stores the member name and the previous step's
 * lookup result in its arguments. On activity creation the views are looked up first and the
 * arguments read second, because reading them may hide the name row found in initComponent. The
 * finish button posts the form. For a matching reply, update shows the server message and, on
 * success, saves the member name and returns to the login screen.
 */
package com.obsalia.fragment.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obberex.obsalia.R;
import com.obsalia.activity.LoginActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.entity.Nmr_FindAddress;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of the password reset: posts the new password (and the name when the address is "1")
 * as request POST_CONFIRM_PASSWORD_WHAT, then returns to login on success.
 */
public class ForgetPasswordFragment2 extends BaseNoLoadingFragment {

    private View view;
    private EditText etName;
    private EditText etPassword;
    private Button btnFinish;

    String memberName;
    Nmr_FindAddress nmrFindAddress;
    private LinearLayout layoutCommonUseConsignee;

    public static ForgetPasswordFragment2 newInstance(String memberName, Nmr_FindAddress nmrFindAddress) {
        ForgetPasswordFragment2 fragment = new ForgetPasswordFragment2();
        Bundle bundle = new Bundle();
        // putSerializable requires Nmr_FindAddress to be Serializable; initVariable reads both
        // keys back under the same names.
        bundle.putSerializable("nmrFindAddress", nmrFindAddress);
        bundle.putString("memberName", memberName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forget_password_2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
        initVariable();
    }

    private void initComponent() {
        etName = (EditText) view.findViewById(R.id.et_name);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        btnFinish = (Button) view.findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        layoutCommonUseConsignee = (LinearLayout) view.findViewById(R.id.layout_common_use_consignee);
    }

    private void initVariable() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("nmrFindAddress")) {
                nmrFindAddress = (Nmr_FindAddress) bundle.getSerializable("nmrFindAddress");
                // An address of "0" hides the name row; any other value, including null, leaves it
                // visible.
                if ("0".equals(nmrFindAddress.getAddress()))
                    layoutCommonUseConsignee.setVisibility(View.GONE);
            }

            if (bundle.containsKey("memberName"))
                memberName = bundle.getString("memberName");
        }
    }

    private void loadData() {
        CommonUtil.controlView(btnFinish);
        Map<String, String> mapData = new HashMap<>();

        // The name is sent only for address "1". Other values, or no lookup result, post just the
        // member name and password, even if the name row is showing.
        if (nmrFindAddress != null && "1".equals(nmrFindAddress.getAddress()))
            mapData.put("username", etName.getText().toString());

        mapData.put("memberName", memberName);
        // Base64.DEFAULT wraps long output and ends it with a newline, so a password of "abc" is
        // posted as "YWJj\n".
        mapData.put("memberPassword", Base64.encodeToString(etPassword.getText().toString().getBytes(), Base64.DEFAULT));
        CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_PASSWORD_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_CONFIRM_PASSWORD_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (what != UrlUtil.POST_CONFIRM_PASSWORD_WHAT || feed == null) return;

        // The server message is shown for success and failure alike.
        AppToast.showToast(feed.getInfo());

        if (feed.isFlag()) {
            // On success the member name is stored both in preferences under "username" and in the
            // shared Constant.MEMBERNAME.
            SharedUtil.setPreferStr("username", memberName);
            Constant.MEMBERNAME = this.memberName;
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            // CLEAR_TOP removes any activities above an existing LoginActivity in the task. The
            // host is also finished, so Back does not return to the reset screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(intent);

            baseActivity.finish();
        }
    }

}
